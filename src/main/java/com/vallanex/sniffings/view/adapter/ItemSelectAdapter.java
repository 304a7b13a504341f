/*
 * Lists text choices, one per row, and passes the text of the tapped row to the callback given to
 * the constructor. The list is kept by reference, not copied, and the adapter has no reload
 * method, so rows show the caller's list as it is whenever the RecyclerView next binds them.
 * ItemSelectDialog uses it to report a picked choice and then close itself.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.utils.NetWorkHelper;

import java.util.List;

public class ItemSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private NetWorkHelper.INetCallBack iCallBack;
    private Context mContext;
    private List<String> mData;

    public ItemSelectAdapter(Context mContext, List<String> mData, NetWorkHelper.INetCallBack iCallBack) {
        this.mData = mData;
        this.iCallBack = iCallBack;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_select, parent, false);
        return new ItemSelectAdapter.ViewHolder(v);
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

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_type_select_tv);
        }

        public void setData(int position) {
            String typeName = mData.get(position);
            textView.setText(typeName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INetCallBack.onResponse may throw Exception; any such exception is caught
                    // and printed here, so it does not reach the click dispatch.
                    try {
                        iCallBack.onResponse(typeName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
