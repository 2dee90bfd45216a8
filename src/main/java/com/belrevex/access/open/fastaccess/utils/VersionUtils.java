/*
 * Builds a version string from the first lines of two asset files, or returns unknown when reading
 * them fails with an IOException; each call reopens both files.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *  读取assets目录下的版本配置文件
 */
public class VersionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拼接fastsdk_version.cfg与sdk_version.cfg的首行
     * @return 版本信息，读取失败时返回unknown
     */
    public static String getSdkVersion(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Declared outside the try so the finally block can close whatever was opened, even when
        // the second open fails.
        BufferedReader bufferedReader1=null,bufferedReader2=null;
        InputStream in=null,in2=null;
        // Only IOException is caught below; any other exception propagates after the finally
        // cleanup.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager manager = context.getAssets();
            in = manager.open("fastsdk_version.cfg");
            bufferedReader1 = new BufferedReader(new InputStreamReader(in));
            in2= manager.open("sdk_version.cfg");
            bufferedReader2 = new BufferedReader(new InputStreamReader(in2));
            // readLine gives null for an empty file, and append writes that as the text null.
            stringBuilder.append(bufferedReader1.readLine()).append("_");
            stringBuilder.append(bufferedReader2.readLine());
            // The line is trimmed, colons become equals signs and all spaces are removed: first
            // lines fast: 1.2 and core: 3.4 give fast=1.2_core=3.4.
            String value = stringBuilder.toString().trim().replace(":","=").replace(" ","");
            Logger.i("sdk version: "+value);
            // The finally block still runs and closes all streams before this value is returned.
            return value;
        } catch (IOException e) {
            // 读取失败时返回unknown
        }finally {
            try {
                if (in != null)
                    in.close();
                if (in2 != null)
                    in2.close();
                if (bufferedReader1 != null)
                    bufferedReader1.close();
                if (bufferedReader2 != null)
                    bufferedReader2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "unknown";
    }

}
