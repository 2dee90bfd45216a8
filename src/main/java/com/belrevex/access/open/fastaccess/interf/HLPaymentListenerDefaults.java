/*
 * Static default for onQuerySuccess that ignores the listener and the goods list and does nothing.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

public final class HLPaymentListenerDefaults {
    public static void onQuerySuccess(HLPaymentListener listener, List<GoodsInfo> list) {
    }
}
