package com.vallanex.engine.utils;

import android.app.Activity;
import android.webkit.WebSettings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a Xiaohongshu note page to the address of its video: the page embeds its state as JSON
 * (each stream with a masterUrl and backupUrls) and an og:video meta tag. The other addresses of
 * the same video are kept for the player to retry with.
 */
public class XHSHelper {
    private static final String NOTE_GONE = "笔记不存在";
    private static final XHSHelper instance = new XHSHelper();
    private static final Pattern MASTER = Pattern.compile("\"masterUrl\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern BACKUPS = Pattern.compile("\"backupUrls\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern OG_VIDEO = Pattern.compile("<meta[^>]+(?:name|property)=\"og:video\"[^>]+content=\"([^\"]+)\"");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /** Played address → the page's other addresses of that video. */
    private final Map<String, List<String>> alternates = new ConcurrentHashMap<>();
    private String userAgent;

    public static XHSHelper getInstance() {
        return instance;
    }

    /** Pages are asked for as this device's browser asks for them. */
    public void init(Activity activity) {
        userAgent = WebSettings.getDefaultUserAgent(activity);
    }

    public void Destroy() {
        userAgent = null;
        alternates.clear();
    }

    /**
     * Loads the note page (blocking) and returns its video address, NOTE_GONE when the page says
     * the note does not exist, or "" when the page cannot be had or shows no video.
     */
    public String getVideoUrl(String noteUrl, Activity activity) {
        String page;
        Request.Builder request = new Request.Builder().url(noteUrl);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            page = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (page.contains(NOTE_GONE)) {
            return NOTE_GONE;
        }
        List<String> urls = new ArrayList<>();
        Matcher master = MASTER.matcher(page);
        while (master.find()) {
            add(urls, master.group(1));
        }
        Matcher backups = BACKUPS.matcher(page);
        while (backups.find()) {
            Matcher item = STRING.matcher(backups.group(1));
            while (item.find()) {
                add(urls, item.group(1));
            }
        }
        Matcher og = OG_VIDEO.matcher(page);
        if (og.find()) {
            add(urls, og.group(1).replace("&amp;", "&"));
        }
        if (urls.isEmpty()) {
            return "";
        }
        String url = urls.remove(0);
        alternates.put(url, urls);
        return url;
    }

    /** The other addresses of the video played from url (a new list the caller may change). */
    public List<String> getXhsUrl(String url) {
        List<String> urls = alternates.get(url);
        return urls == null ? new ArrayList<>() : new ArrayList<>(urls);
    }

    /** Adds a JSON string body (escapes such as \u002F undone) once. */
    private static void add(List<String> urls, String escaped) {
        String url = new Gson().fromJson("\"" + escaped + "\"", String.class);
        if (url != null && !url.isEmpty() && !urls.contains(url)) {
            urls.add(url);
        }
    }
}
