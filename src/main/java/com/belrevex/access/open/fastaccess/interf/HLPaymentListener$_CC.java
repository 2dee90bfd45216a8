package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

public final class HLPaymentListener$_CC {
    public static void $default$onQuerySuccess(HLPaymentListener $this, List<GoodsInfo> list) {
    }
}
