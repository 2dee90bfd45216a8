/*
 * Callback interface for startup and system events: init results, config loading, the loading UI,
 * resource updates, system checks, patches and hot fixes. InitSuccess, InitFailed,
 * LoadSystemSuccess and LoadHotFix must be implemented, and all the other methods default to
 * no-ops.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.PatchInfo;
import com.dalverix.platform.library.model.WebMode;

import java.util.List;

/**
 * The two OpenConfig overloads are separate no-ops, so overriding one does not pass calls on from
 * the other.
 */
public interface CoreSystemNotify {
    /**
     * 初始化成功
     */
    void InitSuccess(InitInfo initInfo);

    /**
     * 初始化失败
     */
    void InitFailed();

    /**
     * 加载配置
     */
    default void OpenConfig(String content){

    }

    /**
     * 加载配置
     */
    default void OpenConfig(String content, WebMode webMode){

    }

    /**
     * 打开游戏加载UI
     */
    default void DoLoadingUI(){

    };

    /**
     * 非必须
     * 资源更新成功
     */
    default void UpdateResourceSuccess() {
    }

    /**
     * 检查应用状态成功
     */
    void LoadSystemSuccess();

    /**
     * 非必须，patch回调
     */
    default void LoadPatch(List<PatchInfo> patchList) {
    }

    /**
     * 热更
     */
    void LoadHotFix(String md5info);
}
