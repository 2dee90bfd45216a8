/*
 * Converts between dp and pixels using the context's display density, and measures the status bar
 * height of an activity. Every method first lets PatchProxy return a replacement result.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏幕相关的一些工具方法
 */
public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将dp转换为pixel
     *
     * @param dp 指定的dp值
     * @return 返回计算后的pixel值
     */
    public static int dp2px(Context context,float dp){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // applyDimension multiplies dp by the display density and the cast truncates the result:
        // at density 2.75, 15dp gives 41.25 and returns 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,context.getResources().getDisplayMetrics());
    }


    /**
     * 将pixel转换为dp
     *
     * @param px 指定的pixel值
     * @return 返回计算后的dp值
     */
    public static int px2dp(Context context, int px){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect,
                true, "", new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Integer pixels are divided by the float density and truncated toward zero: 100 px at
        // density 3 gives 33.33 and returns 33.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }


    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Rect outRect = new Rect();
        // The visible frame leaves out every area the system covers, so anything else that shrinks
        // it, such as an on-screen keyboard, also counts toward the difference: 2400 display rows
        // and a 2300-row frame give 100.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        //设备高度减去窗口可见区域高度
        return outMetrics.heightPixels - outRect.height();
    }

}
