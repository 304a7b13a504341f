/*
 * Carries one banner material's fields; only type is written through a setter, and typename can be
 * both read and set.
 */
package com.vallanex.spby.entity;

/**
 * A banner material of matter/query: its type, title, picture and video address.
 */
public class MatterPojo {
    private String typename;
    private int type;
    private String title;
    private String imgurl;
    private String videourl;
    private String detail;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getDetail() {
        return detail;
    }
}
