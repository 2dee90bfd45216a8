/*
 * Destinations for reported data; the constants carry no codes.
 */
package com.dalverix.platform.library.model;

/**
 * 数据报送的接收方
 */
public enum AdType {
    Access,
    AF,
    FireBase,
    TouTiao,
    KUAISHOU,
    GDT,
    FangZhou
}
