// Stand-in for FFmpeg-Android (com.mobile.ffmpeg.util), written for this project.
package com.mobile.ffmpeg.util;

import android.os.Handler;
import android.os.Looper;

import com.vallanex.standin.ffmpeg.Ffmpeg;

import java.io.BufferedReader;
import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * Runs ffmpeg commands (argument arrays, a leading "ffmpeg" allowed) one after another on a worker
 * thread with the system's ffmpeg (PATH, or system property "ffmpeg.path"). The callback hears
 * start at once, then progress, success (or failure, with ffmpeg's last output) or cancel on the
 * main thread.
 */
public class FFmpegAsyncUtils {

    private final Handler main = new Handler(Looper.getMainLooper());
    private FFmpegExecuteCallback callback;
    private volatile boolean cancelled;
    private volatile Process process;

    public void setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
    }

    public void execute(String[]... commands) {
        if (callback != null) {
            callback.onFFmpegStart();
        }
        new Thread(() -> {
            String last = "";
            for (String[] command : commands) {
                StringBuilder output = new StringBuilder();
                int code = run(command, output);
                last = output.toString();
                if (cancelled) {
                    post(() -> callback.onFFmpegCancel());
                    return;
                }
                if (code != 0) {
                    String message = last;
                    post(() -> callback.onFFmpegFailed(message));
                    return;
                }
            }
            String message = last;
            post(() -> callback.onFFmpegSucceed(message));
        }, "FFmpegAsyncUtils").start();
    }

    /** Stops the running command; the callback hears onFFmpegCancel. */
    public void onCancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    private int run(String[] command, StringBuilder output) {
        try {
            process = Ffmpeg.start(Arrays.asList(command));
            BufferedReader reader = Ffmpeg.output(process);
            for (String line; (line = Ffmpeg.nextLine(reader)) != null; ) {
                Matcher t = Ffmpeg.TIME.matcher(line);
                if (t.find()) {
                    int ms = (int) (Ffmpeg.seconds(t) * 1000);
                    post(() -> callback.onFFmpegProgress(ms));
                }
                output.append(line).append('\n');
            }
            return process.waitFor();
        } catch (Exception e) {
            output.append(e);
            return -1;
        }
    }

    private void post(Runnable runnable) {
        if (callback != null) {
            main.post(runnable);
        }
    }
}
