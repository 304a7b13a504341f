/*
 * Binds each ImgPojo to a picture_item cell, loading its URL as a center-cropped image with
 * 8-pixel rounded corners. The CheckBox mirrors the pojo's checked flag, so after the user ticks
 * boxes the selection can be read back from the same data list.
 */
package com.vallanex.spby.mvp.adapter;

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

/**
 * Selectable image grid; each CheckBox writes its state straight back to the ImgPojo.
 */
public class PictureAdapter extends BaseQuickAdapter<ImgPojo, BaseViewHolder> {
    public PictureAdapter(List<ImgPojo> data) {
        super(R.layout.picture_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgPojo item) {
        // Holders are kept out of recycling, so each CheckBox and its listener stay with the cell
        // they were bound for.
        helper.setIsRecyclable(false);
        ImageView imageView = helper.getView(R.id.matterIv);
        CheckBox checkBox = helper.getView(R.id.login_chk);
        // The state is set before the new listener is attached, so this call does not pass through
        // the listener set on the next line.
        checkBox.setChecked(item.isChecked());
       checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
        Glide.with(mContext).load(item.getUrl()).disallowHardwareConfig()
                 .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                 .into(imageView);
    }

}
