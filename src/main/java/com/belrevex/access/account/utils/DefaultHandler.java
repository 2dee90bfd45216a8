/*
 * Answers every web call with one fixed response string, ignoring the incoming data; with a null
 * callback nothing happens.
 */
package com.belrevex.access.account.utils;

import com.belrevex.access.account.interf.IWebCallback;
import com.belrevex.access.account.interf.IWebHandler;

public class DefaultHandler implements IWebHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, IWebCallback callback) {
        if (callback != null) {
            callback.onCallback("DefaultHandler response data");
        }
    }
}
