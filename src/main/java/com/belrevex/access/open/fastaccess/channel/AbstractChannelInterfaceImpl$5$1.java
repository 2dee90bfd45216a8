package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

class AbstractChannelInterfaceImpl$5$1 implements CommonDialog.OnConfirmClickListener {

    final AbstractChannelInterfaceImpl$5 outer;

    AbstractChannelInterfaceImpl$5$1(AbstractChannelInterfaceImpl$5 factory) {

        super();
        outer = factory;
    }

    @Override
    public void confirm() {

        AccessDynamicMgr.dynamicInstance().FinishDialog();
    }

    @Override
    public boolean reserveView() {

        return outer.reserveView;
    }
}
