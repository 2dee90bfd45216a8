package com.dalverix.platform.library.model;

/**
 * MODAL 只有确认，NON_MODAL 还可以取消
 */
public enum DialogType {
    MODAL,
    NON_MODAL
}
