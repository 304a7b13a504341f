/*
 * Shows one item passed in under the intent extra "pojo". It resolves and plays a preview with
 * ExoPlayer, keeps a history row and a favourite flag for the item in LitePal, and queues
 * downloads. Results flow through a single Handler: PLAY_WHAT carries a preview address to
 * playVideo, and DOWNLOAD_WHAT carries either an address or VideoInfo JSON through a storage
 * permission request and PayHelper.isThrough. From there an address goes to the VideoSniffer queue
 * and JSON goes straight to startDownload. The sniffer started in initData also feeds
 * startDownload. onDestroy tears down the player, the lookup, the sniffer and pending messages.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.utils.XHSHelper;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.VideoSniffer;
import com.vallanex.sniffings.utils.WebHelper;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.DetailFragmentBinding;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.act.LegalAct;
import com.vallanex.spby.mvp.act.ReportBackAct;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.spby.utils.PayHelper;
import com.mingle.widget.LoadingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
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
import org.xutils.http.RequestParams;

/**
 * The view binding comes from BaseFragment with the layout named by getRootViewId, and all setup
 * happens in initData.
 */
@UserEvent
public class DetailFragment extends BaseFragment<DetailFragmentBinding> {
    /**
     * Used as the log tag when the item URL is logged.
     */
    public static final String SIMPLE_NAME = "DetailFragment";
    /**
     * The favourite icon shows collect_select when a resource = 1 row exists for the item URL, and
     * collect_icon otherwise.
     */
    ImageView imageView;
    /**
     * Comes from the intent extra "pojo" and may be null when that extra is absent; initData and
     * the favourite click test for that before using it.
     */
    MatterItem matterItem;
    /**
     * 下载
     */
    public static final int DOWNLOAD_WHAT = 0x98;
    /**
     * 播放
     */
    public static final int PLAY_WHAT = 0x88;
    /**
     * Set by each PLAY_WHAT message and by the playback retry. The "引擎5" download path uses it as
     * the download address.
     */
    String previewUrl = null;
    ExoPlayer exoPlayer;
    /**
     * Holds the latest DOWNLOAD_WHAT payload: either an http address or a VideoInfo JSON string.
     * It is also copied into a new favourite row.
     */
    String videourl;
    /**
     * A copy of the item URL, used for analytics, for the download lookup and by the
     * "reload_proxy" event.
     */
    String itemUrl;
    LoadingView loadingView;
    /**
     * Created and shown for every non-"引擎5" download click. It is dismissed by startDownload, by
     * sniffer failure, by an empty download address and by onResume.
     */
    LoadDialog dialog;
    /**
     * 检测到的视频信息
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedVideoInfos =
            new LinkedBlockingQueue<>();

    /**
     * VideoSniffer: 用于运行视频嗅探器
     */
    private VideoSniffer videoSniffer;


    /**
     * 处理下载与播放消息
     */

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_WHAT) {
                // Stored in the field before the permission request because the grant callback
                // runs later and reads it from there. A newer DOWNLOAD_WHAT arriving first would
                // replace it.
                videourl = (String) msg.obj;
                XXPermissions.with(context)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A null or empty address, such as an empty lookup result, just
                                // closes the loading dialog and stops.
                                if (ObjectUtils.isEmpty(videourl)) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    return;
                                }
                                // 西瓜与pixabay之外的链接须带有文件后缀
                                if (!matterItem.getType().equals(EngineEnum.xigua.getName())
                                        && !matterItem.getType().equals(EngineEnum.pixabay.getName())
                                        && ObjectUtils.isEmpty(CommonUtils.parseSuffix(videourl))) {
                                    return;
                                }
                                // The download steps are handed to PayHelper.isThrough as a
                                // lambda, so they run only if and when that helper invokes it.
                                PayHelper.getInstance().isThrough(matterItem.getItemUrl(),context,()->{
                                    Log.e("download_test", "获取url 成功");
                                    String title = matterItem.getTitle();

                                    // A blank title is replaced with a generated UUID so the
                                    // download always carries a name.
                                    if (StringUtils.isBlank(title)) {
                                        title = UUIDUtil.genUUID();
                                    }
                                    if(videourl.startsWith("http")){
                                        detectedVideoInfos.add(new DetectedVideoInfo(videourl, videourl, title));
                                    }else {
                                        VideoInfo videoInfo = DataParseTools.gson.fromJson(videourl, VideoInfo.class);//解析视频参数
                                        videoInfo.setSourcePageTitle(title);//设置标题
                                        startDownload(videoInfo);
                                    }
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                LogUtils.d(never);
                            }
                        });
            } else if (msg.what == PLAY_WHAT) {
                // The message can arrive after an asynchronous lookup, when the fragment may no
                // longer be attached, so nothing is touched then.
                if (getContext() == null) {
                    return;
                }
                // This string from the preview lookup means the note is gone. The web view and
                // spinner are hidden, a report is sent for the item id and no playback starts.
                if (ObjectUtils.equals("笔记不存在", (String) msg.obj)) {
                    mBinding.playWb.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    if (ObjectUtils.isNotEmpty(matterItem)) {
                        deleteData(matterItem.getId());
                    }
                    ToastUtil.showToast(getContext(), "视频加载失败，看看别的吧");
                    return;
                }
                // An empty payload, as sent by the lookup's error path, still goes to playVideo,
                // which shows the failure toast.
                previewUrl = (String) msg.obj;
                playVideo(previewUrl);

                //尚未记录播放地址时上传保存
                if (ObjectUtils.isNotEmpty(previewUrl)
                        && ObjectUtils.isNotEmpty(matterItem)
                        && 1 == matterItem.getNumber()
                        && ObjectUtils.isEmpty(matterItem.getRedVideoUrl())) {
                    LogUtils.d(matterItem);
                    updateData(matterItem.getId(), previewUrl);
                }
            }
        }
    };

    /**
     * Sends the address and id as body parameters to the update endpoint through NetHelper. A 200
     * result is only logged, and any other outcome is ignored here.
     */
    private void updateData(int id, String url) {
        //配置请求路径及参数
        final RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.1:8080/videoserver/redbook/update");
        params.addBodyParameter("url", url);
        params.addBodyParameter("id", "" + id);
        NetHelper.getInstance().requestByXutils(context, params, result -> {
            if (result.getCode() == 200) {
                LogUtils.d(result.getMsg());
            }
        });
    }

    /**
     * Builds the problem text from the id and the app name: id 42 gives "report_42_视频不存在--"
     * followed by the app name. It sends that text and the id to the feedback endpoint.
     */
    private void deleteData(int id) {
        String problem = "report_" + id + "_视频不存在" + "--" + AppUtils.getAppName();

        //配置请求路径及参数
        final RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.1:8080/videoserver/feedback/report");
        params.addBodyParameter("problem", problem);
        params.addBodyParameter("id", "" + id);

        NetHelper.getInstance().requestByXutils(context, params, result -> {
            if (result.getCode() == 200) {
                LogUtils.d(result.getMsg());
            }
        });
    }

    /**
     * Takes no arguments, because the item arrives through the host's intent rather than through
     * fragment arguments.
     */
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.detail_fragment;
    }

    /**
     * The order matters: the item is read before the preview lookup, the history write and the
     * icon choice, and the sniffer is running before any download button can queue an address.
     */
    @Override
    public void initData() {
        mBinding.setFragment(this);
        loadingView = mBinding.fgDetailLoadView;
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#000000"));
        imageView = mBinding.collectIv;
        mBinding.titleNameTv.setText("素材详情");
        mBinding.titleLeftIv.setOnClickListener(v -> {
            finish();
        });
        // The cast expects the extra to be a serialized MatterItem; a missing extra gives null.
        matterItem = (MatterItem) getIntent().getSerializableExtra("pojo");
        mBinding.reportTv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReportBackAct.class);
            // The report screen receives the item id under "key".
            intent.putExtra("key", matterItem.getId());
            ActivityUtils.startActivity(intent);
        });

        if (ObjectUtils.isNotEmpty(matterItem)) {
            itemUrl = matterItem.getItemUrl();
            Log.e(SIMPLE_NAME, "加载url：" + itemUrl);
            // Number 2 items play their item URL directly. All others resolve a preview address
            // through EnginesHelper.
            if (matterItem.getNumber() == 2) {
                Message message = Message.obtain();
                message.what = PLAY_WHAT;
                message.obj = matterItem.getItemUrl();
                handler.sendMessage(message);
            } else {
                // The helpers are reset and initialised for this screen before the preview lookup
                // starts.
                XHSHelper.getInstance().Destroy();
                XHSHelper.getInstance().init(getActivity());
                WebHelper.getInstance().init(getContext());
                XiGuaWebUrlHelper.getInstance().init(getContext());

                // getPreviewData runs on the io scheduler and its single value is posted as
                // PLAY_WHAT on the main thread. An error posts an empty string instead, so the
                // user still gets the failure toast.
                Observable.create(emitter -> emitter.onNext(EnginesHelper.getInstance().getPreviewData(getActivity(), matterItem)))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            Message message = Message.obtain();
                            message.what = PLAY_WHAT;
                            message.obj = data;
                            handler.sendMessage(message);
                        }, error -> handler.sendMessage(handler.obtainMessage(PLAY_WHAT, "")));
            }

            // Keeps one history row (resource = 2) per item URL: the first visit saves it, and
            // later visits overwrite that row by id, for example to refresh the timestamp.
            CollectBean item = new CollectBean();
            item.setName(matterItem.getTitle());
            item.setUrl(matterItem.getItemUrl());
            item.setImgUrl(matterItem.getImgUrl());
            item.setVideoUrl(videourl);
            item.setRemark(matterItem.getClarity());
            item.setTimestamp(System.currentTimeMillis());
            item.setType(matterItem.getType());
            item.setNumber(matterItem.getNumber());
            item.setResource(2);
            List<CollectBean> collects = LitePal.where("url = ? and resource = 2", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(collects)) {
                item.save();
            } else {
                item.update(collects.get(0).getId());
            }
            // Favourites are the resource = 1 rows for the same URL; any match selects the filled
            // icon.
            List<CollectBean> collectBeans = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(collectBeans)) {
                imageView.setImageResource(R.drawable.collect_icon);
            } else {
                imageView.setImageResource(R.drawable.collect_select);
            }
        } else {
            imageView.setImageResource(R.drawable.collect_icon);
        }


        // 视频下载地址检测器
        videoSniffer = new VideoSniffer(detectedVideoInfos,
                new VideoSniffer.IDetectedDataCallBack() {
                    @Override
                    public void detectedResult(VideoInfo vi) {
                        // 检测结果回调
                        startDownload(vi);
                    }
                }, new VideoSniffer.IFailCallBack() {
            @Override
            public void onFail() {
                // 检测失败回调
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }


                    }
                });
            }
        });
        // Started once per initData and stopped in onDestroy.
        videoSniffer.startSniffer();

        mBinding.tvFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(LegalAct.class);
            }
        });


        // Every click first logs three analytics events, then takes one of two download paths
        // depending on the engine type.
        mBinding.btnDown.setOnClickListener(v -> {
            try {
                Log.e("download_test", "点击按钮");
                BaiduMTJUtils.add(context, "use_md", "下载素材");
                BaiduMTJUtils.add(context, "download_wite", "sc-" + itemUrl);
                BaiduMTJUtils.add(context, "download_engine", matterItem.getType());
                // For "引擎5" the preview address already playing is the download address, so no
                // lookup or sniffing happens: a VideoInfo is built from it and the item, then
                // passes the same permission and PayHelper steps.
                if (ObjectUtils.equals(matterItem.getType(), "引擎5")) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setUrl(previewUrl);
                    videoInfo.setSourcePageUrl(matterItem.getItemUrl());
                    videoInfo.setFileName(matterItem.getTitle());
                    videoInfo.setSourcePageTitle(matterItem.getTitle());
                    XXPermissions.with(context)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    PayHelper.getInstance().isThrough(matterItem.getItemUrl(),context,()->{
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
                    // 获取下载url
                    requestDownloadUrl(itemUrl);
                    // sendMessage only queues the DOWNLOAD_WHAT message, so it is handled after
                    // this click returns and the dialog already exists.
                    dialog = new LoadDialog(getContext());
                    dialog.show();
                }


            } catch (Exception e) {
                // Any exception in the click is only printed, so the screen stays open.
                e.printStackTrace();
            }
        });
        // Toggles the favourite. With no resource = 1 row for the URL it saves one; otherwise it
        // deletes them, then posts "load_data_collect".
        mBinding.collectLin.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(matterItem)) return;
            List<CollectBean> collectBeans = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(collectBeans)) {
                CollectBean collectBean = new CollectBean();
                collectBean.setName(matterItem.getTitle());
                collectBean.setUrl(matterItem.getItemUrl());
                collectBean.setImgUrl(matterItem.getImgUrl());
                collectBean.setVideoUrl(videourl);
                collectBean.setTimestamp(System.currentTimeMillis());
                collectBean.setType(matterItem.getType());
                collectBean.setRemark(matterItem.getClarity());
                collectBean.setNumber(matterItem.getNumber());
                collectBean.setResource(1);
                collectBean.save();
                ToastUtils.showShort("收藏成功");
                imageView.setImageResource(R.drawable.collect_select);
            } else {

                // Every matching row is deleted, so duplicate favourites for one URL are all
                // removed.
                for (CollectBean item : collectBeans) {
                    item.delete();
                }
                ToastUtils.showShort("取消收藏");
                imageView.setImageResource(R.drawable.collect_icon);
            }
            // The 收藏 and 浏览历史 lists reload on this event.
            EventBus.getDefault().post(new VmMessageEvent("load_data_collect", null));


        });
    }

    /**
     * Builds the player with the application context and swaps the web view and spinner for the
     * player view. A blank URL only shows a toast and builds no player.
     */
    public void playVideo(String url) {
        Log.e("detail_preview_url", url);
        mBinding.playWb.setVisibility(View.GONE);
        mBinding.player1.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (StringUtils.isBlank(url)) {
            ToastUtil.showToast(getContext(), "视频加载失败，建议重试一次");
            return;
        }
        exoPlayer = new ExoPlayer.Builder(getContext().getApplicationContext()).build();

        // "%%%" joins two addresses: "a%%%b" plays a as the audio source and b as the video
        // source, merged into one. The first address also selects the request headers for both
        // sources.
        if (url.contains("%%%")) {
            Log.e("yd_test", "2");
            String[] split = url.split("%%%");

            Map<String, String> headers = XiGuaWebUrlHelper.getInstance().getHeadMap(split[0]);
            mBinding.player1.setPlayer(exoPlayer);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();

            // The header map becomes the default request properties of the shared HTTP factory, so
            // both sources send them.
            dataSourceFactory.setDefaultRequestProperties(headers);
            ProgressiveMediaSource audioSrc = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(split[0]));
            ProgressiveMediaSource videoSrc = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(split[1]));
            MergingMediaSource mergingSrc = new MergingMediaSource(audioSrc, videoSrc);
            exoPlayer.setMediaSource(mergingSrc);
            exoPlayer.prepare();
            exoPlayer.play();
            exoPlayer.setPlayWhenReady(true);
        } else {
            Log.e("yd_test", "1");

            mBinding.player1.setVisibility(View.VISIBLE);
            // Fallback addresses for the same URL are fetched before playback starts and consumed
            // by the error listener below.
            List<String> xhsUrl = XHSHelper.getInstance().getXhsUrl(url);
            Map<String, String> headers = XiGuaWebUrlHelper.getInstance().getHeadMap(url);
            mBinding.player1.setPlayer(exoPlayer);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();

            dataSourceFactory.setDefaultRequestProperties(headers);
            ProgressiveMediaSource videoSrc = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url));
            // A merging source with one child plays just that source; here it gives the same
            // wrapper as the two-address branch.
            MergingMediaSource mergingSrc = new MergingMediaSource(videoSrc);

            // This retry applies only to xiaohongshu items. On each playback error it takes the
            // next candidate from xhsUrl, removes it so it is never tried twice, and keeps it in
            // previewUrl so a later download uses the address that is now playing. Once the
            // list is empty, further errors are left alone.
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    if (!matterItem.getType().equals(EngineEnum.xiaohongshu.getName())) {

                        return;
                    }

                    // With candidates [u1, u2], the first error plays u1, the second plays u2, and
                    // a third error finds the list empty.
                    if (xhsUrl.size() > 0) {
                        String nextUrl = xhsUrl.get(0);
                        previewUrl = nextUrl;
                        xhsUrl.remove(nextUrl);
                        Log.e("yd_test", "播放失败，开始重试:" + nextUrl);
                        MediaItem defaultItem = MediaItem.fromUri(nextUrl);
                        // setMediaItem replaces the merged source and is resolved by the player's
                        // default media source factory, not by the header-carrying factory built
                        // above.
                        exoPlayer.stop();
                        exoPlayer.setMediaItem(defaultItem);
                        exoPlayer.prepare();
                        exoPlayer.setPlayWhenReady(true);

                    }
                }
            });


            exoPlayer.setMediaSource(mergingSrc);
            exoPlayer.prepare();
            exoPlayer.play();
            exoPlayer.setPlayWhenReady(true);
        }


    }

    /** The running download address lookup, disposed with the screen. */
    Disposable downloadLookup;

    /**
     * 获取视频下载链接
     *
     * @param url 素材连接
     */
    public void requestDownloadUrl(String url) {
        // Any URL without "xiaohongshu" is itself the payload, so DOWNLOAD_WHAT does all further
        // checks. Those URLs instead get their address from getDownloadData on the io scheduler,
        // which is posted back as DOWNLOAD_WHAT.
        if(!url.contains("xiaohongshu")){
            Message message = Message.obtain();
            message.what = DOWNLOAD_WHAT;
            message.obj = url;
            handler.sendMessage(message);
        }else {
            // Kept so onDestroy can dispose it. A second call replaces the reference with the
            // newer lookup.
            downloadLookup = Observable.create(emitter -> emitter.onNext(EnginesHelper.getInstance().getDownloadData(matterItem))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                Message message = Message.obtain();
                message.what = DOWNLOAD_WHAT;
                message.obj = data;
                handler.sendMessage(message);
            });
        }

    }

    /**
     * 开始下载
     */

    public void startDownload(VideoInfo vi) {
        // Adds the task through DownloadInit's download manager bound to the activity, then closes
        // the loading dialog if it is showing.
        Log.e("download_test", "开始下载");
        DownloadInit.downloadManager.addTask(getActivity(), vi);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // stop leaves the player idle, and onResume does not prepare it again, so playback stays
        // stopped until playVideo runs again.
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.stop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog still showing on return, such as after the storage permission screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released and the lookup disposed before the sniffer stops. Pending
        // messages are removed so no PLAY_WHAT or DOWNLOAD_WHAT is handled after destruction;
        // removeCallbacksAndMessages(null) alone already covers both kinds.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (downloadLookup != null) {
            downloadLookup.dispose();
        }
        videoSniffer.stopSniffer();
        try {
            handler.removeMessages(DOWNLOAD_WHAT);
            handler.removeMessages(PLAY_WHAT);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every VmMessageEvent but reacts only to "reload_proxy", by
     * resolving the current item's download address again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "reload_proxy")) {
            requestDownloadUrl(itemUrl);
        }
    }
}
