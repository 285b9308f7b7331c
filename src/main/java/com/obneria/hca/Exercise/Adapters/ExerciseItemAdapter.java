/*
 * Supplies the cards of one horizontal exercise strip: each row inflates raw_exercise_item and,
 * when its llParent container is tapped, opens ExerciseListActivity through the stored context.
 * ExerciseItemListAdapter creates one of these adapters per strip.
 */
package com.obneria.hca.Exercise.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Exercise.Activities.ExerciseListActivity;
import com.obneria.hca.Food.Beans.MealBean;
import com.obneria.hca.R;

import java.util.List;

public class ExerciseItemAdapter extends RecyclerView.Adapter<ExerciseItemAdapter.ViewHolder> {
    Context mContext;
    List<MealBean> feedBeanList;

    public ExerciseItemAdapter(Context context, List<MealBean> feedBeanList) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
    }

    @Override
    public ExerciseItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_exercise_item, parent, false);
        return new ExerciseItemAdapter.ViewHolder(view);
    }

    public void onBindViewHolder( ExerciseItemAdapter.ViewHolder holder, int position) {
        // Set again on every bind, which replaces any listener left on a recycled holder. Position
        // is not consulted, so all cards lead to the same screen.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExerciseListActivity.class));

            }
        });
    }

    @Override
    public int getItemCount() {
        // Ten fixed cards per strip. Nested inside ExerciseItemListAdapter's three rows, this
        // gives 3 × 10 = 30 cards bound in total.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;

        public ViewHolder(View http) {
            super(http);
            llParent = http.findViewById(R.id.llParent);
        }
    }
}
