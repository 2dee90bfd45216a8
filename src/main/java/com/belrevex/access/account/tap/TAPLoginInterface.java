/*
 * TAPLogin reports either a sign-in result map or a failure message through this callback.
 */
package com.belrevex.access.account.tap;

import java.util.Map;

public interface TAPLoginInterface {

    void onLoginSuccess(Map<String, Object> params);

    void onLoginFailed(String msg);
}
