/*
 * Report kinds with codes 0 to 3. dataFlag maps a code back to its constant.
 */
package com.dalverix.platform.library.model;

/**
 * 报送类型，getType() 与 EventType 的编码一致
 */
public enum DataType {
    CUSTOMER_ACTION(0),
    EnterServer(1),
    LevelUp(2),
    CreateRole(3);

    private final int type;

    DataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DataType dataFlag(int type) {
        for (DataType dataType : DataType.values()) {
            if (dataType.type == type) return dataType;
        }
        // Unknown codes fall back instead of returning null; for example, 7 gives CUSTOMER_ACTION.
        return CUSTOMER_ACTION;
    }
}
