/*
 * Receives the outcome of a QQ share: success data, cancellation, or failure message.
 */
package com.belrevex.access.channel.share.qq;

public interface QQShareCallback {
    void onSuccess(String data);

    void onCancel();

    void onFail(String msg);
}
