// Stand-in for LitePal, written for this project.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry point of a small ORM over Android's SQLite: each LitePalSupport subclass is a table named
 * after the class, with one column per field and an "id" key; tables are created on first use.
 */
public class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /** Binds the database to the application; call once from Application.onCreate. */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        Table.reset();
        // The database name and version are fixed here, unlike LitePal, which reads them from its
        // litepal.xml configuration.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The open database (for this stand-in's own classes). */
    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the where clause with ? marks, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Deletes the rows of the model's table that match the optional conditions; returns their count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        String clause = conditions.length > 0 ? conditions[0] : null;
        String[] args = FluentQuery.args(conditions);
        return db().delete(table.name, clause, args);
    }
}
