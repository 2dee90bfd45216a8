/*
 * Numbered event kinds from 0 to 3. getType returns the number given in each constructor, not the
 * ordinal, so reordering the constants keeps the codes, but editing a number changes the code
 * sent.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 上报类型，getType() 与 DataType 的编码一致
 */
public enum EventType {
    CustomerAction(0, "自定义事件"),
    EnterServer(1, "进入服务器"),
    LevelUp(2, "角色升级"),
    CreateRole(3, "创建角色");

    private final int type;
    private final String desc;

    EventType(int type, String desc) {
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
