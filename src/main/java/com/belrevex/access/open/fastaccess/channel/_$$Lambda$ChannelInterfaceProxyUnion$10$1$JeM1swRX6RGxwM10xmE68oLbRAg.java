package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.CommonDialog$OnConfirmClickListener$_CC;

public final class _$$Lambda$ChannelInterfaceProxyUnion$10$1$JeM1swRX6RGxwM10xmE68oLbRAg implements CommonDialog.OnConfirmClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog. Confirm only calls a static
     * method.
     */
    public static final _$$Lambda$ChannelInterfaceProxyUnion$10$1$JeM1swRX6RGxwM10xmE68oLbRAg INSTANCE = new _$$Lambda$ChannelInterfaceProxyUnion$10$1$JeM1swRX6RGxwM10xmE68oLbRAg();

    private _$$Lambda$ChannelInterfaceProxyUnion$10$1$JeM1swRX6RGxwM10xmE68oLbRAg() {
    }

    @Override
    public final void confirm() {
        ChannelInterfaceProxyUnion$10$1._lambda$run$0();
    }

    @Override
    public boolean reserveView() {
        // reserveView keeps the interface default.
        return CommonDialog$OnConfirmClickListener$_CC.$default$reserveView(this);
    }
}
