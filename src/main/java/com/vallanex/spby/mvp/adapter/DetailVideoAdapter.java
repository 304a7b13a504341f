/*
 * Shows each HomeBean as a button with its drawable on the left and its name as text, and opens
 * the bean's URL through BrowDetailAct.startBrow when the button is tapped.
 */
package com.vallanex.spby.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.HomeBean;
import com.vallanex.spby.mvp.activity.BrowDetailAct;

import java.util.List;

public class DetailVideoAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    /**
     * This private field has the same name as the base adapter's context, so this class uses the
     * Context passed to the constructor.
     */
    private Context mContext;

    public DetailVideoAdapter(Context context, List<HomeBean> data) {
        super(R.layout.detail_video_web_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        Button ivIcon = helper.getView(R.id.ivBtn);
        ivIcon.setCompoundDrawablesWithIntrinsicBounds(item.getDrawableId(), 0, 0, 0);
        ivIcon.setText("  " + item.getName());
        // A new listener is set on every bind and replaces the one a recycled button had, so a tap
        // opens the URL of the item bound last.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowDetailAct.startBrow(mContext, item.getUrl(), false);
            }
        });
    }
}
