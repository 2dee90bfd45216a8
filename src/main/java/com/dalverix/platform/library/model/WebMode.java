/*
 * Open a link in the browser or inside the app.
 */
package com.dalverix.platform.library.model;

/**
 * 链接的打开方式
 */
public enum WebMode {
    BROWSER,
    IN_APP
}
