// Stand-in for the QQ open SDK's error value handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
