/*
 * App lifecycle states: ACTIVE, BACKGROUND and TERMINATE.
 */
package com.dalverix.platform.library.model;

public enum AppStatus {
    ACTIVE,
    BACKGROUND,
    TERMINATE
}
