// Stand-in for LitePal, written for this project.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A query being built: where clause, order, then find. */
public class FluentQuery {
    private String where;
    private String[] whereArgs;
    private String orderBy;

    FluentQuery() {
    }

    /**
     * The clause goes to SQLite unchecked; LitePal throws when the count of ? marks and the count
     * of arguments differ.
     */
    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        whereArgs = args(conditions);
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /** The matching rows as model objects. */
    public <T> List<T> find(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.db().query(table.name, null, where, whereArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(table.read(cursor, modelClass));
            }
        }
        return list;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
