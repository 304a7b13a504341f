// Stand-in for MNImageBrowser's ImmersionBar, written for this project.
package com.maning.imagebrowserlibrary.utils.immersionbar;

import android.os.Build;

/**
 * Status bar capabilities of the device.
 */
public final class ImmersionBar {
    private ImmersionBar() {
    }

    /** Dark status bar text is available from Android 6.0 (light status bar flag) on. */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
