package com.vallanex.sniffings.utils;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking downloads for the task threads: the callback has run when a method returns, and a failure reaching onFailure is also thrown.
 */
public class OkHttpUtil {

    /**
     * Sent as the User-Agent of every request built by request(), segments, files, images and HEAD
     * probes alike.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36";

    /**
     * One shared client for every call, so connections are pooled between tasks; a read that
     * stalls for over 30 seconds fails the call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private OkHttpUtil() {
    }

    /**
     * Fetches one m3u8 segment; tsFrag, when not blank, is query text added to the url. Any HTTP
     * status goes to onResponse, which checks it.
     */
    public static void downloadFile(String url, String tsFrag, String referer, Callback callback) throws IOException {
        String fullUrl = url;
        if (StringUtils.isNotBlank(tsFrag)) {
            // A leading "?" or "&" is dropped so the joined url never doubles a separator: "a.ts"
            // with "?k=1" gives "a.ts?k=1", and "a.ts?x=2" with "k=1" gives "a.ts?x=2&k=1".
            String query = tsFrag.startsWith("?") || tsFrag.startsWith("&") ? tsFrag.substring(1) : tsFrag;
            fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        run(request(fullUrl, referer).build(), false, callback);
    }

    /**
     * Downloads into file, resuming after the bytes it already holds (onResponse appends): a server
     * that ignores the range gets the file emptied first; 416 on a non-empty file means it is
     * complete, and no callback is made. An HTTP error fails.
     */
    public static void downloadFile(String url, String referer, File file, Callback callback) throws IOException {
        // have is both the resume offset and the test for every resume branch below; a missing or
        // empty file sends no Range header.
        long have = file.exists() ? file.length() : 0;
        Request.Builder builder = request(url, referer);
        if (have > 0) {
            // Open-ended range: with 1000 bytes on disk this asks for bytes=1000- through the end.
            builder.header("Range", "bytes=" + have + "-");
        }
        Call call = CLIENT.newCall(builder.build());
        Response response = execute(call, callback);
        try {
            // Checked before failOnHttpError, because 416 is not a success code and would
            // otherwise be thrown as a failure.
            if (have > 0 && response.code() == 416) {
                return;
            }
            failOnHttpError(call, response, callback);
            if (have > 0 && response.code() != 206) {
                // A 200 carries the whole file, so truncating it keeps the appending onResponse
                // from writing the first have bytes twice.
                new FileOutputStream(file).close();
            }
            callback.onResponse(call, response);
        } finally {
            // The response is closed once onResponse returns, so the callback must read the body
            // before returning.
            response.close();
        }
    }

    /** Downloads one image; an HTTP error fails. */
    public static void downloadIMGFile(String url, String referer, Callback callback) throws IOException {
        run(request(url, referer).build(), true, callback);
    }

    /** The Content-Length a HEAD request reports, or -1 when unknown or on failure. */
    public static long getContentLength(String url, String host, String referer) {
        Request.Builder builder = request(url, referer).head();
        if (StringUtils.isNotBlank(host)) {
            builder.header("Host", host);
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            String length = response.header("Content-Length");
            // An unsuccessful status gives -1 even with a Content-Length present, so an error
            // page's length is never reported.
            return response.isSuccessful() && length != null ? Long.parseLong(length.trim()) : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    private static Request.Builder request(String url, String referer) {
        Request.Builder builder = new Request.Builder().url(url).header("User-Agent", USER_AGENT);
        if (StringUtils.isNotBlank(referer)) {
            builder.header("Referer", referer);
        }
        return builder;
    }

    private static void run(Request request, boolean failOnHttpError, Callback callback) throws IOException {
        Call call = CLIENT.newCall(request);
        Response response = execute(call, callback);
        try {
            if (failOnHttpError) {
                // Segments skip this check, so their onResponse sees error statuses itself.
                failOnHttpError(call, response, callback);
            }
            callback.onResponse(call, response);
        } finally {
            response.close();
        }
    }

    private static Response execute(Call call, Callback callback) throws IOException {
        try {
            return call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            // The caller gets the same exception that onFailure already received.
            throw e;
        }
    }

    private static void failOnHttpError(Call call, Response response, Callback callback) throws IOException {
        if (!response.isSuccessful()) {
            IOException e = new IOException("HTTP " + response.code() + " for " + call.request().url());
            callback.onFailure(call, e);
            throw e;
        }
    }
}
