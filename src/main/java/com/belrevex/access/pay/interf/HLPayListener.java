package com.belrevex.access.pay.interf;

/**
 * pay result callback
 */
public interface HLPayListener {
    /**
     * pay success
     * @param result success info
     */
    void onPaySuccess(String result);

    /**
     * pay failed
     * @param message failed msg
     */
    void onPayFailed(String message);
}
