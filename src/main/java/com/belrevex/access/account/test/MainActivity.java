/*
 * Demo screen that exercises the account SDK. onCreate loads the layout by resource name,
 * initialises HLAccountSDK and registers itself as the click listener for every button id held in
 * ids. onClick maps each button to an SDK call, a new activity, the floating bar or an exit
 * dialog. A radio group chooses a theme name, and orientation changes and activity results are
 * only reported through toasts or the log.
 */
package com.belrevex.access.account.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverix.platform.library.model.SdkViewFlag;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.interf.HLAccountListener;
import com.belrevex.access.account.model.HLLoginResult;
import com.belrevex.access.account.ui.PluginDemoActivity;
import com.belrevex.access.account.view.HLFloatingBar;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class MainActivity extends Activity implements View.OnClickListener {

    TextView content;
    RadioGroup viewGroup;



    FrameLayout frameLayout;
    private boolean isInit = false;
    private boolean isForcedReal = false;
    private String theme = "belrevex";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the raw rotation value of the default display before any layout is set.
        Toast.makeText(MainActivity.this, "默认方向:" + getWindowManager().getDefaultDisplay().getRotation(), Toast.LENGTH_SHORT).show();
        setContentView(ResUtils.getLayoutId("activity_main"));
        // Runs before the listener loop, so the SDK is initialised before any button can be
        // pressed.
        init();
        // Every name in ids must match a view in activity_main for this lookup to find it.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        content = findViewById(ResUtils.getViewId("main_content"));
        viewGroup = findViewById(ResUtils.getViewId("radio_group"));
        viewGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // belrevex and wanda set theme, elink keeps the previous value, and any other
                // checked id throws IllegalStateException, so a new radio button needs its own
                // branch here.
                if (checkedId == ResUtils.getViewId("radio_belrevex")) {
                    theme = "belrevex";
                } else if (checkedId == ResUtils.getViewId("radio_wanda")) {
                    theme = "wanda";
                } else if (checkedId == ResUtils.getViewId("radio_elink")) {
                } else {
                    throw new IllegalStateException("Unexpected value: " + checkedId);
                }
            }
        });
    }


    /**
     * Called only when the system hands the change to this activity instead of recreating it; only
     * landscape and portrait produce a toast.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "切换到横屏了!", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "切换到竖屏了!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivity回调:" + requestCode + "resultCode:" + resultCode + ",data:" + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        // Every listener callback is empty, so the demo ignores the init, login and logout
        // outcomes the SDK reports.
        HLAccountSDK.getInstance().init(this, new HLAccountListener() {
            @Override
            public void onInitSuccess() {
            }


            @Override
            public void onInitFailed() {

            }

            @Override
            public void onLoginSuccess(HLLoginResult result) {

            }

            @Override
            public void onLoginFailed(String msg) {

            }

            @Override
            public void onLogout(Object... objects) {

            }

        });

    }

    private void toast(String msg) {
        // Posting to the UI thread lets background callbacks call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * As an instance initialiser, this resolves the names when the activity object is constructed,
     * before onCreate runs.
     */
    private int[] ids = new int[]{
            ResUtils.getViewId("init"),
            ResUtils.getViewId("login"),
            ResUtils.getViewId("manager"),
            ResUtils.getViewId("logout"),
            ResUtils.getViewId("enter"),
            ResUtils.getViewId("pay"),
            ResUtils.getViewId("exit"),
            ResUtils.getViewId("subAccount"),
            ResUtils.getViewId("showBar"),
            ResUtils.getViewId("hideBar"),
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved again by name on each click; enter and pay match a branch but do
        // nothing.
        if (id == ResUtils.getViewId("init")) {
            init();
        } else if (id == ResUtils.getViewId("login")) {
            HLAccountSDK.getInstance().login(this, SdkViewFlag.PHONE_CODE_LOGIN);

        }  else if (id == ResUtils.getViewId("subAccount")) {
            Intent intent = new Intent(MainActivity.this, PluginDemoActivity.class);
            startActivity(intent);
        } else if (id == ResUtils.getViewId("manager")) {
            HLAccountSDK.getInstance().manager(this);
        } else if (id == ResUtils.getViewId("logout")) {
            Logger.i("删除自动登录的账号");
            // This only hides the floating bar; no SDK logout call is made.
            HLFloatingBar.newInstance(this).hide();

        } else if (id == ResUtils.getViewId("enter")) {

        } else if (id == ResUtils.getViewId("pay")) {

        } else if (id == ResUtils.getViewId("exit")) {
            final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
            // show comes first because AlertDialog builds its default content when it is shown, so
            // setting the window content afterwards replaces it with the custom layout.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                Resources resources = getResources();
                // These names are looked up at run time in the app package, so the hl_sdk_exit
                // layout must define hl_exit_btn and hl_cancel_btn.
                int layoutId = resources.getIdentifier("hl_sdk_exit", "layout", getPackageName());
                int exitBtnId = resources.getIdentifier("hl_exit_btn", "id", getPackageName());
                int cancelBtnId = resources.getIdentifier("hl_cancel_btn", "id", getPackageName());
                window.setContentView(layoutId);
                window.setGravity(Gravity.CENTER);
                // Both buttons share this listener, and it only dismisses the dialog.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getId();
                        dialog.dismiss();
                    }
                };
                window.findViewById(exitBtnId).setOnClickListener(listener);
                window.findViewById(cancelBtnId).setOnClickListener(listener);

            }
        }
    }

}
