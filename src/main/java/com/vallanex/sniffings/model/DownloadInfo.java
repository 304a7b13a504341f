/*
 * Holds one download task as a row of the xUtils table, plus two speed-window counters that are
 * not columns and so exist only in memory. The full constructor fills a new task. It marks it
 * "ready", stamps the time, and derives fileSavePath from the save folder, the file name and the
 * task kind. Download code then updates status, progress, speed and failure reason through the
 * setters. Byte counters change only through synchronized methods, so several download threads can
 * add to them at once without losing counts.
 */
package com.vallanex.sniffings.model;

import com.vallanex.sniffings.utils.DateUtils;
import com.vallanex.sniffings.utils.SPUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One download task, kept in the xUtils table "DownloadInfo"; id and taskId hold the same value.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo {

    /**
     * Primary key with autoGen = false, so it must be set before saving. The full constructor
     * copies taskId into it; the no-arg constructor leaves it null.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "taskId")
    private String taskId;
    @Column(name = "fileName")
    private String fileName;
    /** "normal", "m3u8", "vv" (video and audio urls joined by "%%%"), "img" or "video" (an edited local file). */
    @Column(name = "videoType")
    private String videoType;
    @Column(name = "fileExtension")
    private String fileExtension;
    @Column(name = "url")
    private String url;
    @Column(name = "sourcePageUrl")
    private String sourcePageUrl;
    @Column(name = "sourcePageTitle")
    private String sourcePageTitle;
    @Column(name = "fileSize")
    private long fileSize;
    /** A file for normal tasks, a folder for m3u8 and img tasks, a path prefix for vv tasks. */
    @Column(name = "fileSavePath")
    private String fileSavePath;
    /**
     * The full constructor sets "ready"; every other value comes from callers through setStatus.
     */
    @Column(name = "status")
    private String status;
    @Column(name = "progress")
    private int progress;
    @Column(name = "currentSpeed")
    private long currentSpeed;
    /**
     * Written only by the synchronized addTotalDownloaded, so concurrent additions from different
     * threads are not lost.
     */
    @Column(name = "totalDownloaded")
    private long totalDownloaded;
    /** Query text appended to every segment url of an m3u8 task; blank for none. */
    @Column(name = "tsFrag")
    private String tsFrag;
    @Column(name = "updateTime")
    private String updateTime;
    @Column(name = "failedReason")
    private String failedReason;

    /**
     * Not a column, so it is not stored in the row; it starts at the moment the object is built,
     * also for objects loaded from the table.
     */
    private long lastClearSpeedTime = System.currentTimeMillis();
    /**
     * Bytes added since the window was last reset; it is not stored and is read and changed only
     * under the object lock.
     */
    private long lastDurationDownloadSize;

    public DownloadInfo() {
    }

    /**
     * The videoType assignment must come before the save path is built, because isM3U8, isImg and
     * isVV read it.
     */
    public DownloadInfo(String taskId, String fileName, String videoType, String fileExtension, String url,
                        String sourcePageUrl, String sourcePageTitle, long size) {
        this.id = taskId;
        this.taskId = taskId;
        this.fileName = fileName;
        this.videoType = videoType;
        this.fileExtension = fileExtension;
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.sourcePageTitle = sourcePageTitle;
        this.fileSize = size;
        this.status = "ready";
        this.updateTime = DateUtils.getFullTodayTime3();
        // Characters illegal in file names and all whitespace become "_", e.g. "my clip: 1" gives
        // "my_clip__1". A blank name falls back to the task id.
        String base = StringUtils.isBlank(fileName) ? taskId : fileName.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        String path = SPUtils.getSavePath() + File.separator + base;
        // Only single-file tasks get an extension, and only a plain 1 to 8 character alphanumeric
        // one. Extension "mp4" gives ".../my_clip__1.mp4", while "mp4?x=1" is rejected and the
        // path keeps no extension. m3u8 and img tasks keep a bare folder path, and vv a bare
        // prefix.
        if (!isM3U8() && !isImg() && !isVV() && fileExtension != null && fileExtension.matches("[A-Za-z0-9]{1,8}")) {
            path += "." + fileExtension;
        }
        this.fileSavePath = path;
    }

    public boolean isM3U8() {
        return "m3u8".equals(videoType);
    }

    public boolean isImg() {
        return "img".equals(videoType);
    }

    public boolean isVV() {
        return "vv".equals(videoType);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getUrl() {
        return url;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public synchronized long getTotalDownloaded() {
        return totalDownloaded;
    }

    /**
     * Synchronized so that parallel segment or chunk downloads adding bytes do not overwrite each
     * other's sums.
     */
    public synchronized void addTotalDownloaded(long bytes) {
        totalDownloaded += bytes;
    }

    public String getTsFrag() {
        return tsFrag;
    }

    public void setTsFrag(String tsFrag) {
        this.tsFrag = tsFrag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public synchronized long getLastClearSpeedTime() {
        return lastClearSpeedTime;
    }

    public synchronized void setLastClearSpeedTime(long lastClearSpeedTime) {
        this.lastClearSpeedTime = lastClearSpeedTime;
    }

    public synchronized long getLastDurationDownloadSize() {
        return lastDurationDownloadSize;
    }

    public synchronized void setLastDurationDownloadSize(long lastDurationDownloadSize) {
        this.lastDurationDownloadSize = lastDurationDownloadSize;
    }

    /**
     * Same lock as the setter, so a reset and an addition cannot interleave and lose bytes.
     */
    public synchronized void addLastDurationDownloadSize(long bytes) {
        lastDurationDownloadSize += bytes;
    }
}
