/*
 * Lists recipe ingredients, one row each, showing name, quantity, unit, fat, protein, carbohydrate
 * and energy, with a circular image when a URL is present. Rows alternate grey and white by
 * position. The name is drawn as a link only when the ingredient has both a recipe id and a
 * non-empty id. A tap on the name is handled separately and needs only a non-empty id. It opens
 * the recipe detail screen for food type "recipe" and the food selection screen in detail mode for
 * every other type, passing the id in the intent.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Beans.IngredientBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class RecipeIngredientsAdapter extends RecyclerView.Adapter<RecipeIngredientsAdapter.ViewHolder> {

    List<IngredientBean> ingredientBeans;
    Context mContext;
    
    public RecipeIngredientsAdapter(Context mContext, List<IngredientBean> ingredientBeans) {
        this.mContext = mContext;
        this.ingredientBeans = ingredientBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_ingredients, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Even positions get grey and odd positions white. Both branches are needed because a
        // recycled holder keeps the colour of its previous position.
        if(position%2==0){
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.raw_grey_bg));
        }else{
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        IngredientBean ingredientBean = ingredientBeans.get(position);


        // LinkMovementMethod makes the anchor built below react to touch. Setting clickable
        // ensures the click listener further down receives taps.
        holder.tvName.setClickable(true);
        holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());

        // Both a non-null recipe id and a non-empty id are required for link styling. The href is
        // a placeholder, and navigation is done by the click listener. For example, name "Oats",
        // quantity "2" and unit "cup" render as "Oats-2(cup)" in either branch.
        if( ingredientBean.getRecipeId()!=null && !TextUtils.isEmpty(ingredientBean.getId())){

            String text = "<a href='#'>" + ingredientBean.getItemName()+"-"+ingredientBean.getQuantity()+
                    "("+ingredientBean.getUnit() +")</a>";

            // Html.FROM_HTML_MODE_COMPACT is the flag-taking overload of fromHtml, which is
            // available from API 24.
            holder.tvName.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));

        }else {
            holder.tvName.setText(ingredientBean.getItemName()+"-"+ingredientBean.getQuantity()+
                    "("+ingredientBean.getUnit() +")");
           
        }

        // Only fat has a fallback: a null or empty value prints "0" rather than "0.0". The other
        // nutrients are passed straight to Utils.convertToDbl.
        if( ingredientBean.getLipidFat()!=null && ingredientBean.getLipidFat().length()>0)
            holder.tvFat.setText(""+String.format("%.1f", Utils.convertToDbl(ingredientBean.getLipidFat())));
        else
            holder.tvFat.setText("0");

        // "%.1f" rounds to one decimal place, so 3.46 shows as "3.5".
        holder.tvProtein.setText( String.format("%.1f", Utils.convertToDbl(ingredientBean.getProtein())));
       
        holder.tvCarbs.setText(String.format("%.1f", Utils.convertToDbl(ingredientBean.getCarbohydrate())));
        
        // The int cast truncates rather than rounds, so an energy of 99.9 shows as "99".
        holder.tvCal.setText(""+(int)Utils.convertToDbl(ingredientBean.getEnergy()));

        // INVISIBLE hides the remove icon but keeps its space, so the row layout stays aligned.
        holder.ivRemove.setVisibility(View.INVISIBLE);
        holder.tvServingSize.setText("");
        
        // Glide loads the image with a circle crop. Otherwise a placeholder drawable is set, so a
        // recycled row doesn't keep the previous ingredient's image.
        if(ingredientBean.getRecipe_image_url() != null && ingredientBean.getRecipe_image_url().length()>0)
            Glide.with(mContext).load(ingredientBean.getRecipe_image_url())
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.ivIngCircle);
        else
            holder.ivIngCircle.setImageResource(R.drawable.icn_ingredientplace);


        // The listener is replaced on each bind and captures this position's bean. A tap does
        // nothing when the id is empty. The food type is compared case-insensitively, so "Recipe"
        // also opens the recipe screen. getFood_type must be non-null once the id is non-empty.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ingredientBean!=null && !TextUtils.isEmpty(ingredientBean.getId())) {

                    if(ingredientBean.getFood_type().equalsIgnoreCase("recipe")){
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", ingredientBean.getId());
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, ActivitySelectFood.class);
                        intent.putExtra("data", ingredientBean.getId());
                        intent.putExtra("is_detail_page", true);
                        mContext.startActivity(intent);
                    }


                }


            }
        });

    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(ingredientBeans!=null && ingredientBeans.size()!=0)
            return ingredientBeans.size();
        else
            return  0;
    }

    /**
     * Caches every view the bind step writes, including the remove icon and serving size that are
     * always blanked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFat,tvProtein,tvCarbs,tvCal,tvName,tvServingSize;
        ImageView ivIngCircle,ivRemove;
        LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFat=      itemView.findViewById(R.id.tvFat);
            tvProtein=  itemView.findViewById(R.id.tvProtein);
            tvCarbs=    itemView.findViewById(R.id.tvCarbs);
            tvCal=      itemView.findViewById(R.id.tvCal);
            tvName=     itemView.findViewById(R.id.tvName);
            ivIngCircle=  itemView.findViewById(R.id.ivIngCircle);
            llParent=   itemView.findViewById(R.id.llParent);
            ivRemove=   itemView.findViewById(R.id.ivRemove);
            tvServingSize=   itemView.findViewById(R.id.tvServingSize);
        }

    }
}
