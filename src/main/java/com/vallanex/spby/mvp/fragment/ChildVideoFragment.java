/*
 * Previews and downloads a video handed over through EventBus messages. A "set_son_video" event
 * carries a list of VideoInfo whose first entry becomes currentVideo; that entry is loaded into
 * the player, its thumbnail is fetched on a background AsyncTask, and the download button is
 * shown. A "video_destroy" event releases the player, and "video_NULL" shows the download hint.
 * The download button asks for storage permission, then either feeds an http link to the
 * VideoSniffer queue or parses the link as a JSON VideoInfo. Both paths end in startDownload. The
 * player's tag, "t" or "f", records whether its URL and controller still need setting up.
 */
package com.vallanex.spby.mvp.fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;
import com.vallanex.sniffings.view.dialog.LinkInfoDialog;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentChildVideoBinding;
import com.vallanex.spby.entity.PicParm;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.DataTools;
import com.vallanex.spby.utils.PayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class ChildVideoFragment extends BaseFragment<FragmentChildVideoBinding> {
    /**
     * Replaced wholesale by each "set_son_video" event and cleared by "video_destroy"; the list
     * dialog is built from whatever it holds when the list button is clicked.
     */
    List<VideoInfo> videoInfoArrayList=new ArrayList<>();
    VideoInfo currentVideo;
    VideoView videoView;
    Button button;
    private VideoSniffer videoSniffer;;
    /**
     * Shared between the click handler, which puts http links into it, and videoSniffer, which is
     * constructed over it.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedVideoInfos = new LinkedBlockingQueue<>();
    public static ChildVideoFragment getInstance() {
        return new ChildVideoFragment();
    }

    @Override
    public void initData() {
        videoView=mBinding.player;
        button = mBinding.btnDown;
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.btnList.setVisibility(View.GONE);

        // The sniffer receives the queue, startDownload as the callback for a resolved video, and
        // a failure callback; the failure toast goes through runOnUiThread so it is shown on the
        // main thread whichever thread calls it.
        videoSniffer = new VideoSniffer(detectedVideoInfos,
                this::startDownload,() ->
                requireActivity().runOnUiThread(() ->
                        ToastUtil.showToast(getContext(),"添加任务失败，您可切换网络重试一次")
        ));

        button.setOnClickListener(v -> {
            final LoadDialog loadDialog = new LoadDialog(getContext());
            loadDialog.show();
            // Closes the loading dialog 1500 ms after the click, independent of how the permission
            // request or the download turns out.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
            }, 1500);
            XXPermissions.with(context)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // currentVideo is set only by a "set_son_video" event with a non-empty
                            // list, so a click before that reaches this toast.
                            if (ObjectUtils.isEmpty(currentVideo)) {
                                ToastUtils.showShort("下载地址为空");
                                return;
                            }
                            try {
                                String title = currentVideo.getSourcePageTitle();
                                // A blank source-page title is replaced by a generated UUID, so
                                // the download task never gets an empty title.
                                if (StringUtils.isBlank(title)) {
                                    title = UUIDUtil.genUUID();
                                }
                                String link = currentVideo.getUrl();
                                // A link starting with "http" goes through the sniffer: the
                                // sniffer is started, then given a DetectedVideoInfo built from
                                // the link twice and the title. Any other link is parsed as a JSON
                                // VideoInfo and downloaded straight away.
                                if (link.startsWith("http")){
                                    videoSniffer.startSniffer();
                                    detectedVideoInfos.add(new DetectedVideoInfo(link,link,title));
                                }else {
                                    VideoInfo videoInfo = DataTools.gson.fromJson(link, VideoInfo.class);
                                    videoInfo.setSourcePageTitle(title);
                                    startDownload(videoInfo);
                                }
                            } catch (Exception e) {
                                // An exception anywhere in this block, such as a malformed JSON
                                // link, is printed, and the click then does nothing more.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtils.d(never);
                        }
                    });
        });
        mBinding.btnListB.setOnClickListener(v -> {
            LinkInfoDialog mLinkInfoDialog = new LinkInfoDialog(getContext(), videoInfoArrayList, null);
            mLinkInfoDialog.show();
        });
    }
    /**
     * The analytics event and the download-manager task both sit inside the Runnable handed to
     * PayHelper.isThrough with the source page URL, so they run only when PayHelper calls that
     * Runnable back.
     */
    public void startDownload(VideoInfo videoInfo ) {
       PayHelper.getInstance().isThrough(videoInfo.getSourcePageUrl(), context, new Runnable() {
            @Override
            public void run() {
                BaiduMTJUtils.add(context,"qsy_tj","下载视频");
                DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
            }
        });
    }

    /**
     * Runs on the main thread, which the view changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String msg = event.getMessage();
        if (ObjectUtils.equals(msg, "set_son_video")) {
            // A null payload becomes an empty list, so it takes the empty branch: the download
            // button is hidden and playback is paused.
            videoInfoArrayList = event.getObj() == null ? new ArrayList<>() : (List<VideoInfo> ) event.getObj();
            if (ObjectUtils.isEmpty(videoInfoArrayList)) {
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }
            // The list button appears only when there are several candidates; for example, two
            // entries show it and one entry hides it.
            if (videoInfoArrayList.size() > 1) {
                mBinding.btnList.setVisibility(View.VISIBLE);
            }else {
                mBinding.btnList.setVisibility(View.GONE);
            }
            // The first entry becomes the video previewed here and downloaded by the main button.
            currentVideo = videoInfoArrayList.get(0);
            String suffix = CommonUtils.parseSuffix(currentVideo.getUrl());
            // A URL whose parsed suffix contains "mp3" is treated as audio: a toast reports that
            // there is no video, the view returns to the hint state, and the player is paused.
            if (suffix.contains("mp3")){
                ToastUtils.showShort("链接无视频");
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }

            // Set-up runs only while the tag is "t", which "video_destroy" sets. Afterwards the
            // tag is "f", so a later event shows the player again but keeps the URL and controller
            // from the earlier set-up.
            if (videoView.getTag().equals("t")) {
                PrepareView prepareView = new PrepareView(getActivity());
                prepareView.setClickStart();
                ImageView thumb = prepareView.findViewById(R.id.thumb);
                // Extracting a frame with MediaMetadataRetriever blocks, so it runs in
                // GetImageTask and fills the PrepareView's thumb when it finishes.
                new GetImageTask().execute(new PicParm(currentVideo.getUrl(),thumb));

                Map<String, String> headers=null;
                // URLs containing "qqaku.com" are played without headers; every other URL gets the
                // header map that XiGuaWebUrlHelper builds for it.
                if (currentVideo.getUrl().contains("qqaku.com")) {
                    videoView.setUrl(currentVideo.getUrl());
                }else {
                    headers = XiGuaWebUrlHelper.getInstance().getHeadMap(currentVideo.getUrl());
                    videoView.setUrl(currentVideo.getUrl(),headers);
                }
                StandardVideoController controller = new StandardVideoController(getContext());
                controller.addDefaultControlComponent("视频播放",false);
                controller.addControlComponent(prepareView);
                videoView.setVideoController(controller);
            }
            videoView.setTag("f");
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
            mBinding.btnDown.setVisibility(View.VISIBLE);
            mBinding.videoContent.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }else if (ObjectUtils.equals(msg, "video_destroy")) {
            if (ObjectUtils.isNotEmpty(videoView)) {
                // Resetting the tag to "t" makes the next "set_son_video" event configure a fresh
                // URL and controller on the released player.
                videoView.setTag("t");
                videoInfoArrayList.clear();videoView.release();
                mBinding.videoContent.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
            }
        }else if (ObjectUtils.equals(msg, "video_NULL")) {
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }
    /**
     * Loads one thumbnail off the main thread. doInBackground stores the target ImageView and
     * extracts a frame; onPostExecute, back on the main thread, shows the frame or paints a black
     * background when extraction returned nothing.
     */
    class GetImageTask extends AsyncTask<PicParm, Integer, Bitmap> {
        ImageView thumbImageView;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(PicParm... params) {
            thumbImageView = params[0].getImageView();
            return getVideoThumb(params[0].getUrl());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (ObjectUtils.isEmpty(bitmap)) {
                thumbImageView.setBackgroundResource(R.color.black);
            }else {
                thumbImageView.setImageBitmap(bitmap);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
    /**
     * Tries the frame closest to 3 seconds (3 * 1000000 microseconds) using the header-map
     * overload of setDataSource with no headers. It returns null when both that read and the
     * fallback below fail.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                media.setDataSource(path, new HashMap<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = media.getFrameAtTime(3 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to a later frame when the first one could not be read
        if (bitmap == null) {
            // 30 * 1000000 is 30 seconds; a retriever without a source throws, and no frame is
            // read.
            try {
                bitmap = media.getFrameAtTime(30 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Pauses the player when the fragment stops being visible to the user; becoming visible again
     * does not resume playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.isPlaying();
            }
        }else {
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.pause();
            }
        }
    }
    /**
     * Releases the player along with the fragment so its playback resources are freed.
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
