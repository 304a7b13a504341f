/*
 * Lists finished downloads in a RecyclerView, grouped under day headers. Each row can open a
 * detail screen, copy the source URL or start local playback. The adapter keeps its own copy of
 * the list, and reload replaces its contents and redraws every row. Each bind derives the title, a
 * type label, a size and a time from the DownloadInfo. It shows the day header only when the
 * previous row's update time starts with a different day part. Rendering and all click handlers
 * live in the inner ViewHolder's setData.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.DateUtils;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.view.ImgDetailAct;
import com.vallanex.sniffings.view.PlayAct;
import com.vallanex.sniffings.view.PlayDetailAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds its own list filled from the caller's list. Later changes to the caller's list are not
     * seen until reload is called.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    private Context mContext;

    public CompleteAdapter(Context context, List<DownloadInfo> list) {
        this.mContext = context;
        mData.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Clears and refills the private copy, then redraws all rows. An empty list leaves the adapter
     * with no rows.
     */
    public void reload(List<DownloadInfo> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, item_complete_title;

        TextView timeTv;
        TextView typeTv;
        TextView mPlayTv;
        TextView sizeTv;

        LinearLayout mMenuLin;
        LinearLayout item_download_play_lin;
        LinearLayout item_download_redownload_lin;
        LinearLayout item_download_copy_lin;

        RelativeLayout mRl;

        public ViewHolder(View itmeView) {
            super(itmeView);
            nameTv = itmeView.findViewById(R.id.downloadingItemTitle);
            item_complete_title = itmeView.findViewById(R.id.item_complete_title);
            typeTv = itmeView.findViewById(R.id.downloadingItemVideoType);
            sizeTv = itmeView.findViewById(R.id.downloadingItemDownloadedSize);
            timeTv = itmeView.findViewById(R.id.downloadingItemDownloadInfo);
            mMenuLin = itmeView.findViewById(R.id.item_download_menu_lin);
            mPlayTv = itmeView.findViewById(R.id.item_download_play_tv);

            item_download_copy_lin = itmeView.findViewById(R.id.item_download_copy_lin);
            item_download_play_lin = itmeView.findViewById(R.id.item_download_play_lin);
            item_download_redownload_lin = itmeView.findViewById(R.id.item_download_redownload_lin);
            mRl = itmeView.findViewById(R.id.item_downloading_rl);
            // Hidden once, when the holder is created. setData never makes it visible again, so
            // completed rows do not offer redownload.
            item_download_redownload_lin.setVisibility(View.GONE);
        }

        public void setData(int position) {
            DownloadInfo downloadInfo = mData.get(position);
            mPlayTv.setText("本地播放");
            // For items whose extension equals "video_f", the file name is preferred and the page
            // title is the fallback. For all other items the page title is preferred and the file
            // name is the fallback. ObjectUtils.equals also handles a null extension.
            if (ObjectUtils.equals(downloadInfo.getFileExtension(), "video_f")) {
                String title = TextUtils.isEmpty(downloadInfo.getFileName()) ? downloadInfo.getSourcePageTitle() : downloadInfo.getFileName();
                nameTv.setText(title);
            } else {
                String title = TextUtils.isEmpty(downloadInfo.getSourcePageTitle()) ? downloadInfo.getFileName() : downloadInfo.getSourcePageTitle();
                nameTv.setText(title);
            }

            String extension = downloadInfo.getFileExtension();
            // m3u8 items are labelled MP4. For example, "m3u8" or "M3U8" shows as "MP4", while
            // "jpg" shows as "JPG". The extension must be non-null here, or toLowerCase throws.
            if (extension.toLowerCase(Locale.ROOT).equals("m3u8")) {
                extension = "MP4";
            }

            typeTv.setText(extension.toUpperCase(Locale.ROOT));
            long totalDownloaded = downloadInfo.getFileSize();
            // For m3u8 items the size shown is the total downloaded, not the file size field.
            if (downloadInfo.isM3U8()) {
                totalDownloaded = downloadInfo.getTotalDownloaded();
            }
            String downloaded = FileUtil.getFormatedFileSize(totalDownloaded);
            sizeTv.setText(downloaded);

            try {
                // The update time is split on the 日 character. The part before it, plus 日, becomes
                // the day, and the trimmed part after it becomes the time. Without that character,
                // split[1] is out of range: the catch only logs it, and the header and time keep
                // what the reused view last showed.
                String[] split = downloadInfo.getUpdateTime().split("日");
                String day = split[0] + "日";
                String time = split[1].trim();
                timeTv.setText(time);

                String today = DateUtils.getFullTodayTime3();
                // If today's formatted date contains this day part, the header shows the today
                // label instead of the date.
                if (today.contains(day)) {
                    day = "今天";
                }
                // The header shows above the first row of a day, so a row bound again keeps it.
                if (position > 0 && mData.get(position - 1).getUpdateTime().startsWith(split[0] + "日")) {
                    item_complete_title.setVisibility(View.GONE);
                } else {
                    item_complete_title.setVisibility(View.VISIBLE);
                    item_complete_title.setText(day);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRl.setOnClickListener(view -> {
                String taskId = mData.get(position).getTaskId();
                // Image downloads open the image detail screen and all others open the play detail
                // screen. Both are keyed by the task id.
                if (downloadInfo.isImg()) {
                    ImgDetailAct.startAct(mContext, taskId);
                } else {
                    PlayDetailAct.startAct(mContext, taskId);
                }
            });

            item_download_copy_lin.setOnClickListener(v -> {
                try {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", downloadInfo.getUrl());
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            item_download_play_lin.setOnClickListener(v -> {
                try {
                    // DataParseTools builds the playable URL from the task, and the player screen
                    // is opened with it. Any exception is only logged, and no screen opens.
                    String url = DataParseTools.getUrlByTaskInfo(downloadInfo);
                    PlayAct.startAct(mContext, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

}
