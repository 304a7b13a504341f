/*
 * Shows one material item passed in as the "pojo" intent extra, plays its preview and lets the
 * user download or bookmark it. Preview and download addresses all pass through the Handler: for
 * items whose number is 1 the item URL itself is used, while for others EnginesHelper fetches an
 * address on an IO thread and posts it back on the main thread as PLAY_WHAT or DOWNLOAD_WHAT. A
 * download address starting with http goes into the queue read by the VideoSniffer, which hands
 * each resolved VideoInfo to startDownload; any other address is parsed as VideoInfo JSON and
 * downloaded directly. Each visit is also stored in LitePal as a resource-2 row, while bookmarks
 * are resource-1 rows for the same url.
 */
package com.vallanex.spby.mvp.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.utils.WebHelper;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentDetailMatterBinding;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.spby.utils.PayHelper;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.engine.utils.XHSHelper;
import com.mingle.widget.LoadingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class DetailMatterFragment extends BaseFragment<FragmentDetailMatterBinding> {
    ExoPlayer player;
    public static final String TAG = DetailMatterFragment.class.getSimpleName();

    public static DetailMatterFragment newInstance() {
        return new DetailMatterFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_detail_matter;
    }

    MatterItem matterItem;
    LoadingView  fgDetailLoadView;
    VideoView videoView;
    ImageView collectIv;
    String videoUrl;
    String itemUrl;
    private VideoSniffer mVideoSniffer;
    /**
     * Queue shared with the VideoSniffer created in initData: the handler adds http addresses here
     * and the sniffer consumes them.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    LoadDialog loadDialog;
    public static final int PLAY_WHAT = 104;
    public static final int DOWNLOAD_WHAT = 40;
    /**
     * Main-thread dispatcher for addresses. DOWNLOAD_WHAT carries a download address (a URL or
     * VideoInfo JSON) and PLAY_WHAT carries a preview address; both are posted from initData,
     * requestDownloadUrl or the RxJava subscribers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_WHAT) {
                // Stored in a field because the permission and PayHelper callbacks below read it
                // later, after handleMessage has returned.
                videoUrl = (String) msg.obj;
                XXPermissions.with(context)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // An empty address ends the flow here and closes the loading
                                // dialog that the download button opened, so it does not stay on
                                // screen.
                                if(ObjectUtils.isEmpty(videoUrl)){
                                    if (loadDialog != null && loadDialog.isShowing()) {
                                        loadDialog.dismiss();
                                    }
                                    return;
                                }
                                // Queuing or downloading happens only inside the callback passed
                                // to PayHelper.isThrough for this item URL.
                                PayHelper.getInstance().isThrough(matterItem.getItemUrl(), context, () -> {
                                    Log.e("download_test", "获取url 成功");
                                    String title = matterItem.getTitle();
                                    // A blank title is replaced by a generated UUID, so the task
                                    // still carries a title.
                                    if (StringUtils.isBlank(title)) {
                                        title = UUIDUtil.genUUID();
                                    }
                                    // An address beginning with http (which also matches https) is
                                    // queued for the sniffer, whose callback calls startDownload.
                                    // Anything else is treated as a JSON VideoInfo, parsed with
                                    // the shared Gson and downloaded at once.
                                    if (videoUrl.startsWith("http")) {
                                        detectedTaskUrlQueue.add(new DetectedVideoInfo(videoUrl, videoUrl,title));
                                    } else {
                                        VideoInfo bean = DataParseTools.gson.fromJson(videoUrl, VideoInfo.class);
                                        bean.setSourcePageTitle(title);
                                        startDownload(bean);
                                    }
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                LogUtils.d(never);
                            }
                        });


            } else if (msg.what == PLAY_WHAT) {
                // A message that arrives after the fragment is detached is dropped, because
                // playVideo needs a context.
                if (getContext() == null) {
                    return;
                }
                // Kept in previewUrl because the 引擎5 download path reuses the preview address as
                // its download URL.
                previewUrl = (String) msg.obj;
                playVideo(previewUrl);
            }
        }
    };
    String previewUrl = null;
    @Override
    public void initData() {
        mBinding.setFragment(this);
        videoView = mBinding.player;
        fgDetailLoadView = mBinding.fgDetailLoadView;
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#000000"));
        collectIv = mBinding.collectIv;
        mBinding.titleNameTv.setText("素材详情");
        mBinding.titleLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // When the "pojo" extra is absent, no playback or history row is made and only the collect
        // icon is reset.
        matterItem = (MatterItem) getIntent().getSerializableExtra("pojo");

        if (ObjectUtils.isNotEmpty(matterItem)) {
            itemUrl = matterItem.getItemUrl();
            Log.e(TAG, "加载url：" + itemUrl);
            // For number 1 the item URL itself is posted as the preview address. Otherwise the
            // helpers are re-initialised with this activity and context, and the preview address
            // is fetched off the main thread.
            if (matterItem.getNumber() == 1) {
                Message msg = Message.obtain();
                msg.what = PLAY_WHAT;
                msg.obj = matterItem.getItemUrl();
                handler.sendMessage(msg);
            } else {
                XHSHelper.getInstance().Destroy();
                XHSHelper.getInstance().init(getActivity());
                WebHelper.getInstance().init(getContext());
                XiGuaWebUrlHelper.getInstance().init(getContext());
                // getPreviewData runs on an IO thread. Its result is posted as PLAY_WHAT; on error
                // an empty string is posted instead, so playVideo shows its failure toast.
                Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(EnginesHelper.getInstance().getPreviewData(getActivity(), matterItem))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                    Message msg = Message.obtain();
                    msg.what = PLAY_WHAT;
                    msg.obj = s;
                    handler.sendMessage(msg);

                }, error -> handler.sendMessage(handler.obtainMessage(PLAY_WHAT, "")));
            }

            // Records this visit as a resource-2 history row keyed by item URL. If a row already
            // exists, the first match is updated instead of adding a duplicate.
            CollectBean collectBean = new CollectBean();
            collectBean.setName(matterItem.getTitle());
            collectBean.setUrl(matterItem.getItemUrl());
            collectBean.setImgUrl(matterItem.getImgUrl());
            collectBean.setVideoUrl(videoUrl);
            collectBean.setRemark(matterItem.getClarity());
            collectBean.setTimestamp(System.currentTimeMillis());
            collectBean.setType(matterItem.getType());
            collectBean.setNumber(matterItem.getNumber());
            collectBean.setResource(2);
            List<CollectBean> historyBeans = LitePal.where("url = ? and resource = 2",matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(historyBeans)) {
                collectBean.save();
            }else{
                collectBean.update(historyBeans.get(0).getId());
            }

            // The collect icon shows whether a resource-1 (bookmark) row exists for the same URL.
            List<CollectBean> collectBeans = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(collectBeans)) {
                collectIv.setImageResource(R.drawable.collect_normal);
            } else {
                collectIv.setImageResource(R.drawable.collect_select);
            }

        }else{
            collectIv.setImageResource(R.drawable.collect_normal);

        }

        // Detected results go straight to startDownload. On failure, the toast and dialog
        // dismissal are switched to the UI thread with runOnUiThread before they touch views.
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
            @Override
            public void detectedResult(VideoInfo info) {
                startDownload(info);
            }
        }, new VideoSniffer.IFailCallBack() {
            @Override
            public void onFail() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次");
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                });

            }
        });
        // Started once here and stopped in onDestroy.
        mVideoSniffer.startSniffer();

        // Logs three statistics events first. It then either requests a download address while a
        // loading dialog is shown, or, for type 引擎5, downloads the current preview address
        // directly after the permission and PayHelper checks.
        mBinding.btnDown.setOnClickListener(v -> {
            try {
                Log.e("download_test", "点击按钮");
                BaiduMTJUtils.add(context, "use_md", "下载素材");
                BaiduMTJUtils.add(context, "download_wite", "sc-" + itemUrl);
                BaiduMTJUtils.add(context, "download_engine", matterItem.getType());

                if (matterItem.getNumber() == 1) {
                    requestDownloadUrl(itemUrl);
                    loadDialog = new LoadDialog(getContext());
                    loadDialog.show();
                } else {
                    // The 引擎5 path needs no lookup: it builds the VideoInfo from previewUrl, so it
                    // relies on the preview address having already arrived.
                    if (ObjectUtils.equals(matterItem.getType(), "引擎5")) {
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setUrl(previewUrl);
                        videoInfo.setSourcePageUrl(matterItem.getItemUrl());
                        videoInfo.setFileName(matterItem.getTitle());
                        videoInfo.setSourcePageTitle(matterItem.getTitle());
                        XXPermissions.with(context)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        PayHelper.getInstance().isThrough(matterItem.getItemUrl(), context, () -> {
                                            Log.e("download_test", "获取url 成功");
                                            startDownload(videoInfo);
                                        });
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        LogUtils.d(never);
                                    }
                                });

                    } else {
                        requestDownloadUrl(itemUrl);
                        loadDialog = new LoadDialog(getContext());
                        loadDialog.show();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Toggles the bookmark. With no resource-1 row for the URL, one is saved; otherwise every
        // matching row is deleted. Either way a load_data_collect event is posted on the default
        // EventBus so subscribers can reload the collect list.
        mBinding.collectLin.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(matterItem)) {
                return;
            }
            List<CollectBean> collectBeans = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(collectBeans)) {
                CollectBean collectBean = new CollectBean();
                collectBean.setName(matterItem.getTitle());
                collectBean.setUrl(matterItem.getItemUrl());
                collectBean.setImgUrl(matterItem.getImgUrl());
                collectBean.setVideoUrl(videoUrl);
                collectBean.setTimestamp(System.currentTimeMillis());
                collectBean.setType(matterItem.getType());
                collectBean.setRemark(matterItem.getClarity());
                collectBean.setNumber(matterItem.getNumber());
                collectBean.setResource(1);
                collectBean.save();
                ToastUtils.showShort("收藏成功");
                collectIv.setImageResource(R.drawable.collect_select);
            } else {
                for (CollectBean collectBean : collectBeans) {
                    collectBean.delete();
                }
                ToastUtils.showShort("取消收藏");
                collectIv.setImageResource(R.drawable.collect_normal);
            }
            EventBus.getDefault().post(new VmMessageEvent("load_data_collect", null));
        });
    }
    /**
     * Shows the player area and hides the web view and loading view before the address is checked,
     * so a blank address leaves an empty player plus a failure toast.
     */
    public void playVideo(String url){
        Log.e("detail_preview_url", url);
        mBinding.playWb.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        fgDetailLoadView.setVisibility(View.GONE);

        if(StringUtils.isBlank(url)){
            ToastUtil.showToast(getContext(), "视频加载失败");
            return;
        }
        // A plain address plays in the VideoView with headers from XiGuaWebUrlHelper. An address
        // containing %%% is split, so "a%%%b" gives urls[0]=a and urls[1]=b, and ExoPlayer plays
        // the two together.
        if(!url.contains("%%%")){
            Log.e("yd_test", "1");
            mBinding.player1.setVisibility(View.GONE);

            Map<String, String> headers =  XiGuaWebUrlHelper.getInstance().getHeadMap(url); // 获取请求头
            videoView.setUrl(url, headers);

            StandardVideoController videoController = new StandardVideoController(getContext());

            videoController.addDefaultControlComponent("视频播放", false); // 添加默认的视频控制条

            videoView.setVideoController(videoController); // 设置视频控制器
            videoView.start();
        } else {
            Log.e("yd_test", "2");
            // 两个地址分别播放后合并为一路
            String [] urls = url.split("%%%");
            // Headers are looked up for the first address only, and the shared data source factory
            // applies them to both streams.
            Map<String, String> headers = XiGuaWebUrlHelper.getInstance().getHeadMap(urls[0]); // 获取请求头
            mBinding.player.setVisibility(View.GONE);
            // Built on the application context and kept in the player field, so onPause, onResume
            // and onDestroy can control and release it.
            player = new ExoPlayer.Builder(getContext().getApplicationContext()).build();
            mBinding.player1.setPlayer(player);
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setDefaultRequestProperties(headers);

            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(urls[0]));

            ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(urls[1]));

            // MergingMediaSource combines the tracks of both sources into a single playback.
            MergingMediaSource mergingMediaSource = new MergingMediaSource(videoSource, audioSource);

            player.setMediaSource(mergingMediaSource);
            player.prepare();
            player.play();
            player.setPlayWhenReady(true);
        }
    }

    /** The running download address lookup, disposed with the screen. */
    Disposable downloadLookup;

    /**
     * For number 1 the given URL is the download address and is posted at once. Otherwise the url
     * argument is not used: getDownloadData runs on an IO thread and its result is posted as
     * DOWNLOAD_WHAT.
     */
    public void requestDownloadUrl(String url) {
        if (matterItem.getNumber() == 1) {
            Message msg = Message.obtain();
            msg.what = DOWNLOAD_WHAT;
            msg.obj = url;
            handler.sendMessage(msg);
        } else {
            downloadLookup = Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(EnginesHelper.getInstance().getDownloadData(matterItem))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                Message msg = Message.obtain();
                msg.what = DOWNLOAD_WHAT;
                msg.obj = s;
                handler.sendMessage(msg);
            });
        }

    }

    /**
     * Hands the VideoInfo to the shared download manager and closes the loading dialog. It is
     * reached from the handler, from the sniffer callback and from the 引擎5 path.
     */
    public void startDownload(VideoInfo bean){
        Log.e("download_test", "开始下载");
        DownloadInit.downloadManager.addTask(getActivity(),bean);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Both players are checked because which one is active depends on whether the address
        // contained %%%.
        if (videoView != null) {
            videoView.pause();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        if (player != null) {
            player.play();
        }

        // A loading dialog still open when the fragment resumes is closed here.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Releases both players, cancels the download lookup, stops the sniffer and clears the
     * handler, so queued PLAY_WHAT or DOWNLOAD_WHAT messages are not handled after destruction.
     */
    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        if(player != null){
            player.release();
        }
        if (downloadLookup != null) {
            downloadLookup.dispose();
        }
        mVideoSniffer.stopSniffer();
        try {
            handler.removeMessages(DOWNLOAD_WHAT);
            handler.removeMessages(PLAY_WHAT);
            // Passing null removes every remaining callback and message, which already covers the
            // two removals above.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();

    }

    /**
     * A reload_proxy event repeats the download address request for the current item URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "reload_proxy")) {
            requestDownloadUrl(itemUrl);
        }
    }
}
