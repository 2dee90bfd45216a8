/*
 * Login callbacks taking a LoginResult or a failure reason; the deprecated varargs onLogout
 * ignores its arguments and forwards to the empty no-argument one.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

public interface HLAccountListener {
   void onLoginSuccess(LoginResult loginResult);

   void onRefreshUser(LoginResult loginResult);

   void onLoginFailed(String errorReason);

   default void onLogout() {
   }

   @Deprecated
   default void onLogout(Object... args) {
      onLogout();
   }
}
