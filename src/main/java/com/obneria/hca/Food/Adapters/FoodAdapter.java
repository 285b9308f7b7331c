/*
 * Builds the food-search rows of a RecyclerView, one FoodBean per row in the raw_food layout,
 * showing the item name, a serving line, a calorie line and a round image. onCreateViewHolder
 * inflates a row, and the ViewHolder looks up its views once; onBindViewHolder then fills them for
 * each position. Rows whose source is "hca_db" show the full name, and show calories per serving
 * when a serving value exists. Other rows show the manufacturer when there is one. A tap on a row
 * passes its position to the shared ItemClickListener.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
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
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {

    Context mContext;
    /**
     * Kept by reference, so onBindViewHolder and getItemCount read whatever this list holds at the
     * time they run.
     */
    List<FoodBean> foodBeans;
    ItemClickListener foodItemClickListener;

    public FoodAdapter(Context mContext, List<FoodBean> foodBeans,ItemClickListener foodItemClickListener) {
        this.mContext =mContext;
        this.foodBeans = foodBeans;
        this.foodItemClickListener =foodItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int  position) {
        final FoodBean foodBean = foodBeans.get(position);

        holder.tvName.setText(foodBean.getItemName());
        // The comparison ignores case, so "HCA_DB" also takes this branch; getSource() must be
        // non-null here.
        if(foodBean.getSource().equalsIgnoreCase("hca_db")){
            holder.tvManufacturer.setText(foodBean.getFull_name()+", Serving:"+ foodBean.getItemQuantity()+" "+ foodBean.getItemUnit());
            holder.tvSource.setText(foodBean.getEnergy()+" Kcal");
            // When a serving is present, the energy line set just above is replaced. For example,
            // energy "250" and serving "2" give 125.0, shown as "Calories: 125Kcal". intValue()
            // drops any fraction, so 125.9 would also show 125. Both strings must parse as
            // numbers.
            if(foodBean.getServing()!=null&&(foodBean.getServing().length()>0)){
                Double energy=Double.parseDouble(foodBean.getEnergy());
                Double serving=Double.parseDouble(foodBean.getServing());
                Double calorie=(energy/serving);
                int is=calorie.intValue();
                holder.tvSource.setText("Calories: "+is+"Kcal");
            }
        }else{
            // A null or empty manufacturer falls through to the line that shows only the serving.
            if (foodBean.getManufacture() != null&&(foodBean.getManufacture().length() > 0)) {
                holder.tvManufacturer.setText(foodBean.getManufacture() + ", Serving:" + foodBean.getItemQuantity() + " " + foodBean.getItemUnit());
                holder.tvSource.setText(foodBean.getEnergy()+" Kcal");
            } else {
                holder.tvManufacturer.setText("Serving:" + foodBean.getItemQuantity() + " " + foodBean.getItemUnit());
                holder.tvSource.setText(foodBean.getEnergy()+" Kcal");
            }
        }

        // A new listener is made on every bind, and it reports the position this row was bound at.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foodItemClickListener.OnItemClick(position);
            }
        });

        // Rows are recycled, so visibility is set again on each bind instead of being assumed.
        holder.ivImgRecipe.setVisibility(View.VISIBLE);
        if (foodBean.getRecipeImageUrl() != null && (foodBean.getRecipeImageUrl().length() > 0)) {
            Glide.with(mContext).load(foodBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivImgRecipe);

        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an older
            // image cannot replace the placeholder set on the next line.
            Glide.with(mContext).clear(holder.ivImgRecipe);
            holder.ivImgRecipe.setImageResource(R.drawable.icn_ingredientplace);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return foodBeans != null && foodBeans.size() != 0 ? foodBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlParent;
        TextView tvName, tvManufacturer,tvSource;
        ImageView ivImgRecipe;

        public ViewHolder(View view) {
            super(view);

            rlParent = view.findViewById(R.id.rlParent);
            tvName = view.findViewById(R.id.tvName);
            tvSource = view.findViewById(R.id.tvSource);
            tvManufacturer = view.findViewById(R.id.tvManufacturer);
            ivImgRecipe = view.findViewById(R.id.ivImgRecipe);

        }
    }
}
