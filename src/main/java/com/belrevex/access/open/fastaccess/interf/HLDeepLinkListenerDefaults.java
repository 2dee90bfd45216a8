/*
 * Static default for onDeepLinkSuccess that ignores both arguments and does nothing.
 */
package com.belrevex.access.open.fastaccess.interf;

public final class HLDeepLinkListenerDefaults {
   public static void onDeepLinkSuccess(HLDeepLinkListener listener, String deepLink) {
   }
}
