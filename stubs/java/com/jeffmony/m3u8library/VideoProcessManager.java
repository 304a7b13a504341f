// Stand-in for JeffMony m3u8library (com.jeffmony.m3u8library), written for this project.
package com.jeffmony.m3u8library;

import com.jeffmony.m3u8library.listener.IVideoTransformListener;

import com.vallanex.standin.ffmpeg.Ffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Converts a local m3u8 playlist to mp4 with the system's ffmpeg (PATH, or system property "ffmpeg.path"), on the calling thread.
 */
public final class VideoProcessManager {

    private static final VideoProcessManager INSTANCE = new VideoProcessManager();

    /** Output of "ffmpeg -h demuxer=hls", read once. */
    private static String hlsHelp;

    private VideoProcessManager() {
    }

    public static VideoProcessManager getInstance() {
        return INSTANCE;
    }

    /** Runs the conversion and reports progress, then finish or failure, before returning. */
    public void transformM3U8ToMp4(String m3u8Path, String mp4Path, IVideoTransformListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-allowed_extensions", "ALL"));
        String options = hlsOptions(Ffmpeg.path());
        if (options.contains("allowed_segment_extensions")) {
            args.addAll(Arrays.asList("-allowed_segment_extensions", "ALL"));
        }
        if (options.contains("extension_picky")) {
            args.addAll(Arrays.asList("-extension_picky", "0"));
        }
        args.addAll(Arrays.asList("-i", m3u8Path, "-c", "copy", mp4Path));
        Deque<String> tail = new ArrayDeque<>();
        Process process = null;
        try {
            process = Ffmpeg.start(args);
            double total = 0;
            BufferedReader reader = Ffmpeg.output(process);
            for (String text; (text = Ffmpeg.nextLine(reader)) != null; ) {
                if (text.isEmpty()) {
                    continue;
                }
                tail.addLast(text);
                if (tail.size() > 5) {
                    tail.removeFirst();
                }
                Matcher duration = Ffmpeg.DURATION.matcher(text);
                Matcher time = Ffmpeg.TIME.matcher(text);
                if (total <= 0 && duration.find()) {
                    total = Ffmpeg.seconds(duration);
                } else if (total > 0 && time.find()) {
                    listener.onTransformProgress((float) Math.min(100, Ffmpeg.seconds(time) * 100 / total));
                }
            }
            int exit = process.waitFor();
            if (exit == 0 && new File(mp4Path).isFile()) {
                listener.onTransformProgress(100);
                listener.onTransformFinished();
            } else {
                listener.onTransformFailed(new IOException("ffmpeg exited with " + exit + ": " + String.join(" | ", tail)));
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            listener.onTransformFailed(e);
        } catch (IOException e) {
            if (process != null) {
                process.destroy();
            }
            listener.onTransformFailed(e);
        }
    }

    /**
     * The hls demuxer's option list; newer ffmpeg builds also check segment extensions, which the
     * task's ".ts_tmp" segments would fail.
     */
    private static synchronized String hlsOptions(String ffmpeg) {
        if (hlsHelp == null) {
            try {
                Process p = new ProcessBuilder(ffmpeg, "-hide_banner", "-h", "demuxer=hls").redirectErrorStream(true).start();
                p.getOutputStream().close();
                hlsHelp = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                p.waitFor();
            } catch (IOException e) {
                hlsHelp = "";
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return "";
            }
        }
        return hlsHelp;
    }
}
