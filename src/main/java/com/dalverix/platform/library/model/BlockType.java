/*
 * Two-value flag telling callers either to continue normal logic or to divert to the B policy.
 */
package com.dalverix.platform.library.model;

public enum BlockType {
    //无阻断，正常逻辑
    NO_BLOCK,
    //阻断，前往B政策
    B_POLICY
}
