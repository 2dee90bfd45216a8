/*
 * Static UI helpers: a per-key click throttle backed by a shared map of the times of the last
 * accepted clicks, a logo drawable chosen from GlobalConfig.uiType, and a call that puts a view
 * into sticky immersive full-screen mode.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.belrevex.access.open.fastaccess.channel.GlobalConfig;

import java.util.HashMap;

public class ViewUtils {
    private static long lastClickTime;
    /**
     * Maps a caller-chosen key to the time of that key's last accepted click; entries are added or
     * overwritten but never removed.
     */
    private static HashMap<String, Long> map = new HashMap<>();

    /**
     * 判断双击
     */
    public static boolean isFastDoubleClick(String key) {
        return isFastDoubleClick(key, 1000);
    }

    /**
     * 判断双击
     */
    public static boolean isFastDoubleClick(String key, long time) {
        // lastClickTime is shared by all keys and rewritten on every call, so it only holds the
        // value for the key checked most recently.
        if (map.containsKey(key)) {
            lastClickTime = map.get(key);
        } else {
            lastClickTime = 0;
        }
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        // Example with time 1000: a click accepted at 10000 ms followed by one at 10600 gives
        // timeD 600, so it returns true and leaves the map unchanged, meaning the window counts
        // from the last accepted click. A timeD of zero or less is not treated as fast.
        if (0 < timeD && timeD < time) {
            return true;
        }
        lastClickTime = curTime;
        map.put(key, curTime);
        return false;
    }


    public static Drawable getImageView(Context context) {
        // "belrevex" and "wanda" share the wanda logo; any other uiType, including null, gets the
        // default logo.
        if (TextUtils.equals(GlobalConfig.uiType, "belrevex") || TextUtils.equals(GlobalConfig.uiType, "wanda")) {
            return context.getResources().getDrawable(ResUtils.getMipmapId("hl_account_logo_wanda"));
        }
        return context.getResources().getDrawable(ResUtils.getMipmapId("hl_account_logo_default"));
    }

    /**
     * 全面屏沉浸模式
     */
    public static void fullScreenImmersive(View view) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices get no flags
        // at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }
}
