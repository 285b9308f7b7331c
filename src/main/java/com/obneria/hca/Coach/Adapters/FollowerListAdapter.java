/*
 * Shows followers with a name, a profile image and one status text shared by every row. Tapping a
 * row's image opens UsersCommunity for that follower, passing the follower id under "data".
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Coach.model.Followers;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.R;

import java.util.ArrayList;
import java.util.List;

public class FollowerListAdapter extends RecyclerView.Adapter<FollowerListAdapter.ViewHolder> {
    Context context;
    List<Followers> recordsItems = new ArrayList<>();
    /**
     * Set once in the constructor and shown unchanged in every row.
     */
    String status;


    public FollowerListAdapter(Context context, List<Followers> recordsItems, String status) {
        this.context = context;
        // Keeps the caller's list itself, replacing the empty initial list.
        this.recordsItems = recordsItems;
        this.status = status;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_followers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Followers item = recordsItems.get(position);
        holder.tvName.setText(item.getFullName());
        holder.tvStatus.setText(status);
        // The image loads only for a non-null, non-empty URL. Otherwise the recycled view is
        // cleared of its previous image.
        if (item.getProfileImage() != null && item.getProfileImage().length() > 0)
            Glide.with(context).load(item.getProfileImage()).apply(new RequestOptions().circleCrop()).into(holder.ivProfile);
        else {
            Glide.with(context).clear(holder.ivProfile);
            // After Glide's request is cleared, the drawable is also set to null so no image from
            // an earlier row stays visible.
            holder.ivProfile.setImageDrawable(null);
        }


        // Only the image is clickable, and the id is read from recordsItems at tap time using the
        // position captured at bind.
        holder.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UsersCommunity.class);
                intent.putExtra("data", recordsItems.get(position).getId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so the constructor must be given a non-null list.
        return recordsItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvStatus;
        ImageView ivProfile;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvStatus = itemView.findViewById(R.id.tvstatus);
            ivProfile = itemView.findViewById(R.id.ivUserImage);

        }
    }

}
