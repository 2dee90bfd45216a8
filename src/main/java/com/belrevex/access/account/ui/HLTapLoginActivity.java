/*
 * Shows a full-screen login screen that requires a privacy checkbox to be ticked before handing
 * login to a TAPLogin class found by reflection. onCreate builds the agreement text from
 * getContent, wires the checkbox to an analytics report and calls TAPLogin.init. taplogin then
 * calls logout, wraps a TAPLoginHandler in a dynamic proxy of TAPLoginInterface and calls
 * TAPLogin.login, finishing the activity on success. getResources and onConfigurationChanged hold
 * text at a font scale of 1. Each method first asks PatchProxy whether a patch handles the call
 * and, if so, returns without running its own body.
 */
package com.belrevex.access.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalverix.platform.library.AccessFetchMgr;
import com.belrevex.access.account.common.Config;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.account.utils.TAPLoginHandler;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.MovementMethod;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HLTapLoginActivity extends Activity {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; each anonymous class
     * below has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows the agreement text with its two tappable links.
     */
    private TextView mAgreementTv;
    /**
     * Gate for taplogin: login is refused while this is unchecked.
     */
    private CheckBox mCheckbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch check reports the call as supported, the patched code has run instead and
        // the original body is skipped; every guard below follows this pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SysUtil.setFuLLScreen(this);
        setContentView(ResUtils.getLayoutId("hl_account_taplogin_activity"));
        this.mAgreementTv = (TextView) findViewById(ResUtils.getViewId("hl_account_tap_agreement"));
        this.mCheckbox = (CheckBox) findViewById(ResUtils.getViewId("hl_account_tap_checkbox"));
        // Starts unchecked on every creation, so the user must tick it again each time this screen
        // opens.
        this.mCheckbox.setChecked(false);
        this.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlayerInfo playerInfo = new PlayerInfo();
                // Reports the new state as "select" or "none" on every toggle, in both directions.
                playerInfo.setClassField(isChecked ? "select" : "none");
                playerInfo.setPhylum("36");
                playerInfo.setExtendAction("action_privacypolicy");
                FastSdk.report(EventType.CustomerAction, playerInfo);
            }
        });
        // BufferType.SPANNABLE keeps the ClickableSpans built by getContent attached to the
        // displayed text.
        this.mAgreementTv.setText(getContent(this), TextView.BufferType.SPANNABLE);
        this.mAgreementTv.setTextColor(Color.parseColor("#ffffff"));
        // A TextView passes taps to ClickableSpans only through a movement method; the two fully
        // transparent colors are handed to the project's MovementMethod.
        this.mAgreementTv.setMovementMethod(new MovementMethod(Color.parseColor("#00000000"), Color.parseColor("#00000000")));
        try {
            // TAPLogin is looked up by name, so this class compiles without it; if it is absent or
            // init throws, the exception is only printed and the screen stays open.
            Class<?> tapLogin = Class.forName("com.belrevex.access.account.tap.TAPLogin");
            Method init = tapLogin.getDeclaredMethod("init", Activity.class);
            // newInstance needs an accessible no-argument constructor; this instance is used only
            // for init and is not kept.
            Object object = tapLogin.newInstance();
            init.invoke(object, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login action; its View argument is not read. It only shows a toast while the box is
     * unchecked, and ignores taps that ViewUtils.isFastDoubleClick flags under the key
     * HLTapLoginBtn.
     */
    public void taplogin(View view) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Object proxyInstance;
        if (!this.mCheckbox.isChecked()) {
            ToastUtils.toast(StringUtils.getString("checkedPrivace"));
        } else if (!ViewUtils.isFastDoubleClick("HLTapLoginBtn")) {
            try {
                Class<?> tapLoginClass = Class.forName("com.belrevex.access.account.tap.TAPLogin");
                Class<?> tapLoginInterface = Class.forName("com.belrevex.access.account.tap.TAPLoginInterface");
                // Calls logout on its own fresh TAPLogin instance before every login attempt;
                // login below uses yet another instance.
                tapLoginClass.getDeclaredMethod("logout").invoke(tapLoginClass.newInstance());
                // Passed to Proxy.newProxyInstance below, so it acts as the InvocationHandler that
                // receives every TAPLoginInterface call TAPLogin makes on the proxy.
                TAPLoginHandler tapLoginHandler = new TAPLoginHandler();
                tapLoginHandler.setListener(new TAPLoginHandler.TapLoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void loginSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Finishing on success closes this screen and returns to whatever is
                        // beneath it.
                        HLTapLoginActivity.this.finish();
                    }
                });
                // The proxy implements TAPLoginInterface at runtime, so this class never compiles
                // against that type; it is defined in this class's own class loader.
                proxyInstance = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{tapLoginInterface}, tapLoginHandler);
                Method login = tapLoginClass.getDeclaredMethod("login", Activity.class, tapLoginInterface);
                Object object = tapLoginClass.newInstance();
                login.invoke(object, this, proxyInstance);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, including a missing TAPLogin class or an exception thrown
                // inside login, is reported to the SDK account listener with the exception message
                // appended; that listener must already be set.
                HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("登录失败：" + e.getMessage());
            }
        }
    }

    /**
     * Starts this screen from the given context.
     */
    public static void start(Context ctx) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ctx.startActivity(new Intent(ctx, HLTapLoginActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling getResources resets a non-default font scale back to 1 before the framework
        // applies the new configuration; its return value is not needed.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        Resources res = super.getResources();
        // Replacing the configuration with defaults sets fontScale to 1, so system font size
        // settings do not enlarge this screen's text.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Builds the agreement text with two tappable links. Text comes from the localization key
     * policyPrivacy and falls back to a built-in string when that is empty or lacks either
     * bracket.
     */
    private SpannableStringBuilder getContent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        String pContent = AccessFetchMgr.fetchInstance().LocalizationDes("policyPrivacy");
        // In the fallback text the first bracket pair sits at indexes 5 to 10 and the second at 12
        // to 17, so the spans cover 5 up to 11 and 12 up to 18; the brackets stay visible.
        if (TextUtils.isEmpty(pContent) || !pContent.contains("[") || !pContent.contains("]")) {
            pContent = "阅读并同意[隐私条款]及[用户协议]";
        }
        SpannableStringBuilder spannableContent = new SpannableStringBuilder();
        spannableContent.append(pContent);
        spannableContent.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.i("点击了隐私协议");
                // Each link uses its own double-click key, so a fast tap on one link does not
                // block the other.
                if (!ViewUtils.isFastDoubleClick("HLTapLoginPrivacyAgreement")) {
                    HLBrowserActivity.start(context, Config.privacyAgreementUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(tp);
                // Drawn in the link color with no underline or shadow.
                tp.setColor(Color.parseColor("#1992CF"));
                tp.setUnderlineText(false);
                tp.clearShadowLayer();
            }
        }, pContent.indexOf("["), pContent.indexOf("]") + 1, 0);
        spannableContent.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.i("点击了用户协议");
                if (!ViewUtils.isFastDoubleClick("HLTapLoginUserAgreement")) {
                    HLBrowserActivity.start(context, Config.userAgreementUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(tp);
                tp.setColor(Color.parseColor("#1992CF"));
                tp.setUnderlineText(false);
                tp.clearShadowLayer();
            }
        }, pContent.lastIndexOf("["), pContent.lastIndexOf("]") + 1, 0);
        return spannableContent;
    }
}
