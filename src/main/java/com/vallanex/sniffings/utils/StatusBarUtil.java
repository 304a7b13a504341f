/*
 * Sets the status bar's color, transparency and icon shade for an activity. Each method that
 * touches system UI flags reads the decor view's current flags and adds or clears only its own, so
 * flags set by an earlier call survive.
 */
package com.vallanex.sniffings.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar look.
 */
public class StatusBarUtil {

    /** Dark status bar icons (for a light bar) when dark is true, light icons otherwise. */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        // The light-status-bar flag exists from Android 6.0 (API 23) on, so older systems keep
        // their icons as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the screen's content draw under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Paints the status bar in the given color; the window must draw system bar backgrounds for
     * the color to show.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
