/*
 * Blank full-screen page that stays open until another component tells it to close. When
 * GlobalRegister.status is already true it finishes at once. Otherwise it registers a
 * PrivacyDialogNotify whose close call unregisters it and finishes the page with no transition.
 * Back is disabled, so only these two paths end the page.
 */
package com.belrevex.access.open.fastaccess.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.listen.PrivacyDialogNotify;
import com.belrevex.access.open.fastaccess.utils.Logger;

public class LauncherActivity extends Activity {

    final String TAG = "LauncherActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG + " onCreate");
        // 设置splash页面全屏模式 此行代码勿删
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // When status is set, nothing is registered, so no callback is left pointing at this
        // finished activity.
        if (GlobalRegister.getInstance().status) {
            finish();
            // Zero animation ids suppress the exit transition.
            overridePendingTransition(0,0);
            return;
        }
        GlobalRegister customRegister = GlobalRegister.getInstance();
        customRegister.register(new PrivacyDialogNotify() {
            @Override
            public void close(String tag) {
                Logger.i(TAG + " close Page!");
                // Removes the callback before finishing so the register no longer holds this
                // activity.
                customRegister.unRegister(GlobalRegister.RegisterType.PrivacyDialogNotify);
                finish();
                overridePendingTransition(0,0);
            }
        });
    }


    @Override
    public void onBackPressed() {
        Logger.d(TAG + " 禁用onBackPressed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG + " onDestroy");
    }
}
