/*
 * Plays the first video of a list that arrives over the event bus, with a thumbnail, and lets the
 * user download it. The 'set_son_video' event fills mData and currentVideo and sets up the player.
 * The download button shows a brief loading dialog and requests storage permission;
 * DownloadPermissionCallback then either feeds detectedTaskUrlQueue for mVideoSniffer or calls
 * startDownload directly. The sniffer also reports results through startDownload. The player's tag
 * moves between 't', meaning it needs a source and controller, and 'f', meaning it is set up; the
 * 'video_destroy' event resets it to 't'.
 */
package com.vallanex.spby.mvp.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.view.dialog.LinkInfoDialog;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentChildVideoBinding;
import com.vallanex.spby.entity.PicParm;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.PayHelper;
import com.vallanex.engine.bean.VmMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class SonVideoFragment extends BaseFragment<FragmentChildVideoBinding> {
    /**
     * Latest list from the event bus: replaced on each 'set_son_video' and cleared on
     * 'video_destroy'. When it has more than one entry, the list button is shown.
     */
    List<VideoInfo> mData = new ArrayList<>();
    /**
     * First entry of the latest non-empty list. An empty list or 'video_destroy' leaves it
     * unchanged, so it can be older than mData.
     */
    VideoInfo currentVideo;
    Button btnDown;
    VideoView videoView;
    VideoSniffer mVideoSniffer;
    /**
     * Passed to mVideoSniffer's constructor; DownloadPermissionCallback adds http URLs to it.
     */
    LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();

    public static SonVideoFragment getInstance() {
        return new SonVideoFragment();
    }

    @Override
    public void initData() {
        videoView = mBinding.player;
        btnDown = mBinding.btnDown;
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.btnList.setVisibility(View.GONE);

        // The sniffer gets the shared queue and startDownload as its result callback. Its failure
        // callback switches to the UI thread before showing the toast.
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, this::startDownload, () -> requireActivity().runOnUiThread(() -> {
            ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次");
        }));

        btnDown.setOnClickListener(view -> {
            LoadDialog loadDialog = new LoadDialog(getContext());
            loadDialog.show();
            // The loading dialog is closed by a Timer task 1500 ms later, however the permission
            // request ends.
            new Timer().schedule(new DismissLoadTask(this, loadDialog), 1500);

            // DownloadPermissionCallback does the actual work once MANAGE_EXTERNAL_STORAGE is
            // granted.
            XXPermissions.with(context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new DownloadPermissionCallback(this));
        });

        mBinding.btnListB.setOnClickListener(view -> new LinkInfoDialog(getContext(), mData, null).show());
    }

    /**
     * Shared entry point for direct downloads and sniffer results. The video's source page URL
     * goes to PayHelper.isThrough with a Runnable that records a statistics event and adds the
     * task to the shared download manager.
     */
    public void startDownload(VideoInfo videoInfo) {
        PayHelper.getInstance().isThrough(videoInfo.getSourcePageUrl(), context, new Runnable() {
            @Override
            public void run() {
                BaiduMTJUtils.add(context,"qsy_tj","下载视频");
                DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
            }
        });
    }

    /**
     * Runs on the main thread. 'set_son_video' loads a list, 'video_destroy' releases the player
     * and marks it for fresh setup, 'video_NULL' shows the hint, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String message = event.getMessage();
        if (ObjectUtils.equals(message, "set_son_video")) {
            // A null payload becomes an empty list; any other payload is cast to a VideoInfo list
            // without checking its type.
            mData = event.getObj() == null ? new ArrayList<>() : (List<VideoInfo>) event.getObj();
            // For an empty list, the hint is shown, loading and download are hidden, and playback
            // pauses.
            if (ObjectUtils.isEmpty(mData)) {
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }

            if (mData.size() > 1) {
                mBinding.btnList.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnList.setVisibility(View.GONE);
            }

            currentVideo = mData.get(0);
            // A first URL whose parsed suffix contains 'mp3' is treated as having no video:
            // nothing is set up and download stays hidden.
            String suffix = CommonUtils.parseSuffix(currentVideo.getUrl());
            if (suffix.contains("mp3")) {
                ToastUtils.showShort("链接无视频");
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }

            // Tag "t" marks a player that still needs its source and controller set up
            if (videoView.getTag().equals("t")) {
                // First-time setup, in this order: a PrepareView whose thumbnail loads in the
                // background, then the source, then a standard controller that carries the prepare
                // view.
                PrepareView prepareView = new PrepareView(getActivity());
                prepareView.setClickStart();
                ImageView imageView = prepareView.findViewById(R.id.thumb);
                new GetImageTask().execute(new PicParm(currentVideo.getUrl(), imageView));
                // URLs containing qqaku.com are set without headers; every other URL gets the
                // header map the helper builds for it.
                if (currentVideo.getUrl().contains("qqaku.com")) {
                    videoView.setUrl(currentVideo.getUrl());
                } else {
                    Map<String, String> headMap = XiGuaWebUrlHelper.getInstance().getHeadMap(currentVideo.getUrl());
                    videoView.setUrl(currentVideo.getUrl(), headMap);
                }
                StandardVideoController controller = new StandardVideoController(getContext());
                controller.addDefaultControlComponent("视频播放", false);
                controller.addControlComponent(prepareView);
                videoView.setVideoController(controller);
            }
            // Marks the player as set up. A later list then reuses the existing source and
            // controller, so what plays does not change until 'video_destroy' resets the tag.
            videoView.setTag("f");
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
            mBinding.btnDown.setVisibility(View.VISIBLE);
            mBinding.videoContent.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        } else if (ObjectUtils.equals(message, "video_destroy")) {
            if (ObjectUtils.isNotEmpty(videoView)) {
                // Resets the tag to 't' so the next list sets up the source and controller again
                // on the released player.
                videoView.setTag("t");
                mData.clear();
                videoView.release();
                mBinding.videoContent.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
            }
        } else if (ObjectUtils.equals(message, "video_NULL")) {
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }

    /**
     * Reads a frame off the main thread through getVideoThumb and puts it in the prepare view's
     * thumb; if no frame was read, the thumb is painted black.
     */
    class GetImageTask extends AsyncTask<PicParm, Integer, Bitmap> {
        ImageView thumbImageView;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(PicParm... params) {
            // Only the first parameter is used. The view is kept in a field so that onPostExecute,
            // which runs on the main thread, can reach it.
            this.thumbImageView = params[0].getImageView();
            return SonVideoFragment.this.getVideoThumb(params[0].getUrl());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (ObjectUtils.isEmpty(result)) {
                this.thumbImageView.setBackgroundResource(R.color.black);
            } else {
                this.thumbImageView.setImageBitmap(result);
            }
        }
    }

    /**
     * Tries the frame at 3,000,000 µs (3 s) and, if that yields nothing, the frame at 30,000,000
     * µs (30 s). Returns null when both fail. It opens the URL, so it is called from
     * GetImageTask's background step.
     */
    public Bitmap getVideoThumb(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The two-argument overload takes a network URL plus request headers; here the
                // header map is empty.
                media.setDataSource(url, new HashMap());
                // OPTION_CLOSEST takes the exact frame nearest the time rather than the nearest
                // sync frame.
                bitmap = media.getFrameAtTime(3000000L, MediaMetadataRetriever.OPTION_CLOSEST);
            } else {
                media.setDataSource(url);
                bitmap = media.getFrameAtTime(3000000L, MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            // This retry runs even when setDataSource threw, in which case the retriever may have
            // no source and throws.
            try {
                bitmap = media.getFrameAtTime(30000000L, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Pauses the player when the fragment becomes hidden. Becoming visible only queries isPlaying,
     * so playback does not resume here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.isPlaying();
            }
        } else {
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.pause();
            }
        }
    }

    /**
     * Releases the player only if initData has assigned videoView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.release();
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_child_video;
    }
}
