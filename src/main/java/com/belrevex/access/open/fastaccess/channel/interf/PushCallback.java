/*
 * Marker interface with no methods, so implementers owe nothing.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

public interface PushCallback {
}
