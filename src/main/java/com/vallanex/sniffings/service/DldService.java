/*
 * Runs a foreground service that keeps downloads alive and shows one notification with the count
 * and total speed of active tasks. startDownloadForegroundService binds and starts the service,
 * guarded by a static flag. onStartCommand then builds the notification and moves the service to
 * the foreground. It also starts the once-a-second notification updater and a worker thread that
 * runs Runnables from the static task queue one at a time. The notification builder, manager and
 * queue are static, so the static updater and the instance callbacks share them.
 */
package com.vallanex.sniffings.service;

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

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.FileUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class DldService extends Service {
    private static NotificationManager manager;
    private static NotificationCompat.Builder mBuilder;
    /**
     * Tasks run strictly in order on the worker thread, and take blocks until one is queued.
     */
    private static LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();
    private static Thread mDownloadThread;
    /**
     * Both startForeground and the updater's notify use this id, so each update replaces the
     * foreground notification instead of adding a new one.
     */
    private static final int ONGOING_NOTIFICATION_ID = 1013;

    public static void startDownloadForegroundService(Context context) {
        // The context argument is not used, and binding and starting both go through
        // DownloadInit.globalContext.
        if (!bOpenService) {
            ServiceConnection sc = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                }
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            Intent serviceIntent = new Intent().setClass(DownloadInit.globalContext, DldService.class);
            // The ServiceConnection does nothing. Binding with BIND_AUTO_CREATE creates the
            // service and keeps it bound alongside the explicit start below.
            DownloadInit.globalContext.bindService(serviceIntent, sc, BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later a service started this way must call startForeground
                // shortly afterwards, which onStartCommand does.
                DownloadInit.globalContext.startForegroundService(serviceIntent);
            } else {
                DownloadInit.globalContext.startService(serviceIntent);
            }
        }
        // Set even when the branch was skipped, and onDestroy does not clear it, so after the
        // service is destroyed this method no longer starts it again.
        bOpenService = true;
    }

    public DldService() {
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
        //当有新的activity绑定到Service时调用
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String NOTIFICATION_CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createNotificationChannel();
        }
        manager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent("com.vallanex.vm.main");
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, resultIntent,
                PendingIntent.FLAG_IMMUTABLE);
        mBuilder = new NotificationCompat.Builder(
                getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        mBuilder.setContentText("高速下载守护中");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        mBuilder.setOngoing(false);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setContentIntent(pendingIntent);
        startForeground(ONGOING_NOTIFICATION_ID, mBuilder.build());

        updateNof();

        // worker thread running queued download tasks one by one
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        mTaskQueue.take().run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mDownloadThread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    private static boolean bOpenService = false;

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel("YQNotification",
                "前台下载通知", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.BLUE); // channel颜色
        // Importance is lowered to NONE before the channel is registered, so the channel is
        // created with that importance and not the HIGH passed to the constructor.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); // 设置在锁屏界面显示样式
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return "YQNotification";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    public static void updateNof() {
        if (mBuilder == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(1000);

                        // Each second the downloading records are read back from the database, so
                        // the speed shown comes from stored values.
                        List<DownloadInfo> list = DBDownloadHelper.getInstance().getDownloadingData();
                        if (list.size() == 0) {
                            mBuilder.setContentTitle("高速下载守护中");
                            mBuilder.setContentText(null);
                            manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                            continue;
                        }
                        long speed = 0;
                        for (DownloadInfo info: list) {
                            // Example: two tasks at 300000 and 200000 bytes per second sum to
                            // 500000, and the title reports 2 tasks with that total formatted by
                            // FileUtil plus "/s".
                            speed += info.getCurrentSpeed();
                        }
                        String speedText = FileUtil.getFormatedFileSize(speed) + "/s";
                        mBuilder.setContentTitle(list.size() + "个任务正在下载中");
                        mBuilder.setContentText("总下载速度：" + speedText);
                        manager.notify(ONGOING_NOTIFICATION_ID, mBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 判断某个服务是否在运行
     *
     * @param mContext
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceWork(Context mContext, String className) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM
                .getRunningServices(40);
        // getRunningServices is asked for at most 40 entries. className must be a fully qualified
        // name, such as DldService.class.getName(), to match.
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals(className)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
