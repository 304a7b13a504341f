/*
 * Lets the user pick images from a list of strings passed in by startAct, shown in a three-column
 * grid, and queue the picked ones for download. initData reads the list from the "mData" extra and
 * builds the adapter. The title action selects every item through the adapter. The button set up
 * in initListen hands the adapter's checked list to the download manager and closes the screen.
 */
package com.vallanex.sniffing.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffing.R;
import com.vallanex.sniffings.view.adapter.ImgListAdapter;
import com.vallanex.sniffings.view.adapter.MyItemDecoration;
import com.vallanex.sniffings.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import com.vallanex.sniffings.view.BaseActivity;

/**
 * 图片下载选择界面
 */
public class ImgListAct extends BaseActivity {

    @BindView(R.id.ac_img_rv)
    RecyclerView mRv;
    @BindView(R.id.ac_img_btn)
    Button mDownloadBtn;
    ImgListAdapter mImgListAdapter;
    private List<String> mData;

    @Override
    protected int getContentId() {
        return R.layout.ac_img_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData = getIntent().getStringArrayListExtra("mData");
        setTitle("图片下载");

        // This runs only when the action is tapped, which happens after initData has assigned
        // mImgListAdapter below.
        setRight("全选", new Runnable() {
            @Override
            public void run() {
                mImgListAdapter.allIn();
            }
        });

        mImgListAdapter = new ImgListAdapter(this, mData);
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRv.addItemDecoration(new MyItemDecoration());
        mRv.setAdapter(mImgListAdapter);
    }

    @Override
    public void initListen() {
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = mImgListAdapter.getmCheckList();
                // An empty selection shows a toast and returns, so no task is added and the screen
                // stays open.
                if (list.size() == 0) {
                    ToastUtil.showToast(ImgListAct.this, "暂未选中图片");
                    return;
                }
                DownloadInit.downloadManager.addImgTask(list);
                ToastUtil.showToast(ImgListAct.this, "开始下载");
                finish();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * The cast requires the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static void startAct(Context context, List<String> data) {
        Intent intent = new Intent(context, ImgListAct.class);
        intent.putStringArrayListExtra("mData", (ArrayList<String>) data);
        context.startActivity(intent);
    }

}
