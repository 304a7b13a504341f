package com.vallanex.sniffings.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HLS helpers: playlist duration, AES-128 segment decryption, segment presence, media scans.
 */
public class M3U8Util {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Key bytes by key url, so each key is fetched once. */
    private static final Map<String, byte[]> KEYS = new ConcurrentHashMap<>();

    private M3U8Util() {
    }

    /** True when a segment file is already on disk and not empty. */
    public static boolean isExistsFile(String path) {
        File file = new File(path);
        // An empty file counts as not downloaded, so a segment stopped at 0 bytes is fetched
        // again.
        return file.isFile() && file.length() > 0;
    }

    /**
     * Total length in seconds of a playlist (the sum of its EXTINF values); a master playlist is
     * measured through its first variant. 0 when it cannot be read.
     */
    public static double figureM3U8Duration(String url, String referer) {
        return figureDuration(url, referer, 0);
    }

    private static double figureDuration(String url, String referer, int depth) {
        String text = HttpRequestUtil.getResponseM3U8String(url, referer);
        // At most four playlist levels are parsed, so a master that lists itself cannot recurse
        // forever.
        if (text == null || depth > 3) {
            return 0;
        }
        double total = 0;
        boolean variantNext = false;
        // Splitting on "\n" and trimming also handles "\r\n" line ends.
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (line.startsWith("#EXTINF:")) {
                // 8 is the length of "#EXTINF:", and the value runs to the comma:
                // "#EXTINF:9.009,title" adds 9.009.
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    total += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
                } catch (NumberFormatException ignored) {
                    // a malformed entry adds nothing
                }
            } else if (!line.startsWith("#") && variantNext) {
                try {
                    return figureDuration(new URL(new URL(url), line).toString(), referer, depth + 1);
                } catch (IOException e) {
                    return 0;
                }
            }
        }
        return total;
    }

    /**
     * Decrypts the first length bytes of a segment with the EXT-X-KEY values (key uri, IV as hex
     * such as "0x1A..." or blank for zeros, METHOD); segmentUrl gives the referer for the key
     * request. METHOD NONE returns the bytes as they are; null when decryption is not possible.
     */
    public static byte[] decrypt(byte[] data, int length, String keyUri, String iv, String method, String segmentUrl) {
        String m = clean(method);
        if ("NONE".equalsIgnoreCase(m)) {
            // METHOD NONE gives a plain copy of the first length bytes.
            return Arrays.copyOf(data, length);
        }
        // A missing METHOD is treated as AES-128; SAMPLE-AES and any other method give null.
        if (!m.isEmpty() && !"AES-128".equalsIgnoreCase(m)) {
            return null;
        }
        try {
            byte[] key = key(clean(keyUri), segmentUrl);
            // AES-128 needs exactly 16 key bytes; any other length, such as an error page served
            // as the key, fails here.
            if (key == null || key.length != 16) {
                return null;
            }
            byte[] ivBytes = iv(clean(iv));
            try {
                // PKCS5 padding is tried first. If it throws, the data is decrypted again without
                // padding, which needs whole 16-byte blocks.
                return cipher("AES/CBC/PKCS5Padding", key, ivBytes).doFinal(data, 0, length);
            } catch (GeneralSecurityException e) {
                if (length % 16 != 0) {
                    return null;
                }
                return cipher("AES/CBC/NoPadding", key, ivBytes).doFinal(data, 0, length);
            }
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks the media scanner to index a file, or every file of a folder. */
    public static void refMedia(String path) {
        // Does nothing until DownloadInit has set the context.
        Context context = DownloadInit.globalContext;
        if (context == null || path == null) {
            return;
        }
        List<String> files = new ArrayList<>();
        collectFiles(new File(path), files);
        if (!files.isEmpty()) {
            // The scan runs asynchronously, with no callback requested.
            MediaScannerConnection.scanFile(context, files.toArray(new String[0]), null, null);
        }
    }

    /** Asks the media scanner to index everything under the save folder. */
    public static void refMedia() {
        if (DownloadInit.globalContext != null) {
            refMedia(SPUtils.getSavePath());
        }
    }

    private static void collectFiles(File file, List<String> out) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collectFiles(child, out);
            }
        } else if (file.isFile()) {
            out.add(file.getPath());
        }
    }

    private static Cipher cipher(String transformation, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] key(String keyUri, String segmentUrl) throws IOException {
        if (keyUri.isEmpty()) {
            return null;
        }
        byte[] cached = KEYS.get(keyUri);
        if (cached != null) {
            return cached;
        }
        Request.Builder builder = new Request.Builder().url(keyUri);
        if (StringUtils.isNotBlank(segmentUrl)) {
            URL u = new URL(segmentUrl);
            // The Referer is the segment's scheme and host only, with no port or path.
            builder.header("Referer", u.getProtocol() + "://" + u.getHost());
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] key = body.bytes();
            // Only successful fetches are cached, so a failed key is fetched again next call. Two
            // first calls may both fetch, and the later put wins.
            KEYS.put(keyUri, key);
            return key;
        }
    }

    /** 16 IV bytes from hex text (with or without 0x), right-aligned; zeros when blank. */
    private static byte[] iv(String hex) {
        byte[] out = new byte[16];
        // Right-aligned: "0x1" gives 15 zero bytes then 0x01. More than 32 hex digits keep only
        // the last 16 bytes.
        String h = hex.startsWith("0x") || hex.startsWith("0X") ? hex.substring(2) : hex;
        // An odd digit count gets a leading zero, so pairs line up from the right.
        if (h.length() % 2 == 1) {
            h = "0" + h;
        }
        int n = Math.min(h.length() / 2, 16);
        for (int i = 0; i < n; i++) {
            int pos = h.length() - 2 * (i + 1);
            out[15 - i] = (byte) Integer.parseInt(h.substring(pos, pos + 2), 16);
        }
        return out;
    }

    private static String clean(String value) {
        // Quotes are stripped because attribute values come quoted, e.g. URI="key.bin".
        return value == null ? "" : value.replace("\"", "").trim();
    }
}
