/*
 * Callback that receives a deep link string; implementing it is optional, because the default does
 * nothing.
 */
package com.belrevex.access.open.fastaccess.interf;

public interface HLDeepLinkListener {
    default void onDeepLinkSuccess(String deepLink){

    }
}
