/*
 * Fragment offering one-tap login with a previously used account, taken from the list returned by
 * AccessFetchMgr.AuthVector. initView applies localized texts and button colors; initData loads
 * the list, shows the first passport or switches to another login fragment when the list is empty,
 * and wires the login, dropdown and other-login actions. currentIndex marks the selected account
 * and is shared by the login task, which runs on a pooled thread and calls TokenAuth with that
 * account's uid, and by the popup callbacks in handlePopWindow, which keep it in step as entries
 * are selected or deleted.
 */
package com.belrevex.access.account.ui;

import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.common.Config;
import com.belrevex.access.account.view.HLTextView;
import com.belrevex.access.account.view.MorePopWindow;
import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class QuickLoginFragment extends HLBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account list from AuthVector; the popup callbacks remove entries from it in place.
     */
    private List<Account> historyAccounts;
    private String mButton_background_default_color;
    private String mButton_background_pressed_color;
    private String mButton_background_unable_color;
    private HLTextView mHLTextView;
    private StateListDrawable mLoginBg;
    private Button mLoginBtn;
    private TextView mOtherLogin;
    private MorePopWindow mPopWindow;
    /**
     * Index into historyAccounts of the account the login button uses; it must stay in step with
     * deletions.
     */
    private int currentIndex = 0;

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Integer.TYPE);
        // Resolves the layout id by name unless a patch supplies the value.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResUtils.getLayoutId("hl_account_quicklogin_fragment");
    }

    @Override
    public void initView(View sourceView) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back and close buttons are hidden on this screen.
        showBtnBack(false);
        showBtnClose(false);
        LinearLayout mBackgroundView = (LinearLayout) sourceView.findViewById(ResUtils.getViewId("hl_account_quicklogin_fragment"));
        this.mHLTextView = (HLTextView) sourceView.findViewById(ResUtils.getViewId("hl_account_quicklogin_account"));
        this.mOtherLogin = (TextView) sourceView.findViewById(ResUtils.getViewId("hl_account_quicklogin_other"));
        this.mLoginBtn = (Button) sourceView.findViewById(ResUtils.getViewId("hl_account_quicklogin_login"));
        AccessFetchMgr.fetchInstance().LocalizationDes("background_color_view");
        String mEnterGame = AccessFetchMgr.fetchInstance().LocalizationDes("enterGame");
        Logger.i("多语言适配:enterGame:" + mEnterGame);
        if (!TextUtils.isEmpty(mEnterGame)) {
            this.mLoginBtn.setText(mEnterGame);
        }
        this.mButton_background_default_color = AccessFetchMgr.fetchInstance().LocalizationDes("button_background_default_color");
        this.mButton_background_unable_color = AccessFetchMgr.fetchInstance().LocalizationDes("button_background_unable_color");
        this.mButton_background_pressed_color = AccessFetchMgr.fetchInstance().LocalizationDes("button_background_pressed_color");
        // Missing colors fall back: the default color to blank, while unable and pressed get fixed
        // hex values without a leading '#'.
        if (TextUtils.isEmpty(this.mButton_background_default_color)) {
            this.mButton_background_default_color = "";
        }
        if (TextUtils.isEmpty(this.mButton_background_unable_color)) {
            this.mButton_background_unable_color = "BCCED7";
        }
        if (TextUtils.isEmpty(this.mButton_background_pressed_color)) {
            this.mButton_background_pressed_color = "1992CF";
        }
        Logger.i("颜色适配:button_background_color:" + this.mButton_background_default_color);
        // The state-list background is applied only when a default color came from localization,
        // since the blank fallback fails this check; otherwise the layout's own background stays.
        if (!TextUtils.isEmpty(this.mButton_background_default_color)) {
            this.mLoginBg = ColorUtils.getStateListDrawable(this.mButton_background_default_color, this.mButton_background_pressed_color);
            this.mLoginBtn.setBackground(this.mLoginBg);
        }
        String otherLogin = AccessFetchMgr.fetchInstance().LocalizationDes("otherLogin");
        Logger.i("多语言适配:otherLogin:" + otherLogin);
        if (!TextUtils.isEmpty(otherLogin)) {
            this.mOtherLogin.setText(otherLogin);
        }
        // Calls OpenView and then CloseView for ACCOUNT_LIST_LOGIN back to back on the dynamic
        // manager.
        AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.ACCOUNT_LIST_LOGIN);
        AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.ACCOUNT_LIST_LOGIN);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used without a null check, since size() is called on it right away.
        this.historyAccounts = AccessFetchMgr.fetchInstance().AuthVector();
        this.currentIndex = 0;
        // With accounts present, the first one is preselected and shown.
        if (this.historyAccounts.size() > 0) {
            this.mHLTextView.setAccount(this.historyAccounts.get(0).getPassport());
        } else if (Config.hasShanYanLogin) {
            changeFragment(new DefaultLoginFragment());
        } else {
            Config.showBackBtn = false;
            changeFragment(new LoginPhoneFragment());
        }
        this.mLoginBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps flagged by isFastDoubleClick under the key quickLogin are ignored.
                if (!ViewUtils.isFastDoubleClick("quickLogin")) {
                    // TokenAuth runs off the UI thread on the cached pool; its outcome is not
                    // handled here, and exceptions are only printed.
                    ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // The null and size checks stop TokenAuth from running when
                                // currentIndex points past the end of the list, for example after
                                // deletions.
                                if (QuickLoginFragment.this.historyAccounts != null && QuickLoginFragment.this.historyAccounts.size() > QuickLoginFragment.this.currentIndex) {
                                    AccessUserMgr.userInstance().TokenAuth(QuickLoginFragment.this.historyAccounts.get(QuickLoginFragment.this.currentIndex).getUid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // The arrow image on the account field opens the account popup.
        this.mHLTextView.setImgClickListener(new HLTextView.OnRightImgClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onImgClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                QuickLoginFragment.this.handlePopWindow();
            }
        });
        this.mOtherLogin.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!ViewUtils.isFastDoubleClick("quickOtherLogin")) {
                    // Opens LoginPhoneFragment with the back-button flag set, unlike the
                    // empty-list path, which clears it.
                    Config.showBackBtn = true;
                    QuickLoginFragment.this.changeFragment(new LoginPhoneFragment());
                }
            }
        });
    }

    /**
     * Builds a new MorePopWindow on every call, as wide as the account field and backed by this
     * same historyAccounts list, and anchors it to that field.
     */
    private void handlePopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPopWindow = new MorePopWindow(getActivity(), this.mHLTextView.getWidth(), this.historyAccounts);
        this.mPopWindow.showPopupWindow(this.mHLTextView);
        this.mPopWindow.setPopupClickListener(new MorePopWindow.PopupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(int index) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Selecting only changes which account the login button will use and the passport
                // shown; no request is sent.
                QuickLoginFragment.this.currentIndex = index;
                QuickLoginFragment.this.mHLTextView.setAccount(QuickLoginFragment.this.historyAccounts.get(index).getPassport());
            }

            @Override
            public void onDeleted(int index, boolean isCurrent) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The uid is read from the entry at index before that entry is dropped from the
                // local list, so these two steps cannot be swapped.
                AccessDynamicMgr.dynamicInstance().RemoveAccount(QuickLoginFragment.this.historyAccounts.get(index).getUid());
                QuickLoginFragment.this.historyAccounts.remove(index);
                // Removing the last account leads to the same fallback screens as an empty list in
                // initData.
                if (QuickLoginFragment.this.historyAccounts.size() == 0) {
                    if (Config.hasShanYanLogin) {
                        QuickLoginFragment.this.changeFragment(new DefaultLoginFragment());
                    } else {
                        Config.showBackBtn = false;
                        QuickLoginFragment.this.changeFragment(new LoginPhoneFragment());
                    }
                } else if (index == QuickLoginFragment.this.currentIndex) {
                    QuickLoginFragment.this.currentIndex = 0;
                    QuickLoginFragment.this.mHLTextView.setAccount(QuickLoginFragment.this.historyAccounts.get(0).getPassport());
                } else if (index < QuickLoginFragment.this.currentIndex) {
                    QuickLoginFragment.this.currentIndex--;
                }
            }
        });
    }
}
