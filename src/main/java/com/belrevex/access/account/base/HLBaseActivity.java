/*
 * Base for full-screen account activities. onCreate registers the activity with
 * AbsActivityManager, hides the system bars and sets the subclass layout. It then calls initView
 * and after that initData, passing the fragment name from the launch intent. Subclasses supply the
 * layout, the fragment container id and the close-button behaviour through the abstract methods.
 * getResources sends every resource lookup through FastSdk, and a localization switch can render
 * the window in grayscale.
 */
package com.belrevex.access.account.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dalverix.platform.library.AccessFetchMgr;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class HLBaseActivity extends Activity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FRAGMENT_TAG = "hl_real_fragment_name";

    public abstract int getLayoutId();

    public abstract void initData(String fragmentName);

    public abstract void initView();

    /**
     * Id of the container view in which HLBaseFragment.changeFragment places fragments.
     */
    public abstract int replaceViewId();

    public abstract void showCloseBtn();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Logger.i("HLBaseActivity onCreate");
        AbsActivityManager.getInstance().addActivity(this);
        Logger.i("AbsActivityManager addActivity:" + getClass());
        hideStatusNavigationBar();
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        // Stays empty when the intent has no extras. If extras exist but lack the key, getString
        // yields null, so initData may receive either an empty string or null.
        String realFragmentName = "";
        if (extras != null) {
            realFragmentName = extras.getString(FRAGMENT_TAG);
        }
        // initView runs first so that the views exist before initData fills them.
        initView();
        initData(realFragmentName);
        // A "colorTheme" value of "false" renders the whole window in grayscale
        String localizationDes = AccessFetchMgr.fetchInstance().LocalizationDes("colorTheme");
        if (!TextUtils.isEmpty(localizationDes) && TextUtils.equals(localizationDes, "false")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 maps every colour to its gray level. The filter is set on a
            // hardware layer of the decor view, so every child view is drawn through it.
            cm.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    private void hideStatusNavigationBar() {
        // Below API 19 nothing is changed and the system bars stay visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT < 19) {
            return;
        }
        View decorView = getWindow().getDecorView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(5894);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        // Each lookup goes through FastSdk.getResources, which receives the default Resources as
        // its input.
        return FastSdk.getResources(super.getResources());
    }
}
