/*
 * Runs real downloads through the app, from its start screen to the downloading and completed
 * lists, against a local HTTP server. The server serves bytes from the files map, counts requests
 * in hits, honours an open-ended Range header, and stalls paths under /slow/ half way until gate
 * is released. Each test adds tasks through DownloadInit.downloadManager, waits on the task's
 * database record with finished, and reads the screen with row and texts. ffmpeg produces the
 * media and compares decoded streams by MD5.
 */
package com.vallanex.sniffings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.VideoFormat;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.service.DldService;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.view.ImgDetailAct;
import com.vallanex.sniffings.view.ImgListAct;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.sniffings.view.TaskDetailAct;
import com.vallanex.sniffings.view.view.VPlayView;
import com.vallanex.spby.MainActivity;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Downloads of each kind from the app's start to the download tab's lists, and their error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // a tall phone: every row of a test's tasks is on screen
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StandInServer server;
    HttpServer media;
    String base;
    /** Served bytes by path; a path under /slow/ stops half way until {@link #gate} opens. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Requests served, by path. */
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * The latch is single-use. Once a test counts it down, every /slow/ response after that is
     * served in full.
     */
    final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        server = PhoneHost.startServer();
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Drops the first path segment, the per-test prefix from base, so "/123/v/clip.mp4" is
            // looked up as "/v/clip.mp4".
            path = path.substring(path.indexOf('/', 1));
            // Counted before the 404 check, so missing files are counted too. The resume and
            // waiting tests rely on this.
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            String range = ex.getRequestHeaders().getFirst("Range");
            // Strips every non-digit, so a header like "bytes=100000-" gives 100000, where a
            // resumed download starts.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // A resumed request gets 206 and only the remaining length. For a 200_000-byte body
            // resumed at 100_000, that is 100_000 bytes.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                int half = path.startsWith("/slow/") ? body.length / 2 : body.length;
                // max(0, …) covers a resume starting past the half, where nothing of the first
                // half is sent.
                out.write(body, from, Math.max(0, half - from));
                if (half < body.length) {
                    out.flush();
                    // Flushing first makes sure the app has received the first half before the
                    // handler blocks. The timeout keeps a forgotten latch from hanging the server.
                    gate.await(10, TimeUnit.SECONDS);
                    out.write(body, Math.max(half, from), body.length - Math.max(half, from));
                }
            } catch (IOException | InterruptedException e) {
                // the app stopped reading (a paused task)
            }
        });
        // Without an executor, HttpServer runs every handler on its single dispatcher thread, so
        // one stalled /slow/ response would block all other requests.
        media.setExecutor(Executors.newCachedThreadPool());
        media.start();
        // Tasks are looked up by URL, so a fresh nanoTime prefix keeps this test's URLs from
        // matching records left by earlier tests.
        base = "http://127.0.0.1:" + media.getAddress().getPort() + "/" + System.nanoTime(); // urls new to the app
    }

    @After
    public void tearDown() {
        // Releases any handler still waiting on the gate, so the server stops without waiting out
        // the ten seconds.
        gate.countDown();
        media.stop(0);
        server.stop();
    }

    @Test
    public void normalFileRunsFromAppStartToCompletedListAndPlayDetail() throws Exception {
        Field started = DldService.class.getDeclaredField("bOpenService");
        started.setAccessible(true);
        started.set(null, false); // a new process: the service has not been started yet
        // 100_000 seeded random bytes give a known body that is large enough to compare byte for
        // byte.
        byte[] clip = bytes(100_000);
        files.put("/v/clip.mp4", clip);
        MainActivity main = openMain();
        String url = base + "/v/clip.mp4";
        DownloadInit.downloadManager.addTask(main, video(url, "clip", "片段一"));
        assertEquals("下载任务添加成功", PhoneHost.latestToast());

        // The start command goes through the shadow application's queue and is run by hand, so the
        // foreground notification can be inspected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DldService service = Robolectric.buildService(DldService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("YQNotification", notification.getChannelId());
        assertTrue("the per-second updates do not sound again", (notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);

        DownloadInfo info = finished(url);
        // The saved file is expected to hold the served bytes followed by the UTF-8 text "123456"
        // and the task id.
        assertArrayEquals(concat(clip, ("123456" + info.getTaskId()).getBytes(StandardCharsets.UTF_8)),
                Files.readAllBytes(new File(info.getFileSavePath()).toPath()));
        View row = row(main.findViewById(R.id.fg_complete_rv), "片段一");
        assertTrue(texts(row).contains("MP4"));

        // The same URL again finds a completed record and only shows a toast. No second task is
        // created.
        DownloadInit.downloadManager.addTask(main, video(url, "clip", "片段一"));
        assertEquals("任务已下载完成，不用重新下载了哦~", PhoneHost.latestToast());

        row.findViewById(R.id.item_downloading_rl).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<PlayDetailAct> detail = Robolectric.buildActivity(PlayDetailAct.class, open).setup();
        assertEquals("片段一", ((TextView) detail.get().findViewById(R.id.title_name_tv)).getText().toString());
        VPlayView player = detail.get().findViewById(R.id.player);
        assertEquals(info.getFileSavePath(), player.getUrl());
        // Advances the main looper's clock by three seconds, so the player should report at least
        // 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long position = player.getCurrentPosition();
        assertTrue(position >= 3000);
        detail.pause().stop().destroy();
        // opened again, it goes on where playback stopped
        player = Robolectric.buildActivity(PlayDetailAct.class, open).setup().get().findViewById(R.id.player);
        PhoneHost.idle();
        // The second detail screen, opened with the same intent, must start at or after the
        // position where the first one stopped.
        assertTrue(player.getCurrentPosition() >= position);
    }

    @Test
    public void m3u8VariantWithAesKeyIsDecryptedAndMerged() throws Exception {
        File hls = tmp.newFolder("hls");
        // A 3-second source cut with -hls_time 1 and a keyframe every 10 frames at 10 fps gives
        // about one segment per second, written as index.m3u8 plus its .ts files.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10", "-c:v", "mpeg2video", "-b:v", "600k",
                "-g", "10", "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", new File(hls, "index.m3u8").getPath());
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        // The IV's last byte is 7, which matches the trailing 07 of the IV written into each key
        // line.
        iv[15] = 7;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        StringBuilder variant = new StringBuilder();
        for (String line : Files.readAllLines(new File(hls, "index.m3u8").toPath())) {
            if (line.startsWith("#EXTINF")) {
                // A key line goes before each segment's EXTINF. Its URI "../k.key", resolved
                // against /hls/v/, points to /hls/k.key.
                variant.append("#EXT-X-KEY:METHOD=AES-128,URI=\"../k.key\",IV=0x00000000000000000000000000000007\n");
            } else if (!line.startsWith("#")) {
                // Each segment is encrypted from the same key and IV, as the per-segment key lines
                // declare.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                files.put("/hls/v/" + line, cipher.doFinal(Files.readAllBytes(new File(hls, line).toPath())));
            }
            variant.append(line).append('\n');
        }
        files.put("/hls/v/index.m3u8", variant.toString().getBytes(StandardCharsets.UTF_8));
        files.put("/hls/k.key", key);
        // The master playlist has one variant, v/index.m3u8, so the app has to follow it before it
        // finds any segment.
        files.put("/hls/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=600000\nv/index.m3u8\n".getBytes(StandardCharsets.UTF_8));
        MainActivity main = openMain();
        String url = base + "/hls/master.m3u8";
        VideoInfo video = video(url, "hls", "回放");
        video.setVideoFormat(new VideoFormat("m3u8"));
        DownloadInit.downloadManager.addTask(main, video);

        DownloadInfo info = finished(url);
        File dir = new File(info.getFileSavePath());
        // Waits until the folder holds only the merged file, which means the segment files were
        // removed after the merge.
        assertTrue(PhoneHost.waitFor(() -> Arrays.equals(new String[]{"回放.mp4"}, dir.list())));
        // Compares decoded video, not file bytes, so the merged container may differ as long as
        // the picture is the same.
        assertEquals(md5(new File(hls, "index.m3u8"), "v"), md5(new File(dir, "回放.mp4"), "v"));
        assertTrue(texts(row(main.findViewById(R.id.fg_complete_rv), "回放")).contains("MP4"));
    }

    /** A paused m3u8 task fetches on resume only the segments it had not saved. */
    @Test
    public void m3u8ResumedAfterPauseFetchesOnlyMissingSegments() throws Exception {
        File hls = tmp.newFolder("hls");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10", "-c:v", "mpeg2video", "-b:v", "600k",
                "-g", "10", "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", new File(hls, "index.m3u8").getPath());
        StringBuilder playlist = new StringBuilder();
        List<String> segments = new ArrayList<>();
        for (String line : Files.readAllLines(new File(hls, "index.m3u8").toPath())) {
            if (!line.startsWith("#")) {
                // Only the first segment goes under /slow/. It stalls at half its bytes while the
                // rest finish.
                String path = (segments.isEmpty() ? "/slow/" : "/hls/") + line; // the first one stalls
                files.put(path, Files.readAllBytes(new File(hls, line).toPath()));
                segments.add(path);
                // Relative to /hls/index.m3u8, "../slow/x.ts" resolves to /slow/x.ts, so each
                // segment is fetched from the path just stored.
                line = ".." + path;
            }
            playlist.append(line).append('\n');
        }
        files.put("/hls/index.m3u8", playlist.toString().getBytes(StandardCharsets.UTF_8));
        MainActivity main = openMain();
        String url = base + "/hls/index.m3u8";
        VideoInfo video = video(url, "resume", "续传");
        video.setVideoFormat(new VideoFormat("m3u8"));
        DownloadInit.downloadManager.addTask(main, video);
        File dir = new File(DBDownloadHelper.getInstance().getDownloadInfoByUrl(url).getFileSavePath());
        // Ready when every segment after the first has a non-empty ".ts_tmp" file and none has a
        // "yqdata_de.ts_tmp" file. Only the stalled first segment is then missing.
        assertTrue(PhoneHost.waitFor(() -> {
            for (int i = 1; i < segments.size(); i++) {
                if (new File(dir, i + ".ts_tmp").length() == 0 || new File(dir, i + "yqdata_de.ts_tmp").exists()) return false;
            }
            return true;
        }));
        ViewGroup list = main.findViewById(R.id.listView);
        row(list, "续传.m3u8").findViewById(R.id.item_pause_btn).performClick();
        assertTrue(PhoneHost.waitFor(() -> texts(row(list, "续传.m3u8")).contains("已暂停")));
        // After the pause, releasing the gate lets the stalled handler finish writing into the
        // closed connection. The 300 ms gives it time before the resume.
        gate.countDown();
        Thread.sleep(300);

        row(list, "续传.m3u8").findViewById(R.id.item_pause_btn).performClick();
        finished(url);
        // Two hits: the stalled request and the one after resume. Every saved segment must keep a
        // count of one.
        assertEquals(2, (int) hits.get(segments.get(0)));
        for (String segment : segments.subList(1, segments.size())) {
            assertEquals("a saved segment is not fetched again: " + segment, 1, (int) hits.get(segment));
        }
        assertTrue(PhoneHost.waitFor(() -> new File(dir, "续传.mp4").exists()));
    }

    @Test
    public void imagesChosenInImgListActLandInOneTask() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            files.put("/img/p" + i + ".png", bytes(3000 + i));
            urls.add(base + "/img/p" + i + ".png");
        }
        MainActivity main = openMain();
        ImgListAct.startAct(main, urls);
        ImgListAct list = PhoneHost.follow(main, ImgListAct.class);
        list.findViewById(R.id.title_right_tv).performClick();
        list.findViewById(R.id.ac_img_btn).performClick();
        assertEquals("开始下载", PhoneHost.latestToast());
        assertTrue(list.isFinishing());

        // An image task's URL is the image URLs joined by "%%%", with a trailing "%%%".
        DownloadInfo info = finished(String.join("%%%", urls) + "%%%");
        File dir = new File(info.getFileSavePath());
        String[] names = dir.list();
        Arrays.sort(names);
        // Files are named by position with a .jpg extension whatever the source extension was, and
        // their bytes are unchanged.
        assertArrayEquals(new String[]{"0.jpg", "1.jpg", "2.jpg"}, names);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(files.get("/img/p" + i + ".png"), Files.readAllBytes(new File(dir, i + ".jpg").toPath()));
        }
        row(main.findViewById(R.id.fg_complete_rv), "IMG").findViewById(R.id.item_downloading_rl).performClick();
        ImgDetailAct detail = PhoneHost.follow(main, ImgDetailAct.class);
        androidx.recyclerview.widget.RecyclerView grid = detail.findViewById(R.id.ac_img_rv);
        assertTrue(PhoneHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));
    }

    @Test
    public void separateVideoAndAudioAreMuxed() throws Exception {
        File dir = tmp.newFolder("vv");
        File v = new File(dir, "v.mp4");
        File a = new File(dir, "a.m4a");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10", "-c:v", "mpeg4", v.getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", a.getPath());
        files.put("/vv/v.mp4", Files.readAllBytes(v.toPath()));
        files.put("/vv/a.m4a", Files.readAllBytes(a.toPath()));
        MainActivity main = openMain();
        // Video and audio URLs joined by "%%%" make one task whose two downloads are muxed.
        String url = base + "/vv/v.mp4%%%" + base + "/vv/a.m4a";
        DownloadInit.downloadManager.addTask(main, video(url, "vv", "音画"));

        DownloadInfo info = finished(url);
        // The muxed file is the save path plus "1.mp4". The checks below expect the ".mp4" and
        // ".mp4a" downloads to be gone.
        File out = new File(info.getFileSavePath() + "1.mp4");
        assertEquals(md5(v, "v"), md5(out, "v"));
        assertEquals(md5(a, "a"), md5(out, "a"));
        assertFalse(new File(info.getFileSavePath() + ".mp4").exists());
        assertFalse(new File(info.getFileSavePath() + ".mp4a").exists());
        row(main.findViewById(R.id.fg_complete_rv), "音画");
    }

    @Test
    public void pauseResumeThenTaskDetailDeletes() throws Exception {
        byte[] body = bytes(200_000);
        files.put("/slow/big.mp4", body);
        MainActivity main = openMain();
        String url = base + "/slow/big.mp4";
        DownloadInit.downloadManager.addTask(main, video(url, "big", "慢速"));
        ViewGroup list = main.findViewById(R.id.listView);
        // The slow server stops at 100_000 of 200_000 bytes, so the task is paused mid-file.
        assertTrue(PhoneHost.waitFor(() -> DBDownloadHelper.getInstance().getDownloadInfoByUrl(url).getTotalDownloaded() == body.length / 2));
        row(list, "慢速.mp4").findViewById(R.id.item_pause_btn).performClick();
        DownloadInfo paused = DBDownloadHelper.getInstance().getDownloadInfoByUrl(url);
        assertEquals("pause", paused.getStatus());
        assertTrue(PhoneHost.waitFor(() -> texts(row(list, "慢速.mp4")).contains("已暂停")));
        gate.countDown();
        Thread.sleep(300);
        File file = new File(paused.getFileSavePath());
        // The gate is open now, yet the file stays at half length: a paused task no longer reads
        // or writes.
        assertEquals(body.length / 2, file.length());

        // The resume asks for "bytes=100000-", so the server sends only the second half with 206.
        row(list, "慢速.mp4").findViewById(R.id.item_pause_btn).performClick();
        DownloadInfo info = finished(url);
        assertArrayEquals(concat(body, ("123456" + info.getTaskId()).getBytes(StandardCharsets.UTF_8)), Files.readAllBytes(file.toPath()));
        assertTrue(PhoneHost.waitFor(() -> !texts(list).contains("慢速.mp4")));
        row(main.findViewById(R.id.fg_complete_rv), "慢速");

        TaskDetailAct.startAct(main, info.getTaskId());
        TaskDetailAct detail = PhoneHost.follow(main, TaskDetailAct.class);
        PhoneHost.idle();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("任务详情") && shown.contains("慢速") && shown.contains("big.mp4") && shown.contains("本地播放"));
        detail.findViewById(R.id.ac_download_detail_delete_btn).performClick();
        // Deleting asks for confirmation first. Only the positive button removes the file, the
        // record and the completed row.
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        assertFalse(file.exists());
        assertNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(url));
        assertTrue(PhoneHost.waitFor(() -> !texts(main.findViewById(R.id.fg_complete_rv)).contains("慢速")));
    }

    @Test
    public void deniedAccessAddsNothingAndFailingUrlsAreMarked() {
        MainActivity main = openMain();
        // With all-files access denied, addTask creates no record at all.
        PhoneHost.setAllFilesAccess(false);
        DownloadInit.downloadManager.addTask(main, video(base + "/v/denied.mp4", "denied", "拒绝"));
        assertNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(base + "/v/denied.mp4"));

        PhoneHost.setAllFilesAccess(true);
        DownloadInit.downloadManager.addTask(main, video(base + "/v/missing.mp4", "missing", "缺失"));
        VideoInfo playlist = video(base + "/hls/missing.m3u8", "missing", "缺失列表");
        playlist.setVideoFormat(new VideoFormat("m3u8"));
        DownloadInit.downloadManager.addTask(main, playlist);
        // Random bytes are not valid media, so both downloads succeed and the mux fails.
        files.put("/vv/bad.mp4", bytes(3000));
        files.put("/vv/bad.m4a", bytes(2000));
        DownloadInit.downloadManager.addTask(main, video(base + "/vv/bad.mp4%%%" + base + "/vv/bad.m4a", "bad", "坏音画"));
        ViewGroup list = main.findViewById(R.id.listView);
        assertTrue(PhoneHost.waitFor(() -> texts(list).contains("失败:文件下载失败") && texts(list).contains("失败:解析M3U8文件失败")));
        assertTrue("a failed mux fails the task", PhoneHost.waitFor(() -> texts(row(list, "坏音画")).contains("失败:视频合并失败")));
        assertEquals("error", DBDownloadHelper.getInstance().getDownloadInfoByUrl(base + "/v/missing.mp4").getStatus());
        row(list, "缺失.mp4").findViewById(R.id.item_download_redownload_lin).performClick();
        assertEquals("开始下载", PhoneHost.latestToast());
        // The retry counts as a second request for the 404 path, and the row returns to the same
        // failure and retry state.
        assertTrue("failed again, the row offers 重新下载 again", PhoneHost.waitFor(() -> Integer.valueOf(2).equals(hits.get("/v/missing.mp4"))
                && texts(row(list, "缺失.mp4")).contains("失败:文件下载失败") && texts(row(list, "缺失.mp4")).contains("重新下载")));
        // None of the failing tasks may reach the completed list.
        assertTrue(DBDownloadHelper.getInstance().getCompleteData().stream().noneMatch(i -> i.getUrl().startsWith(base)));
    }

    /** Four tasks run at once; one still waiting that the user pauses or deletes never starts. */
    @Test
    public void waitingTaskPausedOrDeletedNeverStarts() throws Exception {
        MainActivity main = openMain();
        List<String> busy = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            files.put("/slow/busy" + i + ".mp4", bytes(100_000 + i));
            busy.add(base + "/slow/busy" + i + ".mp4");
            // Four stalled /slow/ downloads fill the running slots, so the next tasks stay
            // waiting.
            DownloadInit.downloadManager.addTask(main, video(busy.get(i), "busy" + i, "占用" + i));
        }
        files.put("/v/paused.mp4", bytes(5000));
        files.put("/v/deleted.mp4", bytes(6000));
        DownloadInit.downloadManager.addTask(main, video(base + "/v/paused.mp4", "paused", "暂停等待"));
        DownloadInit.downloadManager.addTask(main, video(base + "/v/deleted.mp4", "deleted", "删除等待"));
        ViewGroup list = main.findViewById(R.id.listView);
        assertTrue(texts(row(list, "暂停等待")).contains("等待中"));
        row(list, "暂停等待").findViewById(R.id.item_pause_btn).performClick();
        row(list, "删除等待").findViewById(R.id.item_downloading_rl).performClick();
        PlayDetailAct detail = PhoneHost.follow(main, PlayDetailAct.class);
        detail.findViewById(R.id.ac_download_detail_delete_btn).performClick();
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        gate.countDown();
        // Each busy task must complete. Their freed slots are the chance for a waiting task to
        // start wrongly.
        busy.forEach(DownloadTest::finished);
        long settled = System.currentTimeMillis() + 1000; // the freed slots would take the waiting tasks
        // The return value is ignored; the wait only gives the queue a second to act.
        PhoneHost.waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(hits.containsKey("/v/paused.mp4"));
        assertFalse(hits.containsKey("/v/deleted.mp4"));
        assertEquals("pause", DBDownloadHelper.getInstance().getDownloadInfoByUrl(base + "/v/paused.mp4").getStatus());
        assertNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(base + "/v/deleted.mp4"));
    }

    /** The completed list: a day's header stays on its first row when scrolled back; times run on a 24-hour clock. */
    @Test
    public void completedListKeepsDayHeadersWhenScrolledAndShows24HourTimes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // a zone where it is now the afternoon
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        try {
            for (int i = 0; i < 12; i++) {
                DownloadInfo done = new DownloadInfo("done" + i, "done" + i, "normal", "mp4", base + "/done" + i, "", "完成" + i, 1000);
                done.setStatus("complete");
                DBDownloadHelper.getInstance().addOrUpdate(done);
            }
            String time = DBDownloadHelper.getInstance().getDataById("done0").getUpdateTime();
            // An afternoon hour between 13 and 23 only appears on a 24-hour clock; a 12-hour
            // format would show 01 to 11.
            assertTrue(time, time.matches(".* (1[3-9]|2[0-3]):.*"));
            MainActivity main = openMain();
            androidx.recyclerview.widget.RecyclerView done = main.findViewById(R.id.fg_complete_rv);
            assertTrue(PhoneHost.waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() >= 12));
            // Measured and laid out by hand at 500px high, so twelve rows cannot fit and scrolling
            // recycles views.
            done.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            done.layout(0, 0, 1080, 500);
            done.scrollBy(0, 100_000);
            done.scrollBy(0, -100_000);
            assertEquals("the first row of a day keeps its header", View.VISIBLE,
                    done.getChildAt(0).findViewById(R.id.item_complete_title).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
            for (int i = 0; i < 12; i++) {
                // Cleanup runs in finally, so the time zone and records are restored even when an
                // assertion fails.
                DBDownloadHelper.getInstance().delete("done" + i); // they would head the list of later tests
            }
        }
    }

    MainActivity openMain() {
        StartActivity start = PhoneHost.launch().get();
        PhoneHost.acceptConsent();
        // The start screen launches the main screen asynchronously, so this waits for the intent
        // before following it.
        assertTrue(PhoneHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        MainActivity main = PhoneHost.follow(start, MainActivity.class);
        PhoneHost.idle();
        // Granted on every open; the denial test switches it off afterwards.
        PhoneHost.setAllFilesAccess(true);
        return main;
    }

    static VideoInfo video(String url, String fileName, String title) {
        VideoInfo video = new VideoInfo();
        video.setUrl(url);
        video.setFileName(fileName);
        video.setSourcePageTitle(title);
        return video;
    }

    static DownloadInfo finished(String url) {
        // Polls the record by URL until its status is "complete", then reads it again so the
        // caller gets the final values.
        assertTrue("not finished: " + url, PhoneHost.waitFor(() -> {
            DownloadInfo info = DBDownloadHelper.getInstance().getDownloadInfoByUrl(url);
            return info != null && "complete".equals(info.getStatus());
        }));
        return DBDownloadHelper.getInstance().getDownloadInfoByUrl(url);
    }

    /** The list's row showing the text, once the list shows it. */
    static View row(ViewGroup list, String text) {
        // A one-element array lets the polling lambda hand the row back out.
        View[] found = new View[1];
        assertTrue("no row " + text, PhoneHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Substring match on the row's visible text, so "慢速" finds a row whose title is
                // "慢速.mp4".
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    static String texts(View view) {
        // Hidden and gone views add nothing, so assertions see only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static byte[] bytes(int size) {
        byte[] out = new byte[size];
        // Seeded with the size, so equal sizes give equal bytes and the 100_000+i bodies all
        // differ.
        new Random(size).nextBytes(out);
        return out;
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static String ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from waiting on input, -v error limits output to errors, and -y
        // overwrites existing outputs.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads all output before waitFor, so a full pipe cannot block the process. The output
        // also becomes the failure message.
        p.getInputStream().transferTo(out);
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString();
    }

    /** MD5 of the decoded video ("v") or audio ("a") stream. */
    static String md5(File media, String stream) throws Exception {
        // "-f md5 -" prints one MD5 line for the decoded stream, so files with the same content
        // but different containers compare equal.
        return ffmpeg("-i", media.getPath(), "-map", "0:" + stream, "-f", "md5", "-");
    }
}
