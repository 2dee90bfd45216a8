/*
 * Supplies the hot-fix library with locally stored patches and decides which of them may be
 * loaded. fetchPatchList turns each non-null PatchInfo given to the constructor into a Patch
 * carrying its local path, its flag as name, its fingerprint as MD5 and its strategy id.
 * ensurePatchExist refuses a patch whose name and MD5 were recorded as failed in SPUtils, or whose
 * file is missing. verifyPatch opens the file as a jar, finds the class named PatchesInfoImpl and
 * stores its full name on the patch. The two copy helpers move patch files into place, and the
 * other methods here do not call them.
 */
package com.belrevex.access.open.fastaccess.hotfix;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalverix.platform.library.model.PatchInfo;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PatchManipulateLocalImp extends PatchManipulate {
    /**
     * Kept as given rather than copied, and read again on each fetchPatchList call, so it must not
     * be null.
     */
    private List<PatchInfo> mPatchInfos;

    public PatchManipulateLocalImp(List<PatchInfo> patchInfos) {
        this.mPatchInfos = patchInfos;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<Patch> patchs = new ArrayList<>();
        // Null entries are skipped, so the result can be shorter than the input, and an empty
        // input gives an empty list.
        for (PatchInfo patch : mPatchInfos) {
            if (patch == null) {
                continue;
            }
            Patch p = new Patch();
            p.setLocalPath(patch.getLocalPath());
            // The flag becomes the name, and together with the MD5 it forms the SPUtils key
            // name_md5 that ensurePatchExist reads and RobustCallBackLocal.onPatchApplied writes.
            p.setName(patch.getFlag());
            p.setMd5(patch.getOriginPatchFingerprint());
            p.setStrategyId(patch.getStrategyId());
            patchs.add(p);
        }
        return patchs;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // A missing or unreadable file makes findClassInJar return null, which fails verification
        // the same way as a jar without the class.
        String patchesInfoImplClassFullName = findClassInJar(new File(patch.getLocalPath()), "PatchesInfoImpl");
        if (!TextUtils.isEmpty(patchesInfoImplClassFullName)) {
            patch.setPatchesInfoImplClassFullName(patchesInfoImplClassFullName);
            return true;
        }
        return false;
    }

    /**
     * Returns the dotted name of the first .class entry whose path contains className.class, or
     * null if no entry matches or the jar cannot be read; for example, com/x/PatchesInfoImpl.class
     * gives com.x.PatchesInfoImpl.
     */
    public String findClassInJar(File jarFile, String className) {
        String classFullName = null;
        try {
            JarFile file = new JarFile(jarFile);
            try {
                Enumeration<JarEntry> entries = file.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class") && entry.getName().contains(className + ".class")) {
                        classFullName = entry.getName().replace('/', '.').replace(".class", "");
                        break;
                    }
                }
            } catch (Throwable t1) {
                // Closes the jar before rethrowing so the file handle is released on failure, and
                // keeps any error from closing attached as suppressed.
                try {
                    file.close();
                } catch (Throwable t2) {
                    t1.addSuppressed(t2);
                }
                throw t1;
            }
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return classFullName;
    }

    /**
     * Replaces dest with a copy of the asset source, creating parent folders first; failures are
     * only printed, so the method returns normally even when nothing was written.
     */
    public void copyFileFromAssets(Context context, String source, String dest) {
        File destFile = new File(dest);
        File parentFile = destFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(source);
            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike copyFileFromAssets, this method throws: a missing source raises RuntimeException, and
     * read or write errors propagate as IOException after both streams are closed, output first.
     * An existing destination is truncated and overwritten.
     */
    public void copy(String patchSrcPath, String patchDestPath) throws IOException {
        File patchSrcFile = new File(patchSrcPath);
        if (!patchSrcFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File patchFile = new File(patchDestPath);
        if (!patchFile.getParentFile().exists()) {
            patchFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(patchSrcFile);
        try {
            OutputStream fos = new FileOutputStream(patchFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        if (patch != null) {
            //先判断是否已记录为失败，避免每次走IO
            if (!TextUtils.isEmpty(patch.getName()) && !TextUtils.isEmpty(patch.getMd5()) && SPUtils.getInstance().getStatus(patch.getName() + "_" + patch.getMd5())) {
                // A true status means the last apply of this name and MD5 failed, so the patch is
                // refused without any file access; the lookup happens only when both parts are
                // non-empty.
                return false;
            }
            if (!TextUtils.isEmpty(patch.getLocalPath())) {
                File file = new File(patch.getLocalPath());
                if (file.exists()) {
                    // Android 14 and later reject dynamically loaded code files that are writable,
                    // so the file is made read-only before it is reported as present.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        Logger.i("dexFile.setReadOnly");
                        file.setReadOnly();
                    }
                    return true;
                }
            }
        }
        // Reached for a null patch, an empty path or a file that does not exist.
        return false;
    }
}
