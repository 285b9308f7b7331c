/*
 * Binds each logged food or recipe to a card row in a RecyclerView. onBindViewHolder turns the
 * protein, carbohydrate and fat strings into percentages for a three-slice pie chart and a "High
 * in ..." badge. It fills the serving and macro text and shows the first substitute suggestion
 * when there is one. Some taps open detail activities directly; the others go to the
 * FoodLogItemClickListener given to the constructor, which also gets like, ribbon and long-press
 * delete events. Row holders are recycled, so each bind sets every visibility and listener again.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Dashboard.Beans.RecipeIngredients;
import com.obneria.hca.Dashboard.listeners.FoodLogItemClickListener;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Beans.MeasureBean;
import com.obneria.hca.Food.Beans.NutrientBean;
import com.obneria.hca.Food.Beans.SubstituteBean;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class MealLogAdapter extends RecyclerView.Adapter<MealLogAdapter.ViewHolder> {

    /**
     * Used for resource colours, Glide requests and startActivity calls; starting an activity from
     * a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which these intents do not set.
     */
    Context mContext;
    /**
     * Receives the row events this adapter does not handle itself: like, opening a log entry,
     * ribbon taps and delete.
     */
    FoodLogItemClickListener foodItemClickListener;
    /**
     * Held by reference, so the caller's changes to this list show up only after a notify call on
     * the adapter.
     */
    List<FoodLogObj> foodBeans;

    public MealLogAdapter(Context mContext, List<FoodLogObj> foodBeans, FoodLogItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodBeans = foodBeans;
        this.foodItemClickListener = foodItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_meal_log, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        final FoodLogObj foodLogObj = foodBeans.get(i);

        // Null or empty macro strings leave the value at zero; a non-numeric string makes
        // Float.parseFloat throw NumberFormatException and the bind fails.
        double protein = 0, carb = 0, fat = 0;

        if (!TextUtils.isEmpty(foodLogObj.getProtein())) {
            protein = Float.parseFloat(foodLogObj.getProtein());
        }

        if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate())) {
            carb = Float.parseFloat(foodLogObj.getCarbohydrate());
        }

        if (!TextUtils.isEmpty(foodLogObj.getLipidFat())) {
            fat = Float.parseFloat(foodLogObj.getLipidFat());
        }

        float totalNutrient = (float) (protein + fat + carb);
        // Replacing a zero total with 1 keeps the divisions below from dividing by zero; every
        // percentage then comes out 0.
        if (totalNutrient == 0) {
            totalNutrient = 1;
        }

        // Share of each macronutrient, kept within 1..100 for the pie chart
        float proteinPer = (float) protein * 100 / totalNutrient;
        // Example: protein 10, fat 5, carbs 0 gives a total of 15, so protein 66.7, fat 33.3 and
        // carbs 0, which the floor below lifts to 1.
        float fatPer = (float) fat * 100 / totalNutrient;
        float carbPer = (float) carb * 100 / totalNutrient;

        if (proteinPer > 100)
            proteinPer = 100;
        if (fatPer > 100)
            fatPer = 100;
        if (carbPer > 100)
            carbPer = 100;

        // The floor keeps every slice drawable; when all three macros are zero each becomes 1, and
        // the chart shows three equal thirds instead of an empty ring.
        if (carbPer <= 0) {
            carbPer = 1;
        }
        if (fatPer <= 0) {
            fatPer = 1;
        }
        if (proteinPer <= 0) {
            proteinPer = 1;
        }

        // Ties go to protein first, then fat, so protein 5, fat 5 and carbs 2 shows "High in
        // Protein"; carbs wins only when it is strictly above both.
        if (protein == fat && protein == carb && protein == 0) {
            holder.tvHighProtein.setVisibility(View.GONE);
        } else if (protein >= fat && protein >= carb) {
            holder.tvHighProtein.setVisibility(View.VISIBLE);
            holder.tvHighProtein.setText("High in Protein");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.food));
        } else if (fat >= protein && fat >= carb) {
            holder.tvHighProtein.setVisibility(View.VISIBLE);
            holder.tvHighProtein.setText("High in Fat");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.exercise));
        } else {
            holder.tvHighProtein.setVisibility(View.VISIBLE);
            holder.tvHighProtein.setText("High in Carbs");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.water));
        }

        // Slices go carbs, protein, fat, coloured water, food and exercise: the same colour the
        // badge uses for each nutrient.
        List<SliceValue> pieChartData = new ArrayList<>();
        pieChartData.add(new SliceValue(carbPer, mContext.getResources().getColor(R.color.water)));
        pieChartData.add(new SliceValue(proteinPer, mContext.getResources().getColor(R.color.food)));
        pieChartData.add(new SliceValue(fatPer, mContext.getResources().getColor(R.color.exercise)));

        PieChartData pieChartDataShowing = new PieChartData(pieChartData);
        holder.tvEnergy.setText(foodLogObj.getEnergy() + " cal");

        // The centre circle draws the pie as a ring.
        pieChartDataShowing.setHasCenterCircle(true);
        holder.pcFood.setPieChartData(pieChartDataShowing);
        holder.tvName.setText(foodLogObj.getItemName());
        // getFoodType must not be null; for recipes the recipe name replaces the item name set
        // just above.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.tvName.setText(foodLogObj.getRecipeName());
        }

        holder.tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());
        holder.tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
        holder.tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
        holder.tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");

        // The nutrient link is shown only when the nutrient list is non-empty; the listener below
        // is attached either way, but a hidden view cannot be tapped.
        if (foodLogObj.getNutrientsList() != null && foodLogObj.getNutrientsList().size() > 0) {
            holder.rlNutrient.setVisibility(View.VISIBLE);
            holder.tvNutrientcount.setText(foodLogObj.getNutrientsCount());
        } else {
            holder.rlNutrient.setVisibility(View.GONE);
        }

        // The summary screen always gets 100 for both grams and selgrams, plus a
        // FoodDetailBeanRecord that holds only the logged nutrients.
        holder.rlNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailBeanRecord foodDetailBeanRecord = new FoodDetailBeanRecord();
                foodDetailBeanRecord.setNutrients(foodLogObj.getNutrientsList());
                Intent intent = new Intent(mContext, FoodNutriSummaryActivity.class);
                intent.putExtra("grams", 100);
                intent.putExtra("selgrams", 100);
                intent.putExtra("data", foodDetailBeanRecord);
                mContext.startActivity(intent);
            }
        });

        // The like icon shows only for "1"; INVISIBLE rather than GONE keeps its space in the row
        // layout.
        if (!TextUtils.isEmpty(foodLogObj.getLiked_substitute()) && foodLogObj.getLiked_substitute().equalsIgnoreCase("1")) {
            holder.ivLike.setVisibility(View.VISIBLE);
        } else {
            holder.ivLike.setVisibility(View.INVISIBLE);
        }

        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.ivrecipedetail.setVisibility(View.VISIBLE);
        } else {
            holder.ivrecipedetail.setVisibility(View.GONE);
        }

        // The listener is attached on every row, but the icon is GONE for non-recipe rows, so only
        // recipe rows can fire it; the item id travels as menu_id.
        holder.ivrecipedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", foodLogObj.getItemId());
                mContext.startActivity(intent);
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the log entry id, not the item id, with the fixed value "1".
                foodItemClickListener.OnLikeClicked(foodLogObj.getId(), "1");
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name and a tap on the ingredient-substitute icon both pass the
                // whole log object to OnFoodLogClick.
                foodItemClickListener.OnFoodLogClick(foodLogObj);
            }
        });

        // Only the first substitute is shown; getSubstitute must return a non-null list.
        if (foodLogObj.getSubstitute().size() > 0) {
            final SubstituteBean substituteBean = foodLogObj.getSubstitute().get(0);

            holder.llSuggestion.setVisibility(View.VISIBLE);
            holder.tvSuggestionName.setText(substituteBean.getItemName());
            holder.tvFatS.setText("Fat " + substituteBean.getLipidFat() + " g");
            holder.tvCarbsS.setText("Net Carbs " + substituteBean.getCarbohydrate() + " g");
            holder.tvProteinS.setText("Protein " + substituteBean.getProtein() + "g");
            holder.nameText.setText(substituteBean.getFull_name());
            holder.sportName.setText(substituteBean.getSpecialization());
            holder.userDetail.setText(substituteBean.getExperience());

            // circleCrop makes Glide draw the profile photo as a circle.
            Glide.with(mContext).load(substituteBean.getProfile_image_url()).apply(new RequestOptions().circleCrop()).into(holder.profileImg);

            // Clearing the ribbon when its URL is empty stops a recycled row from keeping the
            // ribbon image loaded for an earlier item.
            if (!TextUtils.isEmpty(substituteBean.getRibbon())) {
                Glide.with(mContext).load(substituteBean.getRibbon()).into(holder.ribbonImg);
            } else {
                Glide.with(mContext).clear(holder.ribbonImg);
            }

            // Empty text is set explicitly so a recycled row does not keep the previous item's
            // energy value.
            if (!TextUtils.isEmpty(substituteBean.getEnergy())) {
                holder.energyValue.setText(substituteBean.getEnergy());
            } else {
                holder.energyValue.setText("");
            }

            if (!TextUtils.isEmpty(substituteBean.getItemQuantity()) && !TextUtils.isEmpty(substituteBean.getItemUnit())) {

                // Rounds to two decimals, e.g. "1.5" becomes "1.50"; only when the helper returns
                // "0" is the raw quantity formatted again with no decimals through the "#"
                // pattern.
                String quantity = getFormattedAmount(substituteBean.getItemQuantity());

                if (quantity.equalsIgnoreCase("0")) {
                    Double val = Double.parseDouble(substituteBean.getItemQuantity());
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    quantity = decimalFormat.format(val);
                }

                holder.servingValue.setText(quantity + " - " + substituteBean.getFood_s_item_unit());
            } else {
                holder.servingValue.setText("");
            }

            holder.tvSuggestionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check is case-sensitive. Recipe substitutes open recipe details by
                    // menu_id; all other substitutes open the food selection screen in detail
                    // mode, with item id, source and ndb number.
                    if (substituteBean.getFoodType().equals("recipe")) {
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", substituteBean.getItemId());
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

            holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the substitute's trainer id and full name so the listener can act on
                    // that trainer.
                    foodItemClickListener.onRibbonClicked(substituteBean.getTrainerId(), substituteBean.getFull_name());
                }
            });

        } else {
            holder.llSuggestion.setVisibility(View.GONE);
        }

        // Returning true from onLongClick consumes the press, so no plain click follows; the
        // listener decides what deleting means.
        holder.itemView.setLongClickable(true);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                foodItemClickListener.onDeleteFoodLog(foodLogObj);
                return true;
            }
        });

        // Reset to GONE first because holders are reused; the icon then shows if any ingredient
        // has at least one substitute.
        holder.ivIngredientSubstitute.setVisibility(View.GONE);
        if (foodLogObj.getIngredientsList() != null) {
            for (int j = 0; j < foodLogObj.getIngredientsList().size(); j++) {
                RecipeIngredients recipeIngredients = foodLogObj.getIngredientsList().get(j);
                if (recipeIngredients.getSubstitute().size() > 0) {
                    holder.ivIngredientSubstitute.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.ivIngredientSubstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodItemClickListener.OnFoodLogClick(foodLogObj);
            }
        });

    }

    /**
     * Parses with Double.parseDouble, so non-numeric input throws NumberFormatException; the
     * result is the amount as text with two decimals, using the default locale.
     */
    public String getFormattedAmount(String originalAmount) {

        String stFormattedAmount = String.format("%.2f", Double.parseDouble(originalAmount));

        String[] vals = stFormattedAmount.split("\\.");
        // "0" is returned only when the split yields no parts; otherwise the text is parsed and
        // formatted again with the same pattern, giving the same two-decimal string.
        if (vals.length == 0) {
            return "0";
        }

        double formattedVal = Double.parseDouble(stFormattedAmount);
        stFormattedAmount = String.format("%.2f", formattedVal);

        return stFormattedAmount;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return foodBeans != null && foodBeans.size() != 0 ? foodBeans.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvServing, tvFat, tvProtein, tvCarbs, tvHighProtein, tvSuggestionName, tvFatS, tvCarbsS, tvProteinS, tvEnergy;
        PieChartView pcFood;
        RelativeLayout llSuggestion, rlNutrient;
        ImageView ivLike, ivDelete, ivFoodSuggestion, profileImg, ivrecipedetail, ribbonImg, ivIngredientSubstitute;
        TextView nameText, sportName, userDetail, energyValue, servingValue, tvNutrientcount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pcFood = (PieChartView) itemView.findViewById(R.id.pcFood);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvServing = (TextView) itemView.findViewById(R.id.tvServing);
            tvHighProtein = (TextView) itemView.findViewById(R.id.tvHighProtein);
            tvFat = (TextView) itemView.findViewById(R.id.tvFat);
            tvCarbs = (TextView) itemView.findViewById(R.id.tvCarbs);
            tvProtein = (TextView) itemView.findViewById(R.id.tvProtein);
            tvSuggestionName = (TextView) itemView.findViewById(R.id.tvSuggestionName);
            tvFatS = (TextView) itemView.findViewById(R.id.tvFatS);
            tvCarbsS = (TextView) itemView.findViewById(R.id.tvCarbsS);
            tvProteinS = (TextView) itemView.findViewById(R.id.tvProteinS);

            llSuggestion = (RelativeLayout) itemView.findViewById(R.id.llSuggestion);
            ivLike = itemView.findViewById(R.id.ivFoodlike);

            profileImg = (ImageView) itemView.findViewById(R.id.profileImg);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
            userDetail = (TextView) itemView.findViewById(R.id.userDetail);
            sportName = (TextView) itemView.findViewById(R.id.sportName);
            ivrecipedetail = (ImageView) itemView.findViewById(R.id.ivrecipedetail);
            ribbonImg = (ImageView) itemView.findViewById(R.id.ribbonImg);
            rlNutrient = (RelativeLayout) itemView.findViewById(R.id.nutrientlayout);
            tvNutrientcount = (TextView) itemView.findViewById(R.id.nutrientCounttv);
            tvEnergy = (TextView) itemView.findViewById(R.id.tvEnergy);
            ivIngredientSubstitute = (ImageView) itemView.findViewById(R.id.ivingredientsubstitute);
            energyValue = (TextView) itemView.findViewById(R.id.energyValue);
            servingValue = (TextView) itemView.findViewById(R.id.servingValue);
        }
    }

    private double getSelectedGrams(FoodLogObj foodLogObj) {

        double grams = 100;
        String selectedVal = foodLogObj.getItemUnit();

        if (selectedVal.equalsIgnoreCase("oz - 28g")) {
            grams = Constants.OZ_VALUE * Utils.convertToDbl(foodLogObj.getItemQuantity2());
        } else if (selectedVal.equalsIgnoreCase("gm - 1g")) {
            grams = Utils.convertToDbl(foodLogObj.getItemQuantity2());
        } else {

            if (foodLogObj.getNutrientsList().get(0).getMeasures() != null && foodLogObj.getNutrientsList().get(0).getMeasures().size() > 0) {

                for (int i = 0; i < foodLogObj.getNutrientsList().get(0).getMeasures().size(); i++) {
                    MeasureBean measureBean = foodLogObj.getNutrientsList().get(0).getMeasures().get(i);
                    if (selectedVal.equalsIgnoreCase(measureBean.getLabel() + " - " + measureBean.getEqv() + " " + measureBean.getEunit())) {
                        grams = measureBean.getEqv() * Utils.convertToDbl(foodLogObj.getItemQuantity2());
                    }
                }

            }
        }

        return grams;
    }

}
