package com.vallanex.dewatermark.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.CookieManager;
import com.vallanex.sniffings.model.VideoFormat;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.UUIDUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves a pasted share link to its videos, images and caption and reports them to the
 * de-watermark screen's handler.
 * <p>
 * The share page is fetched (redirects of short links followed, with the cookies the in-app
 * browser holds for it, e.g. after a slider verification) and read in this format, which share
 * pages commonly carry:
 * <ul>
 * <li>videos: {@code <meta property="og:video" content>} (also {@code og:video:url},
 * {@code og:video:secure_url}), {@code <video src>} / {@code <source src>}, and the
 * {@code contentUrl} of a {@code VideoObject} in a {@code <script type="application/ld+json">}
 * blob;</li>
 * <li>images: {@code <meta property="og:image" content>} and the blob's {@code image} (a string
 * or a list);</li>
 * <li>text: {@code og:description}, else the blob's {@code description}, else {@code og:title},
 * else {@code <title>}.</li>
 * </ul>
 * Relative addresses are resolved against the page's final address. Messages: each image as
 * {@link #MSG_IMAGE} (an address String), then {@link #MSG_VIDEO} (a List of VideoInfo, maybe
 * empty, with the text as Bundle "textData"); when the page yields nothing, {@link #MSG_FAIL} with
 * Boolean true, and when it cannot be read, {@link #MSG_FAIL} with Boolean false.
 */
public class WaterMarkHelper {
    public static final int MSG_VIDEO = 2184;
    public static final int MSG_FAIL = 2152;
    public static final int MSG_IMAGE = 2168;

    private static final WaterMarkHelper instance = new WaterMarkHelper();
    /**
     * Group 1 is the tag name and group 2 its attribute text up to the first '>'.
     */
    private static final Pattern TAG = Pattern.compile("<(meta|video|source)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted values are read: group 2 holds a double-quoted value and group 3 a single-quoted
     * one. An unquoted attribute is not matched.
     */
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    /**
     * The lazy match with DOTALL keeps each blob to its own closing tag while letting it span
     * lines.
     */
    private static final Pattern JSON_BLOB = Pattern.compile(
            "<script[^>]*application/ld\\+json[^>]*>(.*?)</script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private String userAgent;
    /** The link whose results are wanted; results of any other link (or after Destroy) are dropped. */
    private volatile String tmpUrl;

    private WaterMarkHelper() {
    }

    public static WaterMarkHelper getInstance() {
        return instance;
    }

    /** Takes the phone browser's user agent, so share sites serve their phone page. */
    public void init(Activity activity) {
        userAgent = WebSettings.getDefaultUserAgent(activity);
    }

    public void setTmpUrl(String url) {
        tmpUrl = url;
    }

    /** Drops the running parse: nothing more is reported until the next setTmpUrl. */
    public void Destroy() {
        tmpUrl = null;
    }

    /** Reads the share page on a worker thread and reports to the handler (see the class comment). */
    public void getVideoUrl(String url, Activity activity, Handler handler) {
        // The user agent is taken here when init was never called, because the worker reads the
        // field.
        if (userAgent == null) {
            init(activity);
        }
        new Thread(() -> {
            String html;
            String pageUrl;
            Request.Builder request = new Request.Builder().url(url).header("User-Agent", userAgent);
            try {
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null) {
                    request.header("Cookie", cookie);
                }
                try (Response response = client.newCall(request.build()).execute()) {
                    // A non-2xx answer, after redirects, is reported as unreadable (false), not as
                    // an empty page.
                    if (!response.isSuccessful()) {
                        send(url, handler, MSG_FAIL, false, null);
                        return;
                    }
                    html = response.body().string();
                    // This is the address after redirects, so relative addresses resolve against
                    // the page actually served rather than the short link.
                    pageUrl = response.request().url().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(url, handler, MSG_FAIL, false, null);
                return;
            }
            // Insertion order is kept and an address found by several tags is reported once.
            Set<String> videos = new LinkedHashSet<>();
            Set<String> images = new LinkedHashSet<>();
            // The caption candidates in order of preference: og:description, the blob's
            // description, og:title, <title>.
            String[] texts = new String[4];
            // Tag addresses are added before blob addresses, which sets the order images are
            // reported in.
            readTags(html, pageUrl, videos, images, texts);
            readJson(html, pageUrl, videos, images, texts);
            Matcher title = TITLE.matcher(html);
            if (title.find()) {
                texts[3] = unescape(title.group(1).trim());
            }
            String text = null;
            // Every candidate is trimmed, so one that held only whitespace is skipped here.
            for (String t : texts) {
                if (t != null && !t.isEmpty()) {
                    text = t;
                    break;
                }
            }
            // Failure with true is only for a page with nothing at all. A caption alone still goes
            // out as MSG_VIDEO with an empty list.
            if (videos.isEmpty() && images.isEmpty() && text == null) {
                send(url, handler, MSG_FAIL, true, null);
                return;
            }
            // Each image is sent as its own message, all before the video message.
            for (String image : images) {
                send(url, handler, MSG_IMAGE, image, null);
            }
            List<VideoInfo> list = new ArrayList<>();
            for (String video : videos) {
                VideoInfo info = new VideoInfo();
                info.setUrl(video);
                // A fresh UUID each time, so the same video parsed twice gets two file names.
                info.setFileName(UUIDUtil.genUUID());
                // Only the path is passed, so a query such as "?sig=..." never becomes the
                // extension. Anything but m3u8 is labelled mp4.
                String ext = FileUtil.getExtension(URI.create(video).getPath());
                info.setVideoFormat(new VideoFormat("m3u8".equals(ext) ? "m3u8" : "mp4"));
                info.setSourcePageTitle(text);
                info.setSourcePageUrl(url);
                list.add(info);
            }
            Bundle data = new Bundle();
            data.putString("textData", text);
            send(url, handler, MSG_VIDEO, list, data);
        }).start();
    }

    private void send(String url, Handler handler, int what, Object obj, Bundle data) {
        // This drops results for a link other than the current one, and all results after Destroy
        // has set tmpUrl to null.
        if (!url.equals(tmpUrl)) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        if (data != null) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

    /** og: meta tags and video/source tags. */
    private static void readTags(String html, String base, Set<String> videos, Set<String> images, String[] texts) {
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attrs = new HashMap<>();
            Matcher attr = ATTR.matcher(tag.group(2));
            while (attr.find()) {
                // Names are lowercased so PROPERTY and property match. A repeated attribute keeps
                // its last value.
                attrs.put(attr.group(1).toLowerCase(), unescape(attr.group(2) != null ? attr.group(2) : attr.group(3)));
            }
            // Any video or source tag contributes its src, whatever its type attribute.
            if (!tag.group(1).equalsIgnoreCase("meta")) {
                add(videos, base, attrs.get("src"));
                continue;
            }
            // property wins over name; a tag that has both is judged by property alone.
            String property = attrs.containsKey("property") ? attrs.get("property") : attrs.get("name");
            String content = attrs.get("content");
            if (property == null || content == null) {
                continue;
            }
            // If og:description or og:title appears more than once, the last one wins.
            switch (property.toLowerCase()) {
                case "og:video":
                case "og:video:url":
                case "og:video:secure_url":
                    add(videos, base, content);
                    break;
                case "og:image":
                    add(images, base, content);
                    break;
                case "og:description":
                    texts[0] = content.trim();
                    break;
                case "og:title":
                    texts[2] = content.trim();
                    break;
                default:
                    break;
            }
        }
    }

    /** The ld+json blob: a VideoObject's contentUrl, and any item's image and description. */
    private static void readJson(String html, String base, Set<String> videos, Set<String> images, String[] texts) {
        Matcher blob = JSON_BLOB.matcher(html);
        while (blob.find()) {
            try {
                String json = blob.group(1).trim();
                // A single object is wrapped so that an array and an object are walked alike. Only
                // top-level items are looked at.
                JSONArray items = json.startsWith("[") ? new JSONArray(json) : new JSONArray().put(new JSONObject(json));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    if ("VideoObject".equals(item.optString("@type"))) {
                        add(videos, base, item.optString("contentUrl", null));
                    }
                    JSONArray image = item.optJSONArray("image");
                    // A single image string is wrapped in a one-item list.
                    if (image == null && item.has("image")) {
                        image = new JSONArray().put(item.optString("image"));
                    }
                    for (int j = 0; image != null && j < image.length(); j++) {
                        add(images, base, image.optString(j, null));
                    }
                    // The first item with a description fills the slot, even an empty one. For
                    // example, "" here blocks later descriptions, and the fallback then moves on
                    // to og:title.
                    if (texts[1] == null && item.has("description")) {
                        texts[1] = item.optString("description").trim();
                    }
                }
            } catch (Exception e) {
                // A blob that is not valid JSON is logged; addresses it already added stay, and
                // later blobs are still read.
                e.printStackTrace();
            }
        }
    }

    private static void add(Set<String> into, String base, String address) {
        // Blank addresses are ignored, and others are trimmed before resolving.
        if (address == null || address.trim().isEmpty()) {
            return;
        }
        try {
            // A page at /n/1 with "/v/a.mp4" yields the same host's /v/a.mp4, and an absolute
            // address stays as it is. An address URI cannot parse, such as one with spaces, is
            // logged and skipped.
            into.add(URI.create(base).resolve(address.trim()).toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static String unescape(String s) {
        // &amp; is undone last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
