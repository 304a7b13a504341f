/*
 * Fills each history_item row from a CollectBean. The remark goes into the clarity text, the type
 * becomes a short label, the name becomes the title, and the image URL loads as a rounded
 * thumbnail. The base adapter calls convert once for each bound row.
 */
package com.vallanex.spby.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.CollectBean;

import java.util.List;

public class CollectItemAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    /**
     * This is the same list object that was handed to the base adapter, so changes made through
     * either reference are seen by both.
     */
    List<CollectBean> datas;

    public CollectItemAdapter(List<CollectBean> datas) {
        super(R.layout.history_item, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        ImageView imageView = helper.getView(R.id.matterIv);

        if (ObjectUtils.isNotEmpty(item.getRemark())) {
            helper.setText(R.id.tvClarity, item.getRemark());
        }
        TextView tvType = helper.getView(R.id.tvType);
        // An empty type hides the label. The four known type values map to short labels: for
        // example "引擎2" shows "ds" and "引擎1" shows "wtj".
        if (ObjectUtils.isEmpty(item.getType())) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            if (ObjectUtils.equals("引擎2", item.getType())) {
                tvType.setText("ds");
            } else if (ObjectUtils.equals("引擎1", item.getType())) {
                tvType.setText("wtj");
            } else if (ObjectUtils.equals("引擎3", item.getType())) {
                tvType.setText("pax");
            } else if (ObjectUtils.equals("引擎4", item.getType())) {
                tvType.setText("gpx");
            }
        }
        helper.setText(R.id.tvTitle, item.getName());
        // CenterCrop runs before RoundedCorners(8), so the 8-pixel corners are cut from the
        // already-cropped image and stay visible in the view.
        Glide.with(mContext)
                .load(item.getImgUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(imageView);
    }
}
