package com.zalrador.youtubedl;

/**
 * Receives a progress value, an ETA and a text line on each update.
 */
public interface DownloadProgressCallback {
    void onProgressUpdate(float progress, long eta, String line);
}
