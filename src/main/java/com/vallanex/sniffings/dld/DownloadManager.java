/*
 * Accepts download requests, persists each one as a task record and runs at most four download
 * threads at once, queuing the rest. A request from the UI first goes through a storage-permission
 * prompt, is de-duplicated by URL against the database, and is classified as "m3u8", "vv" or
 * "normal" before being handed to the thread-starting addTask. Each started thread is stored in
 * taskThreadMap under its task id and gets an IDownloadCall that reports success or failure back
 * here. taskFinished and taskFailed free the slot and start the oldest queued task. All changes to
 * the running-thread map and the queue that decide whether a new thread starts happen under
 * downloadWorkThreadCheckLock.
 */
package com.vallanex.sniffings.dld;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.service.DldService;
import com.vallanex.sniffings.utils.DateUtils;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.UUIDUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Both addTask overloads and addImgTask end in the same four-slot start-or-queue step, and cancel,
 * delete, finish and fail all release slots through taskThreadMap.
 */
public class DownloadManager {

    /**
     * Waiting tasks in FIFO order; taskFinished and taskFailed take from its head when a slot
     * frees up.
     */
    private LinkedBlockingQueue<DownloadInfo> downloadInfoLinkedBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * Running threads keyed by task id; its size is the number of busy slots, capped at four.
     */
    private Hashtable<String, Thread> taskThreadMap = new Hashtable<>();

    /**
     * Guards the check-then-start sequence so two callers cannot both see three running threads
     * and start a fifth.
     */
    private ReentrantLock downloadWorkThreadCheckLock = new ReentrantLock();

    /**
     * 添加单个任务，处理添加流程。
     *
     * @param context context
     */
    public void addTask(Context context, VideoInfo videoInfo) {
        // The context is cast to Activity for every toast, so callers must pass an Activity; on
        // denial the request is only logged and nothing is stored.
        XXPermissions.with(context).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                DldService.startDownloadForegroundService(DownloadInit.globalContext);
                // A task already stored for this URL is never added again, whether it finished or
                // is still in progress.
                DownloadInfo downloadInfo = DBDownloadHelper.getInstance().getDownloadInfoByUrl(videoInfo.getUrl());
                if (downloadInfo != null) {
                    if (downloadInfo.getStatus().equals("complete")) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context, "任务已下载完成，不用重新下载了哦~");
                            }
                        });

                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context, "该任务正在下载中");
                            }
                        });
                    }
                    return;
                }

                String videoType = "normal";
                if (ObjectUtils.isNotEmpty(videoInfo.getVideoFormat()) && "m3u8".equals(videoInfo.getVideoFormat().getName())) {
                    videoType = "m3u8";
                }
                // A URL carrying the "%%%" separator is typed "vv" even when its format says m3u8,
                // so it goes to VVTaskThread.
                if (videoInfo.getUrl().contains("%%%"))
                    videoType = "vv";

                String suffix = "";
                // Suffix source by priority: the format name, then "mp4" for URLs containing
                // "sns-video-", otherwise whatever parseSuffix extracts from the URL.
                if (ObjectUtils.isNotEmpty(videoInfo.getVideoFormat())) {
                    suffix = videoInfo.getVideoFormat().getName();
                } else {
                    if (videoInfo.getUrl().contains("sns-video-")) {
                        suffix = "mp4";
                    } else {
                        suffix = parseSuffix(videoInfo.getUrl());
                    }
                }

                final DownloadInfo info = new DownloadInfo(UUIDUtil.genUUID(), videoInfo.getFileName(), videoType, suffix, videoInfo.getUrl(), videoInfo.getSourcePageUrl(), videoInfo.getSourcePageTitle(), videoInfo.getSize());

                // Only m3u8 tasks carry the fragment list that the m3u8 thread needs.
                if (ObjectUtils.isNotEmpty(videoInfo.getVideoFormat())) {
                    if ("m3u8".equals(videoInfo.getVideoFormat().getName())) {
                        info.setTsFrag(videoInfo.getTsFrag());
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(context, "下载任务添加成功");
                    }
                });
                Log.e("lxy_test_url", videoInfo.getUrl());
                addTask(info);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                LogUtils.d(never);
            }
        });
    }

    public static String parseSuffix(String url) {
        try {
            Pattern p = Pattern.compile("\\S*[?]\\S*");
            Matcher m = p.matcher(url);

            String postfix;
            String[] tempList = url.split("/");
            String fileName = tempList[tempList.length - 1];

            if (m.find()) {
                String[] split = fileName.split("\\?");
                if (ObjectUtils.isEmpty(split))
                    return null;
                fileName = split[0];
                postfix = fileName.split("\\.")[1];
            } else {
                if (fileName.split("\\.").length == 1) {
                    postfix = fileName.split("\\.")[0];
                } else {
                    postfix = fileName.split("\\.")[1];
                }
            }
            return postfix;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The record is written to the database before the slot check, so a queued task is already
     * visible as a stored task while it waits.
     */
    public void addTask(final DownloadInfo downloadInfo) {
        DldService.startDownloadForegroundService(DownloadInit.globalContext);
            // 添加任务
            DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
            downloadWorkThreadCheckLock.lock();
            try {
                // With four threads running, the task is only queued; it starts later when
                // taskFinished or taskFailed frees a slot.
                if (taskThreadMap.size() < 4) {
                    Thread thread = getDownloadTaskThread(downloadInfo);
                    taskThreadMap.put(downloadInfo.getTaskId(), thread);
                    thread.start();
                } else {
                    downloadInfoLinkedBlockingQueue.add(downloadInfo);
                }
            } finally {
                downloadWorkThreadCheckLock.unlock();
            }
    }

    /**
     * Joins all image URLs into one task URL with "%%%" after each, so ["a","b"] becomes
     * "a%%%b%%%". ImgDownloadTaskThread splits it back into the two URLs.
     */
    public void addImgTask(List<String> imgUrlList) {
        DldService.startDownloadForegroundService(DownloadInit.globalContext);

        StringBuilder imgSb = new StringBuilder();
        for (String url:imgUrlList) {
            imgSb.append(url).append("%%%");
        }

            // Both type and suffix are "img", which routes the task to ImgDownloadTaskThread.
            final DownloadInfo downloadInfo = new DownloadInfo(UUIDUtil.genUUID(), "", "img", "img", imgSb.toString(), "", "", 0L);
            // 添加任务
            DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
            downloadWorkThreadCheckLock.lock();
            try {
                if (taskThreadMap.size() < 4) {
                    Thread thread = getDownloadTaskThread(downloadInfo);
                    taskThreadMap.put(downloadInfo.getTaskId(), thread);
                    thread.start();
                } else {
                    downloadInfoLinkedBlockingQueue.add(downloadInfo);
                }
            } finally {
                downloadWorkThreadCheckLock.unlock();
            }
    }


    /**
     * 获取下载任务线程
     * @param downloadInfo 任务信息
     * @return 任务线程
     */
    private Thread getDownloadTaskThread(DownloadInfo downloadInfo) {
        // These callbacks run on the download thread itself and release its slot through the
        // manager's methods, which is what lets the next queued task start.
        IDownloadCall iDownloadCall = new IDownloadCall() {
            @Override
            public void taskFailed() {
                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                DownloadManager.this.taskFailed(downloadInfo.getTaskId());
            }

            @Override
            public void taskFinished() {
                // The slot is freed first; the steps below then append a fixed marker plus the
                // task id to the end of the saved file and log the MD5 before and after the
                // append.
                DownloadManager.this.taskFinished(downloadInfo.getTaskId(), "下载完成");
                //此处对MD5凭证进行单独写入,写入文件末尾
                String md5 = FileUtils.getFileMD5ToString(new File(downloadInfo.getFileSavePath()));
                FileTools.writeToFile(new File(downloadInfo.getFileSavePath()), "123456" + downloadInfo.getTaskId(), true);
                LogUtils.d(md5 + "\n" + FileUtils.getFileMD5ToString(new File(downloadInfo.getFileSavePath())));

                downloadInfo.setUpdateTime(DateUtils.getFullTodayTime3());
                downloadInfo.setStatus("complete");
                // Only here is the status set to "complete", which is what the de-duplicating
                // addTask checks.
                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                //通知下载页面刷新数据
                EventBus.getDefault().post(new EventBusMessage(1101));
            }
        };
        // Makes sure the configured save directory exists before any thread writes into it; a
        // failure here is only printed.
        try{
            File file = new File(SPUtils.getSavePath());
            if (!file.exists()) {
                file.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The thread class is picked by videoType; any unrecognized type falls back to the normal
        // file downloader.
        if ("m3u8".equals(downloadInfo.getVideoType())) {
            return new M3u8DownloadTaskThread(downloadInfo, iDownloadCall);
        } else if ("img".equals(downloadInfo.getVideoType())) {
            return new ImgDownloadTaskThread(downloadInfo, iDownloadCall);
        } else if ("vv".equals(downloadInfo.getVideoType())) {
            return new VVTaskThread(downloadInfo,iDownloadCall);
        } else {
            return new NormalFileDownloadTaskThread(downloadInfo, iDownloadCall);
        }
    }

    /**
     * 清空所有任务，并停止所有正在运行的任务。
     */
    public void deleteAllTask() {
        // Queued tasks are dropped and running threads interrupted, but the task records in the
        // database are left as they are.
        downloadWorkThreadCheckLock.lock();
        try {
            downloadInfoLinkedBlockingQueue.clear();
            for (Thread thread : taskThreadMap.values()) {
                try {
                    // m3u8 threads get their own stop call before the standard interrupt.
                    if (thread instanceof M3u8DownloadTaskThread) {
                        ((M3u8DownloadTaskThread) thread).interruptM3U8Thread();
                    }
                    thread.interrupt();
                } catch (Exception e) {
                    Log.d("DownloadManager", "线程已中止, Pass");
                }
            }
            taskThreadMap.clear();
        } finally {
            downloadWorkThreadCheckLock.unlock();
        }
    }

    /**
     * 执行删除逻辑，并停止该线程。
     *
     * @param taskId 任务ID
     */
    public void deleteTask(String taskId) {
        // Removes the task whether it is queued or running; if no thread is mapped, the exception
        // from the interrupt call is caught and only logged.
        downloadInfoLinkedBlockingQueue.removeIf(info -> taskId.equals(info.getTaskId()));
        try {
            Thread thread = taskThreadMap.get(taskId);
            if (thread instanceof M3u8DownloadTaskThread) {
                ((M3u8DownloadTaskThread) thread).interruptM3U8Thread();
            }
            thread.interrupt();
        } catch (Exception e) {
            Log.d("DownloadManager", "线程已中止, Pass");
        }
        DBDownloadHelper.getInstance().delete(taskId);
        // Frees the slot and starts the next queued task, then shows the deletion message.
        taskFinished(taskId, "删除成功");
    }

    /**
     * 取消任务，并停止该线程。
     *
     * @param taskId 任务ID
     */
    public void cancelTask(String taskId) {
        // Works like deleteTask but keeps the database record, and passes an empty message so no
        // toast is shown.
        downloadInfoLinkedBlockingQueue.removeIf(info -> taskId.equals(info.getTaskId()));
        try {
            Thread thread = taskThreadMap.get(taskId);
            if (thread instanceof M3u8DownloadTaskThread) {
                ((M3u8DownloadTaskThread) thread).interruptM3U8Thread();
            }
            thread.interrupt();
        } catch (Exception e) {
            Log.d("DownloadManager", "线程已中止, Pass");
        }
        taskFinished(taskId, "");
    }

    /**
     * 执行任务完成逻辑，传入参数 Toast提示信息。pending空时无信息
     *
     * @param pending 消息
     */
    public void taskFinished(String taskId, String pending) {
        // A task that is not in the map is ignored, so a second finish for the same id, for
        // example after a cancel, cannot start an extra queued thread.
        downloadWorkThreadCheckLock.lock();
        try {
            if (!taskThreadMap.containsKey(taskId)) {
                return;
            }
            taskThreadMap.remove(taskId);
            if (!downloadInfoLinkedBlockingQueue.isEmpty()) {
                DownloadInfo newTask = downloadInfoLinkedBlockingQueue.remove();
                Thread thread = getDownloadTaskThread(newTask);
                taskThreadMap.put(newTask.getTaskId(), thread);
                thread.start();
            }
            //showToast
            if (StringUtils.isNotBlank(pending)) {
                ToastUtil.showToast(DownloadInit.globalContext, pending);
            }
        } finally {
            downloadWorkThreadCheckLock.unlock();
        }
    }

    /**
     * 执行任务失败的逻辑，线程处于失败，但应该启动下一项任务。
     */
    public void taskFailed(String taskId) {
        // 停止该任务，开始下一项任务。
        downloadWorkThreadCheckLock.lock();
        // Unlike taskFinished, this also interrupts the failed thread before starting the next
        // queued task; the database record is not touched here, since the callback saves it
        // beforehand.
        try {
            if (!taskThreadMap.containsKey(taskId)) {
                return;
            }
            Thread thread = taskThreadMap.remove(taskId);
            try {
                if (thread instanceof M3u8DownloadTaskThread) {
                    ((M3u8DownloadTaskThread) thread).interruptM3U8Thread();
                }
                thread.interrupt();
            } catch (Exception e) {
                Log.d("DownloadManager", "线程已中止, Pass");
            }
            if (!downloadInfoLinkedBlockingQueue.isEmpty()) {
                DownloadInfo newTask = downloadInfoLinkedBlockingQueue.remove();
                Thread newThread = getDownloadTaskThread(newTask);
                taskThreadMap.put(newTask.getTaskId(), newThread);
                newThread.start();
            }
        } finally {
            downloadWorkThreadCheckLock.unlock();
        }
    }


    /**
     * The callback each download thread gets, used to report its outcome back to the manager.
     */
    public interface IDownloadCall {

        /**
         * 任务下载失败时执行的回调方法。
         */
        void taskFailed();

        /**
         * 任务执行结束执行的回调方法。
         */
        void taskFinished();
    }
}
