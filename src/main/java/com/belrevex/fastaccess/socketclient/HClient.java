/*
 * Runs one blocking connection: construct the client, call doInit to clear the stop flag, then
 * call connect on a worker thread, and call stop from another thread to close the socket. Because
 * stop starts as true, calling connect without doInit sends the login line and returns at once.
 * Parsed orders go to the callback on the connecting thread.
 */
package com.belrevex.fastaccess.socketclient;

import com.alibaba.fastjson.JSON;
import com.belrevex.fastaccess.socketclient.common.NotifyCallback;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.fataccess.socketcommon.vo.LoginData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 支付结果推送的长连接客户端：连接后发送一行登录数据(JSON)，之后每行是一个充值订单(JSON)。
 * 每隔 interval 毫秒无数据时重发登录数据作为心跳。
 */
public class HClient {
	private final String host;
	private final int port;
	private final LoginData loginData;
	private final long interval;
	private final NotifyCallback callback;
	private volatile boolean stop = true;
	private volatile Socket socket;

	public HClient(String host, int port, LoginData loginData, long interval, NotifyCallback callback) {
		this.host = host;
		this.port = port;
		this.loginData = loginData;
		this.interval = interval;
		this.callback = callback;
	}

	public void doInit() {
		stop = false;
	}

	/**
	 * Blocks on the calling thread until stop() is called or the connection ends.
	 */
	public void connect() throws Exception {
		socket = new Socket(host, port);
		try {
			// The read timeout also serves as the heartbeat period; an interval of 0 waits forever
			// and sends no heartbeat.
			socket.setSoTimeout((int) interval);
			OutputStream out = socket.getOutputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String login = JSON.toJSONString(loginData) + "\n";
			out.write(login.getBytes("UTF-8"));
			while (!stop) {
				String line;
				try {
					line = reader.readLine();
				} catch (SocketTimeoutException e) {
					out.write(login.getBytes("UTF-8"));
					continue;
				}
				// Null means the server closed the stream.
				if (line == null) {
					break;
				}
				if (!line.trim().isEmpty()) {
					// Blank lines are skipped, and a line that fastjson cannot parse throws out of
					// connect.
					callback.callback(JSON.parseObject(line, ChargeOrder.class));
				}
			}
		} finally {
			// Any exit, normal or thrown, leaves stop true and the socket closed.
			stop();
		}
	}

	public void stop() {
		stop = true;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception ignored) {
		}
	}

	public boolean isStop() {
		return stop;
	}

	public LoginData getLoginData() {
		return loginData;
	}
}
