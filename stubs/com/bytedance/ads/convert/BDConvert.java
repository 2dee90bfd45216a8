// Stand-in for ByteDance's ad-conversion SDK: it only keeps the AppLog it is bound to; no conversion is sent.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert sInstance = new BDConvert();
    public AppLog appLog;

    public static BDConvert getInstance() {
        return sInstance;
    }

    public void init(Context context, AppLog appLog) {
        this.appLog = appLog;
    }
}
