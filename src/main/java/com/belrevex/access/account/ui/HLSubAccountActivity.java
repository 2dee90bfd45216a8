/*
 * Shows the logged-in user's child accounts in a vertical list and lets the user switch to one or
 * stay on the main account. The account list, button text and button colour come from
 * AccessFetchMgr; a tap on a list item calls AccessUserMgr to switch accounts, and both that tap
 * and the main-account button end the flow through AccessDynamicMgr's FinishDialog(). initData()
 * uses the RecyclerView found in initView(), so initView() must run first.
 */
package com.belrevex.access.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.belrevex.access.account.adapter.BelrevexSubAccountAdapter;
import com.belrevex.access.account.base.HLBaseActivity;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

public class HLSubAccountActivity extends HLBaseActivity {

    private RecyclerView mRecyclerView;
    private Button mMainAccountEnter;
    private ImageView mLogoView;

    @Override
    public void initData(String fragmentName) {
        BelrevexSubAccountAdapter belrevexSubAccountAdapter = new BelrevexSubAccountAdapter(this);
        // The children are loaded once, when the screen is set up, and are not refreshed
        // afterwards.
        belrevexSubAccountAdapter.add(AccessFetchMgr.fetchInstance().AccountChildren());
        belrevexSubAccountAdapter.setOnRightClicked(new BelrevexSubAccountAdapter.OnRightClicked() {
            @Override
            public void onItemEnter(long userId) {

                /**
                 * 子账号点击进入，防止二次点击
                 */
                if(!ViewUtils.isFastDoubleClick("subAccountRightClick")){
                    Logger.i(userId + "");
                    AccessUserMgr.userInstance().SwitchAccount(userId);
                    AccessDynamicMgr.dynamicInstance().FinishDialog();
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(belrevexSubAccountAdapter);

    }

    public static void start(Activity activity) {
        // Starts without extras or a custom transition, unlike HLAccountActivity.start().
        Intent intent = new Intent(activity, HLSubAccountActivity.class);

        activity.startActivity(intent);

    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(ResUtils.getViewId("hl_sdk_sub_recyclerView"));
        mMainAccountEnter = findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter"));
        mLogoView = findViewById(ResUtils.getViewId("hl_sdk_sub_titleView"));
        mLogoView.setImageDrawable(ViewUtils.getImageView(this.getApplicationContext()));

        // The localized text replaces the layout's button text only when it is non-empty.
        String enterDes = AccessFetchMgr.fetchInstance().LocalizationDes("mainEnter");
        if(!TextUtils.isEmpty(enterDes)){
            mMainAccountEnter.setText(enterDes);
        }

        String bgColor = AccessFetchMgr.fetchInstance().LocalizationDes("button_background_default_color");
        if(!TextUtils.isEmpty(bgColor)){
            // The colour is read as hex digits without the leading hash, so "FF6600" becomes
            // "#FF6600"; a value Color.parseColor cannot read throws here.
            int c = Color.parseColor("#" + bgColor);
            mMainAccountEnter.setBackgroundColor(c);
        }

        mMainAccountEnter.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId("hl_account_sub_activity");
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this listener ends the dialog, since the main-account button is
        // the only view that registers it here.
        if(!ViewUtils.isFastDoubleClick("subAccountFinish")){
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        }
    }

    @Override
    public void showCloseBtn() {

    }

    @Override
    public int replaceViewId() {
        // Returns 0 because this screen has no fragment container.
        return 0;
    }
}
