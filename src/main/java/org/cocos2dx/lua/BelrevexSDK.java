/*
 * Connects a Cocos2d-x Lua game on Android to the FastSdk channel SDK. Static entry points called
 * by the game post work to the UI thread and call FastSdk for init, login, pay, exit, BI data,
 * permissions, real name checks and sharing. SDK callbacks report back through native methods:
 * mostly pushEvent, which sends a PollEvent ordinal plus a string payload, and otherwise the
 * setCCBelrevexSDK setters. Shared static state holds the activity and context stored by Init, the
 * init flag, status and info, and the last product info string. Init must first run with a
 * non-null activity, because nearly every method dereferences mCocos2dxActivity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every field and method is static, so there is one shared SDK bridge state per process and
 * callers never create instances.
 */
public class BelrevexSDK {

	/**
	 * Set only by Init; each method that posts to the UI thread, and pushEvent itself,
	 * dereferences it, so calling them before Init throws a NullPointerException.
	 */
	protected static AppActivity mCocos2dxActivity;
	/**
	 * Holds the same object as mCocos2dxActivity and is passed as the Context argument to the
	 * FastSdk calls.
	 */
	protected static Context gContext;
	protected static Handler mHandler;
	/**
	 * Passed to ActivityCompat.requestPermissions in SDKsetPermission, so the matching system
	 * result carries this code.
	 */
	protected static final int PERMISSIONS_REQUEST_CODE = 2;

	/**
	 * Written from the init callbacks and read by SDKStatus, with no synchronization between those
	 * threads.
	 */
	private static int belrevexSDKStatus = 0;
	/**
	 * Empty before any init callback; after one, it holds the success response or the error text,
	 * whichever came last.
	 */
	private static String belrevexSDKInitInfo = "";
	/**
	 * Replaced only in syncProductInfo's success callback, so a failed request keeps the previous
	 * value and getProductInfo may return stale text.
	 */
	private static String belrevexProductInfo = "";

	/**
	 * Gates SDKLogin, the exit step in KeyBack, and whether Init starts SDK init again.
	 */
	protected static boolean IS_BelrevexSDK_OK = false;
	
	/**
	 * A null activity is ignored and earlier state is kept. SDK init runs only while
	 * IS_BelrevexSDK_OK is false, so a call after a failed init retries it, but a call after success
	 * does not.
	 */
	public static void Init( AppActivity activity, Handler handler )
	{
		if(activity != null)
		{
			mCocos2dxActivity = activity;
			gContext = activity;
			mHandler = handler;
			if(IS_BelrevexSDK_OK == false) BelrevexOnCreate( activity );
		}
	}

	/**
	 * Native code receives ordinal() and not the name, so the constant order is the protocol:
	 * Event_NONE is 0, Event_InitSuccess 1, Event_LoginSuccess 3, Event_PaySuccess 6 and
	 * Event_PermissionResult 10. Inserting or reordering a constant shifts every later code the
	 * native side sees.
	 */
	enum PollEvent
	{
		Event_NONE,
		Event_InitSuccess,
		Event_InitFail,
		Event_LoginSuccess,
		Event_LoginFail,
		Event_Logout,
		Event_PaySuccess,
		Event_PayFail,
		Event_Exit,
		Event_KeyBack,
		Event_PermissionResult,
	}

	/**
	 * runOnUiThread runs the action at once when already on the UI thread and queues it otherwise,
	 * so calls from UI thread runnables deliver immediately and in order.
	 */
	private static void pushEvent( final int event,final String paramStr )
	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nativePushEvent(event, paramStr);
			}
		});
	}
	
	// Belrevex SDK 初始化
	public static void BelrevexOnCreate(Activity activity) { 
		// belrevexSDKStatus stays 0 until one of these callbacks runs. Success sets it to 1, failure
		// sets it to 2, and the response or error text is kept for SDKGetInitInfo.
		FastSdk.onCreate(activity, new InitCallback() {
		@Override
		public void onInitSuccess(String initResponse) {
			// 初始化成功
			IS_BelrevexSDK_OK = true;
			belrevexSDKStatus = 1;
            belrevexSDKInitInfo = initResponse;
			pushEvent(PollEvent.Event_InitSuccess.ordinal(), initResponse);

			// Login results can only be reported once init has succeeded, because the login
			// callback is registered only here, after the init event has been pushed.
			setLoginCallback();
			// Tells the activity class that init succeeded, after the native side has already
			// received Event_InitSuccess.
			AppActivity.onHLInitSuccess();
		}
		@Override
		public void onInitFail(String errorDesc) {
			// 初始化失败
			IS_BelrevexSDK_OK = false;
			belrevexSDKStatus = 2;
			belrevexSDKInitInfo = errorDesc;
			pushEvent(PollEvent.Event_InitFail.ordinal(), errorDesc);
		}
		});
	}

	// Belrevex SDK 登录结果
	private static void setLoginCallback() {
		// Each successful init registers a new LoginCallback with FastSdk.
		FastSdk.setLoginCallback(new LoginCallback() {
			@Override
			public void onLoginFailed(final String errorDesc) {
				Log.v("LoginInfo", "onLoginFailed");
				Log.d("BelrevexSDK", "登陆失败:" + errorDesc);
				// The error text is delivered as the payload of Event_LoginFail.
				mCocos2dxActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pushEvent(PollEvent.Event_LoginFail.ordinal(), errorDesc);
					}
				});
			}

			@Override
			public void onLoginSuccess(final UserLoginResponse userLoginInfo) {
				Log.v("LoginInfo", "onLoginSuccess");

				// The login data is read and serialized on the UI thread before it is pushed to
				// native.
				mCocos2dxActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any exception in this block is caught and dropped, so a failing getter
						// means no Event_LoginSuccess reaches native.
						try {
							String accessToken = "";
							Integer _int_productId = 0;
							Long _long_uid = 0l;
							String _str_channel = "";
							String _str_uid = "";
							String _str_channelUid = "";

							Boolean _Boolean_isQQ = false;
							Boolean _Boolean_isBindPhone = false;
							Boolean _Boolean_isBindEmail = false;

							// This posts its own runnable, which runs after the current one. The
							// real name result therefore reaches native through
							// setCCBelrevexSDKSpecialInvokeVar independently of the login event.
							getRealName();
                            // The product id comes from the channel info, not from the login
                            // response.
                            _int_productId = FastSdk.getChannelInfo().getProductId();
                            accessToken = userLoginInfo.getAccessToken();
                            _long_uid = userLoginInfo.getUid();
                            _str_channel = userLoginInfo.getChannel();
                            _str_channelUid = userLoginInfo.getChannelUid();

							// Extend info is read only for these two channels. A missing map or
							// value, or one that is not true, reads as false.
							if (FastSdk.getChannelInfo().getChannel().equals("hoolaiysdk")) {
								Map<String, Object> map = userLoginInfo.getExtendInfo();
								_Boolean_isQQ = map != null && Boolean.parseBoolean(String.valueOf(map.get("isQQ")));
							}

							if (FastSdk.getChannelInfo().getChannel().equals("belrevex")) {
								Map<String, Object> map = userLoginInfo.getExtendInfo();
								_Boolean_isBindPhone = map != null && Boolean.parseBoolean(String.valueOf(map.get("isBindPhone")));
								_Boolean_isBindEmail = map != null && Boolean.parseBoolean(String.valueOf(map.get("isBindEmail")));
							}

							// The numeric uid is sent as a decimal string, so a uid of 1234567
							// becomes "1234567".
							_str_uid = String.valueOf(_long_uid.longValue());

							// Only these seven keys are sent; the channel-specific flags default
							// to false unless the matching channel branch above set them.
							Map map = new HashMap();
							map.put("ProductId",_int_productId);
							map.put("accessToken",accessToken);
							map.put("uid",_str_uid);
							map.put("channel",_str_channel);
							map.put("channelUid",_str_channelUid);
							map.put("isBindPhone",_Boolean_isBindPhone);
							map.put("isBindEmail",_Boolean_isBindEmail);

							// Example output:
							// {"ProductId":5,"accessToken":"t","uid":"1234567","channel":"belrevex","channelUid":"c","isBindPhone":false,"isBindEmail":false}.
							// Key order is up to the library.
							String userData = JSON.toJSONString(map);

							pushEvent(PollEvent.Event_LoginSuccess.ordinal(), userData);


						} catch (Exception exception) {
						}
					}
				});

			}

			@Override
			public void onLogout(Object... objArr) {
				Log.v("LoginInfo", "onLogout");
				mCocos2dxActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Resets the native login fields to status 3, product 0, uid "0", empty
						// strings and false flags. On the UI thread both calls run immediately, so
						// the reset lands before Event_Logout.
						setBelrevexSDKLoginStatus(3, 0, "", "0", "", "", false, false);
						pushEvent(PollEvent.Event_Logout.ordinal(),"");
					}
				});
			}
		});
	}

	// Belrevex SDK 扩展接口
	public static void setBelrevexSDKInitStatus(final int var,final String Info,final boolean IsSuccess)
	{
		// Forwards an init status triple to native on the UI thread; BelrevexOnCreate reports
		// through pushEvent instead.
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCCBelrevexSDKInitStatus( var,Info, IsSuccess);
			}
		});
	}
	/**
	 * Forwards a pay state and extra text to the native pay setter on the UI thread.
	 */
	public static void setBelrevexSdkPayStatic(final int state,final String info)
	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCCBelrevexSDKPayStatus(state,info);
			}
		});
	}
	/**
	 * Five native setters run in one UI runnable, with the status var set last, after all the
	 * login fields.
	 */
	public static void setBelrevexSDKLoginStatus(final int var,final int productId,final String accessToken,final String s_uid,final String channel,final String channelUid,final boolean bindPhone,final boolean bindEmail)
	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCCBelrevexSDKLoginStatus( productId,s_uid);
				setCCBelrevexSDKLoginStatusAccessToken(accessToken);
				setCCBelrevexSDKLoginStatusChannel(channel, channelUid);
				setCCBelrevexSDKLoginStatusBind(bindPhone, bindEmail);
				setCCBelrevexSDKLoginStatusVar(var);
			}
		});
	}

	/**
	 * Forwards an exit state and message to native on the UI thread.
	 */
	public static void setBelrevexSDKExitStatus(final int var,final String Info)
	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCCBelrevexSDKExitStatus(var,Info);
			}
		});
	}

	/**
	 * Forwards a back-key status value to native on the UI thread.
	 */
	public static void setBelrevexSdkKeyBackStatic(final int var)
	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCCBelrevexSDKKeyBackStatus(var);
			}
		});
	}

	//	初始化成功标识
	public static boolean SDKInitStatus() {
		return IS_BelrevexSDK_OK;
	}

	//	初始化状态
	public static int SDKStatus() {
		// Returns 0 before any init callback, 1 after success and 2 after failure.
		return belrevexSDKStatus;
	}

	//	初始化信息
	public static String SDKGetInitInfo() {
		return belrevexSDKInitInfo;
	}

	/**
	 * Returns true in both branches; when init has not succeeded, nothing is posted, and the login
	 * result comes later through the registered LoginCallback.
	 */
	public static boolean SDKLogin(final boolean isQQ) {
		Log.v("LoginInfo", "SDKLogin");
		if (IS_BelrevexSDK_OK == false) {
			return true;
		}

		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.v("LoginInfo", "FastSdk.login");
				FastSdk.login(gContext, isQQ);
			}
		});
		return true;
	}

	/**
	 * The logout outcome reaches native only through onLogout in the registered LoginCallback,
	 * which resets the login fields and pushes Event_Logout.
	 */
	public static boolean SDKLoginOut() {
		Log.v("LoginInfo", "SDKLoginOut");
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FastSdk.logout(gContext, null);
			}
		});
		return true;
	}

	/**
	 * A custom exit is handed to the game as Event_Exit with the SDK message; a completed exit is
	 * handled by the activity's onHLExitSuccess.
	 */
	public static boolean SDKExit() {
		Log.v("LoginInfo", "SDKExit");
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FastSdk.exit(gContext, null, new ExitCallback() {

					@Override
					public void onCustomExit(String msg) {
						pushEvent(PollEvent.Event_Exit.ordinal(), msg);
					}

					@Override
					public void onExitSuccess(String msg) {
						mCocos2dxActivity.onHLExitSuccess();
					}
				});
			}
		});
		return true;
	}

    /**
     * Starts a payment without a callback, so no pay event is pushed from this path; it returns
     * true as soon as the call is posted.
     */
    public static boolean SDKPay(final String product,final int price,final String callinfo) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FastSdk.pay(gContext,product,price,callinfo);
            }
        });
        return true;
	}

    /**
     * Count is fixed at 1. Any locate other than "CHINA" adds currency, payType "1" and
     * isSupportThirdPayment. For example, locate "USD" with is2google true sends currency=USD and
     * isSupportThirdPayment=false, while "CHINA" adds no extend params.
     */
    public static boolean SDKPayAndroid(final String product,final int price,final String callinfo,final String itemId,final String locate,final boolean is2google) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayParams payParams = new PayParams();
                payParams.setItemId(itemId);
                payParams.setItemName(product);
                payParams.setAmount(price);
                payParams.setCount(1);
                payParams.setCallbackInfo(callinfo);
                if(!(locate.equals("CHINA")))
                {
                    payParams.addExtendParam("currency",locate);
                    payParams.addExtendParam("payType", "1");
                    if(is2google == true)
                    {
                    payParams.addExtendParam("isSupportThirdPayment", "false");
                    }
                    else
                    {
                        payParams.addExtendParam("isSupportThirdPayment", "true");
                    }
                }
                FastSdk.pay(gContext, payParams, new PayCallback() {
                    @Override
                    public void onSuccess(String result) {

                        // A null result is sent as the four-letter string "null", so native always
                        // gets a non-null payload.
                        if(result == null )
                        {
                            pushEvent(PollEvent.Event_PaySuccess.ordinal(), "null");
                            Log.e("SDKPayAndroid onSuccess", "null");
                        }
                        else
                        {
                            pushEvent(PollEvent.Event_PaySuccess.ordinal(), result);
                            Log.e("SDKPayAndroid onSuccess", result);
                        }
                    }

                    @Override
                    public void onFail(String result) {

                        // Mirrors onSuccess: a null failure text is sent as "null" with
                        // Event_PayFail.
                        if (result == null) {
                            pushEvent(PollEvent.Event_PayFail.ordinal(), "null");
                            Log.e("SDKPayAndroid onFail", "null");
                        } else {
                            pushEvent(PollEvent.Event_PayFail.ordinal(), result);
                            Log.e("SDKPayAndroid onFail", result);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * Returns whatever syncProductInfo last stored, or an empty string if no product callback has
     * succeeded yet.
     */
    public static String getProductInfo(){

        return belrevexProductInfo;
    }

    /**
     * Asks FastSdk with an empty list of item ids; the result arrives asynchronously, so read
     * getProductInfo only after the callback has run.
     */
    public static void syncProductInfo(final String items) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> itemIds = new ArrayList<>();
                FastSdk.getProductInfo(itemIds, new ProductCallback() {
                    @Override
                    public void onProductInfo(List<PayProduct> products) {
                        Log.e("onProductInfo", products.toString());
                        belrevexProductInfo = products.toString();
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e("ProductInfo Fail", "");
                    }
                });
            }
        });

    }

	/**
	 * Returns true as soon as the send is posted; the BI result callback takes no action.
	 */
	public static boolean SDKSendBIData(final String eventName,final String str) {
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FastSdk.getBiInterface(gContext).sendBIData(eventName,str, new SendBICallback() {
					@Override
					public void onResult(String result) {
					}
				});
			}
		});
		return true;
	}


    /**
     * Each entry in grantResults pushes its own Event_PermissionResult. For permissions [A, B]
     * with results [granted, denied], native first gets "[]" and then [["B",false]] if no
     * rationale should be shown.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        for (int i = 0; i < grantResults.length; i++) {
            JSONArray arrayAll = new JSONArray();

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                JSONArray arrayTemp = new JSONArray();
                arrayTemp.put(permissions[i]);

                // This flag is the second element of each denied entry, so native can tell a
                // permanent refusal from one where asking again will show the dialog.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mCocos2dxActivity, permissions[i]);
                // 如果showRationale返回为false，判断为以下两种可能:
                // 1.用户选择了“Don't ask again”权限组内仍有被拒绝但未勾选“Don't ask again”的权限，再次申请权限会被拒绝。
                // 2.应用首次申请此权限
                // 否则如果showRationale返回为true，则判断为被拒绝(暂时被拒绝或未勾选“Don't ask
                // again”选拦截)，再次申请权限会弹框。
                arrayTemp.put(showRationale);
                arrayAll.put(arrayTemp);
            }
            pushEvent(PollEvent.Event_PermissionResult.ordinal(), arrayAll.toString());
        }

    }

	/**
	 * str must be a JSON array of permission names. Only permissions not yet granted are
	 * requested; if none remain, "{}" is pushed at once. A parse error is printed and pushes no
	 * event.
	 */
	public static void SDKsetPermission(final String str) {
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(str);
                    List<String> needPermissions = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // 检查权限
                        int permissionState = ContextCompat.checkSelfPermission(mCocos2dxActivity, jsonArray.getString(i));
                        if(permissionState != PackageManager.PERMISSION_GRANTED){
                            needPermissions.add(jsonArray.getString(i));
                        }
                    }
                    if(needPermissions.isEmpty())
                    {
                        // 需申请权限列表为空,所有权限都已允许
                        pushEvent(PollEvent.Event_PermissionResult.ordinal(),"{}");
                    }
                    else{
                        //向用户申请权限
                        String[] array = needPermissions.toArray(new String[0]);
                        ActivityCompat.requestPermissions(mCocos2dxActivity,array, PERMISSIONS_REQUEST_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		});
	}

	/**
	 * Runs on the caller's thread without posting and only reports the current grant state,
	 * without asking the user.
	 */
	public static boolean checkPermission(final String Permission) {
        Log.v("checkPermission",Permission);
        return ContextCompat.checkSelfPermission(mCocos2dxActivity, Permission) == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * The thirteen strings go to FastSdk under fixed upper-case keys, such as roleid under
	 * ROLE_ID; the method returns true once the call is posted.
	 */
	public static boolean SDKsetUserExtData(final String action,
	final String phylum,
	final String classfield,
	final String roleid,
	final String rolename,
	final String rolelevel,
	final String zoneid,
	final String zonename,
	final String balance,
	final String vip,
	final String partyname,
	final String appversion,
	final String appresversion)

	{
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

					Map<String, String> userExt = new HashMap<>();
						userExt.put("ACTION", action);
						userExt.put("PHYLUM", phylum);
						userExt.put("CLASSFIELD", classfield);
						userExt.put("ROLE_ID", roleid);
						userExt.put("ROLE_NAME", rolename);
						userExt.put("ROLE_LEVEL", rolelevel);
						userExt.put("ZONE_ID", zoneid);
						userExt.put("ZONE_NAME", zonename);
						userExt.put("BALANCE", balance);
						userExt.put("VIP", vip);
						userExt.put("PARTY_NAME", partyname);
						userExt.put("APP_VERSION", appversion);
						userExt.put("APP_RES_VERSION", appresversion);
						FastSdk.setUserExtData(gContext, userExt);
			}
		});
		return true;
	}
	
	/**
	 * The game always gets Event_KeyBack first; the SDK exit flow starts only if init has
	 * succeeded.
	 */
	public static void KeyBack() {
			pushEvent(PollEvent.Event_KeyBack.ordinal(), "");
			if (IS_BelrevexSDK_OK) {
				SDKExit();
			}
	}

	/**
	 * Returns an empty string for every key.
	 */
	public static String getAndroidManifestMeta(String key) {
		return "";
	}

	// Belrevex 社区分享
	public static void facebookShareIMAGE(final String photoUrl) {
		// Runs on the caller's thread; the share outcome is only logged and never sent to native.
		FastSdk.facebookShare(FacebookShareType.IMAGE, photoUrl, new FacebookShareCallback() {

			@Override
			public void onSuccess(String msg) {
				Log.e("onSuccess ", msg);

			}

			@Override
			public void onCancel() {
				Log.e("onCancel", "");
			}

			@Override
			public void onError(String msg) {
				Log.e("onError ", msg);
			}
		});

	}

	public static void facebookShareLINK(final String photoUrl) {

		// Same as facebookShareIMAGE but shares a link; results are only logged.
		FastSdk.facebookShare(FacebookShareType.LINK, photoUrl, new FacebookShareCallback() {

			@Override
			public void onSuccess(String msg) {
				Log.e("onSuccess ", msg);
			}

			@Override
			public void onCancel() {
				Log.e("onCancel", "");
			}

			@Override
			public void onError(String msg) {
				Log.e("onError ", msg);
			}
		});
	}

	public static void facebookShareVIDEO(final String photoUrl) {
		// Same as facebookShareIMAGE but shares a video; results are only logged.
		FastSdk.facebookShare(FacebookShareType.VIDEO, photoUrl, new FacebookShareCallback() {
			@Override
			public void onSuccess(String msg) {

				Log.e("onSuccess ", msg);
			}

			@Override
			public void onCancel() {
				Log.e("onCancel", "");
			}

			@Override
			public void onError(String msg) {
				Log.e("onError ", msg);
			}
		});
	}

	/**
	 * Implemented in the game's native library; every pushEvent ends here on the UI thread.
	 */
	public static native void nativePushEvent( final int event,final String paramStr );
	// 初始化
	public static native void setCCBelrevexSDKInitStatus( int belrevexSDKstatus,String initInfo,boolean isInitSuccess);
	// 登陆
	public static native void setCCBelrevexSDKLoginStatusBind(boolean isBindPhone, boolean isBindEmail);
	public static native void setCCBelrevexSDKLoginStatusChannel(String channelID, String channelUid);
	public static native void setCCBelrevexSDKLoginStatusAccessToken(String accessToken);
	public static native void setCCBelrevexSDKLoginStatusVar(int belrevexSDKLoginStatus);
	public static native void setCCBelrevexSDKLoginStatus(int ProductId, String uid);
	// 支付
	public static native void setCCBelrevexSDKPayStatus(int PayState,String PayExtra);
	public static native void setCCBelrevexSDKExitStatus(int state,String msg);
	// 应用退出
	public static native void setCCBelrevexSDKKeyBackStatus(int KeyBackStatus);
	// 其他特殊功能查询
	public static native void setCCBelrevexSDKSpecialInvokeVar(String specialInvokeVar);
	public static native void setCCBelrevexSDKCheckPermissions(String permissiones);

	public static native void setCCBelrevexSDKPermissions(String permissiones);

	//防报名
	public static void getRealName() {
		// The result reaches native as JSON through setCCBelrevexSDKSpecialInvokeVar. An adult
		// aged 25 sends {"realName":1,"age":25,"result":"onSuccess","adult":1}, a minor sends
		// adult 0, and a failure sends realName 0 with age 0.
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FastSdk.getRealNameAuth(mCocos2dxActivity, new RealNameAuthCallBack() {

					@Override
					public void onSuccess(Boolean isAdult, Integer age, String realName) {
						Log.v("getRealName", "onSuccess");
						// Adult status comes only from isAdult, not from age, so the age value is
						// passed through unchanged.
						if(isAdult == true)
						{
							setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":" + String.valueOf(age) + ",\"result\":\"onSuccess\",\"adult\":1}");
						}
						else
						{
							setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":" + String.valueOf(age) + ",\"result\":\"onSuccess\",\"adult\":0}");
						}
					}

					@Override
					public void onFail(String msg) {
						Log.v("getRealName", "onFail");
						setCCBelrevexSDKSpecialInvokeVar("{\"realName\":0,\"age\":0,\"result\":\"onFail\",\"adult\":0}");
					}

					@Override
					public void notSupport() {
						Log.v("getRealName", "notSupport");
						// SDK 不支持防报名，则按照调用成功18岁处理
						setCCBelrevexSDKSpecialInvokeVar("{\"realName\":1,\"age\":20,\"result\":\"notSupport\",\"adult\":1}");
					}

				}, true);
			}
		});
	}

	public static void specialInvoke(int methodCode) {
		// Outside the "belrevex" channel, or for a code the SDK does not report, nothing is invoked
		// and no value is sent to native.
		if (FastSdk.getChannelInfo().getChannel().equals("belrevex") && FastSdk.hasFunctionCode(methodCode))
		{
			switch (methodCode) {
			// Passes obj[0]'s text straight to native when the call succeeds with a non-null first
			// value; otherwise it sends the not-verified JSON.
			case 2: // 上报设备信息，获取实名认证标识
				FastSdk.invokeSpecialFunction(methodCode,
						new CommonCallback() {
							@Override
							public void process(int code, boolean success, Object... obj) {
								// 按实名认证结果上报，失败时按未实名处理
								if (success && obj != null && obj.length > 0 && obj[0] != null) {
									setCCBelrevexSDKSpecialInvokeVar(obj[0].toString());
								} else {
									setCCBelrevexSDKSpecialInvokeVar("{\"realName\":0,\"adult\":0}");
								}
							}
						});
				break;
			// On success obj[0] is forwarded as text; on failure the same not-verified JSON as
			// code 2 is sent.
			case 3: // 防报名
				FastSdk.invokeSpecialFunction(methodCode,
						new CommonCallback() {
							@Override
							public void process(int code, boolean success, Object... obj) {
								if (success) {
									setCCBelrevexSDKSpecialInvokeVar(obj[0].toString());
								} else {
									setCCBelrevexSDKSpecialInvokeVar("{\"realName\":0,\"adult\":0}");
								}
							}
						});
				break;
			// Codes the SDK supports other than 2 and 3 are accepted by the guard but invoke
			// nothing.
			default: break;
			}
		}
	}

	/**
	 * Returns true only when the channel offers account management and the account screen was
	 * requested; otherwise it does nothing and returns false.
	 */
	public static boolean accountManager() {
		if (FastSdk.hasAccountManage()) {
			FastSdk.accountManage(gContext, null);
			Log.e("accountManager ", " true");
			return true;
		}
		Log.e("accountManager ", " false");
		return false;
	}
}
