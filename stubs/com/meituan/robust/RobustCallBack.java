// Stand-in for the Meituan Robust hot-fix runtime (the fork whose log/exception callbacks carry the patch).
package com.meituan.robust;

import java.util.List;

public interface RobustCallBack {
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where, Patch patch);

    void exceptionNotify(Throwable throwable, String where, Patch patch);
}
