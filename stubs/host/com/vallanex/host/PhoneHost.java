// Stand-in for the phone that hosts the app: runs it under Robolectric against the stand-in server.
package com.vallanex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.spby.utils.ServerHost;
import com.vallanex.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server, points the app at it, launches and drives screens as a user would,
 * and writes what a screen shows into target/screens.
 */
public final class PhoneHost {
    private PhoneHost() {
    }

    /**
     * Starts the stand-in server and points the app's backend addresses at it, on a freshly
     * installed app: each test starts here.
     */
    public static StandInServer startServer() {
        freshInstall();
        StandInServer server = StandInServer.start();
        ServerHost.base = server.baseUrl();
        return server;
    }

    /** Launches the app from its launcher activity, as the home screen does. */
    public static ActivityController<StartActivity> launch() {
        newEventBus();
        // The phone's media player plays whatever it is given (as a 10 s clip).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    /**
     * Robolectric gives each test a new application, with empty preferences, but keeps static
     * fields: the preferences that the app's SPUtils and utilcode's SPUtils (all its instances,
     * e.g. the sign-in) hold belong to an earlier "process".
     */
    private static void freshInstall() {
        SPUtils.sp = DownloadInit.globalContext.getSharedPreferences("initData", Context.MODE_PRIVATE);
        try {
            Field cache = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The default EventBus of a new process: the old one's main-thread poster belongs to an earlier test. */
    private static void newEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a button of the dialog on top, e.g. "同意" of the privacy consent. */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /**
     * The user's "All files access" switch for the app in Settings (MANAGE_EXTERNAL_STORAGE is an
     * app op); the phone's shared storage volume is mounted first, as on a device.
     */
    public static void setAllFilesAccess(boolean on) {
        ShadowEnvironment.addExternalDir("emulated0");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    public static void acceptConsent() {
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (background requests post back to it), at most 10 s. */
    public static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** The activity the given one started last, created and resumed; null if it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Text of the last toast shown; utilcode's toasts carry it in their own view. */
    public static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        StringBuilder texts = new StringBuilder();
        if (toast.getView() != null) collectTexts(toast.getView(), texts);
        return texts.toString().trim();
    }

    /** Writes the screen, and a dialog showing over it, as PNGs and visible texts into target/screens. */
    public static void capture(Activity activity, String name) {
        draw(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            draw(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void draw(View root, String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        try {
            Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, 1920);
                h = 1920;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
