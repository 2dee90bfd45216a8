/*
 * Two process-wide static fields, a UI type string and a boolean flag, with no logic of their own.
 */
package com.belrevex.access.open.fastaccess.channel;

public class GlobalConfig {
    public static String uiType;

    public static boolean isSetCfg;
}
