/*
 * Runs a login screen with two modes that share one input field: phone number plus SMS code, and
 * account plus password, chosen by usePhoneLogin. initView wires the views, localized texts,
 * clickable agreement text and third-party login buttons. Those buttons reach their login classes
 * through reflection and are shown only for auth types the server lists. reLoadLayout then
 * reapplies the hint, input type, length limit, visibility and button state for the current mode.
 * Switching modes parks the field text in mPhoneNumber or mAccount so each mode gets its own value
 * back, and the network calls run on ThreadPoolManager.CACHED_EXECUTOR.
 */
package com.belrevex.access.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.VerifyCodeType;
import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.common.Config;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.utils.QQLoginHandler;
import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.account.utils.TAPLoginHandler;
import com.belrevex.access.account.utils.WXLoginHandler;
import com.belrevex.access.account.view.CounterDownButton;
import com.belrevex.access.account.view.HLEditText;
import com.belrevex.access.account.view.HLImageButton;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.MovementMethod;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//手机号登录、快速登录 界面
public class LoginPhoneFragment extends HLBaseFragment implements View.OnClickListener {
	private HLEditText mEditPhone, mEditPwd;
	private EditText mEditVcode;
	private CounterDownButton mCounterDownButton;
	private Button mBtnLogin;
	private HLImageButton mPwd, mTap, mPhone, mQQ;
	private TextView mAgreementTv;
	private LinearLayout mVcodeLayout;
	private FrameLayout mPwdLayout;
	private CheckBox mCheckbox;

	/**
	 * True selects phone-plus-code mode. reLoadLayout, the phone field's text watcher and the
	 * login button's branch in onClick all read it, so change it only together with a reLoadLayout
	 * call.
	 */
	private boolean usePhoneLogin = true;// 是否使用手机登录 用于控制某些组件显示与隐藏
	private ImageView mSwitchButton;
	/**
	 * Tracks whether the password is shown in plain text. The switch layout toggles it, and
	 * entering account mode resets it to false.
	 */
	private boolean isShowPwd = false;
	/**
	 * Holds the phone text while account mode owns the field. mAccount does the same in the other
	 * direction. Both start empty, so the first reLoadLayout leaves the login button disabled.
	 */
	private String mPhoneNumber = ""; // 手机号
	private String mAccount = ""; // 账号

	/**
	 * Localized hints fetched in initView. reLoadLayout falls back to built-in Chinese hints when
	 * either one is empty.
	 */
	private String pleaseInputPhone , pleaseInputAccount ;

	/**
	 * Order matters: the nth clickable segment found in the agreement text opens urls[n], and
	 * segments beyond the fourth get no link.
	 */
	private String[] urls = {Config.privacyAgreementUrl, Config.userAgreementUrl, Config.child, Config.third};

	@Override
	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_main_fragment");
	}

	@Override
	public void initView(View rootView) {
		showBtnBack(Config.showBackBtn);
		showBtnClose(false);

		LinearLayout mMainLayout = rootView.findViewById(ResUtils.getViewId("hl_account_main_fragment"));
		mVcodeLayout = rootView.findViewById(ResUtils.getViewId("hl_account_main_vcode_layout"));
		mPwdLayout = rootView.findViewById(ResUtils.getViewId("hl_account_main_pwdview_layout"));
		LinearLayout mSwitchLayout = rootView.findViewById(ResUtils.getViewId("hl_account_main_switch_layout"));
		mCounterDownButton = rootView.findViewById(ResUtils.getViewId("hl_account_main_counterdownbtn"));
		mEditPhone = rootView.findViewById(ResUtils.getViewId("hl_account_main_et_phone"));
		mEditPwd = rootView.findViewById(ResUtils.getViewId(""));
		mEditVcode = rootView.findViewById(ResUtils.getViewId("hl_account_main_et_vcode"));
		mSwitchButton = rootView.findViewById(ResUtils.getViewId(""));
		mAgreementTv = rootView.findViewById(ResUtils.getViewId("hl_account_main_agreement"));

		mCheckbox = rootView.findViewById(ResUtils.getViewId("hl_account_main_checkbox"));

		LinearLayout mOtherLayout = rootView.findViewById(ResUtils.getViewId("hl_account_main_other"));

		mTap = rootView.findViewById(ResUtils.getViewId("hl_account_main_tap"));
		mQQ = rootView.findViewById(ResUtils.getViewId("hl_account_main_qq"));
		HLImageButton mWX = rootView.findViewById(ResUtils.getViewId("hl_account_main_wx"));
		mPhone = rootView.findViewById(ResUtils.getViewId("hl_account_main_phone"));
		mPwd = rootView.findViewById(ResUtils.getViewId("hl_account_main_user"));

		mBtnLogin = rootView.findViewById(ResUtils.getViewId("hl_account_main_btn_login"));
		// Starts with the inactive button background. The text watcher and reLoadLayout swap it as
		// input becomes valid.
		mBtnLogin.setBackground(ColorUtils.getBtnDrawable(false));

		Logger.i("LoginPhoneFragment initView");

		// 设置监听以便上报事件
		mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//勾选用户政策事件上报
				PlayerInfo mExtendInfo = new PlayerInfo();
				// Reports "select" or "none" on each change of state. That includes the
				// programmatic uncheck in reLoadLayout when the box was checked, which reports
				// "none".
				mExtendInfo.setClassField(isChecked ? "select" : "none");
				mExtendInfo.setPhylum("36");
				mExtendInfo.setExtendAction("action_privacypolicy");
				FastSdk.report(EventType.CustomerAction, mExtendInfo);
			}
		});

		pleaseInputPhone = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputPhone");
		pleaseInputAccount = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputAccount");

		String str = AccessFetchMgr.fetchInstance().LocalizationDes("policyPrivacy");

		// Uses the default text when the localized one is empty or lacks either bracket. The
		// default holds two bracketed segments.
		if(TextUtils.isEmpty(str) || !str.contains("[") || !str.contains("]")){
			str = "阅读并同意[隐私条款]及[用户协议]";
		}

		SpannableStringBuilder mSpanString = new SpannableStringBuilder();
		mSpanString.append(str);

		Matcher mMatcher = pattern.matcher(str);
		// index is an instance field, so it must be reset before each scan. Each match takes
		// urls[index] and then increments it, and once index reaches urls.length, further matches
		// are skipped.
		index = 0;
		while (mMatcher.find()) {
			String group = mMatcher.group();
			if (index < urls.length) {
				// Copied into a local so each span's onClick opens its own link rather than a
				// shared, changing value.
				String url = urls[index];
				ClickableSpan clickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						HLBrowserActivity.start(mActivity, url);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						// 去掉下划线
						ds.setColor(Color.parseColor("#1992CF"));
						ds.setUnderlineText(false);
						ds.clearShadowLayer();
					}
				};
				// The span range comes from str.indexOf(group), which is the first occurrence. If
				// two matches have identical text, both spans cover that first occurrence.
				mSpanString.setSpan(clickableSpan, str.indexOf(group), str.indexOf(group) + group.length(), 0);
				index++;
			}
		}

		mAgreementTv.setText(mSpanString, TextView.BufferType.SPANNABLE);
		mAgreementTv.setTextColor(Color.parseColor("#666666"));
		// A movement method must be set for the clickable spans to receive taps. Both colors
		// passed are fully transparent ARGB.
		mAgreementTv.setMovementMethod(new MovementMethod(Color.parseColor("#00000000"), Color.parseColor("#00000000")));

		// 获取验证码
		String getVerifyCode = AccessFetchMgr.fetchInstance().LocalizationDes("getVerifyCode");
		// Each localized override is applied only when non-empty. Otherwise the layout's own text
		// or hint stays.
		if(!TextUtils.isEmpty(getVerifyCode)){
			mCounterDownButton.setText(getVerifyCode);
		}

		//登录按钮文字
		String enterGame = AccessFetchMgr.fetchInstance().LocalizationDes("enterGame");
		if(!TextUtils.isEmpty(enterGame)){
			mBtnLogin.setText(enterGame);
		}

		//请输入验证码
		String pleaseInputVerifyCode = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputVerifyCode");
		if(!TextUtils.isEmpty(pleaseInputVerifyCode)){
			mEditVcode.setHint(pleaseInputVerifyCode);
		}

		//请输入密码
		String pleaseInputPwd = AccessFetchMgr.fetchInstance().LocalizationDes("pleaseInputPwd");
		if(!TextUtils.isEmpty(pleaseInputPwd)){
			mEditPwd.setHint(pleaseInputPwd);
		}

		List<String> mAuthType = AccessFetchMgr.fetchInstance().AuthType();
		Logger.i("登录类型：" + mAuthType);

		// 动态控制登录渠道是否显示
		mQQ.setVisibility(mAuthType.contains("qq") ? View.VISIBLE : View.GONE);
		// WeChat needs both the "weChat" auth type and a true result from isInstalledWX. QQ and
		// tap need only their auth type.
		mWX.setVisibility(mAuthType.contains("weChat") && isInstalledWX() ? View.VISIBLE : View.GONE);
		mTap.setVisibility(mAuthType.contains("tap") ? View.VISIBLE : View.GONE);

		// Tap is initialized by reflection only when tap is enabled and a tapClientId is
		// configured. A failure is printed and ignored, and the tap button stays visible.
		if (mAuthType.contains("tap") && !TextUtils.isEmpty(AccessFetchMgr.fetchInstance().ServerDynamicVal("tapClientId"))) {

			// 反射初始化TAP
			try {
				Class<?> mCls = Class.forName("com.belrevex.access.account.tap.TAPLogin");
				Method mInitMethod = mCls.getDeclaredMethod("init", Activity.class);
				Object mObj = mCls.newInstance();
				mInitMethod.invoke(mObj, mActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		mBtnLogin.setOnClickListener(this);
		mCounterDownButton.setOnClickListener(this);
		mSwitchLayout.setOnClickListener(this);

		mTap.setOnClickListener(this);

		mQQ.setImgOnClickListener(new HLImageButton.ImgOnClickListener() {
			@Override
			public void doLogin() {

				// Checks the agreement before the debounce, keyed "loginPhoneQQ", so an unchecked
				// box shows its tip first.
				if (!checkAgreement()) {
					return;
				}

				if (ViewUtils.isFastDoubleClick("loginPhoneQQ")) {
					return;
				}

				// Loads the QQ login class and its callback interface, then builds a dynamic proxy
				// that routes callback calls to QQLoginHandler. It then calls login(Activity,
				// qqAppId, callback). Any exception, including the class being absent, ends in
				// onLoginFailed with the exception message.
				try {
					Class<?> mCls = Class.forName("com.belrevex.access.account.qq.QQLogin");
					Class<?> mInterface = Class.forName("com.belrevex.access.account.qq.QQLoginInterface");
					InvocationHandler handler = new QQLoginHandler();
					Object mObj = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{mInterface}, handler);
					Method loginMethod = mCls.getDeclaredMethod("login", Activity.class, String.class, mInterface);
					Object clsobj = mCls.newInstance();

					loginMethod.invoke(clsobj, mActivity, AccessFetchMgr.fetchInstance().ServerDynamicVal("qqAppId"), mObj);
				} catch (Exception e) {
					e.printStackTrace();
					HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("登录失败：" + e.getMessage());
				}

			}
		});

		mWX.setImgOnClickListener(new HLImageButton.ImgOnClickListener() {
			@Override
			public void doLogin() {

				if (!checkAgreement()) {
					return;
				}

				if (ViewUtils.isFastDoubleClick("loginPhoneWX")) {
					return;
				}

				// Same reflective pattern as QQ, with WXLoginHandler as the callback handler and
				// wxAppId as the app id.
				try {
					Class<?> mCls = Class.forName("com.belrevex.access.account.wx.WXLogin");
					Class<?> mInterface = Class.forName("com.belrevex.access.account.wx.WXLoginInterface");
					InvocationHandler handler = new WXLoginHandler();
					Object mObj = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{mInterface}, handler);
					Method loginMethod = mCls.getDeclaredMethod("login", Activity.class, String.class, mInterface);
					Object clsobj = mCls.newInstance();

					loginMethod.invoke(clsobj, mActivity, AccessFetchMgr.fetchInstance().ServerDynamicVal("wxAppId"), mObj);
				} catch (Exception e) {
					e.printStackTrace();
					HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("登录失败：" + e.getMessage());
				}

			}
		});

		mTap.setImgOnClickListener(new HLImageButton.ImgOnClickListener() {
			@Override
			public void doLogin() {

				if (!checkAgreement()) {
					return;
				}

				if (ViewUtils.isFastDoubleClick("loginPhoneTAP")) {
					return;
				}

				try {
					Class<?> mCls = Class.forName("com.belrevex.access.account.tap.TAPLogin");
					Class<?> mInterface = Class.forName("com.belrevex.access.account.tap.TAPLoginInterface");
					// Calls logout on one TAPLogin instance, then login on a fresh instance.
					// Unlike QQ and WeChat, tap login takes no app id, only the Activity and the
					// proxied callback.
					Method mLogoutMethod = mCls.getDeclaredMethod("logout");
					Object mObj2 = mCls.newInstance();
					mLogoutMethod.invoke(mObj2);

					InvocationHandler mHandler = new TAPLoginHandler();
					Object mObj = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{mInterface}, mHandler);
					Method mLoginMethod = mCls.getDeclaredMethod("login", Activity.class, mInterface);
					Object clsobj = mCls.newInstance();
					mLoginMethod.invoke(clsobj, mActivity, mObj);
				} catch (Exception e) {
					e.printStackTrace();
					HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("登录失败：" + e.getMessage());
				}

			}
		});

		// In phone mode the phone-switch button is hidden and the account-switch button shown,
		// because each mode offers only the other mode.
		mPhone.setVisibility(usePhoneLogin ? View.GONE : View.VISIBLE);
		mPwd.setVisibility(usePhoneLogin ? View.VISIBLE : View.GONE);

		// Clears any prefilled phone text and disables login while the field is editable.
		if (mEditPhone.isEnabled()) {
			mEditPhone.setText("");
			mBtnLogin.setEnabled(false);
		}

		reLoadLayout();

		//不启用belrevexUname隐藏账号密码登录
		if (!mAuthType.contains("belrevexUname")) {
			// Runs after reLoadLayout, so it overrides the visibility that call gave both switch
			// buttons. Without "belrevexUname" neither button shows, and the screen stays in phone
			// mode.
			mPhone.setVisibility(View.GONE);
			mPwd.setVisibility(View.GONE);
		}

		// 其他登录方式为空时
		if (mAuthType.size() == 0) {
			// Only an empty auth-type list hides the whole section. By then the QQ, WeChat and tap
			// buttons are already hidden individually.
			mOtherLayout.setVisibility(View.GONE);
		}

		mPhone.setImgOnClickListener(new HLImageButton.ImgOnClickListener() {
			@Override
			public void doLogin() {
				//使用手机号登录 显示Vcodelayout
				mAccount = mEditPhone.getText().toString().trim();
				mEditPhone.setText(mPhoneNumber);
				usePhoneLogin = true;
				reLoadLayout();
				AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.PHONE_CODE_LOGIN);
				AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.PHONE_CODE_LOGIN);
			}
		});

		mPwd.setImgOnClickListener(new HLImageButton.ImgOnClickListener() {
			@Override
			public void doLogin() {
				// Mirror of the phone switch: saves the phone text, then restores the stored
				// account.
				mPhoneNumber = mEditPhone.getText().toString().trim();
				mEditPhone.setText(mAccount);
				//使用账号密码登录时
				usePhoneLogin = false;
				//登录框中的密码为隐藏状态
				isShowPwd = false;
				// Forces the masked state and the "off" icon before relayout, so the password
				// field always opens hidden.
				mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mSwitchButton.setImageResource(ResUtils.getMipmapId("icon_hl_pwd_off"));
				reLoadLayout();
				AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.USERNAME_LOGIN);
				AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.USERNAME_LOGIN);
			}
		});

		// Both buttons start disabled until the text watcher sees valid input.
		mBtnLogin.setEnabled(false);
		mCounterDownButton.setEnabled(false);

		mEditPhone.setHLTextWatcher(new HLEditText.onHLTextWatcher() {
			@Override
			public void getText(String str) {
				// In phone mode, a valid number enables login even before a code is typed, because
				// loginByPhone checks the code. The code button is left alone during a countdown
				// so a running countdown is not re-enabled. Account mode enables login from
				// isPassport alone.
				if (usePhoneLogin) {
					// 判断phone是否可用
					boolean phoneAvailable = StringUtils.isPhoneNum(str);

					if (!mCounterDownButton.isCountingDown()) {
						mCounterDownButton.setEnabled(phoneAvailable);
					}

					mBtnLogin.setEnabled(phoneAvailable);
					mBtnLogin.setBackground(ColorUtils.getBtnDrawable(phoneAvailable));
				} else {
					boolean accountAvailable = StringUtils.isPassport(str);

					mBtnLogin.setEnabled(accountAvailable);
					mBtnLogin.setBackground(ColorUtils.getBtnDrawable(accountAvailable));
				}
			}
		});

		//默认打开phoneCodeLogin
		AccessDynamicMgr.dynamicInstance().OpenView(SdkViewFlag.PHONE_CODE_LOGIN);
		AccessDynamicMgr.dynamicInstance().CloseView(SdkViewFlag.PHONE_CODE_LOGIN);
		Logger.i("打开界面：" + SdkViewFlag.PHONE_CODE_LOGIN);
	}

	@Override
	public void initData() {

	}

	private static final Pattern pattern = Pattern.compile("");  //预编译
	/**
	 * Shared counter for the agreement-link loop in initView.
	 */
	int index = 0;

	@Override
	public void onClick(View v) {
		//验证码
		if (v.getId() == ResUtils.getViewId("hl_account_main_counterdownbtn")) {
			// Debounce first, then refuse while a countdown runs, so repeated taps send no extra
			// code requests.
			if (ViewUtils.isFastDoubleClick("loginPhoneCounterBtn")) {
				return;
			}

			if (mCounterDownButton.isCountingDown()) {
				return;
			}

			final String phoneNum = mEditPhone.getText().toString();
			// 如果倒计时无效，手机号有效确保上次请求结束
			if (StringUtils.isPhoneNum(phoneNum)) {

				// The countdown starts on the UI thread before the request is queued.
				// SendVerifyCode then runs on the executor, and its outcome is not inspected here.
				// The finish callback does nothing.
				mCounterDownButton.start();

				mCounterDownButton.setListener(new CounterDownButton.FinishCallback() {
					@Override
					public void finish() {
					}
				});
				Logger.i("输入的手机号：" + phoneNum);
				ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						AccessUserMgr.userInstance().SendVerifyCode(phoneNum, VerifyCodeType.LOGIN);

					}
				});
			} else {
				showTip(StringUtils.getString("phoneError"));
			}
		} else if (v.getId() == ResUtils.getViewId("hl_account_main_btn_login")) {
			// The same button logs in by phone code or by account password, depending on the
			// current mode.
			if (usePhoneLogin) {
				loginByPhone();
			} else {
				loginByOldUser();
			}
		} else if (v.getId() == ResUtils.getViewId("hl_account_main_guest")) {
			// The guest id has no login path and only logs.
			Logger.i("不再提供游客登录");
		} else if (v.getId() == ResUtils.getViewId("hl_account_main_switch_layout")) {
			//密码可视按钮
			if (isShowPwd) {
				// PasswordTransformationMethod masks the characters, and
				// HideReturnsTransformationMethod shows them plainly. The icon follows the state.
				isShowPwd = false;
				mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mSwitchButton.setImageResource(ResUtils.getMipmapId("icon_hl_pwd_off"));
			} else {
				isShowPwd = true;
				mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mSwitchButton.setImageResource(ResUtils.getMipmapId("icon_hl_pwd_on"));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		Logger.i("打开界面：" + SdkViewFlag.PHONE_CODE_LOGIN);
		//取消倒计时
		mCounterDownButton.cancel();
	}

	// 重新加载当前布局
	private void reLoadLayout() {
		// 默认不勾选协议
		mCheckbox.setChecked(false);

		if (usePhoneLogin) {

			// Validates the stored mPhoneNumber rather than the field. Callers set the field to
			// that stored value first, so the two match. The code button is enabled only for a
			// valid number with no countdown running.
			boolean phoneNumAva = StringUtils.isPhoneNum(mPhoneNumber);
			mBtnLogin.setEnabled(phoneNumAva);
			mBtnLogin.setBackground(ColorUtils.getBtnDrawable(phoneNumAva));
			if (phoneNumAva && !mCounterDownButton.isCountingDown()) {
				mCounterDownButton.setEnabled(true);
			} else {
				mCounterDownButton.setEnabled(false);
			}
		} else {
			boolean isPass = StringUtils.isPassport(mAccount);
			Logger.i("当前账号:" + mAccount + ", " + isPass);
			mBtnLogin.setEnabled(isPass);
			mBtnLogin.setBackground(ColorUtils.getBtnDrawable(isPass));
		}

		// Allows at most 11 characters in phone mode and 20 in account mode. setFilters replaces
		// every filter already on the field.
		int maxLength = usePhoneLogin ? 11 : 20;
		String hint = TextUtils.isEmpty(pleaseInputPhone) ? "请输入手机号" : pleaseInputPhone;
		String pleaseInputAcc = TextUtils.isEmpty(pleaseInputAccount) ? "请输入账号" : pleaseInputAccount;
		//输入框提示、输入类型及长度
		mEditPhone.setHint(usePhoneLogin ? hint : pleaseInputAcc);
		// TYPE_CLASS_PHONE brings up the phone keypad, and account mode uses plain text input.
		mEditPhone.setInputType(usePhoneLogin ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
		mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		//手机号验证码登录layout
		mVcodeLayout.setVisibility(usePhoneLogin ? View.VISIBLE : View.GONE);
		//账号密码登录layout
		mPwdLayout.setVisibility(usePhoneLogin ? View.GONE : View.VISIBLE);

		mPhone.setVisibility(usePhoneLogin ? View.GONE : View.VISIBLE);
		mPwd.setVisibility(usePhoneLogin ? View.VISIBLE : View.GONE);
	}

	/**
	 * @description 手机登录
	 **/
	private void loginByPhone() {

		// Debounce, then agreement. Either check failing ends the attempt silently or with a tip.
		if (ViewUtils.isFastDoubleClick("loginByPhone")) {
			return;
		}

		if (!checkAgreement()) {
			return;
		}

		// Re-validates the number at click time and shows the phoneError tip if it fails.
		final String phoneNumber = mEditPhone.getText().toString();
		// 判断phone是否可用
		if (!StringUtils.isPhoneNum(phoneNumber)) {
			showTip(StringUtils.getString("phoneError"));
			return;
		}
		final String vCode = mEditVcode.getText().toString();

		// Only a code that passes isValidateCode triggers PhoneLogin on the executor. The result
		// is handled outside this class.
		if (StringUtils.isValidateCode(vCode)) {
			Logger.i("手机号:" + phoneNumber);
			ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					AccessUserMgr.userInstance().PhoneLogin(phoneNumber, vCode);
				}
			});

		} else {
			showTip(StringUtils.getString("vcodeError"));
		}
	}

	/**
	 * @description 账号密码登录
	 **/
	private void loginByOldUser() {
		if (ViewUtils.isFastDoubleClick("loginByOldUser")) {
			return;
		}

		if (!checkAgreement()) {
			return;
		}
		//华为隐藏键盘
		String models = Build.BRAND;
		if ("HONOR".equalsIgnoreCase(models) || "huawei".equalsIgnoreCase(models)) {
			InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditPwd.getWindowToken(), 0);
		}

		final String password = mEditPwd.getText().toString();
		//判断密码是否符合规则
		if (StringUtils.isPassword(password)) {
			ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// The account text is read when the task runs on the worker thread, not at
					// click time.
					AccessUserMgr.userInstance().UsernamePwdAuth(mEditPhone.getText().toString(), password);
				}
			});

		} else {
			showTip(StringUtils.getString("pwdError"));
		}
	}

	//是否安装微信
	private boolean isInstalledWX() {

		try {
			Class<?> mCls = Class.forName("com.belrevex.access.account.wx.WXLogin");
			Method mInitMethod = mCls.getDeclaredMethod("isWXAppInstalled", Activity.class, String.class);
			Object mObj = mCls.newInstance();
			// If the WeChat class or method is missing, if the call throws, or if it returns null
			// (unboxing throws), the catch yields false and the WeChat button stays hidden.
			return (Boolean) mInitMethod.invoke(mObj, mActivity, AccessFetchMgr.fetchInstance().ServerDynamicVal("wxAppId"));
		} catch (Exception e) {
			e.printStackTrace();

		}

		return false;
	}

	//回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.i("LoginPhoneFragment onActivityResult");

		mQQ.getVisibility();

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private boolean checkAgreement() {
		// When unchecked, shows the checkedPrivace tip and returns false, and every login path
		// that calls it stops there.
		if (!mCheckbox.isChecked()) {
			showTip(StringUtils.getString("checkedPrivace"));
			return false;
		}

		return true;
	}
}
