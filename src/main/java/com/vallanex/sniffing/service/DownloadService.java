/*
 * Runs a foreground service that shows a download summary notification and drains a static queue
 * of Runnables on a worker thread. startDownloadForegroundService binds and starts the service
 * once per process, guarded by bOpenService. onStartCommand creates the channel on API 26 and
 * above, builds the notification, calls startForeground, starts the updateNof polling thread and
 * then a thread that takes Runnables from mTaskQueue and runs them one after another. updateNof
 * reads the downloading tasks from the database every second and shows how many there are and
 * their summed speed. All fields are static, so every instance and thread shares them.
 */
package com.vallanex.sniffing.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffing.R;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.utils.FileUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description : 前台下载服务
 */
public class DownloadService extends Service {
    /**
     * Set in onStartCommand and used by the updateNof thread to post the notification.
     */
    private static NotificationManager manager;
    //定义前台服务的通知id
    private static final int ONGOING_NOTIFICATION_ID = 1013;
    /**
     * Set to true after the first call and never cleared in this class, so later calls neither
     * bind nor start the service.
     */
    private static boolean bOpenService=false;
    private static Thread mDownloadThread;
    /**
     * Unbounded blocking queue; the worker thread waits in take until a Runnable arrives.
     */
    private static LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();
    private static NotificationCompat.Builder mBuilder;

    public static void startDownloadForegroundService(Context context) {
        if(!bOpenService)
        {
            // Uses DownloadInit.globalContext instead of the context argument.
            Intent serviceIntent = new Intent().setClass(DownloadInit.globalContext, DownloadService.class);
            // BIND_AUTO_CREATE creates the service if needed; the connection callbacks do nothing.
            DownloadInit.globalContext.bindService(serviceIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            },BIND_AUTO_CREATE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From Android 8 a service started this way must call startForeground soon after,
                // which onStartCommand does.
                DownloadInit.globalContext.startForegroundService(serviceIntent);
            } else {
                DownloadInit.globalContext.startService(serviceIntent);
            }
        }
        bOpenService=true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays empty below Android 8, where channels do not exist and NotificationCompat ignores
        // the channel id.
        String channelId ="";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8及以上需要先创建通知通道
            channelId = createNotificationChannel();
        }
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //点击通知后跳转到目标Activity的Intent
        final String intentAction = "com.vallanex.vm.main";
        Intent resultIntent = new Intent(intentAction);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
            // Kept static so the updateNof thread keeps rebuilding and reposting this same
            // notification.
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        mBuilder.setContentText("高速下载守护中");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        //设置优先级
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //设置通知可被清除
        mBuilder.setOngoing(false);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setContentIntent(pendingIntent);

        //调用startForeground方法，使这个Servier变成了前台Service
        startForeground(ONGOING_NOTIFICATION_ID, mBuilder.build());
        // Must come after mBuilder and manager are set, because updateNof returns early when
        // mBuilder is null and its thread uses manager.
        updateNof();
        // Each onStartCommand call starts another worker thread and another updateNof thread, and
        // all workers take from the same queue.
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An exception from one Runnable is printed and the loop goes on to the
                        // next task.
                        mTaskQueue.take().run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        mDownloadThread.start();
        return super.onStartCommand(intent,flags, startId);
    }

    @NonNull
    @TargetApi(26)
    private String createNotificationChannel() {
        String channelId = "YQNotification";
        String channelName = "前台下载通知";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.BLUE);
        // The channel is created with IMPORTANCE_HIGH but lowered to IMPORTANCE_NONE before it is
        // registered, so NONE is what gets registered.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通道
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * Polls once a second. With no downloading tasks it shows only the idle title; otherwise it
     * adds up each task's current speed, so tasks at 100,000 and 50,000 bytes per second show as
     * 150,000 formatted by getFormatedFileSize plus "/s".
     */
    public  static void updateNof() {
        if (mBuilder == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        List<DownloadInfo> data = DBDownloadHelper.getInstance().getDownloadingData();
                        if (data.size() == 0) {
                            mBuilder.setContentTitle("高速下载守护中");
                            mBuilder.setContentText(null);
                            manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                            continue;
                        }
                        long speed = 0;
                        for (DownloadInfo info : data) {
                            speed += info.getCurrentSpeed();
                        }
                        String speedText = FileUtil.getFormatedFileSize(speed) + "/s";
                        mBuilder.setContentTitle(data.size() + "个任务正在下载中");
                        mBuilder.setContentText("总下载速度：" + speedText);
                        manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including an interrupt during sleep, ends the loop, and
                        // the notification stops updating.
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Compares class names among at most 40 running services and returns true at the first exact
     * match, or false when the list is empty or nothing matches.
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {

        boolean isWork = false;

        ActivityManager myAM = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);

        if (myList.size() <= 0) {

            return false;

        }

        for (int i = 0; i < myList.size(); i++) {

            String mName = myList.get(i).service.getClassName();

            if (mName.equals(serviceName)) {

                isWork = true;

                break;

            }

        }

        return isWork;

    }
}
