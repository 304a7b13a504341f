package com.vallanex.sniffings.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallanex.sniffings.model.VideoFormat;
import com.vallanex.sniffings.model.VideoInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a Xigua video page to its video. The page embeds its player data as JSON
 * (window._SSR_HYDRATED_DATA), where each stream's "main_url" is its address in base64: a plain
 * stream of "video_list" is taken first (the last, highest entry); a page with split streams only
 * ("dynamic_video") gives "audio%%%video", the form the player and the downloader's vv tasks read.
 */
public class XiGuaWebUrlHelper {
    private static final String UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36";
    private static final String REFERER = "https://www.ixigua.com/";
    /**
     * The lazy .*? ends the match at the first "}" followed by </script>; DOTALL lets the data
     * span lines.
     */
    private static final Pattern SSR_DATA = Pattern.compile("_SSR_HYDRATED_DATA\\s*=\\s*(\\{.*?\\})\\s*</script>", Pattern.DOTALL);
    /**
     * Title text containing no nested tags; HTML entities stay as written.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>");
    private static final XiGuaWebUrlHelper helper = new XiGuaWebUrlHelper();

    private OkHttpClient client;

    private XiGuaWebUrlHelper() {
    }

    public static XiGuaWebUrlHelper getInstance() {
        return helper;
    }

    /** Makes the client the pages are loaded with. */
    public void init(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    }

    /** Headers a player sends for a video address; Xigua's servers also want their own site as referer. */
    public Map<String, String> getHeadMap(String url) {
        Map<String, String> map = NetWorkHelper.getInstance().getHeadMap(url);
        // Substring match on the whole URL, not only on the host.
        if (url.contains("ixigua.com")) {
            // Replaces any Referer the base map already holds.
            map.put("Referer", REFERER);
        }
        return map;
    }

    /**
     * Loads the page (blocking; call it off the main thread) and returns its video as VideoInfo
     * JSON, or "" when the page cannot be had or holds no video.
     */
    public String getVideoUrl(String pageUrl, Activity activity) {
        if (client == null) {
            // Lazy init for callers that never called init.
            init(activity);
        }
        String page;
        Request request = new Request.Builder().url(pageUrl).header("User-Agent", UA).header("Referer", REFERER).build();
        try (Response response = client.newCall(request).execute()) {
            // A failed status or missing body gives an empty page, which the pattern below does
            // not match, so "" is returned.
            page = response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        Matcher data = SSR_DATA.matcher(page);
        if (!data.find()) {
            return "";
        }
        String url;
        try {
            // The data is a script literal: its undefined values are not JSON.
            JsonElement root = DataParseTools.gson.fromJson(data.group(1).replaceAll(":\\s*undefined", ":null"), JsonElement.class);
            url = videoUrl(root);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
        if (url == null) {
            return "";
        }
        VideoInfo info = new VideoInfo();
        info.setUrl(url);
        info.setFileName(UUIDUtil.genUUID());
        // Always marked mp4, the "audio%%%video" form included.
        info.setVideoFormat(new VideoFormat("mp4"));
        info.setSourcePageUrl(pageUrl);
        Matcher title = TITLE.matcher(page);
        if (title.find()) {
            info.setSourcePageTitle(title.group(1).trim());
        }
        return DataParseTools.gson.toJson(info);
    }

    private static String videoUrl(JsonElement root) {
        JsonObject list = find(root, "video_list");
        if (list != null) {
            String url = null;
            // Entries are visited in JSON order, and the last one with a main_url wins.
            for (Entry<String, JsonElement> entry : list.entrySet()) {
                String main = mainUrl(entry.getValue());
                if (main != null) {
                    url = main;
                }
            }
            if (url != null) {
                return url;
            }
        }
        JsonObject dynamic = find(root, "dynamic_video");
        if (dynamic == null) {
            return null;
        }
        String video = lastMainUrl(dynamic.get("dynamic_video_list"));
        String audio = lastMainUrl(dynamic.get("dynamic_audio_list"));
        // Both streams are required; audio comes first in the joined string.
        return video == null || audio == null ? null : audio + "%%%" + video;
    }

    /** The first object under the given key anywhere in the tree, or null. */
    private static JsonObject find(JsonElement element, String key) {
        if (element.isJsonObject()) {
            JsonElement value = element.getAsJsonObject().get(key);
            // An empty object under the key is passed over, and the search goes deeper.
            if (value != null && value.isJsonObject() && value.getAsJsonObject().size() > 0) {
                return value.getAsJsonObject();
            }
            // Depth first, in entry order.
            for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonObject found = find(entry.getValue(), key);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                JsonObject found = find(item, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastMainUrl(JsonElement streams) {
        List<String> urls = new ArrayList<>();
        if (streams != null && streams.isJsonArray()) {
            for (JsonElement stream : (JsonArray) streams) {
                String main = mainUrl(stream);
                if (main != null) {
                    urls.add(main);
                }
            }
        }
        // The last listed stream, the same rule as for video_list.
        return urls.isEmpty() ? null : urls.get(urls.size() - 1);
    }

    private static String mainUrl(JsonElement stream) {
        if (!stream.isJsonObject() || !stream.getAsJsonObject().has("main_url")) {
            return null;
        }
        // A main_url that is an object, array or JSON null throws here; getVideoUrl catches it.
        String main = stream.getAsJsonObject().get("main_url").getAsString();
        // Invalid base64 throws IllegalArgumentException, which getVideoUrl also catches.
        return new String(Base64.decode(main, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
