/*
 * Plain data holder for one found video, filled through setters by the sniffer or a parser. Every
 * field starts at its Java default (null or 0) until a setter runs.
 */
package com.vallanex.sniffings.model;

/**
 * A video found by the sniffer or a parser, as handed to the download manager.
 */
public class VideoInfo {
    private String url;
    private String fileName;
    /**
     * Gives the kind of media through its name (such as "m3u8") and the MIME types that identify
     * it.
     */
    private VideoFormat videoFormat;
    private String sourcePageTitle;
    private String sourcePageUrl;
    private long size;
    /** Seconds; known for m3u8 only. */
    private double duration;
    /**
     * Query text for segment urls; this class has a getter but no setter for it, so it stays null
     * unless set elsewhere.
     */
    private String tsFrag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTsFrag() {
        return tsFrag;
    }
}
