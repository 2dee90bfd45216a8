package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * 隐私协议的回调
 */
public interface ChannelAgreementListener {
    //同意了渠道的隐私协议
    void isAgree();

    //无渠道隐私协议，执行自有隐私协议
    void noPolicy(Map<String, String> map);
}
