/*
 * Draws a loading spinner: a rounded background, an optional line of text near the bottom, and a
 * ring of short lines colored from a precomputed gradient. A repeating animator steps a start
 * index around the ring and redraws only when that index changes, so the gradient appears to
 * rotate. The boolean setVisibility shows the view and starts the animation, or hides it and
 * discards the animator, so the next show builds a new one.
 */
package com.belrevex.access.open.fastaccess.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HLLoadingView extends View {

    private Context mContext;

    //动画的值
    private ValueAnimator mValueAnimator;

    private int mWidth;
    private int mHeight;

    //条线的颜色渐变开始颜色
    private int mStartColor = Color.parseColor("");
    //条线的颜色渐变结束颜色
    private int mEndColor = Color.parseColor("");

    //内圆圈距离中心的距离 dp 默认9
    private int insideRadius = 9;
    //条线长度 dp 默认 7
    private int mLineLength = 7;
    //画笔
    private Paint mLinePaint, mBgPaint, mTextPaint;
    //条线数 默认8
    private int mLineCount = 8;
    /**
     * Sized to mLineCount at construction, and onDraw indexes it modulo mLineCount, so the two
     * must stay equal.
     */
    private int[] mColors;
    //圈的起始帧数
    private int mStartIndex;
    //条线粗
    private int mLineBold;

    private String mText = "";

    /**
     * Baseline y of the text, set in onMeasure 17dp above the bottom edge.
     */
    private int distance;

    /**
     * True after startAnimation and false once the animator is cancelled; only read through
     * isAnimationStart.
     */
    private boolean isAnimationStart;

    public HLLoadingView(Context context) {
        this(context, null);
    }

    public HLLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
        initColor();
    }

    /**
     * Fractions run from 1 down to 1/mLineCount, so index 0 is exactly the end color and the last
     * index is nearest the start color; with 8 lines, index 7 uses 1/8 = 0.125, and the start
     * color itself is never reached.
     */
    private void initColor() {
        ArgbEvaluator mEvaluator = new ArgbEvaluator();
        mColors = new int[mLineCount];
        for (int i = mLineCount; i > 0; i--) {
            mColors[mLineCount - i] = (int) mEvaluator.evaluate((float) i / (float) mLineCount, mStartColor, mEndColor);
        }
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mBgPaint = new Paint();
        mTextPaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint.setTextSize(dp2px(mContext, 16));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor(""));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width starts as the text width plus 40 px; a result under 80dp is replaced by the
        // fallback size below, and the screen width caps the final value.
        mWidth = (int) mTextPaint.measureText(mText) + 40;
        if (mWidth < dp2px(getContext(), 80)) {
            mWidth = getViewSize(dp2px(getContext(), 80), heightMeasureSpec);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (mWidth > dm.widthPixels) {
            mWidth = dm.widthPixels;
        }
        // Height follows the parent's spec and uses 80dp only when unconstrained; at density 2 an
        // unspecified height gives 160 px and a text baseline of 160 - 34 = 126 px.
        mHeight = getViewSize(dp2px(getContext(), 80), heightMeasureSpec);
        distance = mHeight - dp2px(getContext(), 17);
        mLineBold = dp2px(mContext, 4);
        mLinePaint.setStrokeWidth(mLineBold);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Returns def only for UNSPECIFIED; AT_MOST and EXACTLY both return the spec size, so an
     * AT_MOST limit is filled completely rather than treated as an upper bound.
     */
    private int getViewSize(int def, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                return def;
            case MeasureSpec.AT_MOST:
                return size;
            case MeasureSpec.EXACTLY:
                return size;
        }
        return size;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBgPaint.setColor(Color.parseColor(""));
        RectF rf = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rf, 20, 20, mBgPaint);
        // The ring center sits at one third of the height to leave room for the text below it, or
        // at the middle when there is no text.
        float startCenter = mHeight / 3F;

        if (!TextUtils.isEmpty(mText)) {
            canvas.drawText(mText, rf.centerX(), distance, mTextPaint);
        } else {
            startCenter = mHeight / 2F;
        }
        //按条线间隔角度旋转画布
        canvas.rotate(360F / mLineCount, mWidth / 2F, startCenter);
        for (int i = 0; i < mLineCount; i++) {
            int index = (mStartIndex + i) % mLineCount;
            mLinePaint.setColor(mColors[index]);
            //绘制条线
            canvas.drawLine(mWidth / 2F,
                    startCenter + dp2px(mContext, insideRadius),
                    mWidth / 2F,
                    startCenter + dp2px(mContext, insideRadius) + dp2px(mContext, mLineLength),
                    mLinePaint);
            //按条线间隔角度旋转画布
            canvas.rotate(360F / mLineCount, mWidth / 2F, startCenter);
        }
    }

    /**
     * The animator is created once and reused, so the duration only counts on the first call after
     * a detach. A repeat count of -1 repeats indefinitely, and counting down from mLineCount to 0
     * turns each integer step into one color shift.
     */
    private void startAnimation(int duration) {
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(mLineCount, 0);
            mValueAnimator.setDuration(duration);
            mValueAnimator.setTarget(0);
            mValueAnimator.setRepeatCount(-1);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Redraws only when the integer changes, about mLineCount + 1 times per cycle
                    // instead of on every animation frame.
                    if (mStartIndex != (Integer) valueAnimator.getAnimatedValue()) {
                        mStartIndex = (Integer) valueAnimator.getAnimatedValue();
                        invalidate();//更新UI
                    }
                }
            });
        }
        mValueAnimator.start();
        isAnimationStart = true;
    }

    private void startAnimation() {
        startAnimation(1000);
    }

    /**
     * After cancelling, detachView drops the animator, so the next start creates a new one.
     */
    private void stopAnimation() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            isAnimationStart = false;
        }
        detachView();
    }

    public boolean isAnimationStart() {
        return isAnimationStart;
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private void detachView() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
            isAnimationStart = false;
        }
    }

    /**
     * Only redraws; the width computed in onMeasure does not change for the new text until the
     * next layout pass.
     */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * An overload separate from View.setVisibility(int) that also starts or stops the spinner,
     * keeping animation and visibility in step.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            setVisibility(VISIBLE);
            startAnimation();
        } else {
            setVisibility(GONE);
            stopAnimation();
        }
    }
}
