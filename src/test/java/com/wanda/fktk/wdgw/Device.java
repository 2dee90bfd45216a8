package com.wanda.fktk.wdgw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalverix.platform.library.AccessDynamicMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebSettings;

/**
 * The device under Robolectric, for the launcher and the tests: on Wi-Fi with a current WebView,
 * it starts each activity the app asks for and ends each one that finishes, while the main looper
 * and the app's background threads run.
 */
public class Device {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public Throwable failure;

    public Device() {
        // Robolectric's default mobile network has no subtype name, which a device always has
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36"
                + " (KHTML, like Gecko) Version/4.0 Chrome/120.0.6099.230 Mobile Safari/537.36");
    }

    /** Starts the game (the engine's AppActivity) and confirms the privacy agreement; returns the game's activity. */
    public AppActivity startGame() {
        AppActivity game = (AppActivity) start(new Intent(app, AppActivity.class));
        run();
        // HLAgreementDialog cannot show while its link colours are hidden ("" to Color.parseColor):
        // confirm as its button does
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        runUntil(() -> ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_InitSuccess")));
        return game;
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            activities.add(controller);
            controller.setup();
            System.out.println("Started " + cls.getName());
            return controller.get();
        } catch (Throwable t) {
            fail("Starting " + intent, t);
            return null;
        }
    }

    /** The activity started last that is still running. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Runs the main looper over 10 s of clock time. */
    public void run() {
        for (int round = 0; round < 20; round++) {
            step();
        }
    }

    /** Runs until the condition holds, at most 10 s of clock time; returns whether it holds. */
    public boolean runUntil(BooleanSupplier condition) {
        for (int round = 0; round < 20 && !condition.getAsBoolean(); round++) {
            step();
        }
        return condition.getAsBoolean();
    }

    private void step() {
        try {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            fail("Main looper", t);
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            } else {
                System.out.println("Start requested outside the app: " + next);
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                try {
                    controller.pause().stop().destroy();
                    System.out.println("Finished " + controller.get().getClass().getName());
                } catch (Throwable t) {
                    fail("Ending " + controller.get(), t);
                }
            }
        }
    }

    private void fail(String what, Throwable t) {
        System.out.println(what + " failed:");
        t.printStackTrace(System.out);
        if (failure == null) {
            failure = t;
        }
    }
}
