// Stand-in for the Shanyan one-key login SDK's pre-login (phone number) callback.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
