/*
 * Shows a list of reviews, one RatingBean per row: date, reviewer name, review text, rating,
 * avatar and a verified badge. Each bind sets every one of these views, with fallbacks for a
 * missing name or avatar, so a recycled row keeps nothing from its previous review.
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Beans.RatingBean;

import java.util.List;

public class CoachRatingAdapter extends RecyclerView.Adapter<CoachRatingAdapter.ViewHolder> {
    List<RatingBean> RatingBeanList;
    Context mContext;


    /**
     * Keeps the given list itself, so later changes to it show up once the caller notifies the
     * adapter.
     */
    public CoachRatingAdapter(Context mContext,  List<RatingBean> ratingBeanList) {
        this.mContext = mContext;

        RatingBeanList = ratingBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_rating, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {




        RatingBean ratingBean = RatingBeanList.get(position);
        holder.tvDate.setText(ratingBean.getCreatedDate());
        // An empty name is shown as "Anonymous" instead of a blank line.
        if (ratingBean.getFullName().length()<=0){
            holder.tvName.setText("Anonymous");
        }else{
            holder.tvName.setText(ratingBean.getFullName());
        }

        holder.tvReview.setText(ratingBean.getReview());
        Log.e("RAting",""+ratingBean.getRating());
        // The rating comes as text and is parsed, so "3.5" sets 3.5f; non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        holder.rbItem.setRating(Float.parseFloat(ratingBean.getRating()));
        // Without an image URL the app logo is set explicitly, which replaces any avatar left from
        // a recycled row.
        if (ratingBean.getProfileImageUrl().length()>0)
            Glide.with(mContext).load(ratingBean.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivUserImage);
        else
            holder.ivUserImage.setImageResource(R.drawable.full_logo);


        // Only the exact string "1" shows the verified row; any other value hides it.
        if(ratingBean.getIsVerified().equals("1"))
            holder.rlVerified.setVisibility(View.VISIBLE);
        else
            holder.rlVerified.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs and the list is never read there.
        if (RatingBeanList == null || RatingBeanList.size() == 0)
            return 0;
        return RatingBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlParent,rlVerified ;
        TextView tvName, tvReview,tvDate ;
        ScaleRatingBar rbItem;
        ImageView ivUserImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rlParent = (LinearLayout) itemView.findViewById(R.id.rlParent);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvReview = (TextView) itemView.findViewById(R.id.tvReview);
            tvDate = itemView.findViewById(R.id.tvDate);
            rbItem = itemView.findViewById(R.id.rbItem);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            rlVerified = itemView.findViewById(R.id.rlVerified);
        }
    }


}
