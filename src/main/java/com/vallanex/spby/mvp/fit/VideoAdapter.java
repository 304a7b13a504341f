/*
 * Binds local video entries to list rows, showing a rounded thumbnail taken from the file at each
 * entry's path, the entry's name, and its size formatted by CommonUtils.convertFileSize.
 */
package com.vallanex.spby.mvp.fit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.VideoBean;
import com.vallanex.spby.utils.CommonUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public VideoAdapter(List<VideoBean> data) {
        super(R.layout.local_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView imageView = helper.getView(R.id.ivIcon);
        // frame(0) asks Glide for the frame at time zero. The frame is center-cropped first and
        // its corners are then rounded with an 8-pixel radius, so the thumbnail fills the
        // ImageView without distortion.
        RequestOptions options = new RequestOptions()
                .frame(0)
                .transforms(new CenterCrop(), new RoundedCorners(8));

        Glide.with(mContext)
                .load(item.getPath())
                .apply(options)
                .into(imageView);

        helper.setText(R.id.tvName,item.getName());
        helper.setText(R.id.tvSize, CommonUtils.convertFileSize(item.getSize()));
    }
}
