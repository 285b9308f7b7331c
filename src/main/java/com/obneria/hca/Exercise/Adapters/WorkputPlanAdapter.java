/*
 * Renders five workout-plan rows from raw_workoutplan, each containing three nested RecyclerViews
 * that the holder resolves once at creation. Binding gives each nested list its own vertical
 * LinearLayoutManager. The three lists in a row are independent, and nothing here links their
 * scrolling or their contents.
 */
package com.obneria.hca.Exercise.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.MealBean;
import com.obneria.hca.R;

import java.util.List;

public class WorkputPlanAdapter extends RecyclerView.Adapter<WorkputPlanAdapter.ViewHolder> {
    Context mContext;
    List<MealBean> feedBeanList;
    List<String> mealStrings;
    List<List<String>> calendarStrings;

    public WorkputPlanAdapter(Context context, List<MealBean> feedBeanList) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
    }

    @Override
    public WorkputPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_workoutplan, parent, false);
        return new WorkputPlanAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(WorkputPlanAdapter.ViewHolder holder, int position) {
        // Three separate managers are required because a LayoutManager already attached to one
        // RecyclerView cannot be set on another, and reusing one instance would throw
        // IllegalArgumentException. The one-argument constructor gives a vertical, non-reversed
        // layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        holder.rv1.setLayoutManager(linearLayoutManager);
        holder.rv2.setLayoutManager(linearLayoutManager1);
        holder.rv3.setLayoutManager(linearLayoutManager2);
    }

    @Override
    public int getItemCount() {
        // Five fixed rows, each with three nested lists, make fifteen inner RecyclerViews bound in
        // total.
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv1;
        RecyclerView rv2;
        RecyclerView rv3;

        public ViewHolder(View http) {
            super(http);
            rv1 = http.findViewById(R.id.rv1);
            rv2 = http.findViewById(R.id.rv2);
            rv3 = http.findViewById(R.id.rv3);

        }
    }
}
