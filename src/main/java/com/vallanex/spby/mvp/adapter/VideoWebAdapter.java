/*
 * Shows each HomeBean in a video_web_item cell as an icon only, loaded through Glide from the
 * bean's drawable resource id.
 */
package com.vallanex.spby.mvp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.HomeBean;

import java.util.List;

public class VideoWebAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public VideoWebAdapter(List<HomeBean> data) {
        super(R.layout.video_web_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // Glide loads the resource id asynchronously and replaces any earlier request on this
        // ImageView when the cell is rebound.
        Glide.with(mContext)
                .load(item.getDrawableId())
                .into(ivIcon);
    }
}
