/*
 * Callback pair for a share outcome, where only a failure carries a reason.
 */
package com.belrevex.access.open.fastaccess.interf;

public interface HLShareListener {
    void onShareSuccess();

    void onShareFailed(String errorReason);
}
