/*
 * Shares text, images and web links to WeChat through its open SDK, using one shared instance. The
 * IWXAPI handle comes either from init, which also stores the server-provided app id in WxConfig,
 * or lazily from isWxAppNotInstalled, which every share method calls first. Each share wraps one
 * media object in a WXMediaMessage and adds a 150-pixel thumbnail when a bitmap is available. It
 * then puts the message in a request with a timestamped transaction and a scene from
 * getTargetScene, and sends it. No result is returned to callers.
 */
package com.belrevex.access.channel.share.wx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalverix.platform.library.AccessFetchMgr;
import com.belrevex.access.account.wx.WxConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXShareUtils {

    private static WXShareUtils wxShareUtils;

    /**
     * Starts as the friend-session scene. Only shareImageAndText overwrites and reads it.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private IWXAPI api;
    /**
     * Thumbnails are scaled to exactly 150 x 150 pixels, whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static WXShareUtils getInstance() {
        if (wxShareUtils == null)
            wxShareUtils = new WXShareUtils();
        return wxShareUtils;
    }

    /**
     * The install check can create api with whatever WxConfig.wxAppId holds. Once a dynamic app id
     * is found, the assignment below replaces that handle and stores the id for the lazy path.
     */
    public void init(Context context) {
        if (isWxAppNotInstalled(context)) {
            Logger.e("");
            return;
        }
        String wxAppId = AccessFetchMgr.fetchInstance().ServerDynamicVal("wxAppId");
        if (TextUtils.isEmpty(wxAppId)) {
            Logger.i("wxAppId\u914d\u7f6e\u4e3a\u7a7a");
            return;
        }
        WxConfig.wxAppId = wxAppId;
        api = WXAPIFactory.createWXAPI(context, wxAppId, false);
    }

    public void shareText(Context context, String text, int type) {
        Logger.d("Wx share Text:" + text + ",type:" + type + ",context:" + context);
        // A null context returns silently, before the install check that needs it.
        if (context == null) {
            return;
        }
        if (isWxAppNotInstalled(context)) {
            ToastUtils.toast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5~");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "\u5206\u4eab\u5185\u5bb9\u4e0d\u53ef\u4e3a\u7a7a~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (api != null) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The text doubles as the message description.
            msg.description = text;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = getTargetScene(type);
            api.sendReq(req);
        }
    }

    public void shareImage(Context context, String path, Bitmap bmp, int type) {
        Logger.d("Wx share Image:" + bmp + ",type:" + type + ",path:" + path);
        if (isWxAppNotInstalled(context)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (api != null) {
            WXImageObject imgObj = null;
            // A supplied bitmap takes priority. The path is used only when no bitmap was given and
            // the path is not empty.
            if (bmp != null) {
                imgObj = new WXImageObject(bmp);
            }
            if (imgObj == null && !TextUtils.isEmpty(path)) {
                imgObj = new WXImageObject();
                // The file becomes a content URI only when WeChat's reported support level meets
                // the fixed threshold and the device runs Android N or later. Otherwise the raw
                // path is passed.
                if (checkVersionValid(context) && checkAndroidNotBelowN()) {
                    File pathFile = new File(path);
                    if (!pathFile.exists()) {
                        Toast.makeText(context, "\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String contentUrl = getFileUri(context, pathFile);
                    Logger.d("android 11 share Image path:" + contentUrl);
                    imgObj.setImagePath(contentUrl);
                } else {
                    imgObj.setImagePath(path);
                }
            }
            // Reached only when bmp is null and path is empty.
            if (imgObj == null) {
                Toast.makeText(context, "\u56fe\u7247\u7c7b\u578b\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                return;
            }

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            //压缩缩略图
            if (bmp == null) {
                bmp = BitmapFactory.decodeFile(path);
            }
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                // This also recycles a bitmap the caller passed in, so the caller must not use it
                // after this call.
                bmp.recycle();
                msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = this.getTargetScene(type);
            api.sendReq(req);
        }
    }


    /**
     * Builds a URI under the package-plus-".fileprovider" authority and grants read access to the
     * WeChat package so it can open the file. Returns null for a null or missing file.
     */
    private String getFileUri(Context context, File pathFile) {
        if (pathFile != null && pathFile.exists()) {
            Uri pathUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    pathFile);
            context.grantUriPermission("com.tencent.mm", pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return pathUri.toString();
        }
        return null;
    }


    /**
     * @param title       分享的头部文字
     * @param content     分享的内容。
     * @param relatedUrl  连接
     */
    public void shareImageAndText(Context context, String title, String content, String relatedUrl, Bitmap bmp, int type) {
        Logger.d("Wx share Url:" + relatedUrl + ",title:" + title + ",content:" + content + ",type:" + type + ",bmp:" + bmp);
        if (isWxAppNotInstalled(context)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (api != null) {
            // Also stored in mTargetScene, which then supplies the request scene.
            mTargetScene = getTargetScene(type);

            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = relatedUrl;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = content;

            // Without a bitmap, the page is sent with no thumbnail.
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        }
    }

    /**
     * Appends the current milliseconds to the type, so "webpage" becomes "webpage" followed by the
     * digits. A null type gives the digits alone, and same-type requests within one millisecond
     * share a value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @return 未安装微信时返回 true
     */
    public Boolean isWxAppNotInstalled(Context context) {
        // Creates api lazily with signature checking on and the current WxConfig.wxAppId, so this
        // works even before init.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WxConfig.wxAppId, true);
        }
        return !api.isWXAppInstalled();
    }

    public boolean checkVersionValid(Context context) {
        // Needs api already set, as it is after isWxAppNotInstalled. Returns false when the
        // reported support level is below the fixed constant.
        int wxVer = api.getWXAppSupportAPI();
        if (wxVer < 0x27000D00) {
            return false;
        }
        return true;
    }

    public boolean checkAndroidNotBelowN() {
        // VERSION_CODES.N is API level 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android N 及以上
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param scene 分享类型：1 好友会话，2 朋友圈，3 收藏
     * @return 微信分享场景
     */
    private int getTargetScene(int scene) {
        // Any other value, such as 0 or 4, falls through to the timeline scene.
        if (scene == 1) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 2) {
            return SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 3) {
            return SendMessageToWX.Req.WXSceneFavorite;
        } else {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
    }
}
