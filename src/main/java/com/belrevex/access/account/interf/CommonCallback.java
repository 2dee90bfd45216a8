/*
 * Reports an operation's outcome as an integer code plus message.
 */
package com.belrevex.access.account.interf;

public interface CommonCallback {
    void onResult(int errorCode, String msg);
}
