/*
 * Empty callback interface, used as a parameter type of ConvertChannelImpl.login.
 */
package com.belrevex.open.fastaccess.channel;

public interface OnMaintenanceCallback {
}
