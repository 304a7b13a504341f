/*
 * Shows image addresses as rows that Glide loads, each with a checkbox, and keeps the addresses
 * the user ticks in a selection list that callers read through getmCheckList. The adapter copies
 * the given addresses into its own list, so reload and allIn work on that copy and then redraw
 * every row. Each bind sets a row's tick from the selection list and then attaches the listener
 * that adds or removes that address when the tick changes later.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallanex.sniffings.R;

import java.util.ArrayList;
import java.util.List;

public class ImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Own copy of the addresses, filled by addAll in the constructor and in reload, so later
     * changes to the caller's list show only after reload.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Selected addresses, matched by string equality; getmCheckList returns this list itself, so
     * callers see and can change the live selection.
     */
    private List<String> mCheckList = new ArrayList<>();

    public List<String> getmCheckList() {
        return mCheckList;
    }

    public ImgListAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData.addAll(mData);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void reload(List<String> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Selects every row; for example, with three addresses the selection becomes those three and
     * every checkbox redraws ticked.
     */
    public void allIn(){
        mCheckList.clear();
        mCheckList.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list, parent, false);
        ImgListAdapter.ViewHolder holder = new ImgListAdapter.ViewHolder(v);
        // Marks each holder as not recyclable, so the RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    ImageView item_img_list;
    CheckBox checkBox;
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_img_list = itemView.findViewById(R.id.item_img_list);
            checkBox = itemView.findViewById(R.id.item_img_cb);
        }

        public void setData(int position) {
            String pImg = mData.get(position);
            Glide.with(mContext).load(pImg).into(item_img_list);
            // The tick comes from the selection list, so ticks made earlier and by allIn survive a
            // redraw.
            if (mCheckList.contains(pImg)){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            item_img_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // A checkbox fires this only when its state actually changes, so an address is added
            // when ticked and removed when unticked.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked){
                        mCheckList.add(pImg);
                    }else {
                        mCheckList.remove(pImg);
                    }
                }
            });
        }
    }

}
