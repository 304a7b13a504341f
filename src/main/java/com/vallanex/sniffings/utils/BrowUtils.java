package com.vallanex.sniffings.utils;

import android.content.Context;

import com.vallanex.spby.utils.PayHelper;

import java.util.Locale;

/**
 * Rules of the in-app browser: the links it does not load and the VIP check before a download.
 */
public class BrowUtils {
    private BrowUtils() {
    }

    /**
     * True for links the page cannot show: app-launch schemes such as "kwai://" or "intent://"
     * (anything but http, https, file, about and javascript).
     */
    public static boolean isInterceptUrl(String url) {
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:"));
    }

    /** Runs the action when the user may download from the page (PayHelper's VIP check). */
    public static void isThrough(String url, Context context, Runnable action) {
        // PayHelper decides whether and when the action runs.
        PayHelper.getInstance().isThrough(url, context, action);
    }
}
