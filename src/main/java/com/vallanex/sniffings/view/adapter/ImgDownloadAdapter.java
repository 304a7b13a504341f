/*
 * Displays a list of image URLs in a RecyclerView, loading each into its row with Glide. The
 * adapter copies the given URLs into its own list, and reload replaces them and redraws every row.
 * Each holder is marked non-recyclable twice, once when created and again on every bind. So
 * RecyclerView does not put it in the recycle pool to rebind it with a different URL.
 */
package com.vallanex.sniffings.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallanex.sniffings.R;

import java.util.ArrayList;
import java.util.List;

//列表图片适配
public class ImgDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    ImageView item_img_list;

    public ImgDownloadAdapter(Context context, List<String> list) {
        this.mContext = context;
        mData.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Clears the private copy before refilling it from the given list. An empty list leaves no
     * rows.
     */
    public void reload(List<String> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_download, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // setIsRecyclable(false) keeps this holder out of RecyclerView's recycle pool.
        // onBindViewHolder repeats the call on every bind.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
        viewHolder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itmeView) {
            super(itmeView);
            item_img_list = itmeView.findViewById(R.id.item_img_list);
        }

        public void setData(int position) {
            String url = mData.get(position);
            // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio.
            // Glide ties the request to the lifecycle of mContext.
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions().fitCenter())
                    .into(item_img_list);
            item_img_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }

    }
}
