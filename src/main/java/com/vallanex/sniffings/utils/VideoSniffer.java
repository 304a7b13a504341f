/*
 * Turns candidate media URLs into VideoInfo results on five background threads. The caller owns
 * the queue and fills it with DetectedVideoInfo tasks. Each WorkerThread takes one, resolves
 * YouTube and Twitter pages through youtube-dl, sends a HEAD request and names the format with
 * VideoFormatUtil. It then measures an m3u8 playlist's duration or reads Content-Length, filters
 * by the stored preference and hands the result to iDetectedDataCallBack. Image URLs go to
 * mImageList instead. startSniffer starts a fresh set of workers and stopSniffer ends them.
 */
package com.vallanex.sniffings.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoFormat;
import com.vallanex.sniffings.model.VideoInfo;
import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;
import com.yausername.youtubedl_android.YoutubeDLRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoSniffer {
    /**
     * Shared with the caller, which adds tasks. stopSniffer and the YouTube/Twitter path both
     * clear it, dropping every pending task.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue;

    /**
     * May be null; the workers check it before calling.
     */
    private IDetectedDataCallBack iDetectedDataCallBack;

    /**
     * Null when built with the two-argument constructor; it is checked before each call.
     */
    private IFailCallBack iFailCallBack;

    /**
     * Holds the workers of the current run. startSniffer replaces the list, so stopSniffer
     * interrupts only the latest set.
     */
    private List<Thread> threadList = new ArrayList<>();
    /**
     * Reset to false by startSniffer and set to true by a worker once a media response is parsed,
     * even if the preference filter then hides it.
     */
    private boolean isData = false;
    /**
     * Image URLs collected by the workers. getmImageList returns this live list, not a copy; it is
     * synchronized, so readers copy it whole.
     */
    private List<String> mImageList = Collections.synchronizedList(new ArrayList<>());

    public boolean isData() {
        return isData;
    }

    public void setData(boolean data) {
        isData = data;
    }

    public List<String> getmImageList() {
        return mImageList;
    }

    public void clearImg(){
        mImageList.clear();
    }


    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue, IDetectedDataCallBack iDetectedDataCallBack) {
        this.detectedTaskUrlQueue = detectedTaskUrlQueue;
        this.iDetectedDataCallBack = iDetectedDataCallBack;
    }

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue, IDetectedDataCallBack iDetectedDataCallBack, IFailCallBack iFailCallBack) {
        this.detectedTaskUrlQueue = detectedTaskUrlQueue;
        this.iDetectedDataCallBack = iDetectedDataCallBack;
        this.iFailCallBack = iFailCallBack;
    }

    /**
     * Stops any previous workers first, which discards tasks already queued, then creates and
     * starts five new ones. Old threads end only when they observe the interrupt, so for a while
     * both sets may be running.
     */
    public void startSniffer() {
        stopSniffer();
        setData(false);
        threadList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Thread thread = new WorkerThread(detectedTaskUrlQueue);
            threadList.add(thread);
        }
        for (Thread thread : threadList) {
            try {
                thread.start();
            } catch (IllegalThreadStateException e) {
                Log.d("VideoSniffer", "线程已启动, Pass");
            }
        }
    }

    public List<Thread> getThreadList() {
        return threadList;
    }

    public void setThreadList(List<Thread> threadList) {
        this.threadList = threadList;
    }

    /**
     * Clearing first means no waiting worker receives a stale task. A worker blocked in take()
     * gets an InterruptedException, which the catch in run turns into an exit.
     */
    public void stopSniffer() {
        detectedTaskUrlQueue.clear();
        for (Thread thread : threadList) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                Log.d("VideoSniffer", "线程已中止, Pass");
            }
        }
    }

    public interface IDetectedDataCallBack {
        void detectedResult(VideoInfo videoInfo);
    }

    public interface IFailCallBack {
        void onFail();
    }

    /**
     * Duration limits apply to m3u8 only; size limits in bytes apply to every other format. A
     * stored label not listed falls to default, which shares the unlimited case and returns true.
     * For example, with 大于300kb a 200000-byte file fails, since 300 * 1024 = 307200. A size of 0
     * fails every size limit.
     */
    public boolean isShowVideo(VideoInfo info, String name){
        if ("m3u8".equals(name)) {
            switch (SPUtils.getData("SHOW_POP_KEY", "长度不限")){
                default:
                case "长度不限":
                    return true;
                case "大于3秒":
                    return info.getDuration() >= 3;
                case "大于5秒":
                    return info.getDuration() >= 5;
                case "大于10秒":
                    return info.getDuration() >= 10;
                case "大于15秒":
                    return info.getDuration() >= 15;
                case "大于60秒":
                    return info.getDuration() >= 60;
            }
        }else {
            switch (SPUtils.getData("SHOW_POP_SIZE_KEY", "大小不限")){
                default:
                case "大小不限":
                    return true;
                case "大于100kb":
                    return info.getSize() >= 100 * 1024;
                case "大于300kb":
                    return info.getSize() >= 300 * 1024;
                case "大于1mb":
                    return info.getSize() >= 1024 * 1024;
                case "大于10mb":
                    return info.getSize() >= 10 * 1024 * 1024;
                case "大于20mb":
                    return info.getSize() >= 20 * 1024 * 1024;
            }
        }
    }

    public String getYoutubeDataType2(String url) throws YoutubeDLException, InterruptedException, YoutubeDL.CanceledException {
        // Keeps the last URL under the same key and resolves only a new one. Repeating that URL
        // returns it unchanged, so the page URL itself, not a media URL, goes on to the HEAD
        // probe.
        if (!url.equals(SPUtils.getData("getYoutubeDataType2",""))){
            Log.e("youtu_test", Thread.currentThread().toString()+"开始检测:" +url);
            SPUtils.putData("getYoutubeDataType2", url);
            YoutubeDLRequest request = new YoutubeDLRequest(url);
            // Asks youtube-dl for its best single format. getInfo blocks while the extractor runs
            // and throws on failure, which detectUrl catches.
            request.addOption("-f", "best");
            com.yausername.youtubedl_android.mapper.VideoInfo videoInfo = YoutubeDL.getInstance().getInfo(request);
            Log.e("youtu_test", "检测成功:" +videoInfo.getUrl());
            return videoInfo.getUrl();
        }else {
            return url;
        }
    }

    private class WorkerThread extends Thread {
        private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue;

        WorkerThread(LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue) {
            this.detectedTaskUrlQueue = detectedTaskUrlQueue;
        }

        @Override
        public void run() {
            // No Runnable was given to this Thread, so super.run() does nothing.
            super.run();
            Log.d("WorkerThread1", "thread (" + Thread.currentThread().getId() + ") :start");
            while (true) {
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    } else {
                        // Blocks until a task arrives. An interrupt here throws, and the catch
                        // below ends the worker.
                        DetectedVideoInfo detectedVideoInfo = detectedTaskUrlQueue.take();
                        // A worker stopped while it waited can still be handed a task queued
                        // after the stop: it leaves that task to the new workers.
                        if (isInterrupted()) {
                            detectedTaskUrlQueue.add(detectedVideoInfo);
                            break;
                        }
                        Log.d("video_sniffer_start", "start taskUrl=" + detectedVideoInfo.getUrl());
                        // detectUrl returns false only when there was no HEAD response or a step
                        // threw. Images, non-media responses and rejected playlists count as
                        // handled and do not trigger onFail.
                        if (!detectUrl(detectedVideoInfo)) {
                            if (iFailCallBack != null) {
                                iFailCallBack.onFail();
                            }
                        }


                    }
                } catch (Exception e) {
                    // Any exception escaping the loop body, including one thrown by onFail, ends
                    // this worker for good; only startSniffer creates replacements.
                    e.printStackTrace();
                    return;
                }
            }
            Log.d("WorkerThread1", "thread (" + Thread.currentThread().getId() + ") :exited");
        }

        private boolean detectUrl(DetectedVideoInfo detectedVideoInfo) {
            Log.e("download_test", "detectUrl1");
            boolean result = false;
            String taskUrl = detectedVideoInfo.getUrl();
            String sourcePageUrl = detectedVideoInfo.getSourcePageUrl();
            String sourcePageTitle = detectedVideoInfo.getSourcePageTitle();
            Map<String, List<String>> headerMap;
            try {
                if (sourcePageUrl.toLowerCase(Locale.ROOT).contains("youtube.com") || sourcePageUrl.toLowerCase(Locale.ROOT).contains("twitter.com")){
                    // Clears every pending task in the shared queue, not just this one, then
                    // resolves the source page instead of taskUrl.
                    detectedTaskUrlQueue.clear();
                    taskUrl = getYoutubeDataType2(sourcePageUrl);
                }
                // Images are recognised by URL before any network request and are collected rather
                // than reported.
                if (VideoFormatUtil.isImg(taskUrl)){
                    mImageList.add(taskUrl);
                    return true;
                }
                // Both the HEAD request and the m3u8 duration fetch send this referer.
                String referer = NetWorkHelper.getInstance().getReferer(sourcePageUrl);
                HttpRequestUtil.HeadRequestResponse response = HttpRequestUtil.performHeadRequest(taskUrl, referer);
                if (response == null){
                    // Some known hosts reject HEAD requests; treat them as mp4 of unknown size
                    if (taskUrl.contains("cdn.pixabay.com/vimeo") || (taskUrl.contains("video/tos/cn") && taskUrl.contains("ixigua.com"))){
                        headerMap = new HashMap<>();
                        List<String> videoType = new ArrayList<>();
                        videoType.add("video/mp4");
                        headerMap.put("Content-Type",videoType);
                        List<String> videoLength = new ArrayList<>();
                        // A Content-Length of 0 leaves the size unknown, so any size limit chosen
                        // in isShowVideo rejects these videos.
                        videoLength.add("0");
                        headerMap.put("Content-Length",videoLength);
                    }else {
                        return false;
                    }
                }else {
                    headerMap = response.getHeaderMap();
                }
                // Stores the resolved URL back into the task, so later log lines show it.
                detectedVideoInfo.setUrl(taskUrl);
                Log.e("download_test", "detectUrl2");
                String contentType = headerMap.containsKey("Content-Type") ? Objects.requireNonNull(headerMap.get("Content-Type")).toString() : "";
                if (headerMap != null) {
                    Log.d("WorkerThread", "Content-Type:" + contentType + " taskUrl=" + taskUrl);
                    VideoFormat videoFormat = VideoFormatUtil.detectVideoFormat(taskUrl, contentType);
                    if (videoFormat == null) {
                        // Content-Type is the header list's toString, e.g. "[image/png]", so a
                        // substring test picks out images among non-media responses.
                        if (contentType.toLowerCase().contains("image")) {
                            mImageList.add(taskUrl);
                            Log.d("video_sniffer_img", "img taskUrl=" + detectedVideoInfo.getUrl());
                        }
                        Log.d("WorkerThread", "fail not video taskUrl=" + taskUrl);
                        return true;
                    }
                    VideoInfo videoInfo = new VideoInfo();
                    String name = videoFormat.getName();
                    if ("m3u8".equals(name)) {
                        double m3u8Duration = M3U8Util.figureM3U8Duration(taskUrl, referer);
                        if (m3u8Duration <= 0) {
                            Log.d("WorkerThread", "fail not m3u8 taskUrl=" + taskUrl);
                            return true;
                        }
                        videoInfo.setDuration(m3u8Duration);
                    } else {
                        long length = 0;
                        Log.d("WorkerThread",JSON.toJSONString(headerMap));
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
                    videoInfo.setUrl(taskUrl);
                    videoInfo.setFileName(UUIDUtil.genUUID());
                    videoInfo.setVideoFormat(videoFormat);
                    videoInfo.setSourcePageTitle(sourcePageTitle);
                    videoInfo.setSourcePageUrl(sourcePageUrl);
                    Log.e("download_test", "detectUrl3");
                    // The preference filter and any exception from the callback stay inside this
                    // try, so a failing listener cannot stop the worker.
                    if (iDetectedDataCallBack != null) {
                        try {
                            if (isShowVideo(videoInfo, name)){
                                iDetectedDataCallBack.detectedResult(videoInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Set even when isShowVideo has filtered the result out.
                    isData = true;
                    Log.d("video_sniffer_video", "video taskUrl=" + detectedVideoInfo.getUrl());
                    result = true;
                } else {
                    Log.d("WorkerThread", "fail 未找到Content-Type:" + JSON.toJSONString(headerMap) + " taskUrl=" + taskUrl);
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("WorkerThread", "fail IO错误 taskUrl=" + taskUrl);
            }
            return result;
        }
    }
}
