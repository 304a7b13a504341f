/*
 * Stores and reads browser bookmarks with raw SQL on the database that DBConnect opens, fetching
 * that database anew on every call. insertStar asks isStar first, so an address that is already
 * bookmarked is not added again. getAllData hands its cursor to read, which DBHistoryHelper also
 * uses for its history table.
 */
package com.vallanex.sniffings.db;

import android.database.Cursor;

import com.vallanex.sniffings.db.table.DBConnect;
import com.vallanex.sniffings.model.BrowserStarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's bookmarks, in the table bt_browser_star; each address is kept once.
 */
public class DBBrowserStarHelper {

    /**
     * Built eagerly, and the constructor is private, so every caller shares this one instance.
     */
    private static DBBrowserStarHelper dbHelper = new DBBrowserStarHelper();

    private DBBrowserStarHelper() {
    }

    public static DBBrowserStarHelper getInstance() {
        return dbHelper;
    }

    public void insertStar(String websiteName, String websiteUrl) {
        if (isStar(websiteUrl)) {
            return;
        }
        // The values go in as bind arguments, so a name that contains quotes is stored exactly as
        // written.
        DBConnect.getInstance().getWritableDatabase().execSQL(
                "insert into bt_browser_star (website_name,website_url) values (?,?)", new Object[]{websiteName, websiteUrl});
    }

    public boolean isStar(String websiteUrl) {
        try (Cursor cursor = DBConnect.getInstance().getReadableDatabase().rawQuery(
                "select id from bt_browser_star where website_url = ?", new String[]{websiteUrl})) {
            // Returns true as soon as one row matches; the try-with-resources closes the cursor on
            // every path.
            return cursor.moveToNext();
        }
    }

    /** The bookmarks, oldest first. */
    public List<BrowserStarInfo> getAllData() {
        return read(DBConnect.getInstance().getReadableDatabase().rawQuery(
                "select * from bt_browser_star order by id", null));
    }

    public void delete(String websiteUrl) {
        // Removes every row with this address; an address that is not bookmarked changes nothing.
        DBConnect.getInstance().getWritableDatabase().execSQL(
                "DELETE FROM bt_browser_star where website_url = ?", new Object[]{websiteUrl});
    }

    /** The rows of a query on bt_browser_star or bt_history_tb (same columns); closes the cursor. */
    static List<BrowserStarInfo> read(Cursor cursor) {
        List<BrowserStarInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                BrowserStarInfo info = new BrowserStarInfo();
                info.setWebsiteName(cursor.getString(cursor.getColumnIndexOrThrow("website_name")));
                info.setWebsiteUrl(cursor.getString(cursor.getColumnIndexOrThrow("website_url")));
                list.add(info);
            }
        } finally {
            // Closing in finally still frees the cursor when getColumnIndexOrThrow throws for a
            // query that lacks one of the two columns.
            cursor.close();
        }
        return list;
    }
}
