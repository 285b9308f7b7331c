/*
 * Shows Plan cards in a RecyclerView and keeps exactly one of them selected after a tap. The
 * selected flag lives on each Plan, and the adapter draws it as the card's selected state. A tap
 * rewrites every flag, redraws the list and then tells the listener. The list is shared with the
 * caller by reference, so the flags set here can also be read by whoever built it.
 */
package com.obneria.hca.subscription.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.subscription.listeners.SubscriptionItemClickListener;
import com.obneria.hca.subscription.models.Plan;

import java.util.ArrayList;

/**
 * Plan cards in raw_subscription_plan rows. Tapping a card makes it the only selected plan and
 * reports it to the listener.
 */
public class SubsciptionPlanAdapter extends RecyclerView.Adapter<SubsciptionPlanAdapter.ViewHolder> {

    Context mContext;
    ArrayList<Plan> planList;
    SubscriptionItemClickListener listener;

    public SubsciptionPlanAdapter(Context mContext, ArrayList<Plan> planList, SubscriptionItemClickListener listener) {
        this.mContext = mContext;
        this.planList = planList;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView tvDes1, tvDes2, tvDes3;

        public ViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.llParent);
            tvDes1 = itemView.findViewById(R.id.tvDes1);
            tvDes2 = itemView.findViewById(R.id.tvDes2);
            tvDes3 = itemView.findViewById(R.id.tvDes3);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subscription_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Final so the click handler keeps the plan bound now, not a position that may later point
        // elsewhere.
        final Plan plan = planList.get(position);
        holder.tvDes1.setText(plan.getDes1());
        holder.tvDes2.setText(plan.getDes2());
        holder.tvDes3.setText(plan.getDes3());
        // Set on every bind because a recycled card would otherwise keep the selected look of the
        // plan it showed before.
        holder.llParent.setSelected(plan.isSelected());
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so only the tapped object becomes selected. For example,
                // tapping the second of three plans leaves the flags false, true, false.
                for (Plan p : planList)
                    p.setSelected(p == plan);
                // Refreshes the whole list, because the card that was selected before may be
                // anywhere in it.
                notifyDataSetChanged();
                // Runs after the flags change, so the listener gets a plan already marked
                // selected. A null listener would throw here.
                listener.onSubsciptionItemClicked(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return planList == null ? 0 : planList.size();
    }
}
