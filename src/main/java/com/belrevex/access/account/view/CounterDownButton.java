/*
 * Implements a verify-code button. Once started, it disables itself and runs a 60-second countdown
 * that ticks every second. When the countdown ends, it re-enables itself with the verify-code
 * label and notifies an optional FinishCallback. A manual cancel stops the timer, restores the
 * same label, a 12dip text size and the enabled state, and also fires the callback. Each
 * setEnabled call also swaps the background to the drawable that matches the new state.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.belrevex.access.account.utils.StringUtils;
import com.belrevex.access.open.fastaccess.utils.ColorUtils;

public class CounterDownButton extends Button {
    /**
     * Stays true from start until onFinish or cancel runs; callers read it through isCountingDown.
     */
    private boolean isRunning = false;
    private CounterDown counterDown;
    private FinishCallback mFinishCallback;

    public CounterDownButton(Context context) {
        super(context);
        init();
    }


    public CounterDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CounterDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs for 60000 ms with a 1000 ms interval, so onTick receives the time left in roughly
        // one-second steps.
        counterDown = new CounterDown(60000, 1000);
    }
    public void start() {
        if (counterDown != null) {
            counterDown.start();
            isRunning = true;
        }
        // The button is disabled even when the timer is null, so it cannot be clicked while a
        // countdown is meant to be running.
        setEnabled(false);
    }
    public void setListener(FinishCallback callback) {
        this.mFinishCallback = callback;
    }
    public void cancel() {
        if (counterDown != null) {
            counterDown.cancel();
            isRunning = false;
        }
        // Unlike onFinish, cancel also resets the text size to 12dip.
        setText(StringUtils.getString("getVerifyCode"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setEnabled(true);
        // The callback fires on both a manual cancel and a natural finish, so listeners cannot
        // tell the two apart.
        if(mFinishCallback != null) {
            mFinishCallback.finish();
        }
    }
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The background follows the enabled state, so the disabled look during a countdown comes
        // from here.
        setBackground(ColorUtils.getBtnDrawable(enabled));
    }

    public boolean isCountingDown() {
        return isRunning;
    }


    /**
     * This is a non-static inner class so that its callbacks can change the enclosing button's
     * text, enabled state and running flag.
     */
    public class CounterDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CounterDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates to whole seconds: 45300 ms gives 45.
            setText(String.format("", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            setText(StringUtils.getString("getVerifyCode"));
            setEnabled(true);
            isRunning = false;
            if(mFinishCallback != null) {
                mFinishCallback.finish();
            }
        }
    }

    public interface FinishCallback {
        void finish();
    }
}
