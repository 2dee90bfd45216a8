package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's share calls (facebookShare*) through the old FastSdk and ConvertMaker to the access share, and the
 * share results ConvertMaker hands back to the engine's callback (which logs them).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEngineTest {

    @Test
    public void engineShareAndItsResults() {
        Device device = new Device();
        AppActivity game = device.startGame();
        int engineCalls = ShadowBelrevexSDK.getCalls().size();

        // a share the engine did not ask for: its QQ result is not the engine's
        ShareParams qq = new ShareParams();
        qq.setPicPath("http://localhost/pic.png");
        qq.setShareUrl("http://localhost/post/1");
        qq.setQqType(1);
        FastSdk.share(game, ShareType.QQ, qq);
        device.run();
        assertTrue(ShadowLog.getLogsForTag("onSuccess ").isEmpty());

        BelrevexSDK.facebookShareLINK("http://localhost/post/1");
        BelrevexSDK.facebookShareIMAGE("http://localhost/pic.png");
        BelrevexSDK.facebookShareVIDEO("http://localhost/video.mp4");
        device.run();
        assertNull(device.failure);
        // the access SDK has no Facebook channel: no result comes, and nothing reaches the engine's native side
        assertTrue(ShadowLog.getLogsForTag("onSuccess ").isEmpty());
        assertEquals(engineCalls, ShadowBelrevexSDK.getCalls().size());

        // a result for the engine's share reaches its callback
        FastSdk.hlShareListener.onShareFailed("no network");
        FastSdk.hlShareListener.onShareSuccess();
        assertEquals("no network", ShadowLog.getLogsForTag("onError ").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("onSuccess ").get(0).type);
    }
}
