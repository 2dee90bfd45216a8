/*
 * Reports game and SDK events to the Analysys analytics agent. A lazily created singleton keeps
 * the agent's init flag and the latest player context (uid, role, server, vip, channel, device
 * ids). The public track overload unpacks a NotifyDataAdv, refreshes that cached context, sets
 * user profile properties for some events, then builds an event map for the private track. Every
 * reporting method first checks that initConfig has run; until then it only logs and returns, so
 * initConfig must come first. The private track merges the common attributes from getAttribute and
 * drops empty entries before sending. gameTrack merges the attributes but sends the map
 * unfiltered.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.model.NotifyDataAdv;
import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyseSysUtil {
    private static final String TAG = "fangzhou----";
    private static AnalyseSysUtil mAnalySysUtil;
    /**
     * Static and public so fzInit can overwrite them from local config. Until then "0" is used,
     * and getAttribute adds each one as channelid or gameid whenever it is non-empty.
     */
    public static String mChannelId = "0";
    public static String mGameId = "0";
    private String mAndroidId;
    /**
     * Always "" because the constructor sets it and it is final. createRoleInfo still sends it
     * under appsflyer_id.
     */
    private final String mAppSflyerId;
    private String mChannel;
    /**
     * Reusable output buffer for deleteEmpty, cleared on every call, so a map returned by
     * deleteEmpty holds only the most recent call's entries.
     */
    private Map<String, Object> mData;
    /**
     * Set only by initConfig. While false, setUserProfile, createRoleInfo, track and gameTrack log
     * a message and send nothing.
     */
    private boolean mInitConfig;
    private String mOaid;
    private String mPackageBelong;
    private String mRoleId;
    private String mRoleLevel;
    private String mServerId;
    /**
     * Defaults to "200" and is replaced whenever incoming game data carries a String under
     * reportId.
     */
    private String mSnid;
    private String mUid;
    private String mVersionName;
    private String mVip;
    private String mhwAdChannel;

    public AnalyseSysUtil() {
        this.mInitConfig = false;
        this.mSnid = "200";
        this.mAppSflyerId = "";
        this.mPackageBelong = "";
        this.mhwAdChannel = "";
        this.mData = new HashMap<>();
    }

    /**
     * Double-checked lazy creation: the null test is repeated inside the class lock so two threads
     * racing on the first call create a single instance.
     */
    public static AnalyseSysUtil getInstance() {
        if (mAnalySysUtil == null) {
            synchronized (AnalyseSysUtil.class) {
                if (mAnalySysUtil == null) {
                    mAnalySysUtil = new AnalyseSysUtil();
                }
            }
        }
        return mAnalySysUtil;
    }

    /**
     * The flag is set only after init and setUploadURL return, so an exception from the agent
     * leaves every reporting method disabled. The caller in FzDataReport passes 0 as the debug
     * mode.
     */
    public void initConfig(Context mContext, String mAppKey, String mUploadUrl, int mDebugMode) {
        AnalysysAgent.setDebugMode(mContext, mDebugMode);
        AnalysysConfig config = new AnalysysConfig();
        config.setAppKey(mAppKey);
        config.setAutoProfile(true);
        config.setAutoTrackCrash(true);
        config.setAutoTrackDeviceId(true);
        AnalysysAgent.init(mContext, config);
        AnalysysAgent.setUploadURL(mContext, mUploadUrl);
        this.mInitConfig = true;
    }

    /**
     * Sets one profile property; the public track overload uses it for level_up with the cached
     * role level.
     */
    public void setUserProfile(Context mActivity, String mType, Object mValue) {
        if (!this.mInitConfig) {
            Logger.data("fangzhou----", "analysysAgent don't init or parameter not configured");
            return;
        }
        Logger.data("fangzhou----", "用户属性设置 key:" + mType + ",value:" + mValue);
        AnalysysAgent.profileSet(mActivity, mType, mValue);
    }

    /**
     * Sets several profile properties in one call; the map is logged as JSON before it is handed
     * to the agent.
     */
    public void setUserProfile(Context mActivity, Map<String, Object> maps) {
        if (!this.mInitConfig) {
            Logger.data("fangzhou----", "analysysAgent don't init or parameter not configured");
            return;
        }
        Logger.data("fangzhou----", "用户属性设置:" + JSON.toJSONString(maps));
        AnalysysAgent.profileSet(mActivity, maps);
    }

    /**
     * Builds the role's first profile on create_role. install_date is the current time in
     * milliseconds as a decimal string, and a null or empty server id becomes "". role_id and
     * install_creative are passed as cached, so they may be null if no data set them yet.
     */
    private void createRoleInfo(Context mActivity) {
        if (!this.mInitConfig) {
            Logger.data("fangzhou----", "analysysAgent don't init or parameter not configured");
            return;
        }
        Map<String, Object> roleInfo = new HashMap<>();
        roleInfo.put("role_id", this.mRoleId);
        roleInfo.put("server", TextUtils.isEmpty(this.mServerId) ? "" : this.mServerId);
        roleInfo.put("install_date", "" + System.currentTimeMillis());
        roleInfo.put("install_creative", this.mChannel);
        roleInfo.put("snid", this.mSnid);
        roleInfo.put("gameid", mGameId);
        roleInfo.put("appsflyer_id", this.mAppSflyerId);
        setUserProfile(mActivity, roleInfo);
    }

    /**
     * Mutates the caller's map: attributes are merged in and overwrite keys the event already had.
     * For example, an event with snid "x" leaves with the cached snid. The merged map is then
     * filtered by deleteEmpty before sending.
     */
    private void track(Context mContext, String mEventName, Map<String, Object> mEventValue) {
        if (!this.mInitConfig) {
            Logger.data("fangzhou----", "analysysAgent don't init or parameter not configured");
            return;
        }
        mEventValue.putAll(getAttribute(mContext));
        Map<String, Object> mEventValue2 = deleteEmpty(mEventValue);
        Logger.data("fangzhou----", "用户通用事件报送 action:" + mEventName + ", values:" + JSON.toJSONString(mEventValue2));
        AnalysysAgent.track(mContext, mEventName, mEventValue2);
    }

    /**
     * Unlike the private track, this path does not run deleteEmpty, so null or blank values reach
     * the agent. It also writes the attributes into the caller's own map.
     */
    public synchronized void gameTrack(Context mContext, String mEventName, Map<String, Object> mEventValue) {
        if (!this.mInitConfig) {
            Logger.data("fangzhou----", "analysysAgent don't init or parameter not configured");
            return;
        }
        mEventValue.putAll(getAttribute(mContext));
        Logger.data("fangzhou----", "gameDataToFz action:" + mEventName + ", values:" + JSON.toJSONString(mEventValue));
        AnalysysAgent.track(mContext, mEventName, mEventValue);
    }

    // Drops entries with an empty key, a null value or a blank string value
    private Map<String, Object> deleteEmpty(Map<String, Object> valuesMap) {
        // The buffer is cleared first so entries from the previous event do not leak into this
        // one.
        this.mData.clear();
        try {
            for (Map.Entry<String, Object> entry : valuesMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!(TextUtils.isEmpty(key) || value == null)) {
                    // Only String values are trimmed and tested. For example, "  " is dropped,
                    // while Integer 0 or Boolean false is kept because non-strings are checked
                    // only for null.
                    if (!(value instanceof String) || !TextUtils.isEmpty(String.valueOf(value).trim())) {
                        this.mData.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If iteration fails, the original unfiltered map is returned instead of a partial
            // result.
            return valuesMap;
        }
        return this.mData;
    }

    /**
     * Builds the properties attached to every tracked event. sdk_version is always present and
     * falls back to "1.0"; every other key is added only when its source value is non-empty.
     */
    private Map<String, String> getAttribute(Context mActivity) {
        Map<String, String> attribute = new HashMap<>();
        String appsflyerId = "";
        String sdkVersion = VersionUtils.getSdkVersion(mActivity);
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = "1.0";
        }
        attribute.put("sdk_version", sdkVersion);
        // The version name is looked up once and cached in the field. If the lookup yields "", it
        // is retried on the next event.
        if (TextUtils.isEmpty(this.mVersionName)) {
            this.mVersionName = getVersionName(mActivity);
        }
        if (!TextUtils.isEmpty(this.mVersionName)) {
            attribute.put("game_version", this.mVersionName);
        }
        if (!TextUtils.isEmpty(this.mUid)) {
            attribute.put("belrevex_id", "" + this.mUid);
        }
        if (!TextUtils.isEmpty(this.mSnid)) {
            attribute.put("snid", this.mSnid);
        }
        if (!TextUtils.isEmpty(mGameId)) {
            attribute.put("gameid", mGameId);
        }
        String packageName = getPackageName(mActivity);
        if (!TextUtils.isEmpty(packageName)) {
            attribute.put("package_name", packageName);
        }
        if (!TextUtils.isEmpty(this.mChannel)) {
            attribute.put("channel", this.mChannel);
        }
        if (!TextUtils.isEmpty(mChannelId)) {
            attribute.put("channelid", mChannelId);
        }
        if (!TextUtils.isEmpty(appsflyerId)) {
            attribute.put("appsflyer_id", appsflyerId);
        }
        if (!TextUtils.isEmpty(this.mPackageBelong)) {
            attribute.put("package_belong", this.mPackageBelong);
        }
        if (!TextUtils.isEmpty(this.mhwAdChannel)) {
            attribute.put("huawei_Adchanel", this.mhwAdChannel);
        }
        if (!TextUtils.isEmpty(this.mAndroidId)) {
            attribute.put("androidid", this.mAndroidId);
        }
        if (!TextUtils.isEmpty(this.mOaid)) {
            attribute.put("oaid", this.mOaid);
        }
        return attribute;
    }

    /**
     * Asks the package manager about the app's own package. On NameNotFoundException it returns
     * "", which makes getAttribute omit package_name.
     */
    private String getPackageName(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        String packageName = "";
        try {
            packageName = packageManager.getPackageInfo(mContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Same lookup as getPackageName, but returns versionName; it is "" when the package is not
     * found.
     */
    private String getVersionName(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Entry point for platform notifications. It first refreshes cached fields from the game data
     * map, then handles role events (create_role, level_up, enter_server) separately from all
     * other events. Each path ends in the private track.
     */
    public void track(Context context, String mEventName, NotifyDataAdv mNotifyData) {
        Map<String, Object> mEventValue = mNotifyData.getGameDataAdv();
        // Each cached field changes only when the key holds a String. A missing key or a value of
        // another type keeps the previous value, so state carries over between events.
        Object packName = mEventValue.get("package_belong");
        if (packName instanceof String) {
            this.mPackageBelong = String.valueOf(packName);
        }
        Object androidId = mEventValue.get("androidid");
        if (androidId instanceof String) {
            this.mAndroidId = String.valueOf(androidId);
        }
        Object oaid = mEventValue.get("oaid");
        if (oaid instanceof String) {
            this.mOaid = String.valueOf(oaid);
        }
        Object snid = mEventValue.get("reportId");
        if (snid instanceof String) {
            this.mSnid = String.valueOf(snid);
        }
        String channel = mNotifyData.getAdChannel();
        if (!TextUtils.isEmpty(channel)) {
            this.mChannel = channel;
        }
        if (mEventName.equals(AnalyseUserInfo.CREATE_ROLE) || mEventName.equals(AnalyseUserInfo.LEVEL_UP) || mEventName.equals(AnalyseUserInfo.ENTER_SERVER)) {
            this.mRoleId = mNotifyData.getRoleId();
            String roleLevel = mNotifyData.getRoleLevel();
            // Role level and vip are normalised to "" here, while the role id and server id are
            // stored as received and may be null.
            this.mRoleLevel = TextUtils.isEmpty(roleLevel) ? "" : roleLevel;
            String vip = mNotifyData.getVip();
            this.mVip = TextUtils.isEmpty(vip) ? "" : vip;
            this.mServerId = mNotifyData.getServerId();
            String roleName = mNotifyData.getRoleName();
            String roleNameValue = TextUtils.isEmpty(roleName) ? "" : roleName;
            // 0: create_role, 1: level_up, 2: enter_server
            int c = -1;
            // The hash narrows the choice and equals confirms it, so a different name with the
            // same hash leaves c at -1. The enclosing condition already guarantees one of the
            // three names matches.
            int hashCode = mEventName.hashCode();
            if (hashCode != -2131625674) {
                if (hashCode != -514178422) {
                    if (hashCode == -493627943 && mEventName.equals(AnalyseUserInfo.CREATE_ROLE)) {
                        c = 0;
                    }
                } else if (mEventName.equals(AnalyseUserInfo.ENTER_SERVER)) {
                    c = 2;
                }
            } else if (mEventName.equals(AnalyseUserInfo.LEVEL_UP)) {
                c = 1;
            }
            // Each role event updates a different profile: create_role writes the full role
            // profile, level_up writes the level, and enter_server writes role name and vip.
            if (c == 0) {
                createRoleInfo(context);
            } else if (c == 1) {
                setUserProfile(context, AnalyseUserInfo.LEVEL_UP, this.mRoleLevel);
            } else if (c == 2) {
                Map<String, Object> values = new HashMap<>();
                values.put(AnalyseUserInfo.ROLE_NAME, roleNameValue);
                values.put(AnalyseUserInfo.VIP_LEVEL, this.mVip);
                setUserProfile(context, values);
            }
            // Every role event is also tracked with the cached role fields. Null entries such as
            // an unset server id are removed by deleteEmpty before sending.
            Map<String, Object> roleValues = new HashMap<>();
            roleValues.put("role_id", this.mRoleId);
            roleValues.put("zone_id", this.mServerId);
            roleValues.put(AnalyseUserInfo.VIP_LEVEL, this.mVip);
            roleValues.put("role_level", this.mRoleLevel);
            getInstance().track(context, mEventName, roleValues);
        } else {
            // Non-role events start from an empty map. open_app, invoke_login and login therefore
            // send only the common attributes.
            boolean mResult = mNotifyData.isResult();
            HashMap<String, Object> mEventValue2 = new HashMap<>();
            // Tested on the extend action before the event name. An empty udid, a non-String value
            // or the literal text "null" in any letter case all alias the user to "".
            if ("open_app".equals(mNotifyData.getExtendAction())) {
                Object udidDate = mEventValue.get("udid");
                String udid = udidDate instanceof String ? String.valueOf(udidDate) : "";
                if (TextUtils.isEmpty(udid) || "null".equalsIgnoreCase(udid)) {
                    Logger.i("注意：udid是null或'null'");
                    AnalysysAgent.alias(context, "");
                } else {
                    Logger.i("udid：" + udid);
                    AnalysysAgent.alias(context, udid);
                }
            } else if (mEventName.equals(AnalyseUserInfo.START_PAY) || mEventName.equals("prepay") || mEventName.equals("prepay_failed")) {
                String price = mNotifyData.getPrice();
                long price_Long = 0;
                try {
                    // The price must be a whole number. For example, "600" gives 600, while
                    // "6.99", "" or null fail to parse and send 0.
                    price_Long = Long.parseLong(price);
                } catch (Exception e) {
                }
                mEventValue2.put("price", Long.valueOf(price_Long));
                if (mEventName.equals("prepay_failed")) {
                    String mReason = mNotifyData.getReason();
                    if (mReason.isEmpty()) {
                        mEventValue2.put("fail_reason", "");
                    } else {
                        mEventValue2.put("fail_reason", mReason);
                    }
                }
                // Adds the cached role context plus item id, name and a count of 1 from
                // getPayData.
                mEventValue2.putAll(getPayData(mNotifyData));
            } else if (mEventName.equals("invoke_login")) {
                Map<String, Object> values = new HashMap<>();
                // Records the login time in milliseconds as a string in the profile. The event
                // itself carries only the common attributes.
                values.put(AnalyseUserInfo.LAST_LOGIN_DATE, System.currentTimeMillis() + "");
                setUserProfile(context, values);
            } else if (mEventName.equals("login")) {
                // The uid is stored before tracking, so this login event and later ones carry
                // belrevex_id.
                this.mUid = mNotifyData.getUserId();
            } else if (mEventName.equals("payment") || mEventName.equals("payment_failed")) {
                String mReason = mNotifyData.getReason();
                if (mReason.isEmpty()) {
                    mEventValue2.put("fail_reason", "");
                } else {
                    mEventValue2.put("fail_reason", mReason);
                }
                mEventValue2.put("currency", mNotifyData.getCurrency());
                String price = mNotifyData.getPrice();
                long price_Long = 0;
                try {
                    price_Long = Long.parseLong(price);
                } catch (Exception e) {
                }
                mEventValue2.put("price", Long.valueOf(price_Long));
                Map<String, Object> mMap = new HashMap<>();
                // Success requires a true result and the event name "payment". The same parsed
                // price then goes into first_pay_amount, first_day_pay and total_payment; for
                // example, price "30" sets all three to 30.
                if (mResult && !mEventName.equals("payment_failed")) {
                    mEventValue2.put("pay_status", "success");
                    mMap.put(AnalyseUserInfo.FIRST_PAY_TIME, System.currentTimeMillis() + "");
                    mMap.put(AnalyseUserInfo.FIRST_PAY_AMOUNT, Long.valueOf(price_Long));
                    mMap.put(AnalyseUserInfo.FIRST_DAY_PAY, Long.valueOf(price_Long));
                    mMap.put(AnalyseUserInfo.TOTAL_PAYMENT, Long.valueOf(price_Long));
                    setUserProfile(context, mMap);
                } else {
                    mEventValue2.put("pay_status", "fail");
                }
                // The provider comes from the game's payType and becomes "" when it is missing or
                // not a String.
                Object payType = mEventValue.get("payType");
                if (payType instanceof String) {
                    mEventValue2.put("provider", payType);
                } else {
                    mEventValue2.put("provider", "");
                }
                mEventValue2.put(AnalyseUserInfo.TRANSACTIONID, mNotifyData.getOrderId());
                mEventValue2.putAll(getPayData(mNotifyData));
            } else if (mEventName.equals("huawei_ad")) {
                Object pck = mEventValue.get(AnalyseUserInfo.HUAWEIADCHANNEL);
                if (pck instanceof String) {
                    // Caching the channel here makes getAttribute attach huawei_Adchanel to this
                    // and every later event.
                    this.mhwAdChannel = String.valueOf(pck);
                }
                mEventValue2.putAll(mEventValue);
            } else {
                // Any other event forwards the game's own entries. They are copied into a new map,
                // so the attribute merge in track does not touch the game's map.
                mEventValue2.putAll(mEventValue);
            }
            getInstance().track(context, mEventName, mEventValue2);
        }
    }

    /**
     * Pay events reuse the role state cached by earlier role events; fields stay null until a role
     * event has set them. item_count is fixed at 1.
     */
    private Map<String, Object> getPayData(NotifyDataAdv mNotifyData) {
        Map<String, Object> values = new HashMap<>();
        values.put("role_id", this.mRoleId);
        values.put("role_level", this.mRoleLevel);
        values.put(AnalyseUserInfo.VIP_LEVEL, this.mVip);
        values.put("zone_id", this.mServerId);
        values.put(AnalyseUserInfo.ITEM_ID, mNotifyData.getItemId());
        values.put(AnalyseUserInfo.ITEM_NAME, mNotifyData.getItemName());
        values.put(AnalyseUserInfo.ITEM_COUNT, Integer.valueOf(1));
        return values;
    }
}
