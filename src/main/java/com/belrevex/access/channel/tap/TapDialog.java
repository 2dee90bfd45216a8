/*
 * A modal confirm/cancel dialog whose style, layout and view ids are resolved by name through
 * ResUtils. Callers set the texts and listeners with chained setters before show(). onCreate wires
 * the buttons once, and onStart copies the stored texts into the views on each show. Keys are
 * consumed and outside touches are ignored, so only the two buttons close the dialog.
 */
package com.belrevex.access.channel.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class TapDialog extends Dialog {

    private String contentStr;
    private String cancelBtnStr;
    private String confirmBtnStr;
    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private OnCancelClickListener cancelClickListener;
    private OnConfirmClickListener confirmClickListener;

    public TapDialog(Activity activity) {
        // The style is looked up by name at runtime, so renaming the style resource breaks the
        // dialog without any compile error.
        super(activity, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_tap_dialog"));
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so the keyboard can't dismiss the
        // dialog.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // These three ids must exist in hl_tap_dialog. If one is missing, findViewById returns
        // null and the setOnClickListener call below throws.
        contentTv = findViewById(ResUtils.getViewId("hl_tap_dialog_content"));
        cancelBtn = findViewById(ResUtils.getViewId("hl_tap_dialog_cancel"));
        confirmBtn = findViewById(ResUtils.getViewId("hl_tap_dialog_confirm"));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog straight away.
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.confirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.cancel();
                }
            }
        });
    }

    // the same dialog is shown again with new texts, so they are applied on every show
    @Override
    protected void onStart() {
        super.onStart();
        // The content is set even when null, which shows empty text.
        contentTv.setText(contentStr);
        // An empty or null button text leaves the text already on the button, either the layout's
        // default or the one from the previous show.
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtn.setText(cancelBtnStr);
        }
        if (!TextUtils.isEmpty(confirmBtnStr)) {
            confirmBtn.setText(confirmBtnStr);
        }
    }

    /**
     * The setters only store values and return this for chaining. The views pick up the values at
     * the next onStart, so a change made while the dialog is showing appears only on the next
     * show.
     */
    public TapDialog setContent(String content) {
        contentStr = content;
        return this;
    }

    public TapDialog setConfirmBtnStr(String str) {
        confirmBtnStr = str;
        return this;
    }

    public TapDialog setCancelBtnStr(String str) {
        cancelBtnStr = str;
        return this;
    }

    public TapDialog setConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public TapDialog setCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
