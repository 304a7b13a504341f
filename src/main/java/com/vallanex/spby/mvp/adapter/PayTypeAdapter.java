/*
 * Shows the purchasable VipType plans in pay_item rows and reports taps as positions. The adapter
 * itself is the click listener of every row: onBindViewHolder stores the row position as the view
 * tag, and onClick reads it back for the registered OnItemClickListener. reload swaps the contents
 * of the held list in place and redraws every row.
 */
package com.vallanex.spby.mvp.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.VipType;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * This is the same list object the caller passed in, so reload changes the caller's list too.
     */
    private List<VipType> mData;
    private Activity activity;

    public PayTypeAdapter(List<VipType> vipCategories, Activity activity) {
        mData = vipCategories;
        this.activity = activity;
    }

    /**
     * mData is cleared before addAll, so the argument must be a different list object; passing
     * mData itself leaves it empty.
     */
    public void reload(List<VipType> vipCategories) {
        mData.clear();
        mData.addAll(vipCategories);
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_item, parent, false);// 绑定Item布局
        // One listener serves every row; the tapped item is recovered from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
        // The tag holds the bound position as an Integer. notifyDataSetChanged in reload rebinds
        // every row and refreshes the tags.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are ignored. The tag is unboxed from an Integer, so a
        // bind must have set it first.
        if (ObjectUtils.isNotEmpty(mOnItemClickListener)) {
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    /**
     * This class is inner rather than static, so setData can read the adapter's mData directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_money, tv_vip_name, ac_vip_old_tv, item_info_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_vip_name = itemView.findViewById(R.id.tv_vip_name);
            ac_vip_old_tv = itemView.findViewById(R.id.ac_vip_old_tv3);
            item_info_tv = itemView.findViewById(R.id.item_info_tv);
        }

        public void setData(int position) {
            ac_vip_old_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            VipType vipType = mData.get(position);
            tv_vip_name.setText(vipType.getName());
            // Both prices get the ￥ sign, so money 30 shows "￥30". remark1 holds the price that is
            // shown struck through.
            tv_money.setText("￥" + vipType.getMoney());
            ac_vip_old_tv.setText("￥" + vipType.getRemark1()); // 显示原价
            item_info_tv.setText(vipType.getInfo());
        }
    }

}
