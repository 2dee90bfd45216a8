/*
 * Device info kinds, each with an explicit code from 0 to 13.
 */
package com.dalverix.platform.library.model;

/**
 * 设备信息类型，getType() 是传给核心的编码
 */
public enum DynamicType {
    Mac(0),
    Disk(1),
    Ratio(2),
    AvailableMemory(3),
    Memory(4),
    Cpu(5),
    Carrier(6),
    Imei(7),
    AppVersion(8),
    SdkVersion(9),
    Network(10),
    AndroidId(11),
    Language(12),
    Oaid(13);

    private final int type;

    DynamicType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored code, not ordinal(); today both match, but reordering the constants
     * changes only the ordinal.
     */
    public int getType() {
        return type;
    }
}
