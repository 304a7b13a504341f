package com.vallanex.sniffings.db.table;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallanex.sniffings.utils.DownloadInit;

/**
 * 本类用于创建数据库中的表
 */
public class DBConnect extends SQLiteOpenHelper {
    private static DBConnect dbConnect = new DBConnect();

    public static DBConnect getInstance() {
        return dbConnect;
    }

    /**
     * DownloadInit.globalContext must be set before this class loads, since the static instance is
     * built at that point.
     */
    private DBConnect() {
        super(DownloadInit.globalContext, "dl_download", null, 19);
    }

    /**
     * 创建所有的数据库表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建数据表
        CreateTableCommon.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs first so any missing table exists before the column is added.
        CreateTableCommon.createTable(db);
        //设置当新版本号大于旧版本号，才需要执行更新数据表
        if (newVersion > oldVersion) {
            String sql = "alter table yq_key add key_path varchar(500)";
            // A yq_key made by createTable already has the column.
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
