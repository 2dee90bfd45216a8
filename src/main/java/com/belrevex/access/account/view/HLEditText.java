/*
 * Provides an EditText with a clear icon in the right compound-drawable slot. The icon shows only
 * while the field has focus and contains text, and a touch that lands on it empties the field. The
 * class listens to its own focus and text changes to toggle the icon, and forwards each change to
 * an optional onHLTextWatcher. Long-press is disabled at setup and again after every touch.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belrevex.access.account.utils.DensityUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class HLEditText extends EditText
        implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private onHLTextWatcher mHLTextWatcher;
    /**
     * Set on each ACTION_DOWN to whether the touch hit the clear icon. It stays set until the next
     * ACTION_DOWN, so any performClick later in the same gesture also clears the text.
     */
    private boolean touchable = false;

    public HLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HLEditText(Context context) {
        this(context, null);
    }

    public HLEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom. A drawable given in XML takes priority over the icon_hl_del mipmap.
        if (null == (mClearDrawable = getCompoundDrawables()[2])) {
            mClearDrawable = getResources().getDrawable(
                    ResUtils.getMipmapId("icon_hl_del"));
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are fixed here at 20x20 dp.
        mClearDrawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), 20),
                DensityUtils.dip2px(getContext(), 20));

        // Hidden at first because the field starts without focus.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setLongClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchable = false;
            // Only a currently visible icon counts; when the icon is hidden, a touch never clears
            // the text.
            Drawable drawable = getCompoundDrawables()[2];
            if (null == drawable)
                return super.onTouchEvent(event);
            // The hit zone is the icon's horizontal span. For example, with width 300, total right
            // padding 50 and right padding 10, x must fall strictly between 250 and 290.
            if (event.getX() > getWidth() - getTotalPaddingRight()
                    && (event.getX() < ((getWidth() - getPaddingRight())))) {
                touchable = true;
            } else {
                touchable = false;
            }

            if (touchable) {
                performClick();
            }
            // clearFocus followed by requestFocus fires onFocusChange twice, so the icon's
            // visibility is recomputed after every touch.
            reSetFocus();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (touchable) {
            this.setText("");
        }
        // Always reports the click as handled.
        return true;
    }

    private void reSetFocus(){
        clearFocus();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setLongClickable(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Cached so that onTextChanged updates the icon only while the field is focused.
        this.hasFocus = hasFocus;

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // The watcher receives the full new text on every change, before the icon visibility is
        // updated.
        if(mHLTextWatcher != null) mHLTextWatcher.getText(s.toString());
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setHLTextWatcher(onHLTextWatcher textWatcher) {
        this.mHLTextWatcher = textWatcher;
    }

    public interface onHLTextWatcher {
        void getText(String text);
    }
}
