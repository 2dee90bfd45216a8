/*
 * Converts between pixels and dp using the display density, and reads the screen width and height
 * from the activity's default display.
 */
package com.belrevex.access.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public class DensityUtils {
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 45px at density 2.0
        // gives 22.5 + 0.5 = 23dp; negative inputs truncate toward zero instead.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 1.5 gives 15 + 0.5, cast to 15px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        int width = 0;
        Point point = new Point();
        WindowManager wm = activity.getWindowManager();
        // Newer APIs fill a Point via getSize; older ones fall back to the display's getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        return width;
    }

    public static int getScreenHeight(Activity activity) {
        int height = 0;
        Point point = new Point();
        WindowManager wm = activity.getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wm.getDefaultDisplay().getSize(point);
            height = point.y;
        } else {
            height = wm.getDefaultDisplay().getHeight();
        }
        return height;
    }
}
