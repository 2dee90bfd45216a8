/*
 * Builds button background drawables from colour strings that are fetched by key through
 * AccessFetchMgr and expected as bare hex digits. getBtnDrawable() assembles a
 * pressed/disabled/default state list from whichever colours are set, and the boolean overload
 * returns either that list or a fixed disabled colour.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;

public class ColorUtils {

    private static String getColor(String key) {
        return AccessFetchMgr.fetchInstance().LocalizationDes(key);
    }

    /**
     * Prepends '#', so "FF8800" becomes "#FF8800"; Color.parseColor throws
     * IllegalArgumentException for any text it cannot parse.
     */
    private static Drawable colorDrawable(String hex) {
        return new ColorDrawable(Color.parseColor("#" + hex));
    }

    public static StateListDrawable getStateListDrawable(String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable(pressedColor));
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the default must be added last.
        drawable.addState(new int[]{}, colorDrawable(normalColor));
        return drawable;
    }

    // empty (no state) when no button colour is configured, so callers can keep their own background
    public static StateListDrawable getBtnDrawable() {
        String normal = getColor("button_background_default_color");
        if (TextUtils.isEmpty(normal)) {
            return new StateListDrawable();
        }
        StateListDrawable drawable = new StateListDrawable();
        String pressed = getColor("button_background_pressed_color");
        String unable = getColor("button_background_unable_color");
        if (!TextUtils.isEmpty(pressed)) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable(pressed));
        }
        if (!TextUtils.isEmpty(unable)) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, colorDrawable(unable));
        }
        drawable.addState(new int[]{}, colorDrawable(normal));
        // Without this, the initial empty state would match the -state_enabled entry and show the
        // disabled colour until a view supplies its own state.
        drawable.setState(new int[]{android.R.attr.state_enabled});
        return drawable;
    }

    public static Drawable getBtnDrawable(boolean enabled) {
        String unable = getColor("button_background_unable_color");
        // When the button is disabled but no disabled colour is configured, this still falls back
        // to the full state list.
        if (enabled || TextUtils.isEmpty(unable)) {
            return getBtnDrawable();
        }
        return colorDrawable(unable);
    }
}
