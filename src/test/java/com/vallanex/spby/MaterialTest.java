/*
 * Robolectric tests that drive the 首页 tab from a cold start: the banner, the tool buttons, the
 * paged material feed and the search screen with its hot words, history and blocked keywords. Each
 * test starts a StandInServer in setUp and stops it in tearDown, and checks what the app asked for
 * by filtering that server's recorded requests with sent(). The static helpers carry the shared
 * steps: start to reach MainActivity, fragment and list to find and lay out views, and
 * scrollToEnd, pullAgain and pullOfflineThenOnline for paging. MaterialDetailTest calls these
 * helpers too.
 */
package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.engine.bean.MatterItem;
import com.vallanex.host.PhoneHost;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.RemoveVideoAct;
import com.vallanex.spby.mvp.act.SearchActivity;
import com.vallanex.spby.mvp.fit.HintAdapter;
import com.vallanex.spby.mvp.fragment.HomeFragment;
import com.vallanex.spby.mvp.fragment.ItemFragment;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.standin.StandInServer;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The 首页 tab from the app's start: banner, tool buttons, the material feed and the search. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {
    StandInServer server;

    @Before
    public void setUp() {
        server = PhoneHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app as a user does: launcher, consent, main window. */
    static MainActivity start() {
        Activity start = PhoneHost.launch().get();
        PhoneHost.acceptConsent();
        // peekNextStartedActivity leaves the queued intent in place, so follow can still read it
        // once the wait is over.
        assertTrue(PhoneHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        return PhoneHost.follow(start, MainActivity.class);
    }

    /**
     * Returns the first fragment of the requested type. A missing fragment throws AssertionError,
     * so the test fails like a broken assertion and not with a later NullPointerException.
     */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list once it holds count rows (laid out so that its rows can be clicked). */
    static RecyclerView list(RecyclerView list, int count) {
        // The wait ends only on an exact count. A list that loads more rows than expected still
        // fails, because the count never matches.
        assertTrue(PhoneHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        // Measures and lays the list out at a fixed 1080x600 so it binds view holders. Without
        // this, findViewHolderForAdapterPosition can return null. Only rows that fit in the 600 px
        // height get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list;
    }

    /** Scrolls the list to its end, as the user does to load the next page. */
    static void scrollToEnd(RecyclerView list) {
        // 100_000 px is far more than any list here holds, so this reaches the end whatever the
        // row count. idle then lets the main-thread work that the scroll queued run.
        list.scrollBy(0, 100_000);
        PhoneHost.idle();
    }

    static List<StandInServer.Request> sent(StandInServer server, String path) {
        // Matches the path exactly, so query strings or other endpoints never count. Callers index
        // the result (get(0), get(1)) by the order in which the server recorded the requests.
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns. A second call therefore sees the
        // following start, which the tool loop below relies on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsBannerToolsAndFeed() {
        MainActivity main = start();
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        assertEquals("the 首页 tab comes first", 0, main.getSupportFragmentManager().getFragments().indexOf(home));
        Banner<?, ?> banner = home.getView().findViewById(R.id.mainBanner);
        assertTrue(PhoneHost.waitFor(() -> banner.getAdapter() != null));
        assertEquals(3, banner.getRealCount());
        assertEquals(View.GONE, home.getView().findViewById(R.id.ivBanner).getVisibility());

        ItemFragment feed = fragment(home.getChildFragmentManager(), ItemFragment.class);
        // The first page holds 6 rows. One scroll to the end asks for page "2" and grows the list
        // to 8, so page 2 adds 2 rows.
        RecyclerView rows = list(feed.getView().findViewById(R.id.rvTaskList), 6);
        assertEquals("山", sent(server, "/videoserver/redbook/getNewList").get(0).params.get("searchContent"));
        scrollToEnd(rows);
        list(rows, 8);
        assertEquals("2", sent(server, "/videoserver/redbook/getNewList").get(1).params.get("page"));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(main, BearingActivity.class);
        assertEquals(16, detail.getIntExtra("key_fragment", 0));
        MatterItem item = (MatterItem) detail.getSerializableExtra("pojo");
        assertEquals("引擎5", item.getType());
        assertTrue(item.getTitle().contains("山"));
        scrollToEnd(rows);
        // The third request is the one answered with an empty page.
        assertTrue(PhoneHost.waitFor(() -> sent(server, "/videoserver/redbook/getNewList").size() == 3));
        // No view changes when the empty answer arrives, so the wait is on wall-clock time. Its
        // result is ignored: it only gives that answer one second to reach the main thread.
        long answered = System.currentTimeMillis() + 1000; // the empty answer reaches the main thread
        PhoneHost.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals("the empty third page leaves the feed", View.VISIBLE, feed.getView().findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(8, rows.getAdapter().getItemCount());
        // Runs with the feed at 8 rows, after the empty third page.
        pullOfflineThenOnline(main, rows, server);

        // Each pair is a button id and the key_fragment extra that its BearingActivity intent must
        // carry.
        int[][] tools = {{R.id.plan0, 21}, {R.id.plan2, 18}, {R.id.plan3, 35}};
        for (int[] tool : tools) {
            home.getView().findViewById(tool[0]).performClick();
            assertEquals(tool[1], next(main, BearingActivity.class).getIntExtra("key_fragment", 0));
        }
        // plan1 opens RemoveVideoAct, not BearingActivity, so it sits outside the loop.
        home.getView().findViewById(R.id.plan1).performClick();
        assertNotNull(PhoneHost.follow(main, RemoveVideoAct.class));
        home.getView().findViewById(R.id.goSearch).performClick();
        assertNotNull(PhoneHost.follow(main, SearchActivity.class));
    }

    @Test
    public void searchPagesResultsKeepsHistoryAndRefusesBlockedWords() {
        MainActivity main = start();
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.goSearch).performClick();
        SearchActivity search = PhoneHost.follow(main, SearchActivity.class);
        // Waiting for the 8 hot-word rows makes sure the screen has loaded before typing.
        list(search.findViewById(R.id.acSearchHintRv), 8);
        EditText box = search.findViewById(R.id.editSearch);

        // A blocked keyword only shows a toast. The check below proves that none of the recorded
        // requests ever carried it.
        box.setText("网络赌博");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PhoneHost.idle();
        assertEquals("该关键词暂无资源", PhoneHost.latestToast());

        box.setText("山");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list(search.findViewById(R.id.rvTaskList), 6);
        scrollToEnd(rows);
        list(rows, 8);
        scrollToEnd(rows);
        // Waits for any request with page "3", since the empty third page leaves the row count
        // unchanged.
        assertTrue(PhoneHost.waitFor(() -> sent(server, "/videoserver/redbook/getNewList").stream()
                .anyMatch(r -> "3".equals(r.params.get("page")))));
        assertEquals("the empty third page leaves the list", 8, rows.getAdapter().getItemCount());
        assertTrue(sent(server, "/videoserver/redbook/getNewList").stream().noneMatch(r -> r.params.get("searchContent").contains("赌博")));

        box.setText("山谷溪流 4K");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new search on the same list drops the 8 paged rows and shows 1 row.
        list(rows, 1);
        assertTrue("a keyword with a space reaches the server whole", sent(server, "/videoserver/redbook/getNewList").stream()
                .anyMatch(r -> "山谷溪流 4K".equals(r.params.get("searchContent"))));

        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.goSearch).performClick();
        SearchActivity second = PhoneHost.follow(main, SearchActivity.class);
        // History holds only the two searches that reached the server, newest first. The blocked
        // word is not among them.
        RecyclerView history = list(second.findViewById(R.id.historyRv), 2);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(List.of("山谷溪流 4K", "山"), ((HintAdapter) history.getAdapter()).getData());
    }

    /** Taps a hot word or history row as the user does: the row's text view carries the click. */
    static void tapWord(RecyclerView words, int position) {
        // Lays the list out at its current count so that the tapped position has a bound holder.
        list(words, words.getAdapter().getItemCount());
        words.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_search_tv).performClick();
    }

    /** Scrolls back a little and then to the end again, as the user does to retry a load. */
    static void pullAgain(RecyclerView list) {
        list.scrollBy(0, -50);
        scrollToEnd(list);
    }

    /** Pulls for more with the phone offline (a toast), then again once online: the next page is asked for. */
    static void pullOfflineThenOnline(Activity activity, RecyclerView rows, StandInServer server) {
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        // Keeps the current network info so it can be restored. A null active network stands for
        // offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pullAgain(rows);
        assertEquals("网络异常，请检查网络", PhoneHost.latestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Counting before the second pull lets the wait require exactly one new request.
        int before = sent(server, "/videoserver/redbook/getNewList").size();
        pullAgain(rows);
        assertTrue("back online, the next pull loads the next page",
                PhoneHost.waitFor(() -> sent(server, "/videoserver/redbook/getNewList").size() == before + 1));
    }

    @Test
    public void wordsAfterPagingStartAFreshListAndTheFooterAlwaysCloses() {
        MainActivity main = start();
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.goSearch).performClick();
        SearchActivity search = PhoneHost.follow(main, SearchActivity.class);
        RecyclerView hints = list(search.findViewById(R.id.acSearchHintRv), 8);
        EditText box = search.findViewById(R.id.editSearch);
        box.setText("山");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list(search.findViewById(R.id.rvTaskList), 6);
        // After a search the hot words still number 8, with none added twice.
        assertEquals("each hot word is shown once after a search", 8, hints.getAdapter().getItemCount());
        scrollToEnd(rows);
        list(rows, 8);

        // Uses the word's position in CommonUtils.getHotData. The tap starts a fresh list of 3
        // rows instead of adding to the 8.
        tapWord(hints, CommonUtils.getHotData().indexOf("海洋"));
        list(rows, 3);

        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.goSearch).performClick();
        SearchActivity again = PhoneHost.follow(main, SearchActivity.class);
        RecyclerView history = list(again.findViewById(R.id.historyRv), 1);
        box = again.findViewById(R.id.editSearch);
        box.setText("山");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows = list(again.findViewById(R.id.rvTaskList), 6);
        scrollToEnd(rows);
        list(rows, 8);
        // Tapping the history row brings the list back to a fresh first page of 6 rows.
        tapWord(history, 0);
        list(rows, 6);

        pullOfflineThenOnline(again, rows, server);
        // After the offline-then-online pull, the fresh list has grown to its second page.
        list(rows, 8);

        box.setText("网络赌博");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PhoneHost.idle();
        // Clearing toasts makes latestToast report only what the next pull shows.
        ShadowToast.reset();
        pullAgain(rows);
        assertEquals("该关键词暂无资源", PhoneHost.latestToast());
        ShadowToast.reset();
        // If the first refused load-more left its footer open, this second pull would not show the
        // toast again.
        pullAgain(rows);
        assertEquals("a refused load-more closes its footer", "该关键词暂无资源", PhoneHost.latestToast());
    }
}
