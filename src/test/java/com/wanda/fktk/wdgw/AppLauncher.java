/*
 * Runs the app as a command-line tool. main stores its arguments as system properties and runs
 * launch through JUnit, so Robolectric sets up its sandbox. launch starts the chosen or launcher
 * activity on a Device, lets it run and optionally confirms the privacy step. It then prints each
 * window's view tree from bottom to top, the latest toast and the recorded engine calls. Finally
 * it renders those ordered windows into one PNG and rethrows the first failure the Device
 * recorded, so the exit status shows it.
 */
package com.wanda.fktk.wdgw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire skips the name): starts the app in a Robolectric sandbox the way a device
 * does. Arguments, both optional: an Activity class name (default: the manifest's MAIN/LAUNCHER
 * activity) and "confirm" (press the privacy dialog's confirm button). It runs the main looper,
 * starts the activities the app asks for, prints every window's view tree, the last toast and the
 * calls the engine's native side received, and draws the screen to target/start-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Any argument other than "confirm" is taken as the activity class name; if several are given,
     * later ones overwrite the property.
     */
    public static void main(String[] args) {
        for (String arg : args) {
            System.setProperty("confirm".equals(arg) ? "launcher.confirm" : "launcher.activity", arg);
        }
        // Going through JUnitCore rather than calling launch lets the runner annotation build the
        // Android sandbox and apply the native graphics mode.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit status 0 only when launch passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Throwable {
        Device device = new Device();
        Application app = device.app;
        String name = System.getProperty("launcher.activity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (name == null) {
            // Takes the first MAIN/LAUNCHER activity of this package; with none, get(0) throws.
            name = app.getPackageManager().queryIntentActivities(intent.setPackage(app.getPackageName()), 0)
                    .get(0).activityInfo.name;
        }
        // The launcher intent keeps its action and category but gets an explicit component, which
        // Device.start needs to load the class.
        device.start(intent.setClassName(app, name));
        device.run();
        // Any value of the property turns confirmation on.
        if (System.getProperty("launcher.confirm") != null) {
            View confirm = findInWindows(app, "hl_agreement_dialog_confirm");
            if (confirm != null) {
                System.out.println("Confirming the privacy dialog");
                confirm.performClick();
            } else {
                // HLAgreementDialog cannot show while its link colours are hidden ("" to Color.parseColor):
                // do what its confirm button does
                System.out.println("No privacy dialog showing: confirming as its button does (FinishDialog)");
                com.dalverix.platform.library.AccessDynamicMgr.dynamicInstance().FinishDialog();
            }
            // Runs the looper again so whatever the confirmation starts or closes shows in the
            // dump.
            device.run();
        }

        List<View> roots = zOrder(WindowManagerGlobal.getInstance().getWindowViews());
        for (View root : roots) {
            System.out.println("== " + windowName(root));
            dump(root, "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Engine received:");
        for (String call : ShadowBelrevexSDK.getCalls()) {
            System.out.println("  " + call);
        }
        draw(app, roots);
        if (device.failure != null) {
            throw device.failure;
        }
    }

    private static View findInWindows(Application app, String idName) {
        // An unknown id name yields 0, for which no view is looked up and null is returned.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = id == 0 ? null : root.findViewById(id);
            // isShown needs the view and every ancestor visible and attached, so a hidden dialog's
            // button is skipped.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Bottom first: activities in the order their windows were added, each followed by its dialogs;
     * then windows of no activity (popups, system windows).
     */
    private static List<View> zOrder(List<View> roots) {
        List<IBinder> activityTokens = new ArrayList<>();
        for (View root : roots) {
            // Activity windows are those of TYPE_BASE_APPLICATION; their tokens, in list order,
            // give each activity its rank.
            if (params(root).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                activityTokens.add(params(root).token);
            }
        }
        List<View> sorted = new ArrayList<>(roots);
        // A dialog carries its activity's token, so it gets the same rank and sorts after the
        // activity window through its higher type number. A window with an unknown token ranks
        // MAX_VALUE and goes last. The sort is stable, so equal keys keep the window manager's
        // order. Example: with tokens [A, B], the order is A's window, then A's dialog, then B's
        // window.
        sorted.sort(Comparator.comparingInt((View root) -> {
            int index = activityTokens.indexOf(params(root).token);
            return index < 0 ? Integer.MAX_VALUE : index;
        }).thenComparingInt(root -> params(root).type));
        return sorted;
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    private static String windowName(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's root is its window's decor view; peekDecorView returns null rather than
            // creating one.
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getName() + (dialog.isShowing() ? "" : " (dismissed)");
            }
        }
        return "window " + params(root).getTitle();
    }

    private static void dump(View v, String indent) {
        String text = "";
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // An empty text view also shows its hint, so empty input fields can be told apart.
            text = " \"" + tv.getText() + "\"" + (tv.getText().length() == 0 && tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : "");
        }
        String state = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + v.getClass().getSimpleName() + idName(v) + text + state);
        // Children of a gone or invisible group are not printed, keeping the dump to what could be
        // on screen.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry is printed as raw hex instead.
            return " #0x" + Integer.toHexString(v.getId());
        }
    }

    /**
     * Draws every window, bottom first; a window smaller than the screen is centred, as dialogs are.
     */
    private static void draw(Application app, List<View> roots) throws Exception {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            // A window that has no size yet is measured with the screen size as an upper bound and
            // laid out at its measured size.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            if ((params(root).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dimming window first darkens everything drawn below it; dimAmount 0.6 gives
                // black at alpha 153.
                canvas.drawColor(Color.argb((int) (params(root).dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            // A 600x400 root on a 1080x1920 screen is drawn from (240, 760); a full-screen root
            // gets offset 0.
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the working directory, so target must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-activity.png (" + width + "x" + height + ")");
    }
}
