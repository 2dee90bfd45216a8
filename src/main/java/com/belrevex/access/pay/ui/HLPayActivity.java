/*
 * Shows a payment picker for the order held in the shared HLPayUtils instance: price and goods
 * name at the top, then one tappable row per supported channel that AccessFetchMgr lists. Tapping
 * a row starts that channel through AccessPayMgr on a background executor, and every click closes
 * the screen. A click on the view tagged hl_pay_btn_close reports a cancellation to the listener
 * stored in HLPayUtils. onResume closes the screen when no listener is set, so callers set the pay
 * info and the listener before start. The back key is ignored and the font scale is held at the
 * default.
 */
package com.belrevex.access.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.pay.utils.HLPayUtils;

import java.util.List;

/**
 * 支付方式列表
 */
public class HLPayActivity extends Activity implements View.OnClickListener {
    /**
     * Container that createPayView appends rows and divider lines to, in the order the channels
     * are listed.
     */
    private LinearLayout mPayLayout;

    /**
     * The bundle's extras are copied onto the intent, but onCreate reads none of them and takes
     * the order data from HLPayUtils.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HLPayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    ImageView mBtnClose;
    TextView mTvDesc;
    TextView mTvPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResUtils.getLayoutId("hl_pay_main_activity"));

        mBtnClose = findViewById(ResUtils.getViewId("hl_pay_btn_close"));
        mTvDesc = findViewById(ResUtils.getViewId("hl_pay_tv_desc"));
        mTvPrice = findViewById(ResUtils.getViewId("hl_pay_tv_price"));
        mPayLayout = findViewById(ResUtils.getViewId("hl_pay_layout"));
        mBtnClose.setOnClickListener(this);

        PayInfo info = HLPayUtils.getInstance().mPayInfo;
        // With no order data the screen stays open after the toast, with no rows built.
        if (info == null) {
            ToastUtils.toast("支付参数不可为空");
            return;
        }
        // The price is in hundredths: 1999 shows as ¥19.99, and 100 shows as ¥1.0 because the
        // double is appended as it stands.
        double price = info.getPrice() / (double) 100;
        mTvPrice.setText("¥" +  price);
        mTvDesc.setText(info.getGoodsName());

        List<PayType> payTypeList = AccessFetchMgr.fetchInstance().PayType();
        if (payTypeList == null || payTypeList.size() == 0) {
            Logger.i("支付类型是空");
            return;
        }

        // Only the two known channel types get a row and all others are skipped; a type listed
        // twice gets two rows.
        for (PayType item : payTypeList) {
            if (item == PayType.WxPAY) {
                String title = AccessFetchMgr.fetchInstance().LocalizationDes("weChat");
                // Falls back to the fixed label when no localized text is found.
                if (TextUtils.isEmpty(title)) {
                    title = "weChat";
                }
                // The row tag is hl_pay_btn_ plus the type code. onClick recognizes only
                // hl_pay_btn_1 and hl_pay_btn_2, so a row with any other code just closes the
                // screen.
                createPayView(title,"icon_hl_pay_" + item.getType(),"hl_pay_btn_" + item.getType());
            }
            if (item == PayType.ALIPAY) {
                String title = AccessFetchMgr.fetchInstance().LocalizationDes("Alipay");
                if (TextUtils.isEmpty(title)) {
                    title = "Alipay";
                }
                createPayView(title,"icon_hl_pay_" + item.getType(),"hl_pay_btn_" + item.getType());
            }
        }
        Logger.i("支付类型：" + payTypeList.toString());
    }

    /**
     * 创建支付按钮
     * @param title text
     * @param icon 图标
     * @param tag tag
     */
    private void createPayView(String title,String icon,String tag) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These sizes are raw pixels, not dp, so rows look different across screen densities.
        params1.height = 150;
        Drawable right = getResources().getDrawable(ResUtils.getMipmapId("icon_hl_pay_right"));
        // setCompoundDrawables draws each drawable using its own bounds, so the icons need
        // explicit bounds here.
        right.setBounds(0, 0, 60, 60);
        Drawable left = getResources().getDrawable(ResUtils.getMipmapId(icon));
        left.setBounds(0, 0, 60, 60);
        TextView payBtn = new TextView(this);
        payBtn.setLayoutParams(params1);
        payBtn.setText(title);
        payBtn.setGravity(Gravity.CENTER_VERTICAL);
        payBtn.setCompoundDrawables(left, null, right, null);
        payBtn.setCompoundDrawablePadding(40);
        payBtn.setPadding(20, 0, 0, 0);
        payBtn.setTag(tag);
        payBtn.setTextColor(getResources().getColor(ResUtils.getColorId("hl_pay_content")));
        payBtn.setOnClickListener(this);
        mPayLayout.addView(payBtn);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View viewLine = new View(this);
        viewLine.setLayoutParams(layoutParams);
        // The margins are set after the params are attached, which works because the view holds
        // this same params object and reads it at layout time.
        layoutParams.setMargins(20, 0, 10, 0);
        layoutParams.height = 1;
        viewLine.setBackgroundColor(getResources().getColor(ResUtils.getColorId("hl_pay_line")));
        mPayLayout.addView(viewLine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onClick calls this listener for the close tag, so the screen closes whenever it resumes
        // without one.
        if (HLPayUtils.getInstance().mHlPayListener == null) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Tags are compared as text, so a view with no tag gives "null", matches nothing and just
        // reaches finish.
        if (TextUtils.equals(String.valueOf(view.getTag()), "hl_pay_btn_close")) {
            HLPayUtils.getInstance().mHlPayListener.onPayFailed("支付已取消");
        } else if (TextUtils.equals(String.valueOf(view.getTag()), "hl_pay_btn_1")) {
            // isFastDoubleClick takes the tag as its key, so each channel row is debounced on its
            // own.
            if (!ViewUtils.isFastDoubleClick("hl_pay_btn_1")) {
                // The payment start runs off the main thread, and the screen finishes at once
                // without waiting for it.
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccessPayMgr.payInstance().StartPayChannel(PayType.WxPAY);
                    }
                });
            }
        } else if (TextUtils.equals(String.valueOf(view.getTag()), "hl_pay_btn_2")
                && !ViewUtils.isFastDoubleClick("hl_pay_btn_2")) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    AccessPayMgr.payInstance().StartPayChannel(PayType.ALIPAY);
                }
            });
        }
        // Runs for every click, including debounced and unrecognized ones.
        this.finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Calling getResources here applies the font-scale reset before the superclass handles
            // the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // keep the default font scale regardless of system settings
        if (res.getConfiguration().fontScale != 1) {
            // setToDefaults resets every field of this configuration, not only fontScale, before
            // it is applied to these resources.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public boolean isInstalledWX() {
        // Scans every installed package for one fixed package name, and returns false when the
        // list is null or nothing matches.
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.mm".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("HLPayActivity onDestroy");
    }
}
