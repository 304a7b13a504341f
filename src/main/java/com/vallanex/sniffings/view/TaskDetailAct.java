/*
 * Shows the details of one download task and keeps its file list current while the screen is open.
 * initData loads the DownloadInfo record for the "taskId" extra. initView fills the header texts,
 * decides whether the play button appears and starts a Handler loop. initListen wires the delete,
 * share, copy and play actions. Each tick of the loop calls setFileList, which re-reads the record
 * and replaces mData. onDestroy removes the pending message so the loop ends. initView and
 * initListen dereference mData, so initData must run before them.
 */
package com.vallanex.sniffings.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.model.FileListInfo;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.utils.VideoFormatUtil;
import com.vallanex.sniffings.view.adapter.DlDetailAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载任务详情 <br>
 */
public class TaskDetailAct extends BaseActivity {
    @BindView(R.id.ac_download_detail_name_tv)
    TextView mFileNameTv;
    @BindView(R.id.ac_download_detail_size_tv)
    TextView mFileSizeTv;
    @BindView(R.id.ac_detail_play_btn)
    Button mPlayBtn;
    @BindView(R.id.ac_detail_save_path)
    TextView mFilePathTv;
    @BindView(R.id.ac_download_detail_rv)
    RecyclerView mFileRv;
    @BindView(R.id.ac_detail_null_lin)
    LinearLayout mNullLin;
    @BindView(R.id.ac_download_detail_share_btn)
    FloatingActionButton mShareFb;
    @BindView(R.id.ac_download_detail_delete_btn)
    FloatingActionButton mDeleteFb;
    @BindView(R.id.ac_download_detail_copy_btn)
    FloatingActionButton mCopyFb;
    @BindView(R.id.ac_download_detail_type_tv)
    TextView mTypeTv;
    @BindView(R.id.ac_detail_play_lin)
    LinearLayout mMenuLin;
    /**
     * Task id from the launching intent, kept so that every refresh can query the record again.
     */
    private String mTaskId;
    /**
     * Current record for the task, replaced on every refresh tick; the listeners read whichever
     * copy is current when they fire.
     */
    private DownloadInfo mData;
    /**
     * Created on the first refresh and reused afterwards, so later ticks only swap its data.
     */
    private DlDetailAdapter dlDetailAdapter;

    // refreshes the file list once a second while the screen is open
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1002 is the only message this handler acts on; re-posting it after every refresh
            // keeps the loop alive until onDestroy removes it.
            if (msg.what==1002){
                setFileList();
                mHanlder.sendEmptyMessageDelayed(1002,1000);
            }

        }
    };
    @Override
    protected int getContentId() {
        return R.layout.ac_task_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTaskId=getIntent().getStringExtra("taskId");
        // Loaded once here so initView and initListen have data; setFileList replaces it on each
        // tick.
        mData= DBDownloadHelper.getInstance().getDataById(mTaskId);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initView() {
        setTitle("任务详情");
        // Posts the first refresh to the queue, so it runs after initView returns rather than
        // inline; later refreshes follow 1000 ms apart.
        mHanlder.sendEmptyMessage(1002);
        // Uses the source page title, falling back to the file name when the title is null or
        // empty.
        mFileNameTv.setText(TextUtils.isEmpty(mData.getSourcePageTitle())
                ? mData.getFileName()
                : mData.getSourcePageTitle());
        mFileSizeTv.setText(FileUtil.getFormatedFileSize(mData.getFileSize()));
        // Strips the shared-storage root so the label reads relative to phone storage, e.g.
        // "/storage/emulated/0/Download/a.mp4" is shown as "手机存储/Download/a.mp4".
        String path=mData.getFileSavePath().replace("/storage/emulated/0/","");
        mFilePathTv.setText(Html.fromHtml("<font color='#1DB1F5'>保存地址：</font>手机存储/"+path));
        // The format check can show the button, but any status other than "complete" hides it
        // again, so it is visible only for playable formats whose download has finished.
        if (VideoFormatUtil.isPlay(mData.getFileExtension())){
            mPlayBtn.setVisibility(View.VISIBLE);
        }else {
            mPlayBtn.setVisibility(View.GONE);
        }
        if (mData.getStatus().equals("complete")) {
            mPlayBtn.setText("本地播放");
        } else {
            mPlayBtn.setVisibility(View.GONE);
            mPlayBtn.setText("在线播放");
        }

    }

    @Override
    public void initListen() {
        // Captured once when the listeners are bound, so delete uses this path and not the path
        // from later refreshes of mData.
        String fileSavePath = mData.getFileSavePath();
        mDeleteFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(TaskDetailAct.this, "提示", "是否删除任务以及源文件？", "确认", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    // The task is removed from the download manager before its
                                    // files are deleted; an exception anywhere in this block skips
                                    // the event and finish, and the screen stays open.
                                    DownloadInit.downloadManager.deleteTask(mData.getTaskId());
                                    // For this task kind the saved path is a base name, and the
                                    // media sit in up to three sibling files ending ".mp4",
                                    // "1.mp4" and ".mp3"; each one is deleted only if it exists.
                                    if (mData.isVV()){
                                        String mp4Path=fileSavePath+".mp4";
                                        String mp4Path1=fileSavePath+"1.mp4";
                                        String mp3Path=fileSavePath+".mp3";
                                        if (new File(mp4Path).exists()){
                                            FileUtil.deleteFile(mp4Path);
                                        }
                                        if (new File(mp4Path1).exists()){
                                            FileUtil.deleteFile(mp4Path1);
                                        }
                                        if (new File(mp3Path).exists()){
                                            FileUtil.deleteFile(mp3Path);
                                        }
                                    }else {
                                        FileUtil.deleteFile(fileSavePath);
                                    }

                                    Log.e("debug", "stop_task");
                                    // Posts event code 1101 so subscribers elsewhere can react to
                                    // the removed task before this screen closes.
                                    EventBus.getDefault().post(new EventBusMessage(1101));
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
            }
        });
        mShareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves a path for the task; if no local file exists at that string, it is
                // shared as text, otherwise the file is opened with another app.
                String pathByTaskInfo = DataParseTools.getUrlByTaskInfo(mData);
                File file=new File(pathByTaskInfo);
                boolean exists = file.exists();
                if (!exists){
                    DataParseTools.shareText(TaskDetailAct.this,pathByTaskInfo);
                }else {
                    DataParseTools.openFileThirdApp(TaskDetailAct.this,pathByTaskInfo);
                }
            }
        });
        mCopyFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // URLs containing this host get a notice instead of a clipboard copy.
                    if (mData.getUrl().contains("myraidseed.oss-cn-shenzhen.aliyuncs.com")){
                        Toast.makeText(TaskDetailAct.this,"该视频暂无可用复制地址",Toast.LENGTH_SHORT).show();
                    }else {
                        ClipboardManager clipboard = (ClipboardManager) TaskDetailAct.this.getSystemService(CLIPBOARD_SERVICE);
                        // Replaces each "%%%" with a newline, so a stored URL "a%%%b" is copied as
                        // two lines.
                        ClipData clipData = ClipData.newPlainText("Label", mData.getUrl().replaceAll("%%%","\n"));
                        Toast.makeText(TaskDetailAct.this, "复制成功", Toast.LENGTH_SHORT).show();
                        clipboard.setPrimaryClip(clipData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayBtn.setOnClickListener((view)->{
            try {
                String pathByTaskInfo = DataParseTools.getUrlByTaskInfo(mData);
                // Finished tasks play the resolved path through playVideoIntent; other tasks open
                // PlayAct with it. Any exception is shown in a toast together with its message.
                if (mData.getStatus().equals("complete")){
                    DataParseTools.playVideoIntent(TaskDetailAct.this,pathByTaskInfo);
                }else {
                    PlayAct.startAct(TaskDetailAct.this,pathByTaskInfo);
                }
            }catch (Exception e){
                ToastUtil.showToast(TaskDetailAct.this,"文件播放失败"+e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Launch helper; the "taskId" extra it sets is what initData reads.
     */
    public static void startAct(Context context,String taskId){
        Intent intent=new Intent(context,TaskDetailAct.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }


    /**
     * Builds the rows for the recycler view by checking the task kind in the order M3U8, image,
     * VV, other. The try block means a failing tick is only logged; the handler still re-posts, so
     * the loop goes on.
     */
    private void setFileList(){
        try {
            // Queried again on every tick so the type and sizes follow the download's progress.
            mData=DBDownloadHelper.getInstance().getDataById(mTaskId);
            mTypeTv.setText("类型："+mData.getFileExtension());
            List<FileListInfo> list=new ArrayList<>();
            File fileSave = new File(mData.getFileSavePath());
            if (mData.isM3U8()){
                // M3U8 tasks show one row named after the save path plus ".mp4", sized by the
                // downloaded byte count rather than by a file length.
                long length = mData.getTotalDownloaded();
                FileListInfo fileInfo=new FileListInfo();
                fileInfo.setFileName(fileSave.getName()+".mp4");
                fileInfo.setFileSize(FileUtil.getFormatedFileSize(length));
                fileInfo.setFileType("m3u8");
                list.add(fileInfo);
                Log.e("123",FileUtil.getFormatedFileSize(length));
            }else if (mData.isImg()){
                // Image tasks override the type label and hide the play menu; each entry of the
                // save directory becomes one row.
                mTypeTv.setText("类型：图片");
                mMenuLin.setVisibility(View.GONE);
                // If the save path is not a directory, no rows are added and the empty placeholder
                // appears.
                if (fileSave.isDirectory()){
                    File[] files = fileSave.listFiles();
                    for (File file : files) {
                        FileListInfo fileInfo=new FileListInfo();
                        String name = file.getName();
                        fileInfo.setFileName(name);
                        fileInfo.setFileSize(FileUtil.getFormatedFileSize(file.length()));
                        // The type is the text after the last dot; with no dot, lastIndexOf gives
                        // -1 and the whole name is used, so "cover" gives "cover" and "a.b.jpg"
                        // gives "jpg".
                        fileInfo.setFileType(name.substring(name.lastIndexOf(".")+1));
                        list.add(fileInfo);
                    }
                }
            }else if (mData.isVV()){
                FileListInfo fileInfo=new FileListInfo();
                File videoFile=new File(mData.getFileSavePath()+".mp4");
                boolean exists = videoFile.exists();
                // Falls back to the "1.mp4" file; if that is also missing, the row shows its name
                // with size 0, since File.length returns 0 for a missing file.
                if (!exists){
                    videoFile=new File(mData.getFileSavePath()+"1.mp4");
                }
                String name = videoFile.getName();
                fileInfo.setFileName(name);
                fileInfo.setFileSize(FileUtil.getFormatedFileSize(videoFile.length()));
                fileInfo.setFileType(name.substring(name.lastIndexOf(".")+1));
                list.add(fileInfo);
            }else {
                // Every other task shows the save path itself as a single row.
                FileListInfo fileInfo=new FileListInfo();
                String name = fileSave.getName();
                fileInfo.setFileName(name);
                fileInfo.setFileSize(FileUtil.getFormatedFileSize(fileSave.length()));
                fileInfo.setFileType(name.substring(name.lastIndexOf(".")+1));
                list.add(fileInfo);
            }
            if (list.size()==0){
                mNullLin.setVisibility(View.VISIBLE);
            }else {
                mNullLin.setVisibility(View.GONE);
            }
            // The adapter and layout manager are attached only once; later ticks call reload with
            // the new list.
            if (dlDetailAdapter==null){
                dlDetailAdapter=new DlDetailAdapter(list,this);
                mFileRv.setAdapter(dlDetailAdapter);
                mFileRv.setLayoutManager(new LinearLayoutManager(this));
            }else {
                dlDetailAdapter.reload(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so no tick runs against the destroyed activity.
        mHanlder.removeMessages(1002);
    }
}
