/*
 * One-method callback where the action name arrives as a plain string.
 */
package com.belrevex.access.open.fastaccess.interf;

/**
 * 防沉迷浮窗通知：ShowDarkFloatWindow、ShowRedFloatWindow、ShowEndFloatWindow
 */
public interface HLRealNameListener {
    void onNotify(String action);
}
