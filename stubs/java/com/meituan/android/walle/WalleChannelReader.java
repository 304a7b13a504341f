// Stand-in for Walle (com.meituan.android.walle), written for this project.
package com.meituan.android.walle;

import android.content.Context;

/**
 * Reads the channel a packaging step writes into the APK; builds here carry none.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The APK's channel, or null when it has none (always, for builds of this project). */
    public static String getChannel(Context context) {
        return null;
    }
}
