package com.vallanex.engine.bean.redbook;

/**
 * One note of a Xiaohongshu search: its type ("video" or another), id, title and cover.
 */
public class Notes {
    /**
     * There are only getters here, so these fields are filled by reflection when an answer is
     * read.
     */
    private String type;
    private String id;
    private String title;
    private Cover cover;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Cover getCover() {
        return cover;
    }
}
