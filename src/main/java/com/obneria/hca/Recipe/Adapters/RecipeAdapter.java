/*
 * Binds each RecipeBean in the supplied list to a raw_add_myrecipe row showing name, rating,
 * serving size, usage count, per-serving calories, macro totals and a circular Glide image.
 * onBindViewHolder also divides protein, fat and carbs by the serving count to pick a single "High
 * in" label. It shows the edit and delete icons only when the recipe's creator matches the stored
 * user id. Row, rating, edit and share taps start activities directly through mContext. Delete
 * taps are the only ones sent back to the caller's ItemClickListener, with the bound position, so
 * removing the item is left to the caller.
 */
package com.obneria.hca.Recipe.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.EditRecipeActivity;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> {

    Context mContext;
    /**
     * Stored by reference, so the caller's later changes to this list appear only after the caller
     * notifies the adapter.
     */
    List<RecipeBean> recipeDataRecords;
    /**
     * Receives only delete-icon taps from this adapter.
     */
    ItemClickListener itemClickListener;

    public RecipeAdapter(Context mContext, List<RecipeBean> recipeDataRecords, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.recipeDataRecords = recipeDataRecords;
        this.itemClickListener = itemClickListener;
    }


    /**
     * Holds the view lookups of one row so onBindViewHolder can refill recycled rows without
     * calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView tvRecipeName, tvRatingCounter, tvServingSize, tvUsedCounter, tvEnergy, tvHighProtein, tvEnergy2, tvProtien, tvNetCarb, tvFat;
        ScaleRatingBar rbRecipe;
        ImageView ivAddRecipe, ivShare, ivEditRecipe, ivRecipeImage, ivDeleteRecipe;
        LinearLayout llRating;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row XML's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_myrecipe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The bean is final so each click listener below captures this row's data; the listeners
        // also capture position as it was at bind time.
        final RecipeBean data = recipeDataRecords.get(position);
        viewHolder.tvRecipeName.setText(data.getRecipeName());
        viewHolder.tvRatingCounter.setText("(" + data.getTotalRatings() + ")");
        viewHolder.tvServingSize.setText(data.getServingSize() + " " + data.getItemUnit());
        viewHolder.tvUsedCounter.setText("Used " + data.getTotalRecipeUsed() + " Times");
        if (!data.getTotalEnergy().equals("")) {
            // Calories per serving are total energy divided by the number of servings, then cast
            // to int, which drops the fraction. For example, 650 over 3 is 216.67 and shows as
            // "Calories: 216Kcal". Both strings must parse as doubles.
            viewHolder.tvEnergy.setText("Calories: " + (int) (Double.parseDouble(data.getTotalEnergy()) / Double.parseDouble(data.getNumOfServing())) + "Kcal");

        } else {
            // With no energy value the label is still built from zero divided by the serving
            // count, so getNumOfServing must parse here too; this text has no Kcal suffix.
            viewHolder.tvEnergy.setText("Calories: " + Utils.convertToInt(Double.parseDouble("0") / Double.parseDouble(data.getNumOfServing()) + ""));
        }
        // Only fat is checked for null here; a missing value shows a bare "0" with no gram unit.
        if (data.getTotalLipidFat() == null || data.getTotalLipidFat().length() <= 0) viewHolder.tvFat.setText("0");
        else
            viewHolder.tvFat.setText(String.format("%.1f", Utils.convertToDbl(data.getTotalLipidFat())) + " g");
        // Protein, carbs and tvEnergy2 show recipe totals, not per-serving values. For example,
        // 42.36 shows as "42.4 g"; String.format uses the default locale, so the separator may be
        // a comma.
        viewHolder.tvProtien.setText(String.format("%.1f", Utils.convertToDbl(data.getTotalProtein())) + " g");
        viewHolder.tvNetCarb.setText(String.format("%.1f", Utils.convertToDbl(data.getTotalCarbohydrate())) + " g");
        viewHolder.tvEnergy2.setText((int) Utils.convertToDbl(data.getTotalEnergy()) + " Kcal");

        // A whole-row tap opens the details screen with the full bean, so RecipeBean must be
        // Serializable or Parcelable for putExtra to accept it.
        viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                intent.putExtra("calling_from", "view_recipe");
                intent.putExtra("data", data);
                mContext.startActivity(intent);
            }
        });


        Log.e("Rating", data.getRecipeName() + data.getAverageRatings());

        // The rating string must parse as a float. When it is null, the bar shows zero stars.
        if (data.getAverageRatings() != null)
            viewHolder.rbRecipe.setRating(Float.parseFloat(data.getAverageRatings()));
        else
            viewHolder.rbRecipe.setRating(0f);


        // Glide.with(mContext) ties the image load to that context's lifecycle, and circleCrop
        // gives the round thumbnail.
        Glide.with(mContext)
                .load(data.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop())
                .into(viewHolder.ivRecipeImage);

        // The add icon is always hidden in this list.
        viewHolder.ivAddRecipe.setVisibility(View.GONE);
        // Ids are compared ignoring case, and getCreatedBy must be non-null. Both branches set
        // visibility because holders are recycled, and a row could otherwise keep the icons of a
        // different recipe.
        if (data.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))) {
            //Created by current user
            viewHolder.ivEditRecipe.setVisibility(View.VISIBLE);
            viewHolder.ivDeleteRecipe.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivEditRecipe.setVisibility(View.GONE);
            viewHolder.ivDeleteRecipe.setVisibility(View.GONE);
        }

        viewHolder.ivEditRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditRecipeActivity.class);
                // Edit passes only the recipe id under "data", while the details and rating
                // screens receive the whole bean under the same key.
                intent.putExtra("data", data.getId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecipeRatingActivity.class);
                intent.putExtra("data", data);
                mContext.startActivity(intent);
            }
        });

        viewHolder.ivDeleteRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind; after removing the item, the owner must
                // notify the adapter so later rows rebind with current positions.
                itemClickListener.OnItemClick(position);
            }
        });

        // Per-serving macros decide which "High in" label is shown
        float sum = 0f;
        float fat = 0f;
        float carb = 0f;
        float cal = 0f;
        // Each macro is divided by Utils.convertToInt of the serving count, giving float grams per
        // serving. The protein and carb strings are compared to "" without a null check, so they
        // must be non-null.
        if (!data.getTotalProtein().equals(""))
            sum = Float.parseFloat(data.getTotalProtein()) / Utils.convertToInt(data.getNumOfServing());
        else sum = Float.parseFloat("0") / Utils.convertToInt(data.getNumOfServing());

        if (data.getTotalLipidFat() != null && !data.getTotalLipidFat().equals(""))
            fat = Float.parseFloat(data.getTotalLipidFat()) / Utils.convertToInt(data.getNumOfServing());

        if (!data.getTotalCarbohydrate().equals(""))
            carb = Float.parseFloat(data.getTotalCarbohydrate()) / Utils.convertToInt(data.getNumOfServing());

        if (!data.getTotalCarbohydrate().equals(""))
            carb = Float.parseFloat(data.getTotalCarbohydrate()) / Utils.convertToInt(data.getNumOfServing());

        if (!data.getTotalEnergy().equals(""))
            cal = Float.parseFloat(data.getTotalEnergy()) / Utils.convertToInt(data.getNumOfServing());


        // Reset to visible first because a recycled row may still be hidden from an earlier
        // all-zero recipe.
        viewHolder.tvHighProtein.setVisibility(View.VISIBLE);
        // All three zero hides the label. Otherwise protein wins ties because it is tested first,
        // then fat, else carbs. Protein 10, fat 10, carbs 5 gives "High in Protein"; 4, 6, 6 gives
        // "High in Fat"; 4, 2, 6 gives "High in Carbs".
        if (sum == fat && sum == carb && sum == 0) {
            viewHolder.tvHighProtein.setVisibility(View.GONE);
        } else if (sum >= fat && sum >= carb) {
            viewHolder.tvHighProtein.setText("High in Protein");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fat >= sum && fat >= carb) {
            viewHolder.tvHighProtein.setText("High in Fat");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            viewHolder.tvHighProtein.setText("High in Carbs");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }


        // Shares the recipe URL as plain text. createChooser with a null title makes the system
        // show its app picker even if a default share app is set.
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, data.getRecipeUrl());
                share.setType("text/plain");

                Intent chooser = Intent.createChooser(share, null);
                mContext.startActivity(chooser);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows, so onBindViewHolder never indexes a null
        // list.
        return (recipeDataRecords == null || recipeDataRecords.size() == 0) ? 0 : recipeDataRecords.size();
    }
}
