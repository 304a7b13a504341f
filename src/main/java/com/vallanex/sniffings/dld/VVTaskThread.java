/*
 * Downloads one task's video and audio streams to files named after the task's save path, then
 * muxes them into a single MP4 and reports the outcome through the IDownloadCall. run drives the
 * sequence and updates the status string on the shared DownloadInfo at each step. It saves the
 * video to path + ".mp4", feeding byte counts to setDownloadInfo for speed and persistence, then
 * saves the audio to path + ".mp4a" and calls merege. Interrupt checks between steps let a
 * cancelled thread return early without calling taskFailed or taskFinished.
 */
package com.vallanex.sniffings.dld;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.util.Log;

import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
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

public class VVTaskThread extends Thread {
    private DownloadInfo taskInfo;
    /**
     * Gets taskFailed if either download throws or the merge fails, and taskFinished after a
     * successful merge.
     */
    private DownloadManager.IDownloadCall downloadCall;

    public VVTaskThread(DownloadInfo taskInfo, DownloadManager.IDownloadCall downloadCall) {
        this.taskInfo = taskInfo;
        this.downloadCall = downloadCall;
    }

    @Override
    public void run() {
        super.run();
        taskInfo.setStatus("loading");

        String filePath = taskInfo.getFileSavePath();
        String fileName = filePath + ".mp4";

        taskInfo.setStatus("running");
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            // video and audio urls are joined with "%%%"
            String[] urls = taskInfo.getUrl().split("%%%");
            String url = urls[0];
            // Without the separator the split yields one element, so this index throws and the
            // catch below fails the task.
            String audioUrl = urls[1];

            // Only the video pass counts bytes through setDownloadInfo, so speed and progress
            // track the video stream alone.
            okHttpSaveFile(true, url, fileName);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            taskInfo.setStatus("download_voice");
            String audioFileName = filePath + ".mp4a";
            okHttpSaveFile(false, audioUrl, audioFileName);
        } catch (Exception e) {
            e.printStackTrace();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        merege(filePath);
    }

    /**
     * Hands the file, and the referer that NetWorkHelper gives for the URL, to
     * OkHttpUtil.downloadFile. The Callback writes the body into the file. Errors reaching
     * onFailure are only printed and are never thrown back to run.
     */
    private void okHttpSaveFile(boolean bRefInfo, String url, String filePath) throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        File file = new File(filePath);
        OkHttpUtil.downloadFile(url,
                NetWorkHelper.getInstance().getReferer(url),
                file, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response == null) {
                            return;
                        }
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        is = response.body().byteStream();
                        // Append mode keeps any bytes already in a file of that name ahead of the
                        // new data.
                        fos = new FileOutputStream(file, true);
                        while ((len = is.read(buf)) != -1) {
                            // Returning here skips the flush and close calls below.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            fos.write(buf, 0, len);
                            if (bRefInfo) {
                                setDownloadInfo(len);
                            }
                        }
                        fos.flush();
                        // 下载完成
                        fos.close();
                        is.close();
                    }
                });
    }

    /**
     * Adds len to the total and to the bytes counted since the last sample. It converts the sample
     * count into bytes per second over the elapsed time, resets the count and timestamp, and
     * persists the record. Example: 2048 bytes over 4 ms gives 2048 * 1000 / 4 = 512000 bytes per
     * second.
     */
    public void setDownloadInfo(int len) {
        try {
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);

            long lastClearTime = taskInfo.getLastClearSpeedTime(); //获取上一次计算时间
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());//刷新上一次计算时间为当前时间

            long lastDurationSize = taskInfo.getLastDurationDownloadSize();//获取下载量（该时间内下载量）
            taskInfo.setLastDurationDownloadSize(0L);//刷新下载量

            long takeTime = System.currentTimeMillis() - lastClearTime;
            // Zero elapsed time, as when two chunks land in the same millisecond, returns here to
            // avoid dividing by zero and skips the database write for this chunk.
            if (takeTime <= 0) return;
            long curSpeed = lastDurationSize * 1000 / takeTime;
            taskInfo.setCurrentSpeed(curSpeed);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
        } catch (Exception e) {
            // Any exception, not just an interruption, is logged with this message and dropped.
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }
    }

    /**
     * Muxes the ".mp4" video and the ".mp4a" audio into filePath + "1.mp4" with EpEditor, copying
     * both streams without re-encoding. The listener reports the result to downloadCall.
     */
    public void merege(String filePath) {
        try {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            taskInfo.setStatus("merge");

            String oldAudioPath = filePath + ".mp4a";
            String videoPath = filePath + ".mp4";
            String outfilePath = filePath + "1.mp4";

            File outFile = new File(outfilePath);
            // A leftover output from an earlier attempt is removed first so the mux writes a fresh
            // file.
            if (outFile.exists()) {
                FileUtil.deleteFile(outfilePath);
            }

            String mergeStr = "-i " + videoPath + " -i " + oldAudioPath + " -c:v copy -c:a copy " + outfilePath;
            EpEditor.execCmd(mergeStr, 0L, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("testLxy", "2ok");
                    // The source files are deleted only after a successful mux; on failure both
                    // stay on disk and the task fails.
                    FileUtil.deleteFile(oldAudioPath);
                    FileUtil.deleteFile(videoPath);
                    M3U8Util.refMedia(outfilePath);
                    downloadCall.taskFinished();
                }

                @Override
                public void onFailure() {
                    Log.e("testLxy", "onFailure");
                    taskInfo.setStatus("error");
                    taskInfo.setFailedReason("视频合并失败");
                    downloadCall.taskFailed();
                }

                @Override
                public void onProgress(float v) {
                    Log.e("testLxy", "onProgress");
                }
            });

        } catch (Exception e) {
            // An exception while starting the mux is only printed, and downloadCall is not told.
            e.printStackTrace();
        }
    }

    /**
     * Runs the same mux command as merege but only logs the result. It reports nothing to
     * downloadCall, keeps the source files, and first deletes any filePath + ".mp3".
     */
    public void meregeTest(String filePath) {
        try {
            Log.e("testLxy", "meregeTest");
            String oldAudioPath = filePath + ".mp4a";
            String audioPath = filePath + ".mp3";
            String videoPath = filePath + ".mp4";
            String outfilePath = filePath + "1.mp4";

            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                FileUtil.deleteFile(audioPath);
            }

            File outFile = new File(outfilePath);
            if (outFile.exists()) {
                FileUtil.deleteFile(outfilePath);
            }

            String mergeStr = "-i " + videoPath + " -i " + oldAudioPath + " -c:v copy -c:a copy " + outfilePath;
            EpEditor.execCmd(mergeStr, 0L, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("testLxy", "2ok");
                }

                @Override
                public void onFailure() {
                    Log.e("testLxy", "onFailure");
                }

                @Override
                public void onProgress(float v) {
                    Log.e("testLxy", "onProgress");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
