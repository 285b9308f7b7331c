/*
 * Binds grocery rows that show a name, a quantity with its unit, and a checkbox. Checking a box
 * reports that row's position to the listener; in the list activity, that adds the grocery to the
 * bucket. Every bind draws the box unchecked, so a check is not kept when a row is rebound.
 */
package com.obneria.hca.Groceries.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Groceries.Beans.GroceryBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class GroceryAdapter extends RecyclerView.Adapter<GroceryAdapter.ViewHolder> {

    Context mContext;
    List<GroceryBean> feedBeanList;
    ItemClickListener itemClickListener;


    public GroceryAdapter(Context context, List<GroceryBean> feedBeanList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_grocery, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Assumes feedBeanList is non-null whenever the item count is above zero.
        final GroceryBean feedBean = feedBeanList.get(position);

        holder.tvGroceryName.setText(feedBean.getGroceryName());

        // A quantity of 2 and a unit of "kg" show as "2 kg".
        holder.tvGroceryWeight.setText(feedBean.getItemQty() + " " + feedBean.getItemUnit());

            // The holder may still carry the listener of the row it showed before. Unchecking here
            // can fire that listener with false, which it ignores.
            holder.cbGrocery.setChecked(false);

        holder.cbGrocery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only a check is reported; unchecking a box sends nothing to the listener.
                if (isChecked)
                    itemClickListener.OnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (feedBeanList != null && feedBeanList.size() != 0)
            return feedBeanList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroceryName, tvGroceryWeight;
        CheckBox cbGrocery;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGroceryName = itemView.findViewById(R.id.tvGroceryName);
            tvGroceryWeight = itemView.findViewById(R.id.tvGroceryWeight);
            cbGrocery = itemView.findViewById(R.id.cbGrocery);
        }
    }


}
