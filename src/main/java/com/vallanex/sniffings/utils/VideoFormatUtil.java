/*
 * Classifies URLs and content types for media sniffing. detectVideoFormat tries the URL path's
 * extension first and falls back to MIME substring matching against videoFormatList, while isPlay
 * checks a format name against the narrower playType list. The other methods are substring filters
 * on the raw URL, used to skip page assets such as scripts, styles and images.
 */
package com.vallanex.sniffings.utils;

import android.text.TextUtils;

import com.vallanex.sniffings.model.VideoFormat;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class VideoFormatUtil {
    // 支持格式后缀
    private static final List<String> videoExtensionList = Arrays.asList("m3u8", "mp4", "flv", "f4v", "mpeg", "mp3", "ogg", "wav", "m4a","wps","wmv","wma","rmvb","rtf","ppt","pptx","mpga","mpg4","mpg","mpe","mov","m4v","m4u","m4a","m4b","avi","3gp","xls","xlsx","doc","docx","mkv","webm","rar","zip");

    // 支持播放后缀
    private static final List<String> playType = Arrays.asList("m3u8", "mp4", "flv", "f4v", "mpeg", "mp3", "ogg", "wav", "m4a","wmv","wma","rmvb","rtf","mpga","mpg4","mpg","mpe","mov","m4v","m4u","m4a","m4b","avi","3gp","mkv","webm");


    /**
     * Order matters: detectVideoFormat returns the first entry with any matching MIME fragment,
     * and application/octet-stream is listed under m3u8, so a generic binary response is classed
     * as m3u8.
     */
    private static final List<VideoFormat> videoFormatList = Arrays.asList(
            // mime 类型判断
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
     * 是否播放
     */
    public static boolean isPlay(String format) {
        // Exact, case-sensitive lookup: "mp4" is playable, while "MP4", "pptx" and null are not.
        if (playType.contains(format)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断视频格式：先按url后缀，再按mime类型
     */
    public static VideoFormat detectVideoFormat(String url, String mime) {
        try {
            // A malformed URL throws here; the exception is only logged and detection continues
            // with the MIME type.
            String fileExtension = FileUtil.getExtension(new URL(url).getPath());

            // Exact match against videoExtensionList, which also holds document and archive types
            // such as doc and zip, so those are reported as formats too.
            for (String ext : videoExtensionList) {
                if (ext.equals(fileExtension)) {
                    return new VideoFormat(ext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lowercased to match the lowercase table; a whole header list such as "[video/mp4]" still
        // matches, since the test is by substring.
        mime = mime.toLowerCase();
        for (VideoFormat format : videoFormatList) {
            if (!TextUtils.isEmpty(mime)) {
                for (String m : format.getMimeList()) {
                    // Substring test, so parameters are tolerated: "application/vnd.apple.mpegurl;
                    // charset=utf-8" contains "application/vnd.apple.mpegurl" and yields the m3u8
                    // entry.
                    if (mime.contains(m)) {
                        return format;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查Url
     */
    public static boolean isCheckUrl(String url){
        try {
            // Each check is a lowercase substring test anywhere in the URL, so "/style.css?v=2" is
            // rejected; a null URL throws and lands in the catch, giving false.
            if (url.toLowerCase().contains(".css")){
                return false;
            }
            if (url.toLowerCase().contains(".js")){
                return false;
            }
            if (url.toLowerCase().contains(".ts")){
                return false;
            }

            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 是不是视频
     */
    public static boolean isVideoUrl(String url){
        try {
            // Same substring rule as isCheckUrl over a longer list of page assets, including .mp3;
            // a null URL ends in the catch and returns false.
            if (url.toLowerCase().contains(".css")){
                return false;
            }
            if (url.toLowerCase().contains(".ico")){
                return false;
            }
            if (url.toLowerCase().contains(".woff2")){
                return false;
            }
            if (url.toLowerCase().contains(".js")){
                return false;
            }
            if (url.toLowerCase().contains(".ts")){
                return false;
            }
            if (url.toLowerCase().contains(".jpg")){
                return false;
            }
            if (url.toLowerCase().contains(".jpeg")){
                return false;
            }
            if (url.toLowerCase().contains(".png")){
                return false;
            }
            if (url.toLowerCase().contains(".gif")){
                return false;
            }
            if (url.toLowerCase().contains(".txt")){
                return false;
            }
            if (url.toLowerCase().contains(".mp3")){
                return false;
            }

            return true;
        }catch (Exception e){
            return false;
        }
    }



    /**
     * 包含视频扩展名
     */
    public static boolean containsVideoExtension(String url){
        // Case-sensitive substring test without the dot, so "/video.MP4" gives false while
        // "/docs/" gives true through "doc"; an empty or null URL skips every entry and returns
        // false.
        for (String ext : videoExtensionList) {
            if (TextUtils.isEmpty(url)){
                continue;
            }
            if (url.contains(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lowercase substring test for four image extensions: "a.JPG" is true, while "a.jpeg" is false
     * because it contains none of the four.
     */
    public static boolean isImg(String url){
        if (url.toLowerCase().contains(".jpg")){
            return true;
        }
        if (url.toLowerCase().contains(".png")){
            return true;
        }
        if (url.toLowerCase().contains(".gif")){
            return true;
        }
        if (url.toLowerCase().contains(".webp")){
            return true;
        }
        return false;
    }
}
