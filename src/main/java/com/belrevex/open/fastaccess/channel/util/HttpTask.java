/*
 * Runs an HTTP GET or POST off the main thread and gives the status code and body text to an
 * AsyncHttpResponse on the main thread. The setters configure the task. execute queues it on one
 * shared thread and executeOnHttpTaskExecutor on a shared cached pool; a main-looper Handler then
 * delivers the result and dismisses the optional progress dialog.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步http请求，结果在主线程回调；请求失败时状态码为-1
 */
public class HttpTask {
	/**
	 * Shared by every instance, so tasks started with execute run one at a time in submission
	 * order.
	 */
	private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
	private static final ExecutorService HTTP_TASK_EXECUTOR = Executors.newCachedThreadPool();

	private final Activity activity;
	private final AsyncHttpResponse response;
	private boolean post;
	/**
	 * Empty by default, so a task without setParams sends no query. A null map makes query()
	 * throw, and that is reported as status -1.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String url;
	private boolean showProgressDialog;

	public HttpTask(Activity activity, AsyncHttpResponse response) {
		this.activity = activity;
		this.response = response;
	}

	public HttpTask setPost(boolean post) {
		this.post = post;
		return this;
	}

	public HttpTask setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public HttpTask setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpTask setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
		return this;
	}

	public void execute() {
		start(SERIAL_EXECUTOR);
	}

	public void executeOnHttpTaskExecutor() {
		start(HTTP_TASK_EXECUTOR);
	}

	private void start(Executor executor) {
		// The dialog is shown on the calling thread before the task is queued, so with the dialog
		// enabled start must be called on the main thread.
		final ProgressDialog dialog = showProgressDialog ? ProgressDialog.show(activity, null, null) : null;
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				String result = "";
				HttpURLConnection conn = null;
				try {
					String query = query();
					conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url
							: url + (url.contains("?") ? "&" : "?") + query).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (post) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(query.getBytes("UTF-8"));
						out.close();
					}
					code = conn.getResponseCode();
					// Codes of 400 and above are read from the error stream, which can be null,
					// hence the check below.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					if (in != null) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int count;
						while ((count = in.read(buffer)) != -1) {
							bos.write(buffer, 0, count);
						}
						in.close();
						result = bos.toString("UTF-8");
					}
				} catch (Exception e) {
					// A failure after getResponseCode keeps the real status with an empty body; a
					// failure before it leaves -1.
					LogUtil.w("HttpTask " + url + " failed:" + e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final int statusCode = code;
				final String msg = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						response.getMsg(statusCode, msg);
					}
				});
			}
		});
	}

	/**
	 * Keys are sent as given, values are URL-encoded and a null value becomes empty. For example
	 * {q="a b"} gives "q=a+b"; pairs follow the map's iteration order.
	 */
	private String query() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
