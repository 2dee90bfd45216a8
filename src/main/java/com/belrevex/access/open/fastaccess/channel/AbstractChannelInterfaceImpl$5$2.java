package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

class AbstractChannelInterfaceImpl$5$2 implements CommonDialog.OnCancelClickListener {

    final AbstractChannelInterfaceImpl$5 outer;

    AbstractChannelInterfaceImpl$5$2(AbstractChannelInterfaceImpl$5 factory) {

        super();
        outer = factory;
    }

    @Override
    public void cancel() {

        AccessDynamicMgr.dynamicInstance().CancelDialog();
    }
}
