// Shared by the ffmpeg-backed stand-ins (EpMedia, FFmpeg-Android, FFmpegAndroid, m3u8library), written for this project.
package com.vallanex.standin.ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the system's ffmpeg (PATH, or system property "ffmpeg.path") and reads what it prints. */
public final class Ffmpeg {

    public static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    public static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private Ffmpeg() {
    }

    public static String path() {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /** Starts ffmpeg with these arguments (a leading "ffmpeg" dropped), without input, its errors merged into its output. */
    public static Process start(List<String> arguments) throws IOException {
        List<String> args = new ArrayList<>(arguments);
        if (!args.isEmpty() && (args.get(0).equals("ffmpeg") || args.get(0).endsWith("/ffmpeg"))) {
            args.remove(0);
        }
        args.add(0, "-nostdin");
        args.add(0, path());
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        process.getOutputStream().close();
        return process;
    }

    public static BufferedReader output(Process process) {
        return new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** The next line of output, ended by '\r' (as progress lines are) or '\n'; null at the end. */
    public static String nextLine(Reader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\r' || c == '\n') {
                return line.toString();
            }
            line.append((char) c);
        }
        return null;
    }

    /** Seconds of a DURATION or TIME match. */
    public static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
