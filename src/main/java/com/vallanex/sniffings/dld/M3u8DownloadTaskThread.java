/*
 * Downloads an HLS playlist and its segments into the task's save directory, then turns them into
 * a single MP4. run() fetches and rewrites the playlist, recursing into any variant playlists, and
 * queues every segment that is not already on disk. It then starts up to 15 worker threads that
 * drain the shared queue, decrypting segments when a key is declared. While they work, a
 * once-per-second checker thread updates progress and speed on the shared DownloadInfo. After all
 * workers are joined, the saved segments of at least 5 KiB are listed in a merge playlist and
 * converted to MP4, and the outcome is reported through the IDownloadCall.
 */
package com.vallanex.sniffings.dld;

import android.text.TextUtils;
import android.util.Log;

import com.jeffmony.m3u8library.VideoProcessManager;
import com.jeffmony.m3u8library.listener.IVideoTransformListener;
import com.jeffmony.m3u8library.utils.LogUtils;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.HttpRequestUtil;
import com.vallanex.sniffings.utils.M3U8Util;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.OkHttpUtil;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.ThreadUtil;
import com.vallanex.sniffings.utils.UUIDUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class M3u8DownloadTaskThread extends Thread {

    /**
     * Shared by this thread, the workers, the speed checker and the merge callbacks; all of them
     * write status, byte counts and progress into it.
     */
    private DownloadInfo downloadInfo;

    // m3u8文件中所有的数据队列
    private LinkedBlockingQueue<Map<String, String>> mDownloadQueue = new LinkedBlockingQueue<>();

    private String mLocalM3U8Path;
    private DownloadManager.IDownloadCall im3U8Call;
    /**
     * Final local segment paths in playlist order, including segments already on disk; its size is
     * the total used for progress, and its index becomes each new segment's file id.
     */
    private ArrayList<String> filePathList = new ArrayList<>();
    /**
     * Holds the download workers so they can be joined or interrupted together;
     * startDownloadThread adds at most 15.
     */
    private List<Thread> workerThread = new ArrayList<>(15);
    /**
     * Set only by interruptM3U8Thread; checked after the downloads and in the merge callback so a
     * stopped task neither merges nor reports finished.
     */
    private boolean isInterrupt = false;


    public M3u8DownloadTaskThread(DownloadInfo downloadInfo, DownloadManager.IDownloadCall im3U8Call) {
        this.downloadInfo = downloadInfo;
        this.im3U8Call = im3U8Call;
    }

    /**
     * Stops the workers and the speed checker; the flag makes run() return before merging instead
     * of reporting a result.
     */
    public void interruptM3U8Thread(){
        isInterrupt = true;
        ThreadUtil.interruptThreadList(workerThread);
        speedCheckerThread.interrupt();
    }

    @Override
    public void run() {
        super.run();

        Log.e("thread_test", "" + new Date().getTime());

        // Status moves from "loading" (parsing) to "running" (downloading) to "merge", and then to
        // "mergeN" or "error" from the converter callbacks.
        downloadInfo.setStatus("loading");
        String localM3U8Path = downloadInfo.getFileSavePath();
        File localM3U8Dir = new File(localM3U8Path);
        // The playlist parser and the segment writes both assume this directory exists.
        if(!localM3U8Dir.exists()) localM3U8Dir.mkdirs();

        // 1.解析m3u8

        String parentUrl, referer;

        try {
            parentUrl = downloadInfo.getSourcePageUrl();
            // Without a source page URL, the media URL itself is used to work out the referer.
            if (StringUtils.isBlank(parentUrl)) parentUrl = downloadInfo.getUrl();
            referer = NetWorkHelper.getInstance().getReferer(parentUrl);
            parseM3u8(downloadInfo.getUrl(), "index.m3u8", localM3U8Path, referer);

            // The checker starts only after parsing succeeds, so filePathList is already filled
            // when progress is first computed.
            speedCheckerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LXY_DOWNLOAD", "****************4");
            downloadInfo.setStatus("error");
            downloadInfo.setFailedReason("解析M3U8文件失败");
            im3U8Call.taskFailed();
            return;
        }

        workerThread.clear();

        // 2.下载所有文件

        downloadInfo.setStatus("running");

        // Blocks until every worker has been joined.
        startDownloadThread(referer);

        // A task stopped during the download returns here without merging or reporting.
        if (isInterrupt) return;


        downloadInfo.setStatus("merge");
        meregeTs(localM3U8Path);

        Log.e("thread_test", "" + new Date().getTime());
    }


    /**
     * Once a second it recomputes progress and speed, then either persists the task or stops when
     * the task's stored flag reads "1".
     */
    private Thread speedCheckerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    // 等待一秒钟统计下载速度
                    Thread.sleep(1000);
                    // 更新下载百分比
                    int progress = (int) ((float) (filePathList.size() - mDownloadQueue.size()) / (float) filePathList.size() * 100);
                    // Progress counts queued segments as not yet done; for example, 200 listed and
                    // 50 still queued gives 150 / 200 * 100 = 75. With no segments listed the
                    // float division gives NaN, which casts to 0.
                    downloadInfo.setProgress(progress);


                    // 更新文件大小和速度相关
                    long lastClearSpeedTime = downloadInfo.getLastClearSpeedTime();
                    // The window start is reset before the bytes are read back, so workers adding
                    // bytes now count toward the next window.
                    downloadInfo.setLastClearSpeedTime(System.currentTimeMillis());
                    long lastDurationDownloadSize = downloadInfo.getLastDurationDownloadSize();
                    downloadInfo.setLastDurationDownloadSize(0);
                    long durationMs = (System.currentTimeMillis() - lastClearSpeedTime);
                    if(durationMs <= 0) continue;
                    // Bytes per second over the measured window; for example, 512000 bytes over
                    // 1000 ms gives 512000.
                    downloadInfo.setCurrentSpeed(lastDurationDownloadSize * 1000 / (durationMs));


                    // 数据库异步保存
                    String stop = SPUtils.getData(downloadInfo.getTaskId(), "0");
                    // A stop value of "1" stored under the task id ends the checker without saving
                    // to the database again.
                    if (stop.equals("1")) {
                        speedCheckerThread.interrupt();
                        break;
                    } else {
                        DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                } catch (InterruptedException e) {
                    Log.d("M3U8_Download", "thread (" + downloadInfo.getTaskId() + ") :Interrupted");
                    break;
                }
            }
        }
    });


    // 合并所有ts文件
    public void meregeTs(String localM3U8Path) {
        // Builds a fresh VOD playlist that lists only local segment files, in the order they were
        // parsed.
        StringBuilder m3u8Content = new StringBuilder();
        m3u8Content.append("#EXTM3U\n");
        m3u8Content.append("#EXT-X-VERSION:3\n");
        m3u8Content.append("#EXT-X-TARGETDURATION:4\n");
        m3u8Content.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        m3u8Content.append("#EXT-X-MEDIA-SEQUENCE:0\n");
        for (String localFilePath : filePathList) {
            File file = new File(localFilePath);
            // Missing segments and files under 5120 bytes are left out of the merge.
            if (file.exists() && file.length() >= 5 * 1024) {
                // Every entry gets the same fixed duration; the real segment durations are not
                // carried over.
                m3u8Content.append("#EXTINF:2.083,\n" + localFilePath + "\n");
            }

        }
        m3u8Content.append("#EXT-X-ENDLIST");
        String localMergeM3U8Path = localM3U8Path + File.separator + "merge.m3u8";
        FileUtil.stringToFile(m3u8Content.toString(), localMergeM3U8Path);

        // 合并视频
        String name;
        // The page title is preferred as the output name, falling back to the stored file name
        // when the title is empty.
        if(TextUtils.isEmpty(downloadInfo.getSourcePageTitle())){
            name = downloadInfo.getFileName();
        }else {
            name = downloadInfo.getSourcePageTitle();
        }
        // If the title would resolve to a path outside the save directory, for example through
        // "../" parts, the file name is used instead.
        if (!isInsideDir(localM3U8Path, localM3U8Path + File.separator + name + ".mp4")) {
            name = downloadInfo.getFileName();
        }
        String outPathName = localM3U8Path + File.separator + name + ".mp4";
        String video_name = name;

        VideoProcessManager.getInstance().transformM3U8ToMp4(localMergeM3U8Path, outPathName, new IVideoTransformListener() {
            @Override
            public void onTransformProgress(float progress) {
                // Status carries the whole-number percent, for example "merge42" at 42.7.
                downloadInfo.setStatus("merge" + (int)progress);
                Log.e("lxy_test11","进度" + progress);
                LogUtils.i("TAG_LXY", "VideoMerge onTransformProgress e=" + progress);
            }

            @Override
            public void onTransformFailed(Exception e) {
                LogUtils.i("TAG_LXY", "VideoMerge onTransformFailed e=" + e);
                // A failed conversion leaves no partial MP4 behind.
                File file = new File(outPathName);
                if (file.exists()) file.delete();
                Log.e("lxy_mrege", "合并错误");
                downloadInfo.setStatus("error");
                downloadInfo.setFailedReason("视频合并失败");
                im3U8Call.taskFailed();
            }

            @Override
            public void onTransformFinished() {
                LogUtils.i("TAG_LXY", "VideoMerge onTransformFinished outputPath=" + outPathName);
                M3U8Util.refMedia(outPathName);
                // The checker is stopped before the interrupt check, so it ends in both outcomes.
                speedCheckerThread.interrupt();
                if (isInterrupt) {
                    return;
                }
                im3U8Call.taskFinished();
                // Segment files are removed only after the task is reported finished, and the
                // media store is refreshed again once deletion completes.
                FileUtil.deleteTsFile(localM3U8Path, video_name, new Runnable() {
                    @Override
                    public void run() {
                        M3U8Util.refMedia();
                    }
                });

            }
        });
    }


    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * check.
     */
    private static boolean isInsideDir(String baseDir, String targetPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            // A separator is appended to the base so that "/data/dl" does not match a target under
            // "/data/dl2".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 解析m3u8
     */
    private void parseM3u8(String url, String name, String localM3U8Path, String referer) throws IOException {
        // 中断状态，提前返回
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // 最多请求3次
        String m3u8StringContent = null;
        // Up to three fetches are made, stopping at the first response that is not blank.
        for (int i = 0; i < 3; i++) {
            m3u8StringContent = HttpRequestUtil.getResponseM3U8String(url, referer);
            if (StringUtils.isNotBlank(m3u8StringContent)) break;
        }

        String[] lines = m3u8StringContent.split("\n");

        String m3u8Path;
        String m3u8Content = "";
        String key = "";
        String iv = "";
        String method = "";
        // True between a variant tag and the URI line after it, which marks that URI as a child
        // playlist and not a segment.
        boolean isMeetList = false;

        for (int index = 0; index < lines.length; index++) {
            String line = lines[index];
            if (StringUtils.isBlank(line)) continue;

            if (line.startsWith("#")) {
                // Attributes are split on commas; a URI is resolved against the playlist URL, and
                // METHOD and IV are kept as written.
                if (line.startsWith("#EXT-X-KEY:")) {
                    String[] arr = line.split(",");
                    // Each key tag replaces the previous key entirely, and the values apply to
                    // every segment that follows until the next key tag.
                    key = "";
                    iv = "";
                    method = "";
                    for (String part : arr) {
                        if (part.contains("URI")) {
                            key = part.split("=", 2)[1];
                            // A URI value is left unresolved when the attribute contains "NONE".
                            if (!StringUtils.isBlank(key) && !part.contains("NONE")) {
                                key = key.replaceAll("\"", "").replaceAll("\r", "");
                                if (!key.contains("http")) {
                                    key = new URL(new URL(url), key).toString();
                                }
                            }
                        } else if (part.contains("METHOD")) {
                            method = part.split("=", 2)[1];
                        } else if (part.contains("IV")) {
                            iv = part.split("=", 2)[1];
                        }
                    }
                }

                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    isMeetList = true;
                }

                // Every tag line, including key and variant tags, is copied unchanged into the
                // rewritten local playlist.
                m3u8Content += line + "\n";
            } else {
                String genUUID = UUIDUtil.genUUID();
                String tsPath = line.trim();
                //文件路径处理
                if (!tsPath.startsWith("http://") && !tsPath.startsWith("https://")) {
                    // Relative segment paths are resolved against the URL of the playlist being
                    // parsed, not the top-level one.
                    tsPath = new URL(new URL(url), tsPath).toString();
                }

                if (isMeetList) {
                    // 内层的文件名使用uuid保存
                    m3u8Content += "/" + downloadInfo.getFileName() + "/" + genUUID + ".m3u8" + "\n";
                    // 递归解析
                    String childM3U8Name = UUIDUtil.genUUID() + ".m3u8";
                    // The child playlist is parsed into the same directory and adds to the same
                    // filePathList and queue, so segments from every variant share one numbering.
                    parseM3u8(tsPath, childM3U8Name, localM3U8Path, referer);
                    isMeetList = false;
                } else {
                    // For example, the fourth segment gets id 3, downloads to
                    // "<dir>/3yqdata_de.ts_tmp" and ends up as "<dir>/3.ts_tmp".
                    int id = filePathList.size();

                    //加了一个占位符 用于解密后 有新的tsTmp路径
                    String localTsTmpPath = localM3U8Path + File.separator + id + "yqdata_de" + ".ts_tmp";

                    HashMap<String, String> one = new HashMap<>();
                    one.put("url", tsPath);
                    one.put("key", key);
                    one.put("iv", iv);
                    one.put("method", method);
                    one.put("downloadPath", localTsTmpPath);
                    // Segments are recorded even when already downloaded, so progress and merging
                    // still include them.
                    filePathList.add(localTsTmpPath.replace("yqdata_de", ""));
                    // 只有没有下载成功的才会添加到队列中
                    if (!M3U8Util.isExistsFile(localTsTmpPath.replace("yqdata_de", ""))) {
                        mDownloadQueue.add(one);
                    }
                    m3u8Content += localTsTmpPath.replace("yqdata_de", "") + "\n";
                }
            }
        }
        // 把内容写入到本地文件中
        m3u8Path = localM3U8Path + File.separator + name;
        // The playlist is written under the given name: "index.m3u8" for the top level, a
        // generated name for each child.
        FileUtil.stringToFile(m3u8Content, m3u8Path);
    }


    /**
     * 开启下载线程
     */
    private void startDownloadThread(String referer) {
        // 中断状态，提前返回
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // One worker per queued segment, up to 15; an empty queue starts no workers.
        int threadCount = (mDownloadQueue.size() >= 15) ? 15 : mDownloadQueue.size();
        for (int i = 0; i < threadCount; i++) {
            if (mDownloadQueue.size() == 0) {
                break;
            }

            Thread downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("M3U8_Download", "thread (" + downloadInfo.getTaskId() + ") :start");
                    while (!Thread.currentThread().isInterrupted()) {
                        Map<String, String> taskUrl;
                        try {
                            // remove() throws once the queue is empty, which is how a worker
                            // learns there is no more work.
                            taskUrl = mDownloadQueue.remove();
                        } catch (NoSuchElementException e) {
                            Log.d("M3U8_Download", "thread (" + downloadInfo.getTaskId() + ") :exited");
                            return;
                        }
                        if (Thread.currentThread().isInterrupted()) {
                            Log.d("M3U8_Download", "download thread (" + downloadInfo.getTaskId() + ") :return early");
                            return;
                        }

                        Log.d("M3U8_Download", "start download taskUrl=" + taskUrl.get("url"));

                        int retryCount = 0;
                        boolean isSuccess;
                        // Each segment gets up to three attempts.
                        while (!Thread.currentThread().isInterrupted()) {
                            isSuccess = downloadFile(taskUrl, referer);
                            if (isSuccess) {
                                break;
                            }
                            retryCount++;
                            if (retryCount >= 3) {
                                // After three failed attempts the worker exits and the segment is
                                // not requeued; the other workers keep draining the queue.
                                return;
                            }
                        }
                    }
                    Log.d("M3U8_Download", "thread (" + downloadInfo.getTaskId() + ") :interrupted");
                }

                private boolean downloadFile(Map<String, String> taskMap, String referer) {
                    try {
                        return okHttpSaveFile(taskMap, referer);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("M3U8_Download", "fail IO错误 taskUrl=" + taskMap.get("url"));
                    }
                    return false;
                }

                private boolean okHttpSaveFile(Map<String, String> taskMap, String referer) throws IOException {
                    String localTsPath = taskMap.get("downloadPath");
                    boolean[] isSuccess = {false};
                    String url = taskMap.get("url");

                    // URLs containing this path are counted as done without being fetched.
                    if (url.contains("iqiyi.com/videos/ots")) {
                        return true;
                    }
                    OkHttpUtil.downloadFile(url, downloadInfo.getTsFrag(), referer, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            FileOutputStream out = null;
                            InputStream in = null;
                            byte[] buf = new byte[1024];
                            InputStream fis = null;
                            FileOutputStream fos = null;
                            File tsFile = new File(localTsPath);
                            // An earlier temporary file is removed so that the new download starts
                            // from empty.
                            if (tsFile.exists()) {
                                tsFile.delete();
                            }
                            if (response != null) {
                                try {
                                    in = response.body().byteStream();
                                    // Any status above 200, including other 2xx codes, counts as a
                                    // failure.
                                    if (response.code() > 200) {
                                        isSuccess[0] = false;
                                        Log.e("test3", "" + response.code());
                                    } else {
                                        isSuccess[0] = true;
                                        try {
                                            out = new FileOutputStream(tsFile);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        int len;
                                        while ((len = in.read(buf)) != -1) {
                                            if (Thread.currentThread().isInterrupted()) {
                                                return;
                                            }
                                            // Feeds both the per-second speed window read by the
                                            // checker and the running total.
                                            downloadInfo.addLastDurationDownloadSize(len);
                                            downloadInfo.addTotalDownloaded(len);
                                            out.write(buf, 0, len);
                                        }
                                        out.flush();
                                        in.close();
                                        fis = new FileInputStream(tsFile);

                                        // The whole temporary file is read back into one buffer
                                        // sized from available(), so decryption sees the complete
                                        // segment.
                                        int availableByte = fis.available(); // 获取可读取的字节数
                                        if (buf.length < availableByte) buf = new byte[availableByte];
                                        fis.read(buf);
                                        // The marker is removed to get the final path, which is
                                        // also the one in filePathList and the local playlist.
                                        File tsFileFinal = new File(localTsPath.replace("yqdata_de", ""));
                                        fos = new FileOutputStream(tsFileFinal);

                                        String ts_key = taskMap.get("key");
                                        if (StringUtils.isNotBlank(ts_key)) {
                                            // Segments after a key tag are decrypted using the key
                                            // URL, the IV, the method and the segment URL; without
                                            // a key the bytes are copied as they are.
                                            byte[] decryptByte = M3U8Util.decrypt(buf, availableByte, ts_key, taskMap.get("iv"), taskMap.get("method"), url);
                                            if (decryptByte == null) {
                                                Log.e("lxy_decrypt", "解密失败" + tsFileFinal.getName());
                                                // If decryption gives nothing, the final file is
                                                // deleted, so the segment counts as missing at merge
                                                // time.
                                                FileUtil.deleteFile(tsFileFinal.getPath());
                                            } else {
                                                Log.e("lxy_decrypt", "解密成功");
                                                fos.write(decryptByte);
                                            }

                                        } else {
                                            Log.e("lxy_decrypt", "key is null");
                                            fos.write(buf, 0, availableByte);
                                        }
                                        // Only the decrypted or copied final file is kept.
                                        FileUtil.deleteFile(tsFile.getPath());
                                    }
                                } finally {
                                    // All four streams are closed whatever path the response took.
                                    if (out != null) {
                                        out.flush();
                                        out.close();
                                    }
                                    if (fos != null) {
                                        fos.flush();
                                        fos.close();
                                    }
                                    if (in != null) {
                                        in.close();
                                    }
                                    if (fis != null) {
                                        fis.close();
                                    }
                                }

                            }
                        }
                    });

                    // Reports whatever the response handler has recorded when the download call
                    // returns.
                    return isSuccess[0];
                }
            });
            workerThread.add(downloadThread);
            downloadThread.start();
        }
        try {
            // 等待所有线程都完成才继续
            for (Thread thread : workerThread) {
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If this thread is interrupted while waiting, the workers are interrupted too.
            ThreadUtil.interruptThreadList(workerThread);
        }
    }
}
