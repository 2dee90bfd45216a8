/*
 * Bridges the underlying FastSdk to the game's callback interfaces. Building the single instance
 * installs system, account, payment and share listeners on FastSdk's static fields, so getInstance
 * must run before the SDK delivers any event. The game registers its callbacks separately, and
 * each listener reads the current callback field when an event arrives and skips delivery when
 * that field is null. The channel id saved on init success is shared state that login success
 * depends on, and the share type saved by share decides which share results are forwarded. report
 * turns a flat key map into a PlayerInfo and an event type for FastSdk.report.
 */
package com.belrevex.open.fastaccess.channel;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertMaker {
	private static final String TAG = "ConvertMaker";
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * before construction has finished.
	 */
	private static volatile ConvertMaker mConvertMaker;
	private InitCallback mInitCallback;
	private ExitCallback mExitCallback;
	private PayCallback mPayCallback;
	private ProductCallback mProductCallback;
	private com.belrevex.open.fastaccess.channel.callback.LoginCallback mLoginCallback;
	private FacebookShareCallback mShareCallback;
	/**
	 * Stays 0 until onInitSuccess stores the SDK's channel id, and login success treats 0 as an
	 * error.
	 */
	private int mChannelId;
	/**
	 * Set by share and read by the share listener, so only results of the most recent share call
	 * are judged.
	 */
	ShareType mShareType;
	public ChannelInfo mChannelInfo;
	
	/**
	 * The outer null check skips locking once the instance exists, and the inner check stops two
	 * threads that both saw null from each building one.
	 */
	public static ConvertMaker getInstance(){
		if(mConvertMaker == null){
			synchronized (ConvertMaker.class) {
				if(mConvertMaker == null){
					mConvertMaker = new ConvertMaker();
				}
			}
		}
		return mConvertMaker;
	}
	
	public void registerInitCallback(InitCallback callback){
		mInitCallback = callback;
	}
	
	public void registerExitCallback(ExitCallback callback){
		mExitCallback = callback;
	}
	
	public void registerPayCallback(PayCallback callback){
		mPayCallback = callback;
	}
	
	public void registerProductCallback(ProductCallback callback){
		mProductCallback = callback;
	}
	
	public void registerLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback callback) {
		mLoginCallback = callback;
	}
	
	public void registerShareCallback(FacebookShareCallback callback) {
		mShareCallback = callback;
	}

    public com.belrevex.open.fastaccess.channel.callback.LoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    /**
     * Private, so the listeners are installed once; building a second instance would overwrite
     * FastSdk's listener fields.
     */
    private ConvertMaker(){
		listenSDK();
	}
	
	private void listenSDK(){
		LogUtils.i(TAG, "register listener");
		com.belrevex.access.open.fastaccess.channel.FastSdk.hlSystemListener = new HLSystemListener() {
			
			@Override
			public void onInitSuccess(InitResult result) {
				LogUtils.i(TAG,"onInitSuccess:"+ JSON.toJSONString(result));
				// A fresh ChannelInfo replaces the previous one on every init success, so
				// mChannelInfo stays null until the first success arrives.
				mChannelInfo = new ChannelInfo();
				
				JSONObject jsonInit = new JSONObject();
				String channelName = result.getChannel();
				mChannelInfo.setChannel(channelName);
				
				jsonInit.put("channel", channelName);
				mChannelId = result.getChannelId();
				jsonInit.put("channelId", mChannelId);
				mChannelInfo.setId(mChannelId);
				// The SDK's game id is published to the game as productId, both in ChannelInfo and
				// in the JSON below.
				int productId = result.getGameId();
				mChannelInfo.setProductId(productId);
				jsonInit.put("productId", productId);

				// For channel "x", channel id 5 and game id 7, the game receives a JSON object
				// string with channel "x", channelId 5 and productId 7, and the same string is
				// kept in ChannelInfo.
				String initParams = jsonInit.toJSONString();
				mChannelInfo.setInitParams(initParams);

				if(mInitCallback != null){
					mInitCallback.onInitSuccess(initParams);
				}
			}
			
			@Override
			public void onInitFailed(String msg) {
				if(mInitCallback != null){
					mInitCallback.onInitFail(msg);
				}
			}

            @Override
            public void onCustomExit() {
                if(mExitCallback != null){
                    // The SDK gives no message for a custom exit, so an empty string is passed on.
                    mExitCallback.onCustomExit("");
                }
            }

            @Override
            public void onUpdate(String url) {
                
            }

            @Override
            public void onExitSuccess(String msg) {
                if(mExitCallback != null){
                    mExitCallback.onExitSuccess(msg);
                }
            }
		};
		
		com.belrevex.access.open.fastaccess.channel.FastSdk.hlAccountListener = new HLAccountListener() {
			
			@Override
			public void onLoginSuccess(com.belrevex.access.open.fastaccess.channel.result.LoginResult result) {
				// the result carries the access token, so only non-secret fields are logged
				LogUtils.i(TAG,"loginResult uid:"+result.getUid()+",channel:"+result.getChannel());
				if(mLoginCallback != null) {
					UserLoginResponse ulr = new UserLoginResponse();
					ulr.setUid(result.getUid());
					
					// A channel id of 0 means init success has not stored a real id, so login is
					// reported as failed with a fixed message instead of passing on a token the
					// server could not attribute.
					if (mChannelId != 0) {
						JSONObject json = new JSONObject();
						json.put("token", result.getAccessToken());
						json.put("channelId", mChannelId);
						// The SDK token and channel id are wrapped in a JSON object and
						// Base64-encoded; Android's DEFAULT flag adds line breaks every 76
						// characters and a trailing newline, and these stay in the string the game
						// receives.
						byte[] encode = Base64.encode(json.toJSONString().getBytes(),Base64.DEFAULT);
						ulr.setAccessToken(new String(encode));
					} else {
						LogUtils.e("channelId is 0!");
						mLoginCallback.onLoginFailed("数据异常, 请检查返回参数");
						return;
					}
					
					ulr.setChannel(result.getChannel());
					ulr.setChannelUid(result.getChannelUid());
					ulr.setNickName(result.getNickName());
					Map<String, Object> extendInfo = ulr.getExtendInfo();
                    if (extendInfo == null) {
                        extendInfo = new HashMap<String, Object>();
                    }
                    extendInfo.put("serverArea", result.getServerArea());
                    // isNew is always set to true, whatever the SDK result says.
                    extendInfo.put("isNew", true);
                    ulr.setExtendInfo(extendInfo);
					
					mLoginCallback.onLoginSuccess(ulr);
				}
			}

			@Override
			public void onLoginFailed(String msg) {
				if(mLoginCallback != null) {
					mLoginCallback.onLoginFailed(msg);
				}
			}

			@Override
			public void onRefreshUser(com.belrevex.access.open.fastaccess.channel.result.LoginResult result) {
				
			}

			@Override
			public void onLogout(Object... args) {
				if(mLoginCallback != null) {
					mLoginCallback.onLogout(args);
				}
			}
		};
		
		com.belrevex.access.open.fastaccess.channel.FastSdk.hlPaymentListener = new HLPaymentListener() {
			
			@Override
			public void onQuerySuccess(List<GoodsInfo> goodsInfos) {
				if(mProductCallback != null){
					List<PayProduct> productsList = new ArrayList<PayProduct>();
					// Each SDK goods entry becomes one PayProduct in the same order.
					for(GoodsInfo info : goodsInfos){
						PayProduct tmp = new PayProduct();
						tmp.setItemId(info.getItemId());
						tmp.setPrice(info.getItemPrice());
						tmp.setPriceTag(info.getShowTag());
						// The local-price field carries the item name, not a price.
						tmp.setPriceLocal(info.getItemName());
						productsList.add(tmp);
					}
					mProductCallback.onProductInfo(productsList);
				}
			}
			
			@Override
			public void onPaySuccess(String msg) {
				if(mPayCallback != null){
					mPayCallback.onSuccess(msg);
				}
			}
			
			@Override
			public void onPayFailed(String msg) {
				if(mPayCallback != null){
					mPayCallback.onFail(msg);
				}
			}
		};
		
		com.belrevex.access.open.fastaccess.channel.FastSdk.hlShareListener = new HLShareListener() {
			@Override
			public void onShareSuccess() {
				// Share results are dropped unless the last share call used the Facebook type and
				// a share callback is registered.
				if (mShareType == ShareType.FACEBOOK && mShareCallback != null) {
					mShareCallback.onSuccess("");
				}		
			}
			
			@Override
			public void onShareFailed(String msg) {
				if (mShareType == ShareType.FACEBOOK && mShareCallback != null) {
					mShareCallback.onError(msg);
				}
			}
		};
	}

	/**
	 * Mutates the caller's map: each known key is removed once read, so whatever remains becomes
	 * the extra string.
	 */
	public void report(Map<String, String> userInfo) {
		if (userInfo == null) {
			return;
		}
		LogUtils.i(TAG,"userInfo report:"+JSON.toJSONString(userInfo));
		
		PlayerInfo info = new PlayerInfo();
		// Each value is read through getObj before its key is removed, so a missing or empty entry
		// becomes "" rather than null.
		String action = getObj(userInfo,"ACTION");
		userInfo.remove("ACTION");
		info.setRoleId(getObj(userInfo,"ROLE_ID"));
		userInfo.remove("ROLE_ID");
		info.setRoleName(getObj(userInfo,"ROLE_NAME"));
		userInfo.remove("ROLE_NAME");
		info.setRoleLevel(getObj(userInfo,"ROLE_LEVEL"));
		userInfo.remove("ROLE_LEVEL");
		info.setZoneId(getObj(userInfo,"ZONE_ID"));
		// ZONE_ID and ZONE_NAME each fill both the zone and the server fields, so the key is
		// removed only after both reads.
		info.setServerId(getObj(userInfo,"ZONE_ID"));
		userInfo.remove("ZONE_ID");
		info.setZoneName(getObj(userInfo,"ZONE_NAME"));
		info.setServerName(getObj(userInfo,"ZONE_NAME"));
		userInfo.remove("ZONE_NAME");
		info.setBalance(getObj(userInfo,"BALANCE"));
		userInfo.remove("BALANCE");
		info.setVip(getObj(userInfo,"VIP"));
		userInfo.remove("VIP");
		info.setPartyName(getObj(userInfo,"PARTY_NAME"));
		userInfo.remove("PARTY_NAME");
		info.setClassField(getObj(userInfo,"CLASSFIELD"));
		userInfo.remove("CLASSFIELD");
		info.setPhylum(getObj(userInfo,"PHYLUM"));
		userInfo.remove("PHYLUM");
		// The leftover entries are flattened by stripping braces and quotes from their JSON, so a
		// remaining map {"a":"1","b":"2"} becomes a:1,b:2.
		if (!userInfo.isEmpty()) {
			String jsonString = JSON.toJSONString(userInfo);
			String extra = jsonString.replaceAll("[{\\}]", "").replaceAll("\"", "");
			LogUtils.i(TAG,"extra:"+extra);
			info.setExtra(extra);
		}
		info.setExtendAction(action);
		EventType eventType = EventType.CustomerAction;
		// action is never null here because getObj returns "" for a missing ACTION, and any value
		// other than "1", "2" or "3" stays CustomerAction.
		switch (action) {
		case "1":
			eventType = EventType.EnterServer;
			break;
		case "2":
			eventType = EventType.LevelUp;
			break;
		case "3":
			eventType = EventType.CreateRole;
			break;
		}
		com.belrevex.access.open.fastaccess.channel.FastSdk.report(eventType,info);
	}

	/**
	 * Returns "" for both a missing key and an empty value, so PlayerInfo fields are never set to
	 * null.
	 */
	private String getObj(Map<String,String> map,String key){
		String value = map.get(key);
		return TextUtils.isEmpty(value)?"":value;
	}

	public void share(ShareType shareType, ShareType.ChildType childType, ShareParams params) {
		// Recorded before the SDK call, so a share result delivered during that call is already
		// checked against this type.
		mShareType = shareType;
		com.belrevex.access.open.fastaccess.channel.FastSdk.share(shareType, childType, params);
	}
}
