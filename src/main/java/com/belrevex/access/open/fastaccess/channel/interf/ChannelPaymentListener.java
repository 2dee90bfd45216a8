/*
 * Payment result callbacks. The success callback without arguments is deprecated in favour of the
 * one that carries a message.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * 渠道支付的回调
 */
public interface ChannelPaymentListener {
    @Deprecated
    void onPaySuccess();

    void onPaySuccess(String msg);

    void onPayFailed(String msg);
}
