/*
 * Renders diet items as tappable name labels whose background depends on the item's largest
 * macronutrient, with an optional remove icon. removeMode is fixed at construction. When it is
 * off, a tap opens a food or recipe detail screen; when it is on, taps on the name do nothing and
 * the remove icon is shown. Both the remove tap and the long press report the item's id, parsed to
 * int, to the shared viewClickListener that DietPlanAdapter passes down.
 */
package com.obneria.hca.DietPlan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.DietPlan.Beans.DietBean;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Utils.viewClickListener;

import java.util.List;

public class DietItemAdapter extends RecyclerView.Adapter<DietItemAdapter.ViewHolder> {
    Context mContext;
    List<DietBean> dietBeans;
    viewClickListener viewClickListener;
    boolean removeMode = false;

    public DietItemAdapter(Context mContext, List<DietBean> dietBeanList, viewClickListener viewClickListener, boolean removeMode) {
        this.mContext = mContext;
        this.dietBeans = dietBeanList;
        this.viewClickListener = viewClickListener;
        this.removeMode = removeMode;
    }

    @Override
    public DietItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_diet_item, parent, false);
        return new DietItemAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DietItemAdapter.ViewHolder holder, int position) {
        final DietBean dietBean = dietBeans.get(position);
        // Only the food type "food_item", compared without regard to case, shows the item name;
        // any other type shows the recipe name. A null food type throws here.
        if (dietBean.getFoodType().equalsIgnoreCase("food_item"))
            holder.tvItemName.setText(dietBean.getItemName());
        else
            holder.tvItemName.setText(dietBean.getRecipeName());
        float fat = Utils.convertToFloat(dietBean.getLipidFat());
        float carb = Utils.convertToFloat(dietBean.getCarbohydrate());
        float protien = Utils.convertToFloat(dietBean.getProtein());
        // The first matching branch wins. If all three are zero, rect1 is used; if fat wins,
        // including a tie with either of the others, rect2 is used; if protein is at least as
        // large as both, rect1 is used; otherwise carbohydrate is strictly largest and rect3 is
        // used. For example, fat 5, carb 2, protein 5 gives rect2, and fat 1, carb 8, protein 3
        // gives rect3.
        if (fat == carb && fat == protien && fat == 0)
            holder.tvItemName.setBackgroundResource(R.drawable.rect1);
        else if (fat >= carb && fat >= protien)
            holder.tvItemName.setBackgroundResource(R.drawable.rect2);
        else if (protien >= carb && protien >= fat)
            holder.tvItemName.setBackgroundResource(R.drawable.rect1);
        else
            holder.tvItemName.setBackgroundResource(R.drawable.rect3);
        holder.tvItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In remove mode the tap is ignored. Otherwise the exact type "recipe" opens
                // ReceipeDetailsActivity with the item id as "menu_id", and any other type opens
                // ActivitySelectFood as a detail page with blank "source" and "ndb_number".
                if (!removeMode)
                    if (!dietBean.getFoodType().equals("recipe")) {
                        Intent intent = new Intent(mContext, ActivitySelectFood.class);
                        intent.putExtra("data", dietBean.getItemId());
                        intent.putExtra("source", "");
                        intent.putExtra("ndb_number", "");
                        intent.putExtra("is_detail_page", true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", dietBean.getItemId());
                        mContext.startActivity(intent);
                    }
            }
        });
        // Visibility is set in both branches because holders are recycled and may still carry the
        // previous row's state.
        if (removeMode) {
            holder.ivRemove.setVisibility(View.VISIBLE);
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewClickListener.OnItemClick(Utils.convertToInt(dietBean.getId()), holder.ivRemove);
                }

            });
        } else {
            holder.ivRemove.setVisibility(View.GONE);
        }

        holder.tvItemName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                viewClickListener.OnItemLongClick(Utils.convertToInt(dietBean.getId()), holder.tvItemName);
                // Returning true marks the long press handled, so lifting the finger does not
                // fire the click listener above.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dietBeans == null || dietBeans.size() == 0)
            return 0;
        return dietBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName;
        ImageView ivRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
            ivRemove = (ImageView) itemView.findViewById(R.id.ivRemove);

        }
    }
}
