/*
 * Cancel handler for CommonDialog that tells the core the current dialog was cancelled.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

class TipDialogCancelListener implements CommonDialog.OnCancelClickListener {
    @Override
    public void cancel() {
        AccessDynamicMgr.dynamicInstance().CancelDialog();
    }
}
