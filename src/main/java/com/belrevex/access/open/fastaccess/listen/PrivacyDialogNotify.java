/*
 * Listener stored under RegisterType.PrivacyDialogNotify; close(tag) asks the registered page to
 * close.
 */
package com.belrevex.access.open.fastaccess.listen;

/**
 * 通知页面关闭
 */
public interface PrivacyDialogNotify extends NotifyListener {
    void close(String tag);
}
