package com.dalverix.platform.library.model.notify;

/**
 * 核心的插件回调
 */
public interface CorePluginNotify {
}
