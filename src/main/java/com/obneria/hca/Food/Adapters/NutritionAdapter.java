/*
 * Shows one row per nutrient in a RecyclerView, with the nutrient's name and its amount rescaled
 * by the ratio selGrams / grams. The list and the two weights are fixed when the adapter is built,
 * and every row is scaled by the same ratio. The adapter keeps a reference to the caller's list
 * rather than copying it, and reads it on each bind.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.NutrientBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class NutritionAdapter extends RecyclerView.Adapter<NutritionAdapter.ViewHolder> {

    List<NutrientBean> nutrientBeans;
    Context mContext;
    /**
     * grams is the divisor and selGrams the multiplier in each row's scaling, so grams must be
     * nonzero for a finite result.
     */
    double grams,selGrams;

    public NutritionAdapter(Context mContext, List<NutrientBean> nutrientBeans,double grams,double selGrams) {
        this.mContext = mContext;
        this.nutrientBeans = nutrientBeans;
        this.grams = grams;
        this.selGrams = selGrams;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_nutrition, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        NutrientBean nutrientBean = nutrientBeans.get(position);

        // The background is set on every bind because RecyclerView reuses holders across
        // positions.
        holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        holder.tvNutrition.setText(nutrientBean.getNutrientName());

        // value stays 0 when the text is null, empty or exactly "0", so such rows print "0.00"
        // without parsing.
        double value =  0;

        // Scale the nutrient value from the reference amount to the selected amount
        if( nutrientBean.getValue()!= null && nutrientBean.getValue().length()>0
                && !nutrientBean.getValue().equalsIgnoreCase("0"))
        {
            String val = nutrientBean.getValue();

            value = Utils.convertToDbl(val);
            // Worked example: value "20" with grams 100 and selGrams 250 gives 20 / 100 = 0.2,
            // then 0.2 * 250 = 50, shown as "50.00" and the unit.
            value = value/grams;
            value = value * selGrams;
        }

        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        holder.tvNutritionSize.setText(String.format("%.2f",value)+ " "+nutrientBean.getUnit());

    }


    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never reached with a null
        // list.
        if(nutrientBeans!=null && nutrientBeans.size()!=0)
            return nutrientBeans.size();
        else
            return  0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNutrition,tvNutritionSize;
        FrameLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNutrition=     itemView.findViewById(R.id.tvNutrition);
            tvNutritionSize=  itemView.findViewById(R.id.tvNutritionSize);
            llParent=     itemView.findViewById(R.id.llParent);
        }

    }
}
