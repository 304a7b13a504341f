/*
 * Plays the video passed in as "videoPath" under a crop frame and lets the user choose a time span
 * and a screen area, then runs an FFmpeg command built by CommonUtils.removeWaterMark on a copy of
 * the file. A range bar from 0 to 1000 maps onto the clip length, which is kept in whole seconds
 * in duration. duration is set by the delayed MSG_INIT_VIEW message or by the player's prepared
 * state, and it is read by the bar listener, the progress timer, the remove button and the FFmpeg
 * progress callback. A Timer posts MSG_UPDATE_PROGRESS every 50 ms to the handler, which moves the
 * left thumb with playback unless a drag has set isTouch. On success the output is recorded as a
 * completed download, announced to the media scanner and opened in BearingActivity with
 * key_fragment 34, and the host activity finishes.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.isseiaoki.simplecropview.CropImageView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentWaterRemoveBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.dialog.RemoveDialog;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.DateUtil;
import com.vallanex.spby.view.CropVideoView;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * @description: 去水印截取视频
 */
@UserEvent
public class RemoveWaterFragment extends BaseFragment<FragmentWaterRemoveBinding> {

    /**
     * Crop widget whose image is sized to the player, so its crop rectangle is read in player
     * pixels and scaled to video pixels when removal starts.
     */
    CropImageView imageView;
    VideoView videoView;
    CropVideoView cropVideoView;
    RangeSeekBar rangeSeekBar;
    ImageButton imageButton;
    TextView tvStart;
    TextView tvEnd;
    /**
     * Created anew for each removal and kept in a field so that onDestroy can cancel a run that is
     * still going.
     */
    FFmpegAsyncUtils ffmpegAsyncUtils;

    /**
     * Replaced in initData by the "videoPath" intent extra before the player or the removal uses
     * it.
     */
    String path = "/storage/emulated/0/.aaas/test.mp4";

    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Set when a thumb drag begins and cleared by the play/pause button; while it is true, timer
     * ticks leave the thumbs and start label alone.
     */
    boolean isTouch = false;     //进度条是否按下

    public static final int MSG_INIT_VIEW = 280;
    public static final int MSG_UPDATE_PROGRESS = 553;
    long duration = 0; // 视频时长

    RemoveDialog dialog;

    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that created
     * the fragment; the Timer thread reaches the views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent 500 ms after initData so that the player has a laid-out size; that size is
            // saved under "view_width"/"view_height", which initData first resets to 0.
            if (msg.what == MSG_INIT_VIEW) {
                final int width = videoView.getWidth();
                final int height = videoView.getHeight();
                SPUtils.getInstance().put("view_width", width);
                SPUtils.getInstance().put("view_height", height);
                imageView.setVisibility(View.VISIBLE);
                updateState();
                try {

                    // Duration is kept in whole seconds; it is 0 if the player has not reported one
                    // yet, until the player reports it prepared.
                    duration = videoView.getDuration() / 1000;
                    tvEnd.setText(CommonUtils.calculateTime((int) duration));

                    // Glide scales the image to the player's width and height, so the crop
                    // widget's coordinates line up with the player area.
                    RequestOptions options = new RequestOptions().override(width, height);
                    Bitmap bitmap = CommonUtils.setBitmapAlpha(ConvertUtils.drawable2Bitmap(getActivity().getDrawable(R.drawable.empty_img)), 1);
                    Glide.with(getActivity()).load(bitmap).centerCrop().apply(options).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                // Skipped during a drag so that the thumb under the user's finger is not pulled
                // back to the playback position.
                if (!isTouch) {
                    long seconds = videoView.getCurrentPosition() / 1000;
                    String startTime = CommonUtils.calculateTime((int) seconds);
                    tvStart.setText(startTime);
                    // Seconds are whole, so the thumb moves in one-second steps; for example, 30 s
                    // into a 120 s clip gives 30 / 120 * 1000 = 250.
                    float progressL = (float) ((double) seconds / duration) * 1000;
                    // Sets the left thumb to the playback position; the right thumb stays at the
                    // end the user chose (1000, the end of the clip, until then).
                    rangeSeekBar.setProgress(progressL, rangeSeekBar.getRightSeekBar().getProgress());
                }
            }
        }
    };

    public static RemoveWaterFragment getInstance() {
        return new RemoveWaterFragment();
    }

    @Override
    public void initData() {
        // Cleared so that sizes left over from an earlier session are not read before
        // MSG_INIT_VIEW stores the current ones.
        SPUtils.getInstance().put("view_width", 0);
        SPUtils.getInstance().put("view_height", 0);

        videoView = mBinding.player;
        cropVideoView = mBinding.box;
        imageView = mBinding.cropImageView;
        rangeSeekBar = mBinding.sbRange;
        imageButton = mBinding.btnPlay;
        tvEnd = mBinding.tvEnd;
        tvStart = mBinding.tvStart;

        imageView.setInitialFrameScale(0.5f);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts with the whole clip chosen: the thumbs at both ends of the 0..1000 range used
        // everywhere else.
        rangeSeekBar.setProgress(0, 1000);
        // SelectFragment sends this extra together with key_fragment 32.
        path = getIntent().getStringExtra("videoPath");
        dialog = new RemoveDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Handles changes made by the user only: a value of 250 on a 120 s clip becomes 30 s
            // and seeks to 30000 ms. Because the cast to long binds before * 1000, the seek always
            // lands on a whole second.
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    LogUtils.d(leftValue + " -onRangeChanged- " + rightValue);
                    float progressL = leftValue;
                    float progressR = rightValue;
                    progressL = (progressL / 1000) * duration;
                    videoView.seekTo((long) progressL * 1000);
                    progressR = (progressR / 1000) * duration;
                    tvStart.setText(CommonUtils.calculateTime((int) progressL));
                    tvEnd.setText(CommonUtils.calculateTime((int) progressR));
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Pauses the player and sets isTouch so the timer stops moving the thumbs while
                // the user drags.
                isTouch = true;
                videoView.pause();
                updateState();
                // A left-thumb drag seeks, so the frame on screen is the chosen start; a
                // right-thumb drag only updates the end label.
                if (isLeft) {
                    float progressL = view.getLeftSeekBar().getProgress();
                    LogUtils.d("isLeft:" + progressL);
                    progressL = (progressL / 1000) * duration;
                    videoView.seekTo((long) progressL * 1000);
                    tvStart.setText(CommonUtils.calculateTime((int) progressL));

                } else {
                    float progressR = view.getRightSeekBar().getProgress();
                    progressR = (progressR / 1000) * duration;
                    tvEnd.setText(CommonUtils.calculateTime((int) progressR));
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        mBinding.titleLeftIv.setOnClickListener(v -> {
            finish();
        });


        // Playback starts right away, so MSG_INIT_VIEW and the prepared-state listener can read a
        // duration.
        videoView.setUrl(path);
        // 不使用内置控制器
        videoView.setVideoController(null);
        videoView.start();
        // The video fills the player, so that the crop frame maps onto it by the player's size.
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);

        // Either branch clears isTouch, so the timer again drives the left thumb after a drag.
        // Playback continues with resume() from the paused position.
        imageButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                isTouch = false;
                imageButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                videoView.pause();
            } else {
                isTouch = false;
                imageButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                videoView.resume();
            }
        });

        mBinding.btnRemove.setOnClickListener(v -> {
            // Converts the thumbs to seconds and rounds them, e.g. 0.25 * 120 = 30; the end is
            // then clamped to duration and the start to no less than 0.
            float progressL = rangeSeekBar.getLeftSeekBar().getProgress() / 1000f;
            float progressR = rangeSeekBar.getRightSeekBar().getProgress() / 1000f;
            progressL = Math.round(progressL * duration);
            progressR = Math.round(progressR * duration);
            if (progressR >= duration) {
                progressR = (int) duration;
            }
            if (progressL <= 0) {
                progressL = 0;
            }

            // The rectangle is scaled by video size over player size. With a 1920x1080 video in a
            // 960x540 player, both ratios are 2, so a frame from (100,50) to (300,150) gives a
            // 400x200 clip starting at (200,100).
            RectF rectF = imageView.getActualCropRect();
            LogUtils.d(rectF);
            //取得视频的宽高
            int[] size = videoView.getVideoSize();
            //裁切最终的宽高和起始坐标
            int clipWidth;
            int clipHeight;
            int clipXStart;
            int clipYStart;
            //视频原始宽高
            int videoWidth = size[0];
            int videoHeight = size[1];
            //视图显示宽高
            int viewWidth = videoView.getWidth();
            int viewHeight = videoView.getHeight();

            float ratioX = (float) videoWidth / viewWidth;
            float ratioY = (float) videoHeight / viewHeight;
            //计算最终显示的框的宽高
            clipWidth = (int) ((rectF.right - rectF.left) * ratioX);
            clipHeight = (int) ((rectF.bottom - rectF.top) * ratioY);

            // If the source file is missing, a toast is shown and neither the copy nor FFmpeg
            // runs.
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.showShort("文件不存在");
                return;
            } else {
                if (ObjectUtils.isNotEmpty(videoView)) {
                    videoView.pause();
                }

                // FFmpeg reads a copy named by the current milliseconds, and writes to an output
                // whose name carries the date down to seconds.
                String newFilePath = CommonUtils.getNewFilePath(getActivity(), System.currentTimeMillis() + "视频去水印." + CommonUtils.getFileFormat(file.getName()));
                FileUtils.copy(path, newFilePath);
                String date = DateUtil.getDate8(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
                String outPutFile =
                        CommonUtils.getNewFilePath(getActivity(), "视频去水印" + date + "." + CommonUtils.getFileFormat(file.getName()));
                ffmpegAsyncUtils = new FFmpegAsyncUtils();
                ffmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
                    @Override
                    public void onFFmpegStart() {
                        // The dialog opens when FFmpeg reports start, at 0%; the failure, cancel
                        // and success callbacks all dismiss it.
                        dialog.show();
                        dialog.changeText("去水印进度：0%", 0);
                    }

                    @Override
                    public void onFFmpegSucceed(String message) {
                        // Each step after FFmpeg succeeds is inside the try, so an exception in
                        // the launch, the database write or the broadcast is only printed, and the
                        // later steps are skipped.
                        try {
                            LogUtils.d("onFFmpegSucceed:" + message);
                            ToastUtils.showShort("执行成功");
                            dialog.dismiss();

                            Intent intent = new Intent(context, BearingActivity.class);
                            intent.putExtra("key_fragment", 34);
                            intent.putExtra("videoPath", outPutFile);
                            startActivity(intent);
                            File outFile = new File(outPutFile);
                            // The output is stored as a "video" download with status "complete",
                            // using the size of the file FFmpeg wrote.
                            DownloadInfo downloadInfo = new DownloadInfo(UUIDUtil.genUUID(),
                                    outFile.getName(), "video", "video_f", outPutFile, "", "", outFile.length());
                            downloadInfo.setFileSavePath(outPutFile);
                            downloadInfo.setStatus("complete");
                            DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                            context.sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutFile)));
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFFmpegFailed(String message) {
                        LogUtils.d("onFFmpegFailed:" + message);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFFmpegProgress(Integer progress) {
                        LogUtils.d(progress);
                        // Returns early so that an unknown length does not divide by zero.
                        if (duration == 0) {
                            return;
                        }
                        // Progress is divided by duration in seconds and then by 10 to give a
                        // percentage, which implies progress is reported in milliseconds; e.g.
                        // 60000 on a 120 s clip gives 50.
                        float p = progress / (float) duration / 10f;
                        LogUtils.d("进度：" + p);
                        // Caps the shown value at 100 in case progress runs past the clip length.
                        if (p >= 100) {
                            p = 100;
                        }
                        dialog.changeText("去水印进度：" + p + "%", p);
                    }

                    @Override
                    public void onFFmpegCancel() {
                        dialog.dismiss();
                    }
                });
                //起始点位置
                clipXStart = (int) (rectF.left * ratioX);
                clipYStart = (int) (rectF.top * ratioY);

                // When truncating to int pushes the clip past the video edge, the origin moves
                // back one pixel and the size shrinks by one, on each axis separately.
                if (clipXStart + clipWidth > videoWidth) {
                    clipXStart = clipXStart - 1;
                    clipWidth--;
                }
                if (clipYStart + clipHeight > videoHeight) {
                    clipYStart = clipYStart - 1;
                    clipHeight--;
                }
                // A crop origin of 0 on either axis is passed as 1; the start and end are whole
                // seconds from the rounded thumb values.
                String[] cmd = CommonUtils.removeWaterMark(newFilePath,
                        clipXStart == 0 ? 1 : clipXStart, clipYStart == 0 ? 1 : clipYStart,
                        clipWidth, clipHeight, (int) progressL, (int) progressR, outPutFile);
                ffmpegAsyncUtils.execute(cmd);
            }
        });

        // Gives the player 500 ms to lay out before its size is read.
        handler.sendEmptyMessageDelayed(MSG_INIT_VIEW, 500);
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // A player that takes longer than MSG_INIT_VIEW's 500 ms reports its length here.
                if (playState == VideoView.STATE_PREPARED) {
                    duration = videoView.getDuration() / 1000;
                    tvEnd.setText(CommonUtils.calculateTime((int) duration));
                }
            }
        });
        // The progress timer begins only after the handler and the listeners are set up.
        startTime();
    }

    /**
     * The first tick comes after 200 ms and then every 50 ms on the Timer's own thread, so the
     * task only posts a message. onDestroy cancels it.
     */
    private void startTime() {
        timer = new Timer();
        //设置一个任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = MSG_UPDATE_PROGRESS;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 200, 50);
    }

    /**
     * Sets the play/pause icon from the player's current state. It is called after a drag begins
     * and after MSG_INIT_VIEW.
     */
    private void updateState() {
        if (videoView.isPlaying()) {
            imageButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
        } else {
            imageButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.pause();
            videoView.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (ObjectUtils.isNotEmpty(dialog)) {
            dialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(ffmpegAsyncUtils)) {
            ffmpegAsyncUtils.onCancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        ObjectUtils.equals(event.getMessage(), "load_data_url");
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_water_remove;
    }
}
