/*
 * Puts text into a plain-text ACTION_SEND intent and starts it through a system chooser, so the
 * user picks which app receives the text.
 */
package com.vallanex.spby.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares text through the system share sheet.
 */
public class ShareTools {

    public static void shareFile(Activity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
