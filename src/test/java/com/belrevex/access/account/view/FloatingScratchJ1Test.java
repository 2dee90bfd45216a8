package com.belrevex.access.account.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.HLSubAccountActivity;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatingScratchJ1Test {
    @Test
    public void explore() throws Exception {
        Device d = new Device();
        org.cocos2dx.lua.AppActivity game = (org.cocos2dx.lua.AppActivity) d.start(new android.content.Intent(d.app, org.cocos2dx.lua.AppActivity.class));
        d.run();
        Dialog dlg = ShadowDialog.getLatestDialog();
        System.out.println("J1 dialog " + dlg);
        com.dalverix.platform.library.AccessDynamicMgr.dynamicInstance().FinishDialog();
        d.runUntil(() -> ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_InitSuccess")));
        AccessUserMgr.userInstance().UsernamePwdAuth("player01", "pass1234");
        d.runUntil(() -> d.top() instanceof HLAccountActivity);
        d.run();
        Activity a = d.top();
        System.out.println("J1 TOP " + a + " failure " + d.failure);
        ((EditText) a.findViewById(ResUtils.getViewId("hl_account_realname_et_name"))).setText("张三");
        ((EditText) a.findViewById(ResUtils.getViewId("hl_account_realname_et_idcard"))).setText("11010519491231002X");
        a.findViewById(ResUtils.getViewId("hl_account_realname_commit")).performClick();
        d.runUntil(() -> d.top() instanceof HLSubAccountActivity);
        System.out.println("J1 TOP " + d.top() + " failure " + d.failure);
        d.top().findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter")).performClick();
        d.run();
        System.out.println("J1 TOP " + d.top() + " failure " + d.failure);
        System.out.println("J1 CALLS " + ShadowBelrevexSDK.getCalls());
        java.lang.reflect.Field f = HLFloatingBar.class.getDeclaredField("myFloat");
        f.setAccessible(true);
        HLFloatingBar bar = (HLFloatingBar) f.get(null);
        System.out.println("J1 bar " + bar + " parent " + (bar == null ? null : bar.getParent()) + " showing " + (bar == null ? null : bar.isShowing()));
    }
}
