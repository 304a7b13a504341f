package com.vallanex.sniffings.utils;

import java.util.Locale;

/**
 * Durations as the lists show them.
 */
public class TimeUtil {
    private TimeUtil() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // Locale.ROOT keeps ASCII digits on every device: 3725 gives "1:02:05", 65 gives "01:05".
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
