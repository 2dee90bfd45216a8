/*
 * Shows a custom keypad in a popup at the bottom of the screen for one HLIDCardEditText. Key
 * presses from HLKeyboardView edit the field's text at its cursor. show() first raises the
 * activity content in landscape by giving it a negative top margin. Dismissing the popup always
 * resets that margin to zero. Both steps cast the content view's layout params to
 * LinearLayout.LayoutParams, so the content view must sit in a LinearLayout.
 */
package com.belrevex.access.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrevex.access.account.utils.DensityUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.ScreenUtils;

public class KeyboardPopWindow extends PopupWindow {
    private Activity activity;
    private HLIDCardEditText mEditText;

    public KeyboardPopWindow(final Activity context, HLIDCardEditText editText) {
        super();
        this.activity = context;
        this.mEditText = editText;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResUtils.getLayoutId("hl_account_keyboardview"), null);

        setContentView(view);
        View mClose = view.findViewById(ResUtils.getViewId("close_keyboardview"));
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int width = DensityUtils.getScreenWidth(context);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the edit text keeps input focus and its cursor while keys are tapped.
        setFocusable(false);
        // Touches outside do not close the keypad. Only the close button or dismiss() closes it.
        setOutsideTouchable(false);
        update();
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        setAnimationStyle(ResUtils.getStyleId("HlAccountKeyboardAnimation"));
        HLKeyboardView keyboardView = (HLKeyboardView) view.findViewById(ResUtils.getViewId("keyboardview"));
        keyboardView.setOnClickDeleteListener(new HLKeyboardView.OnClickDeleteListener() {

            @Override
            public void click(int value) {
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                // KEYCODE_X clears all text. Delete removes the character before the cursor and
                // does nothing when the cursor is at 0. Any other code is inserted as a character,
                // so value 55 inserts "7".
                if (value == HLKeyboardView.KEYCODE_X) {//清除
                    editable.clear();
                } else if (value == Keyboard.KEYCODE_DELETE) {//退格
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else {
                    editable.insert(start, Character.toString((char) value));
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                resetEditTextPosition(context);
            }
        });
    }

    public void show() {
        adjustEditTextPosition(activity);
        int[] location = new int[2];
        mEditText.getLocationOnScreen(location);
        int screenheight = DensityUtils.getScreenHeight(activity);
        int y = screenheight - getHeight();

        try {
            // Nothing happens if the popup is already up or the activity is finishing. Exceptions
            // from showing the window are swallowed.
            if (!isShowing()&&!activity.isFinishing()) {
                showAtLocation(mEditText, Gravity.NO_GRAVITY, 0, y);
            }
        } catch (Exception ignored) {
        }
    }

    private void adjustEditTextPosition(Activity activity) {
        Logger.i("adjustEditTextPosition");
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View contentView = activity.findViewById(android.R.id.content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Worked example at density 2 on a 1080px-high screen: 250dp is 500px and 70dp is
            // 140px, so (500 - 1080) / 2 - 140 = -430. The content moves up by 430px.
            int offset = (ScreenUtils.dp2px(activity, 250) - DensityUtils.getScreenHeight(activity)) / 2 - ScreenUtils.dp2px(activity, 70);
            layoutParams.setMargins(layoutParams.leftMargin, offset, layoutParams.rightMargin, layoutParams.bottomMargin);
            contentView.setLayoutParams(layoutParams);
        }
    }

    private void resetEditTextPosition(Activity activity) {
        Logger.i("resetEditTextPosition");
        View contentView = activity.findViewById(android.R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Only the top margin is reset, whatever the orientation, which undoes the landscape
        // shift.
        layoutParams.topMargin = 0;
        contentView.setLayoutParams(layoutParams);
    }

}
