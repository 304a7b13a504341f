package com.vallanex.sniffings.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window look helpers.
 */
public class UIUtils {

    private UIUtils() {
    }

    /** Dims (alpha below 1) or restores (1) the whole screen of the activity, e.g. under a popup. */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // The attributes are set back, because changing the returned params alone does not update
        // the window.
        activity.getWindow().setAttributes(params);
    }
}
