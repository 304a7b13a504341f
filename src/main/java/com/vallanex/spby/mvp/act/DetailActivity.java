/*
 * Opens the URL passed in the launching Intent in a Tencent WebView, set up with JavaScript, DOM
 * storage, cookies and private cache directories. startBrow packs the URL and a desktop flag into
 * the Intent. initEvent reads that flag into isPc before initWebView runs, because initWebView
 * uses isPc to choose a desktop user agent. Page progress from the chrome client resizes a
 * progress bar through its layout weight, and the page client cancels navigation to URLs that
 * BrowUtils.isInterceptUrl matches. In desktop mode an extra button closes the screen and posts a
 * load_data_url event on the default EventBus.
 */
package com.vallanex.spby.mvp.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.model.WebViewProgressUpdateEvent;
import com.vallanex.sniffings.utils.BrowUtils;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 浏览网页
 */
public class DetailActivity extends BaseActivity {


    /**
     * Progress bar resized by onWebViewProgressUpdateEvent and hidden once a page reaches 100.
     */
    View progressView;

    /**
     * Set from the ua_pc extra in initEvent and read in initWebView, so it must be assigned before
     * initWebView runs.
     */
    boolean isPc = false;


    /**
     * Button shown only when isPc is true.
     */
    TextView tvClick;

    @Override
    public void initEvent() {
        final TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("浏览网页");
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        WebView wv = findViewById(R.id.ac_brow_detail_wv);
        progressView = findViewById(R.id.webViewProgressVIew);
        tvClick = findViewById(R.id.tvClick);
        isPc = getIntent().getBooleanExtra("ua_pc", false);
        if (isPc) {
            titleTv.setText("滑动验证");
            tvClick.setVisibility(View.VISIBLE);
            // Finishes first and then posts, so any load_data_url subscriber reacts while this
            // screen is already closing.
            tvClick.setOnClickListener(v -> {
                finish();
                VmMessageEvent vmMessageEvent = new VmMessageEvent();
                vmMessageEvent.setMessage("load_data_url");
                EventBus.getDefault().post(vmMessageEvent);
            });
        }
        initWebView(wv);
    }

    /**
     * Called on each progress change from the chrome client below, with progress expected in the
     * range 0..100.
     */
    public void onWebViewProgressUpdateEvent(WebViewProgressUpdateEvent event) {
        int progress = event.getProgress();
        if (progress == 100) {
            progressView.setVisibility(View.INVISIBLE);
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
        // Weight is progress/(100 - progress), so 30 gives 30/70 ≈ 0.43 and 75 gives 3. At 100 or
        // above, the divisor is zero or negative, so a large fixed weight is used instead. At
        // exactly 100 the bar is hidden anyway.
        float weight = (100 - progress) > 0 ? (float) progress / (100 - progress) : 999999;
        // A width of 0 plus a weight means the width comes from the weight within a LinearLayout
        // parent, recomputed on every update.
        progressView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
    }

    private void initWebView(WebView wv) {
        // Drops cached content, including disk files, so each opening starts without earlier
        // cache.
        wv.clearCache(true);
        wv.getSettings().setAppCacheEnabled(true);
        // webView 与 js交互
        WebSettings webSettings = wv.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Stored flag read once here; it decides zoom support further down.
        boolean openPcWeb = SPUtils.getData("OPEN_PC_WEB", false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wv.requestFocus();
        CookieManager.getInstance().setAcceptCookie(true);
        if (isPc) {
            // Desktop Chrome user agent used only in isPc mode, so sites serve their desktop
            // pages.
            String userAgentStr = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.9999.999 Safari/537.36";
            webSettings.setUserAgentString(userAgentStr);
        }


        webSettings.setAllowFileAccess(true);
        // 设置布局算法
        // 并不会让所有网页放大
        // 这个属性可以在当网页宽度大于屏幕宽度时 缩小网页宽度以适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //设置浏览器不打开多窗口模式
        webSettings.setSupportMultipleWindows(false);
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        //启用地图定位
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置缓存、数据库和定位数据库路径
        webSettings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        // Network images load together with the page.
        webSettings.setBlockNetworkImage(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page loads no http resources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 缩放操作
        webSettings.setBuiltInZoomControls(openPcWeb); // 设置显示缩放按钮
        // Zoom follows OPEN_PC_WEB. The built-in zoom call just above replaces the earlier true
        // setting, so with the flag off, both built-in controls and zoom support are disabled.
        webSettings.setSupportZoom(openPcWeb);
        // The constructor ignores its view argument.
        wv.setWebViewClient(new MainXWalkResourceClient(wv));
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Feeds progress straight into the resize method rather than through the event
                // bus.
                onWebViewProgressUpdateEvent(new WebViewProgressUpdateEvent(newProgress));
            }

        });
        // startBrow always sets this extra, though the value it carries can be null.
        String url = getIntent().getStringExtra("open_url");

        wv.loadUrl(url);
    }


    /**
     * Page client that logs each resource request and cancels navigation to URLs BrowUtils marks
     * for interception.
     */
    class MainXWalkResourceClient extends WebViewClient {

        public MainXWalkResourceClient(WebView view) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true cancels the navigation, so a matched link never loads. Null URLs and
            // all other links fall through to the default handling.
            if (url != null) {
                Log.e("open_url_1", url);
                if (BrowUtils.isInterceptUrl(url)) {
                    // 拦截的链接不加载
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // This request-based overload runs no BrowUtils check and always defers to the
            // default.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

            // Logs every resource URL, then lets the default loading proceed unchanged.
            LogUtils.d("lixh", url);


            return super.shouldInterceptRequest(webView, url);
        }
    }

    /**
     * Returns without starting anything when ObjectUtils reports the context as empty, which
     * includes null.
     */
    public static void startBrow(Context context, String url, boolean ua_pc) {
        if (ObjectUtils.isEmpty(context))
            return;
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("open_url", url);
        intent.putExtra("ua_pc", ua_pc);
        context.startActivity(intent);
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_etail;
    }
}
