/*
 * Callbacks for init success or failure, a custom exit, an update URL and an exit-success message.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.InitResult;

public interface HLSystemListener {
    void onInitSuccess(InitResult initResult);

    void onInitFailed(String errorReason);

    void onCustomExit();

    void onUpdate(String url);

    void onExitSuccess(String msg);
}
