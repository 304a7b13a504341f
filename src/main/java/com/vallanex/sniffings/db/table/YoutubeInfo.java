/*
 * Maps one key to a video stream address and a separate audio stream address, plus a type text and
 * a size. The fields form a row that the xUtils ORM reads and writes through the column
 * annotations.
 */
package com.vallanex.sniffings.db.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The separate video and audio stream urls found for one page (key), kept in the xUtils table "YoutubeInfo".
 */
@Table(name = "YoutubeInfo")
public class YoutubeInfo {

    /**
     * The database generates this id on insert; it has no accessor here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "key")
    private String key;
    @Column(name = "videoUrl")
    private String videoUrl;
    @Column(name = "voiceUrl")
    private String voiceUrl;
    @Column(name = "videoType")
    private String videoType;
    /**
     * Stays 0 unless it is set before saving.
     */
    @Column(name = "videoSize")
    private long videoSize;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
