/*
 * The plain onLogout does nothing, while the deprecated varargs form ignores args and calls
 * listener.onLogout().
 */
package com.belrevex.access.open.fastaccess.interf;

public final class HLAccountListenerDefaults {
   public static void onLogout(HLAccountListener listener) {
   }

   @Deprecated
   public static void onLogout(HLAccountListener listener, Object... args) {
      listener.onLogout();
   }
}
