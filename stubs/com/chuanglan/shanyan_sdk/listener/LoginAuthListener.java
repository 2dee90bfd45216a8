// Stand-in for the Shanyan one-key login SDK's login-token callback.
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}
