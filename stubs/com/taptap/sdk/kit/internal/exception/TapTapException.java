// Stand-in for the TapTap SDK's error handed to TapTapCallback.onFail.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public TapTapException(String message) {
        super(message);
    }
}
