/*
 * Lists local video files. Each row shows a thumbnail taken from the file at the bean's path, the
 * file name, and the byte size turned into readable text by CommonUtils.convertFileSize.
 */
package com.vallanex.spby.mvp.adapter;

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

public class LocalVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public LocalVideoAdapter(List<VideoBean> data) {
        super(R.layout.local_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // frame(0) asks Glide's video decoder for the frame at 0 microseconds, which is the first
        // frame. That frame is then center-cropped and given 8-pixel rounded corners.
        Glide.with(mContext)
                .load(item.getPath())
                .apply(new RequestOptions().frame(0).transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(ivIcon);

        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvSize, CommonUtils.convertFileSize(item.getSize()));
    }

}
