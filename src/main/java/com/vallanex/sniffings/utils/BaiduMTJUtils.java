package com.vallanex.sniffings.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage events (event id and label) of the screens, written to the log: no statistics service is
 * linked into this build.
 */
public class BaiduMTJUtils {
    private BaiduMTJUtils() {
    }

    public static void add(Context context, String eventId, String label) {
        // Only writes an info log line, so callers need no statistics setup.
        Log.i("BaiduMTJUtils", eventId + ": " + label);
    }
}
