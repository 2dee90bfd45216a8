/*
 * Empty callback interface that declares no methods.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface ThirdPayCallback {
}
