// Stand-in for FFmpegAndroid (com.frank.ffmpeg), written for this project.
package com.frank.ffmpeg.listener;

/** Hears one FFmpegCmd run; every call arrives on the main thread. */
public interface OnHandleListener {

    void onBegin();

    /** progress in percent (0..100) of duration, the output's length in milliseconds. */
    void onProgress(int progress, int duration);

    void onMsg(String message);

    /** result: ffmpeg's exit code (0 = success); message: its last output line. */
    void onEnd(int result, String message);
}
