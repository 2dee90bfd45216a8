/*
 * Starts login, binding, verification and account actions by forwarding them to the
 * AuthorizationNative bridge through one lazily created shared instance. Many methods first turn
 * null or empty strings into null, copy the results into effectively final locals, and wrap the
 * native call in a task for ThreadUtil.TaskThreadExecute. LoginFailure, Logout, SwitchAccount,
 * UpdateShowPassport and RefreshAccount call native code directly on the caller's thread instead.
 * Account types are sent as AccountType.getType() codes.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.VerifyCodeType;
import com.dalverix.platform.library.service.AuthorizationNative;
import com.dalverix.platform.library.util.MapUtil;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

import java.util.Map;

public class AccessUserMgr extends BaseManager {
    private static AccessUserMgr instance;

    private AccessUserMgr() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AccessUserMgr userInstance() {
        if (instance == null) {
            instance = new AccessUserMgr();
        }

        return instance;
    }

    public void DeviceLogin(String passport) {
        ThreadUtil.TaskThreadExecute(AuthorizationNative::deviceAuth);
    }

    /**
     * Empty strings become null, so native code gets either a real value or null; phone "" and
     * code "1234" arrive as null and "1234".
     */
    public void PhoneLogin(String phone, String verifyCode) {
        String final_phone = null;
        if (!StringUtil.isNullOrEmpty(phone)) {
            final_phone = phone;
        }

        String final_code = null;
        if (!StringUtil.isNullOrEmpty(verifyCode)) {
            final_code = verifyCode;
        }

        // A lambda can only capture effectively final locals, and final_phone and final_code are
        // reassigned above, so they are first copied into these single-assignment variables.
        String finalPhone = final_phone;
        String finalCode = final_code;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.phoneAuth(finalPhone, finalCode));
    }

    @Deprecated
    public void UsernamePwdAuth(String account, String password) {
        String final_account = null;
        if (!StringUtil.isNullOrEmpty(account)) {
            final_account = account;
        }

        String final_password = null;
        if (!StringUtil.isNullOrEmpty(password)) {
            final_password = password;
        }

        String finalAccount = final_account;
        String finalPassword = final_password;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.usernamePwdAuth(finalAccount, finalPassword));
    }

    public void QuickPhone(String phone) {
        String final_phone = null;
        if (!StringUtil.isNullOrEmpty(phone)) {
            final_phone = phone;
        }

        String finalPhone = final_phone;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.quickPhone(finalPhone));
    }

    /**
     * Follows the same null-for-empty and copy-for-lambda pattern as PhoneLogin.
     */
    public void CodeIdLogin(String username, String password) {
        String final_username = null;
        if (!StringUtil.isNullOrEmpty(username)) {
            final_username = username;
        }

        String final_password = null;
        if (!StringUtil.isNullOrEmpty(password)) {
            final_password = password;
        }

        String finalUsername = final_username;
        String finalPassword = final_password;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.codeIdAuth(finalUsername, finalPassword));
    }

    public void ChannelLogin(AccountType accountType, String openId, String accessToken) {
        String final_openid = null;
        if (!StringUtil.isNullOrEmpty(openId)) {
            final_openid = openId;
        }

        String final_access_token = null;
        if (!StringUtil.isNullOrEmpty(accessToken)) {
            final_access_token = accessToken;
        }

        String finalOpenId = final_openid;
        String finalAccessToken = final_access_token;
        // accountType.getType() is evaluated inside the task, so a null accountType fails when the
        // task runs rather than at this call.
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.channelAuth(accountType.getType(), finalOpenId, finalAccessToken));
    }

    public void BindChannel(AccountType accountType, String openId, String accessToken, Map<String, String> extra) {
        String final_openid = null;
        if (!StringUtil.isNullOrEmpty(openId)) {
            final_openid = openId;
        }

        String final_access_token = null;
        if (!StringUtil.isNullOrEmpty(accessToken)) {
            final_access_token = accessToken;
        }

        String finalOpenId = final_openid;
        String finalAccessToken = final_access_token;
        // extra goes through MapUtil.filterEmpty inside the task, when it runs, not at call time.
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.bindChannel(accountType.getType(), finalOpenId, finalAccessToken, MapUtil.filterEmpty(extra)));
    }

    /**
     * activeTime is passed through unchanged, with no range checked here.
     */
    public void TokenAuth(long activeTime) {
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.tokenAuth(activeTime));
    }

    public void TokenAuthAdvance(long activeTime, String tag, String remark) {

        String final_tag = null;
        if (!StringUtil.isNullOrEmpty(tag)) {
            final_tag = tag;
        }

        String final_remark = null;
        if (!StringUtil.isNullOrEmpty(remark)) {
            final_remark = remark;
        }

        String finalTag = final_tag;
        String finalRemark = final_remark;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.tokenAuthAdvance(activeTime, finalTag, finalRemark));
    }

    /**
     * The two defaults differ: an empty reason becomes null, while an empty extra becomes
     * "unknown". This call is not queued.
     */
    public void LoginFailure(String reason, String extra) {
        String final_reason = null;
        if (!StringUtil.isNullOrEmpty(reason)) {
            final_reason = reason;
        }

        String final_extra = "unknown";
        if (!StringUtil.isNullOrEmpty(extra)) {
            final_extra = extra;
        }
        AuthorizationNative.loginFailure(final_reason, final_extra);
    }

    public void RealName(String userName, String identity) {
        String final_userName = null;
        if (!StringUtil.isNullOrEmpty(userName)) {
            final_userName = userName;
        }

        String final_identity = null;
        if (!StringUtil.isNullOrEmpty(identity)) {
            final_identity = identity;
        }

        String finalUserName = final_userName;
        String finalIdentity = final_identity;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.verified(finalUserName, finalIdentity));
    }

    /**
     * type.getType() is evaluated when the task runs; an empty phone reaches native code as null.
     */
    public void SendVerifyCode(String phone, VerifyCodeType type) {
        String finalPhone = null;
        if (!StringUtil.isNullOrEmpty(phone)) {
            finalPhone = phone;
        }

        String subPhone = finalPhone;
        ThreadUtil.TaskThreadExecute(() -> AuthorizationNative.sendVerifyCode(subPhone, type.getType()));
    }

    /**
     * Logout and SwitchAccount call native code directly, so their native part finishes before
     * they return, unlike MainAccount, which is queued.
     */
    public void Logout() {
        AuthorizationNative.logout();
    }

    public void SwitchAccount(long accountId) {
        AuthorizationNative.switchAccount(accountId);
    }

    public void MainAccount() {
        ThreadUtil.TaskThreadExecute(AuthorizationNative::mainAccount);
    }

    /**
     * An empty passport is logged and not forwarded.
     */
    public void UpdateShowPassport(String passport) {
        if (StringUtil.isNullOrEmpty(passport)) {
            Log.i("JNI-JAVA", "UpdateShowPassport passport is null or empty!");
            return;
        }
        AuthorizationNative.updatePassport(passport);
    }

    /**
     * Called directly like SwitchAccount, with accountId passed as is.
     */
    public void RefreshAccount(long accountId) {
        AuthorizationNative.RefreshAccount(accountId);
    }
}
