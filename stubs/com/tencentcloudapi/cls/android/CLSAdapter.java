// Stand-in for the Tencent CLS log SDK's adapter: keeps its config, its plugins and the log lines reported to it
// (the network diagnosis results) in memory for a run to read; nothing is uploaded.
package com.tencentcloudapi.cls.android;

import com.tencentcloudapi.cls.plugin.network_diagnosis.CLSNetDiagnosisPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CLSAdapter {
    private static final CLSAdapter sInstance = new CLSAdapter();
    public final List<CLSNetDiagnosisPlugin> plugins = new CopyOnWriteArrayList<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public CLSConfig config;

    public static CLSAdapter getInstance() {
        return sInstance;
    }

    public void addPlugin(CLSNetDiagnosisPlugin plugin) {
        plugins.add(plugin);
    }

    public void init(CLSConfig clsConfig) {
        config = clsConfig;
    }
}
