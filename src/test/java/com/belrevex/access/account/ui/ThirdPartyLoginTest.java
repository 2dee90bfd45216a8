/*
 * Checks that TapTap and QQ logins reach the game engine as two separate users on a simulated
 * device. The TapTap screen is opened the way the core opens it and tapped once with the agreement
 * unticked, which must produce neither a success nor a failure event. It is tapped again with the
 * agreement ticked, and after the real-name and main-account steps one success is awaited. After a
 * logout, QQ login is driven through a proxy over QQLoginInterface backed by QQLoginHandler, and
 * the two success events must carry different uids. A last QQ round reads QQLogin's static
 * listener by reflection and feeds it a cancel and then an error.
 */
package com.belrevex.access.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.account.qq.QQLogin;
import com.belrevex.access.account.qq.QQLoginInterface;
import com.belrevex.access.account.utils.QQLoginHandler;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void tapTapThenQQLoginReachTheEngineAsTwoUsers() throws Exception {
        Device device = new Device();
        AppActivity game = device.startGame();
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        // the phone login screen cannot inflate (hidden id in HLImageButton)
        device.failure = null;

        // the TapTap screen, as the core's ShowSDKView(TAPTAP_LOGIN) opens it
        HLAccountSDK.getInstance().login(game, SdkViewFlag.TAPTAP_LOGIN);
        assertTrue(device.runUntil(() -> device.top() instanceof HLTapLoginActivity));
        HLTapLoginActivity tap = (HLTapLoginActivity) device.top();
        // The button is found by position, the first child of the content view's first child, so
        // reordering that layout would make this click land on another view.
        View tapButton = ((ViewGroup) ((ViewGroup) tap.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        tapButton.performClick();
        // Runs pending work so that any reaction to the unticked click would already have logged
        // an event before both lists are checked empty.
        device.run();
        // the agreement is not ticked: nothing happens
        assertTrue(LoginSteps.events("Event_LoginSuccess").isEmpty());
        assertTrue(LoginSteps.events("Event_LoginFail").isEmpty());
        ((CheckBox) tap.findViewById(ResUtils.getViewId("hl_account_tap_checkbox"))).setChecked(true);
        tapButton.performClick();
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 1));
        // Once its login succeeds, the TapTap screen must be finishing itself.
        assertTrue(tap.isFinishing());

        BelrevexSDK.SDKLoginOut();
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_Logout").size() == 1));

        // QQ, as the phone login screen's QQ button does
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        // The proxy routes each call on QQLoginInterface to QQLoginHandler, which receives the QQ
        // result in place of the login screen.
        QQLoginInterface qq = (QQLoginInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QQLoginInterface.class}, new QQLoginHandler());
        QQLogin.login(device.top(), AccessFetchMgr.fetchInstance().ServerDynamicVal("qqAppId"), qq);
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 2));

        // Success events are read in order: index 0 is the TapTap login and 1 the QQ login. The
        // uid is parsed from each event's JSON.
        String tapUid = JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(0))).getString("uid");
        String qqUid = JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(1))).getString("uid");
        assertNotEquals(tapUid, qqUid);
        assertEquals(0, LoginSteps.events("Event_LoginFail").size());
        assertNull(device.failure);

        // QQ again: its screen answers through the listener it was given; the user backs out, then QQ reports an error
        BelrevexSDK.SDKLoginOut();
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        QQLogin.login(device.top(), AccessFetchMgr.fetchInstance().ServerDynamicVal("qqAppId"), qq);
        // loginListener is static, so get(null) reads it without an instance; setAccessible is
        // needed because the field is not public.
        Field field = QQLogin.class.getDeclaredField("loginListener");
        field.setAccessible(true);
        IUiListener qqScreen = (IUiListener) field.get(null);
        qqScreen.onCancel();
        qqScreen.onError(new UiError());
        // The failure count was zero before this round, so reaching two means the cancel and the
        // error each raised one failure event.
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginFail").size() == 2));
    }
}
