/*
 * Serializable holder for a still-image URL, an animated-image URL and a file id. Each field is a
 * plain string, set and read without checks, and null until set.
 */
package com.vallanex.engine.bean.redbook;

import java.io.Serializable;

public class Cover implements Serializable {


    private String url;
    private String gifUrl;
    private String fileId;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
