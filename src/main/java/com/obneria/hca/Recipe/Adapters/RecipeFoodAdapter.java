/*
 * Shows FoodBean results as raw_food rows with the name, energy, a subtitle that depends on the
 * item's source, and a circular image or a placeholder. Each row tap is reported to the
 * ItemClickListener by its bound position, and the listener decides what the tap does.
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

import java.util.List;

public class RecipeFoodAdapter extends RecyclerView.Adapter<RecipeFoodAdapter.ViewHolder> {

    Context mContext;
    List<FoodBean> foodBeanList;
    ItemClickListener itemClickListener;
    public RecipeFoodAdapter(Context mContext, List<FoodBean> foodBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.foodBeanList = foodBeanList;
        this.itemClickListener = itemClickListener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlParent;
        TextView tvName,tvSource,tvManufacturer;
        ImageView ivImgRecipe;
        public ViewHolder(View itemView) {
            super(itemView);
            rlParent = (LinearLayout) itemView.findViewById(R.id.rlParent);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSource = (TextView) itemView.findViewById(R.id.tvSource);
            tvManufacturer = (TextView) itemView.findViewById(R.id.tvManufacturer);
            ivImgRecipe = (ImageView)itemView.findViewById(R.id.ivImgRecipe);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        FoodBean data = foodBeanList.get(position);

        // The view named tvSource holds the energy value with a Kcal suffix.
        viewHolder.tvSource.setText(data.getEnergy()+" Kcal");
        viewHolder.tvName.setText(data.getItemName());
        // Items whose source is hca_db, in any case, show full_name before the serving text; other
        // items show the manufacturer if one is present. For example, quantity 100 and unit g give
        // "<name>:: Serving:100 g", or " Serving:100 g" with no manufacturer. getSource must be
        // non-null.
        if (data.getSource().equalsIgnoreCase("hca_db")) {
            viewHolder.tvManufacturer.setText(data.getFull_name()+":: Serving:" + data.getItemQuantity() + " " + data.getItemUnit());
        }
        else {

            if (data.getManufacture() == null || data.getManufacture().length()<=0)
                viewHolder.tvManufacturer.setText(" Serving:" + data.getItemQuantity() + " " + data.getItemUnit());
            else
                viewHolder.tvManufacturer.setText(data.getManufacture()+":: Serving:" + data.getItemQuantity() + " " + data.getItemUnit());
        }


        // Set visible on every bind so each recycled row shows the image slot.
        viewHolder.ivImgRecipe.setVisibility(View.VISIBLE);


        if (data.getRecipeImageUrl() != null && data.getRecipeImageUrl().length() > 0) {
            Glide.with(mContext)
                    .load(data.getRecipeImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(viewHolder.ivImgRecipe);
        } else {
            // clear cancels any pending Glide load on this recycled view, so an earlier row's
            // image cannot arrive later and replace the placeholder.
            Glide.with(mContext).clear(viewHolder.ivImgRecipe);
            viewHolder.ivImgRecipe.setImageResource(R.drawable.icn_ingredientplace);
        }
        viewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind, so the caller must notify the adapter after
                // changing the list for later taps to report current indexes.
                itemClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report 0 rows.
        return (foodBeanList == null || foodBeanList.size() == 0) ? 0 : foodBeanList.size();
    }
}
