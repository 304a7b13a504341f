/*
 * Finds a media URL in a web page by loading it in one shared WebView. getVideoUrl loads the page
 * on the UI thread and queues intercepted requests that pass VideoFormatUtil.isVideoUrl. Once the
 * page finishes, pool workers probe the queued URLs with checkUrl, and the first detection or a
 * 15-second timer releases the waiting caller. init must run first, as it sets the context,
 * WebView and pool the other methods use.
 */
package com.vallanex.sniffings.utils;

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

public class WebHelper {
    private static Context mContext;

    //用于嗅探的WebView
    private static WebView mWv;

    /**
     * Eager singleton behind a private constructor; its fields stay null until init is called.
     */
    private static WebHelper helper = new WebHelper();
    private ThreadPoolExecutor superThreadPool;

    public static WebHelper getInstance() {
        return helper;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Assigned before initWv runs, because initWv reads mContext for the database path.
        mContext = context;
        mWv = new WebView(context);
        // Core 10, unbounded maximum, and a SynchronousQueue: each execute hands the task straight
        // to a thread, creating one when none is idle, and threads beyond ten end after 30 s idle.
        superThreadPool=new ThreadPoolExecutor(10, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        initWv(mWv);
    }

    private WebHelper() {
    }

    /**
     * Clears the cache including disk files, and enables JavaScript, script-opened windows, DOM
     * storage, databases, images and cookies on the given WebView.
     */
    public void initWv(WebView mWv) {
        //清除Webview的缓存
        mWv.clearCache(true);
        // 启用 Web 内容的 Web 应用缓存
        mWv.getSettings().setAppCacheEnabled(true);
        // 获取焦点
        mWv.requestFocus();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebSettings webSettings = mWv.getSettings();
        // 设置是否开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 是否支持 javascript 打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载图像
        webSettings.setBlockNetworkImage(false);
        // 是否使用 dom 储存
        webSettings.setDomStorageEnabled(true);
        // 设置是否使用应用缓存机制
        webSettings.setAppCacheEnabled(false);
        //设置使用 Database 数据库
        webSettings.setDatabaseEnabled(true);
        // 设置模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 应用缓存大小
        webSettings.setAppCacheMaxSize(8*1024*1024);
        webSettings.setDatabasePath(mContext.getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置插件生效
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * 通过loadUrl加载页面，拦截其中的请求并嗅探视频地址，最多等待15秒。
     *
     * @param url 页面地址
     * @return 检测到的视频地址，未检测到时为null
     */
    public String getVideoUrl(String url, Activity activity) {
        // One-element array so the anonymous callbacks can store the result; the latch has count
        // 1, so whichever comes first, a detection or the timer, releases the caller, and later
        // countDown calls have no effect.
        final String[] result = new String[1];
        final LinkedBlockingQueue<String> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
        final CountDownLatch latch = new CountDownLatch(1);
        // The caller must not be the UI thread: it blocks on the latch below while onPageFinished
        // needs the UI thread, so only the timer would release it and null would be returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call installs a fresh client bound to its own queue, result and latch,
                // replacing the previous call's client on the shared WebView.
                mWv.setWebViewClient(new WebViewClient() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        // Runs for each sub-request of the page; only URLs that pass the asset
                        // filter are queued, and the request itself proceeds normally through
                        // super.
                        if (VideoFormatUtil.isVideoUrl(url)) {
                            detectedTaskUrlQueue.add(url);
                        }
                        return super.shouldInterceptRequest(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Each of the ten tasks checks one queued URL. poll waits for a later
                        // request as long as the caller does (15 s), then the task ends.
                        for (int i = 0; i < 10; i++) {
                            superThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String taskUrl = detectedTaskUrlQueue.poll(15, TimeUnit.SECONDS);
                                        if (taskUrl == null) {
                                            return;
                                        }
                                        // The callback fires only when checkUrl recognises a
                                        // format; on any failure this task simply ends.
                                        checkUrl(taskUrl, new VideoSniffer.IDetectedDataCallBack() {
                                            @Override
                                            public void detectedResult(VideoInfo info) {
                                                result[0] = info.getUrl();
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
        // Timeout: after 15 s this thread counts the latch down, so getVideoUrl returns within
        // about 15 s even when nothing is found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                latch.countDown(); // 超时后释放等待
            }
        }).start();
        try {
            latch.await(); // 阻塞当前线程，等待检测结果或超时
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Drops URLs no worker took; workers still polling get nothing more and end when their 15
        // s poll expires.
        detectedTaskUrlQueue.clear();
        return result[0];
    }

    /**
     * Probes one candidate: reads its response headers, classifies it with detectVideoFormat, and
     * fills a VideoInfo for the callback; every failure, including thrown exceptions, returns
     * without calling it.
     */
    public void checkUrl(String taskUrl, VideoSniffer.IDetectedDataCallBack iDetectedDataCallBack) {
        try {
            HttpRequestUtil.HeadRequestResponse response = HttpRequestUtil.performHeadRequest(taskUrl,taskUrl);
            String url = response.getRealUrl();
            Map<String, List<String>> headerMap = response.getHeaderMap();
            boolean containsKey = headerMap.containsKey("Content-Type");
            if (headerMap == null || !containsKey) {
                Log.d("WorkerThread","fail 未找到Content-Type:" + JSON.toJSONString(headerMap) + " taskUrl=" + url);
                return;
            }
            // The lookup uses the exact key "Content-Type"; toString of the value list gives text
            // like "[video/mp4]", which detectVideoFormat still matches by substring.
            String mime = headerMap.get("Content-Type").toString();
            Log.d("WorkerThread","Content-Type:" + mime + " taskUrl=" + url);
            // Classifies by the URL from the response rather than taskUrl.
            VideoFormat format = VideoFormatUtil.detectVideoFormat(url, mime);
            if (format == null) {
                return;
            }
            VideoInfo info = new VideoInfo();
            // 如果是m3u8文件，则解析时长
            if ("m3u8".equals(format.getName())) {
                // 时长判断
                double duration = M3U8Util.figureM3U8Duration(url, taskUrl);
                // An m3u8 guess, including any application/octet-stream response, is kept only
                // when M3U8Util reports a positive duration.
                if (duration <= 0.0d) {
                    Log.d("WorkerThread","fail not m3u8 taskUrl=" + url);
                    return;
                }
                info.setDuration(duration);
            } else {
                long length = 0;
                Log.d("WorkerThread",JSON.toJSONString(headerMap));
                // Takes the first Content-Length value; when it is absent or not a number, the
                // size stays 0.
                if (headerMap.containsKey("Content-Length") && headerMap.get("Content-Length").size() > 0) {
                    try{
                        length = Long.parseLong(headerMap.get("Content-Length").get(0));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Log.d("WorkerThread","NumberFormatException",e);
                    }
                }
                // 非m3u8文件不保存分片、时长
                info.setSize(length);
            }
            info.setUrl(url);
            info.setFileName(UUIDUtil.genUUID());
            info.setVideoFormat(format);
            iDetectedDataCallBack.detectedResult(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
