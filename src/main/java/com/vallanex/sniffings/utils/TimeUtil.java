package com.vallanex.sniffings.utils;

import java.util.Locale;

/**
 * Time texts.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 75 gives "01:15". */
    public static String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
