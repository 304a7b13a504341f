/*
 * Lists the device's videos in a two-column grid and lets the user pick one, either by tapping a
 * grid item or through the system content picker. initData builds the grid, reads the "type" extra
 * and calls reloadData, which queries videos on a worker thread and posts them to handler so the
 * views are updated on the handler's thread. The type field decides what a pick does: 0 opens
 * BearingActivity with the video path, and 1 or 2 set RESULT_OK on the host activity with a
 * "videoPath" extra. Both the grid tap and the picker result reject mkv files before acting on the
 * type.
 */
package com.vallanex.spby.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentSelectBinding;
import com.vallanex.spby.entity.VideoBean;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.adapter.LocalVideoAdapter;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.CommonUtils;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectFragment extends BaseFragment<FragmentSelectBinding> {

    Toolbar mToolBar;
    RecyclerView recyclerView;

    public static VideoSelectFragment newInstance() {
        return new VideoSelectFragment();
    }

    LoadingPopupView loadingPopup;

    /**
     * Set once in initData. The grid tap and onActivityResult both branch on this value, so it
     * must be read before either can run.
     */
    int type = 0;
    /**
     * Tags the picker request so onActivityResult can tell its result apart from others.
     */
    public static final int REQUEST_CODE = 152;

    @Override
    public void initData() {

        mToolBar = mBinding.toolbar;
        mToolBar.setTitle("文件选择");
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = mBinding.recyclerView;
        videoAdapter = new LocalVideoAdapter(new ArrayList<>());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);

        mBinding.ivReload.setOnClickListener(v -> {
            // ACTION_GET_CONTENT with the video MIME type and CATEGORY_OPENABLE limits the picker
            // to video content that can be opened as a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // 通过系统文件选择器选择视频，结果在onActivityResult中处理
            startActivityForResult(intent, REQUEST_CODE);
        });

        // Defaults to 0 when the extra is absent. It is read before any click listener can fire.
        type = getIntent().getIntExtra("type", 0);

        reloadData();

        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean videoBean = videoAdapter.getData().get(position);
            // The mkv check comes before the type dispatch, so no branch ever receives an mkv
            // path.
            if (CommonUtils.isMkvFormat(videoBean.getPath())) {
                ToastUtils.showShort("mkv 格式暂时不支持去水印");
                return;
            }
            LogUtils.d(videoBean);
            if (type == 0) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("videoPath", videoBean.getPath());
                intent.putExtra("key_fragment", 32);
                startActivity(intent);
            } else if (type == 1 || type == 2) {
                Intent intent = new Intent();
                intent.putExtra("videoPath", videoBean.getPath());
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            // Runs for every non-mkv tap, whatever the type, so the screen closes even when type
            // is outside 0 to 2.
            finish();
        });

    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_select;
    }

    LocalVideoAdapter videoAdapter;

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment. The
     * worker thread in reloadData posts here so that views are only touched on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 24 carries the list from reloadData. A null or empty list shows the hint and
            // leaves the grid hidden, as reloadData left it.
            if (msg.what == 24) {
                List<VideoBean> list = (List<VideoBean>) msg.obj;
                if (ObjectUtils.isNotEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mBinding.hintLin.setVisibility(View.GONE);
                    videoAdapter.setNewData(list);
                } else {
                    mBinding.hintLin.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 32) {
                if (ObjectUtils.isNotEmpty(loadingPopup)) {
                    loadingPopup.destroy();
                }
            }
        }
    };

    public void reloadData() {
        // Both views are hidden until message 24 arrives, so stale results are not shown while the
        // query runs.
        recyclerView.setVisibility(View.GONE);
        mBinding.hintLin.setVisibility(View.GONE);
        new Thread(() -> {
            List<VideoBean> list = CommonUtils.getVideos(getActivity());
            Message msg = Message.obtain();
            msg.what = 24;
            msg.obj = list;
            handler.sendMessage(msg);
            LogUtils.d(list.size());
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // 获取URI对象
            Uri myUri = data.getData();

            // 获取绝对路径
            String filePath = CommonUtils.getPath(getActivity(), myUri);
            LogUtils.d(filePath);
            if (CommonUtils.isMkvFormat(filePath)) {
                ToastUtils.showShort("mkv 格式暂时不支持去水印");
                return;
            }
            // 逻辑处理
            if (ObjectUtils.isEmpty(filePath)) {
                ToastUtils.showShort("所选文件不存在");
                return;
            }
            // Uses the same type dispatch as a grid tap, with the resolved path in the "videoPath"
            // extra.
            if (type == 0) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("videoPath", filePath);
                intent.putExtra("key_fragment", 32);
                startActivity(intent);
            } else if (type == 1 || type == 2) {
                Intent intent = new Intent();
                intent.putExtra("videoPath", filePath);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        }
    }
}
