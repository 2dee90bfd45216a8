package com.belrevex.access.account.interf;

public interface IWebHandler {
    /**
     * 数据处理
     *
     * @param data     H5中传过来的数据 json string
     * @param callback 回调方法
     */
    void handler(String data, IWebCallback callback);
}
