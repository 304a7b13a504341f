/*
 * Shows a web page in an in-app browser screen, loading the "open_url" extra into a WebView that
 * initWebView configures. Callers open it through startBrow, which packs the address and an
 * "ua_pc" flag. When that flag is set, the page loads with a desktop user agent, the title
 * changes, and an extra button closes the screen and posts a "load_data_url" event on EventBus.
 * Load progress flows from the WebChromeClient into onWebViewProgressUpdateEvent, which resizes a
 * progress bar by layout weight. Link navigation passes through MainXWalkResourceClient, which can
 * stop a URL before it loads.
 */
package com.vallanex.spby.mvp.activity;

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
import com.vallanex.sniffings.model.WebViewProgressUpdateEvent;
import com.vallanex.sniffings.utils.BrowUtils;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.engine.bean.VmMessageEvent;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class BrowDetailAct extends BaseActivity {

    /**
     * Progress bar sized through its LinearLayout weight; it is hidden once loading reaches 100.
     */
    View webViewProgressVIew;
    TextView tvClick;
    /**
     * Copied from the "ua_pc" extra in initEvent before initWebView runs, because initWebView
     * reads it to pick the user agent.
     */
    boolean isPc = false;

    @Override
    public int getRootViewId() {
        return R.layout.ac_etail;
    }

    @Override
    public void initEvent() {

        TextView title_name_tv = findViewById(R.id.title_name_tv);
        title_name_tv.setText("浏览网页");

        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        WebView ac_brow_detail_wv = findViewById(R.id.ac_brow_detail_wv);
        webViewProgressVIew = findViewById(R.id.webViewProgressVIew);
        tvClick = findViewById(R.id.tvClick);

        // Must be set before the initWebView call below, which reads isPc.
        isPc = getIntent().getBooleanExtra("ua_pc", false);
        if (isPc) {
            title_name_tv.setText("滑动验证");
            tvClick.setVisibility(View.VISIBLE);
            // Closes this screen first, then posts the event so another listener can react to the
            // finished verification.
            tvClick.setOnClickListener(v -> {
                finish();
                VmMessageEvent event = new VmMessageEvent();
                event.setMessage("load_data_url");
                EventBus.getDefault().post(event);
            });
        }

        initWebView(ac_brow_detail_wv);


    }

    /**
     * Called directly from onProgressChanged with values from 0 to 100, not delivered through
     * EventBus here.
     */
    public void onWebViewProgressUpdateEvent(WebViewProgressUpdateEvent event) {
        int progress = event.getProgress();
        if (progress == 100) {
            webViewProgressVIew.setVisibility(View.INVISIBLE);
        } else {
            webViewProgressVIew.setVisibility(View.VISIBLE);
        }
        // The weight is progress divided by what is left: at 40 it is 40/60 ≈ 0.667, and at 75 it
        // is 3.0. At 100 nothing is left, so a large fixed weight is used to avoid dividing by
        // zero.
        int remaining = 100 - progress;
        float weight = remaining > 0 ? ((float) progress) / remaining : 999999.0F;
        webViewProgressVIew.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
    }

    private void initWebView(WebView ac_brow_detail_wv) {

        // Clears the WebView cache, disk files included, on every setup, so each visit starts
        // without cached pages.
        ac_brow_detail_wv.clearCache(true);
        ac_brow_detail_wv.getSettings().setAppCacheEnabled(true);

        WebSettings settings = ac_brow_detail_wv.getSettings();

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Stored preference with a default of false; further down it only drives the zoom
        // settings.
        boolean open_pc_web = SPUtils.getData("OPEN_PC_WEB", false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);////支持是否可以通过JavaScript打开新窗口
        ac_brow_detail_wv.requestFocus();
        CookieManager.getInstance().setAcceptCookie(true);

        // Only the verification mode swaps in a desktop browser user agent; otherwise the WebView
        // default is kept.
        if (isPc) {
            //使用电脑版 UA
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36");
        }

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks mixed http content on https pages; the call only exists from Lollipop on.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // These calls run after the earlier built-in zoom setting and replace it. With the stored
        // flag false, zoom controls and manual zoom are both off.
        settings.setBuiltInZoomControls(open_pc_web);//是否可缩放
        settings.setSupportZoom(open_pc_web);//是否可手动缩放
        ac_brow_detail_wv.setWebViewClient(new MainXWalkResourceClient(ac_brow_detail_wv));
        ac_brow_detail_wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress tick is wrapped in an event object and handled on the spot to
                // update the bar.
                onWebViewProgressUpdateEvent(new WebViewProgressUpdateEvent(newProgress));
            }
        });

        // A missing "open_url" extra gives null here.
        ac_brow_detail_wv.loadUrl(getIntent().getStringExtra("open_url"));

    }

    /**
     * Navigation hook for this WebView; the view passed to the constructor is not kept.
     */
    class MainXWalkResourceClient extends WebViewClient {

        public MainXWalkResourceClient(WebView view) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (url != null) {
                Log.e("open_url_1", url);
                // Returning true tells the WebView the navigation is handled, so a URL matched by
                // BrowUtils is never loaded. Other URLs, and null ones, fall through to the
                // default behavior.
                if (BrowUtils.isInterceptUrl(url)) {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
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
            // Logs every resource request but still returns the default response, so loading
            // itself is unchanged.
            LogUtils.d("lixh", url);
            return super.shouldInterceptRequest(webView, url);
        }
    }

    /**
     * Returns without starting anything when the context is empty.
     */
    public static void startBrow(Context context, String playUrl,boolean isPc) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        Intent intent = new Intent(context, BrowDetailAct.class);
        intent.putExtra("open_url", playUrl);
        intent.putExtra("ua_pc", isPc);
        context.startActivity(intent);
    }
}
