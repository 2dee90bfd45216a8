/*
 * Single key, CODE, for activity participation data.
 */
package com.dalverix.platform.library.model;

/**
 * 活动参与数据的键
 */
public enum ActivityDataType {
    CODE
}
