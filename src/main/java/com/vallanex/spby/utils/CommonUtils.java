package com.vallanex.spby.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.vallanex.sniffings.dld.DownloadManager;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.entity.SearchHistoryBean;
import com.vallanex.spby.entity.VideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

/**
 * App-wide helpers of the main screens.
 */
public class CommonUtils {

    /**
     * Asks once for consent to the user agreement and privacy policy; accepting stores
     * one_opne_app = "1" and runs onAgree, declining closes the screen.
     */
    public static void showPriDialog(Activity activity, Runnable onAgree) {
        // Consent is stored as "1" under this exact key; renaming it asks every user again.
        if (SPUtils.getData("one_opne_app", "0").equals("1")) {
            onAgree.run();
            return;
        }
        // Not cancelable, so the user has to pick a button; declining finishes only this activity.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用" + activity.getString(com.vallanex.spby.R.string.app_name)
                        + "！请阅读并同意《用户协议》和《隐私政策》：我们仅在您同意后收集设备标识、版本与渠道信息，用于提供下载、解析等服务。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.putData("one_opne_app", "1");
                    onAgree.run();
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    public static String getDevice_id() {
        return SPUtils.getSingleValue();
    }

    public static String getChannel() {
        return SPUtils.getChannel();
    }

    public static String getAppVersionName() {
        return SPUtils.getAppVersionName();
    }

    /** The signed-in user's id (0 when signed out). */
    public static int getUserId() {
        // Written by UserLoginActivity on sign-in, in blankj's default store rather than the
        // sniffings SPUtils used elsewhere here.
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt("user_id", 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() is null with no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the keyword holds one of the blocked words (SHIELD_DATA, comma-separated). */
    public static boolean isShield(String keyword) {
        // Blank entries are skipped, so an empty SHIELD_DATA blocks nothing. E.g. "a, b" blocks
        // "xb", because " b" is trimmed.
        for (String word : SPUtils.getData("SHIELD_DATA", "").split(",")) {
            if (!word.trim().isEmpty() && keyword.contains(word.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Stores the keyword as the newest search (an older entry of the same word is dropped). */
    public static void addHistory(String keyword) {
        // Delete then insert keeps one row per word, carrying the newest timestamp.
        LitePal.deleteAll(SearchHistoryBean.class, "name = ?", keyword);
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setName(keyword);
        bean.setTimestamp(System.currentTimeMillis());
        bean.save();
    }

    /** The hot search words offered before the user types. */
    public static List<String> getHotData() {
        return new ArrayList<>(Arrays.asList("风景", "海洋", "星空", "城市", "雪山", "花海", "萌宠", "美食"));
    }

    /** Width and height named in an image address ("…720x1280…"), or null when it names none. */
    public static int[] getWithHeight(String imgUrl) {
        // The first WxH pair wins: "img_720x1280_v2.jpg" gives [720, 1280].
        Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(imgUrl == null ? "" : imgUrl);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    /** The file suffix of a download address (as the download manager reads it). */
    public static String parseSuffix(String url) {
        return DownloadManager.parseSuffix(url);
    }

    /** The http(s) links in pasted share text, in order ("…看看【作品】 https://v.example/abc/ 复制…"). */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'*+,;=%]+").matcher(text);
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }

    /** Shows the images full screen, swiping between them, from the given one; a tap closes it. */
    public static void lookImageView(Activity activity, ArrayList<String> urls, View view, int position) {
        // A fullscreen theme; each page builds its own ImageView.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                // The page objects are the ImageViews themselves.
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int i) {
                ImageView image = new ImageView(activity);
                image.setOnClickListener(v -> dialog.dismiss());
                Glide.with(activity).load(urls.get(i)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object o) {
                container.removeView((View) o);
            }
        });
        // Set after the adapter so the page exists; ViewPager clamps an index out of range.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /** The device's videos (MediaStore), newest first. */
    public static List<VideoBean> getVideos(Context context) {
        List<VideoBean> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
        // try-with-resources closes the cursor; query() may return null.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " desc")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is no longer on disk are skipped.
                if (path != null && new File(path).exists()) {
                    videos.add(new VideoBean(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } catch (RuntimeException e) {
            // Without storage permission or on a provider error, the videos read so far are
            // returned.
            e.printStackTrace();
        }
        return videos;
    }

    /** The file path behind a picked Uri (file, MediaStore, media or storage document Uri); null when none is found. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "primary:DCIM/a.mp4" or "video:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The part after the last ':' is taken under external storage:
                // "primary:DCIM/a.mp4" gives "<storage>/DCIM/a.mp4".
                return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // "video:42" becomes MediaStore video row 42, resolved by the query below.
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
            }
        }
        // Content Uris and the rewritten media Uri are resolved through the DATA column.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMkvFormat(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".mkv");
    }

    /** A size in bytes for people, e.g. "1.5 MB". */
    public static String convertFileSize(long size) {
        // Below 1 KB, whole bytes are shown.
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // E.g. 1572864 is divided twice, giving "1.5 MB"; larger sizes stop at TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The default locale may print a decimal comma ("1,5 MB").
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /** Copies a video into the album (DCIM/Camera), announces it to the gallery and returns the copy's path. */
    public static String saveVideoToAlbum(Activity activity, String path) {
        File source = new File(path);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File target = new File(album, source.getName());
        // On failure the original path is returned unchanged.
        if (!FileUtils.copy(source, target)) {
            ToastUtils.showShort("保存失败");
            return path;
        }
        // The scanner broadcast makes the gallery list the copy.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        ToastUtils.showShort("已保存到相册");
        return target.getAbsolutePath();
    }

    /** A local video's length in milliseconds; 0 when it can't be read. */
    public static long getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is null when the file has no duration tag.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Errors from release are ignored so they don't replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Milliseconds as ffmpeg's "HH:mm:ss.SSS". */
    public static String formatDuration(long millis) {
        // E.g. 3723004 gives "01:02:03.004"; hours are not wrapped.
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /** Seconds as "mm:ss" ("HH:mm:ss" from an hour on). */
    public static String calculateTime(int seconds) {
        // E.g. 59 gives "00:59" and 3725 gives "01:02:05".
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** progress (ms done) of duration (ms) in percent. */
    public static float percent(Integer progress, long duration) {
        // E.g. 1500 of 6000 gives 25.0. By float division a duration of 0 gives Infinity, or NaN
        // when progress is 0.
        return progress * 100f / duration;
    }

    /** A copy of the bitmap with every pixel's alpha set to alpha (0..255). */
    public static Bitmap setBitmapAlpha(Bitmap bitmap, int alpha) {
        // A mutable ARGB_8888 copy; the input bitmap keeps its pixels.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[copy.getWidth() * copy.getHeight()];
        copy.getPixels(pixels, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // alpha must be 0..255 to fit the top byte: with 128, 0xFF112233 becomes 0x80112233.
            pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
        }
        copy.setPixels(pixels, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        return copy;
    }

    public static String getMyUUID() {
        // 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Writes text to the file, after its content when append is true. */
    public static void writeToFile(File file, String content, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A path in the app's cache folder for the given file name. */
    public static String getNewFilePath(Context context, String fileName) {
        // The external cache is null when storage is unavailable; the internal cache is used then.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Only the folder is created, not the file.
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** A path in the download folder (shown in the album and the download manager) for the given file name. */
    public static String getNewPath(String fileName) {
        File dir = new File(SPUtils.getSavePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The file name's extension without the dot, e.g. "mp4"; "" when it has none. */
    public static String getFileFormat(String fileName) {
        // The last dot counts: "a.tar.gz" gives "gz", ".hidden" gives "hidden", "a." gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** ffmpeg arguments: the video without its sound. */
    public static String[] removeBgm(String videoPath, String outPath) {
        // -y overwrites outPath; -vcodec copy keeps the video stream without re-encoding.
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-an", "-vcodec", "copy", outPath};
    }

    /** ffmpeg arguments: the silent video with the music as its sound, cut to duration ("HH:mm:ss.SSS"). */
    public static String[] videoAddBgm(String videoPath, String bgmPath, String duration, String outPath) {
        // Takes the first video stream of the video and the first audio stream of the music; -t
        // cuts the output to duration, so longer music is cut off.
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", bgmPath, "-t", duration,
                "-map", "0:v:0", "-map", "1:a:0", "-vcodec", "copy", "-acodec", "aac", outPath};
    }

    /** ffmpeg arguments: the video mirrored left to right. */
    public static String[] mirroringVideo(String videoPath, String outPath) {
        // hflip needs the video re-encoded; only the sound is copied.
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-vf", "hflip", "-acodec", "copy", outPath};
    }

    /** ffmpeg arguments: the rectangle (x, y, w, h in video pixels) blurred away, cut to seconds start..end. */
    public static String[] removeWaterMark(String videoPath, int x, int y, int w, int h, int start, int end, String outPath) {
        // -ss and -to come after -i, so the input is decoded and the output runs from start to end
        // seconds.
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-ss", String.valueOf(start), "-to", String.valueOf(end),
                "-vf", "delogo=x=" + x + ":y=" + y + ":w=" + w + ":h=" + h, outPath};
    }

    /** True for a web address with its scheme ("http://…" or "https://…") and no blanks. */
    public static boolean isHttpUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }
}
