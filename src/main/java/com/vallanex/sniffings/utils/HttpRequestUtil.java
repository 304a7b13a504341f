package com.vallanex.sniffings.utils;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP probes for the sniffer and the m3u8 parser.
 */
public class HttpRequestUtil {

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36";

    /**
     * One shared client pools connections across probes. Calls block the caller, and Android
     * refuses network access on the main thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private HttpRequestUtil() {
    }

    /** The final url (after redirects) and headers of a HEAD request; null on failure or an HTTP error. */
    public static HeadRequestResponse performHeadRequest(String url, String referer) {
        // A server that refuses HEAD (e.g. 405) yields null like any other failure.
        try (Response response = CLIENT.newCall(request(url, referer).head().build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // Case-insensitive, so get("Content-Type") and get("content-type") find the same entry
            // whatever case OkHttp used.
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(response.headers().toMultimap());
            // The url of the last request, i.e. after OkHttp followed redirects.
            return new HeadRequestResponse(response.request().url().toString(), headers);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of an m3u8 playlist; null on failure or an HTTP error. */
    public static String getResponseM3U8String(String url, String referer) {
        try (Response response = CLIENT.newCall(request(url, referer).build()).execute()) {
            ResponseBody body = response.body();
            // The whole body is read into one String.
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Request.Builder request(String url, String referer) {
        Request.Builder builder = new Request.Builder().url(url).header("User-Agent", USER_AGENT);
        // A blank referer sends no Referer header at all.
        if (StringUtils.isNotBlank(referer)) {
            builder.header("Referer", referer);
        }
        return builder;
    }

    /** Result of a HEAD request; header names are matched without regard to case. */
    public static class HeadRequestResponse {
        private final String realUrl;
        private final Map<String, List<String>> headerMap;

        public HeadRequestResponse(String realUrl, Map<String, List<String>> headerMap) {
            this.realUrl = realUrl;
            this.headerMap = headerMap;
        }

        public String getRealUrl() {
            return realUrl;
        }

        public Map<String, List<String>> getHeaderMap() {
            return headerMap;
        }
    }
}
