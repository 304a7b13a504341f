/*
 * Replaces a video's soundtrack with an audio file the user picks, in two FFmpeg passes. initData
 * wires the views. selectVideo and selectMusic ask for storage permission and open pickers whose
 * results land in onActivityResult, which fills videoPath and copies the music into bgmPath. The
 * start button needs both and passes the PayHelper isThrough gate. It then runs the first pass
 * through FFmpegAsyncUtils on a marked working copy of the video, and the success callback posts
 * the intermediate path to the handler. The handler runs the second pass with FFmpegCmd; on
 * success it deletes both app-made inputs, records the output as a completed DownloadInfo,
 * triggers a media scan and offers a preview.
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
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.DialogUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.EditFragmentBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.dialog.BgmPlanDialog;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.DateUtil;
import com.vallanex.spby.utils.PayHelper;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 剪辑工具
 **/
@UserEvent
public class EditFragment extends BaseFragment<EditFragmentBinding> {

    /**
     * Holds this same fragment; initData hands it to the data binding as its fragment variable.
     */
    EditFragment editFragment;

    //声明UI
    ImageView ivaliadd;
    Toolbar toolbar;
    VideoView videoView;
    ImageView ivBgmAdd;
    ImageView ivPreview;
    TextView tvAdd;
    TextView textView;
    ImageView ivBgm;
    LottieAnimationView lottieAnimationView;

    //视频时长
    long duration = 0;

    /**
     * Set only from the picker result; both the start button and the handler read it, so it must
     * be non-empty before processing starts.
     */
    String videoPath;//选择的视频地址

    /**
     * A new instance is made for each first pass; the handler also makes one, but it runs its own
     * pass through FFmpegCmd instead.
     */
    FFmpegAsyncUtils fFmpegAsyncUtils;

    public static EditFragment newInstance() {
        return new EditFragment();
    }


    /**
     * Must run after mBinding exists, since every view field is taken from the binding here and
     * the click handlers below rely on those fields.
     */
    @Override
    public void initData() {
        editFragment = this;
        mBinding.setFragment(editFragment);

        //初始化UI
        ivaliadd = mBinding.ivAliAdd;
        toolbar = mBinding.toolbar;
        videoView = mBinding.player;
        ivBgmAdd = mBinding.ivBgmAdd;
        ivPreview = mBinding.ivPreview;
        tvAdd = mBinding.tvAdd;
        textView = mBinding.tvBgm;
        ivBgm = mBinding.ivBgm;
        lottieAnimationView = mBinding.animationView;
        //设置标题和背景颜色
        toolbar.setTitle("视频换背景音乐");
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
        //设置支持ActionBar
        setSupportActionBarBackgroup(toolbar);
        //设置展示返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置状态栏文字颜色
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);

        // The add icon, the add text and the preview image all open the same video picker, so a
        // chosen video can be replaced by tapping its preview.
        ivaliadd.setOnClickListener((v) -> {//视频选择点击
            selectVideo();
        });

        mBinding.tvAdd.setOnClickListener((v) -> {//视频选择点击
            selectVideo();
        });



        // The checks run in order, video first and then music, so with neither chosen only the
        // video prompt shows.
        mBinding.btnStart.setOnClickListener((v) -> {//开始处理
            if (ObjectUtils.isEmpty(videoPath)) {
                ToastUtils.showShort("请您先选择视频");
                return;
            }

            if (ObjectUtils.isEmpty(bgmPath)) {
                ToastUtils.showShort("请您选择背景音乐");
                return;
            }

            // Everything below runs only inside the callback given to isThrough; the dialog cannot
            // be cancelled, so it stays up while both passes run.
            PayHelper.getInstance().isThrough(null, context, () -> {
                planDialog = new BgmPlanDialog(getActivity());
                planDialog.setCancelable(false);
                planDialog.setCanceledOnTouchOutside(false);
                planDialog.show();

                File orginFile = new File(videoPath);
                try {

                    // The working copy is named from the current time in milliseconds plus the
                    // source file's format, so separate runs get separate names.
                    String newVideoPath = CommonUtils.getNewPath(System.currentTimeMillis() + "视频换背景音乐." + CommonUtils.getFileFormat(orginFile.getName()));
                    FileUtils.copy(videoPath, newVideoPath);
                    // Before the MD5 is taken, a marker string is appended to the working copy
                    // (writeToFile with append true); the user's file stays as it was.
                    CommonUtils.writeToFile(new File(newVideoPath), "230601" + CommonUtils.getMyUUID(), true);
                    // Taken after the marker is appended, so the digest belongs to the working
                    // copy, not to the user's original file.
                    String fileMD5ToString = FileUtils.getFileMD5ToString(newVideoPath);//MD5

                    // This is the intermediate silent video (in the cache folder, so the second
                    // pass's same-second name in the download folder never meets it), which the
                    // handler later deletes. It is passed through message.obj so the second pass
                    // gets the exact path.
                    String outputfile = CommonUtils.getNewFilePath(getActivity(), "视频修改背景音乐" + DateUtil.getDate8(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(orginFile.getName()));
                    // Its callback below closes over outputfile and planDialog from this run.
                    fFmpegAsyncUtils = new FFmpegAsyncUtils();
                    fFmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
                        @Override
                        public void onFFmpegStart() {

                        }

                        @Override
                        public void onFFmpegSucceed(String s) {
                            try {
                                LogUtils.d("onFFmpegSucceed:" + s);
                                // The second pass is not started here but through the handler; 24
                                // is the only message code the handler acts on.
                                Message message = Message.obtain();
                                message.what = 24;
                                message.obj = outputfile;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Only the dialog is closed and a toast shown; bgmPath stays set, so the
                        // user can start again without picking the music.
                        @Override
                        public void onFFmpegFailed(String s) {
                            LogUtils.d("onFFmpegFailed:" + s);
                            if (ObjectUtils.isNotEmpty(planDialog)) {
                                planDialog.dismiss();
                            }
                            ToastUtils.showShort("替换失败");
                        }

                        @Override
                        public void onFFmpegProgress(Integer progress) {
                            LogUtils.d(progress);
                            // duration is 0 until a video has been chosen, and this guard keeps
                            // the percent call from getting a zero duration; the percentage is
                            // only logged.
                            if (duration == 0) {
                                return;
                            }
                            LogUtils.d("进度：" + CommonUtils.percent(progress, duration));

                        }

                        @Override
                        public void onFFmpegCancel() {

                        }
                    });

                    // The command is built from the working copy, not the user's file, and writes
                    // to outputfile, which the success callback forwards.
                    String[] cmd = CommonUtils.removeBgm(newVideoPath, outputfile);
                    fFmpegAsyncUtils.execute(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                    planDialog.dismiss();
                    ToastUtils.showShort("替换失败");
                }

            });
        });
        //视频预览点击
        mBinding.ivPreview.setOnClickListener((v) -> {
            selectVideo();
        });

        // As with the video entries, three views open the same audio picker, including the
        // animation that replaces the add icon once music is chosen.
        ivBgmAdd.setOnClickListener((v) -> {
            selectMusic();
        });
        textView.setOnClickListener((v) -> {
            selectMusic();
        });
        lottieAnimationView.setOnClickListener((v) -> {
            selectMusic();
        });
    }

    //选择音乐
    public void selectMusic() {

        // Both pickers request the same storage permission; a denial only shows a toast and opens
        // nothing.
        XXPermissions.with(getActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // 2440 pairs with the audio branch of onActivityResult; the system chooser returns
                // a content Uri in data.
                startActivityForResult(intent, 2440);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showShort("权限未授予，无法使用该功能");
            }
        });
    }

    public void selectVideo() {
        XXPermissions.with(getActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("type", 1);
                // 10898 pairs with the video branch of onActivityResult, which reads a videoPath
                // extra from the result.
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
        // Other request codes, or a result that is not OK such as a cancelled picker, fall through
        // both branches and change nothing.
        if (requestCode == 10898 && resultCode == Activity.RESULT_OK) {
            videoPath = data.getStringExtra("videoPath");
            // videoPath already holds the returned value here, so an empty result leaves no video
            // chosen and the start button will prompt again.
            if (ObjectUtils.isEmpty(videoPath)) return;

            //视频时长
            duration = CommonUtils.getLocalVideoDuration(videoPath);

            tvAdd.setVisibility(View.GONE);
            ivaliadd.setVisibility(View.GONE);

            ivPreview.setVisibility(View.VISIBLE);

            //显示视频第一帧
            Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop())
                    .load(videoPath)
                    .into(ivPreview);

        } else if (requestCode == 2440 && resultCode == Activity.RESULT_OK) {
            // The returned Uri is resolved to a file path through its DATA column, since the file
            // copy and the FFmpeg command both need a filesystem path.
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            // A provider with no such row, or no file path for it, gives no music.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            bgmPath = cursor.getString(column_index);
            if (bgmPath == null) {
                return;
            }
            // The extension is the text after the last dot: /sdcard/Music/song.mp3 gives mp3. A
            // path with no dot gives the whole path, because lastIndexOf returns -1 and substring
            // then starts at 0.
            String suffix = bgmPath.substring(bgmPath.lastIndexOf(".") + 1);//背景音乐格式
            // The cache copy is named by the extension alone; this copy, not the user's file, is
            // what the second pass reads and later deletes.
            String newFilePath = CommonUtils.getNewFilePath(getActivity(), "." + suffix);//背景音乐复制到缓存

            boolean copied = FileUtils.copy(bgmPath, newFilePath);
            if (copied) {
                String trimmedPath = bgmPath.trim();
                // Only the file name is shown, so /sdcard/Music/song.mp3 is labelled song.mp3.
                String bgmName = trimmedPath.substring(trimmedPath.lastIndexOf("/") + 1);
                textView.setText(bgmName);
                ivBgmAdd.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                // bgmPath is switched to the cache copy only when the copy succeeded; otherwise no
                // music is chosen, so the user's own file never reaches the run that deletes it.
                bgmPath = newFilePath;
                LogUtils.d(bgmPath);
            } else {
                // A failed copy clears bgmPath, so the start button asks for music again.
                bgmPath = null;
            }
        }
    }

    //选择的音乐文件路径
    String bgmPath;

    /**
     * Created for each run in the start callback; the first-pass callbacks and the handler dismiss
     * it or update its progress, so it must exist before either pass reports back.
     */
    BgmPlanDialog planDialog;

    //为去除原音后的视频添加背景音乐
    private Handler handler = new Handler() {
        // Starts the second pass from the intermediate video at srcPath and the cached music at
        // bgmPath.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                String srcPath = (String) msg.obj;
                if (ObjectUtils.isNotEmpty(srcPath)) {
                    fFmpegAsyncUtils = new FFmpegAsyncUtils();
                    File file = new File(videoPath);
                    file.getName();
                    // The duration text comes from the original video, not from the intermediate,
                    // and goes into the command built by videoAddBgm.
                    String durationText = CommonUtils.formatDuration(CommonUtils.getLocalVideoDuration(videoPath));
                    String outPutFile = CommonUtils.getNewPath("视频修改背景音乐" + DateUtil.getDate8(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(file.getName()));

                    FFmpegCmd.execute(CommonUtils.videoAddBgm(srcPath, bgmPath, durationText, outPutFile), new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onProgress(int progress, int time) {
                            LogUtils.d("进度：" + progress + "    长度：" + time);
                            // Passes each progress report to the dialog with an empty message.
                            planDialog.changeText("", progress);
                        }

                        @Override
                        public void onMsg(String message) {

                        }

                        @Override
                        public void onEnd(int result, String message) {
                            LogUtils.d("进度：" + message);
                            // A failed pass (result not 0) keeps the music for another try and
                            // registers nothing.
                            if (result != 0) {
                                FileUtils.delete(srcPath);
                                planDialog.dismiss();
                                ToastUtils.showShort("替换失败");
                                return;
                            }
                            // Both inputs of this pass are app-made copies: the cached music and
                            // the stripped intermediate video. The music is picked again for the
                            // next run.
                            FileUtils.delete(bgmPath);
                            bgmPath = null;
                            // videoPath is kept, so the same video can take another soundtrack
                            // once new music is chosen.
                            FileUtils.delete(srcPath);
                            ToastUtils.showShort("替换成功");
                            if (ObjectUtils.isNotEmpty(planDialog)) {
                                planDialog.dismiss();
                            }
                            if (ObjectUtils.isNotEmpty(outPutFile)) {
                                File file = new File(outPutFile);
                                // detailUUID keys both the database row and the preview action
                                // below, so the preview opens this exact record.
                                String detailUUID = UUIDUtil.genUUID();
                                // The size is read after the pass has ended, so it is the size of
                                // the finished output.
                                DownloadInfo downloadInfo = new DownloadInfo(detailUUID, file.getName(), "video", "video_f", outPutFile, "", "", file.length());
                                downloadInfo.setFileSavePath(outPutFile);
                                downloadInfo.setStatus("complete");
                                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);

                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.parse("file://" + outPutFile);
                                intent.setData(uri);
                                context.sendBroadcast(intent);

                                // The first callback does nothing; the second opens PlayDetailAct
                                // for the record just saved.
                                DialogUtils.geKZDialog(
                                        getActivity(),
                                        false,
                                        "视频处理完成，您可以在下载管理或本机相册中查看",
                                        "知道了",
                                        "预览视频",
                                        () -> {
                                        }, () -> {
                                            PlayDetailAct.startAct(getActivity(), detailUUID);
                                        }
                                );

                            }
                        }
                    });
                }

            }
        }
    };

    /**
     * The event bus calls this on the main thread; it reads the message and does nothing else with
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        event.getMessage();
    }

    /**
     * Layout resource for this screen; its generated binding class is EditFragmentBinding.
     */
    @Override
    public int getRootViewId() {
        return R.layout.edit_fragment;
    }
}
