package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareScratchJ6Test {

    @Test
    public void scratch() throws Exception {
        Device device = new Device();
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(device.app.getPackageManager()).installPackage(wx);
        AppActivity game = device.startGame();
        final List<String> results = new ArrayList<>();
        HLShareListener listener = new HLShareListener() {
            public void onShareSuccess() { results.add("success"); }
            public void onShareFailed(String m) { results.add("failed " + m); }
        };
        FastSdk.hlShareListener = listener;
        ShareParams qq = new ShareParams();
        qq.setTitle("t"); qq.setContent("c"); qq.setPicPath("http://localhost/a.png"); qq.setShareUrl("http://localhost/s"); qq.setQqType(1);
        FastSdk.share(game, ShareType.QQ, qq);
        device.run();
        System.out.println("J6 QQ3 " + results + " toast " + ShadowToast.getTextOfLatestToast());
        results.clear();
        FastSdk.share(ShareType.QQ, null, qq);
        device.run();
        System.out.println("J6 QQ4 " + results);
        ShareParams w = new ShareParams();
        w.setContent("hello"); w.setWxType(1);
        FastSdk.share(game, ShareType.WX, w);
        System.out.println("J6 WXtext next " + shadowOf(device.app).peekNextStartedActivity() + " toast " + ShadowToast.getTextOfLatestToast());
        Intent i = shadowOf(device.app).peekNextStartedActivity();
        if (i != null) System.out.println("J6 WX extras " + i.getExtras());
        device.run();
        w.setPicPath("/nonexistent/p.png");
        FastSdk.share(game, ShareType.WX, w);
        device.run();
        System.out.println("J6 WXpath failure " + device.failure);
        ShareParams d = new ShareParams();
        d.setTitle("t"); d.setShareUrl("dqd://share?u="); d.setId("7"); d.setCallbackUrl("belrevexgame://share/callback");
        FastSdk.share(game, ShareType.DQD, d);
        device.run();
        device.activities.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("belrevexgame://share/callback?result=failed&reason=nope")));
        device.run();
        System.out.println("J6 DQD " + results);
        ShadowLog.clear();
        BelrevexSDK.facebookShareLINK("http://localhost/x");
        device.run();
        System.out.println("J6 FB calls " + ShadowBelrevexSDK.getCalls());
        BelrevexSDK.getRealName();
        device.run();
        BelrevexSDK.specialInvoke(2);
        BelrevexSDK.specialInvoke(3);
        System.out.println("J6 RN before " + ShadowBelrevexSDK.getCalls());
        System.out.println("J6 AM " + BelrevexSDK.accountManager());
        device.run();
        System.out.println("J6 AM top " + device.top() + " failure " + device.failure);
        AccessUserMgr.userInstance().UsernamePwdAuth("player1", "secret1");
        device.run();
        AccessUserMgr.userInstance().RealName("张三", "11010519491231002X");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        BelrevexSDK.getRealName();
        device.run();
        System.out.println("J6 RN after " + ShadowBelrevexSDK.getCalls());
        System.out.println("J6 AM2 " + BelrevexSDK.accountManager());
        device.run();
        System.out.println("J6 AM2 top " + device.top() + " failure " + device.failure);
        BelrevexSDK.SDKsetPermission("[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"]");
        device.run();
        System.out.println("J6 PERM req " + shadowOf(game).getLastRequestedPermission().requestCode + " " + java.util.Arrays.toString(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        game.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        device.run();
        System.out.println("J6 PERM calls " + ShadowBelrevexSDK.getCalls());
        System.out.println("J6 check " + FastSdk.checkPermission(game, Manifest.permission.READ_PHONE_STATE, true));
        System.out.println("J6 PERM req " + shadowOf(game).getLastRequestedPermission().requestCode + " " + java.util.Arrays.toString(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        game.onRequestPermissionsResult(5573545, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        device.run();
        System.out.println("J6 dialog " + ShadowDialog.getLatestDialog() + " failure " + device.failure);
    }
}
