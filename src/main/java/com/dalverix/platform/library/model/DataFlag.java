/*
 * Field keys 0 to 13 by declaration order. For example, ROLE_ID is "5", and inserting a constant
 * shifts every later key.
 */
package com.dalverix.platform.library.model;

/**
 * 报送字段。核心回传的数据以 ordinal() 的文本为键，顺序不可调整
 */
public enum DataFlag {
    ZONE_NAME,
    ZONE_ID,
    SERVER_NAME,
    SERVER_ID,
    ROLE_NAME,
    ROLE_ID,
    ROLE_LEVEL,
    PARTYNAME,
    VIP,
    BALANCE,
    CLASSFIELD,
    EXTRA,
    PHYLUM,
    EXTEND_ACTION
}
