/*
 * Callbacks from the core that drive the SDK screens: showing views, toasts and dialogs, showing
 * and hiding loading, and closing the current view.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.SdkViewFlag;

/**
 * 核心的界面回调
 */
public interface CoreUINotify {
    //展示登录界面
    void ShowSDKView(SdkViewFlag flag);

    //单独的提示
    void PopAloneToast(String message);

    //界面上的提示
    void PopViewToast(String message);

    //弹框
    void PopDialog(Dialog dialog);

    /**
     * Shows a loading indicator with the given tip text.
     */
    void ShowLoading(String tip);

    /**
     * Paired with ShowLoading.
     */
    void HideLoading();

    //关闭当前界面
    void CloseCurrentView();
}
