// Stand-in for ByteDance AppLog's init config: the app id and name and the switches the code sets.
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String appName;
    public int uriConfig;
    public boolean enablePlay;
    public boolean autoStart;

    public InitConfig(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
