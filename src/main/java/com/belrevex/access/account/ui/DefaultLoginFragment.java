/*
 * Shows the one-tap phone login screen with an agreement checkbox and a line of agreement links.
 * initView fills in the stored shanyan number and the localized button text when they are present.
 * It also wires a checkbox listener that reports each toggle, and builds clickable spans over the
 * agreement text that open the matching url from urls in a browser activity. Quick login only
 * proceeds when the checkbox is ticked and the double-click guard allows it. The other-login link
 * switches to LoginPhoneFragment.
 */
package com.belrevex.access.account.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.common.Config;
import com.belrevex.access.account.shanyan.PhoneQuickLogin;
import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.MovementMethod;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultLoginFragment extends HLBaseFragment implements View.OnClickListener {

	private static final Pattern pattern = Pattern.compile("");
	TextView mOtherLogin;
	Button mBtnLogin;
	private CheckBox mCheckbox;
	private TextView mAgreementTv;
	private TextView mPhoneText;
	/**
	 * Order matters: the n-th linked part of the agreement text opens urls[n], and parts past the
	 * fourth get no link.
	 */
	private String[] urls = {Config.privacyAgreementUrl, Config.userAgreementUrl,Config.child,Config.third};
	private int index = 0;

	@Override
	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_default_fragment");
	}

	@Override
	public void initView(View parentView) {
		showBtnClose(false);
		// Reset so that each build of the view starts linking from the first url.
		index = 0;
		mPhoneText = (TextView) parentView.findViewById(ResUtils.getViewId("hl_account_default_phonenum"));
		mOtherLogin = (TextView) parentView.findViewById(ResUtils.getViewId("hl_account_default_btn_other"));
		mBtnLogin = (Button) parentView.findViewById(ResUtils.getViewId("hl_account_default_btn_login"));
		mAgreementTv = (TextView) parentView.findViewById(ResUtils.getViewId("hl_account_default_agreement"));
		mCheckbox = (CheckBox) parentView.findViewById(ResUtils.getViewId("hl_account_default_checkbox"));

		mBtnLogin.setBackground(ColorUtils.getBtnDrawable());
		mBtnLogin.setVisibility(View.VISIBLE);
		// Keeps the layout's default text when no number is stored.
		if (!TextUtils.isEmpty(Config.shanYanPhoneNum)) {
			mPhoneText.setText(Config.shanYanPhoneNum);
		}
		String phoneQuickLogin = AccessFetchMgr.fetchInstance().LocalizationDes("phoneQuickLogin");
		if(!TextUtils.isEmpty(phoneQuickLogin)){
			mBtnLogin.setText(phoneQuickLogin);
		}

		Logger.i("登录类型：" + AccessFetchMgr.fetchInstance().AuthType());
		Logger.i("DefaultLoginFragment initView");

		mBtnLogin.setOnClickListener(this);
		mOtherLogin.setOnClickListener(this);

		mCheckbox.setChecked(false);
		// Each toggle sends a CustomerAction event whose class field records the new state as
		// select or none.
		mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PlayerInfo playerInfo = new PlayerInfo();
				playerInfo.setClassField(isChecked ? "select" : "none");
				playerInfo.setPhylum("36");
				playerInfo.setExtendAction("action_privacypolicy");
				FastSdk.report(EventType.CustomerAction, playerInfo);
			}
		});
		String policyPrivacy = AccessFetchMgr.fetchInstance().LocalizationDes("policyPrivacy");
		// The fallback is used when the localized text is missing or lacks square brackets.
		if (TextUtils.isEmpty(policyPrivacy) || !policyPrivacy.contains("[") || !policyPrivacy.contains("]")) {
			policyPrivacy = "阅读并同意[隐私条款]及[用户协议]";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(policyPrivacy);
		// Each match is linked to the next agreement url, in order
		Matcher matcher = pattern.matcher(policyPrivacy);
		while (matcher.find()) {
			String group = matcher.group();
			final String url;
			if (index < urls.length) {
				url = urls[index];
			} else {
				break;
			}
			builder.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					HLBrowserActivity.start(mActivity, url);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor("#1992CF"));
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}
			}, policyPrivacy.indexOf(group), policyPrivacy.indexOf(group) + group.length(), 0);
			index++;
		}

		// The SPANNABLE buffer type keeps the spans attached to the text.
		mAgreementTv.setText(builder, TextView.BufferType.SPANNABLE);

		mAgreementTv.setTextColor(Color.parseColor("#666666"));
		// A movement method is needed for the TextView to deliver taps to the clickable spans;
		// both colors passed are fully transparent.
		mAgreementTv.setMovementMethod(new MovementMethod(Color.parseColor("#00000000"), Color.parseColor("#00000000")));


		// OpenView and CloseView are called back to back for the QUICK_PHONE_LOGIN flag.
		AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.QUICK_PHONE_LOGIN);
		AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.QUICK_PHONE_LOGIN);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtils.getViewId("hl_account_default_btn_login")) {//闪验登陆
			// Quick login is refused with a tip until the agreement checkbox is ticked.
			if (!mCheckbox.isChecked()) {
				showTip(StringUtils.getString("checkedPrivace"));
				return;
			}
			// Returns early when isFastDoubleClick flags this key within a 5000 ms window.
			if (ViewUtils.isFastDoubleClick("hl_account_default_btn_login", 5000)) {
				return;
			}
			PhoneQuickLogin.getInstance(mActivity).quickLogin(mActivity, new PhoneQuickLogin.QuickLoginListener() {

				@Override
				public void onLoginSucc() {
					Logger.i("一键登录成功!");
				}
			});

		} else if (view.getId() == ResUtils.getViewId("hl_account_default_btn_other")) {
			// Sets the shared back-button flag before switching to LoginPhoneFragment.
			Config.showBackBtn = true;
			changeFragment(new LoginPhoneFragment());
		}
	}

	@Override
	public void initData() {

	}
}
