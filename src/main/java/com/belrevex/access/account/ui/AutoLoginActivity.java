/*
 * Starts token authentication on a background thread as soon as the activity's data is
 * initialised, while showing a close control. Tapping close opens HLAccountActivity on
 * QuickLoginFragment and finishes this activity; that tap does not stop the background thread.
 */
package com.belrevex.access.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.belrevex.access.account.base.HLBaseActivity;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class AutoLoginActivity extends HLBaseActivity {

	private boolean isCloseAutoLogin = false;

	public static void start(Context context) {
		Intent starter = new Intent(context, AutoLoginActivity.class);
		context.startActivity(starter);
	}

	@Override
	public void initData(String cacheData) {
		findViewById(ResUtils.getViewId("hl_account_autologin_close")).setOnClickListener(this);
		new AutoLoginThread().start();
	}

	@Override
	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_autologin_activity");
	}

	@Override
	public int replaceViewId() {
		return 0;
	}

	@Override
	public void initView() {

	}

	@Override
	public void showCloseBtn() {

	}

	@Override
	public void onClick(View view) {
		Logger.i("关闭自动登录，打开登录界面");
		isCloseAutoLogin = true;
		Bundle bundle = new Bundle();
		// HLAccountActivity receives the fragment to show as a class name under this key.
		bundle.putString("hl_real_fragment_name", QuickLoginFragment.class.getName());
		HLAccountActivity.start(this, bundle);
		finish();
	}

	public class AutoLoginThread extends Thread {

		AutoLoginThread() {
		}

		@Override
		public void run() {
			// Uses the uid of the first AuthVector entry, and runs off the UI thread.
			AccessUserMgr.userInstance().TokenAuth(AccessFetchMgr.fetchInstance().AuthVector().get(0).getUid());
		}
	}
}
