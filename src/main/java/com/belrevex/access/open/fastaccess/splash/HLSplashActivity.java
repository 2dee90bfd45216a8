/*
 * Full-screen splash screen configured by Intent extras. For a game build it hides the image,
 * leaves the text view showing and finishes after one second. Otherwise it plays the listed asset
 * images in turn, fading each in, holding it, then fading it out, and finishes after the last one.
 * The index field is the shared cursor: play loads the current image and advances index, and the
 * animation's end callback calls play again for the next one.
 */
package com.belrevex.access.open.fastaccess.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

import java.io.IOException;
import java.io.InputStream;

public class HLSplashActivity extends Activity {

    /**
     * Position of the next image to show; it advances whether the load succeeds or fails, so
     * playback always moves forward.
     */
    private int index = 0;
    ImageView mImageView;

    /**
     * Intent extra keys; the first three are read in onCreate.
     */
    public static final String IS_GAME_APK = "hl_isGameApk";
    public static final String IMAGE_PATH = "hl_imagePath";
    public static final String ASSET_PATH = "hl_assetPath";
    public static final String BACKGROUND_COLOR = "hl_backgroundColor";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置splash页面全屏模式 此行代码勿删
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        Intent intent = getIntent();
        boolean isGame = intent.getBooleanExtra(IS_GAME_APK,false);
        // Must be present for non-game launches, because play reads its length.
        String[] imagePaths = intent.getStringArrayExtra(IMAGE_PATH);
        String assetPath = intent.getStringExtra(ASSET_PATH);

        // Layout and view ids are resolved from resource names through ResUtils.
        setContentView(ResUtils.getLayoutId("hl_splash"));
        mImageView = findViewById(ResUtils.getViewId("hl_splash_iv"));
        TextView textView = findViewById(ResUtils.getViewId("hl_splash_tv"));

        if (isGame) {
            mImageView.setVisibility(View.GONE);
            // The no-argument Handler binds to the current thread's Looper, here the main thread,
            // so finish runs there after 1000 ms.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            textView.setVisibility(View.GONE);
            play(assetPath,imagePaths);
        }
    }

    /**
     * Shows assetPaths[index] from assetDir and animates it; the next call comes from
     * onAnimationEnd, so each image starts only after the previous one fades out. With two paths:
     * image 0 shows (index becomes 1), then image 1 (index becomes 2), then 2 >= 2 and the
     * activity finishes.
     */
    private void play(String assetDir, String[] assetPaths) {
        // Ends the sequence; an empty array finishes right away.
        if(index >= assetPaths.length) {
            finish();
            return;
        }

        // Path relative to the assets folder: dir "splash" and name "a.png" give "splash/a.png".
        String path = assetDir + "/" + assetPaths[index];
        Logger.i("地址：" + path);
        // Try-with-resources closes the stream on both success and failure.
        try (InputStream in = getAssets().open(path)) {
            // decodeStream returns null for undecodable data, which leaves the view with no image
            // for this step.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            mImageView.setImageBitmap(bitmap);
            index++;
        } catch (IOException e) {
            Logger.i("load asset splash failed : " + e);
            // skip the unreadable image so the sequence still ends
            index++;
        }

        // A new set is built for each image because each one gets its own listener.
        Animation animation = getAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden between images so the view stays blank until the next fade-in starts.
                mImageView.setVisibility(View.INVISIBLE);
                play(assetDir, assetPaths);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mImageView.startAnimation(animation);
        // The fade-in starts at alpha 0, so showing the view here does not flash the image at full
        // opacity.
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Timeline for one image: fade in over 0–500 ms, fully visible over 500–1500 ms, fade out over
     * 1500–2000 ms. AnimationSet(false) lets each child keep its own interpolator.
     */
    private Animation getAnimation() {
        // alpha 0.0 透明，alpha 1.0 不透明
        Animation appearAnimation = new AlphaAnimation(0, 1f);
        appearAnimation.setInterpolator(new DecelerateInterpolator());  // 从快到慢
        appearAnimation.setDuration(500);

        Animation disappearAnimation = new AlphaAnimation(1, 0f);
        disappearAnimation.setInterpolator(new AccelerateInterpolator()); // 加速
        // The offset is measured from the start of the set, giving a 1000 ms hold after the 500 ms
        // fade-in.
        disappearAnimation.setStartOffset(1500);
        disappearAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(appearAnimation);
        animationSet.addAnimation(disappearAnimation);

        return animationSet;
    }

    /**
     * Full-screen setup that sets FLAG_FULLSCREEN and hides the status bar with a stable layout.
     * On API 28 and later it also lets content extend into display cutouts on the short edges.
     */
    private void hideStatusBar() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN            // 布局延伸到状态栏下
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE                 // 保持布局稳定
                | View.SYSTEM_UI_FLAG_FULLSCREEN;                   // 隐藏状态栏

        window.getDecorView().setSystemUiVisibility(flag);

        WindowManager.LayoutParams windowAttribute = window.getAttributes();

        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowAttribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // setAttributes applies the modified attributes to the window.
        window.setAttributes(windowAttribute);
    }
}
