package com.vallanex.spby.entity;

/**
 * The signed-in user, stored as JSON under "isLogin".
 */
public class UserInfoPojo {
    /**
     * There are no setters, so these fields are filled only by deserializing the stored JSON.
     */
    private String name;
    private String handImg;

    public String getName() {
        return name;
    }

    public String getHandImg() {
        return handImg;
    }
}
