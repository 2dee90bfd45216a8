/*
 * Shows the signed-in account and offers two actions: binding a phone or logging out. When the
 * view is built, it reads the first child account from AccessFetchMgr and shows its uid and a
 * fixed floatbar logo. If that entry is null, it shows a login prompt and closes the host activity
 * instead. The bind action hands the displayed uid to BindPhoneFragment through its arguments
 * bundle, so the name text must be set before the button is tapped.
 */
package com.belrevex.access.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.ChildAccount;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.model.AccountInfo;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class AccountManagerFragment extends HLBaseFragment implements View.OnClickListener {

	ImageView mLogoView;
	TextView mAccountName, mRealNameState;
	Button mBtnLogout, mBtnBind;

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_manager_fragment");
	}

	@Override
	public void initView(View parentView) {
		showBtnBack(false);
		showBtnClose(true);

		mLogoView = (ImageView) parentView.findViewById(ResUtils.getViewId("hl_account_manager_iv"));
		mAccountName = (TextView) parentView.findViewById(ResUtils.getViewId("hl_account_manager_name"));
		mRealNameState = (TextView) parentView.findViewById(ResUtils.getViewId("hl_account_manager_realname_state"));
		mBtnBind = (Button) parentView.findViewById(ResUtils.getViewId("hl_account_manager_bind"));
		mBtnLogout = (Button) parentView.findViewById(ResUtils.getViewId("hl_account_manager_logout"));

		mBtnBind.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);

		// Only the first child account is used; its uid becomes the display name, which onClick
		// later reads back as the account to bind.
		ChildAccount childAccount = AccessFetchMgr.fetchInstance().AccountChildren().get(0);
		if (childAccount != null) {
			mAccountName.setText(childAccount.getUid() + "");
			// The logo drawable is looked up by name in the host app's package, so getIdentifier
			// yields 0 if that package has no drawable with this name.
			mLogoView.setImageResource(this.getResources().getIdentifier("icon_hl_floatbar_wanda", "drawable", mActivity.getPackageName()));
		} else {
			Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			mActivity.finish();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtils.getViewId("hl_account_manager_bind")) {
			BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
			AccountInfo guestInfo = new AccountInfo();
			guestInfo.setUid(mAccountName.getText().toString());
			Bundle args = new Bundle();
			args.putParcelable(BindPhoneFragment.BUNDLE_KEY, guestInfo);
			bindPhoneFragment.setArguments(args);
			changeFragment(bindPhoneFragment);
		} else if (view.getId() == ResUtils.getViewId("hl_account_manager_logout")) {
			HLAccountSDK.getInstance().logout();
			mActivity.finish();
		}
	}

}
