/*
 * Lists community members as rows with a name, a circular profile photo and an optional ribbon
 * image. onBindViewHolder fills each row from the FollowerBean at its position and attaches two
 * listeners. Tapping the row opens UsersCommunity with the whole bean as the "data" extra, and
 * tapping the ribbon asks the owning CommunityFragment for that member's ribbon details. The row
 * listener uses one timestamp field shared across all rows to drop rapid repeat taps.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Beans.FollowerBean;
import com.obneria.hca.Dashboard.Fragments.CommunityFragment;
import com.obneria.hca.R;

import java.util.List;

public class CommunityPersonsAdapter extends RecyclerView.Adapter<CommunityPersonsAdapter.ViewHolder> {

    Context mContext;
    List<FollowerBean> feedBeanList;
    CommunityFragment communityFragment;
    /**
     * Time of the last accepted row tap in milliseconds; it starts at 0, so the first tap passes.
     */
    long lastClickedTime;

    public CommunityPersonsAdapter(Context context, List<FollowerBean> list, CommunityFragment communityFragment) {
        mContext = context;
        feedBeanList = list;
        this.communityFragment = communityFragment;
    }

    @NonNull
    @Override
    public CommunityPersonsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_persons, parent, false);
        return new CommunityPersonsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityPersonsAdapter.ViewHolder holder, final int position) {
        final FollowerBean followerBean = feedBeanList.get(position);
        holder.tvName.setText(followerBean.getFullName());
        Glide.with(mContext).load(followerBean.getProfileImage())
                .apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(holder.ivProfile);
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 999 ms of the last accepted tap on any row are ignored. After an
                // accepted tap at 5000 ms, a tap at 5900 ms (gap 900) is dropped and a tap at 6000
                // ms (gap 1000) opens the screen.
                if (System.currentTimeMillis() - lastClickedTime <= 999) {
                    return;
                }
                lastClickedTime = System.currentTimeMillis();

                Intent intent = new Intent(mContext, UsersCommunity.class);
                // Passing the bean as an extra requires FollowerBean to be Serializable or
                // Parcelable.
                intent.putExtra("data", followerBean);
                mContext.startActivity(intent);
            }
        });

        // The ribbon view is hidden when there is no ribbon URL, so recycled rows do not keep
        // another member's ribbon.
        if (!TextUtils.isEmpty(feedBeanList.get(position).getRibbon())) {
            holder.ribbonImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(feedBeanList.get(position).getRibbon())
                    .into(holder.ribbonImg);
        } else {
            holder.ribbonImg.setVisibility(View.GONE);
        }

        holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communityFragment.getRibbonDetails(feedBeanList.get(position).getId(), feedBeanList.get(position).getFullName());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as for an empty one.
        return (feedBeanList == null || feedBeanList.size() == 0) ? 0 : feedBeanList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivProfile, ribbonImg;
        ConstraintLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            llParent = itemView.findViewById(R.id.llParent);
            ribbonImg = itemView.findViewById(R.id.ribbonImg);
        }
    }
}
