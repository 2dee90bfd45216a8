/*
 * Runnable that shows the union's last dialog message in a CommonDialog, titled with the localized
 * tip text. Confirming finishes the core dialog, and only non-modal dialogs also get a cancel
 * listener that cancels it.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.text.TextUtils;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.DialogType;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

class TipDialogTask implements Runnable {
    final ChannelInterfaceProxyUnion union;
    final DialogType type;

    TipDialogTask(ChannelInterfaceProxyUnion union, DialogType type) {
        this.union = union;
        this.type = type;
    }

    @Override
    public void run() {
        String tip = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        if (TextUtils.isEmpty(tip)) {
            // Falls back to a fixed title when no localized text exists.
            tip = "提示";
        }
        // The dialog is built on whichever activity the union last stored in mTopActivity.
        CommonDialog dialog = new CommonDialog(union.mTopActivity);
        dialog.setTitle(tip).setContent(union.getMessage())
                .setConfirmClickListener(() -> AccessDynamicMgr.dynamicInstance().FinishDialog());
        if (type == DialogType.NON_MODAL) {
            dialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                @Override
                public void cancel() {
                    AccessDynamicMgr.dynamicInstance().CancelDialog();
                }
            });
        }
        dialog.show();
    }
}
