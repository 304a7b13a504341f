/*
 * Lets the user pick a video and a music file, then replaces the video's soundtrack in two FFmpeg
 * passes and saves the result. A video pick comes back through onActivityResult as a path plus its
 * duration. A music pick comes back as a content URI, which is resolved to a file path and copied
 * into an app path. The start button checks both paths, shows a blocking progress dialog and runs
 * a first pass (CommonUtils.removeBgm) into an intermediate file. That pass's success posts the
 * intermediate path to the handler, which runs the second pass mixing in the music, records the
 * output as a completed download and offers a preview.
 */
package com.vallanex.spby.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.sniffings.utils.DialogUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentBgmEditBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.dialog.BgmPlanDialog;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.engine.bean.VmMessageEvent;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The views are copied out of the binding in initData. videoPath, bgmPath and duration are the
 * state that the click handlers, the FFmpeg callbacks, the handler and onActivityResult share
 * across separate calls.
 */
@UserEvent
public class EditBgmFragment extends BaseFragment<FragmentBgmEditBinding> {

    ImageView ivPreview;
    TextView tvAdd;
    LottieAnimationView animationView;
    BgmPlanDialog bgmPlanDialog;
    ImageView ivAliAdd;
    Toolbar mToolBar;
    VideoView videoView;
    ImageView ivBgmAdd;
    TextView tvBgm;
    ImageView ivBgm;

    /**
     * Set from the picker result with request code 10898. It is checked by the start button and
     * read again in the second pass for the duration and the output name.
     */
    String videoPath;
    /**
     * After a successful pick this holds the app's copy of the music, not the user's file. It is
     * null when the copy fails and after each successful run, so the start button then asks for
     * music again.
     */
    String bgmPath;

    EditBgmFragment editBgmFragment;

    /**
     * Replaced with a new runner on each start press, so a later press never reuses an earlier
     * pass's callback.
     */
    FFmpegAsyncUtils asyncTask;

    /**
     * Filled from CommonUtils.getLocalVideoDuration when a video is picked. While it is still 0,
     * the first pass's progress callback skips the percentage.
     */
    long duration = 0;


    /**
     * Takes no arguments; all working state comes from the user's picks after the view is set up.
     */
    public static EditBgmFragment newInstance() {
        return new EditBgmFragment();
    }

    @Override
    public void initData() {
        editBgmFragment = EditBgmFragment.this;
        mBinding.setFragment(this);
        ivAliAdd = mBinding.ivAliAdd;
        mToolBar = mBinding.toolbar;
        videoView = mBinding.player;
        ivBgmAdd = mBinding.ivBgmAdd;
        ivPreview = mBinding.ivPreview;
        tvAdd = mBinding.tvAdd;

        tvBgm = mBinding.tvBgm;
        ivBgm = mBinding.ivBgm;
        animationView = mBinding.animationView;

        mToolBar.setTitle("视频换背景音乐");
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);

        mBinding.ivAliAdd.setOnClickListener(v -> {
            selectVideo();
        });
        mBinding.tvAdd.setOnClickListener(v -> {
            selectVideo();
        });

        mBinding.btnStart.setOnClickListener(v -> {
            //调用方法对音乐进行编辑
            if (ObjectUtils.isEmpty(videoPath)) {
                ToastUtils.showShort("请您先选择视频");
                return;
            }
            if (ObjectUtils.isEmpty(bgmPath)) {
                ToastUtils.showShort("请您选择背景音乐");
                return;
            }

            // The dialog cannot be cancelled by the user. It is dismissed when a pass fails or
            // in the second pass's onEnd.
            bgmPlanDialog = new BgmPlanDialog(getActivity());
            bgmPlanDialog.setCancelable(false);
            bgmPlanDialog.setCanceledOnTouchOutside(false);
            bgmPlanDialog.show();

            File srcFile = new File(videoPath);
            try {
                // The true flag appends, so this writes into the user's selected source file
                // itself before it is used as FFmpeg input.
                //在视频文件末尾追加标记信息
                CommonUtils.writeToFile(srcFile, "230601" + CommonUtils.getMyUUID(), true);
                FileUtils.getFileMD5ToString(srcFile);

                // The intermediate output takes the source file's name. Its path is captured by
                // the success callback and carried in the message.
                String outPutFile = CommonUtils.getNewFilePath(getActivity(), srcFile.getName());
                // The runner's callback captures outPutFile from this press, so the message it
                // posts names this run's intermediate file.
                asyncTask = new FFmpegAsyncUtils();
                asyncTask.setCallback(new FFmpegExecuteCallback() {
                    @Override
                    public void onFFmpegStart() {

                    }

                    @Override
                    public void onFFmpegCancel() {

                    }

                    @Override
                    public void onFFmpegSucceed(String s) {
                        try {
                            LogUtils.d("onFFmpegSucceed:" + s);
                            // The second pass starts once, on the finished intermediate file. The
                            // work is handed to the main-thread handler through msg.obj, because
                            // the callback's thread is not known here.
                            Message msg = Message.obtain();
                            // 24 is the only what value the handler acts on; any other value is
                            // ignored.
                            msg.what = 24;
                            msg.obj = outPutFile;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFFmpegFailed(String s) {
                        LogUtils.d("onFFmpegFailed:" + s);
                        if (ObjectUtils.isNotEmpty(bgmPlanDialog)) {
                            bgmPlanDialog.dismiss();
                        }
                        ToastUtils.showShort("替换失败");
                    }

                    @Override
                    public void onFFmpegProgress(Integer progress) {
                        LogUtils.d(progress);
                        // With no duration known, the raw progress is only logged.
                        if (duration == 0) {
                            return;
                        }
                        //百分比
                        float per = CommonUtils.percent(progress, duration);
                        LogUtils.d("进度：" + per);
                    }
                });

                // removeBgm builds the arguments that read videoPath and write outPutFile. execute
                // runs them asynchronously, so this click returns at once and the callback fires
                // later.
                String[] cmd = CommonUtils.removeBgm(videoPath, outPutFile);
                asyncTask.execute(cmd);

            } catch (Exception e) {
                e.printStackTrace();
                bgmPlanDialog.dismiss();
                ToastUtils.showShort("替换失败");
            }
        });

        mBinding.ivPreview.setOnClickListener(v -> {
            selectVideo();
        });

        ivBgmAdd.setOnClickListener(v -> {
            selectMusic();
        });

        tvBgm.setOnClickListener(v -> {
            selectMusic();
        });

        animationView.setOnClickListener(v -> {
            selectMusic();
        });
    }

    /**
     * A Handler made with no Looper binds to the thread that creates the fragment, which is the
     * main thread in normal use. That is what lets handleMessage update the dialog and start the
     * second pass from the FFmpeg callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 24:
                    String path = (String) msg.obj;
                    // An empty intermediate path ends here without starting a second pass.
                    if (!ObjectUtils.isNotEmpty(path)) {
                        return;
                    }
                    asyncTask = new FFmpegAsyncUtils();
                    // The source video's length is formatted and passed to videoAddBgm as the time
                    // argument of the second pass.
                    long time = CommonUtils.getLocalVideoDuration(videoPath);
                    String timeStr = CommonUtils.formatDuration(time);
                    // The output name is the fixed prefix plus the source file's name, so a source
                    // named clip.mp4 gives the prefix followed by clip.mp4, in the folder
                    // getNewPath chooses.
                    String outPutFile = CommonUtils.getNewPath("视频换背景音乐-" + new File(videoPath).getName());
                    final String[] formatCommand = CommonUtils.videoAddBgm(path, bgmPath, timeStr, outPutFile);

                    FFmpegCmd.execute(formatCommand, new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onProgress(int progress, int duration) {
                            LogUtils.d("进度：" + progress + "    长度：" + duration);
                            // The dialog's text is updated with the raw progress value reported by
                            // FFmpegCmd.
                            bgmPlanDialog.changeText("", progress);
                        }

                        @Override
                        public void onEnd(int resultCode, String resultMessage) {
                            LogUtils.d("进度：" + resultMessage);
                            // A failed pass (resultCode not 0) keeps the music for another try and
                            // registers nothing.
                            if (resultCode != 0) {
                                // The intermediate file is removed on failure as well, so a retry
                                // starts again from the first pass.
                                FileUtils.delete(path);
                                bgmPlanDialog.dismiss();
                                ToastUtils.showShort("替换失败");
                                return;
                            }
                            // It deletes the bgm file and the intermediate file, so the music is
                            // picked again for the next run.
                            FileUtils.delete(bgmPath);
                            bgmPath = null;
                            FileUtils.delete(path);
                            ToastUtils.showShort("替换成功");
                            if (ObjectUtils.isNotEmpty(bgmPlanDialog)) {
                                bgmPlanDialog.dismiss();
                            }
                            // The output is registered only when its path is non-empty.
                            if (ObjectUtils.isNotEmpty(outPutFile)) {
                                File file = new File(outPutFile);
                                // The same uuid keys the download record and is what the preview
                                // button passes to PlayDetailAct, so the preview opens this exact
                                // record.
                                String uuid = UUIDUtil.genUUID();
                                // The record carries the output's file name, path and size, and
                                // its status is set to complete, so it is stored as a finished
                                // download rather than a pending one.
                                DownloadInfo downloadInfo = new DownloadInfo(uuid, file.getName(), "video", "video_f", outPutFile,
                                        "", "", file.length());
                                downloadInfo.setFileSavePath(outPutFile);
                                downloadInfo.setStatus("complete");
                                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                                // The media scan broadcast with a file URI asks the system to
                                // index the new video, so it shows up in the gallery.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutFile)));
                                // The first button only closes the dialog; the second opens the
                                // preview for the record saved above.
                                DialogUtils.geKZDialog(getActivity(), false, "视频处理完成，您可以在下载管理或本机相册中查看", "知道了", "预览视频",
                                        () -> {
                                        }, () -> {
                                            PlayDetailAct.startAct(getActivity(), uuid);
                                        });
                            }
                        }

                        @Override
                        public void onMsg(String message) {
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Asks XXPermissions for MANAGE_EXTERNAL_STORAGE. When it is granted, the system picker opens
     * for openable audio with request code 2440, which onActivityResult matches; a denial only
     * shows a toast.
     */
    public void selectMusic() {
        XXPermissions.with(getActivity())
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*"); //选择音频
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 2440);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("权限未授予，无法使用该功能");
                    }
                });

    }

    /**
     * Asks for the same permission, then opens BearingActivity with type 1 and key_fragment 33
     * under request code 10898. The picked path returns in the videoPath extra.
     */
    public void selectVideo() {
        XXPermissions.with(getActivity())
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent(context, BearingActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("key_fragment", 33);
                        startActivityForResult(intent, 10898);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("权限未授予，无法使用该功能");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10898 && resultCode == Activity.RESULT_OK) {
            //视频路径
            videoPath = data.getStringExtra("videoPath");
            // By this point videoPath has already been overwritten, so an empty result clears the
            // previous pick without changing the views.
            if (ObjectUtils.isEmpty(videoPath)) {
                return;
            }
            duration = CommonUtils.getLocalVideoDuration(videoPath);
            tvAdd.setVisibility(View.GONE);
            ivAliAdd.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);

            // frame(0) makes Glide decode the frame at time 0 of the video as a still thumbnail.
            RequestOptions requestOptions = new RequestOptions()
                    .frame(0)//显示第一帧
                    .centerCrop();

            Glide.with(getActivity())
                    .setDefaultRequestOptions(requestOptions)
                    .load(videoPath)
                    .into(ivPreview);
        } else if (requestCode == 2440 && resultCode == Activity.RESULT_OK) {
            // 选择音频成功
            Uri uri = data.getData();
            // The DATA column name is shared across MediaStore tables, so the Images constant also
            // reads an audio row's file path.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumns, null, null, null);
            // A provider with no such row, or no file path for it, gives no music.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            bgmPath = cursor.getString(columnIndex);
            if (bgmPath == null) {
                return;
            }

            // The suffix is the text after the last dot; for example, /sdcard/Music/song.mp3 gives
            // mp3, and the copy is named with .mp3.
            String suffix = bgmPath.substring(bgmPath.lastIndexOf(".") + 1);
            String path = CommonUtils.getNewFilePath(getActivity(), "." + suffix);
            // The music is copied into an app path, so later deletions hit the copy. If the copy
            // fails, no music is chosen, so the user's own file is never deleted.
            boolean isSuccess = FileUtils.copy(bgmPath, path);
            if (isSuccess) {
                // The label is taken from the original path before bgmPath is switched to the
                // copy; for example, /sdcard/Music/song.mp3 shows song.mp3.
                String name = bgmPath.trim();
                name = name.substring(name.lastIndexOf("/") + 1);
                tvBgm.setText(name);
                ivBgmAdd.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
                bgmPath = path;
                LogUtils.d(path);
            } else {
                bgmPath = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent msg) {
        String str = msg.getMessage();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_bgm_edit;
    }
}
