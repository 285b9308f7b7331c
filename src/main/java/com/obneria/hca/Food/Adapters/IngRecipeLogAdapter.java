/*
 * Lists recipe ingredients (IngredientBean) as raw_ing rows, each with a name, a calorie figure
 * and a macro pie chart. The grams field is shared by all rows. While it is 0, each row shows the
 * ingredient's stored energy. After servingChanged sets it, each row shows per-gram energy times
 * grams, and every row is bound again. The pie percentages always come from the stored protein,
 * fat, carbohydrate and energy, so a serving change does not alter them.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.IngredientBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class IngRecipeLogAdapter extends RecyclerView.Adapter<IngRecipeLogAdapter.ViewHolder> {

    Context mContext;
    List<IngredientBean> ingredientBeans;
    /**
     * A value of 0 means no serving has been chosen yet; servingChanged is the only place it
     * changes.
     */
    double grams=0;

    public IngRecipeLogAdapter(Context mContext, List<IngredientBean> ingredientBeans) {
        this.mContext = mContext;
        this.ingredientBeans = ingredientBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final IngredientBean ingredientBean = ingredientBeans.get(position);


        if(grams==0) {
            holder.tvCalTitle.setText(ingredientBean.getEnergy() + "\n Calories");
        }else {
        // For example, per-gram energy 1.5 at 200 grams gives 300.0, shown as "300\n Calories".
        // The int cast drops any fraction, so 300.7 would also show 300.
        double energy=ingredientBean.getPgEnergy()*grams;
        holder.tvCalTitle.setText((int)Utils.convertToDbl(energy+"")+"\n Calories");
        }

        holder.tvIngName.setText(ingredientBean.getItemName());


        float pPercentage=0,fPercentage=0,cPercentage=0;

        float energy=0,protein=0,fat=0,carbs=0;

        // Macros go through Utils.convertToFloat rather than Float.parseFloat.
        protein = Utils.convertToFloat(ingredientBean.getProtein());
        fat = Utils.convertToFloat(ingredientBean.getLipidFat());
        carbs = Utils.convertToFloat(ingredientBean.getCarbohydrate());
        energy = Utils.convertToFloat(ingredientBean.getEnergy());

        // With zero energy the shares stay 0. The floor below then raises each one to 1, so the
        // chart shows three equal slices.
        if (energy != 0) {
            pPercentage = (protein * 4 * 100) / energy;
            fPercentage = (fat * 9 * 100) / energy;
            cPercentage = (carbs * 4 * 100) / energy;
        }

        // Caps keep any one share from going above a whole chart when the grams and the energy
        // disagree.
        if (pPercentage > 100) pPercentage = 100;
        if (fPercentage > 100) fPercentage = 100;
        if (cPercentage > 100) cPercentage = 100;

        // Each share is raised to at least 1 so no slice disappears from the chart.
        if(cPercentage<=0){
            cPercentage=1;
        }
        if(fPercentage<=0){
            fPercentage=1;
        }
        if(pPercentage<=0){
            pPercentage=1;
        }

        Log.d("cPercentage_adapter",String.valueOf(cPercentage));
        Log.d("pPercentage_adapter",String.valueOf(pPercentage));
        Log.d("fPercentage_adapter",String.valueOf(fPercentage));

        setPieChart(holder.pcFood, cPercentage, pPercentage, fPercentage);
    }

    @Override
    public int getItemCount() {
        return ingredientBeans != null && ingredientBeans.size() != 0 ? ingredientBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIngName, tvCalTitle;
        PieChartView pcFood;

        public ViewHolder(View view) {
            super(view);

            tvIngName = view.findViewById(R.id.tvIngName);
            tvCalTitle = view.findViewById(R.id.tvCalTitle);
            pcFood = view.findViewById(R.id.pcFood);
        }
    }


    /**
     * Slices are added in the order carbs, protein, fat, coloured with water, food and exercise.
     * The chart sizes each slice by its share of the total, so the inputs need not add up to 100.
     */
    private void setPieChart(PieChartView pieChartView, float cPercentage, float pPercentage, float fPercentage) {

        List<SliceValue> values = new ArrayList<>();

        if (cPercentage >= 0 || pPercentage >= 0 || fPercentage >= 0) {
            values.add(new SliceValue(cPercentage, mContext.getResources().getColor(R.color.water)));
            values.add(new SliceValue(pPercentage, mContext.getResources().getColor(R.color.food)));
            values.add(new SliceValue(fPercentage, mContext.getResources().getColor(R.color.exercise)));

        } else {
            values.add(new SliceValue(100, mContext.getResources().getColor(R.color.grey2)));

        }
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        pieChartView.setPieChartData(data);
    }

    /**
     * Every row's calorie text depends on grams, so all rows are rebound. Passing 0 switches back
     * to each ingredient's stored energy.
     */
    public void servingChanged(double serving){
        grams=serving;
        notifyDataSetChanged();
    }
}
