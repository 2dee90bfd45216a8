/*
 * Hosts the account screens: a title bar with back, close and logo buttons above one frame into
 * which the login, binding, real-name and account-management fragments are stacked. start()
 * launches it, and the base class is expected to call initView() before initData(), which picks
 * the first fragment from its class name. Each changeFragment() adds a fragment on the back stack,
 * the back button pops it, and the close button or system back reports a close event and finishes
 * the activity. Tapping the logo five times quickly shows the SDK version read from an asset file.
 */
package com.belrevex.access.account.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.belrevex.access.account.base.HLBaseActivity;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.interf.BackFragmentInterface;
import com.belrevex.access.account.interf.IHLAccountActivity;
import com.belrevex.access.account.view.HLTipView;
import com.belrevex.access.account.view.TransitionAnimation;
import com.belrevex.access.account.view.VersionInfoDialog;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class HLAccountActivity extends HLBaseActivity implements IHLAccountActivity, BackFragmentInterface {

	private HLTipView mTipView;
	private ImageView mLogoView;
	private RelativeLayout mTitleLayout;
	private int mFrameLayoutId;
	/**
	 * Left package-private, unlike the other views, so code in the same package can reach the
	 * close button directly.
	 */
	ImageView mBtnClose;
	private ImageView mBtnBack;
	private HLBaseFragment currentFragment;
	private FrameLayout mParentLayout;

	/**
	 * Together with isCloseActivity this decides whether the close button returns to a fresh
	 * QuickLoginFragment or finishes the activity; neither is changed in this class.
	 */
	private boolean hasQuickLogin = false;
    private boolean isCloseActivity = true;
	/**
	 * Timestamps of the last five logo taps, oldest first; null until the first tap and reset to
	 * null after the version dialog opens.
	 */
	private long[] mHits = null;	// 版本号

	public void initView() {

		mParentLayout = (FrameLayout) findViewById(ResUtils
				.getViewId("hl_account_main_layout"));
		mTitleLayout = (RelativeLayout) findViewById(ResUtils
				.getViewId("hl_account_title_layout"));

		mBtnBack = (ImageView) findViewById(ResUtils
				.getViewId("hl_account_btn_back"));

		mBtnClose = (ImageView) findViewById(ResUtils
				.getViewId("hl_account_btn_close"));

		mLogoView = (ImageView) findViewById(ResUtils
				.getViewId("hl_account_logo_iv"));

		mTipView = (HLTipView) findViewById(ResUtils
				.getViewId("hl_account_tip"));

		// Only the container id is kept, because fragments are attached by id in changeFragment()
		// rather than through a view reference.
		mFrameLayoutId = ResUtils.getViewId("hl_account_main_framelayout");
		mBtnBack.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mLogoView.setOnClickListener(this);
		mBtnBack.setVisibility(View.GONE);
		mBtnClose.setVisibility(View.GONE);
		// The logo and the tip view take turns: showTip() hides the logo, and this callback shows
		// it again once the tip finishes.
		mTipView.setCloseListener(new HLTipView.CloseListener() {
			@Override
			public void showEnd() {
				mLogoView.setVisibility(View.VISIBLE);
			}
		});
		showAnimator();

	}



	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_main_activity");
	}

	@Override
	public void initData(String fragmentName) {
		Logger.i("设置主题：wanda");
		mLogoView.setImageDrawable(ViewUtils
				.getImageView(this.getApplicationContext()));

		// With no fragment name the activity stays open with an empty frame.
		if (TextUtils.isEmpty(fragmentName)) {
			Logger.i("HLAccountActivity > fragmentName is null");
			return;
		}
		Logger.i("fragmentName名称：" + fragmentName);
		// Matching is on the fully qualified class name, so a name that matches none of these six
		// leaves the frame empty without any log.
		if (TextUtils.equals(fragmentName, AccountManagerFragment.class
				.getName())) {
			changeFragment(new AccountManagerFragment());
		} else if (TextUtils.equals(fragmentName, BindPhoneFragment.class
				.getName())) {
			changeFragment(new BindPhoneFragment());
		} else if (TextUtils.equals(fragmentName, QuickLoginFragment.class
				.getName())) {
			changeFragment(new QuickLoginFragment());
		} else if (TextUtils.equals(fragmentName, DefaultLoginFragment.class
				.getName())) {
			changeFragment(new DefaultLoginFragment());
		} else if (TextUtils.equals(fragmentName, RealNameFragment.class
				.getName())) {
			// Only RealNameFragment gets the activity passed in.
			changeFragment(new RealNameFragment(this));
		} else if (TextUtils.equals(fragmentName, LoginPhoneFragment.class
				.getName())) {
			changeFragment(new LoginPhoneFragment());
		}
	}

	/**
	 * 按钮点击事件
	 *
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtils.getViewId("hl_account_btn_back")) {
			mBtnBack.setVisibility(View.GONE);
			mBtnClose.setVisibility(View.GONE);
			// Replaying the entry animation on the whole layout makes the fragment popped next
			// appear with the same transition.
			showAnimator();
			getFragmentManager().popBackStack();
		} else if (view.getId() == ResUtils.getViewId("hl_account_btn_close")) {

			/** APP行为数据上报 - Start **/
			PlayerInfo playerInfo = new PlayerInfo();
			playerInfo.setPhylum("35");
			playerInfo.setExtendAction("action_closeview");
			FastSdk.report(EventType.CustomerAction, playerInfo);
			/** APP行为数据上报 - end **/

			mBtnBack.setVisibility(View.GONE);
			mBtnClose.setVisibility(View.GONE);
			// With the default field values this test is false, so the close button finishes the
			// activity.
			if (hasQuickLogin && !isCloseActivity) {
				changeFragment(new QuickLoginFragment());
			} else {
				AccessDynamicMgr.dynamicInstance().CancelDialog();
				AbsActivityManager.getInstance().finishActivity(this);
			}
		}else if(view.getId() == ResUtils.getViewId("hl_account_logo_iv")) {
            if (mHits == null) {
                mHits = new long[5];
            }
            // Shifts the array one slot left, dropping the oldest tap, so the newest time always
            // goes in the last slot.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();

            // The dialog opens only if the oldest of the five taps is at most 1000 ms old; taps at
            // 0, 200, 400, 600 and 900 ms pass, while a first tap at 0 and a fifth at 1100 do not.
            if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
                mHits = null;
				final VersionInfoDialog dialog = new VersionInfoDialog(this);
				dialog.setTitle("当前SDK版本号").setContent(getSdkVersion()).setConfirmBtnStr("确认").setConfirmClickListener(new VersionInfoDialog.OnConfirmClickListener() {
					@Override
					public void confirm() {
						dialog.dismiss();
					}
				}).show();

				AccessDynamicMgr.dynamicInstance().TipVersion();
            }

        }
	}

	@Override
	public void onBackPressed() {

		// The real-name fragment takes over the back key, so it cannot be dismissed this way;
		// every other screen closes the whole activity instead of popping one fragment.
		if (currentFragment != null && currentFragment instanceof RealNameFragment) {
			currentFragment.onBackPressed();
			Logger.i("实名界面屏蔽了返回按键");
		} else {
			/** APP行为数据上报 - Start **/
			PlayerInfo playerInfo = new PlayerInfo();
			playerInfo.setPhylum("35");
			playerInfo.setExtendAction("action_closeview");
			FastSdk.report(EventType.CustomerAction, playerInfo);
			/** APP行为数据上报 - end **/

			AbsActivityManager.getInstance().finishActivity(this);
		}
	}

	public static void start(Context context, Bundle bundle) {
		Logger.i("跳转的activity：" + HLAccountActivity.class.getName());
		Intent intent = new Intent(context, HLAccountActivity.class);
		intent.putExtras(bundle);
		// The intent is started only when the package manager can resolve it, so a missing
		// manifest entry is only logged instead of throwing.
		final List<ResolveInfo> pkgAppsList = context.getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (pkgAppsList != null && pkgAppsList.size() > 0) {
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		} else {
			Logger.i("无可跳转的activity");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any font scale other than 1 calls getResources() before the default handling runs.
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void changeFragment(HLBaseFragment baseFragment) {

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();

		// add() rather than replace() keeps the earlier fragments in the container under the new
		// one, and the back-stack entry lets popBackStack() reveal them.
		fragmentTransaction.add(mFrameLayoutId, baseFragment);

		fragmentTransaction.addToBackStack(null);

		// Allowing state loss lets a switch happen even after the activity has saved its state, at
		// the cost of the change not being restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void removeFragment(HLBaseFragment baseFragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.remove(baseFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void showCloseBtn() {
		mBtnClose.setVisibility(View.VISIBLE);
	}

	@Override
	public int replaceViewId() {
		return mFrameLayoutId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The QQ login class is loaded by name and a new instance gets each result, so the
			// activity does not depend on it at compile time.
			Class<?> qqLoginCls = Class.forName("com.belrevex.access.account.qq.QQLogin");
			Method method = qqLoginCls.getDeclaredMethod("onActivityResult", new Class[] { int.class, int.class, Intent.class});
			Object qqLogin = qqLoginCls.newInstance();
			method.invoke(qqLogin, new Object[] { requestCode, resultCode, data });
		} catch (Exception e) {
			e.printStackTrace();
			Logger.i("登录失败：" + e.getMessage());
			HLAccountSDK.getInstance().mHLAccountListener
					.onLoginFailed("登录失败：" + e.getMessage());
		}

		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("HLAccountActivity onActivityResult");
	}

	public void showTip(String tip) {
		// An empty or null tip is ignored, leaving the logo visible.
		if (TextUtils.isEmpty(tip)) {
			return;
		}
		mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mLogoView.setVisibility(View.GONE);
		mTipView.setText(tip);
	}

	public void showBtnBack(boolean flag) {
		if (flag) {
			mBtnBack.setVisibility(View.VISIBLE);
		} else {
			mBtnBack.setVisibility(View.GONE);
		}
	}

	public void showBtnClose(boolean flag) {
		if (flag) {
			mBtnClose.setVisibility(View.VISIBLE);
		} else {
			mBtnClose.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSelectedFragment(HLBaseFragment selectedFragment) {
		currentFragment = selectedFragment;
	}

	@Override
	public void onDestroy() {
		// Drops the reference to the selected fragment so it is not held past the activity's
		// lifetime.
		if (currentFragment != null) {
			currentFragment = null;
		}
		super.onDestroy();
	}

	private String getSdkVersion() {
		AssetManager assetManager = getAssets();
		try (InputStream inputStream = assetManager.open("sdk_version.cfg");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
			String line=null;
			StringBuilder builder = new StringBuilder();
			// Lines are joined with CRLF and the result is trimmed, so a one-line file yields just
			// that line.
			while((line=in.readLine())!=null){
				builder.append(line);
				builder.append("\r\n");
			}

			return builder.toString().trim();
		} catch (IOException e) {
			Logger.i("版本号配置文件不存在");
			e.printStackTrace();
			// Any read failure, including a missing asset, shows this text in the version dialog.
			return "unknown";
		}
	}


	public void showAnimator(){
        AnimationSet animationSet = TransitionAnimation.createCombinedAnimation();

        // 启动动画
        if(mParentLayout != null){
            mParentLayout.startAnimation(animationSet);
        }
    }

}
