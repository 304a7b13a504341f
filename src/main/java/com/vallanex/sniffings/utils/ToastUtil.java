package com.vallanex.sniffings.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread (off the main thread the toast is posted to it).
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used, so a posted toast holds no activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A toast has to be made on a looper thread; other threads post it to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
