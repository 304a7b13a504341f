package com.vallanex.sniffings.utils;

import android.content.Context;

import com.vallanex.spby.utils.PayHelper;

/**
 * Rules of the sniffing browser: the VIP gate of its downloads and the links it does not load.
 */
public class BrowUtils {

    private BrowUtils() {
    }

    /** Runs the action for a VIP (or in audit mode); otherwise sends the user to login or pay. */
    public static void isThrough(String url, Context context, Runnable runnable) {
        PayHelper.getInstance().isThrough(url, context, runnable);
    }

    /**
     * True for a link a web view cannot show: any scheme other than http and https, such as the
     * "intent://" or "baiduboxapp://" links pages use to open their apps.
     */
    public static boolean isInterceptUrl(String url) {
        String lower = url.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
