package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.CommonDialog$OnConfirmClickListener$_CC;

/**
 * Confirm listener that forwards the dialog's confirm click to the AbstractChannelInterfaceImpl$4
 * instance it was built with.
 */
public final class _$$Lambda$AbstractChannelInterfaceImpl$4$OBElWuMlQBx6RbvsNYjY8GwRbn0 implements CommonDialog.OnConfirmClickListener {
    public final AbstractChannelInterfaceImpl$4 f$0;

    public _$$Lambda$AbstractChannelInterfaceImpl$4$OBElWuMlQBx6RbvsNYjY8GwRbn0(AbstractChannelInterfaceImpl$4 outer) {
        this.f$0 = outer;
    }

    @Override
    public final void confirm() {
        this.f$0._lambda$run$0$AbstractChannelInterfaceImpl$4();
    }

    @Override
    public boolean reserveView() {
        // reserveView keeps the listener interface's default answer.
        return CommonDialog$OnConfirmClickListener$_CC.$default$reserveView(this);
    }
}
