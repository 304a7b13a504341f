/*
 * Tests the local video tools, each reached through BearingActivity with a key_fragment value:
 * watermark removal with trim (key 34 opens the result player), background music replacement (18),
 * MD5 change with mirror (35), and video picking (33). Real clips are made with ffmpeg in the
 * Movies/in folder, and the picker and music lookups read them from a ContentProvider registered
 * under the MediaStore authority. Outputs are checked outside the app with ffprobe for stream
 * lengths and ffmpeg's psnr filter for picture content. Tests share the provider's static file
 * list and the PhoneHost server, both reset in setUp.
 */
package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jaygoo.widget.RangeSeekBar;
import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.PayActivity;
import com.vallanex.spby.mvp.act.RemoveVideoAct;
import com.vallanex.spby.mvp.dialog.MdPlanDialog;
import com.vallanex.spby.mvp.fragment.HomeFragment;
import com.vallanex.spby.mvp.fragment.PlayFragment;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.doikki.videoplayer.player.VideoView;

/** The local video tools: watermark removal, music replacement, MD5 change and mirror, the result player. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoToolsTest {
    StandInServer server;
    File dir;

    /** The phone's MediaStore: the videos and songs on the device, as the system pickers and scans see them. */
    public static class Media extends ContentProvider {
        /**
         * Row ids are positions in this list plus one; videos and songs share the list, so a test
         * adds files in the order its ids assume.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are exactly those asked for, so the app's projection decides the cursor's
            // shape.
            MatrixCursor cursor = new MatrixCursor(projection);
            // For an item URI such as EXTERNAL_CONTENT_URI plus "1" this is "1"; for a collection
            // URI it is not numeric and every file is listed.
            String id = uri.getLastPathSegment();
            for (int i = 0; i < files.size(); i++) {
                // A numeric id keeps only the file at index id - 1, so an id past the list, e.g.
                // "9" with two files, yields an empty cursor.
                if (id.matches("\\d+") && Integer.parseInt(id) != i + 1) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < row.length; c++) {
                    String col = projection[c];
                    File f = files.get(i);
                    // DATA gives the path and SIZE the length, which is 0 for a file listed but
                    // absent; any other column, such as a display name, gets the file name.
                    row[c] = col.equals(MediaStore.MediaColumns.DATA) ? f.getPath()
                            : col.equals(MediaStore.MediaColumns.SIZE) ? f.length() : f.getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = PhoneHost.startServer();
        // The list is static, so files from an earlier test would otherwise keep their ids here.
        Media.files.clear();
        // Content resolver queries for the media authority now reach Media instead of finding no
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        PhoneHost.setAllFilesAccess(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0)); // the clips here are 4 s
        // Inside the public Movies folder, where the picker screens look for videos.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "in");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A signed-in VIP user (the purchase itself is the Mine tab's). */
    void vip() {
        SPUtils.getInstance().put("isLogin", "{\"name\":\"小明\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 7);
        server.setVip("7", "年度会员%%%2030-01-01");
    }

    /** A 160x120 test video with a tone, made by ffmpeg; the phone's retriever reports its length. */
    File video(String name, int seconds) throws Exception {
        return video(name, seconds, "160x120");
    }

    File video(String name, int seconds, String size) throws Exception {
        File f = new File(dir, name);
        // testsrc draws a moving test pattern at 10 frames per second and sine adds a tone of the
        // same length; -shortest ends the file with the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=10", "-f", "lavfi",
                "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", f.getPath());
        // Robolectric's retriever cannot read the real file, so the length is registered by path,
        // e.g. 4 seconds becomes "4000" ms.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds * 1000 + "");
        return f;
    }

    static String run(String... cmd) throws Exception {
        // Stderr is merged because ffmpeg writes its log, including the psnr summary, there.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waiting, so a full pipe cannot block the process; a
        // nonzero exit fails the test with that output as the message.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = "ffmpeg";
        // -y overwrites an existing output file and -nostdin stops ffmpeg from reading the test's
        // input.
        cmd[1] = "-y";
        cmd[2] = "-nostdin";
        System.arraycopy(args, 0, cmd, 3, args.length);
        run(cmd);
    }

    /** Seconds of the file's first stream of the type ("v" or "a"). */
    static double duration(String path, String stream) throws Exception {
        // Selects e.g. "v:0"; csv=p=0 prints the bare number, such as "2.000000", which trim and
        // parseDouble turn into 2.0.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-select_streams", stream + ":0", "-show_entries",
                "stream=duration", "-of", "csv=p=0", path).trim());
    }

    /** PSNR (dB) between a's frames through filter fa and b's through fb; 100 for identical. */
    static double psnr(String a, String fa, String b, String fb) throws Exception {
        // Both inputs go through their own filter chain before comparing; shortest=1 stops at the
        // shorter input, so a trimmed output is compared only over its own length.
        String out = run("ffmpeg", "-nostdin", "-i", a, "-i", b, "-lavfi",
                "[0:v]" + fa + "[x];[1:v]" + fb + "[y];[x][y]psnr=shortest=1", "-f", "null", "-");
        Matcher m = Pattern.compile("average:(inf|[0-9.]+)").matcher(out);
        assertTrue(out, m.find());
        // Identical frames report "inf", mapped to 100 so the result stays a comparable number.
        return m.group(1).equals("inf") ? 100 : Double.parseDouble(m.group(1));
    }

    static BearingActivity open(int key, String videoPath) {
        // key_fragment picks the screen BearingActivity shows; videoPath is added only when a path
        // is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class).putExtra("key_fragment", key);
        return Robolectric.buildActivity(BearingActivity.class, videoPath == null ? intent : intent.putExtra("videoPath", videoPath)).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so toasts and started activities can be checked right
        // away.
        PhoneHost.idle();
    }

    /** A finger's drag on the view, from one point to another. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share a down time and are 50 ms apart, so the view sees one continuous
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a tool button of the Home tab, from the app's start, and follows the screen it opens. */
    static <T extends Activity> T fromHome(int plan, Class<T> screen) {
        MainActivity main = MaterialTest.start();
        // Sets the 4 s media info again after the app start, so players opened from Home also
        // report 4 s clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        MaterialTest.fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(plan).performClick();
        return PhoneHost.follow(main, screen);
    }

    /** Picks the first video of the picker screen's grid (SelectFragment). */
    static <T extends Activity> T pickFromGrid(T select) {
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // Rows appear once the screen has queried Media, which may happen after setup, hence the
        // wait.
        assertTrue(PhoneHost.waitFor(() -> grid.getChildCount() > 0));
        grid.getChildAt(0).performClick();
        PhoneHost.idle();
        return select;
    }

    static DownloadInfo recorded(String path) {
        // Matches by saved path among completed downloads only; null when no completed record has
        // that path.
        for (DownloadInfo info : DBDownloadHelper.getInstance().getCompleteData()) {
            if (path.equals(info.getFileSavePath())) return info;
        }
        return null;
    }

    @Test
    public void removesWatermarkAndTrimsThenPlaysResult() throws Exception {
        // A 90x160 clip, so the player letterboxes it and the crop frame must be mapped to the
        // shown picture.
        File in = video("clip.mp4", 4, "90x160"); // portrait, unlike the player
        Media.files.add(in);
        // plan1 opens the picker screen; choosing a video finishes it and opens the removal screen
        // with that path.
        RemoveVideoAct select = pickFromGrid(fromHome(R.id.plan1, RemoveVideoAct.class));
        assertTrue(select.isFinishing());
        // 800 ms preparation delay, so the screen must wait for the player before showing the
        // length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 800)); // a slow phone
        BearingActivity water = PhoneHost.follow(select, BearingActivity.class);
        assertEquals(in.getPath(), water.getIntent().getStringExtra("videoPath"));

        VideoView player = water.findViewById(R.id.player);
        // Gives the player the clip's size, as no real decoder runs here.
        player.onVideoSizeChanged(90, 160); // as the phone's decoder reports it
        // Idling 1000 ms passes the 800 ms preparation, so the end time shows the full 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:04", text(water, R.id.tvEnd));
        // The user frames the top left quarter of the picture where the player shows it.
        View shown = ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        View crop = water.findViewById(R.id.cropImageView);
        int w = crop.getWidth(), h = crop.getHeight();
        // Moves the crop frame's top left corner from a quarter of the crop view onto the
        // picture's top left.
        drag(crop, w / 4f, h / 4f, shown.getLeft(), shown.getTop());
        // Moves the bottom right corner from three quarters onto the picture's centre, framing its
        // top left quarter.
        drag(crop, w * 3 / 4f, h * 3 / 4f, shown.getLeft() + shown.getWidth() / 2f, shown.getTop() + shown.getHeight() / 2f);
        RangeSeekBar bar = water.findViewById(R.id.sbRange);
        float density = water.getResources().getDisplayMetrics().density;
        // The track starts 10 dp inside the left padding and ends 10 dp inside the right padding;
        // width is its length.
        float start = bar.getPaddingLeft() + 10 * density, width = bar.getWidth() - bar.getPaddingRight() - 10 * density - start;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Pressed on the right thumb at the track's end, moved to 75 %, then released at 50 %.
        float[] xs = {start + width, start + width * 0.75f, start + width * 0.5f};
        for (int i = 0; i < 3; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], bar.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Half the track gives a progress of 500, i.e. half of the 4 s clip, shown as 00:02.
        assertEquals(500f, bar.getRightSeekBar().getProgress(), 1f);
        assertEquals("00:02", text(water, R.id.tvEnd));
        click(water, R.id.btnPlay); // the user previews the clip
        Thread.sleep(400); // the screen polls the player every 50 ms
        PhoneHost.idle();
        assertEquals("the chosen end stays", 500f, bar.getRightSeekBar().getProgress(), 1f);

        click(water, R.id.btnRemove);
        assertTrue(PhoneHost.waitFor(water::isFinishing));
        Intent result = shadowOf(water).getNextStartedActivity();
        // Key 34 is the result player screen, started with the output path.
        assertEquals(34, result.getIntExtra("key_fragment", 0));
        String out = result.getStringExtra("videoPath");
        // Trimming to half leaves about 2 s of video; 0.15 s allows for frame and encoder
        // rounding.
        assertEquals(2.0, duration(out, "v"), 0.15);
        // This 15x60 area at x 3, y 10 lies inside the framed top left quarter (45x80 of 90x160),
        // so it must differ from the input.
        assertTrue("the framed corner is removed", psnr(in.getPath(), "crop=15:60:3:10", out, "crop=15:60:3:10") < 30);
        // The right strip from x 50 and the bottom band from y 90 lie outside the framed quarter
        // and must stay close to the input.
        assertTrue(psnr(in.getPath(), "crop=40:160:50:0", out, "crop=40:160:50:0") > 40);
        assertTrue(psnr(in.getPath(), "crop=90:70:0:90", out, "crop=90:70:0:90") > 40);
        assertTrue(recorded(out) != null);
        // The source video is kept; only a new file is written.
        assertTrue(in.exists());

        // Launching the result intent shows the player fragment.
        BearingActivity play = Robolectric.buildActivity(BearingActivity.class, result).setup().get();
        assertTrue(play.getSupportFragmentManager().getFragments().get(0) instanceof PlayFragment);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView completed = main.findViewById(R.id.fg_complete_rv);
        // The completed list of the main screen loads asynchronously; the output counts as listed
        // once a row shows its file name.
        assertTrue(PhoneHost.waitFor(() -> {
            for (int i = 0; i < completed.getChildCount(); i++) {
                if (new File(out).getName().equals(text(completed.getChildAt(i), R.id.downloadingItemTitle))) return true;
            }
            return false;
        }));
    }

    @Test
    public void playerSavesAndSharesForVipOnlyThenEditsAndDeletes() throws Exception {
        File in = video("result.mp4", 2);
        BearingActivity play = open(34, in.getPath());
        // Signed in but not VIP, so saving sends the user to PayActivity and writes nothing.
        SPUtils.getInstance().put("isLogin", "{\"name\":\"小明\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 7);
        click(play, R.id.btnSave);
        assertTrue(PhoneHost.waitFor(() -> shadowOf(play).peekNextStartedActivity() != null));
        assertEquals(PayActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        // Saving copies the file into the Camera folder under its own name.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/result.mp4");
        assertFalse(album.exists());

        vip();
        click(play, R.id.btnSave);
        assertTrue(PhoneHost.waitFor(album::exists));
        assertEquals("已保存到相册", PhoneHost.latestToast());
        // Equal length shows the album file is a byte copy of the result.
        assertEquals(in.length(), album.length());
        click(play, R.id.ivShare);
        assertTrue(PhoneHost.waitFor(() -> shadowOf(play).peekNextStartedActivity() != null));
        // The share intent is wrapped, so the ACTION_SEND intent is read from EXTRA_INTENT.
        Intent share = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        click(play, R.id.ivEdit);
        Intent edit = shadowOf(play).getNextStartedActivity();
        // Edit reopens the video in the key 32 screen and closes the player.
        assertEquals(32, edit.getIntExtra("key_fragment", 0));
        assertEquals(in.getPath(), edit.getStringExtra("videoPath"));
        assertTrue(play.isFinishing());

        BearingActivity again = open(34, in.getPath());
        click(again, R.id.ivDel);
        // Confirming the delete dialog removes the file itself, not only a record.
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(in.exists());
        assertEquals("删除成功", PhoneHost.latestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void replacesBackgroundMusic() throws Exception {
        File in = video("party.mp4", 4);
        File song = new File(dir, "song.mp3");
        // A 2 s, 880 Hz tone, half the video's length; it is the only Media entry, so its id is 1.
        ffmpeg("-f", "lavfi", "-i", "sine=duration=2:frequency=880", song.getPath());
        Media.files.add(song);
        // Taken before processing, to show later that the source file is left unchanged.
        String md5 = FileUtils.getFileMD5ToString(in);
        BearingActivity edit = fromHome(R.id.plan2, BearingActivity.class);
        assertEquals(18, edit.getIntent().getIntExtra("key_fragment", 0));
        click(edit, R.id.tvAdd);
        Intent opened = shadowOf(edit).getNextStartedActivity();
        // Type 1 marks the picker opened by the music screen.
        assertEquals(1, opened.getIntExtra("type", 0));
        BearingActivity select = Robolectric.buildActivity(BearingActivity.class, opened).setup().get();
        click(select, R.id.ivReload);
        // The reload button falls back to the system video picker, answered here with the file's
        // URI.
        Intent picker = shadowOf(select).getNextStartedActivity();
        assertEquals("video/*", picker.getType());
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        assertTrue(select.isFinishing());
        // The picker's result is handed back to the music screen as the system would.
        shadowOf(edit).receiveResult(opened, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ivPreview).getVisibility());

        click(edit, R.id.ivBgmAdd);
        Intent music = shadowOf(edit).getNextStartedActivity();
        assertEquals("audio/*", music.getType());
        shadowOf(edit).receiveResult(music, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1")));
        assertEquals("song.mp3", text(edit, R.id.tvBgm));

        vip();
        click(edit, R.id.btnStart);
        assertTrue(PhoneHost.waitFor(() -> "替换成功".equals(PhoneHost.latestToast())));
        DownloadInfo info = null;
        for (DownloadInfo d : DBDownloadHelper.getInstance().getCompleteData()) {
            if (d.getFileName().startsWith("视频修改背景音乐")) info = d;
        }
        assertEquals(4.0, duration(info.getFileSavePath(), "v"), 0.15);
        // The video keeps its 4 s while the audio is the song's 2 s, so the song is neither looped
        // nor stretched.
        assertEquals(2.0, duration(info.getFileSavePath(), "a"), 0.15);
        assertEquals(md5, FileUtils.getFileMD5ToString(in));
        // The negative button of the success dialog opens the preview of the new task.
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals(PlayDetailAct.class.getName(), preview.getComponent().getClassName());
        assertEquals(info.getTaskId(), preview.getStringExtra("taskId"));
        click(edit, R.id.btnStart);
        assertEquals("the used music is picked again", "请您选择背景音乐", PhoneHost.latestToast());
    }

    /** Answers the music picker with the phone's song of that MediaStore id. */
    static void pickMusic(Activity edit, String id) {
        click(edit, R.id.ivBgmAdd);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)));
    }

    static long replaced() {
        // Counts completed music-replacement records by file name prefix, to show a failed run
        // adds none.
        return DBDownloadHelper.getInstance().getCompleteData().stream().filter(d -> d.getFileName().startsWith("视频修改背景音乐")).count();
    }

    @Test
    public void changesMd5AndMirrors() throws Exception {
        File in = video("dance.mp4", 2);
        Media.files.add(in);
        // Taken before processing, since this tool changes the picked file itself.
        String md5 = FileUtils.getFileMD5ToString(in);
        BearingActivity edit = fromHome(R.id.plan3, BearingActivity.class);
        // Key 35 is the MD5 tool, which shows its animation before any video is picked.
        assertEquals(35, edit.getIntent().getIntExtra("key_fragment", 0));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.animationView).getVisibility());
        click(edit, R.id.ivAliAddLin);
        Intent opened = shadowOf(edit).getNextStartedActivity();
        // Type 2 marks the picker opened by the MD5 tool; picking from the grid returns dance.mp4.
        assertEquals(2, opened.getIntExtra("type", 0));
        BearingActivity select = pickFromGrid(Robolectric.buildActivity(BearingActivity.class, opened).setup().get());
        assertTrue(select.isFinishing());
        shadowOf(edit).receiveResult(opened, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        File copy = new File(dir, "copy.mp4");
        // A copy of the original, kept for the picture comparison after the file is changed in
        // place.
        FileUtils.copy(in, copy);

        vip();
        click(edit, R.id.btnStart);
        assertTrue(PhoneHost.waitFor(() -> "执行成功".equals(PhoneHost.latestToast())));
        assertNotEquals(md5, FileUtils.getFileMD5ToString(in));
        RecyclerView history = edit.findViewById(R.id.recyclerView);
        // One history row, showing the MD5 the file had before processing.
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(PhoneHost.waitFor(() -> history.getChildCount() == 1));
        assertEquals("原md5:" + md5, ((TextView) history.getChildAt(0).findViewById(R.id.tvOldName)).getText().toString());
        DownloadInfo info = null;
        for (DownloadInfo d : DBDownloadHelper.getInstance().getCompleteData()) {
            if (d.getFileName().startsWith("视频去重")) info = d;
        }
        // The output matches the mirrored original and differs from the unmirrored one, so it is a
        // horizontal flip.
        assertTrue(psnr(copy.getPath(), "hflip", info.getFileSavePath(), "null") > 30);
        assertTrue(psnr(copy.getPath(), "null", info.getFileSavePath(), "null") < 20);
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(info.getTaskId(), shadowOf(edit).getNextStartedActivity().getStringExtra("taskId"));
    }

    @Test
    public void refusesMissingVideosAndReportsFailedCommands() throws Exception {
        // Both tools refuse to start before a video is picked.
        BearingActivity bgm = open(18, null);
        click(bgm, R.id.btnStart);
        assertEquals("请您先选择视频", PhoneHost.latestToast());
        BearingActivity md5 = open(35, null);
        click(md5, R.id.btnStart);
        assertEquals("请您先选择视频", PhoneHost.latestToast());

        // The picker screen with type 2, set up by hand with key 33.
        Intent type2 = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class).putExtra("key_fragment", 33).putExtra("type", 2);
        BearingActivity select = Robolectric.buildActivity(BearingActivity.class, type2).setup().get();
        click(select, R.id.ivReload);
        Intent picker = shadowOf(select).getNextStartedActivity();
        // No file has been added to Media yet, so id 9 has no row and the file is reported
        // missing.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/9")));
        assertEquals("所选文件不存在", PhoneHost.latestToast());
        click(select, R.id.ivReload);
        picker = shadowOf(select).getNextStartedActivity();
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "a.mkv"))));
        // An .mkv file is refused and the picker stays open for another choice.
        assertEquals("mkv 格式暂时不支持去水印", PhoneHost.latestToast());
        assertFalse(select.isFinishing());

        File broken = new File(dir, "broken.mp4");
        com.blankj.utilcode.util.FileIOUtils.writeFileFromString(broken, "not a video");
        // A picker result that carries the path directly, here a file that is not a video.
        Intent picked = new Intent().putExtra("videoPath", broken.getPath());
        click(md5, R.id.ivAliAddLin);
        shadowOf(md5).receiveResult(shadowOf(md5).getNextStartedActivity(), Activity.RESULT_OK, picked);
        vip();
        click(md5, R.id.btnStart);
        // The progress dialog appears and then closes without adding a completed record.
        assertTrue(PhoneHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MdPlanDialog));
        assertTrue(PhoneHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        for (DownloadInfo d : DBDownloadHelper.getInstance().getCompleteData()) {
            assertFalse(d.getFileName().startsWith("视频去重"));
        }

        File noise = new File(dir, "noise.mp3");
        com.blankj.utilcode.util.FileIOUtils.writeFileFromString(noise, "not audio");
        // The noise file gets id 1 and the missing file id 2.
        Media.files.add(noise);
        Media.files.add(new File(dir, "gone.mp3")); // listed, but no longer on the phone
        click(bgm, R.id.tvAdd);
        shadowOf(bgm).receiveResult(shadowOf(bgm).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Neither id 9, which has no row, nor id 2, which is missing, gives a usable song.
        pickMusic(bgm, "9"); // a song the provider has no row for
        pickMusic(bgm, "2");
        click(bgm, R.id.btnStart);
        assertEquals("请您选择背景音乐", PhoneHost.latestToast());
        pickMusic(bgm, "1");
        long before = replaced();
        click(bgm, R.id.btnStart); // the broken video fails the first pass
        assertTrue(PhoneHost.waitFor(() -> "替换失败".equals(PhoneHost.latestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clears toasts so the next wait sees a new failure toast rather than the old one with the
        // same text.
        ShadowToast.reset();
        click(bgm, R.id.tvAdd);
        shadowOf(bgm).receiveResult(shadowOf(bgm).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("videoPath", video("party.mp4", 2).getPath()));
        click(bgm, R.id.btnStart); // the noise fails the second pass
        assertTrue(PhoneHost.waitFor(() -> "替换失败".equals(PhoneHost.latestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither failed run adds a completed record.
        assertEquals(before, replaced());
    }
}
