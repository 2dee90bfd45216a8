/*
 * Holds one optional map of order extras. The getter returns the stored map itself, so changes a
 * caller makes to it show here.
 */
package com.dalverix.platform.library.model;

import java.util.Map;

/**
 * 下单成功后核心回传的订单信息
 */
public class OrderInfo {
    //订单扩展信息，如 sandbox、roleId
    private Map<String, String> optInfo;

    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }

    @Override
    public String toString() {
        // A null map prints as "optInfo=null".
        return "OrderInfo{" +
                "optInfo=" + optInfo +
                '}';
    }
}
