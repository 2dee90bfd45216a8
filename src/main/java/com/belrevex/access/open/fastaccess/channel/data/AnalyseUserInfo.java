/*
 * Holds the property keys and event names shared by the analytics code. The event-name constants
 * are compared against incoming actions, and the others name event properties and profile fields.
 * Several of the same strings are also written as literals in AnalyseSysUtil, for example
 * "package_belong" and "role_id", so a changed value here would no longer match those literals.
 */
package com.belrevex.access.open.fastaccess.channel.data;

public class AnalyseUserInfo {
    public static final String ANDROIDID = "androidid";
    public static final String APPSFLYER_ID = "appsflyer_id";
    public static final String CHANNEL = "channel";
    public static final String CHANNELID = "channelid";
    public static final String CREATE_ROLE = "create_role";
    public static final String CURRENCY = "currency";
    public static final String ENTER_SERVER = "enter_server";
    public static final String FAIL_REASON = "fail_reason";
    public static final String FIRST_DAY_PAY = "first_day_pay";
    public static final String FIRST_PAY_AMOUNT = "first_pay_amount";
    public static final String FIRST_PAY_TIME = "first_pay_time";
    public static final String GAMEID = "gameid";
    public static final String GAME_VERSION = "game_version";
    public static final String BELREVEX_ID = "belrevex_id";
    /**
     * The same spelling is used to read the channel from huawei_ad game data and, as a literal, to
     * write it back in getAttribute.
     */
    public static final String HUAWEIADCHANNEL = "huawei_Adchanel";
    public static final String INSTALL_CREATIVE = "install_creative";
    public static final String INSTALL_DATE = "install_date";
    public static final String ITEM_COUNT = "item_count";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String LAST_LOGIN_DATE = "last_login_date";
    /**
     * Serves both as an event name and as the profile key that stores the role level.
     */
    public static final String LEVEL_UP = "level_up";
    public static final String OAID = "oaid";
    public static final String PACKAGE_BELONG = "package_belong";
    public static final String PACKAGE_NAME = "package_name";
    public static final String PAYMENT = "payment";
    public static final String PAY_STATUS = "pay_status";
    public static final String PRICE = "price";
    public static final String PROVIDER = "provider";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_LEVEL = "role_level";
    public static final String ROLE_NAME = "role_name";
    public static final String SDK_VERSION = "sdk_version";
    public static final String SERVER = "server";
    public static final String SNID = "snid";
    /**
     * Grouped in AnalyseSysUtil with the literals "prepay" and "prepay_failed", which get the same
     * price and pay-data handling.
     */
    public static final String START_PAY = "start_pay";
    public static final String TOTAL_PAYMENT = "total_payment";
    public static final String TRANSACTIONID = "transactionid";
    public static final String VIP_LEVEL = "vip_level";
    public static final String ZONE_ID = "zone_id";
}
