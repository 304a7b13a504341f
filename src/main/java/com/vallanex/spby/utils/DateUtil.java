package com.vallanex.spby.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats points in time with a date pattern. */
public class DateUtil {

    /** A time in milliseconds, e.g. getDate8(ms, "yyyy_MM_dd_HH_mm_ss"). */
    public static String getDate8(long millis, String pattern) {
        // SimpleDateFormat keeps mutable state, so each call makes its own; the default time zone
        // and locale apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A time in seconds. */
    public static String getString(long seconds, String pattern) {
        // E.g. 1 second becomes 1000 ms.
        return getDate8(seconds * 1000, pattern);
    }
}
