/*
 * Shows each HomeBean in a home_item cell with its name and an icon, and loads the icon through
 * Glide from the bean's drawable resource id.
 */
package com.vallanex.spby.mvp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.HomeBean;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public HomeAdapter(List<HomeBean> data) {
        super(R.layout.home_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        ImageView ivIcon = helper.getView(R.id.ivIcon);

        helper.setText(R.id.tvName, item.getName());

        // Glide accepts an int resource id as its model, so the local drawable goes through the
        // same loader used for remote images.
        Glide.with(mContext)
                .load(item.getDrawableId())
                .into(ivIcon);
    }

}
