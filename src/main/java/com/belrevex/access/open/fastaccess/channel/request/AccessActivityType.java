/*
 * Enum with the single constant CD_KEY, carrying the type number 1 and a Chinese description.
 * Callers read the number through getType.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 活动类型
 */
public enum AccessActivityType {
    CD_KEY(1, "兑换码");

    private final int type;
    private final String desc;

    AccessActivityType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
