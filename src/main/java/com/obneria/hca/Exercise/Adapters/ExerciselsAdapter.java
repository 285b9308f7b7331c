/*
 * Lists exercises in raw_exercise rows and makes each row's llParent container open
 * ExerciseDetailsActivity through the context given to the constructor. Holders look up the
 * container once, and binding only attaches the click handler, so every row opens the same details
 * screen.
 */
package com.obneria.hca.Exercise.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Exercise.Activities.ExerciseDetailsActivity;
import com.obneria.hca.Food.Beans.MealBean;
import com.obneria.hca.R;

import java.util.List;

public class ExerciselsAdapter extends RecyclerView.Adapter<ExerciselsAdapter.ViewHolder> {
    Context mContext;
    List<MealBean> feedBeanList;

    public ExerciselsAdapter(Context context, List<MealBean> feedBeanList) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
    }

    @Override
    public ExerciselsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_exercise, parent, false);
        return new ExerciselsAdapter.ViewHolder(view);
    }

    public void onBindViewHolder( ExerciselsAdapter.ViewHolder holder, int position) {
        // Reassigned on each bind, so a recycled holder drops its earlier listener rather than
        // keeping two.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExerciseDetailsActivity.class));

            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve rows, so positions 0 through 11 are bound.
        return 12;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;

        public ViewHolder(View http) {
            super(http);
            // Resolved once per inflated row rather than on every bind.
            llParent = http.findViewById(R.id.llParent);
        }
    }
}
