/*
 * Lists search suggestion strings; tapping one passes its text to the NetHelper.ICallBack given to
 * the constructor.
 */
package com.vallanex.spby.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.utils.NetHelper;

import java.util.List;

public class SearchHintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    List<String> data;
    NetHelper.ICallBack callBack;

    public SearchHintAdapter(List<String> data, NetHelper.ICallBack callBack) {
        super(R.layout.item_search_adapter, data);
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.item_search_tv);
        tv.setText(item);
        // Any exception from the callback is caught and printed, so the tap does not propagate it.
        // This includes a NullPointerException when callBack is null.
        tv.setOnClickListener(v -> {
            try {
                callBack.onCallBack(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
