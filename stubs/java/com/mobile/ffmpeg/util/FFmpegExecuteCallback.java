// Stand-in for FFmpeg-Android (com.mobile.ffmpeg.util), written for this project.
package com.mobile.ffmpeg.util;

/** Hears one FFmpegAsyncUtils run; every call arrives on the main thread. */
public interface FFmpegExecuteCallback {

    void onFFmpegStart();

    void onFFmpegSucceed(String message);

    void onFFmpegFailed(String message);

    /** progress: milliseconds of output written so far. */
    void onFFmpegProgress(Integer progress);

    void onFFmpegCancel();
}
