/*
 * An EditText for ID-card style input that keeps the system soft keyboard hidden. It shows a clear
 * icon in its right compound-drawable slot while it is focused and holds text, and it empties
 * itself when that icon is tapped. init registers the view as its own focus and text listener, so
 * onFocusChange and onTextChanged keep the icon in step with focus and content through
 * setClearIconVisible. On a press, onTouchEvent hides the keyboard, checks whether the press falls
 * on the icon strip and stores the answer in touchable, which performClick then reads to decide
 * whether to clear. Outside listeners get each text change, each press outside the icon and each
 * focus change, and methods holding a PatchProxy.proxy call return the patched result whenever it
 * reports supported.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrevex.access.account.utils.DensityUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class HLIDCardEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {
    /**
     * Held even while hidden, so setClearIconVisible can put the same drawable back into the right
     * slot.
     */
    private Drawable mClearDrawable;//输入框尾部的清除图片
    /**
     * Last focus state seen by onFocusChange; onTextChanged only refreshes the icon while this is
     * true, so text set while unfocused never shows the icon.
     */
    private boolean hasFocus;
    private onHLTextWatcher mHLTextWatcher;
    /**
     * Recomputed on every ACTION_DOWN and true only when that press lands on the clear icon;
     * performClick reads it to decide whether to empty the field.
     */
    private boolean touchable = false;//是否点中输入框尾部的清除图片

    /**
     * Receives the whole current text as a String after each change, not just the changed range.
     */
    public interface onHLTextWatcher {
        public void getText(String input);
    }

    // 回调函数，通知触摸事件及本控件的焦点状态
    private OnHLTouchListener onHLTouchListener;

    /**
     * touch() fires on a press outside the clear icon, and getFocusStatus on every focus change.
     */
    public interface OnHLTouchListener {
        public void touch();

        public void getFocusStatus(boolean hasFocus);
    }

    public HLIDCardEditText(Context context) {
        this(context, null);
    }

    public HLIDCardEditText(Context context, AttributeSet attrs) {

        // Supplies the standard editTextStyle as default style; init runs once the call chains
        // into the three-argument constructor.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        return super.onSaveInstanceState();
    }

    public void onRestoreInstanceState(Parcelable state) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * The only constructor that calls init; the shorter ones delegate here.
     */
    public HLIDCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        //获取EditText的DrawableRight

        mClearDrawable = getCompoundDrawables()[2];
        // Compound drawables come back as left, top, right, bottom, so index 2 is the right one;
        // when the layout set none, a bundled icon is loaded by its resolved resource id.
        if (mClearDrawable == null) {
            mClearDrawable = getResources()
                    .getDrawable(ResUtils.getMipmapId("icon_hl_del"));

        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here: a 20 dp
        // square converted to pixels for this screen.
        mClearDrawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), 20.0f),
                DensityUtils.dip2px(getContext(), 20.0f));
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        // 单行输入
        setMaxLines(1);
        // Long press is disabled, which blocks the selection and paste menu on this field.
        setLongClickable(false);
        // 获得焦点时不弹出系统软键盘
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // setShowSoftInputOnFocus is looked up and called reflectively above API 10; any
            // failure is only printed, leaving the default keyboard behaviour in place.
            try {
                Class<EditText> cls = EditText.class;
                Method method;
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 需要根据触摸的位置改变，输入框尾部删除图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                event
        }, this, changeQuickRedirect, false, "", new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 按下时隐藏系统软键盘
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchable = false;
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                if (getCompoundDrawables()[2] != null) {

                    // The icon occupies the span between the total right padding, which includes
                    // the drawable and its padding, and the plain right padding. Example: width
                    // 300, paddingRight 10, drawable 20 wide with no drawable padding gives a
                    // total padding of 30, so a hit needs 270 < x < 290. The y position is not
                    // tested.
                    boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    touchable = tappedX;
                    if (tappedX) {
                        // 点中清除图标时清空内容
                        performClick();
                    }
                    // Dropping and regaining focus runs onFocusChange again, so the icon is
                    // recomputed from the content after any clearing.
                    reSetFocus();
                }
                // A press outside the icon refreshes the icon from the current text and notifies
                // the touch listener.
                if (!touchable) {
                    setClearIconVisible(!TextUtils.isEmpty(getText()));
                    if (onHLTouchListener != null) {
                        onHLTouchListener.touch();
                    }
                }
                requestFocus();
                break;
        }
        // The event still goes to EditText afterwards, so cursor placement and normal touch
        // handling carry on.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The superclass call fires any OnClickListener; the text is cleared only when the last
        // press hit the icon, and true is returned either way.
        super.performClick();
        if (touchable) {
            // Clearing the text triggers onTextChanged, so the watcher sees the empty text and the
            // icon hides while focused.
            setText("");
        }
        return true;
    }

    /**
     * 恢复焦点
     */
    public void reSetFocus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Focus is cleared and requested again with the focusable flags re-enabled, so the field
        // ends up focused even if something had disabled focus.
        clearFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        setLongClickable(false);
    }

    /**
     * 当焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    public void onFocusChange(View view, boolean hasFocus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                view,
                Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Stored for onTextChanged, which uses it to decide whether to touch the icon.
        this.hasFocus = hasFocus;
        if (onHLTouchListener != null) {
            onHLTouchListener.getFocusStatus(hasFocus);
        }
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hiding the keyboard here covers focus that arrives without a touch, such as from
                // code or key navigation.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            setClearIconVisible(getText().length() > 0);
        } else {
            // Losing focus always hides the icon, whatever the content.
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only the right slot is swapped; the other three drawables are re-applied as they are,
        // and null removes the icon.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                s,
                Integer.valueOf(start),
                Integer.valueOf(before),
                Integer.valueOf(count)
        }, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (mHLTextWatcher != null) {
            // The watcher gets the full text on every change, including the clearing done by
            // performClick.
            mHLTextWatcher.getText(s.toString());
        }
        if (hasFocus) {
            // Without focus the icon is left alone; onFocusChange hides it on focus loss.
            setClearIconVisible(s.length() > 0);
        }
    }

    public void setHLTextWatcher(onHLTextWatcher hlTextWatcher) {
        mHLTextWatcher = hlTextWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public OnHLTouchListener getOnHLTouchListener() {
        return onHLTouchListener;
    }

    public void setOnHLTouchListener(OnHLTouchListener onHLTouchListener) {
        this.onHLTouchListener = onHLTouchListener;
    }

    /**
     * Static hook passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
