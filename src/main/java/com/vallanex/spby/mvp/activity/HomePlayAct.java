/*
 * Plays a video from the "preview_url" extra and, when opened through startActShowDownload, also
 * offers a download button. A download runs in steps: the click shows a loading dialog and asks
 * PayHelper.isThrough to run a task. That task puts a DetectedVideoInfo for the download address
 * on a queue shared with VideoSniffer. The sniffer's callback then adds the resulting VideoInfo to
 * the download manager and closes the dialog. The player pauses, resumes and is released along
 * with the activity, and the sniffer is stopped on destroy.
 */
package com.vallanex.spby.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.view.BaseActivity;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.spby.R;
import com.vallanex.spby.utils.PayHelper;

import java.util.concurrent.LinkedBlockingQueue;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class HomePlayAct extends BaseActivity {

    VideoView videoView;
    TextView mDownloadBtn;

    LoadDialog loadDialog;

    /**
     * Created and started only when the "download" extra is true; otherwise it stays null, which
     * the null check in onDestroy allows for.
     */
    private VideoSniffer mVideoSniffer;
    /**
     * Thread-safe queue that the sniffer receives at construction; the download click path adds
     * entries to it.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();

    String mTitle, mPreviewUrl, mDownloadUrl;
    private boolean bShowDownload;

    @Override
    protected int getContentId() {
        return R.layout.ac_test;
    }

    @Override
    public void processLogic() {
    }


    @Override
    public void initData(Bundle saveInstanceState) {
        mDownloadBtn = findViewById(R.id.btnDown);
        videoView = findViewById(R.id.player);
        mTitle = getIntent().getStringExtra("title");
        mPreviewUrl = getIntent().getStringExtra("preview_url");
        mDownloadUrl = getIntent().getStringExtra("download_url");

        // Only with this flag is the button made visible and a sniffer created.
        bShowDownload = getIntent().getBooleanExtra("download", false);
        if (bShowDownload) {
            mDownloadBtn.setVisibility(View.VISIBLE);

            mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
                @Override
                public void detectedResult(VideoInfo videoInfo) {
                    // Hands the detected video to the shared download manager, then closes the
                    // loading dialog if it is still showing.
                    DownloadInit.downloadManager.addTask(HomePlayAct.this, videoInfo);
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
            });
            mVideoSniffer.startSniffer();

        }
    }

    @Override
    public void initView() {
        // Uses the field read in initData, so initData must have run first.
        videoView.setUrl(mPreviewUrl);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("视频播放", false);
        videoView.setVideoController(controller);
        videoView.start();
    }

    @Override
    public void initListen() {
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and kept in the field, so the sniffer callback
                // and onResume can close it.
                loadDialog = new LoadDialog(HomePlayAct.this);
                loadDialog.show();
                // The entry is queued only if PayHelper runs the Runnable. The same URL is given
                // as both address arguments, together with the title.
                PayHelper.getInstance().isThrough(mDownloadUrl, HomePlayAct.this, new Runnable() {
                    @Override
                    public void run() {
                        detectedTaskUrlQueue.add(new DetectedVideoInfo(
                                mDownloadUrl,
                                mDownloadUrl,
                                mTitle
                        ));
                    }
                });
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
        // Closes a loading dialog that is still open when the screen comes back to the foreground.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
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
        // The player gets the back press first; the activity closes only when the player does not
        // consume it.
        if (videoView != null && !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }


    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, HomePlayAct.class);
        // initData reads the playback address from "preview_url"
        intent.putExtra("preview_url", url);
        context.startActivity(intent);
    }


    /**
     * Sets every extra that initData reads, including "download" as true, so the button and
     * sniffer are enabled.
     */
    public static void startActShowDownload(Context context, String title, String preview_url, String download_url) {
        Intent intent = new Intent(context, HomePlayAct.class);
        intent.putExtra("title", title);
        intent.putExtra("preview_url", preview_url);
        intent.putExtra("download_url", download_url);
        intent.putExtra("download", true);
        context.startActivity(intent);
    }
}
