package com.vallanex.sniffings.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One open window of the browser (its page's title and address), kept in the xUtils table
 * "BrowWindowInfo"; state and wType are the columns DbWindowHelper.getEngineByType filters on.
 */
@Table(name = "BrowWindowInfo")
public class BrowWindowInfo {

    /**
     * The database generates the id, and there is no setter for it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "title")
    private String title;
    @Column(name = "url")
    private String url;
    /**
     * state and wType have no accessors here; they are read only through column queries.
     */
    @Column(name = "state")
    private int state;
    @Column(name = "wType")
    private String wType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
