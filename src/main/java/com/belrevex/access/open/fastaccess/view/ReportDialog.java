/*
 * Shows a full-screen message dialog with a title, copyable content and one confirm button.
 * Callers set the texts and the confirm listener through chained setters before the dialog is
 * first shown, because onCreate reads those fields once to fill the views and wire the button. Key
 * presses and outside touches are swallowed, so the confirm button is the only way the dialog
 * dismisses itself, and only when a listener is set.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClipUtils;
import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class ReportDialog extends Dialog {

    private String titleStr;
    private String contentStr;
    private String confirmBtnStr;
    private TextView titleTv;
    private TextView contentTv;
    private Button confirmBtn;
    private OnConfirmClickListener confirmClickListener;

    public ReportDialog(Context context) {
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_report_dialog"));
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, including back, so the dialog cannot be
        // cancelled from the keys.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars reappear, the immersive full-screen flags are applied again to
        // hide them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏虚拟按键
            }
        });
        initView();
        initData();
    }

    private void initView() {
        titleTv = findViewById(ResUtils.getViewId("hl_report_dialog_title"));
        contentTv = findViewById(ResUtils.getViewId("hl_report_dialog_content"));
        confirmBtn = findViewById(ResUtils.getViewId("hl_report_dialog_confirm"));
        StateListDrawable btnDrawable = ColorUtils.getBtnDrawable();
        // The themed drawable replaces the layout's background only when it reports a non-empty
        // state set.
        if (btnDrawable.getState().length > 0) {
            confirmBtn.setBackground(btnDrawable);
        }
        titleTv.setText(titleStr);
        contentTv.setText(contentStr);
        // An empty button text keeps the label from the layout.
        if (!TextUtils.isEmpty(confirmBtnStr)) {
            confirmBtn.setText(confirmBtnStr);
        }
    }

    private void initData() {
        // If no listener was set before onCreate, the button gets no click handler, and a listener
        // set afterwards is not picked up.
        if (confirmClickListener != null) {
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClickListener.confirm();
                    // reserveView returning true keeps the dialog open after confirm has run.
                    if (!confirmClickListener.reserveView()) {
                        ReportDialog.this.dismiss();
                    }
                }
            });
        }
        // A long press copies the content text to the clipboard; returning false leaves the long
        // click unconsumed.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipUtils.copyText(AppUtils.getApp(), contentTv.getText().toString());
                return false;
            }
        });
    }

    /**
     * Overloads Dialog.setTitle for String arguments. It only stores the text for onCreate,
     * mapping null or empty to an empty string.
     */
    public ReportDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleStr = "";
        }else{
            titleStr = title;
        }
        return this;
    }

    /**
     * Stored as given, null included, and read once in onCreate.
     */
    public ReportDialog setContent(String content) {
        contentStr = content;
        return this;
    }

    /**
     * Null or empty input is ignored, so any earlier value stays.
     */
    public ReportDialog setConfirmBtnStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            confirmBtnStr = str;
        }
        return this;
    }

    public ReportDialog setConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    /**
     * confirm runs first on each click; reserveView then decides whether the dialog stays open.
     */
    public interface OnConfirmClickListener {
        void confirm();

        default boolean reserveView() {
            return false;
        }
    }
}
