/*
 * Shows the sessions copied by PlanListAdapter's arrow click as a plain text list inside a plan
 * row. Each bind shows the row's checkbox image and data layout and hides its no-data layout, so
 * rows here never show an empty state; PlanListAdapter handles an empty sub list with its own
 * no-data layout.
 */
package com.obneria.hca.stripe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.stripe.bean.planListDetails.SessionDetailsItem;

import java.util.ArrayList;

public class PlanSubListAdapter extends RecyclerView.Adapter<PlanSubListAdapter.ViewHolder> {

    Context context;
    /**
     * Held as given; PlanListAdapter builds a new list for each expand, so this adapter's items do
     * not change after it is attached.
     */
    ArrayList<SessionDetailsItem> sessionListData;

    public PlanSubListAdapter(Context context, ArrayList<SessionDetailsItem> sessionListData) {
        this.context = context;
        this.sessionListData = sessionListData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_sublist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The three visibilities are reset on every bind so a recycled holder cannot keep a hidden
        // checkbox or data layout.
        holder.checkbox.setVisibility(View.VISIBLE);
        // An empty description clears the recycled holder's earlier text.
        if (!TextUtils.isEmpty(sessionListData.get(position).getDescription())) {
            holder.planDataText.setText(sessionListData.get(position).getDescription());
        } else {
            holder.planDataText.setText("");
        }
        holder.dataLayout.setVisibility(View.VISIBLE);
        holder.nodatalayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return sessionListData.size();
    }

    /**
     * Looks up one item_plan_sublist row's views once; rootView is stored but not used by the
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView planDataText;
        ImageView checkbox;
        LinearLayout dataLayout, nodatalayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            planDataText = itemView.findViewById(R.id.planDataText);
            checkbox = itemView.findViewById(R.id.checkbox);
            dataLayout = (LinearLayout) itemView.findViewById(R.id.dataLayout);
            nodatalayout = (LinearLayout) itemView.findViewById(R.id.nodatalayout);
        }
    }
}
