/*
 * Holds the one xUtils database configuration for the app and hands out DbManager instances built
 * from it, which the helpers shown here fetch in their constructors.
 */
package com.vallanex.sniffings.db;

import android.util.Log;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XUtilsDBBase {
    /**
     * Database byzsDB at version 9; the upgrade listener does nothing.
     */
    DbManager.DaoConfig m_daoConfig =
            new DbManager.DaoConfig()
                    .setDbName("byzsDB")
                    .setDbVersion(9)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // 开启WAL
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    })
                    .setTableCreateListener(new DbManager.TableCreateListener() {
                        @Override
                        public void onTableCreated(DbManager db, TableEntity<?> table) {
                            Log.i("JAVA", "onTableCreated：" + table.getName());
                        }
                    });

    private XUtilsDBBase() {

    }

    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static XUtilsDBBase instance = new XUtilsDBBase();
    }

    public static XUtilsDBBase getInstance() {
        return SingletonHolder.instance;
    }

    public DbManager getDbManager() {
        try {
            // A DbException here reaches the caller as an unchecked RuntimeException.
            return x.getDb(m_daoConfig);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

}
