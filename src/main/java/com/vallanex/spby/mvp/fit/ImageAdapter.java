/*
 * Shows ImgPojo pictures, each with a check box whose state is written back into its item, so the
 * selection lives in the data list and survives scrolling.
 */
package com.vallanex.spby.mvp.fit;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.ImgPojo;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImgPojo, BaseViewHolder> {

    public ImageAdapter(List<ImgPojo> data) {
        super(R.layout.picture_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgPojo item) {

        // Keeps the holder out of the recycled pool, so the RecyclerView makes new holders rather
        // than reusing ones bound to other pictures.
        holder.setIsRecyclable(false);

        ImageView iv = holder.getView(R.id.matterIv);
        CheckBox checkBox = holder.getView(R.id.login_chk);
        // The saved state is applied before the listener is attached, so restoring it does not go
        // through the new listener.
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
        // Glide is told not to use hardware bitmaps, which cannot be read or drawn on a software
        // canvas; corners are rounded by 8 px after the center crop.
        Glide.with(mContext)
                .load(item.getUrl())
                .disallowHardwareConfig()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(iv);
    }
}
