/*
 * Shows image URLs, passed as the "mData" extra, in a three-column grid where the user picks which
 * ones to download. The title action "全选" selects all items through the adapter. The download
 * button passes the checked list to the download manager and closes the activity.
 */
package com.vallanex.sniffings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.view.adapter.ImgListAdapter;
import com.vallanex.sniffings.view.adapter.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImgListAct extends BaseActivity {
    @BindView(R.id.ac_img_rv)
    RecyclerView mRv;
    ImgListAdapter mImgListAdapter;
    @BindView(R.id.ac_img_btn)
    Button mDownloadBtn;
    private List<String> mData;


    @Override
    protected int getContentId() {
        return R.layout.ac_img_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returns null if the activity was started without the "mData" extra that startAct sets.
        mData = getIntent().getStringArrayListExtra("mData");
        setTitle("图片下载");
        setRight("全选", new Runnable() {
            @Override
            public void run() {
                // mImgListAdapter is assigned a few lines below. This runnable only runs when the
                // title action is tapped, after initData has finished.
                mImgListAdapter.allIn();
            }
        });

        mImgListAdapter = new ImgListAdapter(ImgListAct.this,
                mData);
        mRv.setLayoutManager(new GridLayoutManager(ImgListAct.this, 3));
        mRv.addItemDecoration(new MyItemDecoration());
        mRv.setAdapter(mImgListAdapter);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = mImgListAdapter.getmCheckList();
                // With nothing selected, the button shows a toast and the activity stays open.
                if (list.size() == 0) {
                    ToastUtil.showToast(ImgListAct.this, "暂未选中图片");
                    return;
                }
                DownloadInit.downloadManager.addImgTask(list);
                ToastUtil.showToast(ImgListAct.this, "开始下载");
                ImgListAct.this.finish();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    public static void startAct(Context context, List<String> data) {
        Intent intent = new Intent(context, ImgListAct.class);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("mData", (ArrayList<String>) data);
        context.startActivity(intent);
    }
}
