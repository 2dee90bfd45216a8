/*
 * Wraps the Shanyan one-key login SDK for sign-in by phone number. init runs the SDK setup, and
 * when setup returns 1022 it fetches the phone info, recording in Config whether quick login is
 * available and which number was found. Any other outcome sends a CustomerAction event through
 * FastSdk and calls back -1. quickLogin asks the SDK for an auth token and passes it to
 * AccessUserMgr on a background thread, while cancel and other failures go to the account listener
 * held by HLAccountSDK.
 */
package com.belrevex.access.account.shanyan;

import android.content.Context;

import com.dalverix.platform.library.AccessUserMgr;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;
import com.belrevex.access.account.common.Config;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.interf.CommonCallback;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneQuickLogin {

    public static PhoneQuickLogin phoneQuickLogin;



    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PhoneQuickLogin getInstance(Context context) {

        if (phoneQuickLogin == null) {
            phoneQuickLogin = new PhoneQuickLogin();
        }
        return phoneQuickLogin;
    }

    public void setDebug(boolean isDebug) {
        OneKeyLoginManager.getInstance().setDebug(isDebug);

    }

    public void init(Context context, String appid, final CommonCallback commonCallback) {
        // The pre-login timeout of 8 is set before init, so the getPhoneInfo call made after setup
        // runs under it.
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin(8);
        // The SDK receives the application context, not the context passed in by the caller.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), appid, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {

                Logger.i("" + code+ "   result==" + result);
                // Only code 1022 from setup leads to the phone lookup, and every other code takes
                // the failure branch below.
                if (code == 1022) {

                    //获取手机号
                    OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                        @Override
                        public void getPhoneInfoStatus(int code, String result) {
                            Logger.i("" + code+ "   result==" + result);
                            try {
                                // The result is parsed before the code is checked, so a result
                                // that is not JSON goes to the catch and calls back -1 whatever
                                // the code was.
                                JSONObject jsonObject=new JSONObject(result);
                                // On 1022 the number field is stored in Config and the callback
                                // receives 0 with an empty message.
                                if (code 	== 1022) {
                                    Config.hasShanYanLogin = true;
                                    Config.shanYanPhoneNum = jsonObject.getString("number");
                                    commonCallback.onResult(0, "");
                                }else {
                                    Config.hasShanYanLogin = false;
                                    // Tagged get_phonequick_failed with phylum 1.2 and the SDK
                                    // message, which sets it apart from the setup failure tagged
                                    // 1.1. If the message key is missing, the report is skipped
                                    // and the catch calls back -1.
                                    PlayerInfo playerInfo=new PlayerInfo();
                                    playerInfo.setExtendAction("get_phonequick_failed");
                                    playerInfo.setPhylum("1.2");
                                    playerInfo.setClassField(jsonObject.getString("message"));
                                    FastSdk.report(EventType.CustomerAction,playerInfo);
                                    //失败
                                    commonCallback.onResult(-1, "");
                                }

                            } catch (JSONException e) {
                                //失败
                                commonCallback.onResult(-1, "");
                                e.printStackTrace();
                            }
                        }
                    });
                } else {

                    // Setup failure: if the result is not JSON or has no message key, the report
                    // is skipped and -1 is still returned.
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String msg =  jsonObject.getString("message");
                        Config.hasShanYanLogin = false;
                        PlayerInfo playerInfo=new PlayerInfo();
                        playerInfo.setExtendAction("init_phonequick_failed");
                        playerInfo.setPhylum("1.1");
                        playerInfo.setClassField(msg);
                        FastSdk.report(EventType.CustomerAction,playerInfo);
                        commonCallback.onResult(-1, "");
                    } catch (JSONException e) {
                        //失败
                        commonCallback.onResult(-1, "");
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * The token request outcome goes to HLAccountSDK's listener on failure and to AccessUserMgr on
     * success.
     */
    public void quickLogin(Context context, QuickLoginListener quickLoginListener) {

        OneKeyLoginManager.getInstance().loginAuth(new LoginAuthListener() {
            @Override
            public void getLoginTokenStatus(int code, String result) {
                try {
                    if (code == 1000) {
                        JSONObject jsonObject=new JSONObject(result);
                        // optString returns an empty string when token is absent, so QuickPhone
                        // can receive an empty token.
                        String token =  jsonObject.optString("token");

                        Logger.i("code:"+code);
                        // QuickPhone runs on a cached thread-pool thread, not on the SDK callback
                        // thread.
                        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {

                                AccessUserMgr.userInstance().QuickPhone(token);
                            }
                        });


                    }else if (code == 1011) {
                        HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("login cancel");
                    }else {
                        HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("login failed");
                    }
                } catch (Exception e) {
                    // Reached when the result cannot be parsed; the exception message is passed on
                    // as the failure text.
                    e.printStackTrace();
                    //回调失败
                    HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed(e.getMessage());
                }

            }
        });

    }


    /**
     * Success callback with no arguments, taken by quickLogin as a parameter.
     */
    public interface QuickLoginListener {

        void onLoginSucc();
    }

}
