/*
 * Sets up app-wide download services. setContext stores the Application first, then init creates
 * the DownloadManager and WebServerManager, starts the server on port 10626 with the save path,
 * creates the save and key directories and finally initializes YoutubeDL. The results live in
 * static fields that other code reads directly.
 */
package com.vallanex.sniffings.utils;

import android.app.Application;

import com.vallanex.sniffings.dld.DownloadManager;
import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;

import java.io.File;

public class DownloadInit {
    public static Application globalContext;
    public static DownloadManager downloadManager;
    public static AppConfig appConfig;
    public static WebServerManager webServerManager;

    /**
     * Must be called before init, because init passes globalContext to YoutubeDL.
     */
    public static void setContext(Application application) {
        globalContext = application;
    }

    public void init() {
        onAppInit();
        createFileRoot();

        try {
            // A failed YoutubeDL start, whether checked or runtime, is printed and swallowed, so
            // startup goes on without it.
            YoutubeDL.getInstance().init(globalContext);
        } catch (YoutubeDLException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the save directory and the key directory from SPUtils only when they are missing;
     * any exception is printed and ignored.
     */
    public void createFileRoot() {
        try {
            File saveDir = new File(SPUtils.getSavePath());
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            File keySaveDir = new File(SPUtils.getKeySavePath());
            if (!keySaveDir.exists()) {
                keySaveDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAppInit() {
        downloadManager = new DownloadManager();
        webServerManager = new WebServerManager();
        // This runs before createFileRoot within init, so the save directory may not exist yet
        // when the server starts.
        webServerManager.startServer(10626, SPUtils.getSavePath());
    }
}
