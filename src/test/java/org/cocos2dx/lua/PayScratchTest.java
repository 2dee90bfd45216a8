package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayScratchTest {

    @Test
    public void scratch() {
        Device device = new Device();
        AppActivity game = device.startGame();
        AccessUserMgr.userInstance().UsernamePwdAuth("player1", "secret1");
        device.run();
        System.out.println("TOP " + device.top());
        AccessUserMgr.userInstance().RealName("张三", "11010519491231002X");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        System.out.println("TOP " + device.top());
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        System.out.println("TOP " + device.top());
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        ResolveInfo wx = new ResolveInfo();
        wx.activityInfo = new ActivityInfo();
        wx.activityInfo.packageName = "com.tencent.mm";
        wx.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), wx);
        BelrevexSDK.SDKPayAndroid("60金币", 600, "order-cb", "gold_60", "CHINA", false);
        device.run();
        Activity top = device.top();
        System.out.println("TOP " + top);
        View btn = top.getWindow().getDecorView().findViewWithTag("hl_pay_btn_1");
        System.out.println("BTN " + btn);
        btn.performClick();
        device.run();
        System.out.println("TOP " + device.top() + " failure " + device.failure);
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("TIME " + System.currentTimeMillis());
        device.activities.get(0).pause().resume();
        device.run();
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        com.dalverix.platform.library.service.PayBilling.setPaid(true);
        BelrevexSDK.SDKPayAndroid("60金币", 600, "order-cb", "gold_60", "CHINA", false);
        device.run();
        top = device.top();
        System.out.println("TOP " + top);
        top.getWindow().getDecorView().findViewWithTag("hl_pay_btn_2").performClick();
        device.run();
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        System.out.println("TIME " + System.currentTimeMillis());
        BelrevexSDK.SDKPay("60金币", 600, "order-cb");
        device.run();
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        System.out.println("TOP " + device.top());
    }
}
