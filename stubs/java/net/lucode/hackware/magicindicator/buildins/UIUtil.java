// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Unit conversions. */
public final class UIUtil {

    private UIUtil() {
    }

    /** Converts density-independent pixels to whole pixels, rounded. */
    public static int dip2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
