/*
 * Keeps one playback position per address in the PlayInfo table of the xUtils database. The
 * private constructor takes the DbManager from XUtilsDBBase into a static field when the single
 * instance is built. A write looks up the row for the url and either updates it or creates it. A
 * read returns 0 when there is no row or the query fails. Database errors are printed, not thrown.
 */
package com.vallanex.sniffings.db;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Remembers where playback of a url stopped, in the shared xUtils database.
 */
public class DBPlayHelper {

    private static DBPlayHelper dbHelper = new DBPlayHelper();
    private static DbManager db;

    private DBPlayHelper() {
        db = XUtilsDBBase.getInstance().getDbManager();
    }

    public static DBPlayHelper getInstance() {
        return dbHelper;
    }

    public void addDataOrUpdate(String url, long position) {
        try {
            // findFirst takes the first matching row, so a later save updates that row instead of
            // adding another.
            PlayInfo info = db.selector(PlayInfo.class).where("url", "=", url).findFirst();
            if (info == null) {
                info = new PlayInfo();
                info.url = url;
            }
            // saveOrUpdate inserts a new PlayInfo, whose id is generated, or updates the row found
            // above.
            info.position = position;
            db.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The remembered position in ms, or 0. */
    public long getDataByUrl(String url) {
        try {
            PlayInfo info = db.selector(PlayInfo.class).where("url", "=", url).findFirst();
            return info == null ? 0 : info.position;
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void deleteDataByUrl(String url) {
        try {
            // Deletes every row whose url matches.
            db.delete(PlayInfo.class, WhereBuilder.b("url", "=", url));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** A playback position by url, kept in the xUtils table "PlayInfo". */
    @Table(name = "PlayInfo")
    public static class PlayInfo {
        @Column(name = "id", isId = true, autoGen = true)
        public int id;
        @Column(name = "url")
        public String url;
        @Column(name = "position")
        public long position;
    }
}
