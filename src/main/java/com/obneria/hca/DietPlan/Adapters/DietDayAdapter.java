/*
 * Shows one row per DayDietTimeObj of a diet day. Each row has its own nested list of diet items,
 * a title with the row's total energy and a recommended-intake line. onBindViewHolder builds a
 * fresh DietDayItemsAdapter for the row's diet list, and setLogTime turns the row's 1-based time
 * index and energy string into the title. The add icon opens FoodCreateDiatplanActivity with no
 * extras.
 */
package com.obneria.hca.DietPlan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.DietPlan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hca.DietPlan.Beans.DayDietTimeObj;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class DietDayAdapter extends RecyclerView.Adapter<DietDayAdapter.ViewHolder> {
    Context mContext;
    List<DayDietTimeObj> DayDietTimeObjList;

    public DietDayAdapter(Context mContext, List<DayDietTimeObj> DayDietTimeObjList) {
        this.mContext = mContext;
        this.DayDietTimeObjList = DayDietTimeObjList;
    }

    @Override
    public DietDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietitem_detail, parent, false);
        return new DietDayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DietDayAdapter.ViewHolder holder, int position) {
        final DayDietTimeObj dayDietTimeObj = DayDietTimeObjList.get(position);
        // A new layout manager and nested adapter are created on every bind, because a recycled
        // holder may still be showing another row's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rvItems.setLayoutManager(linearLayoutManager);
        DietDayItemsAdapter dietDayItemsAdapter = new DietDayItemsAdapter(mContext, dayDietTimeObj.getDiets());
        holder.rvItems.setAdapter(dietDayItemsAdapter);
        setLogTime(dayDietTimeObj.getLogTime(), holder.tvTitle, dayDietTimeObj.getTotalEnergy());
        holder.ivAddDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FoodCreateDiatplanActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Both values are joined into the text exactly as returned, with no space before "Kcal",
        // so a recommended value of 500 appears as "(approx.500Kcal)".
        holder.tvRecommended.setText("Recommended " + dayDietTimeObj.getRecommended_percent() + " of your daily intake (approx." + dayDietTimeObj.getRecommended() + "Kcal)");
    }

    /**
     * logTime is 1-based: 1 picks the first entry of food_time_list, and 0 or a value past the
     * array length throws ArrayIndexOutOfBoundsException. The energy is cast to long, which drops
     * the fraction, so "412.9" shows as 412 Kcal.
     */
    private void setLogTime(int logTime, TextView timeView, String energy) {
        String[] foodTimeList = mContext.getResources().getStringArray(R.array.food_time_list);
        long calories = (long) Utils.convertToDbl(energy);
        timeView.setText(foodTimeList[logTime - 1] + " : " + calories + " Kcal");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing instead of failing before data
        // is supplied.
        if (DayDietTimeObjList == null || DayDietTimeObjList.size() == 0)
            return 0;
        return DayDietTimeObjList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvRecommended;
        RecyclerView rvItems;
        ImageView ivAddDiet;

        public ViewHolder(View itemView) {
            super(itemView);
            rvItems = (RecyclerView) itemView.findViewById(R.id.rvItems);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivAddDiet = (ImageView) itemView.findViewById(R.id.ivAddDiet);
            tvRecommended = (TextView) itemView.findViewById(R.id.tvRecommended);
        }
    }
}
