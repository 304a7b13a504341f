/*
 * Binds CollectBean rows of a history list: the remark as clarity text, the name as title, an
 * image loaded by Glide, and a short engine label chosen from the type. An empty type hides that
 * label, and a non-empty type shows it.
 */
package com.vallanex.spby.mvp.fit;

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

public class HistoryAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    List<CollectBean> datas;
    public HistoryAdapter(List<CollectBean> data) {
        super(R.layout.history_item, data);
        this.datas=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectBean item) {

        ImageView iv = holder.getView(R.id.matterIv);

        // With an empty remark the text is cleared, so a recycled row shows no earlier clarity.
        if (ObjectUtils.isNotEmpty(item.getRemark())){
            holder.setText(R.id.tvClarity,item.getRemark());
        } else {
            holder.setText(R.id.tvClarity, "");
        }

        // Only the four 引擎 values listed set a label text, for example 引擎3 gives pax; any other
        // non-empty type leaves the label visible with whatever text it already holds.
        TextView type = holder.getView(R.id.tvType);
        if (ObjectUtils.isEmpty(item.getType())){
            type.setVisibility(View.GONE);
        }else {
            type.setVisibility(View.VISIBLE);
            if (ObjectUtils.equals("引擎2", item.getType())){
                type.setText("ds");
            }else if (ObjectUtils.equals("引擎1", item.getType())){
                type.setText("wtj");
            }else if (ObjectUtils.equals("引擎3", item.getType())){
                type.setText("pax");
            }else if (ObjectUtils.equals("引擎4", item.getType())){
                type.setText("gpx");
            }
        }
        holder.setText(R.id.tvTitle,item.getName());
        // The center crop runs before the rounding, so the 8 px corners are cut from the cropped
        // bitmap that fills the view.
        Glide.with(mContext)
                .load(item.getImgUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(iv);

    }


}
