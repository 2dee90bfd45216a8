/*
 * Declares no constants.
 */
package com.dalverix.platform.library.model;

public enum RunMode {
}
