/*
 * Shows short text messages in a custom layout near the top of the screen, with a brief horizontal
 * shake. showToast builds a fresh toast through initToast and stores it in the static toastView,
 * which cancelToast later cancels, so only the latest toast can be cancelled. On API levels 24 and
 * 25 the static block finds Toast's private mTN object and its mHandler by reflection. setHook
 * then swaps that handler for SafelyHandlerWrapper, which swallows exceptions raised while toast
 * messages are handled. In landscape the horizontal offset comes from offsetValue, a per-brand mix
 * of navigation bar and status bar heights.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class ToastUtils extends Toast {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // True only for API 24 and 25 (above M, at most N_MR1); if any lookup throws, the fields
        // stay null, and setHook's get call then throws into its own catch.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    public ToastUtils(Context context) {
        super(context);
    }

    /**
     * Holds the latest toast built by initToast; each show overwrites it without cancelling the
     * previous one.
     */
    private static ToastUtils toastView;

    public static void cancelToast(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                void.class).isSupported) {
            return;
        }
        if(toastView != null){
            toastView.cancel();
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Exceptions from Toast.cancel are dropped, so a failing cancel does not reach
        // cancelToast's caller.
        try{
            super.cancel();
        }catch(Exception e){
        }
    }

    /** 初始化 */
    private static void initToast(Context context, CharSequence message) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, void.class).isSupported) {
            return;
        }
        try {
            // A new toast is built for each message, and the reference to the previous one is lost
            // here, so cancelToast can no longer reach it.
            toastView = new ToastUtils(context);
            // Must come after the assignment above, because setHook reads mTN from toastView.
            setHook();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(ResUtils.getLayoutId("hl_toastview"), null);
            TextView textview = (TextView) inflate.findViewById(ResUtils.getViewId("hl_toastview_tv"));

            // Keyframes of 0, 10, -10 and 0 pixels of translationX, 100 ms per pass; a repeat
            // count of 5 means 6 passes, about 600 ms of shaking.
            ObjectAnimator animator = ObjectAnimator.ofFloat(textview, "translationX", 0, 10, -10, 0);
            animator.setRepeatCount(5);
            animator.setDuration(100);
            animator.start();

            // The size is given in dp so that it scales with density; 13dp is about 36 px at
            // density 2.75.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textview.setText(message);
            toastView.setView(inflate);

            Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Offsets are in pixels, with y 40 below the top, and orientations other than
            // landscape and portrait keep Toast's default gravity. In landscape, x is half of
            // offsetValue: for example, a 126 navigation bar minus a 63 status bar gives 63, a
            // shift of 31 px.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                toastView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, offsetValue(context)/2, 40);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                toastView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 40);
            }
        }catch (Exception e1){
            // A failure while building is only printed, and showToast still calls show on whatever
            // toastView then holds.
            e1.printStackTrace();
        }
    }

    /**
     * 显示消息提示
     * @param duration 为0，表示文本持续显示时间短，为1时则表示文本持续显示时间长
     * @param message 显示的文本
     */
    public static void showToast(final CharSequence message, final int duration) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, void.class).isSupported) {
            return;
        }
        initToast(AppUtils.getApp(), message);
        // Only LENGTH_LONG (1) gives a long toast; 0, 5 or any other value falls back to short.
        if (duration == Toast.LENGTH_LONG) {
            toastView.setDuration(Toast.LENGTH_LONG);
        } else {
            toastView.setDuration(Toast.LENGTH_SHORT);
        }
        toastView.show();
    }

    /**
     * 显示消息提示
     * @param message 显示的文本
     */
    public static void toast(final CharSequence message){
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }
        showToast(message,Toast.LENGTH_SHORT);
    }

    /**
     * Replaces a toast's internal handler so that exceptions thrown while a message is handled are
     * caught and dropped instead of escaping the looper thread.
     */
    public static class SafelyHandlerWrapper extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Handler impl;

        /**
         * The implicit Handler() super call binds the wrapper to the calling thread's Looper and
         * throws if that thread has none, which setHook's catch absorbs.
         */
        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{}, void.class).isSupported) {
                return;
            }
            try {
                // Handler.dispatchMessage runs a posted Runnable, else a callback, else
                // handleMessage below, so this catch covers every path.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "",
                    new Class[]{}, void.class).isSupported) {
                return;
            }
            // Forwards messages to the original handler, so its message handling runs unchanged,
            // only now inside the catch above.
            impl.handleMessage(msg);
        }

    }

    private static void setHook() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Uses the same API 24 to 25 range as the static block, the only case in which the
        // reflected fields can have been set.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            Logger.i("适配android7.1");
            try {
                Object tn = sField_TN.get(toastView);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                // Done per toast, since each Toast instance holds its own mTN object and handler.
                sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 取屏幕底部导航栏高度,状态栏高度,当前屏幕分辨率
     * 部分手机状态栏高度会包含在导航栏高度中导致的导航栏高度计算不准确,需要手动微调
     * 例如oppo
     */
    private static int offsetValue(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // dm is reused and getRealMetrics later overwrites it, so the default width and height are
        // copied out first.
        int defaultDisplayWidth = dm.widthPixels;
        int defaultDisplayHeight = dm.heightPixels ;

        int navigationBarHeight = 0;
        // getIdentifier returns 0 when the system has no such dimen, which leaves the height at 0.
        int id = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
        if (id > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(id);
        }

        int statusBarHeight = 0;
        int rid = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (rid > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(rid);
        }

        Logger.i("导航栏=" + navigationBarHeight +", 状态栏="+statusBarHeight);
        // Real metrics cover the whole screen including the system bars, unlike the default
        // metrics read above.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int realDisplayWidth = dm.widthPixels;
        int realDisplayHeight = dm.heightPixels;
        Logger.i("默认分辨率："+defaultDisplayWidth+",  "+defaultDisplayHeight);
        Logger.i("当前分辨率："+realDisplayWidth+",  "+realDisplayHeight);
        String brand = Build.BRAND;
        Logger.i("品牌="+brand);

        // This brand check comes first and returns 0 offset at once; every brand comparison
        // ignores case.
        if(Build.BRAND.equalsIgnoreCase("HONOR")){
            return 0;
        }

        // Returns half the status bar height when the default width is exactly 1457 pixels,
        // otherwise its negative: a status bar of 60 gives 30 or -60.
        if(brand.equalsIgnoreCase("vivo")){ //vivo
            if(defaultDisplayWidth==1457){
                return statusBarHeight/2;
            }
            return -statusBarHeight;

        }else if(brand.equalsIgnoreCase("oppo")){
            // With a navigation bar under 100 px this brand gets minus the status height;
            // otherwise it falls through to the general formula at the end.
            if(navigationBarHeight < 100){
                return -statusBarHeight;
            }
        }else if(brand.equalsIgnoreCase("Xiaomi") || brand.equalsIgnoreCase("Redmi")){ //xiaomi,redmi
            // Either of these two brands gives 0 below 100 px, else the whole navigation bar
            // height, for example 130.
            if(navigationBarHeight < 100){
                return 0;
            }
            return navigationBarHeight;

        }else if(brand.equalsIgnoreCase("huawei")){ //华为
            // Minus the status height only when the real width exceeds the default width by
            // exactly that height; otherwise the general formula applies.
            if(realDisplayWidth - defaultDisplayWidth == statusBarHeight){
                return -statusBarHeight;
            }
        }
        // The general case, also reached by the two brands whose checks above can fall through:
        // navigation 126 minus status 63 gives 63, which initToast halves to 31.
        return navigationBarHeight - statusBarHeight;
    }
}
