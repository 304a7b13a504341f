/*
 * Sets up shared download state. setContext must store the Application before init runs, because
 * init passes that static context to YoutubeDL. init first creates the static DownloadManager and
 * WebServerManager and passes startServer a fixed number and the save path. It then creates the
 * save and key directories if they are missing. Last, it initialises YoutubeDL, printing and
 * swallowing any YoutubeDLException so startup carries on.
 */
package com.vallanex.sniffing;

import android.app.Application;

import com.vallanex.sniffings.dld.DownloadManager;
import com.vallanex.sniffings.utils.AppConfig;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.WebServerManager;
import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;

import java.io.File;

public class DownloadInit {

    /**
     * Stays null until setContext is called; init reads it without checking.
     */
    public static Application globalContext;
    public static void setContext(Application context) {
        globalContext = context;
    }

    public static DownloadManager downloadManager;
    public static AppConfig appConfig;

    public static WebServerManager webServerManager;


    public void init(){
        onAppInit();
        //创建文件夹
        createFileRoot();
        //初始化下载器
        try {
            YoutubeDL.getInstance().init(globalContext);
        } catch (YoutubeDLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件夹
     */
    public void createFileRoot(){
        try {
            File file = new File(SPUtils.getSavePath());
            if (!file.exists()){
                file.mkdirs();
            }
            file=new File(SPUtils.getKeySavePath());
            if (!file.exists()){
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void onAppInit() {
        downloadManager = new DownloadManager();
        webServerManager = new WebServerManager();
        webServerManager.startServer(10626, SPUtils.getSavePath());
    }
}
