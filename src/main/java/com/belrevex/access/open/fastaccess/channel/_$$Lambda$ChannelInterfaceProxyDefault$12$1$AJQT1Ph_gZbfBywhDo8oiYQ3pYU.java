package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.CommonDialog$OnConfirmClickListener$_CC;

public final class _$$Lambda$ChannelInterfaceProxyDefault$12$1$AJQT1Ph_gZbfBywhDo8oiYQ3pYU implements CommonDialog.OnConfirmClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog. Confirm calls a static method.
     */
    public static final _$$Lambda$ChannelInterfaceProxyDefault$12$1$AJQT1Ph_gZbfBywhDo8oiYQ3pYU INSTANCE = new _$$Lambda$ChannelInterfaceProxyDefault$12$1$AJQT1Ph_gZbfBywhDo8oiYQ3pYU();

    private _$$Lambda$ChannelInterfaceProxyDefault$12$1$AJQT1Ph_gZbfBywhDo8oiYQ3pYU() {
    }

    @Override
    public final void confirm() {
        ChannelInterfaceProxyDefault$12$1._lambda$run$0();
    }

    @Override
    public boolean reserveView() {
        // reserveView keeps the listener interface's default answer.
        return CommonDialog$OnConfirmClickListener$_CC.$default$reserveView(this);
    }
}
