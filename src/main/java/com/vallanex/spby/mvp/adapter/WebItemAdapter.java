/*
 * Shows each website category as a row with its name and a nested three-column grid of its sites.
 * Tapping a site opens its web address in BrowAct. Every time a row is bound, a new child adapter
 * is built from that category's list.
 */
package com.vallanex.spby.mvp.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.sniffings.view.BrowAct;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.WebSitePojo;
import com.vallanex.spby.entity.WebSiteType;

import java.util.List;

public class WebItemAdapter extends BaseQuickAdapter<WebSiteType, BaseViewHolder> {

    /**
     * Holds only the child adapter from the most recently bound row. The click listener uses the
     * captured item, not this field.
     */
    WebsiteItemAdapter itemAdapter;

    public WebItemAdapter(List<WebSiteType> data) {
        super(R.layout.website_type, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, WebSiteType item) {

        RecyclerView tmpList = helper.getView(R.id.tmpList);

        helper.setText(R.id.tvType, item.getName());

        // Returning false stops the inner grid from scrolling vertically, so vertical scrolling is
        // left to the outer list.
        tmpList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;//滑动开关
            }
        });

        tmpList.setAdapter(itemAdapter = new WebsiteItemAdapter(item.getList()));

        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the same list that was handed to the child adapter, so the
            // tapped cell and this lookup always match.
            WebSitePojo webSite = item.getList().get(position);
            BrowAct.startBrow(mContext, webSite.getWeburl());
        });
    }

}
