/*
 * Lists MDBean records as rows showing the old and new md5 values with labels, the creation time
 * formatted as yyyy/MM/dd HH:mm:ss, and a rounded thumbnail loaded from the record's path.
 */
package com.vallanex.spby.mvp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.MDBean;
import com.vallanex.spby.utils.DateUtil;

import java.util.List;

public class MdItemAdapter extends BaseQuickAdapter<MDBean, BaseViewHolder> {
    public MdItemAdapter(List<MDBean> data) {
        super(R.layout.md_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MDBean item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        helper.setText(R.id.tvOldName,"原md5:"+item.getOldName());
        helper.setText(R.id.tvNewName,"新md5:"+item.getNewName());
        // The timestamp is divided by 1000 before DateUtil formats it. For example, 1700000000000
        // becomes 1700000000.
        helper.setText(R.id.tvCreateTime, DateUtil.getString(item.getTimestamp() / 1000, "yyyy/MM/dd HH:mm:ss"));
        RequestOptions options = new RequestOptions();
        // frame(1000000) is in microseconds, so a video path yields the frame one second in. The
        // memory cache is skipped, and both the source data and transformed results are kept on
        // disk.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).frame(1000000).centerCrop();
        // These options become the defaults of the RequestManager returned by
        // Glide.with(mContext). The applied CenterCrop and 8-pixel RoundedCorners transforms are
        // added on top for this request.
        Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(item.getPath()).
                apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(ivIcon);
    }

}
