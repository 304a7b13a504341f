/*
 * Plays the video given by the "url" extra. When opened through startActShowDownload, it also
 * offers a button that resolves the URL through a VideoSniffer and adds the result as a download
 * task. initData reads the extras and, in the download case, starts the sniffer on a shared queue.
 * A click shows a loading dialog and puts the URL on that queue, and the sniffer's callback adds
 * the task and dismisses the dialog. Lifecycle methods pause, resume and release the player, and
 * onDestroy also stops the sniffer.
 */
package com.vallanex.sniffing.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffing.R;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.VideoSniffer;

import java.util.concurrent.LinkedBlockingQueue;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.vallanex.sniffings.view.BaseActivity;

/**
 * 视频播放界面
 */
public class PlayAct extends BaseActivity {

    @BindView(R.id.player)
    VideoView videoView;
    /**
     * Looked up by hand in initData rather than through the bound fields.
     */
    TextView mDownloadBtn;
    String mUrl;
    LoadDialog loadDialog;

    private VideoSniffer mVideoSniffer;
    /**
     * The click handler adds entries here, and the same queue object is given to the VideoSniffer.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    private boolean bShowDownload;

    @Override
    protected int getContentId() {
        return R.layout.ac_test;
    }

    @Override
    public void initView() {
        videoView.setUrl(mUrl); // 设置视频地址
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("视频播放", false);
        videoView.setVideoController(controller); // 设置控制器
        videoView.start(); // 开始播放，不调用则不自动播放
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDownloadBtn = findViewById(R.id.btnDown);
        mUrl = getIntent().getStringExtra("url");
        bShowDownload = getIntent().getBooleanExtra("download", false);
        if (bShowDownload) {
            mDownloadBtn.setVisibility(View.VISIBLE);
            // The sniffer exists only in the download case, which is why onDestroy checks it for
            // null.
            mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
                @Override
                public void detectedResult(VideoInfo result) {
                    // 添加任务
                    DownloadInit.downloadManager.addTask(PlayAct.this, result);
                    // loadDialog is null until the first click and may already be closed, so both
                    // conditions are checked before dismissing.
                    if (loadDialog != null && loadDialog.isShowing())
                        loadDialog.dismiss();
                }
            });
            mVideoSniffer.startSniffer();
        } else
            mDownloadBtn.setVisibility(View.GONE);
    }

    @Override
    public void initListen() {
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click creates a new dialog and a new entry with a fresh generated id; the
                // URL is passed as both of the first two arguments.
                loadDialog = new LoadDialog(PlayAct.this);
                loadDialog.show();
                detectedTaskUrlQueue.add(new DetectedVideoInfo(mUrl, mUrl, UUIDUtil.genUUID()));
            }
        });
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
            videoView.release();
        }

        if (mVideoSniffer != null) {
            mVideoSniffer.stopSniffer();
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles the back press first. The activity closes only when the player's
        // onBackPressed returns false.
        if (videoView != null && !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void processLogic() {

    }

    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, PlayAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startActShowDownload(Context context, String url) {
        Intent intent = new Intent(context, PlayAct.class);
        intent.putExtra("url", url);
        intent.putExtra("download", true);
        context.startActivity(intent);
    }

}
