/*
 * Binds MatterItem results into matter_item cells: a rounded cover image, a type label, an
 * optional clarity badge inside llAttr, the title, and a source label. When the item has a clarity
 * string, the label and badge come from its space-separated tokens. Otherwise they come from
 * keywords searched in the title. Each holder is taken out of recycling before binding, so views
 * that only some branches set are not carried over to another item.
 */
package com.vallanex.spby.mvp.adapter;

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
import com.vallanex.spby.R;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.engine.bean.MatterItem;

import java.util.List;

public class MatterAdapter extends BaseQuickAdapter<MatterItem, BaseViewHolder> {
    public MatterAdapter(List<MatterItem> data) {
        super(R.layout.matter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatterItem item) {
        // Without this, a holder reused for another item could keep a visible llAttr or a clarity
        // text that this item's branches never reset.
        helper.setIsRecyclable(false);
        ImageView imageView = helper.getView(R.id.matterIv);
        RelativeLayout llAttr = helper.getView(R.id.llAttr);
        // CommonUtils.getWithHeight is asked for the image size from the URL, and an empty result
        // takes the first branch. Either way the cover is loaded from the URL, center-cropped,
        // then rounded with a 16-pixel radius.
        int[] widthHeight = CommonUtils.getWithHeight(item.getImgUrl());
        if (ObjectUtils.isEmpty(widthHeight)) {
            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16)))
                    .into(imageView);
        } else {
            int width = widthHeight[0];
            int height = widthHeight[1];

            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16)))
                    .into(imageView);
        }


        // The raw type is only a placeholder here. Every path below overwrites tvType with "视频",
        // the first clarity token, or a title keyword.
        helper.setText(R.id.tvType, item.getType());
        if (ObjectUtils.isNotEmpty(item.getClarity())) {
            // Splitting on a single space keeps empty tokens in front of a space. For example, "
            // 4K" gives ["", "4K"], so split[0] can be empty even when clarity is not.
            String[] split = item.getClarity().split(" ");
            // For type "引擎3", the first token becomes the clarity badge, the type label is fixed
            // to "视频", and any second token is ignored.
            if (ObjectUtils.equals("引擎3", item.getType())) {
                if (ObjectUtils.isNotEmpty(split[0])) {
                    helper.setText(R.id.tvClarity, split[0]);
                    llAttr.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tvType, "视频");
            } else {
                // For other types, the first token is the type label. For example, clarity "mp4
                // 1080p" gives tvType "mp4" and tvClarity "1080p".
                if (ObjectUtils.isNotEmpty(split[0])) {
                    helper.setText(R.id.tvType, split[0]);
                    llAttr.setVisibility(View.VISIBLE);
                } else {
                    // With no first token, the title is checked for "ae", then "pr", then
                    // "EDIUS模板", case-sensitively. The first hit wins and anything else becomes
                    // "视频", so a title containing both "pr" and "ae" gets "ae".
                    if (item.getTitle().contains("ae"))
                        helper.setText(R.id.tvType, "ae");
                    else if (item.getTitle().contains("pr"))
                        helper.setText(R.id.tvType, "pr");
                    else if (item.getTitle().contains("EDIUS模板"))
                        helper.setText(R.id.tvType, "EDIUS模板");
                    else
                        helper.setText(R.id.tvType, "视频");
                }
                // A second token becomes the clarity badge, but only when it is non-empty.
                if (split.length > 1) {
                    if (ObjectUtils.isNotEmpty(split[1])) {
                        llAttr.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tvClarity, split[1]);
                    }
                } else {
                    // A one-token clarity falls back to the title. Keywords are tried in the order
                    // 2k, 4k, 高清, 超清, 720p, 1080p, and the first match sets the badge. No match
                    // hides both the badge and llAttr. A title like "4K 1080P" therefore shows
                    // "4k".
                    if (item.getTitle().contains("2k") || item.getTitle().contains("2K")) {
                        helper.setText(R.id.tvClarity, "2k");
                        llAttr.setVisibility(View.VISIBLE);
                    } else if (item.getTitle().contains("4k") || item.getTitle().contains("4K")) {
                        helper.setText(R.id.tvClarity, "4k");
                        llAttr.setVisibility(View.VISIBLE);
                    } else if (item.getTitle().contains("高清")) {
                        helper.setText(R.id.tvClarity, "高清");
                        llAttr.setVisibility(View.VISIBLE);
                    } else if (item.getTitle().contains("超清")) {
                        helper.setText(R.id.tvClarity, "超清");
                        llAttr.setVisibility(View.VISIBLE);
                    } else if (item.getTitle().contains("720p") || item.getTitle().contains("720P")) {
                        helper.setText(R.id.tvClarity, "720p");
                        llAttr.setVisibility(View.VISIBLE);
                    } else if (item.getTitle().contains("1080p") || item.getTitle().contains("1080P")) {
                        helper.setText(R.id.tvClarity, "1080p");
                        llAttr.setVisibility(View.VISIBLE);
                    } else {
                        llAttr.setVisibility(View.GONE);
                        helper.setVisible(R.id.tvClarity, false);
                    }
                }
            }
        } else {
            // Without any clarity string, the badge comes from the same ordered title keywords as
            // above, and llAttr and tvClarity are hidden when none match.
            if (item.getTitle().contains("2k") || item.getTitle().contains("2K")) {
                helper.setText(R.id.tvClarity, "2k");
                llAttr.setVisibility(View.VISIBLE);
            } else if (item.getTitle().contains("4k") || item.getTitle().contains("4K")) {
                helper.setText(R.id.tvClarity, "4k");
                llAttr.setVisibility(View.VISIBLE);
            } else if (item.getTitle().contains("高清")) {
                helper.setText(R.id.tvClarity, "高清");
                llAttr.setVisibility(View.VISIBLE);
            } else if (item.getTitle().contains("超清")) {
                helper.setText(R.id.tvClarity, "超清");
                llAttr.setVisibility(View.VISIBLE);
            } else if (item.getTitle().contains("720p") || item.getTitle().contains("720P")) {
                helper.setText(R.id.tvClarity, "720p");
                llAttr.setVisibility(View.VISIBLE);
            } else if (item.getTitle().contains("1080p") || item.getTitle().contains("1080P")) {
                helper.setText(R.id.tvClarity, "1080p");
                llAttr.setVisibility(View.VISIBLE);
            } else {
                llAttr.setVisibility(View.GONE);
                helper.setVisible(R.id.tvClarity, false);
            }

            // The type label is also derived from the title here, because there is no clarity
            // token to use.
            if (item.getTitle().contains("ae"))
                helper.setText(R.id.tvType, "ae");
            else if (item.getTitle().contains("pr"))
                helper.setText(R.id.tvType, "pr");
            else if (item.getTitle().contains("EDIUS模板"))
                helper.setText(R.id.tvType, "EDIUS模板");
            else
                helper.setText(R.id.tvType, "视频");
        }

        TextView tvSource = helper.getView(R.id.tvSource);
        helper.setText(R.id.tvTitle, item.getTitle());
        // Source labels by type: "引擎2" gives "ds", "引擎1" gives "万图", "引擎4" gives "gpx", "引擎5"
        // gives "hs", and any other non-empty type gives "px".
        if (ObjectUtils.isEmpty(item.getType())) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.GONE);
            if (ObjectUtils.equals("引擎2", item.getType())) {
                tvSource.setText("ds");
            } else if (ObjectUtils.equals("引擎1", item.getType())) {
                tvSource.setText("万图");
            } else if (ObjectUtils.equals("引擎4", item.getType())) {
                tvSource.setText("gpx");
            }else if (ObjectUtils.equals("引擎5", item.getType())) {
                tvSource.setText("hs");
            }else {
                tvSource.setText("px");
            }
        }

    }

}
