/*
 * Drives FastSdk.share through the QQ, WeChat and DQD routes on a simulated Device and checks what
 * each route produces: listener callbacks collected in results, intents started toward the WeChat
 * package, and the latest toast. Each test builds a new Device, starts the game and only then puts
 * its own listener into the static FastSdk.hlShareListener, which every share reports to. WeChat
 * counts as installed only when its package carries the certificate that installWeChat reads from
 * the WeChat SDK. The QQ test without an app id changes process-wide static state and puts the
 * removed value back in a finally block.
 */
package com.belrevex.access.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.channel.share.qq.QQShareUtils;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/**
 * The access SDK's share calls a game makes after init: QQ (stand-in), WeChat (the real SDK, with a WeChat app
 * on the device) and DongQiuDi with its deep-link result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Each listener callback appends one entry here, either "success" or "failed " plus the
     * message. Callbacks can come after queued work runs, so the tests wait on its size with
     * device.runUntil. JUnit 4 creates a new instance for each test method, so each test starts
     * with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void qqWeChatAndDongQiuDiShares() throws Exception {
        Device device = new Device();
        // Installs a WeChat package whose signature matches the one the WeChat SDK checks for, so
        // the WX shares below reach the app.
        installWeChat(device);
        AppActivity game = device.startGame();
        // The listener field is static, so the tests in this class share it and each one sets its
        // own after startGame.
        FastSdk.hlShareListener = listener();

        // QQ, picture and text, through the deprecated call and through the current one
        ShareParams qq = params("看看这个", "http://localhost/pic.png", "http://localhost/post/1");
        qq.setQqType(1);
        FastSdk.share(game, ShareType.QQ, qq);
        assertTrue(device.runUntil(() -> results.size() == 1));
        // This overload passes null where the first call passed the activity; the test expects the
        // same success callback from it.
        FastSdk.share(ShareType.QQ, null, qq);
        assertTrue(device.runUntil(() -> results.size() == 2));
        assertEquals("[success, success]", results.toString());
        // no picture: refused before QQ is asked
        FastSdk.share(game, ShareType.QQ, params("t", "", "http://localhost/post/1"));
        // run() drains the queued work. The count staying at 2 shows the refused share called
        // neither listener method and only showed the toast.
        device.run();
        assertEquals(2, results.size());
        assertEquals("分享图片不可为空", lastToast());

        // WeChat text to a chat: the request goes to WeChat
        ShareParams text = params("hello", null, null);
        text.setWxType(1);
        FastSdk.share(game, ShareType.WX, text);
        // getNextStartedActivity removes the intent it returns from the recorded queue, so each
        // check reads the next message the SDK sent to WeChat.
        Intent toWeChat = shadowOf(device.app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("hello", toWeChat.getStringExtra("_wxtextobject_text"));
        // The test expects scene 0 for wxType 1 here and scene 1 for wxType 2 below.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // a web page with a picture given by its path only, to the moments
        File png = new File(device.app.getCacheDir(), "share.png");
        // Writes a real 300x200 PNG into the cache dir, so the share gets only a local path from
        // which it must build the thumbnail.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareParams page = params("hello", png.getPath(), "http://localhost/post/1");
        page.setWxType(2);
        FastSdk.share(game, ShareType.WX, page);
        assertNull(device.failure);
        toWeChat = shadowOf(device.app).getNextStartedActivity();
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // WeChat removed: told to install it, nothing sent
        shadowOf(device.app.getPackageManager()).deletePackage("com.tencent.mm");
        FastSdk.share(game, ShareType.WX, text);
        assertNull(shadowOf(device.app).getNextStartedActivity());
        assertEquals("您还未安装微信，请安装后重试~", lastToast());

        // DongQiuDi answers through a deep link to the game
        ShareParams dqd = params("hello", "http://localhost/pic.png", "http://localhost/post/");
        dqd.setId("1");
        // The DQD result comes back to the game as a deep link on this scheme and path.
        dqd.setCallbackUrl("belrevexgame://share/callback");
        FastSdk.share(game, ShareType.DQD, dqd);
        device.run();
        // Anything the DQD share itself reported is dropped here, so the assertion below counts
        // only the deep-link callbacks.
        results.clear();
        deepLink(device, "belrevexgame://share/callback?result=success");
        deepLink(device, "belrevexgame://share/callback?result=failed&reason=no%20network");
        deepLink(device, "belrevexgame://pay/callback?result=success");
        // Worked through: the success link adds "success"; the failed link's reason "no%20network"
        // decodes to "no network" and adds "failed no network"; the pay/callback link has another
        // path and adds nothing.
        assertEquals("[success, failed no network]", results.toString());
        assertNull(device.failure);
    }

    @Test
    public void qqShareWithoutAQqAppIdFails() throws Exception {
        Device device = new Device();
        AppActivity game = device.startGame();
        FastSdk.hlShareListener = listener();
        // the server's configuration holds no QQ app id (the core's stand-in keeps it), and QQ is not set up yet
        Field config = Class.forName("com.dalverix.platform.library.service.ConfigNative").getDeclaredField("config");
        config.setAccessible(true);
        JSONObject server = ((JSONObject) config.get(null)).getJSONObject("server");
        Object qqAppId = server.remove("qqAppId");
        // Clears the static QQShareUtils instance, so this share cannot reuse one built by an
        // earlier test in the same process.
        Field instance = QQShareUtils.class.getDeclaredField("qqShareUtils");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            ShareParams qq = params("看看这个", "http://localhost/pic.png", "http://localhost/post/1");
            qq.setQqType(1);
            FastSdk.share(game, ShareType.QQ, qq);
            assertTrue(device.runUntil(() -> results.size() == 1));
            // The failure arrives through onShareFailed, which prefixes "failed ", followed by the
            // SDK's message naming the empty qqAppId.
            assertEquals("[failed qqAppId配置为空]", results.toString());
            assertNull(device.failure);
        } finally {
            server.put("qqAppId", qqAppId); // the other cases of this class run in the same process
        }
    }

    @Test
    public void weChatSharesAPictureThatCannotBeReadWithoutAThumbnail() throws Exception {
        Device device = new Device();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture decodes to null, as on a device
        installWeChat(device);
        AppActivity game = device.startGame();
        FastSdk.hlShareListener = listener();
        File notAPicture = new File(device.app.getCacheDir(), "share.png");
        // Text bytes under a .png name, so decoding yields no bitmap.
        Files.write(notAPicture.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        // a picture alone, then a web page with that picture
        ShareParams picture = params(null, notAPicture.getPath(), null);
        FastSdk.share(game, ShareType.WX, picture);
        Intent toWeChat = shadowOf(device.app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
        // The web page must keep its URL even though its thumbnail could not be made.
        FastSdk.share(game, ShareType.WX, params("hello", notAPicture.getPath(), "http://localhost/post/1"));
        toWeChat = shadowOf(device.app).getNextStartedActivity();
        assertEquals("http://localhost/post/1", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
        assertNull(device.failure);
    }

    private HLShareListener listener() {
        return new HLShareListener() {
            @Override
            public void onShareSuccess() {
                results.add("success");
            }

            @Override
            public void onShareFailed(String msg) {
                results.add("failed " + msg);
            }
        };
    }

    /**
     * Every share uses the same title. Content, picture path and URL are passed through as given,
     * including null and "".
     */
    private static ShareParams params(String content, String picPath, String shareUrl) {
        ShareParams params = new ShareParams();
        params.setTitle("游戏");
        params.setContent(content);
        params.setPicPath(picPath);
        params.setShareUrl(shareUrl);
        return params;
    }

    // ToastUtils shows its text in its own view
    private static String lastToast() {
        // Returns null when no toast has been shown. Otherwise it reads the text view that
        // ResUtils resolves by name inside the toast's custom view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(ResUtils.getViewId("hl_toastview_tv"))).getText().toString();
    }

    private static void deepLink(Device device, String uri) {
        // Sends the VIEW intent to the first started activity, the game, as a link would, then
        // drains the queue so the listener calls land before this returns.
        device.activities.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        device.run();
    }

    // WeChat as installed from its store: signed with the certificate the WeChat SDK checks for
    private static void installWeChat(Device device) throws Exception {
        // WX_APP_SIGNATURE is a static field of the WeChat SDK and is read through reflection. The
        // package gets this signature and an ApplicationInfo with the same package name before the
        // shadow package manager installs it.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(device.app.getPackageManager()).installPackage(weChat);
    }
}
