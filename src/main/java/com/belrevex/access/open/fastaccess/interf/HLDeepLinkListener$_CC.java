package com.belrevex.access.open.fastaccess.interf;

public final class HLDeepLinkListener$_CC {
   public static void $default$onDeepLinkSuccess(HLDeepLinkListener $this, String deepLink) {
   }
}
