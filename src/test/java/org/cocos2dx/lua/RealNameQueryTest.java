package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's real-name query: refused before login; after login the channel has no query of its own, which the
 * engine is told as an adult of 20.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameQueryTest {

    static final String VAR = "setCCBelrevexSDKSpecialInvokeVar ";

    @Test
    public void realNameBeforeAndAfterLogin() {
        Device device = new Device();
        device.startGame();

        BelrevexSDK.getRealName();
        assertTrue(device.runUntil(() -> vars().size() == 1));
        assertEquals("{\"realName\":0,\"age\":0,\"result\":\"onFail\",\"adult\":0}", vars().get(0));

        logIn(device);
        // the login itself asks once
        assertTrue(device.runUntil(() -> vars().size() == 2));
        BelrevexSDK.getRealName();
        assertTrue(device.runUntil(() -> vars().size() == 3));
        assertEquals("{\"realName\":1,\"age\":20,\"result\":\"notSupport\",\"adult\":1}", vars().get(2));
    }

    static List<String> vars() {
        return ShadowBelrevexSDK.getCalls().stream().filter(c -> c.startsWith(VAR))
                .map(c -> c.substring(VAR.length())).collect(Collectors.toList());
    }

    /**
     * The game's login with a new user name and password, as the login, real-name and sub-account screens send it.
     */
    static void logIn(Device device) {
        BelrevexSDK.SDKLogin(false);
        device.run();
        AccessUserMgr.userInstance().UsernamePwdAuth("player1", "secret1");
        device.run();
        AccessUserMgr.userInstance().RealName("张三", "11010519491231002X");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        assertTrue(device.runUntil(() -> ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_LoginSuccess"))));
    }
}
