/*
 * Collects a phone number and a verification code to bind to the account passed in by
 * AccountManagerFragment. initData reads the AccountInfo from the arguments under BUNDLE_KEY, so
 * the fragment must be created with that bundle. The bind button stays disabled until the phone
 * field holds a valid number. Both buttons re-check the input on click before acting.
 */
package com.belrevex.access.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrevex.access.account.base.HLBaseFragment;
import com.belrevex.access.account.model.AccountInfo;
import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.account.view.CounterDownButton;
import com.belrevex.access.account.view.HLEditText;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class BindPhoneFragment extends HLBaseFragment implements View.OnClickListener {
	public static final String BUNDLE_KEY = "bind_belrevex_account";

	private CounterDownButton mCounterDownButton;
	private HLEditText mEditPhone;
	private EditText mEditVcode;// 验证码
	private Button mBtnLogin;// 绑定

	/**
	 * Filled from the arguments in initData; holds the uid of the account being bound.
	 */
	AccountInfo mGuestInfo;

	@Override
	public void initData() {
		mGuestInfo = getArguments().getParcelable(BUNDLE_KEY);
	}

	@Override
	public int getLayoutId() {
		return ResUtils.getLayoutId("hl_account_bind_fragment");
	}

	@Override
	public void initView(View parentView) {
		showBtnClose(true);

		mCounterDownButton = (CounterDownButton) parentView.findViewById(ResUtils.getViewId("hl_account_bind_counterdownbtn"));
		mEditPhone = (HLEditText) parentView.findViewById(ResUtils.getViewId("hl_account_bind_et_phone"));
		mEditVcode = (EditText) parentView.findViewById(ResUtils.getViewId("hl_account_bind_et_vcode"));
		mBtnLogin = (Button) parentView.findViewById(ResUtils.getViewId("hl_account_bind_btn_bind"));
		mBtnLogin.setOnClickListener(this);
		mCounterDownButton.setOnClickListener(this);
		mBtnLogin.setEnabled(false);

		// Re-evaluated on every text change, so deleting a digit disables the bind button again.
		mEditPhone.setHLTextWatcher(new HLEditText.onHLTextWatcher() {
			@Override
			public void getText(String content) {
				boolean isPhone = StringUtils.isPhoneNum(content);
				mBtnLogin.setEnabled(isPhone);
			}
		});

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtils.getViewId("hl_account_bind_counterdownbtn")) {
			if (StringUtils.isPhoneNum(mEditPhone.getText().toString())) {
				mCounterDownButton.start();
			} else {
				showTip("手机号码格式不正确");
			}
		} else if (view.getId() == ResUtils.getViewId("hl_account_bind_btn_bind")) {
			// The checks run phone first, then code, and stop at the first failure with a tip.
			if (!StringUtils.isPhoneNum(mEditPhone.getText().toString())) {
				showTip("手机号码格式不正确");
				return;
			}
			if (!StringUtils.isValidateCode(mEditVcode.getText().toString())) {
				showTip("验证码格式不正确");
				return;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the countdown so it does not keep running after the view is gone.
		mCounterDownButton.cancel();
	}
}
