/*
 * Shows one row per nutrient with its name, goal percent and achieved percent, plus an arrow that
 * compares the two. onBindViewHolder reads the Nutrient at each position and parses both percent
 * strings as floats to pick the arrow.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Beans.Nutrient;
import com.obneria.hca.R;

import java.util.List;

public class FoodLogNutritionAdapter extends RecyclerView.Adapter<FoodLogNutritionAdapter.ViewHolder> {

    double selGrams;
    double grams;

    Context mContext;
    List<Nutrient> nutrientBeans;
    public FoodLogNutritionAdapter(Context context, List<Nutrient> nutrientBeans) {
        mContext = context;
        this.nutrientBeans = nutrientBeans;
    }

    @NonNull
    @Override
    public FoodLogNutritionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_food_log_nutrition, parent, false);

        return new FoodLogNutritionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodLogNutritionAdapter.ViewHolder holder, final int position) {
        Nutrient nutrientBean = nutrientBeans.get(position);
        // Every row gets a white background regardless of its data.
        holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.tvNutrition.setText(nutrientBean.getNutrientName());
        holder.tvNutritionGoal.setText(nutrientBean.getGoal()+"%");
        holder.tvNutritionActual.setText(nutrientBean.getPercent()+"%");
        // Both strings must parse as numbers, or binding throws. A goal above the achieved value
        // shows the down arrow: goal "50" with "42.5" gives down, while "50" with "50" or "60"
        // gives the green up arrow, because ties fall to the else branch.
        if(Float.parseFloat(nutrientBean.getGoal())>Float.parseFloat(nutrientBean.getPercent())){
            holder.ivGrowth.setImageDrawable(mContext.getDrawable(R.drawable.ic_down_arrow));
        }else {
            holder.ivGrowth.setImageDrawable(mContext.getDrawable(R.drawable.ic_up_arrow_green));
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield 0 rows.
        return (nutrientBeans == null || nutrientBeans.size() == 0) ? 0 : nutrientBeans.size();

    }

    /**
     * Looks up the row's views once; tvNutritionActual is bound to the view with the
     * achieved-value id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNutrition,tvNutritionGoal,tvNutritionActual;
        ImageView ivGrowth;
        LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNutrition = itemView.findViewById(R.id.tvNutritionName);
            tvNutritionGoal = itemView.findViewById(R.id.tvNutritionGoal);
            tvNutritionActual = itemView.findViewById(R.id.tvNutritionAchieved);
            ivGrowth = itemView.findViewById(R.id.iv_growth);
            llParent = itemView.findViewById(R.id.llParent);

        }
    }
}
