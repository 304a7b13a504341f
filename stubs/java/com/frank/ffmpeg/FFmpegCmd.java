// Stand-in for FFmpegAndroid (com.frank.ffmpeg), written for this project.
package com.frank.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg command (an argument array, a leading "ffmpeg" allowed) on a worker thread with
 * the system's ffmpeg (PATH, or system property "ffmpeg.path"); the listener hears begin, progress
 * (against "-t" when given, else the first input's length) and end on the main thread.
 */
public class FFmpegCmd {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void execute(String[] commands, OnHandleListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onBegin);
        new Thread(() -> {
            List<String> args = new ArrayList<>(Arrays.asList(commands));
            if (!args.isEmpty() && (args.get(0).equals("ffmpeg") || args.get(0).endsWith("/ffmpeg"))) {
                args.remove(0);
            }
            int t = args.indexOf("-t");
            double total = t >= 0 && t + 1 < args.size() ? seconds(args.get(t + 1)) : 0;
            args.add(0, "-nostdin");
            args.add(0, System.getProperty("ffmpeg.path", "ffmpeg"));
            int code;
            String last = "";
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher d = DURATION.matcher(line);
                    Matcher m = TIME.matcher(line);
                    if (total <= 0 && d.find()) {
                        total = seconds(d.group(1) + ":" + d.group(2) + ":" + d.group(3));
                    } else if (total > 0 && m.find()) {
                        double done = seconds(m.group(1) + ":" + m.group(2) + ":" + m.group(3));
                        int percent = (int) Math.min(100, done * 100 / total);
                        int length = (int) (total * 1000);
                        main.post(() -> listener.onProgress(percent, length));
                    }
                    if (line.length() > 0) {
                        last = line.toString();
                    }
                    line.setLength(0);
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
