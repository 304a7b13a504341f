/*
 * Keeps the bookmark list in the bt_browser_star table through the shared DBConnect. getInstance
 * returns one instance created eagerly when the class loads, and that instance's constructor fills
 * the static db field. insertStar calls isStar first, so a URL added only through it is stored at
 * most once. The read methods map rows into BrowserStarInfo and close their cursor in finally.
 */
package com.vallanex.sniffing.db;

import android.database.Cursor;

import com.vallanex.sniffing.bean.BrowserStarInfo;
import com.vallanex.sniffings.db.table.DBConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库辅助类
 */
public class DBBrowserStarHelper {

    /**
     * Set by the private constructor, which runs from the static initializer of dbHelper, so it is
     * ready once the class has loaded.
     */
    private static DBConnect db;
    private static DBBrowserStarHelper dbHelper = new DBBrowserStarHelper();

    private DBBrowserStarHelper() {
        db = DBConnect.getInstance();
    }


    public static DBBrowserStarHelper getInstance() {
        return dbHelper;
    }


    /**
     * Adding a URL that is already present leaves the existing row and its name unchanged; insert
     * errors are printed and swallowed, so callers get no signal.
     */
    public void insertStar(String websiteName, String websiteUrl) {
        if (isStar(websiteUrl)) {
            return;
        }

        String sql = "insert into bt_browser_star (website_name,website_url) values (?,?)";
        try {
            db.getWritableDatabase().execSQL(sql, new Object[]{websiteName, websiteUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as one matching row exists; a query error is printed and reported as
     * false, the same as not found.
     */
    public boolean isStar(String websiteUrl) {
        Cursor mapCursor = null;
        try {
            String sql = "select * from bt_browser_star where website_url = ?";
            mapCursor = db.getReadableDatabase().rawQuery(sql, new String[]{websiteUrl});
            if (null != mapCursor) {

                if (mapCursor.moveToNext()) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mapCursor != null) {
                mapCursor.close();
            }
        }
        return false;
    }

    /**
     * 获取数据表所有数据.
     */
    public List<BrowserStarInfo> getAllData() {

        // The query has no ORDER BY. If an exception is thrown mid-read, the method returns the
        // rows gathered so far; it returns null only if rawQuery gave no cursor.
        Cursor mapCursor = null;
        List<BrowserStarInfo> mtList = new ArrayList<>();
        try {
            mapCursor = db.getReadableDatabase().rawQuery("select * from bt_browser_star", null);
            if (mapCursor != null) {
                while (mapCursor.moveToNext()) {
                    BrowserStarInfo config = new BrowserStarInfo();
                    config.setId(mapCursor.getInt(mapCursor
                            .getColumnIndex("id")));
                    config.setWebsiteName(mapCursor.getString(mapCursor
                            .getColumnIndex("website_name")));
                    config.setWebsiteUrl(mapCursor.getString(mapCursor
                            .getColumnIndex("website_url")));
                    mtList.add(config);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mapCursor != null) {
                mapCursor.close();
            }
        }
        return mtList;
    }


    /**
     * 删除指定site的数据记录.
     *
     * @param id
     */
    public void delete(int id) {
        String sql = "DELETE FROM bt_browser_star where id =" + id;
        // Neither delete catches exceptions, unlike insertStar, so database errors reach the
        // caller; deleting an absent id or URL changes nothing.
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * 删除指定site的数据记录.
     *
     * @param websiteUrl
     */
    public void delete(String websiteUrl) {
        String sql = "DELETE FROM bt_browser_star where website_url = ?";
        db.getWritableDatabase().execSQL(sql, new Object[]{websiteUrl});
    }


}
