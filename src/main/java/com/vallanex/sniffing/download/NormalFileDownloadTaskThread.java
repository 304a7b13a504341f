/*
 * Downloads one task's URL into its save path on a worker thread, keeping the shared DownloadInfo
 * current as bytes arrive. run sets the status, works out a referer from the source page URL (or
 * from the download URL when that is blank), and passes URL, referer and path to okHttpSaveFile.
 * Its response callback appends the body to the file in chunks and hands each chunk size to
 * setDownloadInfo, which updates counters and speed and saves the task to the database. An
 * exception marks the task as error and calls taskFailed; otherwise the file goes to
 * M3U8Util.refMedia and taskFinished is called.
 */
package com.vallanex.sniffing.download;

import android.util.Log;

import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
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
import com.vallanex.sniffings.dld.DownloadManager;

/**
 * @Description : 常规的文件任务下载工作线程
 */
public class NormalFileDownloadTaskThread extends Thread {
    /**
     * Shared task state that run and setDownloadInfo both change in place and that is saved
     * through DBDownloadHelper.
     */
    private DownloadInfo taskInfo;
    /**
     * Gets taskFailed or taskFinished from run; an interrupted run returns before either is
     * called.
     */
    private DownloadManager.IDownloadCall downloadCall;

    public NormalFileDownloadTaskThread(DownloadInfo taskInfo,DownloadManager.IDownloadCall downloadCall){
        this.taskInfo=taskInfo;
        this.downloadCall=downloadCall;
    }


    @Override
    public void run() {
        super.run();
        Log.e("thread_test",new Date().getTime()+"");
        //记录任务状态
        taskInfo.setStatus("loading");
        //获取保存路径
        String path=taskInfo.getFileSavePath();
        //记录任务状态
        taskInfo.setStatus("running");

        //如果中断，直接返回
        if (Thread.currentThread().isInterrupted()){
            // Returning here leaves the status as "running" and reports nothing to downloadCall.
            return;
        }
        //下载文件
        try {
            String sourcePageUrl=taskInfo.getSourcePageUrl();
            // isBlank treats null, empty and whitespace-only strings alike, so any of them falls
            // back to the download URL.
            if (StringUtils.isBlank(sourcePageUrl)){
                sourcePageUrl=taskInfo.getUrl();
            }
            String referer= NetWorkHelper.getInstance().getReferer(sourcePageUrl);
            // Only exceptions thrown out of okHttpSaveFile reach the catch below; the callback's
            // onFailure just prints its exception.
            okHttpSaveFile(taskInfo.getUrl(),referer,path);
        } catch (Exception e) {
            e.printStackTrace();
            //任务失败
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            Log.e("lxy_downloadFile","文件下载失败");
            downloadCall.taskFailed();
            return;
        }
        //如果中断，直接返回
        if (Thread.currentThread().isInterrupted()){
            return;
        }

        // Reached only after okHttpSaveFile returns without throwing and the thread is not
        // interrupted.
        M3U8Util.refMedia(path);
        Log.e("lxy_downloadFile","文件下载完成");
        downloadCall.taskFinished();
    }



    private  void okHttpSaveFile(String url, String referer,String path) throws IOException {
        File file = new File(path);

        // An existing file is kept, and since the stream below opens in append mode, new bytes go
        // after whatever it already holds.
        if (!file.exists()){
            file.createNewFile();
        }
        OkHttpUtil.downloadFile(url, referer, file,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    InputStream is = response.body().byteStream();
                    // The second argument true opens the file in append mode.
                    FileOutputStream fos = new FileOutputStream(file, true);
                    int len = 0;
                    // Each read fills at most 2048 bytes, and the count actually read is both
                    // written and passed to setDownloadInfo.
                    byte[] buff = new byte[2048];
                    while (-1 != (len = is.read(buff))) {
                        if (Thread.currentThread().isInterrupted()){
                            return;
                        }
                        fos.write(buff, 0, len);
                        setDownloadInfo(len);
                    }

                    fos.flush();
                    fos.close();
                    if (is != null) {
                        is.close();
                    }
                }
            }
        });
    }



    /**
     * Adds len to the per-second window and the running total, then saves the task on every call.
     * The speed changes only once at least 1000 ms have passed since the last window start: for
     * example 300,000 bytes over 1,500 ms gives 300,000 * 1000 / 1500 = 200,000 bytes per second,
     * after which the window count goes to zero and the start time moves to now.
     */
    public void setDownloadInfo(int len){
            try {
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);
            long beforClearTime = taskInfo.getLastClearSpeedTime();
            long cost = System.currentTimeMillis() - beforClearTime;
                //1s 更新一次速度
                if (cost < 1000){
                    DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
                    return;
                }
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());
            long downloadSize = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);
            // cost is at least 1000 here, so the division cannot be by zero.
            long speed = downloadSize * 1000 / cost;
            taskInfo.setCurrentSpeed(speed);

            if (Thread.currentThread().isInterrupted()){
                return;
            }
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
        }catch (Exception e){
            // Any exception from the update or the save is only logged, and the download loop
            // carries on.
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }

    }


}
