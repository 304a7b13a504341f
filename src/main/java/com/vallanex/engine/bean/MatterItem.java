package com.vallanex.engine.bean;

import java.io.Serializable;

/**
 * A material of a search engine's list, handed to the detail screen as the "pojo" extra.
 */
public class MatterItem implements Serializable {
    /**
     * Fields are strings and ints so that the Serializable item can travel as an extra. A field of
     * a non-serializable type would fail when the item is written.
     */
    private String itemUrl;
    private String imgUrl;
    private String title;
    /**
     * This is the engine name EnginesHelper routes preview and download requests on.
     */
    private String type;
    private String clarity;
    private int number;
    private String typeName;
    private int id;
    private String redVideoUrl;

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /** The id of the material on the app's own server (0 when it has none). */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The note's video address the app's server already knows, if any. */
    public String getRedVideoUrl() {
        return redVideoUrl;
    }

    public void setRedVideoUrl(String redVideoUrl) {
        this.redVideoUrl = redVideoUrl;
    }
}
