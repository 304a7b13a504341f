/*
 * Binds each HomeBean to a filter_item row with its name and a check icon that is visible only
 * while the bean is selected.
 */
package com.vallanex.spby.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.HomeBean;

import java.util.List;

public class FilterItemAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public FilterItemAdapter(List<HomeBean> data) {
        super(R.layout.filter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        ImageView ivIcon = helper.getView(R.id.ivIcon);

        // Both branches set the visibility, so a recycled row never keeps the icon state of the
        // item it showed before.
        if (item.isSelected())
            ivIcon.setVisibility(View.VISIBLE);
        else
            ivIcon.setVisibility(View.GONE);
        helper.setText(R.id.text, item.getName());

    }

}
