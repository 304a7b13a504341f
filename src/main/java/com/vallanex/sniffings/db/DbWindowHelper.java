/*
 * Keeps the browser window list in the shared xUtils database through one eager instance. Saves
 * and deletes go straight to the DbManager, and each read swallows DbException. List queries hand
 * back an empty list instead of null, and single lookups return null.
 */
package com.vallanex.sniffings.db;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DbWindowHelper {
    private static DbWindowHelper dbHelper = new DbWindowHelper();
    private DbManager dbManager;

    private DbWindowHelper() {
        dbManager = XUtilsDBBase.getInstance().getDbManager();
    }

    public static DbWindowHelper getInstance() {
        return dbHelper;
    }

    /**
     * 添加或更新一个数据
     *
     * @param info
     */
    public void addDataOrUpdate(BrowWindowInfo info) {
        try {
            dbManager.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有的数据
     */
    public void deleteData() {
        try {
            dbManager.delete(BrowWindowInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过主键删除某个数据
     *
     * @param id
     */
    public void deleteDataById(int id) {
        try {
            dbManager.deleteById(BrowWindowInfo.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类型查询数据
     *
     * @param type
     * @return
     */
    public List<BrowWindowInfo> getEngineByType(String type) {
        List<BrowWindowInfo> list = null;
        try {
            // Keeps only rows whose state is non-zero and whose wType equals type, in ascending id
            // order.
            list = dbManager.selector(BrowWindowInfo.class)
                    .where("state", "!=", 0)
                    .and("wType", "=", type)
                    .orderBy("id")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 查询所有的数据
     *
     * @return
     */
    public List<BrowWindowInfo> getAll() {
        List<BrowWindowInfo> list = null;
        try {
            // getMaxId relies on this ascending id order.
            list = dbManager.selector(BrowWindowInfo.class)
                    .orderBy("id")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Takes the id of the last row from getAll, which is the largest because of the id ordering;
     * an empty table gives 0. Example: ids 2, 5, 9 give 9.
     */
    public int getMaxId() {
        List<BrowWindowInfo> list = getAll();
        if (list.size() == 0) {
            return 0;
        }
        return list.get(list.size() - 1).getId();
    }

    /**
     * 通过id查询单个数据
     *
     * @param id
     * @return
     */
    public BrowWindowInfo getDataById(int id) {
        BrowWindowInfo info = null;
        try {
            // Null when no row has this id or when the query fails.
            info = dbManager.selector(BrowWindowInfo.class)
                    .where("id", "=", id)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }
}
