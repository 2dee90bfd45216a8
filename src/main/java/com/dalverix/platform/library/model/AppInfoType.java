/*
 * Selects which app fact to ask for: the name or the bundle id.
 */
package com.dalverix.platform.library.model;

public enum AppInfoType {
    AppName,
    AppBundleId
}
