/*
 * Each @Implementation method joins its name and arguments with spaces into one string and passes
 * it to receive. receive appends the string to the static call list, then forwards it to the game
 * activity when one is set. Tests read the list through the snapshot from getCalls. Robolectric
 * runs the @Resetter after each test, so one test's calls do not show in the next.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the cocos2d-x engine's native (C++) side under Robolectric: answers BelrevexSDK's
 * native methods, records each call (method, event code, text) for the run to read, and hands it
 * to the stand-in game screen, AppActivity. Registered in robolectric.properties (shadows=), which
 * also makes Robolectric instrument BelrevexSDK.
 */
@Implements(value = BelrevexSDK.class, isInAndroidSdk = false)
public class ShadowBelrevexSDK {

    /**
     * Each add and clear locks the list, but iterating it does not, which is why getCalls copies
     * it under the list's own lock.
     */
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Every call the engine side received, oldest first, e.g. "nativePushEvent 1 Event_InitSuccess {...}".
     */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }

    /**
     * The call is recorded before it is forwarded, so it stays in the list even if onEngineCall
     * throws; with no activity set it is only recorded.
     */
    private static void receive(String call) {
        calls.add(call);
        if (BelrevexSDK.mCocos2dxActivity != null) {
            BelrevexSDK.mCocos2dxActivity.onEngineCall(call);
        }
    }

    @Implementation
    protected static void nativePushEvent(int event, String paramStr) {
        // The event code indexes PollEvent by ordinal, so 1 prints as Event_InitSuccess, and a
        // code outside the enum throws ArrayIndexOutOfBoundsException. An empty paramStr leaves a
        // trailing space, as in "nativePushEvent 5 Event_Logout ".
        receive("nativePushEvent " + event + " " + BelrevexSDK.PollEvent.values()[event] + " " + paramStr);
    }

    @Implementation
    protected static void setCCBelrevexSDKInitStatus(int belrevexSDKstatus, String initInfo, boolean isInitSuccess) {
        receive("setCCBelrevexSDKInitStatus " + belrevexSDKstatus + " " + initInfo + " " + isInitSuccess);
    }

    @Implementation
    protected static void setCCBelrevexSDKLoginStatusBind(boolean isBindPhone, boolean isBindEmail) {
        receive("setCCBelrevexSDKLoginStatusBind " + isBindPhone + " " + isBindEmail);
    }

    @Implementation
    protected static void setCCBelrevexSDKLoginStatusChannel(String channelID, String channelUid) {
        receive("setCCBelrevexSDKLoginStatusChannel " + channelID + " " + channelUid);
    }

    @Implementation
    protected static void setCCBelrevexSDKLoginStatusAccessToken(String accessToken) {
        // An empty token gives "setCCBelrevexSDKLoginStatusAccessToken " with a trailing space,
        // the form LogoutTest expects after logout.
        receive("setCCBelrevexSDKLoginStatusAccessToken " + accessToken);
    }

    @Implementation
    protected static void setCCBelrevexSDKLoginStatusVar(int belrevexSDKLoginStatus) {
        receive("setCCBelrevexSDKLoginStatusVar " + belrevexSDKLoginStatus);
    }

    @Implementation
    protected static void setCCBelrevexSDKLoginStatus(int ProductId, String uid) {
        receive("setCCBelrevexSDKLoginStatus " + ProductId + " " + uid);
    }

    @Implementation
    protected static void setCCBelrevexSDKPayStatus(int PayState, String PayExtra) {
        receive("setCCBelrevexSDKPayStatus " + PayState + " " + PayExtra);
    }

    @Implementation
    protected static void setCCBelrevexSDKExitStatus(int state, String msg) {
        receive("setCCBelrevexSDKExitStatus " + state + " " + msg);
    }

    @Implementation
    protected static void setCCBelrevexSDKKeyBackStatus(int KeyBackStatus) {
        receive("setCCBelrevexSDKKeyBackStatus " + KeyBackStatus);
    }

    @Implementation
    protected static void setCCBelrevexSDKSpecialInvokeVar(String specialInvokeVar) {
        receive("setCCBelrevexSDKSpecialInvokeVar " + specialInvokeVar);
    }
}
