/*
 * Shows the images saved for one download task in a two-column grid and lets the user delete that
 * task. startAct writes the task id as the "taskId" extra, and initData loads the matching
 * DownloadInfo into mData. A handler message then rescans the task's save folder once a second, so
 * files added during the download appear. The delete action removes the task, its files and its
 * play record, posts an event and closes the screen; onDestroy stops the rescan loop.
 */
package com.vallanex.sniffing.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffing.R;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.db.DBPlayHelper;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.view.adapter.ImgDownloadAdapter;
import com.vallanex.sniffings.view.adapter.MyItemDecoration;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.vallanex.sniffings.view.BaseActivity;

public class ImgDetailAct extends BaseActivity {

    @BindView(R.id.ac_img_rv)
    RecyclerView mRv;
    ImgDownloadAdapter mImgListAdapter;
    DownloadInfo mData;
    private String mTaskId;
    /**
     * Holds the paths currently shown. The adapter is built on this same list object, so it is
     * cleared and refilled rather than replaced.
     */
    private List<String> mListData = new ArrayList<>();
    /**
     * Code 1002 rescans the folder and reposts itself after one second, forming a loop that runs
     * until onDestroy removes the message.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    loadImgList();
                    mHanlder.sendEmptyMessageDelayed(1002, 1000);
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.ac_img_detail;
    }

    @Override
    public void initView() {
        mHanlder.sendEmptyMessage(1002);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTaskId = getIntent().getStringExtra("taskId");
        mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
        setTitle("图片详情");

        // The save path is read when the action is tapped, before the dialog opens, and the OK
        // callback uses that captured value.
        setRight("删除", () -> {
            String fileSavePath = mData.getFileSavePath();
            MessageDialog.show(ImgDetailAct.this, "提示", "是否删除任务以及源文件？", "确认", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // The steps run in order: cancel the download task, delete the saved files,
                    // drop the play record keyed by the task's URL, post event code 1101, then
                    // finish. An exception in any step is printed, and the remaining steps,
                    // including finish, are skipped.
                    try {
                        DownloadInit.downloadManager.deleteTask(mData.getTaskId());
                        FileUtil.deleteFile(fileSavePath);
                        DBPlayHelper.getInstance().deleteDataByUrl(DataParseTools.getUrlByTaskInfo(mData));
                        EventBus.getDefault().post(new EventBusMessage(1101));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        });
    }

    @Override
    public void initListen() {
    }

    /**
     * The grid is refreshed only when the number of files differs from the number shown; for
     * example, 3 files on disk against 2 shown triggers a refresh. The first refresh also sets up
     * the two-column layout, the spacing decoration and the adapter, and later ones call reload.
     */
    public void loadImgList() {
        List<String> pathList = new ArrayList<>();
        File sourceFile = new File(mData.getFileSavePath());
        // A save path that is not a directory leaves pathList empty.
        if (sourceFile.isDirectory()) {
            File[] files = sourceFile.listFiles();
            for (File file : files) {
                pathList.add(file.getPath());
            }
        }

        if (pathList.size() != mListData.size()) {
            mListData.clear();
            mListData.addAll(pathList);
            if (mImgListAdapter == null) {
                mImgListAdapter = new ImgDownloadAdapter(this, mListData);
                mRv.setLayoutManager(new GridLayoutManager(this, 2));
                mRv.addItemDecoration(new MyItemDecoration());
                mRv.setAdapter(mImgListAdapter);
            } else
                mImgListAdapter.reload(mListData);
        }
    }

    @Override
    public void processLogic() {

    }

    public static void startAct(Context context, String taskId) {
        Intent intent = new Intent(context, ImgDetailAct.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHanlder.removeMessages(1002);
    }


}
