/*
 * Static helpers for the device and the soft keyboard: a vivo brand check and opening the keyboard
 * for a view.
 */
package com.vallanex.sniffings.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Device and input helpers.
 */
public class OSUtils {

    private OSUtils() {
    }

    /** True on vivo phones. */
    public static boolean isVivo() {
        // Build.MANUFACTURER or BRAND may be null; it is treated as empty, so the check gives
        // false instead of throwing.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        return maker.contains("vivo") || brand.contains("vivo");
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showInput(View view) {
        // The view must be focusable and hold focus before showSoftInput, which only opens the
        // keyboard for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager just skips the keyboard; the view still keeps focus.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
