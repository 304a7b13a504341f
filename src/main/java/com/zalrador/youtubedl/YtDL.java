package com.zalrador.youtubedl;

import android.app.Application;

import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;

/**
 * The app's entry to the bundled yt-dlp (youtubedl-android library).
 */
public final class YtDL {

    private static final YtDL INSTANCE = new YtDL();

    private YtDL() {
    }

    public static YtDL getInstance() {
        return INSTANCE;
    }

    /** Unpacks and prepares yt-dlp and its Python; any failure comes out as a YtException. */
    public void init(Application application) throws YtException {
        try {
            YoutubeDL.getInstance().init(application);
        } catch (YoutubeDLException | RuntimeException e) {
            throw new YtException("yt-dlp init failed", e);
        }
    }
}
