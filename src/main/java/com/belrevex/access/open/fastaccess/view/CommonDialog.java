/*
 * Builder-style confirm dialog whose setters only store text and listeners. onCreate runs on the
 * first show, inflates the layout found by name and copies the stored values into the views, so
 * values set after that are not shown. Confirm runs its listener and then dismisses unless
 * reserveView returns true, and the cancel button is only made visible and wired when a cancel
 * listener is set. Back and other keys are swallowed and outside touches are ignored, so only the
 * buttons close the dialog.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class CommonDialog extends Dialog {

    private String titleStr;
    private String contentStr;
    private String cancelBtnStr;
    private String confirmBtnStr;
    private TextView titleTv;
    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private View centerLine;
    private OnCancelClickListener cancelClickListener;
    private OnConfirmClickListener confirmClickListener;

    public CommonDialog(Context context) {
        // The theme is looked up by name, and ResUtils returns 0 if the style is missing.
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_common_dialog"));
        setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every key, including back, keeps keys from dismissing the dialog.
                return true;
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        initView();
        initData();
    }

    private void initView() {
        titleTv = findViewById(ResUtils.getViewId("hl_common_dialog_title"));
        contentTv = findViewById(ResUtils.getViewId("hl_common_dialog_content"));
        cancelBtn = findViewById(ResUtils.getViewId("hl_common_dialog_cancel"));
        confirmBtn = findViewById(ResUtils.getViewId("hl_common_dialog_confirm"));
        centerLine = findViewById(ResUtils.getViewId("hl_common_dialog_line"));
        titleTv.setText(titleStr);
        contentTv.setText(contentStr);
        // An empty label keeps whatever text the layout supplies.
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtn.setText(cancelBtnStr);
        }
        if (!TextUtils.isEmpty(confirmBtnStr)) {
            confirmBtn.setText(confirmBtnStr);
        }
    }

    private void initData() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.confirm();
                    // Checked after confirm(), so the listener can act first and still keep the
                    // dialog open.
                    if (confirmClickListener.reserveView()) {
                        return;
                    }
                }
                // Also reached when there is no confirm listener, so in that case the confirm
                // button always closes the dialog.
                dismiss();
            }
        });
        if (cancelClickListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel runs before the dialog is dismissed.
                    cancelClickListener.cancel();
                    dismiss();
                }
            });
        }
    }

    public CommonDialog setTitle(String title) {
        // Null and empty both become "", whereas setContent stores null as given.
        if (TextUtils.isEmpty(title)) {
            titleStr = "";
        } else {
            titleStr = title;
        }
        return this;
    }

    public CommonDialog setContent(String content) {
        contentStr = content;
        return this;
    }

    public CommonDialog setCancelBtnStr(String str) {
        // An empty label is ignored and any earlier label is kept.
        if (!TextUtils.isEmpty(str)) {
            cancelBtnStr = str;
        }
        return this;
    }

    public CommonDialog setConfirmBtnStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            confirmBtnStr = str;
        }
        return this;
    }

    public CommonDialog setConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public CommonDialog setCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public interface OnCancelClickListener {
        void cancel();
    }

    public interface OnConfirmClickListener {
        void confirm();

        /**
         * By default the dialog closes after confirm.
         */
        default boolean reserveView() {
            return false;
        }
    }
}
