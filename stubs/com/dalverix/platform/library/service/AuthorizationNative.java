// Stand-in for the absent native platform core and its account server (a sign-in service): accounts, verify codes
// (written to the log, as there is no SMS), login history, sub-accounts and real name live in the app's files dir
// (access_core.json); each login goes through real name, then the sub-account choice, then LoginSuccess.
package com.dalverix.platform.library.service;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AuthorizationNative {
    // {nextUid, udid, accounts: [{uid, keys, passport, channelUid, token, pwd, realName, children}], history, session, sessionUid}
    static JSONObject store;
    // the account being logged in, or the logged-in one
    static volatile JSONObject current;
    private static volatile long chosen;
    private static JSONObject waitingRealName;
    private static boolean realNameClosed;
    // phone -> "code:expiry"
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void load() {
        if (store != null) {
            return;
        }
        try {
            store = JSON.parseObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.i(ConfigNative.TAG, "new account store");
        }
        if (store == null) {
            store = new JSONObject();
            store.put("nextUid", 10000001L);
            store.put("udid", UUID.randomUUID().toString());
            store.put("accounts", new JSONArray());
            store.put("history", new JSONArray());
        }
        current = byUid(store.getLongValue("session"));
    }

    private static File file() {
        return new File(ConfigNative.sandbox, "access_core.json");
    }

    static void save() {
        try {
            Files.write(file().toPath(), store.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(ConfigNative.TAG, "account store not saved: " + e);
        }
    }

    static JSONObject byUid(long uid) {
        for (Object item : store.getJSONArray("accounts")) {
            if (((JSONObject) item).getLongValue("uid") == uid) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject find(String key) {
        for (Object item : store.getJSONArray("accounts")) {
            if (((JSONObject) item).getJSONArray("keys").contains(key)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The account known by key, or a new one with one sub-account.
     */
    private static JSONObject account(String key, String passport, String channelUid) {
        JSONObject account = find(key);
        if (account != null) {
            return account;
        }
        long uid = nextUid();
        account = new JSONObject();
        account.put("uid", uid);
        account.put("keys", new JSONArray());
        account.getJSONArray("keys").add(key);
        account.put("passport", passport);
        account.put("channelUid", channelUid == null ? String.valueOf(uid) : channelUid);
        JSONObject child = new JSONObject();
        child.put("uid", nextUid());
        child.put("nickname", passport + "-1");
        account.put("children", new JSONArray());
        account.getJSONArray("children").add(child);
        store.getJSONArray("accounts").add(account);
        return account;
    }

    private static long nextUid() {
        long uid = store.getLongValue("nextUid");
        store.put("nextUid", uid + 1);
        return uid;
    }

    static int historyIndex(long uid) {
        JSONArray history = store.getJSONArray("history");
        for (int i = 0; i < history.size(); i++) {
            if (history.getLongValue(i) == uid) {
                return i;
            }
        }
        return -1;
    }

    static boolean owns(JSONObject account, long uid) {
        if (account.getLongValue("uid") == uid) {
            return true;
        }
        for (Object child : account.getJSONArray("children")) {
            if (((JSONObject) child).getLongValue("uid") == uid) {
                return true;
            }
        }
        return false;
    }

    private static String mask(String phone) {
        return phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static void fail(String message) {
        ConfigNative.ui.PopViewToast(message);
        ConfigNative.user.LoginFailed();
    }

    private static synchronized void loginCancelled() {
        waitingRealName = null;
        current = byUid(store.getLongValue("session"));
        ConfigNative.user.LoginFailed();
    }

    /**
     * The credentials are good: new token, then real name, sub-account choice and LoginSuccess.
     */
    private static synchronized void authed(JSONObject account) {
        current = account;
        chosen = account.getLongValue("uid");
        account.put("token", UUID.randomUUID().toString().replace("-", ""));
        save();
        if ("true".equals(ConfigNative.server("forceRealName")) && !account.containsKey("realName")) {
            waitingRealName = account;
            realNameClosed = false;
            DynamicNative.popDialog(DialogService.REAL_AUTH_NAME, null, () -> {
                realNameClosed = true;
                continueRealName();
            }, AuthorizationNative::loginCancelled);
            return;
        }
        chooseChild(account);
    }

    // the real-name screen sends both verified and finishDialog, in either order
    private static void continueRealName() {
        JSONObject account = waitingRealName;
        if (account != null && realNameClosed && account.containsKey("realName")) {
            waitingRealName = null;
            chooseChild(account);
        }
    }

    private static void chooseChild(JSONObject account) {
        if (account.getJSONArray("children").isEmpty()) {
            loginSuccess(account, chosen);
            return;
        }
        DynamicNative.popDialog(DialogService.CHILD_ACCOUNT, null, () -> loginSuccess(account, chosen),
                AuthorizationNative::loginCancelled);
    }

    private static synchronized void loginSuccess(JSONObject account, long uid) {
        long main = account.getLongValue("uid");
        int index = historyIndex(main);
        if (index >= 0) {
            store.getJSONArray("history").remove(index);
        }
        store.getJSONArray("history").add(0, main);
        store.put("session", main);
        store.put("sessionUid", uid);
        current = account;
        save();
        ConfigNative.user.LoginSuccess(userInfo(account, uid));
        DataNative.report("login", "", "userId:" + uid);
    }

    static UserInfo userInfo(JSONObject account, long uid) {
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setChannelUid(account.getString("channelUid"));
        info.setAccessToken(account.getString("token"));
        info.setChannel(ConfigNative.config.getString("channel"));
        return info;
    }

    static synchronized void removeHistory(long uid) {
        int index = historyIndex(uid);
        if (index >= 0) {
            store.getJSONArray("history").remove(index);
        }
        if (store.getLongValue("session") == uid) {
            store.put("session", 0);
        }
        save();
    }

    static synchronized void channelLogin(String uid, String token) {
        if (uid == null || token == null) {
            fail("渠道登录验证失败");
            return;
        }
        authed(account("channel:" + uid, uid, uid));
    }

    public static synchronized void deviceAuth() {
        authed(account("device:" + store.getString("udid"), "游客", null));
    }

    public static synchronized void phoneAuth(String phone, String code) {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null || code == null || !sent.startsWith(code + ":")
                || Long.parseLong(sent.substring(sent.indexOf(':') + 1)) < System.currentTimeMillis()) {
            fail("验证码错误或已过期");
            return;
        }
        codes.remove(phone);
        authed(account("phone:" + phone, mask(phone), null));
    }

    /**
     * An unknown user name is registered with the password.
     */
    public static synchronized void usernamePwdAuth(String username, String password) {
        if (username == null || password == null) {
            fail("请输入账号和密码");
            return;
        }
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((username + ":" + password).getBytes(StandardCharsets.UTF_8));
            hash = Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JSONObject account = find("user:" + username);
        if (account == null) {
            account = account("user:" + username, username, null);
            account.put("pwd", hash);
        } else if (!hash.equals(account.getString("pwd"))) {
            fail("账号或密码错误");
            return;
        }
        authed(account);
    }

    /**
     * The carrier token is Base64 of "appId:number:time" (see the one-key login stand-in).
     */
    public static synchronized void quickPhone(String token) {
        String phone = null;
        try {
            String[] parts = new String(Base64.decode(token, Base64.NO_WRAP), StandardCharsets.UTF_8).split(":");
            if (parts.length == 3 && parts[0].equals(ConfigNative.server("syAppId"))) {
                phone = parts[1];
            }
        } catch (Exception e) {
            Log.i(ConfigNative.TAG, "bad carrier token: " + e);
        }
        if (phone == null) {
            fail("一键登录失败");
            return;
        }
        authed(account("phone:" + phone, mask(phone), null));
    }

    public static void codeIdAuth(String username, String password) {
        usernamePwdAuth(username, password);
    }

    public static synchronized void channelAuth(int accountType, String openId, String accessToken) {
        if (openId == null || accessToken == null) {
            fail("第三方授权失败");
            return;
        }
        AccountType type = AccountType.accountTypeByType(accountType);
        authed(account("openId:" + accountType + ":" + openId, (type == null ? "" : type.name()) + "用户", openId));
    }

    public static synchronized void bindChannel(int accountType, String openId, String accessToken, Map<String, String> extra) {
        String key = "openId:" + accountType + ":" + openId;
        JSONObject account = current;
        boolean ok = account != null && openId != null && accessToken != null && find(key) == null;
        if (ok) {
            account.getJSONArray("keys").add(key);
            save();
        }
        ConfigNative.user.Binding(AccountType.accountTypeByType(accountType), ok);
    }

    /**
     * 0: the saved session, or the login screen; else the saved account with that uid.
     */
    public static synchronized void tokenAuth(long id) {
        if (id == 0) {
            JSONObject account = byUid(store.getLongValue("session"));
            if (account != null) {
                loginSuccess(account, store.getLongValue("sessionUid"));
            } else {
                ConfigNative.ui.ShowSDKView(store.getJSONArray("history").isEmpty()
                        ? SdkViewFlag.QUICK_PHONE_LOGIN : SdkViewFlag.ACCOUNT_LIST_LOGIN);
            }
            return;
        }
        if (historyIndex(id) < 0) {
            fail("账号已失效，请重新登录");
            return;
        }
        authed(byUid(id));
    }

    public static void tokenAuthAdvance(long id, String tag, String remark) {
        tokenAuth(id);
    }

    public static void loginFailure(String reason, String extra) {
        Log.i(ConfigNative.TAG, "login failure " + reason + " " + extra);
    }

    public static synchronized void verified(String name, String idCard) {
        JSONObject account = waitingRealName != null ? waitingRealName : current;
        if (account == null) {
            return;
        }
        if (name == null || !isIdCard(idCard)) {
            ConfigNative.ui.PopViewToast("姓名或身份证号有误");
            if (account == waitingRealName) {
                loginCancelled();
            }
            return;
        }
        account.put("realName", name);
        save();
        if (account == waitingRealName) {
            continueRealName();
        } else {
            ConfigNative.ui.PopViewToast("实名认证成功");
        }
    }

    // 18 characters with the GB 11643 check character
    private static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static void sendVerifyCode(String phone, int type) {
        if (phone == null) {
            ConfigNative.ui.PopViewToast("请输入手机号");
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code + ":" + (System.currentTimeMillis() + 5 * 60 * 1000));
        Log.i(ConfigNative.TAG, "verify code for " + phone + " (type " + type + "): " + code);
        ConfigNative.ui.PopViewToast("验证码已发送");
    }

    public static synchronized void logout() {
        store.put("session", 0);
        save();
        current = null;
        DataNative.report("logout", "", "");
        ConfigNative.user.Logout();
    }

    public static synchronized void switchAccount(long uid) {
        JSONObject account = current;
        if (account != null && owns(account, uid)) {
            chosen = uid;
        }
    }

    public static synchronized void mainAccount() {
        JSONObject account = current;
        if (account != null) {
            chosen = account.getLongValue("uid");
        }
    }

    public static synchronized void updatePassport(String passport) {
        JSONObject account = current;
        if (account != null) {
            account.put("passport", passport);
            save();
        }
    }

    /**
     * Switches the session to the main account or one of its sub-accounts.
     */
    public static synchronized void RefreshAccount(long uid) {
        JSONObject account = byUid(store.getLongValue("session"));
        if (account == null || !owns(account, uid)) {
            Log.i(ConfigNative.TAG, "RefreshAccount: " + uid + " is not the logged-in account");
            return;
        }
        store.put("sessionUid", uid);
        save();
        ConfigNative.user.RefreshUser(userInfo(account, uid));
    }
}
