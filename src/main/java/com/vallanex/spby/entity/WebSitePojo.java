package com.vallanex.spby.entity;

/**
 * A site of website/query: its group's type name, its name and its address.
 */
public class WebSitePojo {
    /**
     * Read-only: there are no setters, so only deserialization fills these fields.
     */
    private String typename;
    private String name;
    private String weburl;

    public String getTypename() {
        return typename;
    }

    public String getName() {
        return name;
    }

    public String getWeburl() {
        return weburl;
    }
}
