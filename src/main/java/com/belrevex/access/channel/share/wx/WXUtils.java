/*
 * Compresses a bitmap to JPEG at quality 85 and returns the bytes. Recycling happens after
 * compression, so the returned bytes are unaffected by it.
 */
package com.belrevex.access.channel.share.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXUtils {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
