/*
 * Lets the user pick a local video, changes the picked file's bytes so its MD5 changes, and runs
 * an FFmpeg command from CommonUtils.mirroringVideo on a copy to write a second output video. A
 * pick goes through selectVideo, which asks for storage permission and opens BearingActivity.
 * onActivityResult then fills the shared path and duration fields that the start button and the
 * progress callback read. The start button, once PayHelper runs its callback, appends to the file,
 * copies it, starts FFmpeg asynchronously and saves an MDBean with both MD5 values, and reload
 * redraws the history from LitePal newest first. The FFmpeg callbacks drive planDialog and, on
 * success, register the output as a completed download and ask the media scanner to index it.
 */
package com.vallanex.spby.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.DialogUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentVideoEditBinding;
import com.vallanex.spby.entity.MDBean;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.dialog.MdPlanDialog;
import com.vallanex.spby.mvp.fit.MdItemAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.DateUtil;
import com.vallanex.spby.utils.PayHelper;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoEditFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@UserEvent
public class VideoEditFragment extends BaseFragment<FragmentVideoEditBinding> {

    ImageView imageView;
    RecyclerView recyclerView;
    MdItemAdapter mdItemAdapter;
    /**
     * reload swaps in a new list from LitePal on each call and hands that same list to the
     * adapter, so the item-click lookup by position reads the rows that are shown.
     */
    List<MDBean> mdBeans = new ArrayList<>();
    Toolbar toolbar;
    //视频预览
    ImageView ivPreview;
    /**
     * Absolute path of the chosen video; empty until onActivityResult sets it, and the start
     * button refuses to run while it is empty.
     */
    String path;
    VideoView videoView;
    /**
     * Recreated on each start press, so only the latest run is referenced.
     */
    FFmpegAsyncUtils ffmpegAsyncUtils;

    /**
     * startTime is stamped right after an FFmpeg run is launched; the handler's what == 40 branch
     * compares it with endTime to keep the progress dialog up for at least two seconds.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Progress dialog shared by the start flow, the FFmpeg callbacks, the handler and onDestroy;
     * built in initData and rebuilt by the start button if empty.
     */
    MdPlanDialog planDialog;
    /**
     * Video length from CommonUtils.getLocalVideoDuration, set on each pick; zero means nothing
     * was read, and onFFmpegProgress then skips the update because duration is the total passed to
     * CommonUtils.percent.
     */
    long duration = 0;

    public VideoEditFragment() {
        // Required empty public constructor
    }


    public static VideoEditFragment newInstance() {
        return new VideoEditFragment();
    }

    /**
     * Wires views, the history list and the click handlers; the dialog is created first because
     * the start handler and its callbacks use it.
     */
    @Override
    public void initData() {
        planDialog = new MdPlanDialog(getActivity());
        // Outside taps do not close the dialog; the start flow later makes it cancelable with
        // back.
        planDialog.setCanceledOnTouchOutside(false);

        mBinding.setFragment(this);
        imageView = mBinding.ivAliAdd;
        recyclerView = mBinding.recyclerView;
        toolbar = mBinding.toolbar;
        ivPreview = mBinding.ivPreview;
        videoView = mBinding.player;
        toolbar.setTitle("视频去重");
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clear button: after confirmation every MDBean row is deleted, and reload then shows the
        // empty animation in place of the list.
        mBinding.tvClear.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("是否清除所有MD5修改记录?");
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setCancelable(true);
            builder.setPositiveButton("确定", (dialog, which) -> {
                LitePal.deleteAll(MDBean.class);
                reload();
                ToastUtils.showShort("已清理");
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        });

        mdItemAdapter = new MdItemAdapter(mdBeans);
        //定义线性布局管理器对象
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        //设置布局管理器的方向（Vertical表示垂直呼出不可省略）
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation()));
        //设置RecyclerView的布局管理器信息
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mdItemAdapter);
        // Fills the list from the database before any click can read mdBeans.
        reload();

        // Any history row shows the same fixed notice that the original file was changed in place;
        // the row's own data is not displayed.
        mdItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            MDBean mdBean = mdBeans.get(position);
            if (mdBean != null) {
                MessageDialog.show((AppCompatActivity) getActivity(), "温馨提示",
                        "视频MD5值已经修改成功（在原视频基础上进行修改，无需另外下载）");
            }
        });
        mBinding.ivAliAddLin.setOnClickListener(v -> selectVideo());
        // Start: needs a picked video, then runs the whole conversion inside the callback given to
        // PayHelper.isThrough.
        mBinding.btnStart.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(path)) {
                ToastUtils.showShort("请您先选择视频");
                return;
            }
            // Rebuilt here if missing, since the callbacks below call planDialog directly.
            if (ObjectUtils.isEmpty(planDialog)) {
                planDialog = new MdPlanDialog(getActivity());
            }
            //处理附加文件信息，防止唯一标识一样
            PayHelper.getInstance().isThrough(null, context, () -> {
                planDialog.setCancelable(true);
                planDialog.show();
                planDialog.changeText("MD5转化进度：0%", 0.0f);
                File file = new File(path);
                try {
                    // The MD5 change: a marker and a fresh UUID are appended to the picked file
                    // itself, not a copy (the history tells the user the original was changed),
                    // and the MD5 before and after is recorded below.
                    String oldMd5 = FileUtils.getFileMD5ToString(file);
                    // Must run before the copy so that savePath receives the changed bytes and the
                    // MD5 recomputed from file differs from oldMd5.
                    CommonUtils.writeToFile(file, "230601" + CommonUtils.getMyUUID(), true);
                    // The copy's name is prefixed with System.currentTimeMillis(), so repeated
                    // runs do not reuse a path; this copy is FFmpeg's input.
                    String savePath = CommonUtils.getNewPath(System.currentTimeMillis() + "视频去重." + CommonUtils.getFileFormat(file.getName()));
                    FileUtils.copy(path, savePath);

                    // Output name uses a seconds-resolution timestamp and the source's extension;
                    // it is the FFmpeg target, separate from savePath.
                    String outName = "视频去重" + DateUtil.getDate8(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(file.getName());
                    String outPutFile = CommonUtils.getNewPath(outName);
                    //使用ffmpeg对复制后的视频做镜像处理
                    ffmpegAsyncUtils = new FFmpegAsyncUtils();
                    ffmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {

                        @Override
                        public void onFFmpegStart() {
                            // Replaces the MD5 label with the mirroring stage label at 0%.
                            planDialog.changeText("镜像反转：0%", 0.0f);
                        }


                        @Override
                        public void onFFmpegSucceed(String message) {
                            // Closes the dialog, then records the output as a completed
                            // DownloadInfo under a new id; that same id is what the preview button
                            // hands to PlayDetailAct.
                            try {
                                LogUtils.d("onFFmpegSucceed:" + message);
                                ToastUtils.showShort("执行成功");
                                if (ObjectUtils.isNotEmpty(planDialog)) {
                                    planDialog.dismiss();
                                }
                                if (ObjectUtils.isNotEmpty(outPutFile)) {
                                    String fileId = UUIDUtil.genUUID();
                                    File file = new File(outPutFile);
                                    // Size is read from the finished output file, which is why
                                    // this happens only in the success callback.
                                    DownloadInfo downloadInfo = new DownloadInfo(fileId, file.getName(), "video", "video_f", outPutFile, "", "", file.length());
                                    downloadInfo.setFileSavePath(outPutFile);
                                    downloadInfo.setStatus("complete");
                                    DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                                    //通知图库更新:保存成功的文件，需要及时通知图库进行更新
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutFile)));
                                    // The first button does nothing beyond closing; the second
                                    // opens the player for fileId.
                                    DialogUtils.geKZDialog(getActivity(),
                                            false,
                                            "视频处理完成，您可以在下载管理或本机相册中查看",
                                            "知道了",
                                            "预览视频",
                                            () -> {

                                            },
                                            () -> {
                                                PlayDetailAct.startAct(getActivity(), fileId);
                                            });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFFmpegFailed(String error) {
                            // Failure only logs and closes the dialog; the appended bytes on the
                            // original file stay, and the MDBean saved below still records the
                            // change.
                            LogUtils.d("onFFmpegFailed:" + error);
                            if (ObjectUtils.isNotEmpty(planDialog)) {
                                planDialog.dismiss();
                            }
                        }


                        @Override
                        public void onFFmpegProgress(Integer progress) {
                            LogUtils.d(progress);
                            // Skips the update when no duration was read, so CommonUtils.percent
                            // is never given a zero total here.
                            if (duration == 0) {
                                return;
                            }
                            Float percent = CommonUtils.percent(progress, duration);
                            LogUtils.d("进度：" + percent);
                            // Clamps the shown value, e.g. a computed 103.5 becomes 100.
                            if (percent >= 100) {
                                percent = 100f;
                            }
                            planDialog.changeText("镜像反转：" + percent + "%", percent);
                        }


                        @Override
                        public void onFFmpegCancel() {
                            planDialog.dismiss();
                        }

                    });
                    // Input is the copy at savePath and output is outPutFile; the file at path is
                    // not passed to FFmpeg.
                    String[] cmd = CommonUtils.mirroringVideo(savePath, outPutFile);
                    // Starts asynchronously, so the lines below run before FFmpeg reports success
                    // or failure.
                    ffmpegAsyncUtils.execute(cmd);
                    // Recomputes the MD5 from the appended file and saves both values with the
                    // path; this happens right after launch, independent of FFmpeg's result.
                    new MDBean(oldMd5, FileUtils.getFileMD5ToString(file), path, System.currentTimeMillis()).save();
                    reload();
                    startTime = System.currentTimeMillis();
                } catch (Exception e) {
                    // An exception from hashing, writing or copying skips FFmpeg and the history
                    // record.
                    e.printStackTrace();
                }
            });
        });
        mBinding.ivPreview.setOnClickListener(v -> selectVideo());

    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions; only on grant does it open
     * BearingActivity with type 2 and key_fragment 33 under request code 1098, the branch
     * onActivityResult reads videoPath from.
     */
    public void selectVideo() {
        //权限
        XXPermissions.with(getActivity())
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent(context, BearingActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("key_fragment", 33);
                        startActivityForResult(intent, 1098);

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("权限未授予，无法使用该功能");
                    }
                });
    }

    /**
     * Loads all MDBean rows ordered by timestamp descending and toggles between the empty
     * animation and the list; with zero rows the list is hidden.
     */
    private void reload() {
        mdBeans = LitePal.order("timestamp desc").find(MDBean.class);
        if (mdBeans.size() == 0) {
            mBinding.animationView.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
        } else {
            mBinding.animationView.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        mdItemAdapter.setNewData(mdBeans);
    }

    /**
     * Handles two message codes: 24 carries a percentage string shown as MD5 progress, 40 ends a
     * run. For 40 the time since startTime sets a two-second minimum: a ts of 500 ms waits 1500 ms
     * before dismissing, while 2500 ms dismisses at once and shows a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                String percentText = (String) msg.obj;
                // msg.obj must be a numeric string, since new Float parses it and throws
                // NumberFormatException otherwise.
                planDialog.changeText("MD5转化进度：" + percentText + "%", new Float(percentText));
            } else if (msg.what == 40) {
                endTime = System.currentTimeMillis();
                long ts = endTime - startTime;

                if (ts > 2000) {
                    planDialog.dismiss();
                    ToastUtils.showShort("转化完成");
                } else {
                    try {
                        Thread.sleep(2000 - ts);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    planDialog.dismiss();
                }
                //刷新列表
                reload();

                // A non-cancelable notice follows either timing path, so the user has to tap 确定 to
                // close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("修改成功快去看看吧！");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();

            }
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branch for request code 1078: expects a selectItems string list and uses only its first
        // entry; an empty or missing list returns and keeps the previous selection.
        if (requestCode == 1078 && resultCode == Activity.RESULT_OK) {
            List<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (ObjectUtils.isEmpty(selectItems)) {
                return;
            }
            path = selectItems.get(0);
            // Duration is refreshed with every pick because progress percentages depend on it.
            duration = CommonUtils.getLocalVideoDuration(path);
            // Hides the add placeholder and shows frame 0 of the video, center-cropped, as the
            // preview.
            mBinding.ivAliAddLin.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(0).centerCrop()).load(path).into(ivPreview);

        } else if(requestCode == 1098 && resultCode == Activity.RESULT_OK) {
            // Result of selectVideo's launch carries one path in videoPath; an empty value returns
            // and keeps the previous selection.
            String videoPath = data.getStringExtra("videoPath");
            if (ObjectUtils.isEmpty(videoPath)) {
                return;
            }
            path = videoPath;
            duration = CommonUtils.getLocalVideoDuration(videoPath);
            mBinding.ivAliAddLin.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(0).centerCrop()).load(path).into(ivPreview);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the fragment.
        if (ObjectUtils.isNotEmpty(planDialog)) {
            planDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String message = event.getMessage();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_video_edit;
    }


}
