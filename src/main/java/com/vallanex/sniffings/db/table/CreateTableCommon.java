/*
 * Declares the SQL that creates three tables and runs each of those statements against a given
 * SQLiteDatabase through reflection.
 */
package com.vallanex.sniffings.db.table;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class CreateTableCommon {

    public static final String createSql5 = "create table if not exists bt_browser_star " +
            "(id integer primary key AUTOINCREMENT,website_name varchar(200),website_url varchar(1000))"; // 浏览器收藏夹

    public static final String createSql8 = "create table if not exists bt_history_tb " +
            "(id integer primary key AUTOINCREMENT,website_name varchar(200),website_url varchar(1000))"; // 历史记录表


    public static final String createSql9 = "create table if not exists yq_key " +
            "(id integer primary key AUTOINCREMENT,key_url varchar(200),key_path varchar(500),key_byte_json varchar(1000))"; //加密流程

    // 通过反射执行本类中声明的所有建表语句
    public static void createTable(SQLiteDatabase database) {
        Field[] fields = CreateTableCommon.class.getDeclaredFields();
        try {
            CreateTableCommon common = CreateTableCommon.class.newInstance();
            // Every declared field must be a String holding SQL, since each one is cast and
            // executed. The first failure ends the loop and leaves later tables uncreated. Repeat
            // runs do no harm because of "if not exists".
            for (Field field : fields) {
                String sql = (String) field.get(common);
                database.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
