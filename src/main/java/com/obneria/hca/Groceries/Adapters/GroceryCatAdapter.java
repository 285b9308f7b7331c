/*
 * Binds the category strip as checkboxes whose checked state mirrors each bean's selected flag.
 * Any change to a box marks that category selected and reports its position. In the list activity,
 * the listener clears the other flags and reloads groceries for that category, and the reply
 * rebuilds this adapter.
 */
package com.obneria.hca.Groceries.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Groceries.Beans.CategoryBean;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class GroceryCatAdapter extends RecyclerView.Adapter<GroceryCatAdapter.ViewHolder> {

    Context mContext;
    List<CategoryBean> feedBeanList;
    ItemClickListener itemClickListener;


    public GroceryCatAdapter(Context context, List<CategoryBean> feedBeanList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.feedBeanList = feedBeanList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_grocery_cat, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.cbCat.setText(feedBeanList.get(position).getGroceryCategory());
        // Removing the listener before setChecked stops a recycled holder from reporting a tap
        // while its state is being restored.
        holder.cbCat.setOnCheckedChangeListener(null);
        holder.cbCat.setChecked(feedBeanList.get(position).getSelected());
        holder.cbCat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking and unchecking are both treated as a tap. Tapping the chip that is
                // already selected unchecks the box, but still forces the flag back to true and
                // reloads that same category.
                feedBeanList.get(position).setSelected(true);
                itemClickListener.OnItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty category list shows no chips.
        if (feedBeanList != null && feedBeanList.size() != 0)
            return feedBeanList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCat;

        public ViewHolder(View itemView) {
            super(itemView);
            cbCat = itemView.findViewById(R.id.cbCat);
        }
    }


}
