/*
 * Renders a list of website categories; each row shows the category name above a nested
 * three-column grid of that category's sites. Each row builds its own WebsiteItemAdapter from the
 * row's list. Tapping a cell opens that site's address in the in-app browser through BrowAct.
 */
package com.vallanex.spby.mvp.fit;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.sniffings.view.BrowAct;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.WebSitePojo;
import com.vallanex.spby.entity.WebSiteType;

import java.util.List;

public class SiteItemAdapter extends BaseQuickAdapter<WebSiteType, BaseViewHolder> {
    WebsiteItemAdapter itemAdapter;
    public SiteItemAdapter(List<WebSiteType> data) {
        super(R.layout.website_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebSiteType item) {
        RecyclerView tmpList = helper.getView(R.id.tmpList);

        helper.setText(R.id.tvType,item.getName());

        // The nested grid reports that it cannot scroll vertically, so it lays out at full height
        // and vertical scrolling is left to the outer list.
        tmpList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tmpList.setAdapter(itemAdapter=new WebsiteItemAdapter(item.getList()));

        // The click looks up the site by position in this row's own item list, not through the
        // shared itemAdapter field, so each row's taps resolve against that row's data.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            WebSitePojo webSitePojo=item.getList().get(position);
            BrowAct.startBrow(mContext,webSitePojo.getWeburl());
        });
    }
}
