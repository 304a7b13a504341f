package com.vallanex.spby.entity;

import org.litepal.crud.LitePalSupport;

/** One MD5 change of a local video: its MD5 before and after, the file and when (ms). */
public class MDBean extends LitePalSupport {
    private String oldName;
    private String newName;
    private String path;
    private long timestamp;

    /**
     * LitePal builds the objects it reads back through this constructor, so keep it when adding
     * others.
     */
    public MDBean() {
    }

    /**
     * The fields have no setters, so a record is fixed once it is built.
     */
    public MDBean(String oldName, String newName, String path, long timestamp) {
        this.oldName = oldName;
        this.newName = newName;
        this.path = path;
        this.timestamp = timestamp;
    }

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return newName;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
