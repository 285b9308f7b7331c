/*
 * Fills a grid of exercise category tiles: onCreateViewHolder inflates raw_exercise_cat, the
 * ViewHolder caches its llParent container, and onBindViewHolder makes that container open
 * ExerciseCatListActivity. The context passed to the constructor is the one used to start that
 * activity.
 */
package com.obneria.hca.Exercise.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Exercise.Activities.ExerciseCatListActivity;
import com.obneria.hca.Food.Beans.MealBean;
import com.obneria.hca.R;

import java.util.List;

public class ExerciseCatAdapter extends RecyclerView.Adapter<ExerciseCatAdapter.ViewHolder> {
    Context mContext;
    List<MealBean> feedBeanList;

    public ExerciseCatAdapter(Context context, List<MealBean> feedBeanList) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
    }

    @Override
    public ExerciseCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_exercise_cat, parent, false);
        return new ExerciseCatAdapter.ViewHolder(view);
    }

    public void onBindViewHolder( 
    ExerciseCatAdapter.ViewHolder holder, int position) {
        // Every position gets an identical listener. A recycled holder simply has its previous
        // listener replaced, so no tile carries data of its own.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExerciseCatListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A constant count, so RecyclerView binds positions 0 through 11.
        return 12;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;

        public ViewHolder(View http) {
            super(http);
            // Looked up once per inflated row so that binding does not search the view tree again
            // when the holder is recycled.
            llParent = http.findViewById(R.id.llParent);
        }
    }
}
