package com.dalverix.platform.library.model;

/**
 * 弹框的交互内容
 */
public class Interactive {
}
