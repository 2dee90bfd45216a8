/*
 * Queues device and behaviour events and sends them as HTTP GET requests from one background
 * thread. The send overloads reduce their input to a map with upper-case keys, and the map
 * overload turns it into URL-encoded request parameters and adds them to a queue holding at most
 * 100 entries. That overload also calls init, which starts the consumer loop only once. The
 * consumer takes entries in queue order and holds back all but exit_stop while the app is both
 * stopped and sent home. After each sent request it reports the elapsed time, keyed by the
 * request's reqUuid.
 */
package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 发送设备数据收集请求
 */
public class EquipmentDataSender {

	/**
	 * A single worker thread, so queued events are sent one at a time by the loop started in init.
	 */
	private static Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread ret = new Thread(r);
			ret.setName("EquipmentDataSender");
			return ret;
		}
	});
	private static boolean init = false;
	/**
	 * Built when the class is initialized, so buildPackageInfo must already be set before this
	 * class is first used.
	 */
	private static final String SEND_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl()+ "/login/sendEquipment.hl?";
	private static final String LOG_SPENT_TIME_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl()+ "/test/logSpentTime.hl?";
	/**
	 * Bounded to 100 entries; the map overload of send uses add, which throws once the queue is
	 * full, and that exception is caught there, so the event is dropped.
	 */
	private static BlockingQueue<Map<String, String>> queue = new ArrayBlockingQueue<Map<String, String>>(100);

	
	/**
	 * Synchronized with the init flag so concurrent first calls start exactly one consumer loop.
	 */
	public static synchronized void init() {
		if (!init) {
			init = true;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							Map<String, String> data = queue.take();
							String action = data.get("action");
							// while the app is stopped in the background, requeue everything but exit_stop
							if (UserExtDataKeys.Action.exit_stop.name().equals(action)
									|| !ChannelInterfaceProxy.stop
									|| !ChannelInterfaceProxy.pressHomekey) {
								// The action is sent when it is exit_stop or when either the stop
								// flag or the home-key flag is false; it waits only while both are
								// true.
								sendToServer(data, SEND_URL);
							} else {
								// The held-back entry goes to the tail of the queue, so later
								// entries can overtake it, and the 200 ms sleep keeps the loop
								// from spinning.
								queue.offer(data);
								Thread.sleep(200);
							}
						} catch (InterruptedException e) {
							LogUtil.w("EquipmentDataSender take occured InterruptedException");
							// An interrupt during take or the short sleep ends the loop for good,
							// and because init stays true no later call starts a new one.
							break;
						} catch (Exception e) {
							// Any other failure drops the current entry without requeueing it and
							// pauses one second before taking the next.
							LogUtil.w("EquipmentDataSender occured Exception", e);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								LogUtil.w("EquipmentDataSender sleep occured InterruptedException");
							}
						}
					}
				}
			});
		}
	}

	public static void send(UserExtDataKeys.Action action) {
		send(action, null);
	}
	
	public static void send(UserExtDataKeys.Action action, String className) {
		// The action's name becomes ACTION, its own phylum becomes PHYLUM, and className is passed
		// as CLASSFIELD.
		send(action.name(), action.getPhylum(), className);
	}

	/**
	 * 调用此方法用于收集设备数据
	 * 
	 * @param action
	 * @param phylum 可为null
	 * @param classField 可为null
	 */
	public static void send(String action, String phylum, String classField) {
		// A null or empty phylum or class field is left out of the map rather than stored as an
		// empty value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ACTION", action);
		if (!Strings.isNullOrEmpty(phylum)) {
			params.put("PHYLUM", phylum);
		}
		if (!Strings.isNullOrEmpty(classField)) {
			params.put("CLASSFIELD", classField);
		}
		send(params);
	}

	/**
	 * 将行为数据编码后加入发送队列
	 * 
	 * @param userInfo 行为数据
	 */
	public static void send(Map<String, String> userInfo) {
		try {
			init();
			
			Map<String, String> params = new HashMap<String, String>();
			UrlUtil.putAndUrlEncode(params, "action", userInfo.get("ACTION"));
			// The channel id comes from the build package info, not from the caller's map.
			UrlUtil.putAndUrlEncode(params, "channelId", "" + AbstractChannelInterfaceImpl.buildPackageInfo.getChannelInfo().getId());
			if (userInfo.get("PHYLUM") != null) {
				UrlUtil.putAndUrlEncode(params, "phylum", userInfo.get("PHYLUM"));
			}
			if (userInfo.get("CLASSFIELD") != null) {
				UrlUtil.putAndUrlEncode(params, "classfield", userInfo.get("CLASSFIELD"));
			}
			// actionExtra carries the whole input map as JSON, including the ACTION, PHYLUM and
			// CLASSFIELD entries already copied above.
			if (!userInfo.isEmpty()) {
				UrlUtil.putAndUrlEncode(params, "actionExtra", JSON.toJSONString(userInfo));
			}
			queue.add(params);
		} catch (Exception e) {
			LogUtil.w("EquipmentDataSender send occrued exception", e);
		}
	}

	/**
	 * Only parameters that follow an "&" can match, because the first segment still holds the base
	 * URL and "?", so in "...hl?a=1&reqUuid=abc" the result is "abc".
	 */
	private static String extractReqUuid(String url) {
		String[] splits = url.split("&");
		for (String param : splits) {
			String[] keyValue = param.split("=");
			if ("reqUuid".equals(keyValue[0])) {
				return keyValue[1];
			}
		}
		return null;
	}

	private static void sendToServer(Map<String, String> params, String indexUrl) {
		String url = UrlUtil.getCompleteUrl(indexUrl, params);
		// The uuid is added after the parameters, so extractReqUuid can find it in the final URL.
		url = UrlUtil.addUUID(url);
		long start = System.currentTimeMillis();
		String res = AccessHttpService.doGet(url);
		// Measures only the first GET, from just before it starts until its response returns.
		long time = System.currentTimeMillis() - start;
		LogUtil.i("sendEquipmentData url:" + url + ",reponse:" + res);
		
		// The timing report goes out only when a reqUuid is found, pairing it with the elapsed
		// milliseconds, and its response is ignored.
		String reqUuid = extractReqUuid(url);
		if (reqUuid != null && !Strings.isNullOrEmpty(reqUuid)) {
			Map<String, String> spentTimeMap = new HashMap<String, String>();
			spentTimeMap.put("reqUuid", reqUuid);
			spentTimeMap.put("spentTime", time + "");
			
			String timeUrl = UrlUtil.getCompleteUrl(LOG_SPENT_TIME_URL, spentTimeMap);
			AccessHttpService.doGet(timeUrl);
		}
	}
}
