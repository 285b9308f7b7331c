/*
 * Shows titled groups of nutrients, one row per group. Each row holds a nested RecyclerView that a
 * new NutritionAdapter fills with that group's nutrient list. The grams and selGrams values given
 * at construction are passed unchanged to every nested adapter, so all groups scale by the same
 * ratio.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.NutGroupBean;
import com.obneria.hca.R;

import java.util.List;

public class NutritionGroupAdapter extends RecyclerView.Adapter<NutritionGroupAdapter.ViewHolder> {

    List<NutGroupBean> nutrientGroupBeans;
    Context mContext;
    double grams,selGrams;

    public NutritionGroupAdapter(Context mContext, List<NutGroupBean> nutrientGroupBeans,double grams,double selGrams) {
        this.mContext = mContext;
        this.nutrientGroupBeans = nutrientGroupBeans;
        this.grams = grams;
        this.selGrams = selGrams;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_nutgroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(nutrientGroupBeans.get(position).getNutTitle());

        // A new layout manager and adapter are built on every bind, which replaces anything a
        // recycled holder showed for a previous group. The nested list therefore always reflects
        // the group now at this position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rvIngredients.setLayoutManager(linearLayoutManager);

        // The Context, grams and selGrams are forwarded as they are. The group's nutrient list may
        // be null, which the inner adapter's getItemCount turns into zero rows.
        NutritionAdapter iAdapter = new NutritionAdapter(mContext,nutrientGroupBeans.get(position).getNutrientBeans(),grams,selGrams);
        holder.rvIngredients.setAdapter(iAdapter);

    }


    @Override
    public int getItemCount() {
        // A null or empty group list gives zero rows.
        if(nutrientGroupBeans!=null && nutrientGroupBeans.size()!=0)
            return nutrientGroupBeans.size();
        else
            return  0;
    }

    /**
     * Holds the group title and the inner list that receives a fresh adapter on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RecyclerView rvIngredients;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=     itemView.findViewById(R.id.tvTitle);
            rvIngredients=   itemView.findViewById(R.id.rvIngredients);
        }

    }
}
