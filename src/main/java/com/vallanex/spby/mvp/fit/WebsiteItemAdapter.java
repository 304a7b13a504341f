/*
 * Binds each site entry to a website_item cell, setting only its name on btnSiteName; clicks on
 * the cells are wired by SiteItemAdapter, which owns the grid.
 */
package com.vallanex.spby.mvp.fit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.WebSitePojo;

import java.util.List;

public class WebsiteItemAdapter extends BaseQuickAdapter<WebSitePojo, BaseViewHolder> {
    public WebsiteItemAdapter(List<WebSitePojo> data) {
        super(R.layout.website_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebSitePojo item) {
        helper.setText(R.id.btnSiteName,item.getName());
    }
}
