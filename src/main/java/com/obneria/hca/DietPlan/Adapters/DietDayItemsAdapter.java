/*
 * Lists the items of one diet entry as rows of name, serving and energy. DietDayAdapter creates
 * one instance per row and passes in that row's diet list, which is stored by reference.
 */
package com.obneria.hca.DietPlan.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.DietPlan.Beans.DietBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import java.util.List;

public class DietDayItemsAdapter extends RecyclerView.Adapter<DietDayItemsAdapter.ViewHolder> {
    Context mContext;
    List<DietBean> DietBeanList;

    public DietDayItemsAdapter(Context mContext, List<DietBean> DietBeanList) {
        this.mContext = mContext;
        this.DietBeanList = DietBeanList;
    }

    @Override
    public DietDayItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_sadi, parent, false);
        return new DietDayItemsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DietDayItemsAdapter.ViewHolder holder, int position) {
        final DietBean dietBean = DietBeanList.get(position);
        // The energy is parsed and then cast to long, so the fraction is dropped: "130.6" shows as
        // "Energy 130 Kcal".
        holder.tvCal.setText("Energy " + (long) Utils.convertToDbl(dietBean.getEnergy()) + " Kcal");
        // The serving joins quantity and unit with " - ", so quantity 2 and unit cup give "2 -
        // cup".
        holder.tvSize.setText(dietBean.getItemQuantity() + " - " + dietBean.getItemUnit());
        // Only the type "recipe" shows the recipe name; any other type, including null or empty,
        // shows the item name. The isEmpty check keeps a null type from reaching equals.
        if (!TextUtils.isEmpty(dietBean.getFoodType()) && dietBean.getFoodType().equals("recipe"))
            holder.tvName.setText(dietBean.getRecipeName());
        else
            holder.tvName.setText(dietBean.getItemName());
    }

    @Override
    public int getItemCount() {
        if (DietBeanList == null || DietBeanList.size() == 0)
            return 0;
        return DietBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCal, tvSize;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCal = (TextView) itemView.findViewById(R.id.tvCal);
            tvSize = (TextView) itemView.findViewById(R.id.tvSize);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
