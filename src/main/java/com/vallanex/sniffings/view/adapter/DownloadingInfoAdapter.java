/*
 * Drives a ListView of in-progress downloads. Each row shows the title with extension, the type,
 * downloaded and total size, a progress bar, a status line and a pause/resume toggle. getView
 * reuses rows through a ViewHolder kept in the view's tag, then binds text from the DownloadInfo.
 * downloadStateView maps the status string to a label, and listener reattaches every click
 * handler. Resuming sets status "loading" and adds the task to DownloadInit.downloadManager.
 * Pausing saves status "pause" through DBDownloadHelper, then cancels the task. reload clears and
 * refills the list passed to the constructor.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.sniffings.view.ImgDetailAct;
import com.vallanex.sniffings.view.PlayDetailAct;
import com.vallanex.sniffings.view.view.PlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DownloadingInfoAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list, so reload changes that
     * caller-owned list in place.
     */
    List<DownloadInfo> mData = new ArrayList<>();
    private Context context;

    private LayoutInflater mInflater;
    private boolean mJxState;

    public DownloadingInfoAdapter(Context context, List<DownloadInfo> fInfoList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mData = fInfoList;
    }

    public void reload(List<DownloadInfo> infos) {
        mData.clear();
        mData.addAll(infos);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's hashCode. An id stays stable across refreshes only while
        // that hash stays the same.
        return mData.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters on the root of the row layout are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_downloading, null);
            holder.downloadingItemTitle = convertView.findViewById(R.id.downloadingItemTitle);
            holder.mRl = convertView.findViewById(R.id.item_downloading_rl);

            holder.downloadingItemVideoType = convertView.findViewById(R.id.downloadingItemVideoType);
            holder.mPb = convertView.findViewById(R.id.item_download_detail_pb);
            holder.downloadingItemDownloadedSize = convertView.findViewById(R.id.downloadingItemDownloadedSize);
            holder.downloadingItemDownloadInfo = convertView.findViewById(R.id.downloadingItemDownloadInfo);
            holder.mDownloadBtn = convertView.findViewById(R.id.item_pause_btn);
            holder.item_download_copy_lin = convertView.findViewById(R.id.item_download_copy_lin);
            holder.item_download_redownload_lin = convertView.findViewById(R.id.item_download_redownload_lin);
            holder.mMenuLin = convertView.findViewById(R.id.item_download_menu_lin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadInfo downloadInfo = mData.get(position);
        // A null entry returns the row without binding, so it keeps whatever the previous item
        // showed.
        if (downloadInfo == null) return convertView;

        //最新显示下载状态
        if (downloadInfo.getStatus().equals("pause")) {
            holder.mDownloadBtn.setChecked(false);
        } else {
            holder.mDownloadBtn.setChecked(true);
        }
        String fileExtension = downloadInfo.getFileExtension();
        // The page title is preferred, with the file name as fallback. The original extension is
        // appended before the m3u8 remap below. For example, "clip" with "m3u8" shows "clip.m3u8",
        // while the type label shows MP4.
        holder.downloadingItemTitle.setText(TextUtils.isEmpty(downloadInfo.getSourcePageTitle()) ? downloadInfo.getFileName() + "." + fileExtension :
                downloadInfo.getSourcePageTitle()+"." + fileExtension);

        if (fileExtension.toLowerCase(Locale.ROOT).equals("m3u8")) {
            fileExtension = "MP4";
        }

        holder.downloadingItemVideoType.setText(fileExtension);
        long totalDownloaded = downloadInfo.getTotalDownloaded();
        long fileSize = downloadInfo.getFileSize();
        // For m3u8 the downloaded amount is shown as is. For other files it is capped at the file
        // size: 12 MB downloaded of a 10 MB file shows "10 MB/10 MB".
        String downloaded = downloadInfo.isM3U8() ? FileUtil.getFormatedFileSize(totalDownloaded) : FileUtil.getFormatedFileSize(totalDownloaded>fileSize? fileSize:totalDownloaded);
        String fileSizeStr = FileUtil.getFormatedFileSize(fileSize);
        holder.downloadingItemDownloadedSize.setText(downloaded + "/" + fileSizeStr);

        holder.mPb.setProgress(downloadInfo.getProgress());

        //下载状态
        downloadStateView(holder, downloadInfo);
        // A reused row shows the redownload control again; a tap hides it for that bind only.
        holder.item_download_redownload_lin.setVisibility(View.VISIBLE);

        //监听
        listener(holder, downloadInfo);

        return convertView;
    }

    public void listener(ViewHolder holder, DownloadInfo downloadInfo) {
        //暂停/继续下载
        holder.mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is read when the click happens. Checked re-queues the task as
                // loading; unchecked stores "pause" in the database, then cancels the task by id.
                if (holder.mDownloadBtn.isChecked()) {
                    //继续下载
                    downloadInfo.setStatus("loading");
                    DownloadInit.downloadManager.addTask(downloadInfo);
                } else {
                    //点击变为暂停
                    downloadInfo.setStatus("pause");
                    DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                    DownloadInit.downloadManager.cancelTask(downloadInfo.getTaskId());
                }
            }
        });

        //跳转详情内页
        holder.mRl.setOnClickListener(v -> {
            String taskId = downloadInfo.getTaskId();
            if (downloadInfo.isImg()) {
                ImgDetailAct.startAct(context, taskId);
            } else {
                PlayDetailAct.startAct(context, taskId);
            }
        });

        holder.item_download_copy_lin.setOnClickListener(v -> {
            try {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", downloadInfo.getUrl());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //重新下载
        holder.item_download_redownload_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                ToastUtil.showToast(context, "开始下载");
                downloadInfo.setStatus("loading");
                // Redownload re-queues the same DownloadInfo with status "loading", through the
                // same manager call that resume uses.
                DownloadInit.downloadManager.addTask(downloadInfo);
            }
        });
    }

    /**
     * Starts from "--" and checks the status against each known value in turn. Each check is
     * independent, so the last match sets the text, and an unknown status keeps "--". A status
     * containing "merge" shows a merge label, with the rest of the string as a percent when it is
     * not blank. For example, "merge42" gives 合并中42%, while plain "merge" gives 合并中.
     */
    public void downloadStateView(ViewHolder holder, DownloadInfo dlinfo) {
        holder.downloadingItemDownloadInfo.setText("--");
        if ("ready".equals(dlinfo.getStatus())) {
            holder.downloadingItemDownloadInfo.setText("等待中");
        }

        if ("loading".equals(dlinfo.getStatus())) {
            // While loading, the status view's tag alternates between "0" and "1" on each bind, so
            // the label switches between two and three dots across refreshes. The tag must be set
            // before the first loading bind, or getTag returns null here.
            if (holder.downloadingItemDownloadInfo.getTag().equals("0")) {
                holder.downloadingItemDownloadInfo.setText("加载中..");
                holder.downloadingItemDownloadInfo.setTag("1");
            } else {
                holder.downloadingItemDownloadInfo.setText("加载中...");
                holder.downloadingItemDownloadInfo.setTag("0");
            }
        }

        if ("running".equals(dlinfo.getStatus())) {
            // Shows the current speed formatted as a size followed by "/s".
            String downspeed = FileUtil.getFormatedFileSize(dlinfo.getCurrentSpeed()) + "/s";
            holder.downloadingItemDownloadInfo.setText(downspeed);
        }

        if ("pause".equals(dlinfo.getStatus())) {
            holder.downloadingItemDownloadInfo.setText("已暂停");
        }

        if ("saving".equals(dlinfo.getStatus())) {
            holder.downloadingItemDownloadInfo.setText("保存中");
        }

        if (dlinfo.getStatus().contains("merge")) {
            String percent = dlinfo.getStatus().replace("merge", "");
            String status = "合并中";
            if (StringUtils.isNotBlank(percent)) {
                status = "合并中" + percent + "%";
            }
            holder.downloadingItemDownloadInfo.setText(status);

        }

        if ("download_voice".equals(dlinfo.getStatus())) {
            holder.downloadingItemDownloadInfo.setText("音频下载中..");
        }

        if ("error".equals(dlinfo.getStatus())) {
            holder.downloadingItemDownloadInfo.setText("失败:" + dlinfo.getFailedReason());
        }
    }

    /**
     * Cached child views for one row, stored in the row's tag so that reused rows skip the
     * findViewById lookups.
     */
    private static class ViewHolder {
        PlayView mDownloadBtn;

        TextView downloadingItemTitle;
        RelativeLayout mRl;

        TextView downloadingItemVideoType;
        TextView downloadingItemDownloadedSize;
        TextView downloadingItemDownloadInfo;
        LinearLayout item_download_copy_lin;//复制
        LinearLayout item_download_redownload_lin;//重新下载

        LinearLayout mMenuLin;

        NumberProgressBar mPb;//下载进度条
    }

}
