/*
 * Classifies URLs and HTTP Content-Type values for the sniffers. Cheap substring filters screen
 * candidate request URLs, and detectVideoFormat names the media format of a probed URL, first from
 * its path extension and then from its MIME type. Every method is static and reads only the
 * constant lists, so callers share no mutable state.
 */
package com.vallanex.sniffing.utils;

import android.text.TextUtils;

import com.vallanex.sniffings.model.VideoFormat;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import com.vallanex.sniffings.utils.FileUtil;

public class VideoFormatUtil {

    /**
     * Exact, case-sensitive membership in playType, so "MP4" or ".mp4" gives false, and so does
     * null.
     */
    public static boolean isPlay(String item) {
        if (playType.contains(item)) {
            return true;
        }
        return false;
    }

    private static final List<String> videoExtensionList = Arrays.asList(
            "m3u8", "mp4", "flv", "f4v", "mpeg", "mp3", "ogg", "wav","m4a",
            "wps","wmv","wma","rmvb","rtf","ppt","pptx","mpga","mpg4","mpg",
            "mpe","mov","m4v","m4u","m4a","m4b","avi","3gp","xls","xlsx",
            "doc","docx","mkv","webm","rar","zip");

    private static final List<String> playType = Arrays.asList(
            "m3u8", "mp4", "flv", "f4v", "mpeg", "mp3", "ogg", "wav","m4a",
            "wmv","wma","rmvb","rtf","mpga","mpg4","mpg",
            "mpe","mov","m4v","m4u","m4a","m4b","avi","3gp","mkv","webm");

    /**
     * This is the MIME fallback, scanned in list order with substring matching. Because
     * application/octet-stream sits under m3u8, any octet-stream response is classified as m3u8
     * before later entries are tried.
     */
    private static final List<VideoFormat> videoFormatList = Arrays.asList(
            new VideoFormat("m3u8", Arrays.asList("application/x-mpeg", "application/octet-stream", "application/vnd.apple.mpegurl", "application/mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl")),
            new VideoFormat("mp4", Arrays.asList("video/mp4", "application/mp4", "video/h264")),
            new VideoFormat("flv", Arrays.asList("video/x-flv")),
            new VideoFormat("f4v", Arrays.asList("video/x-f4v")),
            new VideoFormat("mpeg", Arrays.asList("video/vnd.mpegurl")),
            new VideoFormat("mp3", Arrays.asList("audio/mpeg")),
            new VideoFormat("ogg", Arrays.asList("audio/ogg")),
            new VideoFormat("wav", Arrays.asList("audio/wav"))
    );


    /**
     * A known path extension wins and returns a VideoFormat built from the extension alone.
     * Otherwise, or when taskUrl is not a valid URL, the Content-Type decides. contentType must be
     * non-null, since it is lowercased unconditionally.
     */
    public static VideoFormat detectVideoFormat(String taskUrl, String contentType) {
        try {
            URL url = new URL(taskUrl);
            String path = url.getPath();
            String fileExtension = FileUtil.getExtension(path);
            for (String extension : videoExtensionList) {
                if (extension.equals(fileExtension)) {
                    return new VideoFormat(extension);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers pass a header list's toString, e.g. "[video/mp4]", which is why the match below
        // uses contains rather than equals.
        String lowerCase = contentType.toLowerCase();
        for (VideoFormat videoFormat : videoFormatList) {
            if (!TextUtils.isEmpty(lowerCase)) {
                for (String mime : videoFormat.getMimeList()) {
                    if (lowerCase.contains(mime)) {
                        return videoFormat;
                    }
                }
            }
        }
        return null;
    }


    public static boolean isCheckUrl(String url) {
        try {
            url = url.toLowerCase();
            if (url.contains(".css")) {
                return false;
            }
            if (url.contains(".js")) {
                return false;
            }
            if (url.contains(".ts")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isVideoUrl(String url) {
        try {
            url = url.toLowerCase();
            if (url.contains(".css")) {
                return false;
            }
            if (url.contains(".ico")) {
                return false;
            }
            if (url.contains(".woff2")) {
                return false;
            }
            if (url.contains(".js")) {
                return false;
            }
            if (url.contains(".ts")) {
                return false;
            }
            if (url.contains(".jpg")) {
                return false;
            }
            if (url.contains(".jpeg")) {
                return false;
            }
            if (url.contains(".png")) {
                return false;
            }
            if (url.contains(".gif")) {
                return false;
            }
            if (url.contains(".txt")) {
                return false;
            }
            if (url.contains(".mp3")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A plain substring test without a dot, so any string containing "doc", "zip" or "mp4"
     * anywhere, even in a path segment, returns true. Null or empty gives false.
     */
    public static boolean containsVideoExtension(String video) {
        for (String extension : videoExtensionList) {
            if (!TextUtils.isEmpty(video) && video.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImg(String url) {
        if (url.toLowerCase().contains(".jpg"))return true;
        if (url.toLowerCase().contains(".png"))return true;
        if (url.toLowerCase().contains(".gif"))return true;
        if (url.toLowerCase().contains(".webp"))return true;
        return false;
    }
}
