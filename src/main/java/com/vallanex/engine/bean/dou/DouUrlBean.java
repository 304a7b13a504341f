package com.vallanex.engine.bean.dou;

/**
 * The content of one material: the address of its video.
 */
public class DouUrlBean {
    /**
     * There is no setter, so only reflection fills this field.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
