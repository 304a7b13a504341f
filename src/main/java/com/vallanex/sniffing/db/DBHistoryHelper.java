/*
 * Records browsing history in bt_history_tb through the shared DBConnect. addHistory takes the
 * page title from the WebView, trims it and cuts it to 20 characters plus "...". insertStar then
 * removes any row with the same URL before inserting, so each URL added this way has one row.
 * getAllData and get10Data read newest id first, capped at 300 and 9 rows. get10Data further
 * shortens names to 3 characters and blanks those without a CJK-range character.
 */
package com.vallanex.sniffing.db;

import android.database.Cursor;

import com.vallanex.sniffing.bean.BrowserStarInfo;
import com.vallanex.sniffings.db.table.DBConnect;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 历史记录
 */
public class DBHistoryHelper {

    private static DBConnect db;
    private static DBHistoryHelper dbHelper = new DBHistoryHelper();

    private DBHistoryHelper() {
        db = DBConnect.getInstance();
    }


    public static DBHistoryHelper getInstance() {
        return dbHelper;
    }


    /**
     * Removing the old row first keeps one row per URL and replaces the stored name with the
     * newest title.
     */
    public void insertStar(String websiteName, String websiteUrl) {
        if (isStar(websiteUrl)) {
            delete(websiteUrl);
        }
        String sql = "insert into bt_history_tb (website_name,website_url) values (?,?)";
        try {
            db.getWritableDatabase().execSQL(sql, new Object[]{websiteName, websiteUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as one row matches; query errors are printed and treated as not found.
     */
    public boolean isStar(String websiteUrl) {
        Cursor mapCursor = null;
        try {
            String sql = "select * from bt_history_tb where website_url = ?";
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

        Cursor mapCursor = null;
        List<BrowserStarInfo> mtList = new ArrayList<>();
        try {
            // At most 300 rows, highest id first; older rows stay in the table but are not
            // returned.
            mapCursor = db.getReadableDatabase().rawQuery("select * from bt_history_tb order by id desc limit 300", null);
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
     * 获取最近的历史记录.
     */
    public List<BrowserStarInfo> get10Data() {

        Cursor mapCursor = null;
        List<BrowserStarInfo> mtList = new ArrayList<>();
        try {
            // Returns at most nine rows, highest id first.
            mapCursor = db.getReadableDatabase().rawQuery("select * from bt_history_tb  order by id desc limit 9", null);
            if (mapCursor != null) {
                while (mapCursor.moveToNext()) {
                    BrowserStarInfo config = new BrowserStarInfo();
                    config.setId(mapCursor.getInt(mapCursor
                            .getColumnIndex("id")));
                    String websiteName = mapCursor.getString(mapCursor
                            .getColumnIndex("website_name"));
                    // A null website_name throws here, and the catch then returns the rows built
                    // so far.
                    websiteName = websiteName.trim();
                    int length = websiteName.length();
                    // Example: "Example Site" has length 12, which is more than 3, so it becomes
                    // "Exa..."; a name of 3 or fewer characters is kept whole.
                    if (length > 3) {
                        int endIndex = 3;
                        websiteName = websiteName.substring(0, endIndex) + "...";
                    }
                    // The check runs on the shortened text. The name survives only if one of its
                    // first three characters is in a listed block. "Exa..." holds only Basic Latin
                    // characters, so it becomes "".
                    if (!isChinese(websiteName.toCharArray())) {
                        websiteName = "";
                    }
                    config.setWebsiteName(websiteName);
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
        // Errors from these deletes are not caught and reach the caller.
        String sql = "DELETE FROM bt_history_tb where id =" + id;
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * 删除指定site的数据记录.
     *
     * @param websiteUrl
     */
    public void delete(String websiteUrl) {
        String sql = "DELETE FROM bt_history_tb where website_url = ?";
        db.getWritableDatabase().execSQL(sql, new Object[]{websiteUrl});
    }

    /**
     * Removes every history row; errors propagate to the caller.
     */
    public void deleteAll() {
        String sql = "DELETE FROM bt_history_tb";
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * Nothing is stored when the title or url is null or blank. Example: a 25-character title
     * keeps its first 20 characters plus "...", 23 in all. getInstance() is this same object. Any
     * exception, including from the WebView, is printed and swallowed.
     */
    public void addHistory(WebView webView, String url) {
        try {
            String websiteName = webView.getTitle();
            if (StringUtils.isNotBlank(websiteName) && StringUtils.isNotBlank(url)) {
                websiteName = websiteName.trim();
                int length = websiteName.length();
                if (length > 20) {
                    int endIndex = 20;
                    websiteName = websiteName.substring(0, endIndex) + "...";
                }
                getInstance().insertStar(websiteName, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true if any single char falls in one of the listed blocks, and false for an empty
     * array. The punctuation and fullwidth-form blocks are included, so one fullwidth punctuation
     * mark is enough.
     */
    public static boolean isChinese(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            Character.UnicodeBlock s = Character.UnicodeBlock.of(cs[i]);
            if (s == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || s == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || s == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || s == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || s == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || s == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || s == Character.UnicodeBlock.GENERAL_PUNCTUATION) {

                return true;
            }

        }
        return false;
    }
}
