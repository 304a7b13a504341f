/*
 * Persists one saved material through LitePal, so saving and querying come from LitePalSupport.
 * Favourites and history entries share this one table and are told apart only by resource, so a
 * query for one kind must filter on that column.
 */
package com.vallanex.spby.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A stored material: resource 1 is a favourite, resource 2 a history entry.
 */
public class CollectBean extends LitePalSupport {
    /**
     * Has a getter but no setter in this class, so nothing here assigns it.
     */
    private long id;
    private String name;
    private String url;
    private String imgUrl;
    private String videoUrl;
    private String remark;
    private long timestamp;
    private String type;
    private int number;
    /**
     * Takes 1 for a favourite or 2 for a history entry, as the class comment states.
     */
    private int resource;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
