/*
 * Purposes for verification codes; LOGIN has code 1.
 */
package com.dalverix.platform.library.model;

/**
 * 验证码用途，getType() 是传给核心的编码
 */
public enum VerifyCodeType {
    LOGIN(1);

    private final int type;

    VerifyCodeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
