package com.belrevex.access.account.interf;

/**
 * 回调函数
 *
 */
public interface IWebCallback {
    /**
     * 回调方法
     *
     * @param data 回调数据
     */
    void onCallback(String data);
}
