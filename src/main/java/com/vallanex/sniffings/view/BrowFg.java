package com.vallanex.sniffings.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vallanex.sniffings.db.BrowWindowInfo;
import com.vallanex.sniffings.db.DBHistoryHelper;
import com.vallanex.sniffings.db.DbWindowHelper;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BrowUtils;
import com.vallanex.sniffings.utils.VideoFormatUtil;
import com.vallanex.sniffings.utils.VideoSniffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One window of the browser (BrowAct): an X5 web view whose page requests go to the window's own
 * VideoSniffer; the videos it finds for the shown page are kept until the next page starts.
 */
public class BrowFg extends Fragment {
    /**
     * Sniffer results arrive off the main thread; they are posted here because the video list and
     * the views are only touched on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WebView mWebView;
    private VideoSniffer mSniffer;
    /**
     * Filled from the web view's request thread; the sniffer is given this queue.
     */
    private final LinkedBlockingQueue<DetectedVideoInfo> mQueue = new LinkedBlockingQueue<>();
    /** Addresses of the page's requests already queued (the engine asks for some more than once). */
    private final Set<String> mQueued = ConcurrentHashMap.newKeySet();
    private final List<VideoInfo> mVideoList = new ArrayList<>();
    /**
     * Volatile because the request thread reads the address and title to tag each queued request.
     */
    private volatile String mPageUrl;
    private volatile String mTitle;
    private int mProgress;
    private boolean mLoaded;

    public static BrowFg newInstance(int dbId, String url) {
        BrowFg fg = new BrowFg();
        Bundle args = new Bundle();
        args.putInt("dbId", dbId);
        args.putString("url", url);
        fg.setArguments(args);
        return fg;
    }

    /** The id of this window's BrowWindowInfo row. */
    public int getDbId() {
        return requireArguments().getInt("dbId");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPageUrl = requireArguments().getString("url");
        mTitle = mPageUrl;
        mSniffer = new VideoSniffer(mQueue, info -> MAIN.post(() -> {
            // A video of a page the window has since left is dropped.
            if (info.getSourcePageUrl().equals(mPageUrl)) {
                mVideoList.add(info);
                changed();
            }
        }));
        mSniffer.startSniffer();
        mWebView = new WebView(inflater.getContext());
        initWebView();
        mWebView.loadUrl(mPageUrl);
        return mWebView;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        // An https page may still load http videos, but no http scripts.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptCookie(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to apps are not loaded; the web view loads every other one itself.
                return BrowUtils.isInterceptUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
                mTitle = url;
                // Cleared so the new page's requests are queued again even where an address
                // repeats one of the last page's.
                mQueued.clear();
                mVideoList.clear();
                mSniffer.clearImg();
                // Until onPageFinished, showVideos treats an empty list as still loading.
                mLoaded = false;
                changed();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoaded = true;
                DBHistoryHelper.getInstance().addHistory(mTitle, url);
                // With no row for this window (null), only the history entry is written.
                BrowWindowInfo info = DbWindowHelper.getInstance().getDataById(getDbId());
                if (info != null) {
                    info.setTitle(mTitle);
                    info.setUrl(url);
                    DbWindowHelper.getInstance().addDataOrUpdate(info);
                }
                changed();
            }

            /** Called off the main thread for every request of the page. */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // add() returns false for an address already queued, so each address is queued
                // once per page.
                if (VideoFormatUtil.isCheckUrl(url) && mQueued.add(url)) {
                    // Tagged with the page and title of that moment, which the result check later
                    // compares against.
                    mQueue.add(new DetectedVideoInfo(url, mPageUrl, mTitle));
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                mProgress = progress;
                changed();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                changed();
            }
        });
    }

    private void changed() {
        // Changes are only reported to a BrowAct; with no activity attached, getActivity() is null
        // and the change is dropped.
        if (getActivity() instanceof BrowAct) {
            ((BrowAct) getActivity()).onWindowChanged(this);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public int getProgress() {
        return mProgress;
    }

    /** True once the shown page has finished loading. */
    public boolean isLoaded() {
        return mLoaded;
    }

    /** The videos found on the shown page (the window's own list). */
    public List<VideoInfo> getVideoList() {
        // The live list, cleared on each new page; BrowAct copies it before handing it to a
        // dialog.
        return mVideoList;
    }

    /** A copy of the images found on the shown page. */
    public ArrayList<String> getImageList() {
        return new ArrayList<>(mSniffer.getmImageList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sniffer and the web view end with the view; a new view makes both anew in
        // onCreateView.
        mSniffer.stopSniffer();
        mWebView.destroy();
    }
}
