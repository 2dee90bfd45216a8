/*
 * Callbacks for channel initialization results, exit handling and update messages.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * 渠道初始化与退出的回调
 */
public interface ChannelSystemListener {
    void onInitSuccess();

    void onInitFailed(String msg);

    void onCustomExit();

    void onExitSuccess(String msg);

    void onUpdate(String msg);
}
