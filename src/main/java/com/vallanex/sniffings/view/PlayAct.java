/*
 * Plays the video URL given in the "url" extra. When started with startActShowDownload, it also
 * shows a download button backed by a VideoSniffer. A tap shows a LoadDialog and queues a
 * DetectedVideoInfo for the sniffer. When the sniffer returns a VideoInfo, the task goes to the
 * download manager and the dialog is dismissed. The lifecycle callbacks pause, resume and release
 * the player, and onDestroy also stops the sniffer.
 */
package com.vallanex.sniffings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.view.dialog.LoadDialog;

import java.util.concurrent.LinkedBlockingQueue;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PlayAct extends BaseActivity {

    @BindView(R.id.player)
    VideoView videoView;
    // 点击下载按钮
    TextView mDownloadBtn;
    private VideoSniffer mVideoSniffer;
    /**
     * The activity adds to this queue and the sniffer built in initData reads from it.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    String mUrl;
    // 是否显示下载按钮
    private boolean bShowDownload;

    LoadDialog loadDialog;

    @Override
    protected int getContentId() {
        return R.layout.ac_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDownloadBtn = findViewById(R.id.btnDown);
        mUrl = getIntent().getStringExtra("url");
        // Defaults to false, so startAct opens the player without the download button or a
        // sniffer.
        bShowDownload = getIntent().getBooleanExtra("download", false);
        if (bShowDownload) {
            mDownloadBtn.setVisibility(View.VISIBLE);
            // The sniffer exists only in download mode, which is why onDestroy checks it for null.
            mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
                @Override
                public void detectedResult(VideoInfo videoInfo) {
                    // 回调
                    DownloadInit.downloadManager.addTask(PlayAct.this, videoInfo);
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
            });
            mVideoSniffer.startSniffer();
        } else {
            mDownloadBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        videoView.setUrl(mUrl); //设置视频地址

        StandardVideoController controller = new StandardVideoController(PlayAct.this);
        controller.addDefaultControlComponent("视频播放", false);

        videoView.setVideoController(controller); //设置控制器
        videoView.start();
    }

    @Override
    public void initListen() {
        // The listener is set in both modes, but in plain mode the button is GONE and cannot be
        // tapped.
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog, and the callback dismisses only the one this
                // field refers to at that moment.
                loadDialog = new LoadDialog(PlayAct.this);
                loadDialog.show();

                // The URL fills both URL fields, and a fresh UUID gives each tap its own task id.
                detectedTaskUrlQueue.add(new DetectedVideoInfo(mUrl, mUrl, UUIDUtil.genUUID()));
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onPause() {
        super.onPause();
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
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releasing the player in onDestroy frees its resources; onPause and onResume only
            // pause and resume playback.
            videoView.release();
        }
        if (mVideoSniffer != null) {
            mVideoSniffer.stopSniffer();
        }
    }

    @Override
    public void onBackPressed() {
        // The VideoView gets the back press first (for example to leave full screen). The
        // activity's own back runs only when the player does not consume it.
        if (videoView != null && !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, PlayAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The only entry point that sets "download" to true, which turns on the download button and
     * the sniffer.
     */
    public static void startActShowDownload(Context context, String url) {
        Intent intent = new Intent(context, PlayAct.class);
        intent.putExtra("url", url);
        intent.putExtra("download", true);
        context.startActivity(intent);
    }

}
