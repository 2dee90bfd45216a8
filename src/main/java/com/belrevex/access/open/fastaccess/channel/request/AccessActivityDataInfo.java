/*
 * Mutable holder for a single string code. toString wraps the code in quotes, so an unset code
 * prints as code='null'.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 活动参与数据
 */
public class AccessActivityDataInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AccessActivityDataInfo{" +
                "code='" + code + '\'' +
                '}';
    }
}
