/*
 * Renders each detected video as a row with a numbered title, a duration or size, and buttons to
 * download, play or copy its address. The video list is the caller's own list, not a copy, so
 * reload clears and refills the same list the dialog holds. Download posts an on_event_download
 * MessageEvent over EventBus and then runs the Runnable given to the constructor, which
 * LinkInfoDialog uses to close itself. What a row shows, and how it plays, depends on whether the
 * video's format name is m3u8.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.model.MessageEvent;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.BrowUtils;
import com.vallanex.sniffings.utils.ClingUtils;
import com.vallanex.sniffings.utils.FileUtil;
import com.vallanex.sniffings.utils.TimeUtil;
import com.vallanex.sniffings.view.PlayAct;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LinkInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VideoInfo> mData;
    private final Context context;
    /**
     * Runs after a download event has been posted; LinkInfoDialog passes a Runnable that dismisses
     * the dialog.
     */
    private Runnable iCallBack;

    public LinkInfoAdapter(List<VideoInfo> mData, Context context, Runnable iCallBack) {
        this.mData = mData;
        this.context = context;
        this.iCallBack = iCallBack;
    }

    public void reload(List<VideoInfo> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_info, parent, false);
        return new LinkInfoAdapter.ViewHolder(v);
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

        private TextView mNameTv,mSizeTv, mTimeTv, mPlayTv, mDownloadTv, mVideoType;
        private TextView mCopyLink;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.item_link_info_name_tv);
            mSizeTv = itemView.findViewById(R.id.item_link_info_size_tv);
            mTimeTv = itemView.findViewById(R.id.item_link_info_time_tv);
            mPlayTv = itemView.findViewById(R.id.item_link_info_play_tv);
            mDownloadTv = itemView.findViewById(R.id.item_link_info_download_tv);
            mVideoType = itemView.findViewById(R.id.downloadingItemVideoType);
            mCopyLink = itemView.findViewById(R.id.item_link_info_copy_tv);
        }

        public void setData(int position) {
            VideoInfo videoInfo = mData.get(position);
            // A blank format name is replaced by the unknown placeholder, which also sends the row
            // down the non-m3u8 path for time, size and playback.
            String formatName = videoInfo.getVideoFormat().getName();
            if (StringUtils.isBlank(formatName)){
                formatName = "未知";
            }
            // The page title is used when it is non-empty and the file name otherwise; for
            // example, title Clip with format mp4 gives Clip.mp4.
            String videoTitle = TextUtils.isEmpty(videoInfo.getSourcePageTitle()) ? videoInfo.getFileName() : videoInfo.getSourcePageTitle();
            String title = videoTitle +"."+formatName;
            // A row is bound only at an existing position, so the list is non-empty here and every
            // row is numbered from one; for example, position 0 gives 视频1：Clip.mp4.
            if (mData.size()>0){
                title = "视频"+(position+1)+"："+title;
            }
            mNameTv.setText(title);
            // The type label is the fixed text MP4 for every row, whatever the format.
            mVideoType.setText("MP4");
            // For m3u8 the duration is cast to int and formatted while the size shows as unknown;
            // for any other format the byte size is formatted and the time shows as unknown.
            if ("m3u8".equals(formatName)){
                mTimeTv.setText("时间："+TimeUtil.formatTime((int)videoInfo.getDuration()));
                mSizeTv.setText("大小："+"未知");
            }else {
                mTimeTv.setText("时间："+"未知");
                mSizeTv.setText("大小："+ FileUtil.getFormatedFileSize(videoInfo.getSize()));
            }
            mDownloadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download steps are handed to BrowUtils.isThrough as a callback and run
                    // only when that helper calls it. They log a statistics event tagged with the
                    // source page, post the download event, then run iCallBack.
                    BrowUtils.isThrough(null, context, () -> {
                        BaiduMTJUtils.add(context, "download_wite", "sc-" + videoInfo.getSourcePageUrl());
                        MessageEvent messageEvent = new MessageEvent("on_event_download", videoInfo);
                        EventBus.getDefault().post(messageEvent);
                        iCallBack.run();
                    });
                }
            });
            // formatName is reassigned above, so the anonymous listener needs this final copy of
            // it.
            String finalFormatName = formatName;
            mPlayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // m3u8 streams go to ClingUtils.startM3U8Play; any other format opens PlayAct
                    // with the video address.
                    if ("m3u8".equals(finalFormatName)){
                        Log.e("testKey","1");
                        ClingUtils.startM3U8Play(context, videoInfo.getUrl());
                    }else {
                        PlayAct.startAct(context, videoInfo.getUrl());
                    }
                }
            });
            mCopyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The success toast is shown before the clip is set on the clipboard; any
                    // exception from these steps is caught and printed.
                    try {
                        ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("Label", videoInfo.getUrl());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        myClipboard.setPrimaryClip(myClip);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
