// Stand-in for ByteDance's Hume channel reader, which reads a channel mark written into the APK by the ad
// platform's packaging. This build carries no such mark, so it answers null, as for an unmarked APK.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
