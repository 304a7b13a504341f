/*
 * Stores and reads per-key media records in the shared xUtils database through one eager instance
 * whose constructor fills the static DbManager. addOrUpdateData merges an incoming record into the
 * stored row for the same key. isComplete and getDataByKey read that row back, and delete wipes
 * the whole table along with a related preference.
 */
package com.vallanex.sniffings.db;

import android.util.Log;

import com.vallanex.sniffings.db.table.YoutubeInfo;
import com.vallanex.sniffings.utils.LogcatHelper;
import com.vallanex.sniffings.utils.SPUtils;

import org.apache.commons.lang3.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DBYoutubeHelper {

    /**
     * Created when the class loads, so db is set before any caller can reach getInstance.
     */
    private static DBYoutubeHelper dbHelper = new DBYoutubeHelper();
    private static DbManager db;

    private DBYoutubeHelper() {
        db = XUtilsDBBase.getInstance().getDbManager();
    }

    public static DBYoutubeHelper getInstance() {
        return dbHelper;
    }

    public void addOrUpdateData(YoutubeInfo youtubeInfo) {
        try {
            // Logs the calling thread, once before the merge and once after the save.
            LogcatHelper.getInstance().log("aaw 1"+Thread.currentThread().toString());
            YoutubeInfo info = null;
            String key = youtubeInfo.getKey();
            // The lookup runs only for a non-blank key; a blank or null key falls through to the
            // else branch and saves a fresh row.
            if (StringUtils.isNotBlank(key)) {
                info = db.selector(YoutubeInfo.class).where("key", "=", key).findFirst();
            }
            // Stored text fields win and are filled only while blank, but a positive incoming size
            // always replaces the stored one. Example: stored videoUrl "a" with a blank voiceUrl,
            // plus incoming "b" and "c", gives videoUrl "a" and voiceUrl "c".
            if (info != null) {
                if (StringUtils.isBlank(info.getVideoUrl())) {
                    info.setVideoUrl(youtubeInfo.getVideoUrl());
                }
                if (StringUtils.isBlank(info.getVoiceUrl())) {
                    info.setVoiceUrl(youtubeInfo.getVoiceUrl());
                }
                if (StringUtils.isBlank(info.getVideoType())) {
                    info.setVideoType(youtubeInfo.getVideoType());
                }
                if (youtubeInfo.getVideoSize()>0) {
                    info.setVideoSize(youtubeInfo.getVideoSize());
                }
            } else {
                info = new YoutubeInfo();
                info.setKey(youtubeInfo.getKey());
                if (StringUtils.isBlank(info.getVideoUrl())) {
                    info.setVideoUrl(youtubeInfo.getVideoUrl());
                }
                if (StringUtils.isBlank(info.getVoiceUrl())) {
                    info.setVoiceUrl(youtubeInfo.getVoiceUrl());
                }
                if (StringUtils.isBlank(info.getVideoType())) {
                    info.setVideoType(youtubeInfo.getVideoType());
                }
                if (youtubeInfo.getVideoSize()>0) {
                    info.setVideoSize(youtubeInfo.getVideoSize());
                }
            }
            db.saveOrUpdate(info);
            LogcatHelper.getInstance().log("aaw 2"+Thread.currentThread().toString());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean isComplete(String key){
        try {
            YoutubeInfo info = db.selector(YoutubeInfo.class).where("key", "=", key).findFirst();
            // A row counts as complete only when both the video and voice URLs are non-blank. When
            // no row matches, info is null, the call throws, and the catch returns false.
            if(StringUtils.isNotBlank(info.getVideoUrl())&&StringUtils.isNotBlank(info.getVoiceUrl())){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public YoutubeInfo getDataByKey(String key) {
        try {
            YoutubeInfo info = db.selector(YoutubeInfo.class).where("key", "=", key).findFirst();
            // No match yields an empty YoutubeInfo rather than null; null comes back only when the
            // query throws.
            if (info == null) {
                info = new YoutubeInfo();
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void delete(){
        // Resets this preference together with wiping the table, before the rows are removed.
        SPUtils.putData("getYoutubeDataType2","");
        Log.e("youtu_test","删除记录");
        try {
            db.execNonQuery("DELETE FROM YoutubeInfo");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
