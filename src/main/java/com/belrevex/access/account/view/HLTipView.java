/*
 * Shows a short tip line that shakes briefly and then hides itself. Setting non-empty text shows
 * the view at 15sp, and empty text hides it. On Android O and later the text auto-sizes uniformly
 * between 6 and 36sp. Each draw that finds no shake running starts an endless horizontal shake.
 * One second later a main-thread callback stops the shake, hides the view and calls
 * CloseListener.showEnd. A listener is expected to be set before the first draw, since that
 * callback calls it directly.
 */
package com.belrevex.access.account.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.Logger;

public class HLTipView extends TextView {

    private Context mContext;
    private CloseListener closeListener;
    /**
     * True from the start of a shake until its delayed callback runs, so later redraws do not
     * stack more animators or callbacks.
     */
    private boolean shaking;

    public HLTipView(Context context) {
        this(context, null);
    }

    public HLTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Together with the auto-size range below, this lets longer tips wrap to at most three
        // lines at a smaller size instead of running past the view.
        setMaxLines(3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            setAutoSizeTextTypeUniformWithConfiguration(6, 36, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The size goes back to 15sp on each new text, so sizing for a long tip does not carry
        // over to the next one.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Null and empty text both count as empty, so clearing the tip removes it from layout.
        this.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        super.setText(text, type);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Paint paint = this.getPaint();
            float textSizeDp = getTextSize();
            float textWidthDp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Rect bounds = new Rect();
                paint.getTextBounds(this.getText(), 0, this.getText().length(), bounds);
                textWidthDp = bounds.width() - 100;
            } else {
                textWidthDp = paint.measureText(this.getText().toString());
            }

            Logger.i(textSizeDp + "，" + " 字实际长度= " + textWidthDp + "" + ((600.0F)));
            // Worked example: a 45px text size measured at 900px wide on a density-3 screen gives
            // 45 * 600 / 900 / 3 = 10. setTextSize(float) takes sp, so dividing by density turns
            // pixels back into scaled units.
            if (textWidthDp > (600)) {
                textSizeDp = textSizeDp * 600 / (textWidthDp) / mContext.getResources().getDisplayMetrics().density;
                this.setTextSize(textSizeDp);
            }
        }

        if (shaking) {
            return;
        }
        shaking = true;
        // Each 400ms pass moves the view 0 → 10 → -10 → 0 pixels and then plays back in reverse,
        // so the one-second window covers about two and a half passes.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(this, "translationX", new float[]{0, 10, -10, 0});
        translateAnim.setRepeatCount(ValueAnimator.INFINITE);
        translateAnim.setRepeatMode(ValueAnimator.REVERSE);
        translateAnim.setDuration(400);
        translateAnim.start();
        // The Handler is bound to the looper of the drawing thread, the UI thread, so the view can
        // be hidden from the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                translateAnim.cancel();
                shaking = false;
                setVisibility(GONE);
                closeListener.showEnd();
            }
        }, 1000);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void showEnd();
    }


}
