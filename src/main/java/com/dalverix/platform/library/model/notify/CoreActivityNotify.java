/*
 * Callbacks from the core for closing internal screens, showing the float windows, and mirroring
 * each Activity lifecycle step. None of them takes arguments.
 */
package com.dalverix.platform.library.model.notify;

/**
 * 核心的防沉迷浮窗与生命周期回调
 */
public interface CoreActivityNotify {
    void FinishInternalActivity();

    void ShowDarkFloatWindow();

    void ShowRedFloatWindow();

    void ShowEndFloatWindow();

    void LifeCycle_onCreate();

    void LifeCycle_onResume();

    void LifeCycle_onPause();

    void LifeCycle_onStart();

    void LifeCycle_onStop();

    void LifeCycle_onRestart();

    void LifeCycle_onDestroy();

    void LifeCycle_onNewIntent();

    void LifeCycle_onActivityResult();
}
