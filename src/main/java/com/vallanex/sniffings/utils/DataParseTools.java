package com.vallanex.sniffings.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.vallanex.sniffings.model.DownloadInfo;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

/**
 * Shared Gson, where a task's result lives, and intents that hand files or text to other apps.
 */
public class DataParseTools {

    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    public static final Gson gson = new Gson();

    private DataParseTools() {
    }

    /**
     * The local file that plays a task when it exists (the merged mp4 of an m3u8 task, the muxed
     * file of a vv task, the folder of an img task, else the saved file); otherwise the task's
     * first remote url, for online playback.
     */
    public static String getUrlByTaskInfo(DownloadInfo info) {
        String save = info.getFileSavePath();
        String[] candidates;
        if (info.isM3U8()) {
            String title = info.getSourcePageTitle();
            String name = StringUtils.isEmpty(title) ? info.getFileName() : title;
            // Page title first, then file name, e.g. save "/d/t1", title "Clip", fileName "t1"
            // tries "/d/t1/Clip.mp4", then "/d/t1/t1.mp4". An empty title uses the file name.
            candidates = new String[]{save + File.separator + name + ".mp4", save + File.separator + info.getFileName() + ".mp4"};
        } else if (info.isVV()) {
            // The save path is a prefix: "/d/v" tries "/d/v1.mp4" before "/d/v.mp4".
            candidates = new String[]{save + "1.mp4", save + ".mp4"};
        } else {
            candidates = new String[]{save};
        }
        for (String path : candidates) {
            // Null only for a plain task with no save path; concatenated candidates are never
            // null.
            if (path != null && new File(path).exists()) {
                return path;
            }
        }
        String url = info.getUrl();
        // For a vv task only the first (video) url of the "%%%" pair is returned; no url gives "".
        return url == null ? "" : url.split("%%%")[0];
    }

    /** Offers a local file to other apps (share sheet). */
    public static void openFileThirdApp(Context context, String path) {
        File file = new File(path);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeOf(path, "*/*"));
        send.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(send, "分享"));
    }

    /** Offers text (e.g. a link) to other apps. */
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, "分享"));
    }

    /** Opens a local video in a player app. */
    public static void playVideoIntent(Context context, String path) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uriOf(context, new File(path)), mimeOf(path, "video/*"));
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, view);
    }

    /** A content uri from the app's FileProvider ("<package>.fileprovider") when declared, else a file uri. */
    private static Uri uriOf(Context context, File file) {
        try {
            // Throws IllegalArgumentException when the authority is not declared or the file lies
            // outside its paths. The file uri used then may be refused on newer Android, and
            // start() turns that into a toast.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static String mimeOf(String path, String fallback) {
        // The type comes from the extension alone; none or unknown uses the fallback.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(path));
        return mime == null ? fallback : mime;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no app for it, or a file uri refused without a FileProvider
            ToastUtil.showToast(context, "没有可以打开该文件的应用");
        }
    }
}
