/*
 * Declares no methods; instances are what setPushCallback receives.
 */
package com.belrevex.open.fastaccess.channel.push;

public interface PushCallbackInterface {
}
