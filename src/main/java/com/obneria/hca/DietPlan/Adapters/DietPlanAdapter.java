/*
 * Shows each time slot of a plan as a row with three nested item lists, a time label and text, and
 * the required energy. Each bind creates three DietItemAdapter instances from the first three
 * entries of the row's diet data, passing them the shared click listener and the current
 * removeMode. invertLongClick flips that mode and rebinds every row, which is how the nested lists
 * receive the new mode.
 */
package com.obneria.hca.DietPlan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.DietPlan.Beans.DietTimeObj;
import com.obneria.hca.R;
import com.obneria.hca.Utils.viewClickListener;

import java.util.List;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.ViewHolder> {
    Context mContext;
    /**
     * Read only when the nested adapters are built, so a change takes effect only through the full
     * rebind in invertLongClick.
     */
    boolean removeMode = false;
    List<DietTimeObj> dietTimeObjs;
    viewClickListener viewClickListener;

    public DietPlanAdapter(Context mContext, List<DietTimeObj> dietTimeObjs, viewClickListener viewClickListener) {
        this.mContext = mContext;
        this.dietTimeObjs = dietTimeObjs;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public DietPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietplan, parent, false);
        return new DietPlanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DietPlanAdapter.ViewHolder holder, int position) {
        DietTimeObj dietTimeObj = dietTimeObjs.get(position);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        final LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        holder.rv1.setLayoutManager(linearLayoutManager);
        holder.rv2.setLayoutManager(linearLayoutManager1);
        holder.rv3.setLayoutManager(linearLayoutManager2);
        // getDietData() must hold at least three entries, or this throws
        // IndexOutOfBoundsException. Entries after the third are not shown.
        DietItemAdapter dietAdapter1 = new DietItemAdapter(mContext, dietTimeObj.getDietData().get(0).getDiets(), viewClickListener, removeMode);
        DietItemAdapter dietAdapter2 = new DietItemAdapter(mContext, dietTimeObj.getDietData().get(1).getDiets(), viewClickListener, removeMode);
        DietItemAdapter dietAdapter3 = new DietItemAdapter(mContext, dietTimeObj.getDietData().get(2).getDiets(), viewClickListener, removeMode);
        holder.rv1.setAdapter(dietAdapter1);
        holder.rv2.setAdapter(dietAdapter2);
        holder.rv3.setAdapter(dietAdapter3);
        setLogTime(dietTimeObj.getLogTime(), holder.tvLogTime, holder.tvLogTimeText);
        // getRequiredEnergy must parse as a float, or this throws. The int cast truncates, so
        // "1850.7" shows as "1850" above "Kcal".
        holder.tvCal.setText((int) Float.parseFloat(dietTimeObj.getRequiredEnergy()) + "\nKcal");
    }

    /**
     * logTime is 1-based and indexes both arrays at the same position, so food_time_list and
     * food_times must line up and each hold at least logTime entries.
     */
    private void setLogTime(int logTime, TextView timeView, TextView timeTextView) {
        String[] foodTimeList = mContext.getResources().getStringArray(R.array.food_time_list);
        String[] foodTimes = mContext.getResources().getStringArray(R.array.food_times);
        timeView.setText(foodTimeList[logTime - 1]);
        timeTextView.setText(foodTimes[logTime - 1]);
    }

    @Override
    public int getItemCount() {
        if (dietTimeObjs == null || dietTimeObjs.size() == 0)
            return 0;
        return dietTimeObjs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv1, rv2, rv3;
        TextView tvLogTime, tvLogTimeText, tvCal;

        public ViewHolder(View itemView) {
            super(itemView);
            rv1 = (RecyclerView) itemView.findViewById(R.id.rv1);
            rv2 = (RecyclerView) itemView.findViewById(R.id.rv2);
            rv3 = (RecyclerView) itemView.findViewById(R.id.rv3);
            tvLogTime = (TextView) itemView.findViewById(R.id.tvLogTime);
            tvLogTimeText = (TextView) itemView.findViewById(R.id.tvLogTimeText);
            tvCal = (TextView) itemView.findViewById(R.id.tvCal);
        }
    }

    /**
     * notifyDataSetChanged is needed because each nested adapter copies removeMode when it is
     * created; without the rebind, existing rows would keep the old mode.
     */
    public void invertLongClick() {
        removeMode = !removeMode;
        notifyDataSetChanged();
    }
}
