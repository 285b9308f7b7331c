/*
 * Draws the logged food entries (FoodLogObj) as raw_food_log rows: name, serving, macro grams,
 * calories, a macro pie chart, a dominant-macro label, and a substitute suggestion when one
 * exists. onBindViewHolder parses the string protein, fat, carbohydrate and energy values to
 * floats. It turns them into percentages of energy and passes them to setPieChart. For a recipe
 * entry, the row shows the recipe name and an icon that opens ReceipeDetailsActivity with the item
 * id under "menu_id". The suggestion button reports the row position to the shared
 * ItemClickListener.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Beans.SubstituteBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class FoodLogAdapter extends RecyclerView.Adapter<FoodLogAdapter.ViewHolder> {

    Context mContext;
    List<FoodLogObj> foodBeans;
    ItemClickListener foodItemClickListener;


    public FoodLogAdapter(Context mContext, List<FoodLogObj> foodBeans, ItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodBeans = foodBeans;
        this.foodItemClickListener = foodItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_log, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FoodLogObj foodLogObj = foodBeans.get(position);
        holder.tvName.setText(foodLogObj.getItemName());
        // The listener captures this row's foodLogObj, so the details screen always opens for the
        // entry bound here.
        holder.ivRecipeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", foodLogObj.getItemId());
                mContext.startActivity(intent);
            }
        });

        // For recipe entries the recipe name replaces the item name set above, and the recipe icon
        // is shown; for all other entries the icon is hidden.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.tvName.setText(foodLogObj.getRecipeName());
            holder.ivRecipeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.ivRecipeIcon.setVisibility(View.GONE);
        }

        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe"))
            holder.tvName.setText(foodLogObj.getRecipeName());

        holder.tvServing.setText(foodLogObj.getItemQuantity() + " " + foodLogObj.getItemUnit());
        holder.tvFat.setText("Fat " + Utils.convertToInt(foodLogObj.getLipidFat()) + " g");
        holder.tvCarbs.setText("Net Carbs " + Utils.convertToInt(foodLogObj.getCarbohydrate()) + " g");
        holder.tvProtein.setText("Protein " + Utils.convertToInt(foodLogObj.getProtein()) + "g");
        holder.tvEnergy.setText(Utils.convertToInt(foodLogObj.getEnergy())+ "cal");

        holder.ivFoodSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foodItemClickListener.OnItemClick(position);
            }
        });

        // Only the first substitute is shown. The suggestion panel and the suggestion button are
        // toggled opposite to each other, so exactly one of them is visible. getSubstitute() must
        // return a non-null list.
        if (foodLogObj.getSubstitute().size() > 0) {
            SubstituteBean substituteBean = foodLogObj.getSubstitute().get(0);
            holder.llSuggestion.setVisibility(View.VISIBLE);
            holder.tvSuggestionName.setText(substituteBean.getItemName() + " (" + substituteBean.getItemQuantity() + " " + substituteBean.getItemUnit() + ")");
            holder.tvFatS.setText("Fat " + Utils.convertToInt(substituteBean.getLipidFat()) + " g");
            holder.tvCarbsS.setText("Net Carbs " + Utils.convertToInt(substituteBean.getCarbohydrate()) + " g");
            holder.tvProteinS.setText("Protein " + Utils.convertToInt(substituteBean.getProtein()) + "g");
            holder.ivFoodSuggestion.setVisibility(View.GONE);
        } else {
            holder.llSuggestion.setVisibility(View.GONE);
            holder.ivFoodSuggestion.setVisibility(View.VISIBLE);
        }


        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.tvName.setText(foodLogObj.getRecipeName());
            holder.ivRecipeIcon.setVisibility(View.VISIBLE);
        } else holder.ivRecipeIcon.setVisibility(View.GONE);

        float pPercentage=0,fPercentage=0,cPercentage=0;

        float energy=0,protein=0,fat=0,carbs=0;

        // Float.parseFloat throws NumberFormatException on text that is not a number, so all four
        // fields must hold numeric strings.
        protein = Float.parseFloat(foodLogObj.getProtein());
        fat = Float.parseFloat(foodLogObj.getLipidFat());
        carbs = Float.parseFloat(foodLogObj.getCarbohydrate());
        energy = Float.parseFloat(foodLogObj.getEnergy());

        // Grams are converted to calories at 4 per gram for protein and carbs and 9 per gram for
        // fat. For example, protein 10, fat 5, carbs 20 and energy 200 give 20%, 22.5% and 40%.
        pPercentage = (protein * 4 * 100) / energy;
        fPercentage = (fat * 9 * 100) / energy;
        cPercentage = (carbs * 4 * 100) / energy;

        // Each share is capped so one slice cannot exceed the whole when the grams and the energy
        // disagree.
        if (pPercentage > 100) pPercentage = 100;
        if (fPercentage > 100) fPercentage = 100;
        if (cPercentage > 100) cPercentage = 100;

        // The test !(x > 0) also catches NaN, which float division gives for 0/0 when energy is 0,
        // and catches negatives. Each such share becomes 1 so that every slice keeps a small
        // visible size.
        if(!(cPercentage>0)){
            cPercentage=1;
        }
        if(!(fPercentage>0)){
            fPercentage=1;
        }
        if(!(pPercentage>0)){
            pPercentage=1;
        }
        // The argument order (carbs, protein, fat) matches setPieChart's parameters.
        setPieChart(holder.pcFood, cPercentage, pPercentage, fPercentage);

        // The label is hidden only when all three macros are exactly 0; its text and colour are
        // still set below.
        if (protein == fat && protein == carbs && carbs == 0) {
            holder.tvHighProtein.setVisibility(View.GONE);
        } else {
            holder.tvHighProtein.setVisibility(View.VISIBLE);
        }
        // Ties are settled in favour of protein, then fat. For example, protein 10, fat 10 and
        // carbs 5 give "High Protein".
        if (protein >= fat && protein >= carbs) {
            holder.tvHighProtein.setText("High Protein");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.protein));
        } else if (fat >= protein && fat >= carbs) {
            holder.tvHighProtein.setText("High Fat");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.fat));
        } else {
            holder.tvHighProtein.setText("High Carbs");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.carbs));
        }
    }

    @Override
    public int getItemCount() {
        return foodBeans != null && foodBeans.size() != 0 ? foodBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvServing, tvHighProtein, tvFat, tvCarbs, tvProtein, tvSuggestionName, tvFatS, tvCarbsS, tvProteinS,tvEnergy;
        PieChartView pcFood;
        ImageView ivFoodSuggestion;
        /**
         * ivRecipeIcon is a LinearLayout found under the id ivrecipedetail.
         */
        LinearLayout llSuggestion, ivRecipeIcon;


        public ViewHolder(View view) {
            super(view);

            pcFood = view.findViewById(R.id.pcFood);
            tvName = view.findViewById(R.id.tvName);
            tvServing = view.findViewById(R.id.tvServing);
            tvHighProtein = view.findViewById(R.id.tvHighProtein);
            ivFoodSuggestion = view.findViewById(R.id.ivFoodSuggestion);
            tvFat = view.findViewById(R.id.tvFat);
            tvCarbs = view.findViewById(R.id.tvCarbs);
            tvProtein = view.findViewById(R.id.tvProtein);
            tvSuggestionName = view.findViewById(R.id.tvSuggestionName);
            tvFatS = view.findViewById(R.id.tvFatS);
            tvCarbsS = view.findViewById(R.id.tvCarbsS);
            tvProteinS = view.findViewById(R.id.tvProteinS);
            llSuggestion = view.findViewById(R.id.llSuggestion);
            tvEnergy = view.findViewById(R.id.tvEnergy);
            ivRecipeIcon = view.findViewById(R.id.ivrecipedetail);

        }
    }

    /**
     * Adds three slices in a fixed order: carbs, protein and fat, coloured with the water, food
     * and exercise colours. A slice's size is its value's share of the total, so the values do not
     * have to add up to 100.
     */
    private void setPieChart(PieChartView pieChartView, float cPercentage, float pPercentage, float fPercentage) {
        List<SliceValue> values = new ArrayList<>();


        if (cPercentage > 0 || pPercentage > 0 || fPercentage > 0) {

            values.add(new SliceValue(cPercentage, mContext.getResources().getColor(R.color.water)));
            values.add(new SliceValue(pPercentage, mContext.getResources().getColor(R.color.food)));
            values.add(new SliceValue(fPercentage, mContext.getResources().getColor(R.color.exercise)));

        } else {
            // A single grey slice fills the chart when no share is above 0.
            values.add(new SliceValue(100, mContext.getResources().getColor(R.color.grey2)));

        }
        PieChartData data = new PieChartData(values);
        // The centre circle turns the pie into a ring.
        data.setHasCenterCircle(true);
        pieChartView.setPieChartData(data);
    }
}
