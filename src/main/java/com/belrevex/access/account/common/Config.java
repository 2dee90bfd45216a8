/*
 * Holds process-wide static settings shared by the account screens: screen metrics, agreement and
 * page addresses, login-mode flags and the child account list. Most of them are filled in by
 * HLAccountSDK.init before the login screens read them.
 */
package com.belrevex.access.account.common;

import com.dalverix.platform.library.model.ChildAccount;

import java.util.List;

public class Config {
    public static int screenWidth;
    public static int screenHeight;
    public static int orientation;
    /**
     * Default address kept until HLAccountSDK.init overwrites it with the server's value.
     */
    public static String privacyAgreementUrl = "https://www.baidu.com";
    public static String userAgreementUrl = "https://www.baidu.com";

    public static String child = "https://www.baidu.com";
    public static String third = "https://www.baidu.com";
    public static boolean showBackBtn;
    /**
     * In login with QUICK_PHONE_LOGIN, true picks DefaultLoginFragment and false picks
     * LoginPhoneFragment.
     */
    public static boolean hasShanYanLogin;
    public static boolean isOnline;
    public static boolean isForcedRealName;
    public static String shanYanPhoneNum = "";
    public static boolean isShowFloatWindow = true;
    public static List<ChildAccount> childAccounts;
    public static final int WX_PERMISSIONS_CODE = 0x65;
}
