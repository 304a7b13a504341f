/*
 * Shows membership price rows in a RecyclerView and reports taps to one OnItemClickListener. Each
 * created row uses the adapter itself as its click listener, onBindViewHolder stores the bound
 * position in the row's tag, and onClick reads that tag back to pass the position on. reload swaps
 * the contents of the existing list and rebinds every row.
 */
package com.vallanex.spby.mvp.fit;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.VipType;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<VipType> mData;
    private Activity activity;

    public PayTypeAdapter(List<VipType> mData, Activity activity) {
        this.mData = mData;
        this.activity = activity;

    }

    /**
     * mData must be non-null and mutable; it is changed in place, so any caller holding the same
     * list sees the new items.
     */
    public void reload(List<VipType> list) {

        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay_item, viewGroup, false);
        // One listener object serves every row, and rows are told apart only by the position tag
        // set at bind time.
        view.setOnClickListener(this);
        RecyclerView.ViewHolder vh = new PayTypeAdapter.ViewHolder(view);

        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((PayTypeAdapter.ViewHolder) viewHolder).setData(position);

        //将position保存在itemView的Tag中，以便点击时进行获取
        viewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps are ignored.
        if (ObjectUtils.isNotEmpty(mOnItemClickListener)) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_vip_name;
        TextView ac_vip_old_tv;
        TextView item_info_tv;

        public ViewHolder(View view) {
            super(view);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_vip_name = (TextView) view.findViewById(R.id.tv_vip_name);
            ac_vip_old_tv = (TextView) view.findViewById(R.id.ac_vip_old_tv3);
            item_info_tv = (TextView) view.findViewById(R.id.item_info_tv);
        }

        public void setData(int position) {
            // A strike-through marks the old price, and both prices get a ￥ prefix, so a money
            // value of 30 shows ￥30.
            ac_vip_old_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            VipType vipType = mData.get(position);
            tv_vip_name.setText(vipType.getName());
            tv_money.setText("￥" + vipType.getMoney());
            ac_vip_old_tv.setText("￥" + vipType.getRemark1());
            item_info_tv.setText(vipType.getInfo());

        }
    }
}
