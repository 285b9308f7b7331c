/*
 * Renders the ingredients chosen for a recipe as raw_ingredients rows with alternating
 * backgrounds. Each row shows the name with its quantity and a shortened unit, the serving size,
 * and fat, protein, carbs and calories formatted by Utils.formatNumber. The remove icon is the
 * only tap handled, and it sends the row's position to the ItemClickListener, leaving the list
 * change to the caller. Every numeric field goes through Double.parseDouble, so the quantity and
 * macro strings must be non-null numbers.
 */
package com.obneria.hca.Recipe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class RecipeIngredientsCreateAdapter extends RecyclerView.Adapter<RecipeIngredientsCreateAdapter.ViewHolder> {

    Context mContext;
    List<FoodBean> foodBeanList;
    ItemClickListener itemClickListener;


    public RecipeIngredientsCreateAdapter(Context mContext, List<FoodBean> foodBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.foodBeanList = foodBeanList;
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFat, tvProtein, tvCarbs, tvCal, tvName, tvServingSize;
        ImageView ivRemove,ivIngCircle;
        LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFat = (TextView) itemView.findViewById(R.id.tvFat);
            tvProtein = (TextView) itemView.findViewById(R.id.tvProtein);
            tvCarbs = (TextView) itemView.findViewById(R.id.tvCarbs);
            tvCal = (TextView) itemView.findViewById(R.id.tvCal);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvServingSize = (TextView) itemView.findViewById(R.id.tvServingSize);
            ivRemove = (ImageView)itemView.findViewById(R.id.ivRemove);
            ivIngCircle = (ImageView)itemView.findViewById(R.id.ivIngCircle);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ingredients, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Even positions (0, 2, 4…) get raw_grey_bg and odd ones get white. Both branches set a
        // color so a recycled row never keeps the other shade.
        if (position % 2 == 0)
            viewHolder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.raw_grey_bg));
        else
            viewHolder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        FoodBean data = foodBeanList.get(position);


        // Two unit strings are shortened inside the name: "gm - 1g" shows as gm and "oz - 28g" as
        // oz, matched ignoring case. Any other unit appears whole after the formatted quantity in
        // parentheses.
        if ((data.getItemUnit()).equalsIgnoreCase("gm - 1g"))
            viewHolder.tvName.setText(data.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(data.getQty())) + " gm)");
        else if ((data.getItemUnit()).equalsIgnoreCase("oz - 28g"))
            viewHolder.tvName.setText(data.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(data.getQty())) + " oz)");
        else
            viewHolder.tvName.setText(data.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(data.getQty())) + " "+data.getItemUnit()+")");

        // The serving-size line always uses the full unit string, even where the name shortened
        // it.
        viewHolder.tvServingSize.setText(Utils.formatNumber(Double.parseDouble(data.getQty())) + " " + data.getItemUnit());
        // Macros are shown as stored on the bean, with no per-serving division, each suffixed with
        // g or kcal.
        viewHolder.tvFat.setText(Utils.formatNumber(Double.parseDouble(data.getLipidFat())) + "g");
        viewHolder.tvProtein.setText(Utils.formatNumber(Double.parseDouble(data.getProtein())) + "g");
        viewHolder.tvCarbs.setText(Utils.formatNumber(Double.parseDouble(data.getCarbohydrate())) + "g");
        viewHolder.tvCal.setText(Utils.formatNumber(Double.parseDouble(data.getEnergy())) + " kcal");

        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind; after removing an ingredient, the caller
                // must notify the adapter so the remaining rows rebind with new positions.
                itemClickListener.OnItemClick(position);
            }
        });

        // A null or empty URL shows the bundled ingredient placeholder instead of a Glide load.
        if (data.getRecipeImageUrl() != null && data.getRecipeImageUrl().length() > 0) {
            Glide.with(mContext)
                    .load(data.getRecipeImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(viewHolder.ivIngCircle);
        }else viewHolder.ivIngCircle.setImageResource(R.drawable.icn_ingredientplace);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so binding never touches a null list.
        return (foodBeanList == null || foodBeanList.size() == 0) ? 0 : foodBeanList.size();
    }
}
