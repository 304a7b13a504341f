/*
 * Fills each matter_item cell from a MatterPojo with the title, the detail text when there is any,
 * and a cover image loaded from the pojo's URL. The cover is center-cropped and then rounded with
 * an 8-pixel radius. All binding happens row by row in convert.
 */
package com.vallanex.spby.mvp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.MatterPojo;

import java.util.List;

/**
 * Binds MatterPojo into matter_item with title, optional detail text and rounded cover.
 */
public class HomeMatterAdapter extends BaseQuickAdapter<MatterPojo, BaseViewHolder> {
    public HomeMatterAdapter(List<MatterPojo> data) {
        super(R.layout.matter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatterPojo item) {
        ImageView imageView = helper.getView(R.id.matterIv);
        RelativeLayout llAttr = helper.getView(R.id.llAttr);
        // Only a non-empty detail is written; otherwise tvClarity is left as it is.
        if (ObjectUtils.isNotEmpty(item.getDetail())) {
            helper.setText(R.id.tvClarity, item.getDetail());
        }

        helper.setText(R.id.tvTitle, item.getTitle());
        // disallowHardwareConfig keeps Glide from decoding into hardware bitmaps. The crop runs
        // before the 8-pixel rounding, so the rounded corners are what the view shows.
        Glide.with(mContext).load(item.getImgurl()).disallowHardwareConfig()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(imageView);
    }

}
