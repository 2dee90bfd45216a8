package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.FastSdk;

/**
 * Stand-in for the cocos2d-x engine's activity (the game host, not in this tree). It starts the
 * SDK through BelrevexSDK.Init as the game does, forwards its lifecycle, activity results, new
 * intents and permission results to the old FastSdk and to BelrevexSDK, and shows a plain game
 * screen listing the calls the engine's native side received.
 */
public class AppActivity extends Activity {

    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setText("Game (engine stand-in)\nEngine received:\n");
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(screen);
        setContentView(scrollView);
        BelrevexSDK.Init(this, new Handler());
    }

    /**
     * The engine's native side hands each call it receives from BelrevexSDK to the game.
     */
    public void onEngineCall(final String call) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screen.append(call + "\n");
            }
        });
    }

    public static void onHLInitSuccess() {
        BelrevexSDK.mCocos2dxActivity.onEngineCall("onHLInitSuccess");
    }

    public void onHLExitSuccess() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FastSdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FastSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FastSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FastSdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FastSdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastSdk.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FastSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FastSdk.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BelrevexSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The engine hands the back key to the game, which calls KeyBack.
     */
    @Override
    public void onBackPressed() {
        BelrevexSDK.KeyBack();
    }
}
