/*
 * Wraps a concrete channel implementation (actualImpl) and forwards most SDK entry points to it,
 * adding logging, guards and extra event reporting on the way. Lifecycle callbacks maintain shared
 * flags (pause, stop, pressHomekey, sendStopMaxNum). These flags decide whether login is deferred
 * while the app is in the background, and whether the home-key receiver's delayed check reports a
 * stop exit. Login and pay pass init checks and throttles before reaching actualImpl. Pay also
 * reports the order and may start a socket client that relays server-side charge notifications.
 * setUserExtData stores the zone and role ids that the pay report and the heartbeat thread read,
 * and executeMethod dispatches calls named by string, posting most of them to the UI thread.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.fastaccess.socketclient.HClient;
import com.belrevex.fastaccess.socketclient.common.NotifyCallback;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.fataccess.socketcommon.vo.LoginData;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.bugly.BuglyDefaultImpl;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.pojo.FaceBookShareData;
import com.belrevex.open.fastaccess.channel.push.PushCallbackInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;
import com.belrevex.open.fastaccess.channel.statistics.StatisticsUtil;
import com.belrevex.open.fastaccess.channel.temp.BackgroundLogin;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.LoginControlUtil;
import com.belrevex.open.fastaccess.channel.util.RsaUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.ThrowableUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.sdk.common.RStrings;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 代理渠道接口实现
 */
public abstract class ChannelInterfaceProxy implements ChannelInterface{

	/**
	 * 全局runner，用于将回调在gl线程执行
	 */
	private static HandlerThreadRunner glRunner;

	/**
	 * Socket client for server pay notifications. It is volatile because it is assigned on the
	 * "initServerPayCallback" worker thread but read by later initServerPayCallback and
	 * isSwitchAccount calls on the caller's thread.
	 */
	private volatile HClient hClient;

	/**
	 * glRunner is static, so this instance setter replaces the runner for every runGlThread
	 * caller, whichever proxy set it last.
	 */
	public void setGLRunner(HandlerThreadRunner glRunner) {
		this.glRunner = glRunner;
	}

	/**
	 * Copies the static into a local so the null check and the use see the same runner. With no
	 * runner set, the task runs synchronously on the calling thread.
	 */
	public static void runGlThread(Runnable run) {
		HandlerThreadRunner runner = glRunner;
		if (runner != null) {
			runner.runOnThread(run);
		}else{
			run.run();
		}
	}

	/**
	 * getBalance, getSpecialFunctionCodes, getSupportLanguages and switchLanguage return their
	 * result synchronously. Every other name runs only when pars1 is an Activity and is posted
	 * with runOnUiThread, so those calls always return null. Parameters are cast without checks,
	 * so a wrong type throws ClassCastException on the UI thread instead of here.
	 */
	public Object executeMethod(final String method, final Object pars1, final Object pars2, final Object pars3, final Object pars4) {
		if(method.equals("getBalance")){
			return getBalance();
		}else if(method.equals("getSpecialFunctionCodes")){
			// The code map is handed back as a JSON string rather than a Map, so the caller
			// receives plain text.
			String jsonString = JSON.toJSONString(getSpecialFunctionCodes());
			LogUtil.d("jsonString="+jsonString);
			return jsonString;
		} else if(method.equals("getSupportLanguages")){
			return getSupportLanguages((Activity)pars1);
		} else if(method.equals("switchLanguage")){
			return switchLanguage((Activity)pars1,(String)pars2);
		}
		else if(pars1 instanceof Activity){
			((Activity)pars1).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(method.equals("applicationInit")){
						applicationInit((Context)pars1, (InitCallback)pars2, (LoginCallback)pars3,(PayCallback) pars4);
					}else if(method.equals("login")){
						login((Context)pars1,pars2);
					}else if(method.equals("pay")){
						pay((Context)pars1,(String)pars2,(Integer)pars3,(String)pars4);
					}else if(method.equals("logout")){
						logout((Context)pars1,pars2);
					}else if(method.equals("exit")){
						exit((Context)pars1,pars2,(ExitCallback)pars3);
					}else if(method.equals("switch")){
						switchAccount((Context)pars1);
					}else if(method.equals("accountManage")){
						accountManage((Context)pars1,pars2);
					}else if(method.equals("setUserExtData")){
						setUserExtData((Context)pars1,(String)pars2);
					}else if (method.equals("getServerList")) {
						getServerList((Context)pars1,(String)pars2,(GetServerListCallback)pars3);
					}else if (method.equals("selectServer")) {
						selectServer((Context)pars1,(String)pars2,(SelectServerCallback)pars3);
					}else if (method.equals("sendBIData")) {
						getBiInterface((Context)pars1).sendBIData((String)pars2,(String)pars3,(SendBICallback)pars4);
					}else if (method.equals("invokeSpecialFunction")) {
						// pars3 must be an ArrayList. Its elements become the varargs of
						// invokeSpecialFunction, so an empty list invokes it with no arguments.
						Integer code = (Integer)pars2;
						ArrayList list = (ArrayList)pars3;
						invokeSpecialFunction(code,list.toArray());
					}else if (method.equals("getProductInfo")) {
						getProductInfo((List)pars2, (ProductCallback)pars3);
					}else if (method.equals("payWithParams")) {
						pay((Context)pars1, (PayParams)pars2, (PayCallback)pars3);
					}else if(method.equals("reportData")) {
						reportData((String)pars2,(TreeMap<String, String>)pars3);
					}else if(method.equals("facebookShare")){
						Integer type = (Integer)pars2;
						LogUtil.i("facebookShare cocos type="+type);
						// The integer code from the caller is converted to the enum before the
						// share, and the chosen type is logged first.
						FacebookShareType shareType = FacebookShareType.valueOfType(type);
						facebookShare(shareType,(String)pars3,(FacebookShareCallback) pars4);
					}
				}
			});
		}
		return null;
	}

	/**
	 * A single named thread that runs only the delayed background checks scheduled by the home-key
	 * receiver, one after another.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	private BackgroundLogin backgroundLogin = new BackgroundLogin();
	/**
	 * Time of the last login accepted by the loginCd gate, compared against the current time on
	 * the next call.
	 */
	private long lastLoginTime;
	/**
	 * Time of the last pay accepted by the payCd gate. It is set before the pay is dispatched, so
	 * a pay that later throws still starts the cooldown.
	 */
	private long lastPayTime;
	/**
	 * While true, proxyPay rejects every pay with the Key_Pay_Close message.
	 */
	boolean payClose;
	/**
	 * Used both by the heartbeat thread and by the BiInterface wrapper from getBiInterface.
	 */
	abstract void sendBIData(Context context, String eventName, String bi, SendBICallback callback);

	/**
	 * Each proxy owns its own scheduler thread, named so it can be told apart in thread dumps.
	 */
	public ChannelInterfaceProxy(AbstractChannelInterfaceImpl actualImpl) {
		this.actualImpl = actualImpl;
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r);
				thread.setName("channelInterfaceProxy_scheduled");
				return thread;
			}
		});
	}
	/**
	 * Called by both applicationInit overloads with callbacks, by onCreate with a callback, and by
	 * onResume when the SDK is not initialised and isNetworkOk is false.
	 */
	protected abstract void checkNetworkAndInit(Context context);

	//监听Home键/锁屏，在后台停留后报送主动关闭
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_LOCK = "lock";
		String SYSTEM_HOME_KEY_LONG = "recentapps";
		private List<String> keylist = new ArrayList<String>() {
			{
				add(SYSTEM_HOME_KEY);
				add(SYSTEM_LOCK);
			}
		};

		// For CLOSE_SYSTEM_DIALOGS this marks the app as sent home and schedules a check. The
		// check waits 2 s when the reason is "homekey" and 20 s for any other reason, such as
		// lock, recentapps or a missing reason.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String reason = intent.getStringExtra(SYSTEM_REASON);
			LogUtil.i("onReceive action:"+action+",reason:"+reason+","+context+","+intent.toString());
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				pressHomekey = true;
				LogUtil.i("pressHomekey backgroup");
				Long delay = SYSTEM_HOME_KEY.equals(reason) ? 2000L : 20000L;
				scheduledExecutorService.schedule(new Runnable() {
					@Override
					public void run() {
						// When the check fires, it reports only if both flags are still set
						// (onResume clears them) and quota remains. onResume resets the quota to
						// 1, so two home presses before returning give one report. The
						// not-logged-in variant is used when userLoginResponse is null.
						if (pressHomekey && stop && sendStopMaxNum > 0) {
							sendStopMaxNum--;
							if (AbstractChannelInterfaceImpl.userLoginResponse == null) {
								EquipmentDataSender.send(UserExtDataKeys.Action.exit_stop_notLogin);
								return;
							}
							EquipmentDataSender.send(UserExtDataKeys.Action.exit_stop);
							return;
						}
						// Reached when a second check fires in the same background stay. It is
						// only logged.
						if (pressHomekey && stop && sendStopMaxNum == 0) {
							LogUtil.i("(pressHomekey&&stop&&sendStopNum==0)=true,每次进入后台只报送一次主动关闭");
						}
					}
				}, delay.longValue(), TimeUnit.MILLISECONDS);
			}
		}
	};

	/**
	 * Binds the context and forwards onCreate, then starts crash reporting. It registers the
	 * receiver at most once per proxy, on the application context, guarded by the monitor, so
	 * repeated onCreate calls do not stack receivers.
	 */
	private void doPreOnCreate(Context context){
		actualImpl.setCurrentContext(context);
		actualImpl.onCreate(context);
		initBugly(context);
		synchronized (this) {
			if (!registerApplication) {
				registerApplication = true;
				context.getApplicationContext().registerReceiver(mHomeKeyEventReceiver,
						new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
			}
		}
	}

	/**
	 * Intentionally empty. Initialisation runs through the overloads that take callbacks.
	 */
	@Override
	public void applicationInit(Context context) {
	}

	public interface ApplicationInitCallback{
		void execute();
	}

	/**
	 * Installs the proxy-wrapped init, login and pay callbacks before starting init, so they are
	 * in place when init completes.
	 */
	@Deprecated
	public void applicationInit(Context context,  InitCallback initCallback, final LoginCallback loginCallback ,PayCallback payCallback) {
		LogUtil.d("applicationInit");
		actualImpl.initCallback = new InitCallbackProxy(context,initCallback,actualImpl);
		actualImpl.loginCallback = new LoginCallbackProxy(loginCallback);
		actualImpl.payCallback = new PayCallbackProxy(payCallback);
		checkNetworkAndInit(context);
	}

	@Override
	@Deprecated
	public void applicationInit(Context context,  InitCallback initCallback , PayCallback payCallback) {
		LogUtil.d("applicationInit");
		actualImpl.initCallback = new InitCallbackProxy(context,initCallback,actualImpl);
		actualImpl.payCallback = new PayCallbackProxy(payCallback);
		checkNetworkAndInit(context);
	}

	@Override
	public void onCreate(Context context,  InitCallback initCallback) {
		LogUtil.d("onCreate + InitCallback");
		actualImpl.initCallback = new InitCallbackProxy(context,initCallback,actualImpl);
		doPreOnCreate(context);
		checkNetworkAndInit(context);
	}

	public void applicationDestroy(Context context) {
		LogUtil.d("applicationDestroy");
		actualImpl.applicationDestroy(context);
	}

	/**
	 * Number of stop reports still allowed in the current background stay. It is volatile because
	 * the scheduler thread decrements it and onResume resets it on the main thread.
	 */
	private volatile int sendStopMaxNum = 1;

	/**
	 * Resets loginPhase to 0, and every path increments it with a reason tag. The finally block
	 * reports loginPhase and classField as a login_page event whatever the outcome. Rejections are
	 * shown as a toast and passed to noticeLoginFail.
	 */
	public void login(Context context, Object param, OnMaintenanceCallback callback) {
		LogUtil.d("login");

		try {
			actualImpl.loginPhase = 0;
			// While stopped after a home press, the request is stored in backgroundLogin and
			// replayed by onResume. The caller is still told it failed with "stop".
			if (stop && pressHomekey){
				actualImpl.increaseLoginPhase("stopOrPressHomekey");
				backgroundLogin.setBackgroundLogin(true);
				backgroundLogin.setContext(context);
				backgroundLogin.setParam(param);
				backgroundLogin.setOnMaintenanceCallback(callback);
				LogUtil.d("stop_and_pressHomekey,后台状态不调用登录接口");
				noticeLoginFail("stop");
				return;
			}

			long timeMillis = System.currentTimeMillis();
			if (!actualImpl.isInit()) {
				actualImpl.increaseLoginPhase("notInit");
				Toast.makeText(context, RStrings.get("Key_Not_Init"), Toast.LENGTH_SHORT)
						.show();
				LogUtil.e("fastaccess","sdk未初始化，不能调用登陆");
				noticeLoginFail("not init");
				return;
			}

			// loginCd is 0, so this passes unless the clock has moved behind the last accepted
			// login, and the "cd1" branch is reached only in that case. lastLoginTime is updated
			// before LoginControlUtil.check, so a "cd2" rejection still counts as the last
			// attempt.
			if (timeMillis >= lastLoginTime + loginCd) {
				lastLoginTime = timeMillis;
				if(!LoginControlUtil.check()){
					actualImpl.increaseLoginPhase("cd2");
					Toast.makeText(context, RStrings.get("Key_Opt_Freq"),
							Toast.LENGTH_SHORT).show();
					noticeLoginFail("cd2");
					return;
				}
				actualImpl.increaseLoginPhase("proxyLogin");
				actualImpl.lastLoginTime = timeMillis;
				actualImpl.login(context, param, callback);
			} else {
				actualImpl.increaseLoginPhase("cd1");
				Toast.makeText(context, RStrings.get("Key_Opt_Freq"),
						Toast.LENGTH_SHORT).show();
				noticeLoginFail("cd1");
			}
		}finally {
			// Runs after every return above, so each login call produces exactly one login_page
			// report.
			EquipmentDataSender.send(UserExtDataKeys.Action.login_page,
					actualImpl.loginPhase+"_"+actualImpl.classField);
		}


	}

	/**
	 * Only the callback set through setLoginCallback hears about failures. Without one, a
	 * rejection is only shown as a toast or logged.
	 */
	private void noticeLoginFail(String msg) {
		if (actualImpl.loginCallback2 !=null){
			actualImpl.loginCallback2.onLoginFailed(msg);
		}
	}

	@Override
	public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback callback) {
		LogUtil.d("setLoginCallback");
		actualImpl.loginCallback2 = new com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy(callback);
	}

	@Override
	public void login(Context context, Object param) {
		login(context, param,null);
	}

	@Override
	public void logout(Context context, Object param) {
		LogUtil.d("logout");
		actualImpl.logout(context, param);
	}

	/**
	 * Reports a manual exit (the not-logged-in variant when there is no login response) before
	 * forwarding. StatisticsUtil.onKillProcess runs after actualImpl.exit returns.
	 */
	public void exit(Context context, Object param, ExitCallback exitCallback) {
		LogUtil.d("exit");
		ExitCallbackProxy exitCallbackProxy = new ExitCallbackProxy(context,exitCallback);
		if (AbstractChannelInterfaceImpl.userLoginResponse ==null){
			EquipmentDataSender.send(UserExtDataKeys.Action.exit_manual_notLogin);
		}else{
			EquipmentDataSender.send(UserExtDataKeys.Action.exit_manual);
		}
		actualImpl.exit(context,param,exitCallbackProxy);
		StatisticsUtil.onKillProcess(context);
	}

	@Override
	public void exit() {
		LogUtil.d("exit");
		actualImpl.exit();
	}


	public void accountManage(Context activity, Object object) {
		LogUtil.d("accountManage");
		actualImpl.accountManage(activity, object);
	}

	public boolean hasAccountManage() {
		return actualImpl.hasAccountManage();
	}

	public void community(Context activity, Object object){
		LogUtil.d("community");
		actualImpl.community(activity, object);
	}

	public boolean hasCommunity() {
		return actualImpl.hasCommunity();
	}

	public void customerService(Context activity) {
		LogUtil.d("customerService");
		actualImpl.customerService(activity);
	}

	public boolean hasCustomerService(){
		LogUtil.d("hasCustomerService");
		return actualImpl.hasCustomerService();
	}

	@Override
	public void switchAccount(Context activity) {
		LogUtil.d("switchAccount");
		actualImpl.switchAccount(activity);
	}

	@Override
	public void pay(Context context, String item_name, Integer amount, String callbackInfo) {
		// Legacy pay with no user id. The null id is still stored under USER_ID_KEY by the
		// five-argument overload.
		pay(context, null, item_name, amount, callbackInfo);
	}

	/**
	 * Builds PayParams from the legacy arguments and keeps the existing actualImpl.payCallback,
	 * which was set during applicationInit.
	 */
	public void pay(Context context,String userId, String item_name, Integer amount, String callbackInfo) {
		LogUtil.d("pay");
		PayParams payParams = new PayParams();
		payParams.setItemName(item_name);
		payParams.setAmount(amount);
		payParams.setCallbackInfo(callbackInfo);
		payParams.addExtendParam("USER_ID_KEY", userId);
		proxyPay(context,payParams,false);
	}

	/**
	 * Replaces actualImpl.payCallback with a wrapped version of this callback, which later legacy
	 * pays also use.
	 */
	public void pay(Context context, PayParams payParams, PayCallback payCallback) {
		LogUtil.d("pay_new "+JSON.toJSONString(payParams));
		actualImpl.payCallback = new PayCallbackProxy(payCallback);
		proxyPay(context,payParams,true);
	}

	/**
	 * Checks run in this order: init, payClose, callbackInfo length, item-name escaping, the 5 s
	 * cooldown, the test-account adjustment, then report and dispatch. Each rejection calls
	 * payCallback.onFail and returns before the cooldown timestamp changes, except the cooldown
	 * rejection itself.
	 */
	private void proxyPay(Context context, PayParams payParams, boolean isPayWithParams) {
		if(!actualImpl.isInit()){
			String msg = RStrings.get("Key_Not_Init");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(msg);
			LogUtil.e("sdk未初始化，不能调用支付");
			return;
		}

		if (payClose){
			String msg = RStrings.get("Key_Pay_Close");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(msg);
			return;
		}

		String payCallbackInfo = payParams.getCallbackInfo();
		// A null callbackInfo passes. With the limit of 200, a length of 200 passes and 201 fails
		// with an empty failure message.
		if ((payCallbackInfo != null && (payParams.getCallbackInfo().length() > MAX_CALLBACKINFO_LENGTH))){
			Toast.makeText(context, String.format(RStrings.get("Key_Callback_Length"),MAX_CALLBACKINFO_LENGTH), Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail("");
			return;
		}

		String newItemName = payParams.getItemName();
		// Matches any name that contains at least one of the listed characters anywhere in it.
		String chars = ".*[#\"&/?$^*:()\\\\<>,|%+].*";
		if (!TextUtils.isEmpty(payParams.getItemName()) && Pattern.matches(chars, newItemName)){
			//对道具名称中的特殊字符加反斜杠转义
			String[] specialChars = {"\\" , "#" , "\"" , "&" , "/" , "?" , "$" , "^" , "*" , ":" , "(" , ")" , "<" , ">" , "," , "|" , "%" , "+"};
			for (String specialChar : specialChars) {
				newItemName = newItemName.replace(specialChar, "\\" + specialChar);
			}

			payParams.setItemName(newItemName);
		}
		long timeMillis = System.currentTimeMillis();
		// With payCd at 5000 ms, if the last accepted pay was at t=10000, any pay before t=15000
		// is rejected.
		if (timeMillis >= lastPayTime + payCd) {
			lastPayTime = timeMillis;
			// Any failure of the test-account adjustment is ignored, and the unmodified payParams
			// are used.
			try{
				//修改测试账号支付金额
				payParams = RsaUtil.changeTestPay(context, payParams, actualImpl);
			}catch (Throwable t){

			}

			try {
				LogUtil.d(payParams.toString());
				// The amount is read after the test-account adjustment, so the legacy overloads
				// receive the adjusted value.
				int amount = payParams.getAmount();
				// Round-trips the params through JSON so that userId (empty when not logged in),
				// roleId and zoneId can be added for the sdk_pay report.
				JSONObject payParamsJsonObject = JSON.parseObject(JSON.toJSONString(payParams));
				payParamsJsonObject.put("userId",AbstractChannelInterfaceImpl.userLoginResponse ==null?"":AbstractChannelInterfaceImpl.userLoginResponse.getUid());
				payParamsJsonObject.put("roleId",ROLE_ID);
				payParamsJsonObject.put("zoneId",ZONE_ID);
				EquipmentDataSender.send(UserExtDataKeys.Action.sdk_pay, payParamsJsonObject.toJSONString());
				// The PayParams overload is always called. For legacy calls the matching legacy
				// overload is called afterwards as well, so actualImpl receives both.
				actualImpl.pay(context, payParams,actualImpl.payCallback);
				if (!isPayWithParams) {
					String userId = payParams.getExtendParam("USER_ID_KEY");
					if (userId == null) {
						actualImpl.pay(context, payParams.getItemName(),
								amount, payParams.getCallbackInfo());
					} else {
						actualImpl.pay(context, userId, payParams.getItemName(),
								amount, payParams.getCallbackInfo());
					}
				}
				// Starts or reuses the notification client only after the pay has been dispatched.
				initServerPayCallback();
			} catch (Exception e) {
				Log.e("fastaccess","changeTestAmount failed",e);
				actualImpl.payCallback.onFail("支付出现异常,msg:" + e.getMessage());
			}
		} else {
			Toast.makeText(context, RStrings.get("Key_Opt_Freq"), Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(RStrings.get("Key_Opt_Freq"));

		}
	}

	/**
	 * Runs only when a server pay callback is registered. It reads "clientNotifyServer" from the
	 * JSON inside the "value" field of initConfigResponse. A value that does not split into
	 * exactly two parts on ':' ends the attempt silently.
	 */
	private void initServerPayCallback(){
		if (actualImpl.getServerPayCallback() != null) {
			try {
				JSONObject object = JSON.parseObject(AbstractChannelInterfaceImpl.initConfigResponse);
				String value = object.getString("value");
				JSONObject valueObject = JSON.parseObject(value);
				String clientNotifyServer = valueObject.getString("clientNotifyServer");
				if (clientNotifyServer == null){
					return;
				}
				final String[] hostAndPort = clientNotifyServer.split(":");
				if (hostAndPort.length != 2){
					return;
				}

				//已经有客户端且不结束，证明服务器是切换账号
				if (isSwitchAccount()){
					hClient.stop();
				}

				// A running client for the same uid is reused, so repeated pays do not reconnect.
				if (hClient == null || hClient.isStop()){
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// LoginData is created through its public no-arg constructor. Any
								// failure here or in the setters is caught below, logged as a
								// warning, and leaves no client started.
								Object instance = Class.forName("com.belrevex.fataccess.socketcommon.vo.LoginData").getConstructor().newInstance();
								LoginData loginData = ((LoginData) instance);
								loginData.setUid(AbstractChannelInterfaceImpl.userLoginResponse.getUid());
								loginData.setAccessToken(AbstractChannelInterfaceImpl.userLoginResponse.getAccessToken());
								loginData.setChannel(AbstractChannelInterfaceImpl.userLoginResponse.getChannel());
								loginData.setChannelUid(AbstractChannelInterfaceImpl.userLoginResponse.getChannelUid());
								loginData.setProductId(FastSdk.getChannelInfo().getProductId());
								// TimeUnit turns 5 minutes into 300000 ms, which is passed as the
								// client's fourth constructor argument.
								hClient = new HClient(hostAndPort[0], Integer.parseInt(hostAndPort[1]), loginData, TimeUnit.MINUTES.toMillis(5l), new NotifyCallback() {
									// Sets serverPayCallbackFlag even when no callback is
									// registered. The game callback then runs on commonHandler's
									// thread, not the socket thread, and receives the order as
									// JSON.
									public void callback(final ChargeOrder chargeOrder) {
										LogUtil.d("ServerPayCallback:"+(actualImpl.getServerPayCallback() != null));
										actualImpl.serverPayCallbackFlag = true;
										if (actualImpl.getServerPayCallback() != null){
											actualImpl.commonHandler.post(new Runnable() {
												@Override
												public void run() {
													actualImpl.getServerPayCallback().callback(JSON.toJSONString(chargeOrder));
												}
											});
										}
									}
								});
								// doInit and connect run in this order on this worker thread,
								// which keeps network work off the caller's thread.
								hClient.doInit();
								hClient.connect();
							}catch (Exception e1){
								LogUtil.w(e1.getMessage());
							}
						}
					});
					thread.setName("initServerPayCallback");
					thread.start();

				}
			}catch (Exception e){
				Log.w("fastaccess","initServerPayCallbackFailed",e);
			}
		}
	}
	/**
	 * True only when a client exists, has login data, and its uid differs from the uid of the
	 * current login response.
	 */
	private boolean isSwitchAccount(){
		if (hClient !=null && hClient.getLoginData() != null && !hClient.getLoginData().getUid().equals(AbstractChannelInterfaceImpl.userLoginResponse.getUid())){
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult");
		actualImpl.onActivityResult(context,requestCode,resultCode,data);
	}

	@Override
	public void onCreate(Context context) {
		LogUtil.d("onCreate");
		doPreOnCreate(context);
	}



	/**
	 * Upper limit on callbackInfo length used by proxyPay, and also inserted into the rejection
	 * message.
	 */
	private final int MAX_CALLBACKINFO_LENGTH = 200;

	/**
	 * Set once inside the synchronized block of doPreOnCreate to keep the receiver from being
	 * registered twice.
	 */
	private boolean registerApplication = false;

	/**
	 * When actualImpl.manager is set, the context must be an Activity, otherwise the cast throws.
	 */
	@Override
	public void onDestroy(Context context) {
		LogUtil.d("onDestroy");
		actualImpl.onDestroy(context);
		if (actualImpl.manager!=null){
			actualImpl.manager.removeActivity((Activity) context);
		}
	}

	/**
	 * Set in onPause and cleared in onResume. It is volatile so the heartbeat thread sees the
	 * change and skips its sends while paused.
	 */
	volatile boolean pause;
	@Override
	public void onPause(Context context) {
		LogUtil.d("onPause");
		pause = true;
		actualImpl.onPause(context);
		StatisticsUtil.onPause(context);
		XGPushVoidImpl.getInstance().onPause(context);
	}

	@Override
	public void onRestart(Context context){
		LogUtil.d("onRestart");
		actualImpl.onRestart(context);
	}

	/**
	 * The background flags and stop quota are cleared first, so a pending stop check and the
	 * replayed login both see the app as in the foreground. With isNetworkOk left at true, the
	 * init retry branch is never taken.
	 */
	@Override
	public void onResume(Context context) {
		LogUtil.d("onResume");
		actualImpl.currentContext = context;
		pause = false;
		stop = false;
		pressHomekey = false;
		sendStopMaxNum = 1;
		PermissionUtil.onResume(context);
		if (!actualImpl.isInit() && !isNetworkOk) {
			checkNetworkAndInit(context);
		} else {
			if (backgroundLogin.isBackgroundLogin()) {//在onResume中执行登录操作
				// The replay goes through login because stop and pressHomekey were just cleared.
				// Without that it would stash itself again. The stored request is cleared
				// afterwards.
				login(backgroundLogin.getContext(), backgroundLogin.getParam(), backgroundLogin.getOnMaintenanceCallback());
				backgroundLogin.reset();
			}
			try {
				actualImpl.onResume(context);
				StatisticsUtil.onResume(context);
				XGPushVoidImpl.getInstance().onResume(context);
			}catch (Exception e){
				LogUtil.e(e.getMessage(),e);
			}
		}
	}

	/**
	 * A login cooldown of 0 ms leaves only the LoginControlUtil throttle in effect. Pays are
	 * spaced at least 5 s apart.
	 */
	private static final long loginCd = 0l;
	private static final long payCd = 5000l;
	/**
	 * Static, so it is shared by every proxy. It is set in onStop and cleared only in onResume,
	 * not in onStart or onRestart.
	 */
	volatile static boolean stop;
	@Override
	public void onStop(Context context) {
		LogUtil.d("onStop");
		stop = true;
		actualImpl.onStop(context);
		PermissionUtil.onStop(context);
	}

	@Override
	public void onStart(Context context) {
		LogUtil.d("onStart");
		try{
			actualImpl.onStart(context);
		}catch (Exception e){
			LogUtil.e(e.getMessage(),e);
		}
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
		LogUtil.d("onConfigurationChanged");
		actualImpl.onConfigurationChanged(context,newConfig);
	}

	/**
	 * The context must be an Activity, and the work runs on its UI thread. Only a non-empty
	 * ZONE_ID replaces the stored zone and calls pushRegister. ROLE_ID is always overwritten,
	 * becoming null when the key is absent.
	 */
	@Override
	public void setUserExtData(final Context context, final Map<String, String> userExtData) {
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d( "setUserExtData");
				String zone_id = userExtData.get("ZONE_ID");
				if(!Strings.isNullOrEmpty(zone_id)) {
					ZONE_ID = zone_id;
					pushRegister(context, ZONE_ID);
				}
				ROLE_ID = userExtData.get("ROLE_ID");
				actualImpl.setUserExtData(context,userExtData);

                //上传心跳
                String ACTION = userExtData.get("ACTION");
                // Only actions listed in BASE_ACTION_LIST start the heartbeat, and later calls
                // find it already started.
                if (!TextUtils.isEmpty(ACTION) && UserExtDataKeys.BASE_ACTION_LIST.contains(ACTION)) {
                    initAndSendBiHeartbeat(context);
                }
			}
		});
	}

	/**
	 * Empty hook. Package-private, so subclasses in this package may override it to register push
	 * by zone.
	 */
	void pushRegister(Context context,String zoneId){
		//do nothing
	}

	//bi接口,启动定时心跳线程
	AtomicBoolean isInitedHeartbeatThread = new AtomicBoolean(false);
	/**
	 * compareAndSet allows at most one heartbeat thread per proxy. The loop never ends. Every
	 * 180000 ms (3 minutes) it sends a "beat" event, but only when not paused, logged in, and with
	 * both zone and role set. The sleep is in finally, so a failed send still waits, and an
	 * interrupt is printed and the loop continues.
	 */
	private void initAndSendBiHeartbeat(final Context context){
		if (isInitedHeartbeatThread.compareAndSet(false,true)){
			new Thread("biHeartbeat"){
				@Override
				public void run() {
					while (true){
						try{
							if (!pause && actualImpl.userLoginResponse !=null && !Strings.isNullOrEmpty(ZONE_ID) && !Strings.isNullOrEmpty(ROLE_ID)){

								Map<String,String> biData = new HashMap<String, String>();
								// Both formatters use the same Date and Locale.US, so the date and
								// time fields describe the same moment in ASCII digits.
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
								SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
								Date curDate =  new Date();
								// IMEI is only the fallback value. ANDROID_ID overwrites it unless
								// that lookup throws.
								biData.put("udid", AccessHttpService.getIMEI());
								try {
									biData.put("udid", Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
								} catch (Throwable e) {
								}
								biData.put("creative", FastSdk.getChannelInfo().getBiChannel());
								biData.put("date",simpleDateFormat.format(curDate));
								biData.put("time",formatter.format(curDate));
								biData.put("ip",FastSdk.getChannelInfo().getClientIp());

								String biDataStr = JSON.toJSONString(biData);

								sendBIData(context, "beat", biDataStr, new SendBICallback() {
									@Override
									public void onResult(String result) {

									}
								});
							}
						} catch (Exception e) {
							LogUtil.w("biHeartbeat occurred an exception",e);
						} finally {
							try {
								Thread.sleep(3 * 60 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Both start empty, so the heartbeat stays idle until setUserExtData supplies a non-empty zone
	 * and role.
	 */
	String ZONE_ID = "";
	String ROLE_ID = "";

	/**
	 * Parses the game's JSON object into a Map. Invalid JSON shows a toast and returns without
	 * forwarding anything to actualImpl.
	 */
	public void setUserExtData(Context context, String jsonData) {
		//设置游戏数据
		Map map;
		try {
			map = JSON.parseObject(jsonData,Map.class);
		}catch (Exception e){
			LogUtil.e("setUserExtData:json="+jsonData,e);
			Toast.makeText(context,RStrings.get("Key_Data_Json_Err"), Toast.LENGTH_LONG).show();
			return;
		}
		setUserExtData(context,map);
	}

	/**
	 * Exceptions from the channel or from push handling are logged so they do not reach the
	 * activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		LogUtil.d("onNewIntent");
		try {
			actualImpl.onNewIntent(intent);
			XGPushVoidImpl.getInstance().onNewIntent(getCurrentContext(),intent);
		} catch (Exception e) {
			LogUtil.e(e.getMessage(),e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.d("onSaveInstanceState");
		actualImpl.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		LogUtil.d("onBackPressed");
		actualImpl.onBackPressed();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		LogUtil.d("dispatchKeyEvent");
		return actualImpl.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		LogUtil.d("dispatchTouchEvent");
		return actualImpl.dispatchTouchEvent(event);
	}

	/**
	 * The current context must be an Activity for PermissionUtil, and PermissionUtil handles the
	 * result before the channel does.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.d("onRequestPermissionsResult");
		Activity activity = (Activity) getCurrentContext();
		PermissionUtil.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
		actualImpl.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	AbstractChannelInterfaceImpl actualImpl;

	/**
	 * Checked in onResume. Only a false value, together with no init, makes onResume retry
	 * checkNetworkAndInit.
	 */
	boolean isNetworkOk = true;

	public ChannelInfo getChannelInfo(){
		return actualImpl.getChannelInfo();
	}

	public Context getCurrentContext(){
		return actualImpl.getCurrentContext();
	}

	
	public ServerInfos getServerList(Context context, String language) {
		LogUtil.d( "getServerList");
		return actualImpl.getServerList(context,language);
	}

	public void getServerList(Context context, String language, GetServerListCallback callback) {
		LogUtil.d( "getServerList");
		actualImpl.getServerList(context,language,callback);

	}

	public boolean selectServer(Context context, String serverId) {
		LogUtil.d( "selectServer");
		return actualImpl.selectServer(context,serverId);
	}

	public void selectServer(Context context, String serverId, SelectServerCallback selectServerCallback) {
		LogUtil.d( "selectServer");
		actualImpl.selectServer(context, serverId, selectServerCallback);
	}

	public int getBalance() {
		return actualImpl.getBalance();
	}

	public String getSdkVersion() {
		return actualImpl.getSdkVersion();
	}

	private PushInterface pushInterface;

	/**
	 * Created on the first call and cached. The context argument is not used by the wrapper,
	 * because each method takes its own. addLocalNotification returns -1 instead of throwing.
	 */
	public PushInterface getPushInterface(final Context context) { //XG推送
		LogUtil.d( "getPushInterface");
		if(pushInterface==null){
			pushInterface = new PushInterface(){

				@Override
		        public void setPushCallback(PushCallbackInterface pci) {
					LogUtil.d("setPushCallback");
					XGPushVoidImpl.getInstance().setPushCallback(pci);
		        }

				@Override
		        public void clearLocalNotifications(Context context) {
					LogUtil.d("clearLocalNotifications");
					XGPushVoidImpl.getInstance().clearLocalNotifications(context);
		        }

				@Override
		        public long addLocalNotification(Context context, LocalMessage localMessage) {
					LogUtil.d("addLocalNotification");
					try{
						return XGPushVoidImpl.getInstance().addLocalNotification(context, localMessage);
					}catch (Exception e){LogUtil.e("addLocalNotification",e);return -1;}
		        }
			};
		}
		return pushInterface;
	}

	private BiInterface biInterface;

	/**
	 * Created on the first call and cached, so later calls keep the context captured the first
	 * time and ignore their own.
	 */
	public BiInterface getBiInterface(final Context context){
		LogUtil.d("getBiInterface");
		if(biInterface==null){
			biInterface = new BiInterface(){
				@Override
				public void sendBIData(String event, String name, SendBICallback callback) {
					ChannelInterfaceProxy.this.sendBIData(context,event,name, callback);
				}
			};
		}
		return biInterface;
	}

	/**
	 * The crash-report app id comes from params "crashReportAppID", then from the build package's
	 * third-party account "androidBuglyAppid", then a placeholder. Reports are tagged
	 * channel_productId, and any exception during setup is only logged.
	 */
	private void initBugly(Context context) {
		LogUtil.d("initBugly_start");
		try {
			String androidBuglyAppid = null;
			if (actualImpl.params!=null){
				androidBuglyAppid = actualImpl.params.get("crashReportAppID");
			}

			if (Strings.isNullOrEmpty(androidBuglyAppid)){
				JSONObject tripartitleAccount = AbstractChannelInterfaceImpl.buildPackageInfo.getTripartitleAccount();
				if (tripartitleAccount !=null){
					androidBuglyAppid = tripartitleAccount.getString("androidBuglyAppid");
				}
			}

			if (Strings.isNullOrEmpty(androidBuglyAppid)){
				androidBuglyAppid = "YOUR_BUGLY_APP_ID";
			}
			BuildPackageInfo buildPackageInfo = AbstractChannelInterfaceImpl.buildPackageInfo;
			final String channel = buildPackageInfo.getChannelInfo().getChannel();
			final Integer productId = buildPackageInfo.getProductId();
			BuglyDefaultImpl.getInstance().initCrashReport(context, channel+"_"+productId, androidBuglyAppid, buildPackageInfo.getBuglyDebug(),new Thread.UncaughtExceptionHandler(){
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {

					// A crash before login is reported with uid 0.
					Long uid = AbstractChannelInterfaceImpl.userLoginResponse ==null?Long.valueOf(0L):AbstractChannelInterfaceImpl.userLoginResponse.getUid();

					String classField = ThrowableUtil.toClassField(ex);
					EquipmentDataSender.send(UserExtDataKeys.Action.exit_crash,
							"productId="+String.valueOf(productId)+",uid="+uid+",channel="+channel+",classField="+classField);
				}
			});
			LogUtil.d("initBugly_end "+androidBuglyAppid);
		} catch (Exception e) {
			LogUtil.e("initBugly ",e);
		}
	}

	public String getMetaDataConfig(Context context,String key) {
		return actualImpl.getMetaDataConfig(context, key);
	}

	public void setBindPhoneCallback(final BindPhoneCallback cocosBindPhoneCallback) {
		LogUtil.d("setBindPhoneCallback");
		actualImpl.setBindPhoneCallback(cocosBindPhoneCallback);
	}

	public void setServerPayCallback(ServerPayCallback serverPayCallback) {
		actualImpl.setServerPayCallback(serverPayCallback);
	}


	public ServerPayCallback getServerPayCallback(){
		return actualImpl.getServerPayCallback();
	}


	public Map<Integer,String> getSpecialFunctionCodes() {
		LogUtil.d( "getSpecialFunctionCodes");
		return actualImpl.getSpecialFunctionCodes();
	}

	public boolean hasFunctionCode(int funCode) {
		boolean result = actualImpl.hasFunctionCode(funCode);
		LogUtil.d("hasFunctionCode: funCode="+funCode+",result="+result);
		return result;
	}

	public void invokeSpecialFunction(int code, Object... objects) {
		LogUtil.d("invokeSpecialFunction");
		actualImpl.invokeSpecialFunction(code,objects);
	}

	public void getProductInfo(List<String> productIdList, ProductCallback callback) {
		LogUtil.d("getProductInfo");
		actualImpl.getProductInfo(productIdList, callback);
	}

	public void reportData(String type, TreeMap<String, String> param) {
		LogUtil.d("reportData");
		actualImpl.reportData(type, param);
	}



	public void facebookShare(FacebookShareType shareType, String url, FacebookShareCallback callback) {
		LogUtil.d("facebookShare");
		actualImpl.facebookShare(shareType, url, callback);
	}

	public void facebookShare(FacebookShareType shareType, FaceBookShareData faceBookShareData,FacebookShareCallback callback) {
		LogUtil.d("facebookShare");
		actualImpl.facebookShare(shareType, faceBookShareData,callback);
	}

	public void supportShortterm(ThirdPayCallback thirdPayCallback) {
		LogUtil.d("supportShortterm");
		actualImpl.supportShortterm(thirdPayCallback);
	}

	public Map<String, String> getSupportLanguages(Activity activity) {
		LogUtil.d("getSupportLanguages");
		return actualImpl.getSupportLanguages(activity);
	}

	public boolean switchLanguage(Activity activity, String languageKey) {
		LogUtil.d("switchLanguage languageKey="+languageKey);
		return actualImpl.switchLanguage(activity, languageKey);
	}

	/**
	 * Static, like stop, so the home-key state is shared by all proxies and read by the scheduled
	 * stop check.
	 */
	public static volatile boolean pressHomekey;

	/**
	 * Runs only when SysUtil reports a first open. It posts channel, device id and URL-encoded
	 * package info to submitPackageInfo.hl without a progress dialog, and the response is only
	 * logged.
	 */
	private void submitPackageInfo(final Activity context, BuildPackageInfo bpi) {
		if(SysUtil.isFirstOpen(context)){
			try {
				Map<String, String> packageInfo = SysUtil.getPackageInfo(context);
				final Map<String, String> param = new HashMap();
				String url = bpi.getAccessOpenApiUrl() + "/login/submitPackageInfo.hl";

				param.put("channelId", bpi.getChannelInfo().getId()+"");
				param.put("channel",bpi.getChannelInfo().getChannel());
				param.put("udid", AccessHttpService.getDeviceId0(context, bpi));
				param.put("packageInfo", URLEncoder.encode(JSON.toJSONString(packageInfo)));
				LogUtil.i("开始报送安装包信息",JSON.toJSONString(param));
				LogUtil.i("开始报送安装包信息",url);
				new HttpTask(context,new AsyncHttpResponse(){

					@Override
					public void getMsg(int statusCode, String result) {
						LogUtil.i("安装包报送成功 code："+statusCode+", msg:"+result);
					}

				})
						.setPost(true)
						.setParams(param)
						.setUrl(url)
						.setShowProgressDialog(false)
						.execute();
			}catch (Exception e){
				e.printStackTrace();
				LogUtil.i("安装包报送失败 msg："+e.getMessage());
			}
		}
	}



	/**
	 * A null callback returns at once with no notice. Config value 1 reports success, while 0 or a
	 * missing value reports notSupport. Any other value, or config that fails to parse, falls
	 * through to the channel query, or to onFail when no user is logged in.
	 */
	public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean onSale) {
		LogUtil.d("getRealNameAuth callBack :" + (callBack == null));
		if (callBack == null) return;
		if (JSON.isValid(AbstractChannelInterfaceImpl.initConfigResponse)) {
			try {
				JSONObject object = JSON.parseObject(AbstractChannelInterfaceImpl.initConfigResponse);
				String value = object.getString("value");
				JSONObject valueObject = JSON.parseObject(value);
				Integer realNameChannelConfig = valueObject.getInteger("realNameChannelConfig");
				if (realNameChannelConfig == null){
					callBack.notSupport();
					return;
				}
				if (realNameChannelConfig.intValue() == 1){
					callBack.onSuccess(true,null,null);
					return;
				}
				if (realNameChannelConfig.intValue() == 0){
					callBack.notSupport();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (AbstractChannelInterfaceImpl.userLoginResponse !=null){
			actualImpl.getRealNameAuth(activity,callBack, onSale);
		}else{
			callBack.onFail("未登录，请登陆后查询");
		}
	}
}
