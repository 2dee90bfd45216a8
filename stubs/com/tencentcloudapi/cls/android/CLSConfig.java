// Stand-in for the Tencent CLS log SDK's config: the fields the code fills in.
package com.tencentcloudapi.cls.android;

import android.content.Context;

public class CLSConfig {
    public final Context context;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String pluginAppId;
    public String topicId;
    public String appName;
    public String appVersion;
    public boolean debuggable;

    public CLSConfig(Context context) {
        this.context = context;
    }
}
