/*
 * Shows one card per trainer in a RecyclerView: onCreateViewHolder inflates the coach card layout,
 * the ViewHolder looks up its views once, and onBindViewHolder fills them from the trainer at the
 * given position in the shared list. Tapping a card's book button sends that trainer's id to the
 * ICoachClick callback passed to the constructor, and the caller decides what happens next. The
 * adapter keeps the caller's list reference, so the caller must notify the adapter after changing
 * that list.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Coach.listeners.CoachItemClickListener;
import com.obneria.hca.Coach.model.Trainer;
import com.obneria.hca.Dashboard.listeners.ICoachClick;
import com.obneria.hca.R;

import java.util.List;

public class CommunityCoachAdapter extends RecyclerView.Adapter<CommunityCoachAdapter.ViewHolder> {

    CoachItemClickListener itemClickListener;
    Context mContext;
    List<Trainer> trainerList;
    ICoachClick iCoachClick;

    /**
     * Stores the list by reference; getItemCount reads its size directly, so the list must not be
     * null.
     */
    public CommunityCoachAdapter(Context context,List<Trainer> trainers,CoachItemClickListener listener,ICoachClick iCoachClick){
        mContext = context;
        trainerList = trainers;
        itemClickListener = listener;
        this.iCoachClick=iCoachClick;
    }

    @NonNull
    @Override
    public CommunityCoachAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_coach, parent, false);
        return new CommunityCoachAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityCoachAdapter.ViewHolder holder, final int position) {

        // Each text field shows the trainer's value, or is cleared when that value is empty.
        if(!TextUtils.isEmpty(trainerList.get(position).getFullName())){
            holder.coachName.setText(trainerList.get(position).getFullName());
        } else {
            // Clearing matters because holders are recycled: without it a row would keep the
            // previous trainer's name.
            holder.coachName.setText("");
        }
        if (!TextUtils.isEmpty(trainerList.get(position).getExperience())){
            holder.coachExperience.setText(trainerList.get(position).getExperience());
        } else {
            holder.coachExperience.setText("");
        }

        if (!TextUtils.isEmpty(trainerList.get(position).getSpecialization())){
            holder.coachDesc.setText(trainerList.get(position).getSpecialization());
        } else {
            holder.coachDesc.setText("");
        }

        // The photo is requested only when a URL is present, with default Glide options; otherwise
        // the view is cleared.
        if (!TextUtils.isEmpty(trainerList.get(position).getProfileImageUrl())){
            Glide.with(mContext).load(trainerList.get(position).getProfileImageUrl())
                    .apply(new RequestOptions())
                    .into(holder.coachImage);
        } else {
            // Clearing also cancels any load still pending for this recycled view, so an earlier
            // trainer's photo cannot appear on this row.
            Glide.with(mContext).clear(holder.coachImage);
        }

        // The ribbon is hidden only when the flag is exactly "0"; an empty flag or any other
        // value, such as "1", shows it.
        if (!TextUtils.isEmpty(trainerList.get(position).getIsCertified())){
            if ((trainerList.get(position).getIsCertified().equals("0"))){
                holder.ribbonView.setVisibility(View.GONE);
            } else {
                holder.ribbonView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ribbonView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind and reads the trainer at the position captured for
        // that bind, passing its id to the callback.
        holder.bookNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCoachClick.onCoachClick(trainerList.get(position).getTrainerId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return trainerList.size();
    }

    /**
     * Holds the card's views, found once per inflated layout so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView coachImage,icn_badge;
        TextView coachName,coachDesc,coachExperience,bookNowBtn;
        FrameLayout ribbonView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coachImage = itemView.findViewById(R.id.coachImage);
            coachName = itemView.findViewById(R.id.coachName);
            coachDesc = itemView.findViewById(R.id.coachDesc);
            coachExperience = itemView.findViewById(R.id.coachExperience);
            icn_badge = itemView.findViewById(R.id.icn_badge);
            ribbonView = itemView.findViewById(R.id.ribbonView);
            bookNowBtn = itemView.findViewById(R.id.bookNowBtn);
        }
    }

}
