/*
 * Shows the detected videos through LinkInfoAdapter, along with the save folder and a button for
 * downloading the page's images. The views and the adapter exist only after onCreate, so both
 * reload methods and setPathUI must be called after the dialog has been shown. The loading
 * indicator stays visible while the video list is empty. Starting a download from a row closes the
 * dialog through the Runnable handed to the adapter.
 */
package com.vallanex.sniffings.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.view.ImgListAct;
import com.vallanex.sniffings.view.adapter.LinkInfoAdapter;
import com.vallanex.sniffings.view.view.MaxHeightRecyclerView;
import com.mingle.widget.LoadingView;

import java.util.List;

public class LinkInfoDialog extends Dialog {

    private final int PER_CODE = 1004;
    /**
     * 上下文对象
     */
    private Context mContext;

    private MaxHeightRecyclerView mRv;
    private LoadingView mLoadView;
    private TextView mPathTv, mDownloadImgTv;
    private LinearLayout mChangePathLin;

    private List<VideoInfo> mData;
    private List<String> mImgList;
    private LinkInfoAdapter linkInfoAdapter;
    private ImageView mCloseIv;

    public LinkInfoDialog(@NonNull Context context, List<VideoInfo> mData) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        this.mData = mData;
    }

    public LinkInfoDialog(@NonNull Context context, List<VideoInfo> mData, List<String> mImgList) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        this.mData = mData;
        this.mImgList = mImgList;
    }

    /**
     * Refills the adapter, which clears and refills the list this dialog also holds, then shows
     * the loading view only when the new list is empty.
     */
    public void reload(List<VideoInfo> mData){
        linkInfoAdapter.reload(mData);
        if (mData.size()==0){
            mLoadView.setVisibility(View.VISIBLE);
        }else {
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the image button; the video rows are redrawn from the list the adapter already
     * holds, and the mData argument is not read.
     */
    public void reload(List<VideoInfo> mData, List<String> mImgList){
        this.mImgList = mImgList;
        refImgUI();
        linkInfoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_link_info);

        mRv = findViewById(R.id.dialog_link_info_rv);
        mLoadView = findViewById(R.id.dialog_link_lv);
        mPathTv = findViewById(R.id.dialog_link_info_path_tv);
        mChangePathLin = findViewById(R.id.dialog_link_info_change_path_lin);
        mDownloadImgTv = findViewById(R.id.dialog_link_info_download_btn);
        mCloseIv = findViewById(R.id.dialog_link_info_close_tv);
        // The adapter receives this dialog's own list, so both share one list.
        linkInfoAdapter = new LinkInfoAdapter(mData, mContext, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        mRv.setAdapter(linkInfoAdapter);

        /** 下载路径 */
        setPathUI(SPUtils.getSavePath());

        refImgUI();

        if (mData.size()==0){
            mLoadView.setVisibility(View.VISIBLE);
        }else {
            mLoadView.setVisibility(View.GONE);
        }

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Opens ImgListAct with the current image list without closing this dialog.
        mDownloadImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgListAct.startAct(mContext, mImgList);
            }
        });
    }

    /** 刷新图片下载框 */
    public void refImgUI(){
        // Hidden for a null or empty list; otherwise shown with the count in its label.
        if (mImgList==null || mImgList.size()==0){
            mDownloadImgTv.setVisibility(View.GONE);
        }else {
            mDownloadImgTv.setVisibility(View.VISIBLE);
            mDownloadImgTv.setText("点击下载网页中的"+mImgList.size()+"张图片");
        }
    }

    /**
     * Shows only the last path segment: /storage/emulated/0/Download gives .../Download, while a
     * path ending in segment 0, such as /storage/emulated/0, gives .../sdcard. String.split drops
     * trailing empty segments, so a trailing slash is ignored.
     */
    public void setPathUI(String path) {
        String[] split = path.split("/");
        String lastStr = split[split.length - 1];
        if (lastStr.equals("0")){
            lastStr = "sdcard";
        }
        mPathTv.setText(".../"+lastStr);

    }
}
