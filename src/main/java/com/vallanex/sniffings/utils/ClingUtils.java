package com.vallanex.sniffings.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a stream to the players and casting apps of the phone.
 */
public class ClingUtils {
    private ClingUtils() {
    }

    /** Offers an m3u8 address to the apps that play HLS streams; a toast when there is none. */
    public static void startM3U8Play(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/vnd.apple.mpegurl");
        // Lets a context that is not an Activity start the player.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first, so a phone without an HLS player gets a toast instead of
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToast(context, "没有可播放该视频的应用");
            return;
        }
        // The chooser is a new intent, so it needs the flag again.
        context.startActivity(Intent.createChooser(intent, "选择播放器").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
