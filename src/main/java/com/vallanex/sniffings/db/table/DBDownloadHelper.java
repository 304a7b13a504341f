/*
 * Stores download tasks in the shared xUtils database and reads them back by url, id or status. A
 * per-task preference flag ending in "_d" links delete and addOrUpdate: delete sets it before
 * removing the row, and addOrUpdate then refuses to save that task. List queries start from a new
 * list, so no rows or a DbException leave it empty instead of null.
 */
package com.vallanex.sniffings.db.table;

import com.vallanex.sniffings.db.XUtilsDBBase;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.SortUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 本类用于下载管理
 */
public class DBDownloadHelper {

    private static DBDownloadHelper dbHelper = new DBDownloadHelper();
    private static DbManager db;

    private DBDownloadHelper() {
        db = XUtilsDBBase.getInstance().getDbManager();
    }

    public static DBDownloadHelper getInstance() {
        return dbHelper;
    }

    public void addOrUpdate(DownloadInfo downloadInfo) {
        try {
            // The default "0" means no flag; once the task's flag reads "1", saves for that taskId
            // are dropped.
            if (SPUtils.getData(downloadInfo.getTaskId() + "_d", "0").equals("1")) {
                return;
            }
            db.saveOrUpdate(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getIdByUrl(String url) {
        // The caller must make sure a row exists for url, for example through isDownload, because
        // the lookup result is used directly.
        return getDownloadInfoByUrl(url).getTaskId();
    }

    public DownloadInfo getDataById(String id) {
        DownloadInfo downloadInfo = null;
        try {
            // Looks up by primary key; null when absent or when the query fails.
            downloadInfo = db.findById(DownloadInfo.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    public boolean isDownload(String url) {
        // True when at least one row has exactly this url.
        return getDownloadInfoByUrl(url) != null;
    }

    public DownloadInfo getDownloadInfoByUrl(String url) {
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo = db.selector(DownloadInfo.class).where("url", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    public void delete(DownloadInfo downloadInfo) {
        try {
            // Writes the "_d" flag that addOrUpdate checks, so a running thread cannot save the
            // deleted row back.
            SPUtils.putData(downloadInfo.getTaskId() + "_d", "1");
            db.delete(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(String id) {
        try {
            // Sets the same deletion flag as the object overload, from the raw id, before the row
            // is removed.
            SPUtils.putData(id + "_d", "1");
            db.deleteById(DownloadInfo.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<DownloadInfo> getAllData() {
        List<DownloadInfo> downloadInfoList = new ArrayList<>();

        try {
            List<DownloadInfo> temp = db.findAll(DownloadInfo.class);
            if (temp != null) {
                downloadInfoList.addAll(temp);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadInfoList;
    }

    /**
     * 获取未完成的数据，即状态不是complete的数据
     *
     * @return
     */
    public List<DownloadInfo> getDownloadData() {
        List<DownloadInfo> downloadInfoList = new ArrayList<>();

        try {
            // Fetches everything not marked complete, paused tasks included, by taskId; the final
            // order is whatever SortUtils.sortingData returns.
            List<DownloadInfo> temp = db.selector(DownloadInfo.class).where("status", "!=", "complete").orderBy("taskId").findAll();
            if (temp != null) {
                downloadInfoList.addAll(temp);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return SortUtils.sortingData(downloadInfoList);
    }

    /**
     * 获取未完成且状态不是pause的数据
     */
    public List<DownloadInfo> getDownloadingData() {
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        List<DownloadInfo> dataList = getDownloadData();
        for (DownloadInfo downloadInfo : dataList) {
            // Drops only tasks whose status is exactly "pause"; the other unfinished ones keep the
            // order from getDownloadData.
            if (!downloadInfo.getStatus().equals("pause")) {
                downloadInfoList.add(downloadInfo);
            }
        }
        return downloadInfoList;
    }

    public List<DownloadInfo> getCompleteData() {
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        try {
            // Counterpart of getDownloadData for finished tasks, also passed through
            // SortUtils.sortingData.
            List<DownloadInfo> temp = db.selector(DownloadInfo.class).where("status", "=", "complete").orderBy("taskId").findAll();
            if (temp != null) {
                downloadInfoList.addAll(temp);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return SortUtils.sortingData(downloadInfoList);
    }

}
