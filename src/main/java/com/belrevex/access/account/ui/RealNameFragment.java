/*
 * Shows a real-name verification form with a name field and an ID-card field, fills its labels and
 * hints from localized strings, and submits both values. initView binds the views and sets text
 * only where a localized string was found. It wires the ID-card field to a KeyboardPopWindow that
 * is shown on touch or focus and dismissed when focus is lost, then registers the fragment with
 * the hosting activity's back handler. initData attaches the submit handler, which checks both
 * fields, passes them to AccessUserMgr on a background executor and finishes the dialog. The popup
 * is created lazily and shared by the touch, focus and back-press paths.
 */
package com.belrevex.access.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.interf.BackFragmentInterface;
import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.account.view.HLEditText;
import com.belrevex.access.account.view.HLIDCardEditText;
import com.belrevex.access.account.view.KeyboardPopWindow;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

/**
 * @desc:实名认证
 */
public class RealNameFragment extends HLBaseFragment {
    public static final String BUNDLE_KEY = "belrevex_account";
    private Button mRealBtn;
    private HLEditText mEditName;
    private HLIDCardEditText mEditIdCard;
    private TextView mTips;
    private TextView mDesc;//描述

    /**
     * The interface stored here is replaced in initView by the hosting activity, so the value
     * passed in is not the one finally used.
     */
    public RealNameFragment(BackFragmentInterface backFragmentInterface) {
        this.mBackFragmentInterface = backFragmentInterface;
    }

    public RealNameFragment() {
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId("hl_account_realname_fragment");
    }

    private BackFragmentInterface mBackFragmentInterface;

    @Override
    public void initView(View view) {
        showBtnBack(false);
        showBtnClose(true);
        // Each lookup may return null. The null checks below then leave the layout's default text
        // or hint in place rather than calling trim on null.
        String realNameStr = AccessFetchMgr.fetchInstance().LocalizationDes("realAuth");
        String tipStr = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        String realNameRulesStr = AccessFetchMgr.fetchInstance().LocalizationDes("realNameRules");
        String identifyIdStr = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputIdentifyId");
        String nameStr = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputName");
        Logger.i("realname title:" + realNameStr + ", realNameRules:" + realNameRulesStr);

        mRealBtn = (Button) view.findViewById(ResUtils.getViewId("hl_account_realname_commit"));
        mTips = (TextView) view.findViewById(ResUtils.getViewId("hl_account_realname_tips"));
        mEditName = (HLEditText) view.findViewById(ResUtils.getViewId("hl_account_realname_et_name"));
        mEditIdCard = (HLIDCardEditText) view.findViewById(ResUtils.getViewId("hl_account_realname_et_idcard"));
        mDesc = (TextView) view.findViewById(ResUtils.getViewId("hl_account_realname_desc"));

        if (realNameRulesStr != null) mDesc.setText(realNameRulesStr.trim());
        if (tipStr != null) mTips.setText(tipStr.trim());
        if (realNameStr != null) mRealBtn.setText(realNameStr.trim());
        if (identifyIdStr != null) mEditIdCard.setHint(identifyIdStr.trim());
        if (nameStr != null) mEditName.setHint(nameStr.trim());

        mEditIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hides the system keyboard for the ID-card field, because that field uses the
        // KeyboardPopWindow instead.
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditIdCard.getWindowToken(), 0);

        // Touch and focus both lazily create the same single popup and show it only if it is not
        // already visible, so repeated events do not stack windows.
        mEditIdCard.setOnHLTouchListener(new HLIDCardEditText.OnHLTouchListener() {
            @Override
            public void touch() {
                if (mPopWindow == null) {
                    mPopWindow = new KeyboardPopWindow(getActivity(), mEditIdCard);
                }
                if (!mPopWindow.isShowing())
                    mPopWindow.show();
            }

            @Override
            public void getFocusStatus(boolean hasFocus) {
                Logger.i("状态变化----" + hasFocus);
                if (hasFocus) {
                    if (mPopWindow == null) {
                        mPopWindow = new KeyboardPopWindow(getActivity(), mEditIdCard);
                    }
                    if (!mPopWindow.isShowing())
                        mPopWindow.show();
                } else {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }
            }
        });


        AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.REAL_NAME_VIEW);
        AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.REAL_NAME_VIEW);
        // The host activity must implement BackFragmentInterface. Otherwise setup stops with a
        // ClassCastException, and the fragment is never registered for back-press routing.
        if (getActivity() instanceof BackFragmentInterface) {
            mBackFragmentInterface = (BackFragmentInterface) getActivity();
        } else {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        mBackFragmentInterface.setSelectedFragment(this);
    }

    @Override
    public void initData() {
        mRealBtn.setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the previous one under the "realNameBtn" key are
                // ignored, which stops double submissions.
                if (ViewUtils.isFastDoubleClick("realNameBtn"))
                    return;
                final String name = mEditName.getText().toString().trim();
                // Unlike the name, the ID number is read as entered, with no trimming.
                final String idCard = mEditIdCard.getText().toString();

                // The name is checked first, so when both fields are empty only the name error tip
                // is shown.
                if (TextUtils.isEmpty(name)) {
                    showTip(StringUtils.getString("realNameError"));
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    showTip(StringUtils.getString("idCardError"));
                    return;
                }
                // The verification call runs on a cached thread pool, not the UI thread. Nothing
                // here waits for its result.
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccessUserMgr.userInstance().RealName(name, idCard);
                    }
                });
                // The dialog is finished right after the background task is queued, so it closes
                // whether or not verification succeeds.
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            }
        });
    }

    /**
     * Package-private and null until the ID-card field is first touched or focused. It is shared
     * by the listeners and onBackPressed.
     */
    KeyboardPopWindow mPopWindow;

    @Override
    public boolean onBackPressed() {
        // The popup is closed before back handling goes on, so it does not outlive the form. When
        // no popup exists, the base behaviour runs unchanged.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
