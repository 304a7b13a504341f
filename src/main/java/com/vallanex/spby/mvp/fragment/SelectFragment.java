/*
 * Shows the device's videos in a two-column grid, loaded on a background thread and handed to the
 * main thread as handler message 24. The user can also pick a file through the system content
 * picker. Both paths reject mkv files and then act on type from the "type" intent extra. Type 0
 * opens BearingActivity with key_fragment 32 and the path, while type 1 or 2 returns the path as
 * this activity's result. The screen then finishes.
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
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.fit.VideoAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends BaseFragment<FragmentSelectBinding> {

    Toolbar toolbar;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    LoadingPopupView popupView;
    /**
     * Links the picker launched from ivReload to the check in onActivityResult.
     */
    public static final int REQUEST_CODE = 408;
    /**
     * With any value other than 0, 1 or 2, a choice just closes the screen, with no launch and no
     * result.
     */
    int type = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 24: video list loaded, 32: close loading popup
            if (msg.what == 24) {
                List<VideoBean> list = (List<VideoBean>) msg.obj;
                // When the list is null or empty, the hint is shown and the grid stays hidden, as
                // reloadData left it.
                if (ObjectUtils.isNotEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mBinding.hintLin.setVisibility(View.GONE);
                    adapter.setNewData(list);
                } else {
                    mBinding.hintLin.setVisibility(View.VISIBLE);
                }
            }else if(msg.what== 32){
                // Destroys the loading popup when one has been assigned; otherwise nothing
                // happens.
                if(ObjectUtils.isNotEmpty(popupView)){
                    popupView.destroy();
                }
            }
        }
    };

    public static SelectFragment newInstance() {
        return new SelectFragment();
    }

    @Override
    public void initData() {
        toolbar = mBinding.toolbar;
        toolbar.setTitle("文件选择");
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = mBinding.recyclerView;
        adapter = new VideoAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Opens the system picker for openable video files instead of rescanning the device.
        mBinding.ivReload.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE);
        });
        type = getIntent().getIntExtra("type", 0);
        reloadData();

        // The mkv check runs first, so such files neither open the removal screen nor reach the
        // caller.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean videoBean = this.adapter.getData().get(position);
            if(CommonUtils.isMkvFormat(videoBean.getPath())){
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
                // The result is set before finish() so that the calling activity receives the
                // path.
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            finish();
        });
    }

    /**
     * Hides both the grid and the hint while loading; the thread posts the list to handler, which
     * shows one of them.
     */
    public void reloadData() {
        recyclerView.setVisibility(View.GONE);
        mBinding.hintLin.setVisibility(View.GONE);
        new Thread(() -> {
            List<VideoBean> list = CommonUtils.getVideos(getActivity());
            Message message = Message.obtain();
            message.what = 24;
            message.obj = list;
            handler.sendMessage(message);
            LogUtils.d(list.size());
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picked Uri is turned into a file path; the mkv check runs before the empty
            // check, and an empty path shows a toast and keeps the screen open.
            Uri uri = data.getData();
            String path = CommonUtils.getPath(getActivity(), uri);
            LogUtils.d(path);
            if(CommonUtils.isMkvFormat(path)){
                ToastUtils.showShort("mkv 格式暂时不支持去水印");
                return;
            }
            if (ObjectUtils.isEmpty(path)) {
                ToastUtils.showShort("所选文件不存在");
                return;
            } else {
                if (type == 0) {
                    Intent intent = new Intent(context, BearingActivity.class);
                    intent.putExtra("videoPath", path);
                    intent.putExtra("key_fragment", 32);
                    startActivity(intent);
                } else if (type == 1 || type == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("videoPath", path);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_select;
    }
}
