/*
 * Builds an account and password form in code, without a layout file, and passes the credentials
 * to AccessUserMgr. A tap records the account in a static field, but the account is stored in
 * SPUtils only when saveAccountInfo is called. The next onCreate fills the account field from that
 * stored value.
 */
package com.belrevex.access.open.fastaccess.channel.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.dalverix.platform.library.AccessUserMgr;

/**
 * 无渠道实现时的测试登录界面：账号密码登录，登录成功后记住账号
 */
public class TestLoginActivity extends Activity {
    private static final String KEY_ACCOUNT = "test_login_account";
    /**
     * Static so that the static saveAccountInfo can read it without an instance. It holds the last
     * account submitted, whether or not that login succeeded.
     */
    private static String mAccount;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestLoginActivity.class));
    }

    public static void saveAccountInfo() {
        // An empty or never-set account leaves the stored value unchanged.
        if (!TextUtils.isEmpty(mAccount)) {
            SPUtils.getInstance().setStringValue(KEY_ACCOUNT, mAccount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText accountEdit = new EditText(this);
        accountEdit.setHint("账号");
        accountEdit.setText(SPUtils.getInstance().getStringValue(KEY_ACCOUNT));
        EditText pwdEdit = new EditText(this);
        pwdEdit.setHint("密码");
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginBtn = new Button(this);
        loginBtn.setText("登录");
        loginBtn.setOnClickListener(v -> {
            // The account is trimmed but the password is not, so spaces in the password are sent
            // as typed.
            String account = accountEdit.getText().toString().trim();
            String pwd = pwdEdit.getText().toString();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                ToastUtils.toast("账号和密码不可为空");
                return;
            }
            mAccount = account;
            // Nothing here reads the auth result or finishes the activity.
            AccessUserMgr.userInstance().UsernamePwdAuth(account, pwd);
        });
        layout.addView(accountEdit);
        layout.addView(pwdEdit);
        layout.addView(loginBtn);
        setContentView(layout);
    }
}
