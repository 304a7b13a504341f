/*
 * Downloads a task whose URL joins a video URL and an audio URL with "%%%", then merges the two
 * files into one. run saves the video to path+".mp4" while tracking progress, switches the status
 * to "download_voice", and saves the audio to path+".mp4a" without progress updates. It then calls
 * merege, which runs an EpEditor command that copies both streams into path+"1.mp4". The outcome
 * reaches downloadCall from merege's listener, or from run's catch if a download throws.
 * meregeTest runs the same command but only logs what happens.
 */
package com.vallanex.sniffing.download;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.util.Log;

import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.M3U8Util;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.vallanex.sniffings.dld.DownloadManager;

/**
 * @Description : 判断 split 分开的是两个文件 分别进行合并下载
 */
public class VVTaskThread extends Thread {
    private DownloadInfo taskInfo;
    private DownloadManager.IDownloadCall downloadCall;

    public VVTaskThread(DownloadInfo taskInfo, DownloadManager.IDownloadCall downloadCall){
        this.taskInfo=taskInfo;
        this.downloadCall=downloadCall;
    }

    @Override
    public void run() {
        super.run();
        //记录任务状态
        taskInfo.setStatus("loading");
        //获取保存路径
        String path=taskInfo.getFileSavePath();
        //记录任务状态
        taskInfo.setStatus("running");
        //如果中断，直接返回
        if (Thread.currentThread().isInterrupted()){
            return;
        }
        //下载文件
        try {
            String url = taskInfo.getUrl();
            // A URL without "%%%" splits into one element, so split[1] throws
            // ArrayIndexOutOfBoundsException, which the catch below reports as a failed download.
            String[] split = url.split("%%%");
            String videoUrl=split[0];
            String voiceUrl=split[1];

            // Only the video download passes refInfo true, so the total and speed count video
            // bytes only.
            okHttpSaveFile(true,videoUrl,path+".mp4");
            //如果中断，直接返回
            if (Thread.currentThread().isInterrupted()){
                return;
            }

            taskInfo.setStatus("download_voice");
            //音频
            okHttpSaveFile(false,voiceUrl,path+".mp4a");

        } catch (Exception e) {
            e.printStackTrace();
            //任务失败
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        if (Thread.currentThread().isInterrupted()){
            return;
        }
        // merege reports success or failure itself, so run calls neither callback on this path.
        merege(path);

    }



    /**
     * refInfo decides whether each chunk updates the task's counters. The referer comes from the
     * media URL itself, not from a source page.
     */
    private  void okHttpSaveFile(boolean refInfo,String url,String path) throws IOException {

        if (Thread.currentThread().isInterrupted()){
            return;
        }

        // No file is created ahead of time; FileOutputStream in append mode creates it when it is
        // missing and appends when it exists.
        File file = new File(path);
        String referer= NetWorkHelper.getInstance().getReferer(url);
        OkHttpUtil.downloadFile(url, referer, file,new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file, true);
                    int len = 0;
                    byte[] buff = new byte[2048];

                    while (-1 != (len = is.read(buff))) {
                        if (Thread.currentThread().isInterrupted()){
                            return;
                        }
                        fos.write(buff, 0, len);
                        // The audio download passes false, so its bytes never reach
                        // setDownloadInfo.
                        if (refInfo){
                            setDownloadInfo(len);
                        }
                    }

                    fos.flush();
                    fos.close();
                    is.close();

                }
            }
        });
    }



    /**
     * Recomputes speed on every chunk: the window start moves to now before cost is measured from
     * the old start. For example, 2048 bytes 4 ms after the previous chunk give 2048 * 1000 / 4 =
     * 512,000 bytes per second. When cost is zero the method returns without saving; the bytes
     * stay in the total but are gone from the window, which was already reset.
     */
    public void setDownloadInfo(int len){
        try {
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);
            long beforClearTime = taskInfo.getLastClearSpeedTime();
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());
            long downloadSize = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);
            long cost=System.currentTimeMillis()-beforClearTime;
            if (cost<=0){
                return;
            }
            long speed = downloadSize * 1000 / cost;
            taskInfo.setCurrentSpeed(speed);
            if (Thread.currentThread().isInterrupted()){
                return;
            }
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
        }catch (Exception e){
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }

    }


    /**
     * Builds the merge command from the fixed suffixes: video path+".mp4", audio path+".mp4a",
     * output path+"1.mp4".
     */
    public void merege(String path){
        try {


            if (Thread.currentThread().isInterrupted()){
                return;
            }
            //合并
            taskInfo.setStatus("merge");
            //音频
            String oldAudioPath=path+".mp4a";
            //视频
            String videoPath=path+".mp4";
            //合成
            String outfilePath=path+"1.mp4";

            // Deletes any earlier output so the command writes to a fresh file.
            File fileV = new File(outfilePath);
            if (fileV.exists()){
                FileUtil.deleteFile(outfilePath);
            }
            String execCmd2="-i "+videoPath+ " -i "+oldAudioPath+
                    " -c:v copy -c:a copy "+outfilePath;
            // The task reports finished from onSuccess and failed from onFailure.
            EpEditor.execCmd(execCmd2,0, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("testLxy","2ok");
                    // Only the merged output is kept; both inputs are deleted before the output is
                    // passed to refMedia.
                    FileUtil.deleteFile(oldAudioPath);
                    FileUtil.deleteFile(videoPath);

                    M3U8Util.refMedia(outfilePath);
                    downloadCall.taskFinished();
                }

                @Override
                public void onFailure() {
                    Log.e("testLxy","onFailure");
                    taskInfo.setStatus("error");
                    taskInfo.setFailedReason("视频合并失败");
                    downloadCall.taskFailed();
                }

                @Override
                public void onProgress(float progress) {
                    Log.e("testLxy","onProgress");
                }
            });
        }catch (Exception e){
            // An exception while preparing the command is only printed, and downloadCall gets no
            // callback.
            e.printStackTrace();

        }

    }


    /**
     * Uses the same inputs and output as merege and also deletes any path+".mp3", a file the
     * command never reads. It deletes no inputs, changes no status and reports nothing to
     * downloadCall.
     */
    public void meregeTest(String path){
        try {
            Log.e("testLxy","meregeTest");
            //音频
            String oldAudioPath=path+".mp4a";

            String newAudioPath=path+".mp3";
            //视频
            String videoPath=path+".mp4";
            //合成
            String outfilePath=path+"1.mp4";

            File fileV = new File(newAudioPath);
            if (fileV.exists()){
                FileUtil.deleteFile(newAudioPath);
            }

            fileV = new File(outfilePath);
            if (fileV.exists()){
                FileUtil.deleteFile(outfilePath);
            }

            String execCmd2="-i "+videoPath+ " -i "+oldAudioPath+
                    " -c:v copy -c:a copy "+outfilePath;
            EpEditor.execCmd(execCmd2,0, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("testLxy","2ok");
                }

                @Override
                public void onFailure() {
                    Log.e("testLxy","onFailure");
                }

                @Override
                public void onProgress(float progress) {
                    Log.e("testLxy","onProgress");
                }
            });

        }catch (Exception e){
            e.printStackTrace();

        }

    }
}
