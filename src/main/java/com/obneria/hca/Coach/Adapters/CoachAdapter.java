/*
 * Fills one card per trainer from a list of Trainer objects and routes taps on the card's parts to
 * different screens. Binding sets the name, the address or a virtual-consultation fallback, the
 * certification label, rating, fee, experience, review count, profile image, ribbon, country flag
 * and specializations. The video button, profile area and rating row each start an activity with
 * the trainer's id. The chat area opens a conversation through ChatUI, and the ribbon hands id and
 * name to the CoachItemClickListener. Because getItemViewType returns the position, holders are
 * created per position rather than shared between positions.
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.Activities.CoachReviewRatingActivity;
import com.obneria.hca.Coach.Activities.CoachVideoListActivity;
import com.obneria.hca.Coach.listeners.CoachItemClickListener;
import com.obneria.hca.Coach.model.Trainer;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.R;

import java.util.List;

import org.chat21.android.ui.ChatUI;

public class CoachAdapter extends RecyclerView.Adapter<CoachAdapter.ViewHolder> {
    Context mContext;
    List<Trainer> trainerList;
    CoachItemClickListener itemClickListener;
    // set by the most recently created ViewHolder
    LinearLayout llRating;


    public CoachAdapter(Context mContext, List<Trainer> trainerList, CoachItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.trainerList = trainerList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_coach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Trainer trainer = trainerList.get(position);

        holder.tvName.setText(trainer.getFullName());
        if (!TextUtils.isEmpty(trainer.getAddress())) {
            holder.tvaddress.setText(trainer.getAddress());
        } else {
            holder.tvaddress.setText("Offer virtual consultation ");

        }

        // "0" gives "Not Certified"; every other value, including an empty string, gives
        // "Certified".
        if (trainer.getIsCertified().equals("0"))
            holder.tvCertified.setText("Not Certified");
        else
            holder.tvCertified.setText("Certified");


        // The rating arrives as text: empty gives 0, and "4.5" becomes 4.5f. Text that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(trainer.getRatings()))
            holder.scaleRatingBar.setRating(0);
        else
            holder.scaleRatingBar.setRating(Float.parseFloat(trainer.getRatings()));

        // Without a fee the whole fee line is hidden rather than showing "Fees: " alone.
        if (!TextUtils.isEmpty(trainer.getFees())) {
            holder.tvFee.setVisibility(View.VISIBLE);
            holder.tvFee.setText("Fees: " + trainer.getFees());
        } else {
            holder.tvFee.setVisibility(View.GONE);
        }

        // The experience text is used as given, so "5 years" shows "5 years of Experience".
        holder.tvExperience.setText(trainer.getExperience() + " of Experience");
        holder.tvReview.setText("Reviews (" + trainer.getReviews() + ")");

        // Images are loaded only for non-empty URLs; with an empty one the view is left as it is.
        if (!TextUtils.isEmpty(trainer.getProfileImageUrl()))
            Glide.with(mContext).load(trainer.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.profileImage);
        if ((!TextUtils.isEmpty(trainer.getRibbon()))) {
            Glide.with(mContext).load(trainer.getRibbon()).into(holder.ribbonImg);
        }
        // The video list receives the trainer id under the "data" key.
        holder.videoiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CoachVideoListActivity.class);
                intent.putExtra("data", trainer.getTrainerId());
                mContext.startActivity(intent);
            }
        });
        // The profile screen receives the trainer id under "data" and the icon URL under "flag",
        // the same icon shown as the country flag below.
        holder.profilelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CoachProfileDetailActivity.class);
                intent.putExtra("data", trainer.getTrainerId());
                intent.putExtra("flag", trainer.getIcon());
                mContext.startActivity(intent);
            }
        });
        // Unlike the other click targets, the ribbon starts nothing itself; the listener decides
        // what happens with the id and name.
        holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(trainer.getTrainerId(), trainer.getFullName());
            }
        });

        // This listener looks the trainer up in trainerList at tap time, while the others use the
        // trainer captured at bind time; both give the same row unless the list changes in
        // between.
        holder.itemView.findViewById(R.id.llRating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CoachReviewRatingActivity.class);
                intent.putExtra("trainer_id", trainerList.get(position).getTrainerId());
                intent.putExtra("trainer_name", trainerList.get(position).getFullName());
                mContext.startActivity(intent);
            }
        });

        holder.chatLayout.setOnClickListener(view -> {
            // Chat needs the trainer's Firebase auth id; without one only a short toast is shown.
            if (!TextUtils.isEmpty(trainer.getFirebaseAuthId())) {
                ChatUI.getInstance().openConversationMessagesActivity(trainer.getFirebaseAuthId(), trainer.getFullName());
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.feature_not_available), Toast.LENGTH_SHORT).show();
            }
        });
        // Only null is excluded here, so an empty icon string is still handed to Glide.
        if (trainer != null && trainer.getIcon() != null) {
            Glide.with(mContext).load(trainer.getIcon()).apply(new RequestOptions().circleCrop()).into(holder.countryFlag);
        }
        // With no specialization the text view is not touched.
        if (trainer != null && trainer.getSpecialization() != null) {
            holder.tvSpecialization.setText("Specializations: " + trainer.getSpecialization());
        }

    }

    @Override
    public int getItemCount() {
        return trainerList.size();
    }

    /**
     * Each position is its own view type, so a recycled holder only comes back for the same
     * position; onCreateViewHolder ignores the type and always inflates raw_coach.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profileImage, ribbonImg,countryFlag;
        TextView tvName, tvCertified, tvaddress, tvExperience, tvReview, tvFee,tvSpecialization;
        ScaleRatingBar scaleRatingBar;
        LinearLayout videoiv, profilelayout,chatLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvExperience = itemView.findViewById(R.id.tvexp);
            tvReview = itemView.findViewById(R.id.reviewtv);
            tvFee = itemView.findViewById(R.id.feetv);
            tvaddress = itemView.findViewById(R.id.tvAddress);
            tvCertified = itemView.findViewById(R.id.certifiedtv);

            profileImage = itemView.findViewById(R.id.trainer_imageiv);
            scaleRatingBar = itemView.findViewById(R.id.simpleRatingBar);
            videoiv = itemView.findViewById(R.id.videoiv);
            profilelayout = itemView.findViewById(R.id.profilelayout);
            ribbonImg = itemView.findViewById(R.id.ribbonImg);
            // Writes the adapter-wide llRating field, not a holder field.
            llRating = itemView.findViewById(R.id.llRating);
            chatLayout = itemView.findViewById(R.id.chat_ll);
            countryFlag = itemView.findViewById(R.id.nation_flag);
            tvSpecialization = itemView.findViewById(R.id.specialization_tv);

        }
    }
}
