/*
 * Shows the files saved by one download task as a two-column grid and lets the user delete the
 * task. startAct passes the task id as the "taskId" extra. initData loads the matching record, and
 * initView starts a one-second poll on message 1002 that rescans the task's save folder. After the
 * user confirms, the delete action removes the task, its saved files and its play record, posts
 * EventBusMessage 1101 and closes.
 */
package com.vallanex.sniffings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.DBPlayHelper;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.view.adapter.ImgDownloadAdapter;
import com.vallanex.sniffings.view.adapter.MyItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImgDetailAct extends BaseActivity {
    @BindView(R.id.ac_img_rv)
    RecyclerView mRv;
    ImgDownloadAdapter mImgListAdapter;
    private List<String> mListData = new ArrayList<>();
    /**
     * The handler reposts 1002 after each rescan, so the folder is checked every second until
     * onDestroy removes the message.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                loadImgList();
                mHanlder.sendEmptyMessageDelayed(1002, 1000);
            }
        }
    };
    private DownloadInfo mData;
    private String mTaskId;

    @Override
    protected int getContentId() {
        return R.layout.ac_img_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTaskId = getIntent().getStringExtra("taskId");
        mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
        setTitle("图片详情");
        setRight("删除", () -> {
            // The save path is read into a final local so the dialog listener can use it after the
            // record is deleted.
            final String fileSavePath = mData.getFileSavePath();
            MessageDialog.show(ImgDetailAct.this, "提示", "是否删除任务以及源文件？", "确认", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The deletions run in this order inside one try. If one throws, the
                            // later steps, the event and finish are skipped, and the exception is
                            // only printed.
                            try {
                                DownloadInit.downloadManager.deleteTask(mData.getTaskId());
                                // 同时删除源文件
                                FileUtil.deleteFile(fileSavePath);
                                // 同时删除播放数据
                                DBPlayHelper.getInstance().deleteDataByUrl(DataParseTools.getUrlByTaskInfo(mData));
                                // Code 1101 tells EventBus subscribers that a task was deleted.
                                EventBus.getDefault().post(new EventBusMessage(1101));
                                ImgDetailAct.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
        });
    }

    @Override
    public void initView() {
        mHanlder.sendEmptyMessage(1002);
    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }

    public void loadImgList() {
        List<String> thisData = new ArrayList<>();
        File file = new File(mData.getFileSavePath());
        // Only a directory is scanned. A plain file or a missing path leaves thisData empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                thisData.add(child.getPath());
            }
        }

        // Changes are detected by count alone. Going from 5 to 6 files triggers a reload, but
        // replacing one file with another keeps the count at 5 and the grid is not updated.
        if (thisData.size() != mListData.size()) {
            mListData.clear();
            mListData.addAll(thisData);

            // The layout manager and item decoration are added only when the adapter is first
            // created; adding the decoration on every reload would stack it. If the folder starts
            // empty, both counts are 0 and nothing is built until a file appears.
            if (mImgListAdapter == null) {
                mImgListAdapter = new ImgDownloadAdapter(this,
                        mListData);
                mRv.setLayoutManager(new GridLayoutManager(this, 2));
                mRv.addItemDecoration(new MyItemDecoration());
                mRv.setAdapter(mImgListAdapter);
            } else {
                mImgListAdapter.reload(mListData);
            }
        }
    }

    public static void startAct(Context context, String taskId) {
        Intent intent = new Intent(context, ImgDetailAct.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing 1002 stops the poll, so loadImgList does not keep running after the activity is
        // gone.
        mHanlder.removeMessages(1002);
    }
}
