// Stand-in for JeffMony m3u8library (com.jeffmony.m3u8library), written for this project.
package com.jeffmony.m3u8library.utils;

import android.util.Log;

/**
 * Logging of the m3u8 library.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
