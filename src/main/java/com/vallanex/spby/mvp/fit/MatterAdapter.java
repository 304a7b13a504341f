/*
 * Binds MatterItem rows: title, image, a type label, a clarity label inside the llAttr box and a
 * source label. The type and clarity texts come from the item's clarity string split on spaces,
 * and fall back to keyword searches in the title when tokens are missing or empty. Each holder is
 * kept out of recycling, so visibility changes made for one item do not carry over to another.
 */
package com.vallanex.spby.mvp.fit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.spby.R;
import com.vallanex.spby.utils.CommonUtils;

import java.util.List;

public class MatterAdapter extends BaseQuickAdapter<MatterItem, BaseViewHolder> {
    public MatterAdapter(List<MatterItem> data) {
        super(R.layout.matter_item, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, MatterItem item) {
        holder.setIsRecyclable(false);
        ImageView iv = holder.getView(R.id.matterIv);
        RelativeLayout llAttr=holder.getView(R.id.llAttr);
        int[] widthHeight = CommonUtils.getWithHeight(item.getImgUrl());
        if (ObjectUtils.isEmpty(widthHeight)){
            // The image is center-cropped and then given 16 px rounded corners.
            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16)))
                    .into(iv);
        }else {
            int width = widthHeight[0];
            int height = widthHeight[1];

            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16)))
                    .into(iv);
        }
        // The raw type is written first and may be replaced by the branches below.
        holder.setText(R.id.tvType,item.getType());
        if (ObjectUtils.isNotEmpty(item.getClarity())){
            // split drops trailing empty strings but keeps leading ones: "4k" gives one token, "
            // 4k" gives ["", "4k"], and "mov 1080p" gives ["mov", "1080p"].
            String[] strings = item.getClarity().split(" ");

            // For 引擎3 a non-empty first token becomes the clarity, and the type label is always
            // 视频.
            if (ObjectUtils.equals("引擎3",item.getType())){
                if (ObjectUtils.isNotEmpty(strings[0])){
                    holder.setText(R.id.tvClarity,strings[0]);
                    llAttr.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tvType,"视频");
            }else {
                // For other types the first token becomes the type label; when it is empty the
                // title decides, so ["", "4k"] with the title "pr intro" shows pr as type and 4k
                // as clarity.
                if (ObjectUtils.isNotEmpty(strings[0])){
                    holder.setText(R.id.tvType,strings[0]);
                    llAttr.setVisibility(View.VISIBLE);
                }else {
                    // The substring checks run in order and the first hit wins, so a title holding
                    // both ae and pr shows ae; the ae and pr checks are case-sensitive.
                    if (item.getTitle().contains("ae")){
                        holder.setText(R.id.tvType,"ae");
                    }else if (item.getTitle().contains("pr")){
                        holder.setText(R.id.tvType,"pr");
                    }else if (item.getTitle().contains("EDIUS模板")){
                        holder.setText(R.id.tvType,"EDIUS模板");
                    }else {
                        holder.setText(R.id.tvType,"视频");
                    }
                }
                // A second token is read only when one exists; if it is empty, the clarity label
                // and llAttr are left as they were.
                if (strings.length>1){
                    if (ObjectUtils.isNotEmpty(strings[1])){
                        llAttr.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tvClarity,strings[1]);
                    }
                }else {
                    // With a single token the clarity comes from the title, and the order sets
                    // priority: a title with 4K and 1080P shows 4k, and a title with no match
                    // hides llAttr and the clarity text.
                    if (item.getTitle().contains("2k")||item.getTitle().contains("2K")){
                        holder.setText(R.id.tvClarity,"2k");
                        llAttr.setVisibility(View.VISIBLE);
                    }else if (item.getTitle().contains("4k")||item.getTitle().contains("4K")){
                        holder.setText(R.id.tvClarity,"4k");
                        llAttr.setVisibility(View.VISIBLE);
                    }else if(item.getTitle().contains("高清")){
                        holder.setText(R.id.tvClarity,"高清");
                        llAttr.setVisibility(View.VISIBLE);
                    }else if (item.getTitle().contains("超清")){
                        holder.setText(R.id.tvClarity,"超清");
                        llAttr.setVisibility(View.VISIBLE);
                    }else if (item.getTitle().contains("720p")||item.getTitle().contains("720P")){
                        holder.setText(R.id.tvClarity,"720p");
                        llAttr.setVisibility(View.VISIBLE);
                    }else if (item.getTitle().contains("1080p")||item.getTitle().contains("1080P")){
                        holder.setText(R.id.tvClarity,"1080p");
                        llAttr.setVisibility(View.VISIBLE);
                    }else {
                        llAttr.setVisibility(View.GONE);
                        holder.setVisible(R.id.tvClarity,false);
                    }
                }
            }


        }else {

            // With no clarity string at all, both labels come from the title, using the same
            // keyword order as above.
            if (item.getTitle().contains("2k")||item.getTitle().contains("2K")){
                holder.setText(R.id.tvClarity,"2k");
                llAttr.setVisibility(View.VISIBLE);
            }else if (item.getTitle().contains("4k")||item.getTitle().contains("4K")){
                holder.setText(R.id.tvClarity,"4k");
                llAttr.setVisibility(View.VISIBLE);
            }else if(item.getTitle().contains("高清")){
                holder.setText(R.id.tvClarity,"高清");
                llAttr.setVisibility(View.VISIBLE);
            }else if (item.getTitle().contains("超清")){
                holder.setText(R.id.tvClarity,"超清");
                llAttr.setVisibility(View.VISIBLE);
            }else if (item.getTitle().contains("720p")||item.getTitle().contains("720P")){
                holder.setText(R.id.tvClarity,"720p");
                llAttr.setVisibility(View.VISIBLE);
            }else if (item.getTitle().contains("1080p")||item.getTitle().contains("1080P")){
                holder.setText(R.id.tvClarity,"1080p");
                llAttr.setVisibility(View.VISIBLE);
            }else {
                llAttr.setVisibility(View.GONE);
                holder.setVisible(R.id.tvClarity,false);
            }

            if (item.getTitle().contains("ae")){
                holder.setText(R.id.tvType,"ae");
            }else if (item.getTitle().contains("pr")){
                holder.setText(R.id.tvType,"pr");
            }else if (item.getTitle().contains("EDIUS模板")){
                holder.setText(R.id.tvType,"EDIUS模板");
            }else {
                holder.setText(R.id.tvType,"视频");
            }
        }

        TextView tvsource=holder.getView(R.id.tvSource);

        holder.setText(R.id.tvTitle,item.getTitle());
        if (ObjectUtils.isEmpty(item.getType())){
            tvsource.setVisibility(View.GONE);
        }else {
            tvsource.setVisibility(View.GONE);
            // Engine types map to short source names, and any non-empty type not listed here falls
            // through to px.
            if (ObjectUtils.equals("引擎2",item.getType())){
                tvsource.setText("ds");
            }else if (ObjectUtils.equals("引擎1",item.getType())){
                tvsource.setText("万图");
            }else if (ObjectUtils.equals("引擎4",item.getType())){
                tvsource.setText("gpx");
            }else if (ObjectUtils.equals("引擎5",item.getType())){
                tvsource.setText("hs");
            }else {
                tvsource.setText("px");
            }
        }
    }
}
