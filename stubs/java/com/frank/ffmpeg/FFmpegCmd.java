// Stand-in for FFmpegAndroid (com.frank.ffmpeg), written for this project.
package com.frank.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.frank.ffmpeg.listener.OnHandleListener;

import com.vallanex.standin.ffmpeg.Ffmpeg;

import java.io.BufferedReader;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Runs one ffmpeg command (an argument array, a leading "ffmpeg" allowed) on a worker thread with
 * the system's ffmpeg (PATH, or system property "ffmpeg.path"); the listener hears begin, progress
 * (against "-t" when given, else the first input's length) and end on the main thread.
 */
public class FFmpegCmd {

    public static void execute(String[] commands, OnHandleListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onBegin);
        new Thread(() -> {
            List<String> args = Arrays.asList(commands);
            int t = args.indexOf("-t");
            double total = t >= 0 && t + 1 < args.size() ? seconds(args.get(t + 1)) : 0;
            int code;
            String last = "";
            try {
                Process process = Ffmpeg.start(args);
                BufferedReader reader = Ffmpeg.output(process);
                for (String line; (line = Ffmpeg.nextLine(reader)) != null; ) {
                    Matcher d = Ffmpeg.DURATION.matcher(line);
                    Matcher m = Ffmpeg.TIME.matcher(line);
                    if (total <= 0 && d.find()) {
                        total = Ffmpeg.seconds(d);
                    } else if (total > 0 && m.find()) {
                        int percent = (int) Math.min(100, Ffmpeg.seconds(m) * 100 / total);
                        int length = (int) (total * 1000);
                        main.post(() -> listener.onProgress(percent, length));
                    }
                    if (!line.isEmpty()) {
                        last = line;
                    }
                }
                code = process.waitFor();
            } catch (Exception e) {
                code = -1;
                last = e.toString();
            }
            int result = code;
            String message = last;
            main.post(() -> listener.onEnd(result, message));
        }, "FFmpegCmd").start();
    }

    /** Seconds of "[[HH:]MM:]SS[.frac]" (or plain seconds); 0 when unreadable. */
    private static double seconds(String time) {
        double total = 0;
        try {
            for (String part : time.split(":")) {
                total = total * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }
}
