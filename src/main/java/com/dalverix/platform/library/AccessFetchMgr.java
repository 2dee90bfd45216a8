/*
 * Reads account, payment, configuration and localization data from the ProviderNative bridge for
 * Java callers, through one lazily created shared instance. Most methods return the native result
 * unchanged. The key-based lookups first reject a null or empty key by logging and returning ""
 * without calling native code, and Block skips the NO_BLOCK case.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.BlockType;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.ProviderNative;
import com.dalverix.platform.library.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AccessFetchMgr extends BaseManager {
    private static AccessFetchMgr instance;

    private AccessFetchMgr() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AccessFetchMgr fetchInstance() {
        if (instance == null) {
            instance = new AccessFetchMgr();
        }

        return instance;
    }

    public List<Account> AuthVector() {
        return ProviderNative.authVector();
    }

    public List<String> AuthType() {
        return ProviderNative.authType();
    }

    public List<String> BindChannelType() {
        return ProviderNative.bindChannelType();
    }

    public String BindingDescription() {
        return ProviderNative.bindingDescription();
    }

    public Map<String, String> AccountIdInfo() {
        return ProviderNative.accountIdInfo();
    }

    /**
     * The native integer code is mapped back to an AccountType through
     * AccountType.accountTypeByType.
     */
    public AccountType CurrentAccountType() {
        return AccountType.accountTypeByType(ProviderNative.currentAccountType());
    }

    public List<PayType> PayType() {
        return ProviderNative.payType();
    }

    /**
     * A null or empty key yields "" plus a log line, which callers cannot tell apart from a native
     * lookup that returns "".
     */
    public String PayExtendInfo(String key) {
        if (StringUtil.isNullOrEmpty(key)) {
            Log.i("JNI-JAVA", "PayExtendInfo key is null or empty!");
            return "";
        }
        return ProviderNative.payExtendInfo(key);
    }

    public String LocalConfigVal(String key) {
        if (StringUtil.isNullOrEmpty(key)) {
            Log.i("JNI-JAVA", "LocalConfigVal key is null or empty!");
            return "";
        }
        return ProviderNative.localConfigVal(key);
    }

    public String ServerDynamicVal(String key) {
        if (StringUtil.isNullOrEmpty(key)) {
            Log.i("JNI-JAVA", "ServerDynamicVal key is null or empty!");
            return "";
        }
        return ProviderNative.serverDynamicVal(key);
    }

    public String DevelopVal(String key) {
        if (StringUtil.isNullOrEmpty(key)) {
            Log.i("JNI-JAVA", "DevelopVal key is null or empty!");
            return "";
        }
        return ProviderNative.developVal(key);
    }

    public List<ChildAccount> AccountChildren() {
        return ProviderNative.accountChildren();
    }

    /**
     * path is checked like the keys above, and the log text calls it a key.
     */
    public String LocalizationDes(String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            Log.i("JNI-JAVA", "LocalizationDes key is null or empty!");
            return "";
        }
        return ProviderNative.requestLocalizationDes(path);
    }

    public String ServerUserInfo() {
        return ProviderNative.serverUserInfo();
    }

    /**
     * NO_BLOCK is filtered out here, so native code only receives ordinals of other BlockType
     * constants; reordering BlockType changes those codes.
     */
    public void Block(BlockType blockType) {
        if (blockType == BlockType.NO_BLOCK) {
            return;
        }
        ProviderNative.block(blockType.ordinal());
    }
}
