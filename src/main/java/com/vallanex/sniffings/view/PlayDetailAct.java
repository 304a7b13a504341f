/*
 * Shows the details of one download task and plays its media, finding the task by the "taskId"
 * extra that startAct puts on the intent. initData loads the DownloadInfo record into mData, and
 * initView and initListen read it with no null check, so a record must be found first. initView
 * fills the text views, points the player at the task URL with request headers and a URL-keyed
 * progress store, and starts a handler loop that calls setFileList about once a second. The
 * delete, copy-link and share buttons all act on that record, and the lifecycle callbacks pause,
 * resume and finally release the player.
 */
package com.vallanex.sniffings.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.DBPlayHelper;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.model.FileListInfo;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.view.view.VPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.ProgressManager;

public class PlayDetailAct extends BaseActivity {

    @BindView(R.id.ac_download_detail_size_tv)
    TextView mFileSizeTv;
    @BindView(R.id.ac_download_detail_share_btn)
    FloatingActionButton mShareBtn;
    @BindView(R.id.ac_detail_dlan_btn)
    Button mDlanBtn;
    @BindView(R.id.ac_detail_link_btn)
    Button mLinkBtn;
    @BindView(R.id.ac_detail_save_path)
    TextView mFilePathTv;
    @BindView(R.id.ac_detail_null_lin)
    LinearLayout mNullLin;
    @BindView(R.id.ac_download_detail_delete_btn)
    FloatingActionButton mDeleteFb;
    @BindView(R.id.ac_download_detail_type_tv)
    TextView mTimeTv;
    @BindView(R.id.ac_detail_play_lin)
    LinearLayout mMenuLin;

    @BindView(R.id.player)
    VPlayView videoView;

    @BindView(R.id.title_left_iv)
    ImageView mBackIv;
    @BindView(R.id.title_name_tv)
    TextView mNameTv;


    /**
     * Key of the task to show; setFileList reads the record again by this key on every tick.
     */
    private String mTaskId;

    /**
     * Replaced with a fresh database read on each setFileList tick, so listeners that read mData
     * when clicked see the latest record. The fileSavePath local captured in initListen keeps the
     * value read at that moment.
     */
    private DownloadInfo mData;

    /**
     * Records whether the last configuration change reported landscape.
     */
    private boolean mLandscape;

    /**
     * Built in initView and reused by onConfigurationChanged to change how long the controls stay
     * on screen.
     */
    StandardVideoController controller;

    /**
     * Message 1002 drives a polling loop: each one runs setFileList and then queues the next 1002
     * one second later. The loop only stops when onDestroy removes pending 1002 messages; other
     * message codes are ignored.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                setFileList();
                mHanlder.sendEmptyMessageDelayed(1002, 1000);
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.ac_play_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTaskId = getIntent().getStringExtra("taskId");
        mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
    }

    @Override
    public void initView() {
        // Sends the first 1002 at once; from then on the handler keeps rescheduling itself.
        mHanlder.sendEmptyMessage(1002);
        mFileSizeTv.setText("大小：" + FileUtil.getFormatedFileSize(mData.getFileSize()));
        // Strips the primary external storage prefix so the path reads relative to phone storage:
        // "/storage/emulated/0/Download/a.mp4" is shown as "Download/a.mp4" after the storage
        // label. Paths without that prefix are shown unchanged.
        String saveFileUrl = mData.getFileSavePath().replace("/storage/emulated/0/", "");
        mFilePathTv.setText(Html.fromHtml("<font color='#1DB1F5'>保存地址：</font>" + "手机存储/" + saveFileUrl));
        mTimeTv.setText(mData.getUpdateTime());

        String name;
        // Prefers the source page title and falls back to the file name when the title is null or
        // empty; the controller is given the same name.
        if (TextUtils.isEmpty(mData.getSourcePageTitle())) {
            name = mData.getFileName();
        } else {
            name = mData.getSourcePageTitle();
        }
        mNameTv.setText(name);

        String url = DataParseTools.getUrlByTaskInfo(mData);
        // Headers are looked up for this exact URL so the player's request carries them.
        Map<String, String> headers = NetWorkHelper.getInstance().getHeadMap(url);
        videoView.setUrl(url, headers);

        controller = new StandardVideoController(this);

        controller.addDefaultControlComponent(name, false);
        videoView.setVideoController(controller);
        // Playback position is saved and restored through DBPlayHelper, keyed by URL, so reopening
        // the same task resumes where it stopped. The delete handler removes this entry.
        videoView.setProgressManager(new ProgressManager() {
            @Override
            public void saveProgress(String url, long progress) {
                DBPlayHelper.getInstance().addDataOrUpdate(url, progress);
            }

            @Override
            public long getSavedProgress(String url) {
                return DBPlayHelper.getInstance().getDataByUrl(url);
            }
        });
        videoView.start();
        // 60 * 60 * 1000 = 3,600,000 ms, so in portrait the controls stay visible for an hour;
        // landscape switches to 4000 ms in onConfigurationChanged.
        controller.setDismissTimeout(60 * 60 * 1000);
        controller.startFadeOut();
        controller.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the controls hide after 4 seconds; any other orientation goes back to the
        // one-hour timeout. startFadeOut follows both branches so the fade is started again under
        // the timeout just set.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.setDismissTimeout(4000);
            mLandscape = true;
        } else {
            controller.setDismissTimeout(60 * 60 * 1000);
            mLandscape = false;
        }
        controller.startFadeOut();
    }

    @Override
    public void initListen() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read once, when the listeners are set; the delete handler uses this value, not a later
        // mData.
        String fileSavePath = mData.getFileSavePath();
        mDeleteFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed until the OK button of this dialog is pressed.
                MessageDialog.show(PlayDetailAct.this, "提示", "是否删除任务以及源文件？", "确认", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    // Order: download task removed, then files, then the saved
                                    // play position, then event 1101, then finish. An exception at
                                    // any step skips the rest, is logged, and leaves the activity
                                    // open.
                                    DownloadInit.downloadManager.deleteTask(mData.getTaskId());
                                    // For VV tasks the save path is a base name, and each variant
                                    // is deleted only if present: base "/x/v" gives "/x/v.mp4",
                                    // "/x/v1.mp4" and "/x/v.mp3". Other tasks delete the save path
                                    // itself.
                                    if (mData.isVV()) {
                                        String fileMp4 = fileSavePath + ".mp4";
                                        String fileMp42 = fileSavePath + "1.mp4";
                                        String fileMp3 = fileSavePath + ".mp3";
                                        File fileMp4s = new File(fileMp4);
                                        File fileMp42s = new File(fileMp42);
                                        File fileMp3s = new File(fileMp3);
                                        if (fileMp4s.exists()) {
                                            FileUtil.deleteFile(fileMp4);
                                        }
                                        if (fileMp42s.exists()) {
                                            FileUtil.deleteFile(fileMp42);
                                        }
                                        if (fileMp3s.exists()) {
                                            FileUtil.deleteFile(fileMp3);
                                        }
                                    } else {
                                        FileUtil.deleteFile(fileSavePath);
                                    }
                                    DBPlayHelper.getInstance().deleteDataByUrl(DataParseTools.getUrlByTaskInfo(mData));
                                    // Posts code 1101 on the default EventBus before the activity
                                    // closes.
                                    EventBus.getDefault().post(new EventBusMessage(1101));
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
            }
        });

        mLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                    // Each "%%%" in the stored URL becomes a line break, so "a%%%b" is copied as
                    // "a" and "b" on separate lines.
                    ClipData clip = ClipData.newPlainText("Label", mData.getUrl().replaceAll("%%%", "\n"));
                    Toast.makeText(PlayDetailAct.this, "复制成功", Toast.LENGTH_SHORT).show();
                    cmb.setPrimaryClip(clip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The task URL is treated as a local path: if no such file exists it is shared as text,
        // otherwise the file is opened in another app.
        mShareBtn.setOnClickListener(view -> {
            String path = DataParseTools.getUrlByTaskInfo(mData);
            File file = new File(path);
            if (!file.exists()) {
                DataParseTools.shareText(this, path);
            } else {
                DataParseTools.openFileThirdApp(this, path);
            }
        });
    }

    /**
     * Entry point for this screen; the "taskId" extra is what initData reads.
     */
    public static void startAct(Context context, String taskId) {
        Intent intent = new Intent(context, PlayDetailAct.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Reloads mData and builds one FileListInfo per file of the task, according to its type. The
     * list's size decides whether the empty-state panel shows. Every exception is caught and
     * logged, so the handler still reschedules the next tick.
     */
    private void setFileList() {
        try {
            mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
            List<FileListInfo> fileInfoList = new ArrayList<>();
            File file = new File(mData.getFileSavePath());
            // An M3U8 task gets one entry named after the save path plus ".mp4", sized by the
            // total downloaded byte count rather than by a file length.
            if (mData.isM3U8()) {
                long totalDownloaded = mData.getTotalDownloaded();
                FileListInfo info = new FileListInfo();
                String fileName = file.getName() + ".mp4";
                info.setFileName(fileName);
                info.setFileSize(FileUtil.getFormatedFileSize(totalDownloaded));
                info.setFileType("m3u8");
                fileInfoList.add(info);
                Log.e("123", FileUtil.getFormatedFileSize(totalDownloaded));
            } else if (mData.isImg()) {
                //图片集  展开文件列表
                mMenuLin.setVisibility(View.GONE);
                // Only a directory is listed; any other save path leaves the list empty, so the
                // empty-state panel shows.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        FileListInfo info = new FileListInfo();
                        String fileName = f.getName();
                        info.setFileName(fileName);
                        info.setFileSize(FileUtil.getFormatedFileSize(f.length()));
                        // The type is the text after the last dot; with no dot lastIndexOf gives
                        // -1 and the whole name is used, so "photo.jpg" gives "jpg" and "README"
                        // gives "README".
                        info.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                        fileInfoList.add(info);
                    }
                }
            } else if (mData.isVV()) {
                //视频转换
                FileListInfo info = new FileListInfo();
                // Prefers base plus ".mp4" and falls back to base plus "1.mp4" without checking
                // that it exists; a missing file reports a length of 0.
                File fileVV = new File(mData.getFileSavePath() + ".mp4");
                if (!fileVV.exists()) {
                    fileVV = new File(mData.getFileSavePath() + "1.mp4");
                }
                String fileName = fileVV.getName();
                info.setFileName(fileName);
                info.setFileSize(FileUtil.getFormatedFileSize(fileVV.length()));
                info.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                fileInfoList.add(info);
            } else {
                //其余
                FileListInfo info = new FileListInfo();
                String fileName = file.getName();
                info.setFileName(fileName);
                info.setFileSize(FileUtil.getFormatedFileSize(file.length()));
                info.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                fileInfoList.add(info);
            }
            // The M3U8, VV and default branches each add exactly one entry, so only the image
            // branch can leave the list empty.
            if (fileInfoList.size() == 0) {
                mNullLin.setVisibility(View.VISIBLE);

            } else {
                mNullLin.setVisibility(View.GONE);
            }
            if (videoView.getUrl().startsWith("http")) {
                DownloadInfo data = DBDownloadHelper.getInstance().getDataById(mData.getTaskId());

                if (data.getStatus().equals("complete")) {
                    long currentPosition = videoView.getCurrentPosition();
                    String urlByTaskInfo = DataParseTools.getUrlByTaskInfo(data);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("lxy_test11", "onDestroy111");
        // Both calls run on the main thread, so no polling tick can run between releasing the
        // player and removing the pending messages.
        releasePlay();
        mHanlder.removeMessages(1002);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releasePlay sets videoView to null, so these callbacks skip the player after release.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            // The player sees the back press first, and the activity only handles it when the
            // player returns false. When videoView is null the press is ignored.
            if (!videoView.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Pauses, releases and drops the player; because videoView becomes null, a second call does
     * nothing.
     */
    public void releasePlay() {
        if (videoView != null) {
            Log.e("lxy_test11", "videoView");
            videoView.pause();
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public void processLogic() {


    }
}
