/*
 * Drives no drawing itself: on each frame it passes the interpolated progress and a start value
 * fixed at construction to a callback, which does the work. initialize sets up a single 500 ms run
 * with a bounce curve.
 */
package com.belrevex.access.account.view;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowAnimation extends Animation {
   public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case the frames run but do nothing.
     */
    AnimationCallback m_callback;
    int m_start ;

    public interface AnimationCallback {
        void callback(float ratio, int start);
    }

    public WindowAnimation(AnimationCallback callback, int start) {
        m_callback = callback;
        m_start = start;
    }

    @Override
    public void applyTransformation(float ratio, Transformation trans) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Transformation is left untouched; only the callback sees the frame, e.g. ratio near
        // 1 several times as the bounce curve dips back.
        if ( m_callback != null )
            m_callback.callback(ratio, m_start);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initialize(width, height, parentWidth, parentHeight);
        // These values are set in initialize, which runs when the animation starts, so they
        // override any duration or interpolator a caller set beforehand.
        setDuration(500);
        setInterpolator(new BounceInterpolator());
        setRepeatCount(0);
    }
}
