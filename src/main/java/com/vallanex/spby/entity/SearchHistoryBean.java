package com.vallanex.spby.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A word the user searched for, with when (ms).
 */
public class SearchHistoryBean extends LitePalSupport {
    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * There is a setter but no getter; the value is only written.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
