/*
 * Binds each RecipeBean to a recipe card showing name, rating, serving, usage count, macro totals,
 * per-serving calories and a tag naming the dominant macronutrient. Every tap target starts an
 * activity from mContext, except delete, which hands the row position to the caller's
 * ItemClickListener. callingFrom decides where the add icon leads and is forwarded to the details
 * screen; foodTime is passed along only when a recipe is logged.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hca.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.EditRecipeActivity;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class AddMyRecipeAdapter extends RecyclerView.Adapter<AddMyRecipeAdapter.ViewHolder> {

    Context mContext;
    List<RecipeBean> recipeDataRecords;
    ItemClickListener itemClickListener;
    /**
     * A non-empty callingFrom sends the add icon to diet-plan selection; null or empty sends it to
     * recipe logging.
     */
    String callingFrom;
    String foodTime;

    public AddMyRecipeAdapter(Context mContext, List<RecipeBean> recipeDataRecords, String callingFrom, ItemClickListener itemClickListener, String foodTime) {
        this.mContext = mContext;
        this.recipeDataRecords = recipeDataRecords;
        this.callingFrom = callingFrom;
        this.itemClickListener = itemClickListener;
        this.foodTime = foodTime;
    }

    @Override
    public AddMyRecipeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_myrecipe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMyRecipeAdapter.ViewHolder holder, final int position) {
        final RecipeBean recipeBean = recipeDataRecords.get(position);

        // Edit and delete show only when the recipe's creator matches the stored user id, compared
        // ignoring case. Both branches set visibility because rows are recycled.
        if(recipeBean.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))){
            holder.ivEditRecipe.setVisibility(View.VISIBLE);
            holder.ivDeleteRecipe.setVisibility(View.VISIBLE);
        }else{
            holder.ivEditRecipe.setVisibility(View.GONE);
            holder.ivDeleteRecipe.setVisibility(View.GONE);
        }

        holder.tvRecipeName.setText(recipeBean.getRecipeName());
        holder.tvRatingCounter.setText("(" + recipeBean.getTotalRatings() + ")");
        holder.tvServingSize.setText("Serving: " + recipeBean.getServingSize() + " " + recipeBean.getItemUnit());
        holder.tvUsedCounter.setText("Used: " + recipeBean.getTotalRecipeUsed() + " Times");

        // A null or empty fat total shows a bare "0" without the unit. Otherwise the value is
        // shown to one decimal, so "12.34" becomes "12.3 g".
        if(recipeBean.getTotalLipidFat() != null && recipeBean.getTotalLipidFat().length() > 0)
            holder.tvFat.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalLipidFat())) + " g");
        else
            holder.tvFat.setText("0");

        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        holder.tvProtien.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalProtein())) + " g");
        holder.tvNetCarb.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalCarbohydrate())) + " g");
        // Total energy is cast to int, which truncates, so 450.9 shows as "450 Kcal". tvEnergy
        // below shows the per-serving figure instead.
        holder.tvEnergy2.setText((int) Utils.convertToDbl(recipeBean.getTotalEnergy()) + " Kcal");
        Log.d("getTotalenergy",String.valueOf(recipeBean.getTotalEnergy()));
        Log.d("getNumOfServing",String.valueOf(recipeBean.getNumOfServing()));
        // Per-serving calories are total energy divided by servings, truncated. For example, 450 /
        // 4 = 112.5 shows as "112 kcal". It is written when both values are non-empty and cleared
        // otherwise, because rows are recycled.
        if(!TextUtils.isEmpty(recipeBean.getTotalEnergy()) && !TextUtils.isEmpty(recipeBean.getNumOfServing()) )
            holder.tvEnergy.setText("Calories: " + (int)(Double.parseDouble(recipeBean.getTotalEnergy()) /( Double.parseDouble(recipeBean.getNumOfServing() ))) + " kcal");
        else
            holder.tvEnergy.setText("");
        

        // Tapping the card opens the details screen with the whole bean and the callingFrom value.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                intent.putExtra("calling_from", callingFrom);
                intent.putExtra("data", recipeBean);
                mContext.startActivity(intent);
            }
        });

        // A missing average resets the rating bar to 0, because rows are recycled. Float.parseFloat throws on a
        // non-numeric value.
        if(recipeBean.getAverageRatings()!=null)
            holder.rbRecipe.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
        else
            holder.rbRecipe.setRating(0);

        // Glide loads the image URL asynchronously into the icon, cropped to a circle, replacing
        // any earlier request on the recycled view.
        Glide.with(mContext).load(recipeBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivRecipeImage);

        holder.ivAddRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-empty callingFrom, the whole bean goes to diet-plan selection.
                // Otherwise only the recipe id and foodTime go to the recipe log screen.
                if(callingFrom!=null && callingFrom.length() > 0){
                    Intent intent = new Intent(mContext, ActivitySelectRecipeDietPlan.class);
                    intent.putExtra("data", recipeBean);
                    intent.putExtra("calling_from", callingFrom);
                    mContext.startActivity(intent);
                }else
                {
                    Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                    intent.putExtra("data", recipeBean.getId());
                    intent.putExtra("food_time", foodTime);
                    mContext.startActivity(intent);
                }
            }
        });

        // Edit passes only the recipe id, unlike the details and rating taps, which pass the whole
        // bean.
        holder.ivEditRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditRecipeActivity.class);
                intent.putExtra("data", recipeBean.getId());
                mContext.startActivity(intent);
            }
        });

        holder.llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecipeRatingActivity.class);
                intent.putExtra("data", recipeBean);
                mContext.startActivity(intent);
            }
        });

        holder.ivDeleteRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports the position captured at bind time, and the caller performs any
                // removal.
                itemClickListener.OnItemClick(position);
            }
        });

        // Per-serving macros drive the tag below. Protein stays 0 unless both the total and the
        // serving strings are non-empty, while fat, carb and energy always divide. Dividing a
        // float by a serving count that converts to 0 yields Infinity or NaN, not an exception.
        float protein = 0;
        if(!TextUtils.isEmpty(recipeBean.getTotalProtein()) && !TextUtils.isEmpty(recipeBean.getNumOfServing())){
            protein = Float.parseFloat(recipeBean.getTotalProtein()) / Utils.convertToInt(recipeBean.getNumOfServing());
        }

        float fat = Utils.convertToFloat(recipeBean.getTotalLipidFat()) / Utils.convertToInt(recipeBean.getNumOfServing());
        float carb = Utils.convertToFloat(recipeBean.getTotalCarbohydrate()) / Utils.convertToInt(recipeBean.getNumOfServing());
        float energy = Utils.convertToFloat(recipeBean.getTotalEnergy()) / Utils.convertToInt(recipeBean.getNumOfServing());

        // Visibility is reset first because a recycled row may have been hidden by the all-zero
        // case.
        holder.tvHighProtein.setVisibility(View.VISIBLE);
        // The largest per-serving value wins, and ties go to protein, then fat. Protein 10, fat
        // 10, carb 5 gives "High in Protein"; protein 5, fat 8, carb 8 gives "High in Fat". A NaN
        // makes its comparisons false, so such a row falls through to "High in Carbs".
        if(protein == fat && protein == carb && protein == 0){
            holder.tvHighProtein.setVisibility(View.GONE);
        }
        else if(protein >= fat && protein >= carb ){
            holder.tvHighProtein.setText("High in Protein");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect1);
        }else if(fat >= protein && fat >= carb){
            holder.tvHighProtein.setText("High in Fat");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect2);
        }else{
            holder.tvHighProtein.setText("High in Carbs");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        // Share sends the recipe URL as plain text through the system chooser, which has no title
        // because null is passed.
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, recipeBean.getRecipeUrl());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                mContext.startActivity(shareIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list.
        if (recipeDataRecords == null || recipeDataRecords.size() == 0)
            return 0;
        else return recipeDataRecords.size();
    }

    /**
     * Looks up every card view once per inflated row, so each bind reuses the references instead
     * of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llParent, llRating;
        TextView tvRecipeName, tvRatingCounter, tvServingSize, tvUsedCounter, tvEnergy, tvHighProtein, tvEnergy2,tvProtien,tvNetCarb,tvFat;
        ImageView ivAddRecipe, ivShare, ivRecipeImage, ivEditRecipe,ivDeleteRecipe;
        ScaleRatingBar rbRecipe;

        public ViewHolder(View itemView) {
            super(itemView);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            tvRecipeName = (TextView) itemView.findViewById(R.id.tvRecipeName);
            tvRatingCounter = (TextView) itemView.findViewById(R.id.tvRatingCounter);
            tvServingSize = (TextView) itemView.findViewById(R.id.tvServingSize);
            tvUsedCounter = (TextView) itemView.findViewById(R.id.tvUsedCounter);
            tvEnergy = (TextView) itemView.findViewById(R.id.tvEnergy);
            tvHighProtein = (TextView) itemView.findViewById(R.id.tvHighProtein);
            rbRecipe = (ScaleRatingBar) itemView.findViewById(R.id.rbRecipe);
            ivAddRecipe = (ImageView) itemView.findViewById(R.id.ivAddRecipe);
            ivShare = (ImageView) itemView.findViewById(R.id.ivShare);
            ivEditRecipe = (ImageView) itemView.findViewById(R.id.ivEditRecipe);
            ivRecipeImage = (ImageView) itemView.findViewById(R.id.ivRecipeImage);
            llRating = (LinearLayout) itemView.findViewById(R.id.llRating);
            ivDeleteRecipe = (ImageView) itemView.findViewById(R.id.ivDeleteRecipe);
            tvEnergy2 = (TextView) itemView.findViewById(R.id.tvEnergy2);
            tvProtien = (TextView) itemView.findViewById(R.id.tvProtein);
            tvNetCarb = (TextView) itemView.findViewById(R.id.tvNetCarb);
            tvFat = (TextView) itemView.findViewById(R.id.tvFat);



        }
    }

}
