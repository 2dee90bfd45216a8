// Stand-in for the Meituan Robust hot-fix runtime: runs the app's fetch, ensure and verify steps for each patch,
// loads the verified patch's info class from its file and reports every step through the callback.
package com.meituan.robust;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate.fetchPatchList(context);
        } catch (RuntimeException e) {
            patches = null;
        }
        robustCallBack.onPatchListFetched(patches != null, false, patches != null ? patches : new ArrayList<>());
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            try {
                boolean exist = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(exist, false, patch);
                if (!exist) {
                    continue;
                }
                if (!patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.onPatchApplied(false, patch);
                    continue;
                }
                robustCallBack.onPatchApplied(apply(patch), patch);
            } catch (Throwable t) {
                robustCallBack.exceptionNotify(t, "PatchExecutor.run", patch);
                robustCallBack.onPatchApplied(false, patch);
            }
        }
    }

    /**
     * Unlike Robust, which installs each patched class's redirect in its changeQuickRedirect field
     * after loading this info class, this stub only loads the info class and reports the result,
     * so no method is redirected.
     */
    private boolean apply(Patch patch) throws ClassNotFoundException {
        DexClassLoader loader = new DexClassLoader(patch.getLocalPath(), context.getCodeCacheDir().getAbsolutePath(),
                null, PatchExecutor.class.getClassLoader());
        return loader.loadClass(patch.getPatchesInfoImplClassFullName()) != null;
    }
}
