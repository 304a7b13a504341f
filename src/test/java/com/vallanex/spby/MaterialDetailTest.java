package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;
import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.HistActivity;
import com.vallanex.spby.mvp.act.ReportBackAct;
import com.vallanex.spby.mvp.act.UserLoginActivity;
import com.vallanex.spby.mvp.fit.HistoryAdapter;
import com.vallanex.spby.mvp.fragment.HomeFragment;
import com.vallanex.spby.mvp.fragment.HouseFragment;
import com.vallanex.spby.mvp.fragment.ItemFragment;
import com.vallanex.standin.StandInServer;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The material detail (key 16) opened from the 首页 feed: Xiaohongshu notes are read from pages
 * served here on loopback, as the note site would serve them.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialDetailTest {
    StandInServer server;
    HttpServer site;
    String note;

    @Before
    public void setUp() throws Exception {
        server = PhoneHost.startServer();
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + site.getAddress().getPort();
        note = base + "/explore/n7";
        String video = "http:\\u002F\\u002F127.0.0.1:" + site.getAddress().getPort() + "\\u002Fv\\u002F";
        site.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String page = path.equals("/explore/n7")
                    ? "<html><script>window.__INITIAL_STATE__={\"note\":{\"video\":{\"media\":{\"stream\":{\"h264\":[{\"masterUrl\":\""
                    + video + "master.mp4\",\"backupUrls\":[\"" + video + "backup.mp4\"]}]}}}}}</script></html>"
                    : path.equals("/explore/n8") ? "<html><div>当前笔记不存在</div></html>"
                    : path.startsWith("/v/") ? "not a video" : null;
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        site.start();
        String notes = "[{\"itemurl\":\"" + note + "\",\"rtype\":2,\"imgurl\":\"\",\"title\":\"雪山日出\",\"id\":7,\"remark\":\"\"},"
                + "{\"itemurl\":\"" + base + "/explore/n8\",\"rtype\":2,\"imgurl\":\"\",\"title\":\"已删除\",\"id\":8,\"remark\":\"\"}]";
        server.route("/videoserver/redbook/getNewList", (params, common) -> StandInServer.envelope(202, notes, "ok"));
    }

    @After
    public void tearDown() {
        site.stop(0);
        server.stop();
    }

    /** Opens the feed's row as the user taps it. */
    static BearingActivity open(int row) {
        MainActivity main = MaterialTest.start();
        HomeFragment home = MaterialTest.fragment(main.getSupportFragmentManager(), HomeFragment.class);
        RecyclerView rows = MaterialTest.list(MaterialTest.fragment(home.getChildFragmentManager(), ItemFragment.class)
                .getView().findViewById(R.id.rvTaskList), 2);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return PhoneHost.follow(main, BearingActivity.class);
    }

    static String playing(BearingActivity detail) {
        Player player = ((PlayerView) detail.findViewById(R.id.player1)).getPlayer();
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    @Test
    public void notePlaysIsSavedAndDownloadAsksNonVipToLogIn() {
        BearingActivity detail = open(0);
        String master = note.replace("/explore/n7", "/v/master.mp4");
        assertTrue(PhoneHost.waitFor(() -> master.equals(playing(detail))));
        assertTrue(PhoneHost.waitFor(() -> MaterialTest.sent(server, "/videoserver/redbook/update").size() == 1));
        StandInServer.Request update = MaterialTest.sent(server, "/videoserver/redbook/update").get(0);
        assertEquals(master, update.params.get("url"));
        assertEquals("7", update.params.get("id"));
        assertTrue("the player falls back to the page's backup address",
                PhoneHost.waitFor(() -> master.replace("master", "backup").equals(playing(detail))));
        assertEquals(1, LitePal.where("url = ? and resource = 2", note).find(CollectBean.class).size());

        detail.findViewById(R.id.collectLin).performClick();
        assertEquals("收藏成功", PhoneHost.latestToast());
        assertEquals(1, LitePal.where("url = ? and resource = 1", note).find(CollectBean.class).size());

        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated0");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        detail.findViewById(R.id.btnDown).performClick();
        assertTrue(PhoneHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(note, MaterialTest.sent(server, "/byzsserver/vip/getvipinfo").get(0).params.get("url"));
        assertNull(DBDownloadHelper.getInstance().getDownloadInfoByUrl(master.replace("master", "backup")));
    }

    @Test
    public void favouriteReopensAndPlaysRevisitUpdatesHistoryAndListFollowsTheDetail() {
        BearingActivity detail = open(0);
        assertTrue(PhoneHost.waitFor(() -> playing(detail) != null));
        long firstVisit = LitePal.where("url = ? and resource = 2", note).find(CollectBean.class).get(0).getTimestamp();
        detail.findViewById(R.id.collectLin).performClick();

        MainActivity main = MineTabTest.clickMine(null, R.id.tvCollect);
        ActivityController<HistActivity> turned = Robolectric.buildActivity(HistActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        turned.recreate(); // the user turns the phone: the tabs come back from their saved state
        HistActivity hist = turned.get();
        HouseFragment favourites = (HouseFragment) hist.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = MaterialTest.list(favourites.getView().findViewById(R.id.rvTaskList), 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BearingActivity again = PhoneHost.follow(hist, BearingActivity.class);
        assertTrue("the reopened favourite plays", PhoneHost.waitFor(() -> playing(again) != null));
        List<CollectBean> history = LitePal.where("url = ? and resource = 2", note).find(CollectBean.class);
        assertEquals(1, history.size());
        assertTrue("the revisit updates its history row", history.get(0).getTimestamp() > firstVisit);

        again.findViewById(R.id.collectLin).performClick();
        assertEquals("取消收藏", PhoneHost.latestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The 浏览历史 list shows each row's own clarity, also in rows reused while scrolling. */
    @Test
    public void historyRowsShowOnlyTheirOwnClarity() {
        for (int i = 0; i < 12; i++) {
            CollectBean visit = new CollectBean();
            visit.setName("笔记" + i);
            visit.setUrl(note + "?v=" + i);
            visit.setRemark(i % 2 == 0 ? "1080P" : "");
            visit.setTimestamp(i);
            visit.setResource(2);
            visit.save();
        }
        HistActivity hist = PhoneHost.follow(MineTabTest.clickMine(null, R.id.tvCollect), HistActivity.class);
        HouseFragment visits = (HouseFragment) hist.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = MaterialTest.list(visits.getView().findViewById(R.id.rvTaskList), 12);
        list.scrollBy(0, 100_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CollectBean shown = ((HistoryAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(row));
            assertEquals(shown.getName(), shown.getRemark(), ((TextView) row.findViewById(R.id.tvClarity)).getText().toString());
        }
    }

    @Test
    public void missingNoteIsReportedAndUserCanReportAnItem() {
        BearingActivity detail = open(1);
        assertTrue(PhoneHost.waitFor(() -> !MaterialTest.sent(server, "/videoserver/feedback/report").isEmpty()));
        assertEquals("视频加载失败，看看别的吧", PhoneHost.latestToast());
        StandInServer.Request gone = MaterialTest.sent(server, "/videoserver/feedback/report").get(0);
        assertTrue(gone.params.get("problem").startsWith("report_8_视频不存在--"));
        assertEquals(View.GONE, detail.findViewById(R.id.play_wb).getVisibility());

        detail.findViewById(R.id.reportTv).performClick();
        ReportBackAct report = PhoneHost.follow(detail, ReportBackAct.class);
        report.findViewById(R.id.report_commit_tv).performClick();
        assertEquals("请选择举报原因", PhoneHost.latestToast());
        ((RadioButton) report.findViewById(R.id.report_rb_play)).setChecked(true);
        report.findViewById(R.id.report_commit_tv).performClick();
        assertTrue(PhoneHost.waitFor(report::isFinishing));
        assertTrue(MaterialTest.sent(server, "/videoserver/feedback/report").get(1).params.get("problem")
                .startsWith("report_8_视频无法播放--"));
    }

    @Test
    public void bannerVideoPlaysAsItIs() {
        MainActivity main = MaterialTest.start();
        HomeFragment home = MaterialTest.fragment(main.getSupportFragmentManager(), HomeFragment.class);
        Banner<?, ?> banner = home.getView().findViewById(R.id.mainBanner);
        assertTrue(PhoneHost.waitFor(() -> banner.getAdapter() != null));
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        MaterialTest.list(pages, pages.getAdapter().getItemCount());
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        BearingActivity detail = PhoneHost.follow(main, BearingActivity.class);
        assertTrue(PhoneHost.waitFor(() -> (server.baseUrl() + "/media/banner1.mp4").equals(playing(detail))));
    }
}
