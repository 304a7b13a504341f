/*
 * Loads a page in one shared WebView and returns a media URL that its requests lead to.
 * getVideoUrl installs a client whose request hook queues URLs passing VideoFormatUtil.isVideoUrl.
 * When the page finishes, pool threads take those URLs, and checkUrl probes each with a HEAD
 * request and VideoFormatUtil.detectVideoFormat. A match releases the waiting caller through a
 * latch, which a 15-second timer also releases. init must run before anything else, since it
 * creates the WebView and the pool.
 */
package com.vallanex.sniffing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.vallanex.sniffings.model.VideoFormat;
import com.vallanex.sniffings.model.VideoInfo;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.utils.HttpRequestUtil;
import com.vallanex.sniffings.utils.M3U8Util;
import com.vallanex.sniffings.utils.UUIDUtil;

public class WebHelper {
    /**
     * Set by init and read by initWv for the database path, so init assigns it before calling
     * initWv.
     */
    private static Context mContext;
    private static WebView mWv;

    /**
     * An eagerly created singleton whose fields stay null until init runs.
     */
    private static WebHelper helper = new WebHelper();

    private ThreadPoolExecutor superThreadPool;

    public static WebHelper getInstance(){ return helper; };

    public void init(Context context) {
        mContext = context;
        mWv = new WebView(context);
        // With a SynchronousQueue nothing waits in line: each task runs on an idle thread or a new
        // one. Threads beyond the 10 core ones end after 30 s idle, and the maximum puts no
        // practical cap on their number.
        superThreadPool = new ThreadPoolExecutor(10, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue());
        initWv(mWv);
    }


    private WebHelper(){}

    @SuppressLint("SetJavaScriptEnabled")
    public void initWv(WebView wv) {
        wv.clearCache(true);
        // setAppCacheEnabled is called again below with false, and that later call is the setting
        // in effect.
        wv.getSettings().setAppCacheEnabled(true);
        wv.requestFocus();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // getDir creates the directory if needed in the app's private storage, so the WebView
        // database is kept there.
        String appCachePath = mContext.getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(appCachePath);
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Blocks the caller for up to 15 seconds and returns null when nothing is detected in time.
     * The WebView work is posted to the UI thread, so calling this from the UI thread holds up the
     * page callbacks until the wait ends.
     */
    public String getVideoUrl(String url, Activity activity){
        // A one-element array lets the anonymous callback store the result; the latch makes that
        // write visible to this thread after await.
        String[] result = new String[1];
        LinkedBlockingQueue<String> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWv.setWebViewClient(new WebViewClient() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        // Runs for each request the page makes. URLs are only recorded here, and
                        // the request proceeds unchanged.
                        if (VideoFormatUtil.isVideoUrl(url)) detectedTaskUrlQueue.add(url);
                        return super.shouldInterceptRequest(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Each of the ten tasks takes one URL, waiting in poll() up to the caller's
                        // 15 s. Every later onPageFinished starts ten more.
                        for (int i = 0; i < 10; i++) {
                            superThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String taskUrl = detectedTaskUrlQueue.poll(15, TimeUnit.SECONDS);
                                        if (taskUrl == null) {
                                            return;
                                        }
                                        checkUrl(taskUrl, new VideoSniffer.IDetectedDataCallBack() {
                                            @Override
                                            public void detectedResult(VideoInfo videoInfo) {
                                                // Several tasks can match and each writes here, so
                                                // the caller gets whichever value was stored last
                                                // before it reads. Extra countDown calls do nothing
                                                // once the count reaches zero.
                                                result[0] = videoInfo.getUrl();
                                                latch.countDown();
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
                mWv.loadUrl(url);
            }
        });

        // Give up waiting after 15 seconds
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                latch.countDown();
            }
        }).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        detectedTaskUrlQueue.clear();
        return result[0];
    }

    /**
     * Sends a HEAD request with url as its own referer. callBack runs on the calling thread only
     * when a format is found, an m3u8 playlist has a positive duration, and nothing throws; every
     * other outcome returns silently.
     */
    public void checkUrl(String url, VideoSniffer.IDetectedDataCallBack callBack) {
        try {
            HttpRequestUtil.HeadRequestResponse response = HttpRequestUtil.performHeadRequest(url, url);
            String realUrl = response.getRealUrl();
            Map<String, List<String>> headerMap = response.getHeaderMap();
            boolean hasContentType = headerMap.containsKey("Content-Type");
            // This is the toString of the header list, e.g. "[application/vnd.apple.mpegurl]",
            // which detectVideoFormat matches by substring.
            String contentType = hasContentType ? headerMap.get("Content-Type").toString() : "";
            if (headerMap == null || !hasContentType) {
                Log.d("WorkerThread", "fail 未找到Content-Type:" + JSON.toJSONString(headerMap) + " taskUrl=" + realUrl);
                return;
            }
            Log.d("WorkerThread", "Content-Type:" + contentType + " taskUrl=" + realUrl);
            VideoFormat videoFormat = VideoFormatUtil.detectVideoFormat(realUrl, contentType);
            if (videoFormat == null) {
                return;
            }
            VideoInfo videoInfo = new VideoInfo();
            if ("m3u8".equals(videoFormat.getName())) {
                double m3u8Duration = M3U8Util.figureM3U8Duration(realUrl, url);
                if (m3u8Duration <= 0) {
                    Log.d("WorkerThread", "fail not m3u8 taskUrl=" + realUrl);
                    return;
                }
                videoInfo.setDuration(m3u8Duration);
            } else {
                long length = 0;
                Log.d("WorkerThread",JSON.toJSONString(headerMap));
                // Only the first Content-Length value is used; a missing or non-numeric value
                // leaves the size at 0.
                if (headerMap.containsKey("Content-Length") && headerMap.get("Content-Length").size() > 0) {
                    try {
                        length = Long.parseLong(headerMap.get("Content-Length").get(0));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.d("WorkerThread", "NumberFormatException", e);
                    }
                }
                videoInfo.setSize(length);
            }
            videoInfo.setUrl(realUrl);
            videoInfo.setFileName(UUIDUtil.genUUID());
            videoInfo.setVideoFormat(videoFormat);
            callBack.detectedResult(videoInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
