/*
 * Checks input formats with fixed anchored regular expressions and looks up prompt texts. Each
 * validator returns false for null instead of throwing. getString prefers the localized text from
 * AccessFetchMgr and falls back to the built-in map.
 */
package com.belrevex.access.account.utils;

import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 输入校验与提示文字
 */
public class StringUtils {

    /**
     * Exactly eleven digits, the first being 1. For example "12345678901" matches, but
     * "+8612345678901" fails because of the prefix.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Four to six digits: "1234" and "123456" pass, while "123" and "1234567" fail.
     */
    private static final Pattern VCODE = Pattern.compile("^\\d{4,6}$");
    /**
     * Four to twenty ASCII letters, digits or underscores, with no other characters.
     */
    private static final Pattern PASSPORT = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    /**
     * Six to twenty characters, none of them whitespace, so a single space anywhere fails the
     * check.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("checkedPrivace", "请先阅读并同意隐私条款及用户协议");
        DEFAULTS.put("phoneError", "手机号码格式不正确");
        DEFAULTS.put("vcodeError", "验证码格式不正确");
        DEFAULTS.put("pwdError", "密码格式不正确");
        DEFAULTS.put("realNameError", "请输入真实姓名");
        DEFAULTS.put("idCardError", "请输入身份证号码");
        DEFAULTS.put("getVerifyCode", "获取验证码");
    }

    public static boolean isPhoneNum(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isValidateCode(String str) {
        return str != null && VCODE.matcher(str).matches();
    }

    public static boolean isPassport(String str) {
        return str != null && PASSPORT.matcher(str).matches();
    }

    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * 多语言配置中的提示文字，未配置时用默认文字
     */
    public static String getString(String key) {
        // A null or empty localized value counts as unconfigured. If the key is also absent from
        // DEFAULTS, the result is null.
        String value = AccessFetchMgr.fetchInstance().LocalizationDes(key);
        if (TextUtils.isEmpty(value)) {
            value = DEFAULTS.get(key);
        }
        return value;
    }
}
