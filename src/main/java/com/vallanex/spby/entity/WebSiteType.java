package com.vallanex.spby.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of sites sharing one type name; its list is made empty and filled by the caller.
 */
public class WebSiteType {
    private String name;
    /**
     * Final and created with the object, so getList never returns null. Callers add to this very
     * list, not to a copy.
     */
    private final List<WebSitePojo> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WebSitePojo> getList() {
        return list;
    }
}
