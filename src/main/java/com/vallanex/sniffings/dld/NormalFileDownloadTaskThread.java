/*
 * Downloads one non-playlist file straight to the task's save path with the page-derived referer,
 * then refreshes the media store and reports completion. Byte counts, speed and database saves are
 * updated as each chunk arrives, and an interrupt at any checkpoint ends the task without
 * reporting a result.
 */
package com.vallanex.sniffings.dld;

import android.util.Log;

import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.M3U8Util;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class NormalFileDownloadTaskThread extends Thread{
    private DownloadInfo taskInfo;
    private DownloadManager.IDownloadCall downloadCall;

    public NormalFileDownloadTaskThread(DownloadInfo taskInfo,DownloadManager.IDownloadCall downloadCall) {
        this.taskInfo = taskInfo;
        this.downloadCall = downloadCall;
    }

    @Override
    public void run() {
        super.run();

        Log.e("thread_test", "" + new Date().getTime());

        taskInfo.setStatus("loading");
        String savePath = taskInfo.getFileSavePath();
        taskInfo.setStatus("running");

        // A task interrupted before the request is neither failed nor finished.
        if(Thread.currentThread().isInterrupted()){
            return;
        }


        String parentUrl = taskInfo.getSourcePageUrl();
        if (StringUtils.isBlank(parentUrl)) parentUrl = taskInfo.getUrl();
        try {
            String referer = NetWorkHelper.getInstance().getReferer(parentUrl);
            // An exception in working out the referer or starting the request marks the task as
            // failed.
            okHttpSaveFile(taskInfo.getUrl(),referer,savePath);
        } catch (Exception e) {
            e.printStackTrace();

            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            Log.e("lxy_downloadFile", "文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        // An interrupt during the transfer skips both the media refresh and the finished callback.
        if(Thread.currentThread().isInterrupted()){
            return;
        }
        M3U8Util.refMedia(savePath);
        Log.e("lxy_downloadFile", "文件下载完成");
        downloadCall.taskFinished();
    }



    private void okHttpSaveFile(String url,String referer,String localPath) throws IOException {

        // The target file is created if missing, and then opened for appending.
        File file = new File(localPath);
        if (!file.exists()) {
            file.createNewFile();
        }
        OkHttpUtil.downloadFile(url, referer,file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {

                    InputStream in = response.body().byteStream();
                    // Append mode adds the new bytes after anything already in the file instead of
                    // truncating it.
                    FileOutputStream out = new FileOutputStream(file, true);
                    byte[] buff = new byte[2048];
                    int readLen = 0;
                    while ((readLen = in.read(buff)) != -1) {
                        if(Thread.currentThread().isInterrupted()){
                            return;
                        }
                        out.write(buff, 0, readLen);
                        setDownloadInfo(readLen);
                    }
                    out.flush();
                    out.close();
                    if (in != null) {
                        in.close();
                    }
                }
            }
        });
    }


    /**
     * Called once per chunk of up to 2048 bytes; it saves the task every time but recomputes speed
     * only after at least one second has passed.
     */
    public void setDownloadInfo(int byteSize) {
        try {
            taskInfo.addLastDurationDownloadSize(byteSize);
            taskInfo.addTotalDownloaded(byteSize);
            long lastClearSpeedTime = taskInfo.getLastClearSpeedTime();
            // Time since the speed window last started; a window that has not yet reached one
            // second keeps collecting bytes.
            long spaceTime = System.currentTimeMillis() - lastClearSpeedTime;
            // 不足1秒时只保存，不更新速度
            if (spaceTime < 1 * 1000) {
                // 数据库异步保存
                DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
                return;
            }
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());
            long lastDurationDownloadSize = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);
            // For example, 1024000 bytes over 1250 ms gives 819200 bytes per second; the window
            // then starts again from zero.
            taskInfo.setCurrentSpeed(lastDurationDownloadSize * 1000 / spaceTime);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
        } catch (Exception e) {
            // Any failure while updating or saving is logged and not passed on, so the transfer
            // keeps going.
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }
    }
}
