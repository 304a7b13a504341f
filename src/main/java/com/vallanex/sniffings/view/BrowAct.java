/*
 * Keeps the browser's windows as fragments that are hidden and shown. mFgList holds them in the
 * order they were opened, and mShowFg is the visible one. Windows are opened, switched and closed
 * through EventBus messages that carry positions into that list. Each window also has a database
 * row, which is added or deleted with it. Every change ends in refreshBar, so the title, progress
 * and counts follow the shown window.
 */
package com.vallanex.sniffings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.BrowWindowInfo;
import com.vallanex.sniffings.db.DBBrowserStarHelper;
import com.vallanex.sniffings.db.DBHistoryHelper;
import com.vallanex.sniffings.db.DbWindowHelper;
import com.vallanex.sniffings.db.PopHelper;
import com.vallanex.sniffings.model.BrowserStarInfo;
import com.vallanex.sniffings.model.MessageEvent;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.DialogUtils;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.view.dialog.BrowHintDialog;
import com.vallanex.sniffings.view.dialog.CommonDialog;
import com.vallanex.sniffings.view.dialog.ItemSelectDialog;
import com.vallanex.sniffings.view.dialog.LinkInfoDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The sniffing browser. Its windows are BrowFg fragments, one per BrowWindowInfo row (in the same
 * order); the bar under them goes back and forward, lists the windows (PopHelper), opens the menu
 * of bookmarks and history, and shows the videos found on the page in LinkInfoDialog, whose
 * download requests come back here as the "on_event_download" event.
 */
public class BrowAct extends AppCompatActivity {

    /** The window shown. */
    public BrowFg mShowFg;
    /**
     * A window's index in this list is the position that "cut" and "delete" messages refer to.
     */
    private final List<BrowFg> mFgList = new ArrayList<>();
    private TextView mTitleTv, mWindowTv, mVideoTv;
    private ProgressBar mProgressBar;
    private LinkInfoDialog mLinkInfoDialog;
    /**
     * The window whose videos the open LinkInfoDialog lists. It stays set after the user switches
     * windows, so updates keep going to the dialog's own page.
     */
    private BrowFg mDialogFg;

    public static void startBrow(Context context, String url) {
        Intent intent = new Intent(context, BrowAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_brow);
        mTitleTv = findViewById(R.id.ac_brow_title_tv);
        mWindowTv = findViewById(R.id.ac_brow_window_tv);
        mVideoTv = findViewById(R.id.ac_brow_video_tv);
        mProgressBar = findViewById(R.id.ac_brow_pb);
        findViewById(R.id.ac_brow_close_iv).setOnClickListener(v -> finish());
        findViewById(R.id.ac_brow_refresh_tv).setOnClickListener(v -> mShowFg.getWebView().reload());
        findViewById(R.id.ac_brow_back_tv).setOnClickListener(v -> {
            if (mShowFg.getWebView().canGoBack()) {
                mShowFg.getWebView().goBack();
            }
        });
        findViewById(R.id.ac_brow_forward_tv).setOnClickListener(v -> {
            if (mShowFg.getWebView().canGoForward()) {
                mShowFg.getWebView().goForward();
            }
        });
        mWindowTv.setOnClickListener(v -> PopHelper.getInstance().showSelectStylePop(this, R.id.ac_brow_bottom_lin));
        findViewById(R.id.ac_brow_menu_tv).setOnClickListener(v -> showMenu());
        mVideoTv.setOnClickListener(v -> showVideos());
        // Registered here and unregistered in onDestroy, so window messages reach only a live
        // activity.
        EventBus.getDefault().register(this);
        // A browser starts with its own windows only.
        DbWindowHelper.getInstance().deleteData();
        // The first window opens the address the intent brought; startBrow puts it under "url".
        addWindow(getIntent().getStringExtra("url"));
    }

    private void addWindow(String url) {
        BrowWindowInfo info = new BrowWindowInfo();
        info.setTitle(url);
        info.setUrl(url);
        // The row is stored before the fragment is made, and the fragment is given the id read
        // from info afterwards.
        DbWindowHelper.getInstance().addDataOrUpdate(info);
        BrowFg fg = BrowFg.newInstance(info.getId(), url);
        mFgList.add(fg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.ac_brow_fl, fg);
        if (mShowFg != null) {
            transaction.hide(mShowFg);
        }
        // commitNow applies the add and the hide at once, so the fragment exists before it becomes
        // mShowFg and the bar is refreshed.
        transaction.commitNow();
        mShowFg = fg;
        refreshBar();
    }

    private void showWindow(BrowFg fg) {
        if (fg != mShowFg) {
            // Hiding rather than removing keeps each window's page and history alive while another
            // window is shown.
            getSupportFragmentManager().beginTransaction().hide(mShowFg).show(fg).commitNow();
            mShowFg = fg;
        }
        refreshBar();
    }

    private void closeWindow(int position, int dbId) {
        DbWindowHelper.getInstance().deleteDataById(dbId);
        // The list entry and its database row go together, so positions in later messages still
        // match the list.
        BrowFg fg = mFgList.remove(position);
        getSupportFragmentManager().beginTransaction().remove(fg).commitNow();
        // Closing the last window closes the browser. Closing the shown window shows the last one
        // in the list, which is the most recently opened of those left.
        if (mFgList.isEmpty()) {
            finish();
        } else if (fg == mShowFg) {
            mShowFg = mFgList.get(mFgList.size() - 1);
            getSupportFragmentManager().beginTransaction().show(mShowFg).commitNow();
            refreshBar();
        } else {
            refreshBar();
        }
    }

    /** The windows' events: "add" (an address), "cut" (a position), "delete" ("position%%%id") and "on_event_download". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "add":
                addWindow((String) event.getObj());
                break;
            case "cut":
                showWindow(mFgList.get((Integer) event.getObj()));
                break;
            case "delete":
                // The text "2%%%17" closes the window at position 2 whose row id is 17.
                String[] split = ((String) event.getObj()).split("%%%");
                closeWindow(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                break;
            case "on_event_download":
                // Download requests from LinkInfoDialog become tasks of the shared download
                // manager.
                DownloadInit.downloadManager.addTask(this, (VideoInfo) event.getObj());
                break;
            default:
                break;
        }
    }

    /** A window's page, progress or found videos changed. */
    void onWindowChanged(BrowFg fg) {
        if (fg == mShowFg) {
            refreshBar();
        }
        // Only the dialog opened for this window is refreshed, with a copy of its video list and
        // its images.
        if (fg == mDialogFg && mLinkInfoDialog.isShowing()) {
            List<VideoInfo> videos = new ArrayList<>(fg.getVideoList());
            mLinkInfoDialog.reload(videos);
            mLinkInfoDialog.reload(videos, fg.getImageList());
        }
    }

    private void refreshBar() {
        mTitleTv.setText(mShowFg.getTitle());
        mProgressBar.setProgress(mShowFg.getProgress());
        // The bar shows how many windows are open and how many videos were found on the shown
        // page.
        mWindowTv.setText("窗口(" + mFgList.size() + ")");
        mVideoTv.setText("视频(" + mShowFg.getVideoList().size() + ")");
    }

    /**
     * The found videos; a loaded page without any gets the hint instead (with the page's images
     * to download, if it has some), a page still loading an empty list that fills as videos come.
     */
    private void showVideos() {
        // The hint needs both an empty list and a finished load. While the page is still loading,
        // the dialog opens empty and onWindowChanged fills it.
        if (mShowFg.getVideoList().isEmpty() && mShowFg.isLoaded()) {
            new BrowHintDialog(this, mShowFg.getImageList()).show();
            return;
        }
        mDialogFg = mShowFg;
        // The dialog gets a copy of the list, so later finds reach it only through reload.
        mLinkInfoDialog = new LinkInfoDialog(this, new ArrayList<>(mShowFg.getVideoList()), mShowFg.getImageList());
        mLinkInfoDialog.show();
    }

    private void showMenu() {
        List<String> items = Arrays.asList("收藏本页", "书签", "历史记录");
        new ItemSelectDialog(this, items, item -> {
            String url = mShowFg.getPageUrl();
            if ("收藏本页".equals(item)) {
                // The first menu item toggles the bookmark: an address not yet saved is added at
                // once, and a saved one is removed only after the user confirms.
                if (!DBBrowserStarHelper.getInstance().isStar(url)) {
                    DBBrowserStarHelper.getInstance().insertStar(mShowFg.getTitle(), url);
                    ToastUtil.showToast(this, "已加入书签");
                    return;
                }
                CommonDialog dialog = DialogUtils.getCommonDialog(this, true, false, "本页已在书签中，是否移出书签？",
                        "移出", "取消", () -> DBBrowserStarHelper.getInstance().delete(url), null);
                if (dialog != null) {
                    dialog.show();
                }
            } else if ("书签".equals(item)) {
                showPages(DBBrowserStarHelper.getInstance().getAllData(), "暂无书签");
            } else {
                showPages(DBHistoryHelper.getInstance().getAllData(), "暂无历史记录");
            }
        }).show();
    }

    /** Lists the pages by title; the one chosen opens in the shown window. */
    private void showPages(List<BrowserStarInfo> pages, String empty) {
        if (pages.isEmpty()) {
            ToastUtil.showToast(this, empty);
            return;
        }
        List<String> names = new ArrayList<>();
        for (BrowserStarInfo page : pages) {
            names.add(page.getWebsiteName());
        }
        // The chosen title is mapped back through indexOf, so when two pages share a title, the
        // first of them opens.
        new ItemSelectDialog(this, names, name -> mShowFg.getWebView().loadUrl(pages.get(names.indexOf(name)).getWebsiteUrl())).show();
    }

    @Override
    public void onBackPressed() {
        // Back walks the shown window's history first and leaves the browser only when that
        // history is empty.
        if (mShowFg.getWebView().canGoBack()) {
            mShowFg.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
