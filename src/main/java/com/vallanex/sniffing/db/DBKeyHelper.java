/*
 * Stores records in yq_key, each a URL with a path and a JSON text, through the shared DBConnect.
 * insert keeps one row per key_url by deleting any matching row before inserting. getData looks up
 * by exact URL, and getDataByLike by a substring of the URL with its scheme removed. Both lookups
 * return a KeyDataInfo filled from the last matching row, or a new one with no setters called when
 * nothing matches.
 */
package com.vallanex.sniffing.db;

import android.database.Cursor;

import com.vallanex.sniffing.bean.KeyDataInfo;
import com.vallanex.sniffings.db.table.DBConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库辅助类
 */
public class DBKeyHelper {

    private static DBConnect db;

    private static DBKeyHelper dbHelper = new DBKeyHelper();

    private DBKeyHelper() {
        db = DBConnect.getInstance();
    }


    public static DBKeyHelper getInstance() {
        return dbHelper;
    }


    /**
     * 插入数据到表yq_key。
     *
     * @param keyUrl
     */
    public void insert(String keyUrl, String keyPath, String keyByteJson) {
        // The delete below sits outside the try, so its errors reach the caller; a failure of the
        // insert itself is only printed.
        if (isSave(keyUrl)) {
            // 先删除同一地址的旧记录
            db.getWritableDatabase().execSQL("DELETE FROM yq_key where key_url = ?", new Object[]{keyUrl});
        }

        String sql = "insert into yq_key (key_url,key_path,key_byte_json) values (?,?,?)";
        try {
            db.getWritableDatabase().execSQL(sql, new Object[]{keyUrl, keyPath, keyByteJson});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one row matches; a query error is printed and reported as false.
     */
    public boolean isSave(String keyUrl) {
        Cursor mapCursor = null;
        try {
            String sql = "select * from yq_key where key_url = ?";
            mapCursor = db.getReadableDatabase().rawQuery(sql, new String[]{keyUrl});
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
     * 获取指定途径的数据记录.
     *
     * @param keyUrl
     * @return
     */
    public KeyDataInfo getData(String keyUrl) {
        Cursor mapCursor = null;
        KeyDataInfo model = new KeyDataInfo();
        try {
            String sql = "select * from yq_key where key_url = ?";
            mapCursor = db.getReadableDatabase().rawQuery(sql, new String[]{keyUrl});
            if (null != mapCursor) {

                // Each row overwrites the same model, so with several matches the last row read
                // wins. With none, the fresh model is returned rather than null. null comes back
                // only when rawQuery gives no cursor. After an exception the possibly half-filled
                // model is returned.
                while (mapCursor.moveToNext()) {
                    model.setId(mapCursor.getInt(mapCursor.getColumnIndex("id")));
                    model.setKeyUrl(mapCursor.getString(mapCursor.getColumnIndex("key_url")));
                    model.setKeyData(mapCursor.getString(mapCursor.getColumnIndex("key_byte_json")));
                    model.setKeyPath(mapCursor.getString(mapCursor.getColumnIndex("key_path")));
                }
                return model;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mapCursor != null) {
                mapCursor.close();
            }
        }
        return model;
    }

    /**
     * 获取指定途径的数据记录.
     *
     * @param keyUrl
     * @return
     */
    public KeyDataInfo getDataByLike(String keyUrl) {
        keyUrl = keyUrl.replace("http://", "");
        keyUrl = keyUrl.replace("https://", "");
        Cursor mapCursor = null;
        KeyDataInfo model = new KeyDataInfo();
        try {
            String sql = "select * from yq_key where key_url like ?";
            // Any '%' or '_' already in keyUrl also acts as a LIKE wildcard.
            mapCursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + keyUrl + "%"});
            if (null != mapCursor) {

                // Same last-row-wins and empty-model behaviour as getData.
                while (mapCursor.moveToNext()) {
                    model.setId(mapCursor.getInt(mapCursor.getColumnIndex("id")));
                    model.setKeyUrl(mapCursor.getString(mapCursor.getColumnIndex("key_url")));
                    model.setKeyData(mapCursor.getString(mapCursor.getColumnIndex("key_byte_json")));
                    model.setKeyPath(mapCursor.getString(mapCursor.getColumnIndex("key_path")));
                }
                return model;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mapCursor != null) {
                mapCursor.close();
            }
        }
        return model;
    }

    /**
     * 删除指定site的数据记录.
     *
     * @param id
     */
    public void delete(int id) {
        // Errors from either delete are not caught and reach the caller.
        String sql = "DELETE FROM yq_key where id =" + id;
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * 删除指定site的数据记录.
     *
     * @param keyByteJson
     */
    public void delete(String keyByteJson) {
        // Matches on key_byte_json, so every row holding identical JSON text is removed, whatever
        // its URL.
        String sql = "DELETE FROM yq_key where key_byte_json = ?";
        db.getWritableDatabase().execSQL(sql, new Object[]{keyByteJson});
    }


    /**
     * 获取数据表所有数据.
     */
    public List<KeyDataInfo> getAllData() {

        Cursor mapCursor = null;
        List<KeyDataInfo> mtList = new ArrayList<>();
        try {
            // No ORDER BY; on an exception the rows read so far are returned, and null only when
            // rawQuery gives no cursor.
            mapCursor = db.getReadableDatabase().rawQuery("select * from yq_key", null);
            if (mapCursor != null) {
                while (mapCursor.moveToNext()) {
                    KeyDataInfo config = new KeyDataInfo();
                    config.setId(mapCursor.getInt(mapCursor
                            .getColumnIndex("id")));
                    config.setKeyUrl(mapCursor.getString(mapCursor
                            .getColumnIndex("key_url")));
                    config.setKeyData(mapCursor.getString(mapCursor
                            .getColumnIndex("key_byte_json")));
                    config.setKeyPath(mapCursor.getString(mapCursor
                            .getColumnIndex("key_path")));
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
     * Removes every row in yq_key; errors propagate to the caller.
     */
    public void deleteAll() {
        String sql = "DELETE FROM yq_key";
        db.getWritableDatabase().execSQL(sql);
    }
}
