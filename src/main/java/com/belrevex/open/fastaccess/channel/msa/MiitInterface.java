/*
 * Defines the device-ID hooks a subclass implements: init, which takes a callback, and
 * getDeviceIds. It also provides a shared static routine that writes the obtained identifiers into
 * the AccessHttpService request headers. onIdsValid sets the oaid header and may rewrite the extra
 * header from the same values.
 */
package com.belrevex.open.fastaccess.channel.msa;

import android.content.Context;
import android.text.TextUtils;

import com.belrevex.open.fastaccess.channel.AccessHttpService;

import java.net.URLEncoder;

public abstract class MiitInterface {
    //初始化
    public abstract void init(Context context, OaidAccessCallback callback);
    //获取设备ID
    public abstract void getDeviceIds(Context context);
    //把oaid等设备标识写入请求头
    public static void onIdsValid(boolean supported,String oaid,String vaid,String aaid,String udid){
        // Nothing is written unless identifiers are supported and oaid is non-empty.
        if(supported && !TextUtils.isEmpty(oaid)){
            try {
                AccessHttpService.putHeader("oaid",URLEncoder.encode(oaid,"utf-8"));
                StringBuilder sb = new StringBuilder();
                String extra = AccessHttpService.getHeaders().get("extra");
                // The extra header is replaced only if it already has a value without "oaid", so a
                // repeated call does not add the IDs again.
                if(!TextUtils.isEmpty(extra) && !extra.contains("oaid")){
                    if(!TextUtils.isEmpty(oaid)){
                        // Each non-empty ID is added as ",name:value", so an oaid of "ab" with
                        // empty vaid and aaid gives ",oaid:ab".
                        sb.append(",");
                        sb.append("oaid:");
                        sb.append(URLEncoder.encode(oaid,"utf-8"));
                    }
                    if(!TextUtils.isEmpty(vaid)){
                        sb.append(",");
                        sb.append("vaid:");
                        sb.append(URLEncoder.encode(vaid,"utf-8"));
                    }
                    if(!TextUtils.isEmpty(aaid)){
                        sb.append(",");
                        sb.append("aaid:");
                        sb.append(URLEncoder.encode(aaid,"utf-8"));
                    }
                    AccessHttpService.putHeader("extra",sb.toString());
                }
            } catch (Exception e) {
                // An encoding failure is printed and skipped, and any headers set before it stay
                // in place.
                e.printStackTrace();
            }
        }
    }
}
