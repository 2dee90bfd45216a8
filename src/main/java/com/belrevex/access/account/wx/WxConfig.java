/*
 * Static holder for the WeChat app id, overwritten by each WXLogin call.
 */
package com.belrevex.access.account.wx;

/**
 * 微信AppId，登录时写入，WXEntryActivity 回调时读取
 */
public class WxConfig {

    public static String wxAppId;
}
