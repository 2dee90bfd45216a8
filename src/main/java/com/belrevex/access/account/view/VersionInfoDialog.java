/*
 * Shows a modal dialog with a title, a copyable body text, a confirm button and an optional cancel
 * button. Callers chain setters that only store strings and listeners. onCreate later inflates the
 * layout, and initView and initData copy those stored values into the views and wire the clicks.
 * Setters must therefore run before the dialog is first shown, because values set afterwards never
 * reach the views. Key presses are swallowed and outside touches ignored, so the button handlers
 * are what close it.
 */
package com.belrevex.access.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ClipUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VersionInfoDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so the long-click handler can reach the clipboard through ClipUtils.
     */
    private Context mContext;

    private TextView titleTv;
    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private View centerLine;
    /**
     * Filled only by the chained setters and read once in initView.
     */
    private String titleStr;
    private String contentStr;
    private String cancelBtnStr;
    private String confirmBtnStr;

    private OnCancelClickListener cancelClickListener; //取消按钮被点击
    private OnConfirmClickListener confirmClickListener; //确定按钮被点击

    public interface OnCancelClickListener {
        void cancel();
    }

    public interface OnConfirmClickListener {
        void confirm();
    }
    
    public VersionInfoDialog(Context context) {
        // The style is resolved by name at runtime through ResUtils, not by a compiled resource
        // id.
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
        mContext = context;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_version_dialog"));

        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, including back, so keys cannot close the
        // dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // This hides the navigation bar once. The listener below writes a fixed flag value back on
        // every later visibility change, whatever value it receives.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSystemUiVisibilityChange(int visibility) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VersionInfoDialog.this.getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        });
        // initView must run first, because initData uses confirmBtn, cancelBtn and centerLine,
        // which are only assigned there.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up by resource name, so every id must exist in the inflated layout for
        // the calls below to work.
        titleTv = (TextView) findViewById(ResUtils.getViewId("hl_version_dialog_title"));
        contentTv = (TextView) findViewById(ResUtils.getViewId("hl_version_dialog_content"));
        cancelBtn = (Button) findViewById(ResUtils.getViewId("hl_version_dialog_cancel"));
        confirmBtn = (Button) findViewById(ResUtils.getViewId("hl_version_dialog_confirm"));
        centerLine = findViewById(ResUtils.getViewId("hl_version_dialog_line"));

        titleTv.setText(titleStr);
        contentTv.setText(contentStr);

        // A long press copies the body text currently shown to the clipboard, and returning true
        // marks the long click as handled.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onLongClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                ClipUtils.copyText(VersionInfoDialog.this.mContext, VersionInfoDialog.this.contentTv.getText().toString());
                return true;
            }
        });

        // 参数传递的文字
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            // A null or empty label leaves the text the layout defines for that button.
            cancelBtn.setText(cancelBtnStr);
        }
        if (!TextUtils.isEmpty(confirmBtnStr)) {
            confirmBtn.setText(confirmBtnStr);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 确认按钮的监听回调
        if (confirmClickListener != null) {
            // The handler is installed only when a listener exists, so without one a tap on
            // confirm neither calls back nor closes the dialog.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback runs before dismiss, so it sees the dialog still showing.
                    confirmClickListener.confirm();
                    dismiss();
                }
            });
        }

        // 取消按钮的监听回调
        if (cancelClickListener != null) {
            // Cancel and the divider are made visible only here; with no listener, they keep the
            // visibility the layout gives them.
            cancelBtn.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cancelClickListener.cancel();
                    dismiss();
                }
            });
        }
    }

    // 设置标题
    public VersionInfoDialog setTitle(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], VersionInfoDialog.class);
        if (proxy.isSupported) {
            return (VersionInfoDialog) proxy.result;
        }
        // A null or empty title is stored as "", so initView never passes null to setText.
        if (TextUtils.isEmpty(title)) {
            this.titleStr = "";
        } else {
            this.titleStr = title;
        }
        return this;
    }

    // 设置内容
    public VersionInfoDialog setContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], VersionInfoDialog.class);
        if (proxy.isSupported) {
            return (VersionInfoDialog) proxy.result;
        }
        // A null or empty body is replaced by a fixed fallback text instead of being left blank.
        if (TextUtils.isEmpty(content)) {
            this.contentStr = "内容一共七个字";
        } else {
            this.contentStr = content;
        }
        return this;
    }

    public VersionInfoDialog setCancelBtnStr(String btnName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], VersionInfoDialog.class);
        if (proxy.isSupported) {
            return (VersionInfoDialog) proxy.result;
        }
        // A null or empty name is ignored and the earlier value is kept.
        if (!TextUtils.isEmpty(btnName)) {
            this.cancelBtnStr = btnName;
        }
        return this;
    }
    public VersionInfoDialog setConfirmBtnStr(String btnName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], VersionInfoDialog.class);
        if (proxy.isSupported) {
            return (VersionInfoDialog) proxy.result;
        }
        if (!TextUtils.isEmpty(btnName)) {
            this.confirmBtnStr = btnName;
        }
        return this;
    }

    //确定按钮的回调
    public VersionInfoDialog setConfirmClickListener(OnConfirmClickListener listener){
        // These two setters have no proxy check; a null listener means initData installs no
        // handler.
        this.confirmClickListener = listener;
        return this;
    }

    // 设置取消按钮的监听
    public VersionInfoDialog setCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }
}
