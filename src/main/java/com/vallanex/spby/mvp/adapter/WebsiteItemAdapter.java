/*
 * Binds each site to a website_item cell and writes only its name into btnSiteName. Click handling
 * is left to whoever sets the item click listener.
 */
package com.vallanex.spby.mvp.adapter;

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

        helper.setText(R.id.btnSiteName, item.getName());

    }


}
