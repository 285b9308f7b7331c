/*
 * Builds a vertical list of three rows, each holding its own horizontally scrolling RecyclerView
 * of exercise cards. Binding a row gives that inner list a fresh horizontal layout manager and a
 * new ExerciseItemAdapter, which in turn supplies ten tappable cards.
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

public class ExerciseItemListAdapter extends RecyclerView.Adapter<ExerciseItemListAdapter.ViewHolder> {
    Context mContext;
    List<MealBean> feedBeanList;

    public ExerciseItemListAdapter(Context context, List<MealBean> feedBeanList) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
    }

    @Override
    public ExerciseItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_exercise_raw, parent, false);
        return new ExerciseItemListAdapter.ViewHolder(view);
    }

    public void onBindViewHolder( ExerciseItemListAdapter.ViewHolder holder, int position) {
        // Each inner RecyclerView needs its own layout manager, because one instance can be
        // attached to only one RecyclerView. HORIZONTAL with reverseLayout false scrolls the cards
        // left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rvExerciseRaw.setLayoutManager(layoutManager);
        ExerciseItemAdapter adapter = new ExerciseItemAdapter(mContext, null);
        holder.rvExerciseRaw.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Three strips, each showing the ten cards of ExerciseItemAdapter.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvExerciseRaw;

        public ViewHolder(View http) {
            super(http);
            rvExerciseRaw = http.findViewById(R.id.rvExerciseRaw);

        }
    }
}
