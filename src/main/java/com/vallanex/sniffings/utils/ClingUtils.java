package com.vallanex.sniffings.utils;

import android.content.Context;

import com.vallanex.sniffings.view.PlayAct;

/**
 * Playing of sniffed streams.
 */
public class ClingUtils {

    private ClingUtils() {
    }

    /** Plays an m3u8 stream in the app's player screen, whose player reads HLS playlists. */
    public static void startM3U8Play(Context context, String url) {
        PlayAct.startAct(context, url);
    }
}
