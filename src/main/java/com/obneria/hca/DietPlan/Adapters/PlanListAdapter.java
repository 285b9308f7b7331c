/*
 * Lists diet plans as cards showing name, type, average calories, day count and creation date,
 * with edit and activate controls. Ownership is decided by comparing getCreatedBy with
 * AppPref.getUserId: only the owner's cards show the edit icon, and only they open the plan with
 * "is_self" true. Tapping a card opens CreateDiatPlanActivity, tapping edit opens
 * CreateDietplanNameActivity with the plan's fields, and tapping the activate text hands the row
 * position to the supplied viewClickListener.
 */
package com.obneria.hca.DietPlan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.DietPlan.Activities.CreateDiatPlanActivity;
import com.obneria.hca.DietPlan.Activities.CreateDietplanNameActivity;
import com.obneria.hca.DietPlan.Beans.DietPlanBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Utils.viewClickListener;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {
    Context mContext;
    List<DietPlanBean> dietBeans;
    com.obneria.hca.Utils.viewClickListener  viewClickListener;

    public PlanListAdapter(Context mContext, List<DietPlanBean> dietBeanList, com.obneria.hca.Utils.viewClickListener viewClickListener) {
        this.mContext = mContext;
        this.dietBeans = dietBeanList;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public PlanListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietitem, parent, false);
        return new PlanListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final PlanListAdapter.ViewHolder holder, final int position) {
        final DietPlanBean dietPlanBean = dietBeans.get(position);
        holder.tvPlanName.setText(dietPlanBean.getDietPlanName());
        holder.tvType.setText(dietPlanBean.getPlanType());
        holder.tvAvgCal.setText("Average cal / Day : " + dietPlanBean.getAverageCalPerDay());
        // The stored creation value is multiplied by 1000 before Utils.getChatDate formats it, so
        // 1500 becomes 1500000; the value is scaled from seconds to milliseconds.
        holder.tvDate.setText(Utils.getChatDate(Utils.convertToLong(dietPlanBean.getCreatedOn()) * 1000));
        // A day count of "0" is shown as 7 days, while the extras below still pass the raw "0". A
        // null count throws here.
        if (dietPlanBean.getNoOfDays().equals("0"))
            holder.tvNoOfDays.setText("No of days : 7");
        else
            holder.tvNoOfDays.setText("No of days : " + dietPlanBean.getNoOfDays());
        // Edit is shown only when the plan's creator equals the logged-in user id; a null creator
        // throws.
        if (dietPlanBean.getCreatedBy().equals(AppPref.getUserId(mContext))) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.GONE);
        }
        // Only the exact flag "1" counts as active, which hides the activate text and shows the
        // active icon. A null, empty or any other value shows the activate text instead.
        if (!TextUtils.isEmpty(dietPlanBean.getIsActive()) && dietPlanBean.getIsActive().equals("1")) {
            holder.tvActivate.setVisibility(View.GONE);
            holder.ivactivate.setVisibility(View.VISIBLE);
        } else {
            holder.tvActivate.setVisibility(View.VISIBLE);
            holder.ivactivate.setVisibility(View.GONE);
            if (!dietPlanBean.getCreatedBy().equals(AppPref.getUserId(mContext))) {
                holder.ivEdit.setVisibility(View.GONE);
            }
        }
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the plan's current name, description, average calories, day count and id,
                // the plan type under the key "data", and from_edit_diet_plan set to true.
                Intent intent = new Intent(mContext, CreateDietplanNameActivity.class);
                intent.putExtra("from_edit_diet_plan", true);
                intent.putExtra("diet_plan_name", dietPlanBean.getDietPlanName());
                intent.putExtra("diet_plan_description", dietPlanBean.getDescription());
                intent.putExtra("average_calories_per_day", dietPlanBean.getAverageCalPerDay());
                intent.putExtra("no_of_days", dietPlanBean.getNoOfDays());
                intent.putExtra("diet_plan_id", dietPlanBean.getId());
                intent.putExtra("data", dietPlanBean.getPlanType());
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateDiatPlanActivity.class);
                intent.putExtra("no_of_days", dietPlanBean.getNoOfDays());
                intent.putExtra("diet_plan_id", dietPlanBean.getId());
                // is_self is true only for the owner's plans, using the same test that shows the
                // edit icon.
                if (dietPlanBean.getCreatedBy().equals(AppPref.getUserId(mContext))) {
                    intent.putExtra("is_self", true);
                } else {
                    intent.putExtra("is_self", false);
                }
                mContext.startActivity(intent);
            }
        });
        holder.tvActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; the listener decides what
                // activation does.
                viewClickListener.OnItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until plans are supplied.
        if (dietBeans == null || dietBeans.size() == 0)
            return 0;
        return dietBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvAvgCal, tvNoOfDays, tvDate, tvPlanName,tvActivate;
        ImageView ivEdit, ivactivate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvAvgCal = (TextView) itemView.findViewById(R.id.tvAvgCal);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvPlanName = (TextView) itemView.findViewById(R.id.tvPlanName);
            ivactivate = (ImageView) itemView.findViewById(R.id.ivactivate);
            ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
            tvNoOfDays = (TextView) itemView.findViewById(R.id.tvNoOfDays);
            tvActivate = (TextView) itemView.findViewById(R.id.tvActivate);
        }
    }
}
