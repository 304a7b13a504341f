package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.QbSdk;
import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.db.table.CreateTableCommon;
import com.vallanex.sniffings.db.table.DBConnect;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.view.BrowAct;
import com.vallanex.sniffings.view.BrowFg;
import com.vallanex.sniffings.view.dialog.BrowHintDialog;
import com.vallanex.sniffings.view.dialog.LinkInfoDialog;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.spby.mvp.fragment.NavFragment;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The 解析 tab: the site list, the address bar and the sniffing browser on pages served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebParseTest {
    StandInServer server;
    HttpServer pages;
    String site;

    @Before
    public void setUp() throws IOException {
        // The phone reaches no outside host: the web view's SDK sends no reports and asks for no core.
        QbSdk.initTbsSettings(Collections.singletonMap(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false"));
        server = PhoneHost.startServer();
        // Port 0 lets the system pick a free port; site is built from the bound port after start.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", WebParseTest::serve);
        pages.start();
        site = "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop();
        pages.stop(0);
    }

    /** A page with a video, a page without, and what they load. */
    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "text/html; charset=utf-8";
        // Any path other than the two pages gets this 4096-byte body; only its Content-Type
        // changes with the extension, video/mp4 for .mp4 and image/png for .png.
        byte[] body = new byte[4096];
        if (path.equals("/video.html")) {
            body = "<html><head><title>风景视频</title><link rel=\"stylesheet\" href=\"s.css\"></head><body><video src=\"clip.mp4\"></video><img src=\"pic.png\"></body></html>".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/plain.html")) {
            body = "<html><head><title>图文</title><script src=\"a.js\"></script></head><body><img src=\"pic.png\"></body></html>".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".mp4")) {
            type = "video/mp4";
        } else if (path.endsWith(".png")) {
            type = "image/png";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // For HEAD the length goes into Content-Length, and -1 tells the JDK server to send no
        // body; other methods send the body with its exact length.
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /**
     * Stands in for the web engine, which Robolectric lacks: reads the page the window's view was
     * asked to load and hands its start, title, requests and end to the app's own callbacks.
     */
    static void render(BrowFg window) throws IOException {
        WebView view = (WebView) window.getWebView().getView();
        // This is the address the app asked the view to load; it has to be an http address on the
        // loopback server for openStream to read it.
        String url = shadowOf(view).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The order of calls is start, title, the page itself, each referenced address, progress
        // 100, then finish, so the app sees every resource request between start and finish.
        client.onPageStarted(view, url, null);
        Matcher title = Pattern.compile("<title>([^<]*)</title>").matcher(html);
        if (title.find()) shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        client.shouldInterceptRequest(view, url);
        Matcher ref = Pattern.compile("(?:src|href)=\"([^\"]+)\"").matcher(html);
        while (ref.find()) client.shouldInterceptRequest(view, new URL(new URL(url), ref.group(1)).toString());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, url);
        // Runs the work the callbacks posted so that views show the result.
        PhoneHost.idle();
    }

    static NavFragment nav(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavFragment) return (NavFragment) f;
        }
        throw new AssertionError("no 解析 tab");
    }

    /** Types into the address bar and presses search; returns the address the browser was opened at. */
    static String search(MainActivity main, String text) {
        EditText edit = nav(main).getView().findViewById(R.id.editSearch);
        edit.setText(text);
        // Sends what the keyboard's search key sends; peek leaves the intent queued so the caller
        // can still follow it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(main).peekNextStartedActivity().getStringExtra("url");
    }

    static String text(BrowAct brow, int id) {
        return ((TextView) brow.findViewById(id)).getText().toString();
    }

    @Test
    public void siteListThenAPageWhoseVideoIsFoundAndDownloaded() throws IOException {
        StartActivity start = PhoneHost.launch().get();
        PhoneHost.acceptConsent();
        assertTrue(PhoneHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        MainActivity main = PhoneHost.follow(start, MainActivity.class);
        RecyclerView sites = nav(main).getView().findViewById(R.id.ticketList);
        // The site list loads asynchronously; the test waits until three groups are shown.
        assertTrue(PhoneHost.waitFor(() -> sites.getChildCount() == 3));
        View videoSites = sites.getChildAt(0);
        assertEquals("视频网站", ((TextView) videoSites.findViewById(R.id.tvType)).getText().toString());
        RecyclerView grid = videoSites.findViewById(R.id.tmpList);
        assertEquals("腾讯视频", ((TextView) grid.getChildAt(0).findViewById(R.id.btnSiteName)).getText().toString());
        grid.getChildAt(0).performClick();
        // getNextStartedActivity takes this intent off the queue, so the next peek in search sees
        // the browser intent that search starts.
        assertEquals("https://v.qq.com/", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // Plain words become a search address with the text as wd, while a full address is opened
        // unchanged on the next line.
        assertEquals("https://www.baidu.com/s?wd=风景", search(main, "风景"));

        assertEquals(site + "/video.html", search(main, site + "/video.html"));
        BrowAct brow = PhoneHost.follow(main, BrowAct.class);
        render(brow.mShowFg);
        // The page holds one video, so the counter reads 视频(1), and the title comes from its
        // <title>.
        assertTrue(PhoneHost.waitFor(() -> text(brow, R.id.ac_brow_video_tv).equals("视频(1)")));
        assertEquals("风景视频", text(brow, R.id.ac_brow_title_tv));

        // A logged-in VIP user 9 and all-files access are set up before the video button is
        // clicked; the dialog then names the video from the page title as 视频1：风景视频.mp4.
        SPUtils.getInstance().put("isLogin", MineTabTest.USER);
        SPUtils.getInstance().put("user_id", 9);
        server.setVip("9", "年度会员%%%2024-01-01");
        PhoneHost.setAllFilesAccess(true);
        brow.findViewById(R.id.ac_brow_video_tv).performClick();
        PhoneHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LinkInfoDialog);
        View row = ((RecyclerView) dialog.findViewById(R.id.dialog_link_info_rv)).getChildAt(0);
        assertEquals("视频1：风景视频.mp4", ((TextView) row.findViewById(R.id.item_link_info_name_tv)).getText().toString());
        row.findViewById(R.id.item_link_info_download_tv).performClick();
        // The download click toasts that a task was added and stores a row keyed by the resolved
        // clip address.
        assertTrue(PhoneHost.waitFor(() -> ShadowToast.showedToast("下载任务添加成功")));
        assertNotNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(site + "/clip.mp4"));
    }

    /** The browser's store (bookmarks, history) made by an earlier version opens after an update. */
    @Test
    public void browserStoreUpgradesOverTheTablesItMade() {
        // An in-memory database (create with null) gets the tables CreateTableCommon makes, then
        // onUpgrade from 18 to 19 runs over them; the insert proves yq_key still exists with
        // key_url and key_path afterwards.
        SQLiteDatabase earlier = SQLiteDatabase.create(null);
        CreateTableCommon.createTable(earlier);
        DBConnect.getInstance().onUpgrade(earlier, 18, 19);
        earlier.execSQL("insert into yq_key (key_url, key_path) values ('u', 'p')");
        assertEquals(1, DatabaseUtils.queryNumEntries(earlier, "yq_key"));
    }

    @Test
    public void aPageWithoutVideoGetsTheHintWithItsImages() throws IOException {
        // Sets the same key MineTabTest sets before it builds MainActivity without the start
        // screen.
        com.vallanex.sniffings.utils.SPUtils.putData("one_opne_app", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        search(main, site + "/plain.html");
        BrowAct brow = PhoneHost.follow(main, BrowAct.class);
        render(brow.mShowFg);
        // plain.html has one img and no video, so one image is collected; the video button then
        // opens BrowHintDialog offering that 1 image, and the counter stays at 视频(0).
        assertTrue(PhoneHost.waitFor(() -> brow.mShowFg.getImageList().size() == 1));
        brow.findViewById(R.id.ac_brow_video_tv).performClick();
        PhoneHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BrowHintDialog);
        assertEquals("点击下载网页中的1张图片", ((TextView) dialog.findViewById(R.id.ac_brow_download_img_btn)).getText().toString());
        assertEquals("视频(0)", text(brow, R.id.ac_brow_video_tv));
    }
}
