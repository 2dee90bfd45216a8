package com.belrevex.access.oaid;

/**
 * OAID 获取结果的回调，oaid 可以为 null
 */
public interface OaidInterface {
    void onAccessSuccess(String oaid);
}
