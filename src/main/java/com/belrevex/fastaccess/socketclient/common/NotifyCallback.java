/*
 * Receives each parsed ChargeOrder on the thread running HClient.connect.
 */
package com.belrevex.fastaccess.socketclient.common;

import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;

public interface NotifyCallback {
	void callback(ChargeOrder chargeOrder);
}
