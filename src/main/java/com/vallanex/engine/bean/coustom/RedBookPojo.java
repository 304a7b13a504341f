package com.vallanex.engine.bean.coustom;

/**
 * A material kept by the app's own server (code 202 of redbook/getNewList): rtype 1 is a direct
 * video address, rtype 2 a note page; remark holds the note's video address once it is known.
 */
public class RedBookPojo {
    /**
     * There are no setters, so only reflection or this class itself can fill these fields.
     */
    private String itemurl;
    private int rtype;
    private String imgurl;
    private String title;
    private int id;
    private String remark;

    public String getItemurl() {
        return itemurl;
    }

    public int getRtype() {
        return rtype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
