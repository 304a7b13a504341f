// Stand-in for MagicaSakura, written for this project.
package com.bilibili.magicasakura.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Theme colour lookups. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** Returns the colour the resource resolves to for the context's theme. */
    public static int getColorById(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
