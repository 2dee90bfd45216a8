/*
 * Sends QQ shares through the Tencent SDK and relays their outcome to one caller-supplied
 * callback. A single shared instance builds the Tencent client from a server-provided app id, and
 * shareImageText turns its arguments into a Bundle and launches the share from an Activity. The
 * host Activity must forward its results to onActivityResult, which passes them to
 * qqShareListener. That listener calls whichever callback the latest shareImageText call stored.
 */
package com.belrevex.access.channel.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareUtils {
    private static QQShareUtils qqShareUtils;

    private Tencent mTencent;

    /**
     * Every caller shares this one lazily created instance, and with it the client, flags and
     * callback.
     */
    public static QQShareUtils getInstance() {
        if (qqShareUtils == null) {
            qqShareUtils = new QQShareUtils();
        }
        return qqShareUtils;
    }

    /**
     * An empty dynamic app id leaves mTencent null, so later shares report failure instead of
     * crashing. The provider authority is the app package plus ".fileprovider".
     */
    public void init(Context context) {
        Tencent.setIsPermissionGranted(true);
        String qqAppId = AccessFetchMgr.fetchInstance().ServerDynamicVal("qqAppId");
        if (TextUtils.isEmpty(qqAppId)) {
            return;
        }
        String fileProvider = context.getApplicationContext().getPackageName() + ".fileprovider";
        Logger.e("QQ AppId:" + qqAppId);
        mTencent = Tencent.createInstance(qqAppId, context, fileProvider);
    }

    private int shareType;
    private int mExtraFlag = 0;
    private QQShareCallback mShareCallback;

    /**
     * @param targetUrl 图文分享时点击跳转的链接
     */
    public void shareImageText(Context context, String title, String summary, String url, String targetUrl, int shareChannel,
                               boolean isShareToQzone, final QQShareCallback shareCallback) {
        // Stored before any check so the listener reports to this caller, replacing any callback
        // from an earlier share.
        mShareCallback = shareCallback;
        // Init is retried when no client exists yet. If the app id is still empty, the client
        // stays null and the callback gets onFail.
        if (mTencent == null) {
            init(context);
        }
        if (mTencent == null) {
            shareCallback.onFail("qqAppId\u914d\u7f6e\u4e3a\u7a7a");
            return;
        }
        // An empty url only shows a toast and returns, without calling the callback.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast("\u5206\u4eab\u56fe\u7247\u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }
        //准备参数
        if (shareChannel == 1) {
            shareType = 1; //图文
        } else if (shareChannel == 2) {
            shareType = 5; //纯图片
        }
        //标记位2：隐藏QQ空间入口
        if (isShareToQzone) {
            mExtraFlag &= ~2;
        } else {
            mExtraFlag |= 2;
        }

        Bundle params = new Bundle();
        // Type 1 needs a target link and sends url as imageUrl whether or not it starts with http.
        // Type 5 sends url only as imageLocalUrl.
        if (shareType != 5) {
            //图文分享
            if (TextUtils.isEmpty(targetUrl)) {
                ToastUtils.toast("\u5206\u4eab\u94fe\u63a5\u4e0d\u53ef\u4e3a\u7a7a");
                return;
            }
            params.putString("targetUrl", targetUrl);//点击跳转链接
            params.putString("summary", summary); //描述
            if (url.startsWith("http")) {
                params.putString("imageUrl", url); //缩略图
            } else {
                params.putString("imageUrl", url);
            }
        } else {
            //分享图片
            params.putString("imageLocalUrl", url);
        }

        //公共的
        params.putString("title", title);  //分享标题
        params.putString("appName", getAppName(context));
        params.putInt("req_type", shareType);
        params.putInt("cflag", mExtraFlag);
        // The cast requires an Activity context. The outcome arrives later through
        // qqShareListener.
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
     * Uses the unlocalized label when the label resource id is 0, otherwise the resolved string. A
     * null context or any exception yields "".
     */
    private String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            return labelRes == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(labelRes);
        } catch (Exception e) {
            Logger.e("" + e.getMessage());
        }
        return "";
    }

    /**
     * Each event is logged and forwarded to mShareCallback, so a share must have stored a callback
     * before results arrive.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            Logger.d("qqShareListener onCancel");
            mShareCallback.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            Logger.e("qqShareListener onComplete\uff1a" + o.toString());
            mShareCallback.onSuccess(o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Logger.e("qqShareListener onError\uff1a" + uiError.errorMessage);
            mShareCallback.onFail(uiError.errorMessage);
        }

        @Override
        public void onWarning(int i) {
            Logger.e("qqShareListener onWarning\uff1a" + i);
            // Other warning codes are only logged and reach no callback.
            if (i == -19) {
                //分享缺少文件访问权限
                mShareCallback.onFail("\u8bf7\u6388\u6743\u624bQ\u8bbf\u95ee\u5206\u4eab\u7684\u6587\u4ef6\u7684\u8bfb\u53d6\u6743\u9650!");
            }
        }
    };

    /**
     * Results with other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享的请求码
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }
}
