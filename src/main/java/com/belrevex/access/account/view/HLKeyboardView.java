/*
 * A KeyboardView that loads its keys from the hl_keyboard XML, turns off key previews and handles
 * its own key actions. Each key press reaches onKey and is passed on as its primary code to the
 * OnClickDeleteListener given to setOnClickDeleteListener. Presses, releases, text and swipe
 * events are ignored. onKey calls the listener directly, so it has to be set before any key is
 * pressed.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.belrevex.access.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HLKeyboardView extends KeyboardView implements
        KeyboardView.OnKeyboardActionListener {

    private Keyboard keyboardNumber;//自定义键盘

    public HLKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HLKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HLKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Built from the XML keyboard resource and installed on this view.
        keyboardNumber = new Keyboard(getContext(), R.xml.hl_keyboard);
        setKeyboard(keyboardNumber);
        // With previews off, no magnified key popup appears while a key is held.
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public static final int KEYCODE_X = -10;

    /*--------------------点击事件------------------------*/

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The primary code is passed through unchanged, so the listener handles every key the XML
        // defines, not only a delete key.
        clickDeleteListener.click(primaryCode);
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface OnClickDeleteListener {
        /**
         * Called with the primary code of every key pressed, despite the interface name.
         */
        public void click(int primaryCode);
    }

    private OnClickDeleteListener clickDeleteListener;

    public void setOnClickDeleteListener(OnClickDeleteListener clickdelete) {
        this.clickDeleteListener = clickdelete;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
