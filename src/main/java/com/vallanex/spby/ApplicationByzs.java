package com.vallanex.spby;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.vallanex.sniffings.utils.DownloadInit;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * The application: sets up the libraries and the download manager before any screen opens.
 */
public class ApplicationByzs extends Application {
    @Override
    public void onCreate() {
        // The platform's own setup runs before any library starts.
        super.onCreate();
        Utils.init(this);
        x.Ext.init(this);
        LitePal.initialize(this);
        // Keep setContext ahead of init(): the static context is in place before the download
        // manager starts.
        DownloadInit.setContext(this);
        new DownloadInit().init();
    }
}
