// Stand-in for the absent native platform core (its network entry): the debug socket and device report have no
// server to talk to, so they are only logged.
package com.dalverix.platform.library.service;

import android.util.Log;

public class NetworkNative {

    public static void startSocket(String host, int port, String key) {
        Log.i(ConfigNative.TAG, "debug socket " + host + ":" + port + " (no server in the stand-in)");
    }

    public static String test() {
        return DynamicNative.deviceInfo.toString();
    }

    public static void deviceInfo() {
        Log.i(ConfigNative.TAG, "device info " + DynamicNative.deviceInfo);
    }
}
