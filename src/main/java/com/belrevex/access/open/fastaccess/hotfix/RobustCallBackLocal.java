/*
 * Receives the hot-fix library's patch lifecycle callbacks, logs fetch results, and turns apply
 * outcomes, logged messages and exceptions into ReportTask events. onPatchApplied also stores a
 * per-patch failure flag in SPUtils under name_md5, which PatchManipulateLocalImp.ensurePatchExist
 * reads to refuse that patch later.
 */
package com.belrevex.access.open.fastaccess.hotfix;

import android.util.Log;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class RobustCallBackLocal implements RobustCallBack {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Log.d("RobustCallBack", "onPatchListFetched result: " + result);
        Log.d("RobustCallBack", "onPatchListFetched isNet: " + isNet);
        // patches must be non-null; an empty list logs only the two flags.
        for (Patch patch : patches) {
            Log.d("RobustCallBack", "onPatchListFetched patch: " + patch.getName());
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Log.d("RobustCallBack", "onPatchFetched result: " + result);
        Log.d("RobustCallBack", "onPatchFetched isNet: " + isNet);
        Log.d("RobustCallBack", "onPatchFetched patch: " + patch.getName());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        // Stores true on failure and false on success, so a later successful apply clears a
        // recorded failure.
        SPUtils.getInstance().setStatus(patch.getName() + "_" + patch.getMd5(), !result);
        Logger.data("RobustCallBack", "onPatchApplied patch Md5: " + patch.getMd5() + " name: " + patch.getName()
                + " result: " + result);
        ReportTask.getInstance().toDexEventReport(patch, result ? HotFixConstants.HOTFIX_STATUS_SUCCESS :
                HotFixConstants.HOTFIX_STATUS_FAIL, result ? "ok" : "fail");
    }

    @Override
    public void logNotify(String log, String where, Patch patch) {
        Logger.data("RobustCallBack", "logNotify patch Md5: " + patch.getMd5()
                + " name: " + patch.getName() + " log: " + log + " where: " + where);
        // The raw log text is sent as the reason, and ReportTask escapes its separators.
        ReportTask.getInstance().toDexEventReport(patch, HotFixConstants.HOTFIX_STATUS_EXCEPTION, log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where, Patch patch) {
        Logger.data("RobustCallBack", "exceptionNotify patch Md5: " + patch.getMd5() + " name: " + patch.getName()
                + " where: " + where + " throwable: " + Log.getStackTraceString(throwable));
        String message = throwable.getMessage();
        final StackTraceElement[] frames = throwable.getStackTrace();
        // Uses only the top stack frame plus the message; for example, the frame a.B.c(B.java:12)
        // with the message bad gives a.B.c(B.java:12)@msg=bad.
        StringBuilder errorMsg = new StringBuilder(frames[0].toString() + "@msg=" + message);

        // That example becomes a.B.c(B.java#12)@msg=bad, so ReportTask's own replacement finds
        // nothing left to change.
        String convertedResult = errorMsg.toString().replaceAll(":", "#")
                .replaceAll(",", "@");
        ReportTask.getInstance().toDexEventReport(patch, HotFixConstants.HOTFIX_STATUS_EXCEPTION, convertedResult);
    }
}
