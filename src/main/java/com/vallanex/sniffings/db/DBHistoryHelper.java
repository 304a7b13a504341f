package com.vallanex.sniffings.db;

import com.vallanex.sniffings.db.table.DBConnect;
import com.vallanex.sniffings.model.BrowserStarInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The browser's history, in the table bt_history_tb: a page seen again moves to the top.
 */
public class DBHistoryHelper {

    private static DBHistoryHelper dbHelper = new DBHistoryHelper();

    private DBHistoryHelper() {
    }

    public static DBHistoryHelper getInstance() {
        return dbHelper;
    }

    /** Records a page (titles over 20 characters are cut); untitled pages are skipped. */
    public void addHistory(String websiteName, String url) {
        if (StringUtils.isBlank(websiteName) || StringUtils.isBlank(url)) {
            return;
        }
        websiteName = websiteName.trim();
        // A 25-character title keeps its first 20 characters plus "...", 23 in all.
        if (websiteName.length() > 20) {
            websiteName = websiteName.substring(0, 20) + "...";
        }
        // The old row is deleted first so the page gets a new, higher id and sorts to the top.
        DBConnect.getInstance().getWritableDatabase().execSQL(
                "DELETE FROM bt_history_tb where website_url = ?", new Object[]{url});
        DBConnect.getInstance().getWritableDatabase().execSQL(
                "insert into bt_history_tb (website_name,website_url) values (?,?)", new Object[]{websiteName, url});
    }

    /** The newest 300 pages, newest first. */
    public List<BrowserStarInfo> getAllData() {
        // The limit applies only to reading; older rows are never removed here.
        return DBBrowserStarHelper.read(DBConnect.getInstance().getReadableDatabase().rawQuery(
                "select * from bt_history_tb order by id desc limit 300", null));
    }
}
