package com.belrevex.access.account.interf;

public interface IWebJavascript {
    /**
     * 发送到webview中，并没有数据返回
     *
     * @param data 需要发送到webview中的数据 JSON string 类型
     */
    void send(String data);

    /**
     * 发送到webview中，并返回数据
     *
     * @param data 需要返回的数据 JSON string 类型
     */
    void send(String data, IWebCallback callback);
}
