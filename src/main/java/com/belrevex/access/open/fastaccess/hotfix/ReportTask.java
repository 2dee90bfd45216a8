/*
 * Queues hot-fix event reports and sends each one as a customer-action record through
 * AccessDataMgr. The queue is drained synchronously on whichever thread wins the mIsReporting flag
 * in addReportData or notifyStartReport. Other threads only enqueue, and the draining thread picks
 * up their items before it releases the flag. Every method except the constructor first lets
 * PatchProxy divert the call when changeQuickRedirect supports it, and then returns without
 * running its body. RobustCallBackLocal feeds this class through toDexEventReport, which turns a
 * patch and an event name into ReportData.
 */
package com.belrevex.access.open.fastaccess.hotfix;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.data.ReportData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportTask {

    private static final String TAG = "ReportTask";

    /**
     * Public and static so it can be assigned at runtime; PatchProxy consults it at the top of
     * each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ReportTask mInstance;

    public static ReportTask getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[0],
                ReportTask.class);
        // When a patched implementation handles the call, its result is returned instead of the
        // singleton.
        if (result.isSupported) {
            return (ReportTask) result.result;
        }
        if (mInstance == null) {
            synchronized (ReportTask.class) {
                if (mInstance == null) {
                    mInstance = new ReportTask();
                }
            }
        }
        return mInstance;
    }

    private final ConcurrentLinkedQueue<ReportData> mReportQueue;
    /**
     * True while one thread is draining; compareAndSet lets exactly one caller start
     * processReportQueue.
     */
    private final AtomicBoolean mIsReporting = new AtomicBoolean(false);

    private ReportTask() {
        mReportQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Add report data to the queue and automatically start processing
     *
     * @param data The data to report
     */
    public void addReportData(ReportData data) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            LogUtils.e(TAG, "addReportData: data is null");
            return;
        }

        mReportQueue.offer(data);
        LogUtils.i(TAG, "add Data Queue: " + data.toString() + ", size: " + mReportQueue.size());

        // If another thread is already draining, this call returns right after enqueuing, and that
        // thread sends the item.
        if (mIsReporting.compareAndSet(false, true)) {
            processReportQueue();
        }
    }

    /**
     * Notify the start of a reporting task
     */
    public void notifyStartReport() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Starts a drain of whatever is already queued even when no new item arrives; if a drain
        // is running, this only logs.
        if (mIsReporting.compareAndSet(false, true)) {
            LogUtils.i(TAG, "\u5f00\u59cb\u62a5\u9001\u4efb\u52a1");
            processReportQueue();
            return;
        }
        LogUtils.i(TAG, "\u62a5\u9001\u4efb\u52a1\u5df2\u5728\u8fdb\u884c\u4e2d");
    }

    /**
     * Clear the report queue
     */
    public void clearQueue() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Drops only the pending items and leaves mIsReporting untouched, so a running drain finds
        // the queue empty and ends.
        mReportQueue.clear();
        LogUtils.i(TAG, "\u62a5\u9001\u961f\u5217\u5df2\u6e05\u7a7a");
    }

    /**
     * Shutdown the report manager
     */
    public void shutdown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Shutdown only clears the queue, so later addReportData calls are still accepted and
        // sent.
        clearQueue();
        LogUtils.i(TAG, "\u62a5\u9001\u7ba1\u7406\u5668\u5df2\u5173\u95ed");
    }

    private void processReportQueue() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(TAG, "\u5f00\u59cb\u5904\u7406\u961f\u5217\uff0c\u5f53\u524d\u961f\u5217\u5927\u5c0f: " + mReportQueue.size());

        // Runs on the caller's thread until the queue is empty, so the caller that started the
        // drain also waits for every item enqueued in the meantime.
        while (!mReportQueue.isEmpty()) {
            ReportData data = mReportQueue.poll();
            // isEmpty and poll are separate steps, and clearQueue may empty the queue between
            // them, so a null poll is tolerated.
            if (data == null) {
                continue;
            }
            try {
                String eventName = data.getEventName();
                String uniqueId = data.getMd5();
                String errMsg = data.getExceptionMsg();
                Map<DataFlag, String> params = new HashMap<>();
                params.put(DataFlag.EXTEND_ACTION, eventName);

                // ':' and ',' are separators in the extra field, so replace them in the message
                String safeErrMsg = errMsg
                        .replaceAll(":", "#")
                        .replaceAll(",", "@");

                // For the error a:b,c, MD5 m and strategy 7, the extra becomes
                // reason:a#b@c,uniqueId:m,strategyId:7; only the reason is escaped.
                String convertedResult = "reason:" + safeErrMsg +
                        "," + "uniqueId:" + uniqueId +
                        "," + "strategyId:" + data.getStrategyId();
                params.put(DataFlag.EXTRA, convertedResult);
                AccessDataMgr.dataInstance().SendData(DataType.CUSTOMER_ACTION, params);
            } catch (Exception e) {
                LogUtils.e(TAG, "" + e.getMessage());
            }
        }

        mIsReporting.set(false);
        LogUtils.i(TAG, "\u62a5\u9001\u961f\u5217\u5904\u7406\u5b8c\u6210");
        // data added after the loop saw an empty queue, whose adder found the flag still set
        if (!mReportQueue.isEmpty() && mIsReporting.compareAndSet(false, true)) {
            // The recursive call repeats the whole drain, including the PatchProxy check, for the
            // late items.
            processReportQueue();
        }
    }

    /**
     * patch must be non-null; its MD5 becomes the uniqueId and its strategy id is carried through,
     * and the report is sent on this thread unless another drain is running.
     */
    public void toDexEventReport(final Patch patch, String dexEventName, String msg) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        ReportData data = new ReportData();
        data.setMd5(patch.getMd5());
        data.setEventName(dexEventName);
        data.setExceptionMsg(msg);
        data.setStrategyId(patch.getStrategyId());
        LogUtils.i(TAG, "toDexEventReport: " + data.toString());
        addReportData(data);
    }
}
