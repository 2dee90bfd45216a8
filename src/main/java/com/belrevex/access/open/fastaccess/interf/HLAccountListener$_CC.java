package com.belrevex.access.open.fastaccess.interf;

public final class HLAccountListener$_CC {
   public static void $default$onLogout(HLAccountListener $this) {
   }

   @Deprecated
   public static void $default$onLogout(HLAccountListener $this, Object... args) {
      $this.onLogout();
   }
}
