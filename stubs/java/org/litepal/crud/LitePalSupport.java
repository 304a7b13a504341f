// Stand-in for LitePal, written for this project.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Table;

/** Base of the stored models: save, update and delete one row of the model's table. */
public class LitePalSupport {
    /** The row id once saved or read; 0 before. */
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the model, or updates its row if it was saved or read before. */
    public boolean save() {
        // Fields that hold other models are neither stored nor linked here, unlike LitePal, which
        // saves such associations.
        Table table = Table.of(getClass());
        SQLiteDatabase db = LitePal.db();
        if (baseObjId > 0) {
            return db.update(table.name(), table.values(this, false), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table.name(), null, table.values(this, false));
        if (id > 0) {
            Table.assignId(this, id);
        }
        return id > 0;
    }

    /** Writes the fields that hold non-default values into row id; returns the rows changed. */
    public int update(long id) {
        Table table = Table.of(getClass());
        return LitePal.db().update(table.name(), table.values(this, true), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes the model's row; returns the rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.db().delete(Table.of(getClass()).name(), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
