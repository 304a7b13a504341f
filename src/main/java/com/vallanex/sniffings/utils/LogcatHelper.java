/*
 * A lazily created shared instance writes text and exceptions to logcat at error level under the
 * SW_RUN tag. Each entry is preceded by a separator line, and null arguments are dropped without
 * logging.
 */
package com.vallanex.sniffings.utils;

import android.util.Log;

/**
 * @desc 日志帮助
 */

public class LogcatHelper {
    private static LogcatHelper INSTANCE = null;
    /**
     * 调试标记
     */
    public static final String DEBUG_TAG = "debug_tag";
    public static final String BT_RUN_TAG = "SW_RUN";

    /**
     * The instance is created on the first call and reused for every later call.
     */
    public static LogcatHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper();
        }
        return INSTANCE;
    }

    /**
     * @param: [log]  打印日志
     */
    public void log(String log) {
        if (log == null) {
            return;
        }
        Log.e(BT_RUN_TAG, "-------------------  ");
        Log.e(BT_RUN_TAG, log);
    }

    /**
     * @param: [title, log]  指定标题的日志
     */
    public void log(String title, String log) {
        // If either the title or the log is null, nothing is written, not even the separator.
        if (log == null || title == null) {
            return;
        }
        Log.e(BT_RUN_TAG, "-------------------  ");
        Log.e(BT_RUN_TAG, title);
        Log.e(BT_RUN_TAG, log);
    }

    /**
    * @param: [e]  //异常日志
    */
    public void log(Exception e) {
        if (e == null) {
            return;
        }
        Log.e(BT_RUN_TAG, "---");
        // Passing the exception makes logcat print its stack trace after the "err:" text.
        Log.e(BT_RUN_TAG, "err:", e);
    }


}
