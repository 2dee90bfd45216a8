package com.belrevex.access.account.ui;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.Account;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.BelrevexSDK;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginExploreTest {
    static long logins() { return ShadowBelrevexSDK.getCalls().stream().filter(c -> c.contains("Event_LoginSuccess")).count(); }

    static void login(Device d, String user) {
        long before = logins();
        AccessUserMgr.userInstance().UsernamePwdAuth(user, "pass1234");
        d.runUntil(() -> d.top() instanceof HLSubAccountActivity || d.top().findViewById(ResUtils.getViewId("hl_account_realname_commit")) != null);
        Activity a = d.top();
        if (!(a instanceof HLSubAccountActivity)) {
            ((EditText) a.findViewById(ResUtils.getViewId("hl_account_realname_et_name"))).setText("张三");
            ((EditText) a.findViewById(ResUtils.getViewId("hl_account_realname_et_idcard"))).setText("110105194912310021");
            a.findViewById(ResUtils.getViewId("hl_account_realname_commit")).performClick();
            d.runUntil(() -> d.top() instanceof HLSubAccountActivity);
        }
        d.top().findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter")).performClick();
        d.runUntil(() -> logins() > before);
        System.out.println("LOGGED IN " + user + " top=" + d.top() + " acts=" + d.activities.size());
    }

    @Test
    public void explore() throws Exception {
        Device d = new Device();
        d.startGame();
        BelrevexSDK.SDKLogin(false);
        d.runUntil(() -> d.top() instanceof HLAccountActivity);
        System.out.println("After SDKLogin top=" + d.top());
        login(d, "player01");
        login(d, "player02");
        login(d, "player03");
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
        BelrevexSDK.SDKLoginOut();
        d.runUntil(() -> ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_Logout")));
        BelrevexSDK.SDKLogin(false);
        d.runUntil(() -> d.top() instanceof HLAccountActivity);
        d.run();
        Activity a = d.top();
        System.out.println("TOP " + a);
        for (Fragment f : a.getFragmentManager().getFragments()) System.out.println("FRAG " + f);
        QuickLoginFragment q = (QuickLoginFragment) a.getFragmentManager().getFragments().get(0);
        View account = a.findViewById(ResUtils.getViewId("hl_account_quicklogin_account"));
        System.out.println("SHOWN " + ((com.belrevex.access.account.view.HLTextView) account).getAccountName());
        account.findViewById(ResUtils.getViewId("hl_view_textview_right")).performClick();
        d.run();
        Field f = QuickLoginFragment.class.getDeclaredField("mPopWindow");
        f.setAccessible(true);
        android.widget.PopupWindow p = (android.widget.PopupWindow) f.get(q);
        System.out.println("POP showing " + p.isShowing());
        ViewGroup rv = (ViewGroup) p.getContentView();
        System.out.println("RV children " + rv.getChildCount());
        // select the 2nd then reopen and delete the 1st
        ((ViewGroup) rv.getChildAt(1)).findViewById(ResUtils.getViewId("hl_view_textview_textview")).performClick();
        d.run();
        System.out.println("SHOWN " + ((com.belrevex.access.account.view.HLTextView) account).getAccountName() + " pop " + p.isShowing());
        account.findViewById(ResUtils.getViewId("hl_view_textview_right")).performClick();
        d.run();
        p = (android.widget.PopupWindow) f.get(q);
        rv = (ViewGroup) p.getContentView();
        rv.getChildAt(0).findViewById(ResUtils.getViewId("hl_view_textview_right")).performClick();
        d.run();
        System.out.println("SHOWN " + ((com.belrevex.access.account.view.HLTextView) account).getAccountName() + " failure " + d.failure);
        for (Account acc : AccessFetchMgr.fetchInstance().AuthVector()) System.out.println("HIST " + acc.getPassport() + " " + acc.getUid());
        long before = logins();
        a.findViewById(ResUtils.getViewId("hl_account_quicklogin_login")).performClick();
        d.run();
        System.out.println("TOP " + d.top());
        if (d.top() instanceof HLSubAccountActivity) d.top().findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter")).performClick();
        d.runUntil(() -> logins() > before);
        System.out.println("CALLS " + ShadowBelrevexSDK.getCalls());
    }
}
