/*
 * Renders browser window entries as list rows and turns taps on them into EventBus messages. Each
 * row is either a real window or a placeholder whose URL equals a fixed label text. The
 * placeholder shows only the add control, and tapping it posts an "add" event carrying a fixed
 * start URL. Tapping a real window posts "cut" with the row's adapter position. The row whose id
 * matches the database id of the activity's shown fragment gets the selected background. After
 * each switch, add or delete event is posted, the ICall callback receives the tapped item.
 */
package com.vallanex.sniffings.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.BrowWindowInfo;
import com.vallanex.sniffings.model.MessageEvent;
import com.vallanex.sniffings.view.BrowAct;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowWindowAdapter extends BaseQuickAdapter<BrowWindowInfo, BaseViewHolder> {
    List<BrowWindowInfo> datas;
    ICall iCall;

    public BrowWindowAdapter(List<BrowWindowInfo> datas,ICall iCall) {
        super(R.layout.item_brow_window,datas);
        this.datas = datas;
        this.iCall=iCall;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowWindowInfo item) {
        ImageView item_brow_window_img = helper.getView(R.id.item_brow_window_img);
        ImageView item_brow_window_delete = helper.getView(R.id.item_brow_window_delete);
        TextView item_brow_window_title = helper.getView(R.id.item_brow_window_title);
        TextView item_brow_window_url = helper.getView(R.id.item_brow_window_url);
        RelativeLayout item_brow_window_lin = helper.getView(R.id.item_brow_window_lin);
        RelativeLayout item_borw_wind_re = helper.getView(R.id.item_borw_wind_re);
        TextView item_brow_window_add = helper.getView(R.id.item_brow_window_add);
        // The placeholder is recognised only by an exact match of its URL with this label text. It
        // hides the window details and shows the add control; every other item shows the reverse.
        if (item.getUrl().equals("新增一个窗口")){
            item_borw_wind_re.setVisibility(View.GONE);
            item_brow_window_add.setVisibility(View.VISIBLE);
        }else {
            item_borw_wind_re.setVisibility(View.VISIBLE);
            item_brow_window_add.setVisibility(View.GONE);
        }
        item_brow_window_title.setText(item.getTitle());
        item_brow_window_url.setText(item.getUrl());
        // The context is cast to BrowAct, so this adapter works only inside that activity and
        // after its mShowFg is set. Otherwise the cast or the field read throws during binding.
        int dbId = ((BrowAct) this.mContext).mShowFg.getDbId();
        if (item.getId() == dbId) { //选中
            item_borw_wind_re.setBackground(mContext.getResources().getDrawable(R.drawable.bg_window));
        }else {
            item_borw_wind_re.setBackground(mContext.getResources().getDrawable(R.color.white));
        }
        Glide.with(mContext).load(R.drawable.ic_website).into(item_brow_window_img);
        item_brow_window_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换窗口或新增窗口
                if (item.getUrl().equals("新增一个窗口")){
                    EventBus.getDefault().post(new MessageEvent("add","https://www.baidu.com/"));
                }else {
                    // The position is read when the click happens, not at bind time, so it
                    // reflects the row's current place in the adapter.
                    EventBus.getDefault().post(new MessageEvent("cut",helper.getAdapterPosition()));
                }
                iCall.onCall(item);
            }
        });
        item_brow_window_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除窗口
                EventBus.getDefault().post(new MessageEvent("delete",helper.getAdapterPosition()+"%%%"+item.getId()));
                iCall.onCall(item);
            }
        });
    }

    /**
     * Host hook called with the tapped item after its EventBus message has been posted.
     */
    public interface ICall{
        void onCall(BrowWindowInfo info);
    }

}
