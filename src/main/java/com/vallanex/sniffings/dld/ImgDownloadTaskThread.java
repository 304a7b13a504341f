/*
 * Downloads every image of a multi-image task into the task's save folder. The task URL is split
 * on "%%%", and each part is fetched through OkHttpUtil.downloadIMGFile with a referer taken from
 * the source page. Each image is written as "<index><extension>" inside that folder. Byte counts,
 * progress and speed are written to the DownloadInfo and saved to the database as chunks arrive.
 * At the end the thread reports through IDownloadCall: taskFailed on an IOException, otherwise
 * taskFinished unless the thread was interrupted.
 */
package com.vallanex.sniffings.dld;

import android.text.TextUtils;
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
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class ImgDownloadTaskThread extends Thread {
    /**
     * 下载的任务
     */
    private DownloadInfo taskInfo;
    /**
     * 用来执行finish回调的
     */
    private DownloadManager.IDownloadCall downloadCall;
    private boolean isInterrupt = false;

    public ImgDownloadTaskThread(DownloadInfo taskInfo, DownloadManager.IDownloadCall downloadCall) {
        this.taskInfo = taskInfo;
        this.downloadCall = downloadCall;
    }

    @Override
    public void run() {
        super.run();
        // The save path is used as a directory here, with one file per image inside it.
        taskInfo.setStatus("loading");

        String outFileSavePath = taskInfo.getFileSavePath();

        File fileDir = new File(outFileSavePath);
        try{
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        taskInfo.setStatus("running");

        // 如果线程被中断了
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            // Splitting "a%%%b%%%" yields ["a","b"], because split drops the trailing empty part.
            String[] imgUrlList = taskInfo.getUrl().split("%%%");

            for (int i=0;i<imgUrlList.length;i++) {
                // 如果线程被中断了
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                String referer = taskInfo.getSourcePageUrl();
                // Without a source page, the joined task URL is used as the input for the referer.
                if (StringUtils.isBlank(referer)) {
                    referer = taskInfo.getUrl();
                }

                String refererPage = NetWorkHelper.getInstance().getReferer(referer);

                // 下载
                okHttpSaveFile(imgUrlList[i], refererPage, outFileSavePath+ File.separator + i,i,imgUrlList.length);
            }

            // An IOException from any image fails the whole task and releases its slot through
            // downloadCall.taskFailed.
            M3U8Util.refMedia();

        } catch (IOException e) {
            e.printStackTrace();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        // 如果线程被中断了
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (isInterrupt) {
            return;
        }
        // Reached only when no interrupt was seen after all images were requested.
        downloadCall.taskFinished();
    }

    private void okHttpSaveFile(String imgUrl, String refererPage, String saveFilePath,int index,int imgNum) throws IOException {
        OkHttpUtil.downloadIMGFile(imgUrl, refererPage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Network errors in this callback are only printed, so they never reach the task's
                // failure path.
                if (response == null)
                    return;
                String fileType = getImgFileType(response);
                InputStream in = response.body().byteStream();
                File fileOut = new File(saveFilePath+fileType);
                //如果文件已存在,则不再重复下载(断开了下就不要开头再重新下了)
                if (fileOut.exists())
                    return;
                FileOutputStream fileOutputStream = new FileOutputStream(fileOut);
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    // Returns mid-copy when interrupted, leaving a partial image file behind.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    fileOutputStream.write(buffer, 0, len);
                    setDownloadInfo(len, index,imgNum);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                in.close();
            }
        });
    }

    /**
     * Progress counts images, not bytes. Every chunk of image 2 out of 5 reports (int)(2/5*100) =
     * 40. The floats stop the division from truncating to 0.
     */
    public void setDownloadInfo(int len, float index, float imgNum) {

        int progress = (int) (index / imgNum * 100);
        try {
            taskInfo.setProgress(progress);
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);

            long lastClearSpeedTime = taskInfo.getLastClearSpeedTime();

            // The speed window is reset on every chunk, so the speed is just this chunk over the
            // time since the previous one. For example, 2048 bytes after 500 ms gives
            // 2048*1000/500 = 4096 bytes per second.
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());
            long lastDuration = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0L);
            long duration = System.currentTimeMillis() - lastClearSpeedTime;
            // A zero-length interval is skipped, which also skips the database update for that
            // chunk.
            if (duration <= 0) {
                return;
            }
            long speed = lastDuration * 1000 / duration;
            taskInfo.setCurrentSpeed(speed);

            // 添加任务
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);

        } catch (Exception e) {
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }
    }

    /**
     * Picks ".gif" from the response text first, then from Content-Disposition, defaulting to
     * ".jpg". For example, "attachment; filename=\"a.png\"" gives ".png", and a header with no
     * second part gives ".jpg".
     */
    private static String getImgFileType(Response response) {
        try{
            String url = response.toString();
            String end = url.toLowerCase(Locale.ROOT);
            if (end.endsWith("gif")) {
                return ".gif";
            }
            String contentDisposition = response.header("Content-Disposition");
            if (!TextUtils.isEmpty(contentDisposition)) {
                String[] array = contentDisposition.split("; ");
                if (array.length > 1) {
                    return "."+array[1].replace("filename=", "").replace("\"", "").split("\\.")[1];
                }
                return ".jpg";
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Used when there is no Content-Disposition or when parsing it threw an exception.
        if (response.toString().toLowerCase(Locale.ROOT).contains("gif")) {
            return ".gif";
        } else {
            return ".jpg";
        }
    }
}
