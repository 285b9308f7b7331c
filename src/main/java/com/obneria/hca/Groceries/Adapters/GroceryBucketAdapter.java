/*
 * Binds the bucket strip, where each chip shows a grocery name and a remove icon. Tapping the icon
 * reports the chip's position to the listener; in the list activity, that sends a removal to the
 * server and redraws from the reply.
 */
package com.obneria.hca.Groceries.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Groceries.Beans.GroceryBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class GroceryBucketAdapter extends RecyclerView.Adapter<GroceryBucketAdapter.ViewHolder> {

    Context mContext;
    List<GroceryBean> feedBeanList;
    ItemClickListener itemClickListener;


    public GroceryBucketAdapter(Context context, List<GroceryBean> feedBeanList,ItemClickListener itemClickListener) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_bucket, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list is shared with the activity, which replaces it with each server reply.
        final GroceryBean feedBean = feedBeanList.get(position);

        holder.tvGroceryName.setText(feedBean.getGroceryName());

        // The position captured at bind time is reported. The activity looks it up in its own
        // bucket list, which is the same object as feedBeanList.
        holder.ivGroceryRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 chips, which is how a reply without buckets shows an empty strip.
        if (feedBeanList != null && feedBeanList.size() != 0)
            return feedBeanList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroceryName;
        ImageView ivGroceryRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGroceryName = itemView.findViewById(R.id.tvGroceryName);
            ivGroceryRemove = itemView.findViewById(R.id.ivGroceryRemove);
        }
    }


}
