/*
 * Receives an exit result through one of two message-carrying outcomes.
 */
package com.belrevex.access.account.interf;

public interface HLExitCallback {
    void onExitSuccess(String msg);

    void onCustomExit(String msg);
}
