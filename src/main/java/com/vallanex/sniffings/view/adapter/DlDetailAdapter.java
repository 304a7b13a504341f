/*
 * Shows the files of one download as simple RecyclerView rows with name, size and type. It stores
 * the caller's list object itself, so reload clears and refills that same list, and the caller
 * sees the change. Each bind reads the FileListInfo at that position and writes it into three text
 * views.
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
import com.vallanex.sniffings.model.FileListInfo;

import java.util.List;

public class DlDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FileListInfo> mData;
    private Context context;
    private boolean bOpenAd = false;//标记是否打开广告
    private LayoutInflater mInflate;

    public DlDetailAdapter(List<FileListInfo> infoList, Context context) {
        mData = infoList;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Pass a list other than the one given to the constructor. clear runs before addAll, so
     * passing that same list would leave it empty.
     */
    public void reload(List<FileListInfo> infos) {
        mData.clear();
        mData.addAll(infos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new ViewHolder(view);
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
        TextView nameTv, typeTv, sizeTv;

        public ViewHolder(View itmeView) {
            super(itmeView);
            nameTv = itmeView.findViewById(R.id.item_detail_filename_tv);
            typeTv = itmeView.findViewById(R.id.item_detail_type_tv);
            sizeTv = itmeView.findViewById(R.id.item_detail_size_tv);
        }

        public void setData(int position) {
            FileListInfo fileListInfo = mData.get(position);
            nameTv.setText(fileListInfo.getFileName());
            sizeTv.setText(fileListInfo.getFileSize());
            // The type label is the file type followed by the 文件 suffix. For example, type "mp4"
            // shows as "mp4文件".
            typeTv.setText(fileListInfo.getFileType()+"文件");
        }

    }
}
