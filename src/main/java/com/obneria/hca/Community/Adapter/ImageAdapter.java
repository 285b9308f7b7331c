/*
 * Shows the user's selected media as a list of thumbnails, followed by one extra empty slot at the
 * end. The item count is always the list size plus one, so a null or empty list shows only the
 * slot. A tap on any cell, including the slot, is passed to the ItemClickListener with the
 * position captured at bind time. The remove icon on a real image deletes that entry from the
 * caller's own list object in place, so the caller sees the change too.
 */
package com.obneria.hca.Community.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Community.Beans.MediaBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>{
    Context mContext;
    /**
     * This list is owned by the caller and is changed in place by the remove button.
     */
    List<MediaBean> feedBeanList;
    RequestOptions requestOptions;
    ItemClickListener itemClickListener;

    public ImageAdapter(Context mContext, List<MediaBean> feedBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.feedBeanList = feedBeanList;
        this.itemClickListener = itemClickListener;
        this.requestOptions=new RequestOptions();
        // Centre-crop fills the thumbnail cell, trimming the image's edges rather than letting it
        // show with blank bands.
        this.requestOptions.centerCrop();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_imageadd,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        // the extra last item is the empty "add" slot
        if(feedBeanList != null && feedBeanList.size() != 0 && position != feedBeanList.size()){
            Glide.with(mContext).load(feedBeanList.get(position).getFilePath()).apply(requestOptions).into(holder.ivPostImage);
            holder.ivRemove.setVisibility(View.VISIBLE);
        }else{
            holder.ivRemove.setVisibility(View.GONE);
            // Clearing the drawable stops a recycled view from still showing its old picture in
            // the slot.
            holder.ivPostImage.setImageDrawable(null);
        }

        holder.flParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the slot's position as well. It can tell the slot apart
                // because the slot's position equals the list size.
                itemClickListener.OnItemClick(position);
            }
        });

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After removing the entry, notifyDataSetChanged rebinds every row. This refreshes
                // the positions captured by the listeners and moves the slot back one place.
                feedBeanList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        if(feedBeanList != null && feedBeanList.size() != 0){
            return feedBeanList.size() + 1;
        }else{
            return 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivPostImage,ivRemove;
        FrameLayout flParent;

        public ViewHolder(View itemView) {
            super(itemView);
            flParent = itemView.findViewById(R.id.flParent);
            ivPostImage=itemView.findViewById(R.id.ivPostImage);
            ivRemove=itemView.findViewById(R.id.ivRemove);
        }
    }
}
