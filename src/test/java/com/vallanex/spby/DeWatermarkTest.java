/*
 * Drives the link de-watermark screen end to end under Robolectric, against a local HttpServer
 * that serves share pages and media files on loopback. setUp starts the PhoneHost server and the
 * site, puts the media files into the shared pages map, and walks from the start screen through
 * consent to the home tab. It then keeps the WaterMarkFragment opened by the home tool button.
 * Each test adds its own share page to pages, pastes or types a link, waits for the parsed result
 * and checks tab labels, dialogs, toasts and download records. The helpers read views from the
 * fragment pages attached to the same fragment manager as that fragment.
 */
package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.CookieManager;
import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.DetailActivity;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.spby.mvp.fragment.ChildVideoFragment;
import com.vallanex.spby.mvp.fragment.HomeFragment;
import com.vallanex.spby.mvp.fragment.SonPhotoFragment;
import com.vallanex.spby.mvp.fragment.SonTextFragment;
import com.vallanex.spby.mvp.fragment.WaterMarkFragment;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongSupplier;

/** Link de-watermark (home button plan0, key 21) on share pages served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DeWatermarkTest {
    /**
     * The app's backend from PhoneHost.startServer; the tests set VIP state on it and count its
     * requests.
     */
    StandInServer server;
    HttpServer site;
    /**
     * Site root plus a run-unique number segment; set only after the site has started, because it
     * needs the bound port.
     */
    String base;
    /** Path → {content type, body}; /s/x redirects to /p/x; a kuaishou.com page wants cookie verified=1. */
    final Map<String, String[]> pages = new ConcurrentHashMap<>();
    WaterMarkFragment water;

    @Before
    public void setUp() throws IOException {
        server = PhoneHost.startServer();
        // Port 0 lets the system pick a free port, read back from getAddress when base is built.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            // Strips the leading numeric segment that base adds, so "/123456/s/v1" looks up
            // "/s/v1" and every run hits the same map keys.
            String path = ex.getRequestURI().getPath().replaceFirst("^/\\d+", "");
            // A missing Cookie header becomes the text "null" here rather than null, so the
            // contains check below needs no null test.
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            String[] page = pages.get(path);
            boolean head = ex.getRequestMethod().equals("HEAD");
            if (path.startsWith("/s/")) {
                // Maps a short link to its page, e.g. "/s/v1" becomes base + "/p/v1", which
                // exercises the app's redirect following.
                ex.getResponseHeaders().add("Location", base + "/p/" + path.substring(3));
                ex.sendResponseHeaders(302, -1);
            } else if (page == null || path.contains("kuaishou.com") && !cookie.contains("verified=1")) {
                // Unknown paths get 404; a known page whose path holds the blocked host name gets
                // 403 until the request carries verified=1.
                ex.sendResponseHeaders(page == null ? 404 : 403, -1);
            } else {
                byte[] body = page[1].getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", page[0]);
                // A HEAD request gets the headers and Content-Type with a length of -1, meaning no
                // body, so the app can probe a media type without downloading it.
                ex.sendResponseHeaders(200, head ? -1 : body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    if (!head) out.write(body);
                }
            }
            // Closing the exchange also covers the redirect and error branches, which never open
            // the body stream.
            ex.close();
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort() + "/" + System.nanoTime(); // links new to the app
        // Media files the share pages point to, found by their Content-Type; each test adds only
        // its own HTML page.
        pages.put("/media/a.mp4", new String[]{"video/mp4", "video-a"});
        pages.put("/media/b.mp4", new String[]{"video/mp4", "video-b"});
        pages.put("/img/1.jpg", new String[]{"image/jpeg", "jpeg-1"});
        pages.put("/img/2.jpg", new String[]{"image/jpeg", "jpeg-2"});

        StartActivity start = PhoneHost.launch().get();
        PhoneHost.acceptConsent();
        // Consent makes the start screen launch its next activity; the test waits for that before
        // following it to MainActivity.
        assertTrue(PhoneHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        MainActivity main = PhoneHost.follow(start, MainActivity.class);
        // Grants all-files access up front so the download steps are not stopped by a permission
        // prompt.
        PhoneHost.setAllFilesAccess(true);
        MaterialTest.fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.plan0).performClick();
        // The BearingActivity opened by the home button holds the de-watermark fragment as its
        // first fragment.
        water = (WaterMarkFragment) PhoneHost.follow(main, BearingActivity.class).getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        site.stop(0);
        server.stop();
    }

    /**
     * Finds the id inside the first fragment of the given class in the manager that holds the
     * de-watermark fragment; throws when no such page is attached.
     */
    View view(Class<?> page, int id) {
        for (Fragment f : water.getParentFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page);
    }

    /** The visible texts, '|' after each. */
    static String texts(View v) {
        // Invisible and gone views add nothing, so a hidden tab or row drops out of the text.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Depth-first, in child order: a TextView adds its text and '|' before its children, e.g.
        // three tab labels give "视频(2)|图片|文案(1)|".
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /**
     * Surrounds the link with share text so the app must pick the URL out of a mixed sentence
     * before parsing it.
     */
    void paste(String link) {
        ((EditText) view(WaterMarkFragment.class, R.id.edName)).setText("看看这个作品 " + link + " 复制此链接，打开App");
        view(WaterMarkFragment.class, R.id.btnStart).performClick();
    }

    boolean shown() {
        return view(WaterMarkFragment.class, R.id.contentLayout).getVisibility() == View.VISIBLE;
    }

    /**
     * The tab strip's visible labels, with counts only on tabs that found something.
     */
    String tabs() {
        return texts(view(WaterMarkFragment.class, R.id.magicIndicator));
    }

    @Test
    public void videoLinkPlaysListsAndDownloads() {
        // The relative og:video resolves against base/p/v1 to base/media/a.mp4 and the video tag
        // adds b.mp4, so two videos are expected; og:description gives the one text item.
        pages.put("/p/v1", new String[]{"text/html", "<html><head><title>页面</title>"
                + "<meta property=\"og:video\" content=\"../media/a.mp4\"><meta property=\"og:description\" content=\"海边日落\">"
                + "</head><body><video src=\"" + base + "/media/b.mp4\"></video></body></html>"});
        paste(base + "/s/v1");
        assertTrue(PhoneHost.waitFor(this::shown));
        assertEquals("视频(2)|图片|文案(1)|", tabs());
        assertEquals("海边日落|", texts(view(SonTextFragment.class, R.id.tvContent)));

        view(ChildVideoFragment.class, R.id.btnListB).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.dialog_link_info_rv);
        // Measuring and laying out by hand makes the RecyclerView bind its rows, since the dialog
        // is never drawn in Robolectric.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertTrue(texts(rows).startsWith("视频1：海边日落.mp4|MP4|"));
        assertTrue(texts(rows).contains("视频2：海边日落.mp4|"));
        list.dismiss();

        // Signs in user 9 and marks that user as VIP on the server, so the download button passes
        // the VIP check.
        SPUtils.getInstance().put("isLogin", "{\"name\":\"小明\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 9);
        server.setVip("9", "年度会员%%%2030-01-01");
        view(ChildVideoFragment.class, R.id.btnDown).performClick();
        // The download URL is the absolute form of the page's relative og:video, so this checks
        // the resolution too.
        String first = base + "/media/a.mp4";
        assertTrue(PhoneHost.waitFor(() -> {
            DownloadInfo info = DBDownloadHelper.getInstance().getDownloadInfoByUrl(first);
            return info != null && "complete".equals(info.getStatus());
        }));
        // Each further press is sniffed anew and reaches the VIP check, then says the task is done.
        LongSupplier checks = () -> server.requests().stream()
                .filter(r -> r.path.endsWith("vip/getvipinfo") && first.equals(r.params.get("url"))).count();
        for (int press = 2; press <= 6; press++) {
            view(ChildVideoFragment.class, R.id.btnDown).performClick();
            // Copied into an effectively final local so the lambda below can use the press number.
            long expected = press;
            assertTrue("press " + press, PhoneHost.waitFor(() -> checks.getAsLong() == expected));
        }
        // After the repeated presses the latest toast reports the finished task instead of
        // starting a new download.
        assertTrue(PhoneHost.waitFor(() -> "任务已下载完成，不用重新下载了哦~".equals(PhoneHost.latestToast())));
    }

    @Test
    public void imageLinkShowsGridCopiesTextAndDownloadsTicked() {
        // og:image and the JSON-LD list both name 1.jpg, the latter relatively; the expected
        // "图片(2)" shows the app resolves them and keeps 1.jpg once.
        pages.put("/p/n1", new String[]{"text/html", "<meta property=\"og:image\" content=\"" + base + "/img/1.jpg\">"
                + "<script type=\"application/ld+json\">{\"@type\":\"ImageObject\",\"image\":[\"../img/1.jpg\",\"../img/2.jpg\"],"
                + "\"description\":\"春天的花\"}</script>"});
        ClipboardManager clip = (ClipboardManager) water.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("share", "春天 " + base + "/s/n1"));
        // This button pastes the clipboard into the link field; the search key action then starts
        // parsing instead of the start button.
        view(WaterMarkFragment.class, R.id.waterPAndCTv).performClick();
        ((EditText) view(WaterMarkFragment.class, R.id.edName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(PhoneHost.waitFor(this::shown));
        assertEquals("视频|图片(2)|文案(1)|", tabs());
        // With no video found, the video page shows its download hint.
        assertEquals(View.VISIBLE, view(ChildVideoFragment.class, R.id.fgDownloadHintLin).getVisibility());

        view(SonTextFragment.class, R.id.btnCopy).performClick();
        assertEquals("春天的花", clip.getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView grid = (RecyclerView) view(SonPhotoFragment.class, R.id.recyclerImg);
        grid.measure(0, 0);
        // Lays out the grid so view holders exist for findViewHolderForAdapterPosition.
        grid.layout(0, 0, 1000, 2000);
        view(SonPhotoFragment.class, R.id.btnDownImg).performClick();
        // With nothing ticked the download is refused.
        assertEquals("暂无可选图片,无法下载", PhoneHost.latestToast());
        ((CheckBox) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.login_chk)).setChecked(true);
        view(SonPhotoFragment.class, R.id.btnDownImg).performClick();
        assertEquals("成功添加下载任务", PhoneHost.latestToast());
        // The download record is keyed by the image URL followed by "%%%".
        assertNotNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(base + "/img/2.jpg%%%"));
    }

    @Test
    public void emptyPageAndBlockedKuaishouPageFailThenSliderRetries() {
        // A page with no og tags, JSON-LD or media elements, so nothing can be parsed from it.
        pages.put("/p/empty", new String[]{"text/html", "<html><body>作品已删除</body></html>"});
        paste(base + "/s/empty");
        assertTrue(PhoneHost.waitFor(() -> View.VISIBLE == view(ChildVideoFragment.class, R.id.fgDownloadHintLin).getVisibility()));
        assertFalse(shown());
        // An ordinary host gets no verification browser when parsing fails.
        assertNull(shadowOf(water.requireActivity()).getNextStartedActivity());

        String link = base + "/kuaishou.com/f/k1";
        // From base/kuaishou.com/f/k1 the two ".." steps lead back to base, so the video resolves
        // to base/media/a.mp4.
        pages.put("/kuaishou.com/f/k1", new String[]{"text/html", "<meta property=\"og:video\" content=\"../../media/a.mp4\">"});
        paste(link);
        // The first request is answered 403, so parsing fails and the app opens a browser asking
        // for a desktop user agent.
        assertTrue(PhoneHost.waitFor(() -> "解析失败".equals(PhoneHost.latestToast())));
        assertTrue(shadowOf(water.requireActivity()).peekNextStartedActivity().getBooleanExtra("ua_pc", false));
        DetailActivity browser = PhoneHost.follow(water.requireActivity(), DetailActivity.class);
        assertEquals("滑动验证", ((TextView) browser.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals("an https page loads no http content", 1,
                ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.ac_brow_detail_wv)).getSettings().getMixedContentMode());
        CookieManager.getInstance().setCookie(link, "verified=1"); // what the verification page sets
        // The button closes the browser and reparses the link, now with the cookie, so the page is
        // served and one video is found.
        browser.findViewById(R.id.tvClick).performClick();
        assertTrue(browser.isFinishing());
        assertTrue(PhoneHost.waitFor(this::shown));
        assertEquals("视频(1)|图片|文案(1)|", tabs());
    }
}
