/*
 * Binds a list of Feature objects to a RecyclerView. Each feature gets one inflated row whose
 * single text view shows the feature's title. The list is held by reference, so a caller that
 * changes it has to notify the adapter itself.
 */
package com.obneria.hca.subscription.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.subscription.models.Feature;

import java.util.ArrayList;

/**
 * One raw_plan_feature row per subscription feature.
 */
public class PlanFeaturesAdapter extends RecyclerView.Adapter<PlanFeaturesAdapter.ViewHolder> {

    Context mContext;
    ArrayList<Feature> featureList;

    public PlanFeaturesAdapter(Context mContext, ArrayList<Feature> featureList) {
        this.mContext = mContext;
        this.featureList = featureList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeature;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFeature = itemView.findViewById(R.id.tvFeature);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_plan_feature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A feature whose title is null leaves the text view empty.
        holder.tvFeature.setText(featureList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be set before data arrives, and
        // onBindViewHolder is then never called.
        return featureList == null ? 0 : featureList.size();
    }
}
