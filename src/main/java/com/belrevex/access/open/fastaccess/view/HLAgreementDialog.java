/*
 * Shows a full-screen agreement dialog with a title, spannable content and confirm and cancel
 * buttons, which cannot be closed by touching outside it or by any key. Callers set it up through
 * chained setters before show(). onCreate then inflates the layout, binds the views in initView
 * and attaches the button handlers in initData, so values set after the first creation never reach
 * the views. Each button dismisses the dialog first and then calls its listener.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户协议弹窗
 */
public class HLAgreementDialog extends Dialog {

    private TextView titleTv, contentTv;
    private Button confirmBtn, cancelBtn;
    private String titleStr;
    private SpannableStringBuilder contentStr;
    private OnCancelClickListener cancelClickListener;
    private OnConfirmClickListener confirmClickListener;

    public HLAgreementDialog(Context context) {
        // The theme is looked up by resource name at runtime through ResUtils.
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_agreement_dialog"));
        setCanceledOnTouchOutside(false);

        // Returning true consumes every key event, back included, so only the buttons or an
        // explicit dismiss close the dialog.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Reapplies the full immersive flag set whenever system UI visibility changes, for example
        // after a swipe reveals the bars, so they hide again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                });

        // initView must run before initData, because initData attaches handlers to the buttons
        // that initView looks up.
        initView();
        initData();
    }


    private void initView() {
        titleTv = findViewById(ResUtils.getViewId("hl_agreement_dialog_title"));
        contentTv = findViewById(ResUtils.getViewId("hl_agreement_dialog_content"));
        cancelBtn = findViewById(ResUtils.getViewId("hl_agreement_dialog_cancel"));
        confirmBtn = findViewById(ResUtils.getViewId("hl_agreement_dialog_confirm"));
        confirmBtn.setBackground(ColorUtils.getBtnDrawable());

        titleTv.setText(titleStr);

        contentTv.setMovementMethod(new MovementMethod(Color.parseColor(""),Color.parseColor("")));
        // The SPANNABLE buffer type keeps the ScaleXSpans added in setContent.
        contentTv.setText(contentStr, TextView.BufferType.SPANNABLE);
    }

    private void initData() {
        // Without a confirm listener the confirm button gets no click handler at all.
        if (confirmClickListener != null) {
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, and the same order is used
                    // for cancel.
                    dismiss();
                    confirmClickListener.confirm();
                }
            });
        }
        // This is the only place the cancel button is made visible; with no listener it keeps the
        // visibility set by the layout.
        if (cancelClickListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    cancelClickListener.cancel();
                }
            });
        }
    }


    public HLAgreementDialog setTitle(String title) {
        // A null or empty title is stored as "" so that setText receives a non-null string.
        if (TextUtils.isEmpty(title))
            this.titleStr = "";
        else
            this.titleStr = title;
        return this;
    }

    public HLAgreementDialog setContent(SpannableStringBuilder spannableString) {
        // The builder is kept by reference, so the spans below are added to the caller's own
        // object.
        this.contentStr = spannableString;

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match is drawn at 90% of its normal width. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at a match's edges from being scaled.
            contentStr.setSpan(new ScaleXSpan(0.9f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * The listener is only read in initData, so it must be set before the dialog is first shown.
     */
    public HLAgreementDialog setConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.confirmClickListener = onConfirmClickListener;
        dismiss();
        return this;
    }

    public HLAgreementDialog setCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.cancelClickListener = onCancelClickListener;
        dismiss();
        return this;
    }

    /**
     * Called after the dialog has been dismissed by the confirm button.
     */
    public interface OnConfirmClickListener {
        void confirm();
    }

    /**
     * Called after the dialog has been dismissed by the cancel button; setting one also makes that
     * button visible.
     */
    public interface OnCancelClickListener {
        void cancel();
    }
}
