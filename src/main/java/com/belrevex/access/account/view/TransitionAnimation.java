/*
 * Builds a page entrance effect: createCombinedAnimation puts a scale-up and a fade-in into one
 * AnimationSet, and both start together. ScaleInAnimation grows the view from 90% to full size
 * around its center over 500 ms with an overshoot. FadeInAnimation raises alpha from 0 to 1 over
 * 200 ms, so the view is opaque well before the scale settles. Each proxied method first asks
 * PatchProxy, and if the call is reported as supported, the proxied result replaces the method
 * body.
 */
package com.belrevex.access.account.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 页面跳转动画
 */

public class TransitionAnimation {
    /**
     * PatchProxy checks this hook; when it reports a call as supported, that call skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AnimationSet createCombinedAnimation(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], AnimationSet.class);
        if (patchProxyResult.isSupported) {
            return (AnimationSet) patchProxyResult.result;
        }
        // Passing false lets each child keep its own interpolator, so the overshoot and accelerate
        // curves both apply; with true, the set's interpolator would replace them.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(new ScaleInAnimation());
        animationSet.addAnimation(new FadeInAnimation());
        return animationSet;
    }


    /**
     * Scales the whole view uniformly about its center; the pivot fields must be filled by
     * initialize before any frame is drawn.
     */
    public static class ScaleInAnimation extends Animation{
        public static ChangeQuickRedirect changeQuickRedirect;
        //初始值相对于最终值的缩放比例
        private float startScale = 0.9f;
        private float endScale = 1f;
        //缩放轴点
        private float centerX;
        private float centerY;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot comes from the view's own size at initialize time, e.g. a 300x200 view
            // pivots at (150, 100).
            centerX = width / 2f;
            centerY = height / 2f;

            //动画的持续时间
            setDuration(500);
            //OvershootInterpolator表示动画达到最终值后回弹一小段距离后慢慢回到最终值
            setInterpolator(new OvershootInterpolator());
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //interpolatedTime表示动画的间值时间
            float factor = startScale + (endScale - startScale) * interpolatedTime;
            // factor = 0.9 + 0.1 * t, so t=0 gives 0.9, t=0.5 gives 0.95 and t=1 gives 1.0; the
            // overshoot curve briefly exceeds 1, e.g. 1.1 gives 1.01, before settling at 1.
            // setScale replaces the matrix rather than combining with it.
            transformation.getMatrix().setScale(factor, factor, centerX, centerY);
        }
    }

    /**
     * The accelerate curve makes the fade start slowly and finish quickly within its 200 ms.
     */
    public static class FadeInAnimation extends AlphaAnimation {
        public FadeInAnimation() {
            super(0f, 1f);
            setDuration(200);
            setInterpolator(new AccelerateInterpolator());
        }
    }
}
