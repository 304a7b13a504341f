// Stand-in for FFmpeg-Android (com.mobile.ffmpeg.util), written for this project.
package com.mobile.ffmpeg.util;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg commands (argument arrays, a leading "ffmpeg" allowed) one after another on a worker
 * thread with the system's ffmpeg (PATH, or system property "ffmpeg.path"). The callback hears
 * start at once, then progress, success (or failure, with ffmpeg's last output) or cancel on the
 * main thread.
 */
public class FFmpegAsyncUtils {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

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
        List<String> args = new ArrayList<>(Arrays.asList(command));
        if (!args.isEmpty() && (args.get(0).equals("ffmpeg") || args.get(0).endsWith("/ffmpeg"))) {
            args.remove(0);
        }
        args.add(0, "-nostdin");
        args.add(0, System.getProperty("ffmpeg.path", "ffmpeg"));
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher t = TIME.matcher(line);
                if (t.find()) {
                    int ms = (int) ((Integer.parseInt(t.group(1)) * 3600 + Integer.parseInt(t.group(2)) * 60
                            + Double.parseDouble(t.group(3))) * 1000);
                    post(() -> callback.onFFmpegProgress(ms));
                }
                output.append(line).append('\n');
                line.setLength(0);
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
