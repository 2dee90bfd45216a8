/*
 * Copies files from the app's assets into a filesystem directory and reads the proxy settings
 * file. copyAllAssets delegates to copyAssetsToDst, which walks the asset tree recursively,
 * creating directories and streaming files. getProxyInfo scans a directory for the proxy file and
 * returns its text. Errors are caught and printed, so callers get no signal when a copy is
 * partial.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.content.Context;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;

/**
 * 复制assets资源到指定目录，并读取代理配置文件
 */

public class AssetCopyUtils {
    private static String TAG = "AssetCopyer";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 复制全部asset文件到指定目录
     *
     * @param context
     * @param dstPath 目标文件夹路径
     */
    public static void copyAllAssets(Context context, String dstPath) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Starts the walk at the asset root. The recursion then leaves out the leading separator
        // for top-level entries.
        copyAssetsToDst(context, "", dstPath);
    }

    public static void copyAllAssets(Context context, String assetPath,String dst) {

        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{},
                Void.TYPE).isSupported) {

            return;
        }
        copyAssetsToDst(context, assetPath, dst);
    }

    /**
     * 将Assets中的资源文件拷贝到指定目录
     *
     * @param context  上下文
     * @param srcPath  Assets中的路径 不能以 ‘/’ 结尾！！ srcPath 不能为 /
     * @param dstPath 目标文件夹路径
     */
    private static void copyAssetsToDst(Context context, String srcPath,String dstPath) {

        if (PatchProxy.proxy(new Object[]{context, srcPath, dstPath}, null, changeQuickRedirect, true, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Each recursive call has its own catch, so a failure on one file is printed and the
        // remaining entries are still copied.
        try {
            //得到assets下的所有子文件/目录列表
            String[] fileNames = context.getAssets().list(srcPath);
            // AssetManager.list returns no entries for a file, so an empty list selects the file
            // branch. An empty asset directory also lands there, and opening it throws inside the
            // caught block. Example: srcPath "cfg" with entry "a.ini" recurses into "cfg/a.ini",
            // written to dstPath + "/a.ini".
            if (fileNames.length > 0) {
                // 拿到复制到目的地的path，如果当前path不存在，创建它
                File file = new File(dstPath);
                file.mkdirs();
                //若是目录： 遍历目录下的直接子文件/目录
                for (String fileName : fileNames) {
                    //根路径下不拼接分隔符
                    if (!TextUtils.isEmpty(srcPath)) {
                        copyAssetsToDst(context, srcPath + "/" + fileName, dstPath + "/" + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dstPath + "/" + fileName);
                    }
                }
            } else {
                //是文件则执行拷贝
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(new File(dstPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    //循环从输入流读取，写入到输出流并刷新
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    //刷新缓冲数据方法(若不刷新可能还有一部分可能还没来得及写入)
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getProxyInfo(String cacheDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheDir}, null, changeQuickRedirect, true, "", new Class[]{},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            File configDir = new File(cacheDir);
            String[] fileNames = configDir.list();
            // File.list returns null when the path is missing or is not a directory. That case,
            // like a missing file, returns an empty string.
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    // Only the exact file name proxy_config.txt is read, and the method returns on
                    // the first match.
                    if (TextUtils.equals(fileName, "proxy_config.txt")) {
                        // 读取代理文件
                        File configFile = new File(cacheDir+"/"+fileName);
                        try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
                            String tempString;
                            StringBuilder stringBuilder = new StringBuilder();
                            while ((tempString = reader.readLine()) != null) {
                                // readLine strips line terminators, so the lines are joined with
                                // no separator. A JSON object spread over several lines still
                                // comes back as one continuous string.
                                stringBuilder.append(tempString);
                            }
                            return stringBuilder.toString();
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            Logger.i("未获取到代理配置文件");
            e.printStackTrace();
        }
        return "";
    }


}
