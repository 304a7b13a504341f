/*
 * Lists MD5 rename records: old and new names, a formatted creation time, and a thumbnail that
 * Glide draws from the item's path.
 */
package com.vallanex.spby.mvp.fit;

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
    protected void convert(BaseViewHolder holder, MDBean item) {

        ImageView iv = holder.getView(R.id.ivIcon);
        holder.setText(R.id.tvOldName, "原md5:" + item.getOldName());
        holder.setText(R.id.tvNewName, "新md5:" + item.getNewName());
        // timestamp is divided by 1000 before DateUtil formats it with the pattern, so 5000
        // becomes 5.
        holder.setText(R.id.tvCreateTime, DateUtil.getString(item.getTimestamp() / 1000, "yyyy/MM/dd HH:mm:ss"));


        // frame takes microseconds, so 1000000 asks Glide for the video frame at one second; the
        // memory cache is skipped while the disk cache keeps both the source and the result.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(1000000)
                .centerCrop();
        Glide.with(mContext).setDefaultRequestOptions(options).load(item.getPath())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(iv);


    }


}
