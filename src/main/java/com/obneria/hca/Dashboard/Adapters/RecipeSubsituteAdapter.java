/*
 * Adapts a list of recipe ingredients into RecyclerView rows. Each row shows a pie chart of the
 * three macronutrients, a label for the largest one, serving and macro texts, a nutrient badge,
 * and the first substitute suggestion, if there is one. onBindViewHolder reads the row's bean by
 * position and sets every view in the ViewHolder. It also resets the click listeners, which start
 * ReceipeDetailsActivity, ActivitySelectFood or FoodNutriSummaryActivity through the stored
 * Context.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Beans.RecipeIngredients;
import com.obneria.hca.Dashboard.listeners.IngredientItemClickListener;
import com.obneria.hca.Dashboard.listeners.OnItemClick;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.SubstituteBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class RecipeSubsituteAdapter extends RecyclerView.Adapter<RecipeSubsituteAdapter.ViewHolder> {

    Context mContext;
    /**
     * The constructor stores this list reference as given, so it is the same list that
     * onBindViewHolder indexes by position and that getItemCount sizes.
     */
    List<RecipeIngredients> foodBeans;
    IngredientItemClickListener foodItemClickListener;
    OnItemClick onItemClick;

    public RecipeSubsituteAdapter(Context context, List<RecipeIngredients> foodBeans,
                                  IngredientItemClickListener foodItemClickListener, OnItemClick onItemClick) {
        this.mContext = context;
        this.foodBeans = foodBeans;
        this.foodItemClickListener = foodItemClickListener;
        this.onItemClick = onItemClick;
    }

    // Override the onCreateViewHolder(), onBindViewHolder(), getItemCount()

    // Create a new view holder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only so the layout params resolve.
        View rawFoodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recipe_foodlog, parent, false);
        return new ViewHolder(rawFoodView);
    }

    // Bind data to the view
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The anonymous click listeners below capture this bean, so each listener acts on the row
        // bound at that moment.
        RecipeIngredients foodLogObj = foodBeans.get(position);
        double protein = 0;
        double carbohydrate = 0;
        double fats = 0;

        // A null or empty macro string leaves that value at 0; a non-numeric string makes
        // Float.parseFloat throw NumberFormatException. The value is parsed as a float and then
        // widened to double.
        if (!TextUtils.isEmpty(foodLogObj.getProtein())) {
            protein = Float.parseFloat(foodLogObj.getProtein());
        }
        if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate())) {
            carbohydrate = Float.parseFloat(foodLogObj.getCarbohydrate());
        }
        if (!TextUtils.isEmpty(foodLogObj.getLipidFat())) {
            fats = Float.parseFloat(foodLogObj.getLipidFat());
        }

        float total = (float) (protein + fats + carbohydrate);
        // When all three macros are 0, dividing by 1 instead of 0 avoids NaN; each percent becomes
        // 0 and is raised to 1 further down.
        if (total == 0) total = 1;

        // Example: protein 10, fat 5, carbs 5 gives a total of 20, so the percents are 50, 25 and
        // 25.
        float proteinPercent = (float) protein * 100 / total;
        float fatPercent = (float) fats * 100 / total;
        float carbPercent = (float) carbohydrate * 100 / total;

        // A percent can only go above 100 when some macro is negative, for example protein 10 and
        // fat -5 give a total of 5 and 200% protein.
        if (proteinPercent > 100) {
            proteinPercent = 100;
        }
        if (fatPercent > 100) {
            fatPercent = 100;
        }
        if (carbPercent > 100) {
            carbPercent = 100;
        }

        // Every slice gets at least 1, so a zero or negative macro still appears as a sliver. With
        // all macros zero the chart shows three equal slices.
        if (carbPercent <= 0) carbPercent = 1;
        if (fatPercent <= 0) fatPercent = 1;
        if (proteinPercent <= 0) proteinPercent = 1;

        // Ties go to protein first, then fat, so "High in Carbs" appears only when carbs is
        // strictly the largest. For example protein 5, fat 5, carbs 2 gives protein, and protein
        // 3, fat 3, carbs 5 gives carbs.
        if (protein == fats && protein == carbohydrate && protein == 0) {
            holder.tvHighProtein.setVisibility(View.GONE);
        } else {
            holder.tvHighProtein.setVisibility(View.VISIBLE);
            if (protein >= fats && protein >= carbohydrate) {

                holder.tvHighProtein.setText("High in Protein");
                holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.food));

            } else if (fats >= protein && fats >= carbohydrate) {

                holder.tvHighProtein.setText("High in Fat");
                holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.exercise));

            } else {
                holder.tvHighProtein.setText("High in Carbs");
                holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.water));
            }
        }
        List<SliceValue> pieData = new ArrayList<>();

        // The slice colours match the label colours above: water for carbs, food for protein and
        // exercise for fat.
        pieData.add(new SliceValue(carbPercent, mContext.getResources().getColor(R.color.water)));
        pieData.add(new SliceValue(proteinPercent, mContext.getResources().getColor(R.color.food)));
        pieData.add(new SliceValue(fatPercent, mContext.getResources().getColor(R.color.exercise)));

        PieChartData pieChartData = new PieChartData(pieData);
        holder.tvEnergy.setText(foodLogObj.getEnergy() + " cal");
        pieChartData.setHasCenterCircle(true);
        holder.pcFood.setPieChartData(pieChartData);
        holder.tvName.setText(foodLogObj.getItemName());

        // This test ignores case, but the click handler below uses case-sensitive equals. A type
        // such as "Recipe" therefore opens ActivitySelectFood rather than recipe details.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")){
            holder.tvName.setText(foodLogObj.getItemName());
        }
        // The getters' strings are joined as they are, so a null value shows up as the text
        // "null".
        holder.tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());
        holder.tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
        holder.tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
        holder.tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");
        // The listener is set again on every bind so that a recycled holder opens the item of its
        // current row.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodLogObj.getFoodType().equals("recipe")) {
                    // A recipe is opened by passing its item id as "menu_id". Any other type
                    // passes its id, source and ndb number, with is_detail_page set to true.
                    Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                    intent.putExtra("menu_id", foodLogObj.getItemId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ActivitySelectFood.class);
                    intent.putExtra("data", foodLogObj.getItemId());
                    intent.putExtra("source", foodLogObj.getSource());
                    intent.putExtra("ndb_number", foodLogObj.getNdbNumber());
                    intent.putExtra("is_detail_page", true);
                    mContext.startActivity(intent);
                }

            }
        });

        // The badge is visible only for a non-null, non-empty nutrient list; the else branch hides
        // it again on recycled holders.
        if (foodLogObj.getNutrientsList() != null && foodLogObj.getNutrientsList().size() > 0) {
            holder.rlNutrient.setVisibility(View.VISIBLE);
            holder.tvNutrientcount.setText(foodLogObj.getNutrientsCount());

        } else {
            holder.rlNutrient.setVisibility(View.GONE);
        }

        // The listener is attached even when the badge is GONE, but a gone view gets no clicks. On
        // a click, the nutrients are wrapped in a FoodDetailBeanRecord and sent as "data", with
        // the quantity as "grams".
        holder.rlNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailBeanRecord foodDetailBeanRecord = new FoodDetailBeanRecord();
                foodDetailBeanRecord.setNutrients(foodLogObj.getNutrientsList());

                Intent intent = new Intent(mContext, FoodNutriSummaryActivity.class);
                intent.putExtra("grams", Utils.convertToDbl(foodLogObj.getItemQuantity()));
                intent.putExtra("data", foodDetailBeanRecord);
                mContext.startActivity(intent);
            }
        });

        // getSubstitute must not return null. Only the first substitute in the list is shown.
        if (foodLogObj.getSubstitute().size() > 0) {

            final SubstituteBean substituteBean = foodLogObj.getSubstitute().get(0);

            holder.llSuggestion.setVisibility(View.VISIBLE);
            holder.energyValue.setText(substituteBean.getEnergy());
            // The serving line is set only when both quantity and unit are present. Otherwise the
            // text on the view is cleared.
            if (!TextUtils.isEmpty(substituteBean.getItemQuantity()) && !TextUtils.isEmpty(substituteBean.getFood_s_item_unit())) {
                // When the helper returns "0", the quantity is reformatted with the pattern "#",
                // which rounds to a whole number: "2.6" becomes "3".
                String servValue = getFormattedAmount(substituteBean.getItemQuantity());
                if (servValue.equalsIgnoreCase("0")) {
                    Double aDouble = Double.parseDouble(substituteBean.getItemQuantity());
                    DecimalFormat format = new DecimalFormat("#");
                    servValue = format.format(aDouble);
                }
                holder.servingValue.setText(servValue + " - " + substituteBean.getFood_s_item_unit());
            } else {
                holder.servingValue.setText("");
            }

            // When the substitute has no item name, the recipe name is shown instead.
            if (!TextUtils.isEmpty(substituteBean.getItemName())) {
                holder.tvSuggestionName.setText(substituteBean.getItemName());
            } else {
                holder.tvSuggestionName.setText(substituteBean.getRecipeName());
            }

            holder.tvFatS.setText("Fat " + substituteBean.getLipidFat() + " g");
            holder.tvCarbsS.setText("Net Carbs " + substituteBean.getCarbohydrate() + " g");
            holder.tvProteinS.setText("Protein " + substituteBean.getProtein() + "g");
            holder.tvSuggestionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A recipe substitute is opened with getId, whereas the ingredient row above
                    // uses getItemId.
                    if (substituteBean.getFoodType().equals("recipe")) {
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", substituteBean.getId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivitySelectFood.class);
                        intent.putExtra("data", substituteBean.getItemId());
                        intent.putExtra("source", substituteBean.getSource());
                        intent.putExtra("ndb_number", substituteBean.getNdbNumber());
                        intent.putExtra("is_detail_page", true);
                        mContext.startActivity(intent);
                    }

                }
            });


        } else {
            // Hiding the block is needed because a recycled holder may still show the previous
            // row's suggestion.
            holder.llSuggestion.setVisibility(View.GONE);

        }


    }

    /**
     * Parses the amount, formats it to two decimals with the default locale, then parses and
     * formats it again. For example "2.5" becomes "2.50", and "3" becomes "3.00". A null or
     * non-numeric amount makes Double.parseDouble throw.
     */
    public String getFormattedAmount(String amount) {
        double aDouble = Double.parseDouble(amount);
        String format = String.format("%.2f", aDouble);
        if (format.split("\\.").length == 0) {
            return "0";
        } else {
            double amt = Double.parseDouble(format);
            return String.format("%.2f", amt);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows, so the adapter can be built before its data
        // exists.
        if (foodBeans != null && foodBeans.size() != 0) {
            return foodBeans.size();
        } else {
            return 0;
        }
    }

    // Hold a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFoodSuggestion;
        PieChartView pcFood;
        TextView tvName, tvServing, tvHighProtein, tvFat, tvCarbs, tvProtein;
        TextView tvSuggestionName, tvFatS, tvCarbsS, tvProteinS;
        RelativeLayout llSuggestion;
        ImageView ivLike, ivRecipeIcon, ivDelete;
        TextView energyValue, servingValue;
        RelativeLayout rlNutrient;
        TextView tvNutrientcount, tvEnergy;

        /**
         * Each view is looked up once per inflated row, so onBindViewHolder only sets values. Some
         * fields have different names from their ids, such as ivLike, which is bound to
         * ivFoodlike.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pcFood = itemView.findViewById(R.id.pcFood);
            tvName = itemView.findViewById(R.id.tvName);
            tvServing = itemView.findViewById(R.id.tvServing);
            tvHighProtein = itemView.findViewById(R.id.tvHighProtein);
            tvFat = itemView.findViewById(R.id.tvFat);
            tvCarbs = itemView.findViewById(R.id.tvCarbs);
            tvProtein = itemView.findViewById(R.id.tvProtein);
            tvSuggestionName = itemView.findViewById(R.id.tvSuggestionName);
            tvFatS = itemView.findViewById(R.id.tvFatS);
            tvCarbsS = itemView.findViewById(R.id.tvCarbsS);
            tvProteinS = itemView.findViewById(R.id.tvProteinS);
            llSuggestion = itemView.findViewById(R.id.llSuggestion);
            ivLike = itemView.findViewById(R.id.ivFoodlike);
            ivRecipeIcon = itemView.findViewById(R.id.ivrecipedetail);
            ivDelete = itemView.findViewById(R.id.ivDeleteSubstitute);
            energyValue = itemView.findViewById(R.id.energyValue);
            servingValue = itemView.findViewById(R.id.servingValue);

            rlNutrient = itemView.findViewById(R.id.nutrientlayout);
            tvNutrientcount = itemView.findViewById(R.id.nutrientCounttv);
            tvEnergy = itemView.findViewById(R.id.tvEnergy);

        }
    }
}
