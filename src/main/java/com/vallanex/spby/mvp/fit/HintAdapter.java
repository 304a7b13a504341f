/*
 * Lists search hint strings and forwards the tapped string to the NetHelper.ICallBack given at
 * construction. Any exception the callback throws is printed and swallowed, so a failing callback
 * leaves the list as it is.
 */
package com.vallanex.spby.mvp.fit;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.utils.NetHelper;

import java.util.List;

public class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    List<String> data;
    NetHelper.ICallBack iCallBack;

    public HintAdapter(List<String> data, NetHelper.ICallBack iCallBack) {
        super(R.layout.item_search_adapter, data);
        this.data = data;
        this.iCallBack = iCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.item_search_tv);
        tv.setText(item);

        // The listener is set again on every bind, so a recycled row reports the string it now
        // shows.
        tv.setOnClickListener(view -> {
            try {
                iCallBack.onCallBack(item);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
