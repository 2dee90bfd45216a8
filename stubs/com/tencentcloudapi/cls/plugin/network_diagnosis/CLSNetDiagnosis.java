// Stand-in for the Tencent CLS network diagnosis: on a background thread it really pings (InetAddress.isReachable)
// or TCP-connects to the host it is given, a few times with a timeout each, writes a line per try to the Output and
// hands a JSON summary to the Callback and, when the plugin is added and the adapter initialised, to the adapter's logs.
package com.tencentcloudapi.cls.plugin.network_diagnosis;

import com.tencentcloudapi.cls.android.CLSAdapter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class CLSNetDiagnosis {
    private static final int COUNT = 3;
    private static final int TIMEOUT_MS = 2000;
    private static final CLSNetDiagnosis sInstance = new CLSNetDiagnosis();

    public interface Output {
        void write(String line);
    }

    public interface Callback {
        void onComplete(String result);
    }

    public static CLSNetDiagnosis getInstance() {
        return sInstance;
    }

    public void ping(String host, Output output, Callback callback) {
        start("ping", host, -1, output, callback);
    }

    public void tcpPing(String host, int port, Output output, Callback callback) {
        start("tcpping", host, port, output, callback);
    }

    private void start(final String method, final String host, final int port, final Output output,
                       final Callback callback) {
        new Thread(() -> {
            JSONObject result = new JSONObject();
            int received = 0;
            long totalMs = 0;
            try {
                result.put("method", method).put("host", host).put("count", COUNT);
                if (port >= 0) {
                    result.put("port", port);
                }
                try {
                    InetAddress address = InetAddress.getByName(host);
                    result.put("ip", address.getHostAddress());
                    for (int i = 0; i < COUNT; i++) {
                        long start = System.nanoTime();
                        boolean ok = port < 0 ? address.isReachable(TIMEOUT_MS) : connect(address, port);
                        long ms = (System.nanoTime() - start) / 1000000;
                        output.write(host + " seq=" + i + (ok ? " time=" + ms + "ms" : " failed"));
                        if (ok) {
                            received++;
                            totalMs += ms;
                        }
                    }
                } catch (IOException e) {
                    result.put("error", e.toString());
                }
                result.put("received", received).put("avg_ms", received == 0 ? -1 : totalMs / received);
            } catch (JSONException ignored) {
            }
            String summary = result.toString();
            CLSAdapter adapter = CLSAdapter.getInstance();
            if (adapter.config != null && !adapter.plugins.isEmpty()) {
                adapter.logs.add(summary);
            }
            callback.onComplete(summary);
        }, "cls-net-diagnosis").start();
    }

    private static boolean connect(InetAddress address, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
