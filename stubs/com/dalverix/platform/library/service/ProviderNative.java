// Stand-in for the absent native platform core (its synchronous getters): answers from the loaded configuration,
// the account store and the open order; lists are fresh and never null.
package com.dalverix.platform.library.service;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderNative {

    public static List<Account> authVector() {
        List<Account> list = new ArrayList<>();
        for (Object uid : AuthorizationNative.store.getJSONArray("history")) {
            JSONObject item = AuthorizationNative.byUid(((Number) uid).longValue());
            Account account = new Account();
            account.setUid(item.getLongValue("uid"));
            account.setPassport(item.getString("passport"));
            list.add(account);
        }
        return list;
    }

    public static List<String> authType() {
        return new ArrayList<>(Arrays.asList(ConfigNative.server("authType").split(",")));
    }

    public static List<String> bindChannelType() {
        List<String> list = new ArrayList<>();
        JSONObject account = AuthorizationNative.current;
        if (account != null) {
            for (Object key : account.getJSONArray("keys")) {
                if (key.toString().startsWith("openId:")) {
                    list.add(key.toString().split(":")[1]);
                }
            }
        }
        return list;
    }

    public static String bindingDescription() {
        return ConfigNative.server("bindingDescription");
    }

    public static Map<String, String> accountIdInfo() {
        Map<String, String> map = new HashMap<>();
        JSONObject account = AuthorizationNative.current;
        if (account != null) {
            map.put("uid", account.getString("uid"));
            map.put("passport", account.getString("passport"));
        }
        return map;
    }

    public static int currentAccountType() {
        JSONObject account = AuthorizationNative.current;
        String key = account == null ? "" : account.getJSONArray("keys").getString(0);
        return key.startsWith("openId:") ? Integer.parseInt(key.split(":")[1]) : 0;
    }

    public static List<PayType> payType() {
        return PaymentNative.payTypes();
    }

    public static String payExtendInfo(String key) {
        String value = PaymentNative.extendInfo.get(key);
        return value == null ? "" : value;
    }

    public static String localConfigVal(String key) {
        return ConfigNative.section("local", key);
    }

    public static String serverDynamicVal(String key) {
        return ConfigNative.server(key);
    }

    public static String developVal(String key) {
        return ConfigNative.section("develop", key);
    }

    public static List<ChildAccount> accountChildren() {
        List<ChildAccount> list = new ArrayList<>();
        JSONObject account = AuthorizationNative.current;
        if (account != null) {
            for (Object item : account.getJSONArray("children")) {
                ChildAccount child = new ChildAccount();
                child.setUid(((JSONObject) item).getLongValue("uid"));
                child.setNickname(((JSONObject) item).getString("nickname"));
                list.add(child);
            }
        }
        return list;
    }

    public static String requestLocalizationDes(String key) {
        return ConfigNative.localization.getProperty(key, "");
    }

    public static String serverUserInfo() {
        JSONObject account = AuthorizationNative.current;
        long uid = AuthorizationNative.store.getLongValue("sessionUid");
        return account == null ? "" : JSONObject.toJSONString(AuthorizationNative.userInfo(account, uid));
    }

    public static void block(int blockType) {
        Log.i(ConfigNative.TAG, "block " + blockType);
    }
}
