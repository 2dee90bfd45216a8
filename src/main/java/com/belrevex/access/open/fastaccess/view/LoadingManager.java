/*
 * Shows one shared loading spinner as its own window above an activity and removes it again. The
 * view and window manager live in static fields, so show creates the view only when none exists,
 * and hide clears both after removal so the next show starts over. Failures in either call are
 * logged rather than thrown.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.belrevex.access.open.fastaccess.utils.Logger;

public class LoadingManager {

    private static WindowManager mWindowManager;
    public static HLLoadingView mLoadingView;

    public static void show(final Activity activity, final String text) {
        if (activity == null) {
            return;
        }
        try {
            // An 80dp centered square window that takes no focus and lets touches outside its
            // bounds pass through; the translucent format allows transparent pixels.
            int viewSize = dp2px(activity, 80);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    viewSize,
                    viewSize,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.CENTER;
            if (mLoadingView == null) {
                mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Built on the application context. The text is applied only here, so a later show
                // with different text keeps the first text until hide runs.
                mLoadingView = new HLLoadingView(activity.getApplicationContext());
                mLoadingView.setFitsSystemWindows(true);
                mLoadingView.setText(text);
                mLoadingView.invalidate();
            }
            // Starts the animation before the view is added to the window.
            mLoadingView.setVisibility(true);
            mWindowManager.addView(mLoadingView, layoutParams);
        } catch (Exception e) {
            Logger.e("loading异常:"+e.getMessage());
        }
    }

    public static void hide() {
        try {
            if (mLoadingView != null) {
                Logger.i("mLoadingView设置隐藏");
                mLoadingView.setVisibility(false);
                mWindowManager.removeViewImmediate(mLoadingView);
                mLoadingView = null;
                mWindowManager = null;
            }else {
                Logger.i("mLoadingView为空了");
            }
        } catch (Exception e) {
            Logger.e("Loading hide异常 e:"+e.getMessage());
            // Clearing the statics here too lets the next show create a new view even after a
            // failed removal.
            mLoadingView = null;
            mWindowManager = null;
        }
    }

    private static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
