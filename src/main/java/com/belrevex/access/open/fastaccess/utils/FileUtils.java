/*
 * Static file helpers. One copies a named asset into a directory on disk, replacing any file of
 * the same name. The other streams a file through a MessageDigest and returns the digest as
 * lowercase hex. Neither throws: failures come back as false or as an empty string.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件相关工具
 */

public class FileUtils {

    /**
     * 读取assets文件中的文件内容，并写入到本地指定文件夹
     */

    public static boolean copyAssetAndWrite(Context context, String fileName, String dir) {
        // try-with-resources closes the asset stream on every path. A missing asset throws here,
        // so the method returns false.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            File cacheDir = new File(dir);
            if (!cacheDir.exists()) {
                // The mkdirs result is not checked, and a failure only shows up when the output
                // stream is opened below.
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            // Deleting an existing file first means the copy always replaces it.
            if (outFile.exists()) {
                outFile.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            Logger.i(fileName + " is not exit! write fail! msg:" + e.getMessage());
            return false;
        }
    }

    /**
     * 获取文件的MD5值
     *
     * @param file 待获取MD5的文件
     * @return 文件的MD5字符串，获取失败返回空字符串
     */
    public static String getFileMD5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();
            byte[] md5Bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff". Byte
                // 10 gives "a", which the padding below turns into "0a", so every byte adds two
                // characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
