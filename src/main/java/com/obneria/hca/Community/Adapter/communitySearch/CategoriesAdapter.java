/*
 * Shows category records as rows of text and paints the selected row orange. Selection is kept in
 * two places: the adapter's selectedPos index, and the selectedPos and click flags on each
 * RecordsItem, which onBindViewHolder reads to choose the text color. The first bind of row 0
 * selects it by default. A click moves the selection by clearing the old item's flag and rebinding
 * that row, then flagging and painting the clicked row. Every click, changed or not, is reported
 * through ICategorySelection.
 */
package com.obneria.hca.Community.Adapter.communitySearch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Community.Beans.communityCategories.RecordsItem;
import com.obneria.hca.Community.listeners.ICategorySelection;
import com.obneria.hca.R;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    Context mContext;
    /**
     * Held as passed in, so the selection flags set here are written onto the caller's RecordsItem
     * objects.
     */
    List<RecordsItem> tusersItemList;
    ICategorySelection iCategorySelection;
    Boolean isClicked;
    /**
     * Index of the highlighted row. It starts at 0 to match the row that the first bind marks as
     * selected.
     */
    int selectedPos = 0;
    /**
     * True until row 0 has been bound once; see the first-bind block below.
     */
    Boolean isFirstTime =true;

    public CategoriesAdapter(Context context, List<RecordsItem> usersItemList, ICategorySelection iCategorySelection) {
        this.mContext = context;
        this.tusersItemList = usersItemList;
        this.iCategorySelection = iCategorySelection;
    }

    @NonNull
    @Override
    public CategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_categories, parent, false);

        return new CategoriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        Log.e("TEST89", "----tusersItemList.get(position).getSelectedPos(---" + tusersItemList.get(position).getSelectedPos());
        Log.e("TEST89", "----getadapterposition---" + holder.getAdapterPosition());

        // The first bind of row 0 paints and marks it as selected before any click. The flag is then
        // cleared, so later binds of row 0 take their color from the item flags instead.
        if(isFirstTime && position==0){
            holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));
            tusersItemList.get(position).setSelectedPos(true);
            tusersItemList.get(position).setClick(true);
            isFirstTime = false;
        }

        // Color is taken from the flags for items whose click flag is set; others are painted black.
        // The click handler sets it and nothing here clears it.
        if (tusersItemList.get(position).getClick()) {
            if (tusersItemList.get(position).getSelectedPos()) {
                holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));
            } else {
                holder.category_text.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } else {
            holder.category_text.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.category_text.setText(tusersItemList.get(position).getDisplayName());

        holder.categoriesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected skips this block and only fires the
                // callback again. Example: row 0 is selected and row 3 is tapped. Item 0 loses its
                // selected flag and is rebound; since its click flag is still set, it is painted
                // black. Row 3 is painted orange, flagged, and becomes selectedPos.
                if (selectedPos != position) {
                    tusersItemList.get(selectedPos).setSelectedPos(false);
                    notifyItemChanged(selectedPos);

                    // The new row is painted directly instead of through notifyItemChanged, so the
                    // color changes at once on this holder.
                    holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));  // Selected Text color

                    tusersItemList.get(position).setSelectedPos(true);
                    tusersItemList.get(position).setClick(true);
                    selectedPos = position;
                }
                // Passes the display name, the name, the row's TextView and the position, so the
                // listener can act on the view as well as the data.
                iCategorySelection.categoryClick(tusersItemList.get(position).getDisplayName(),
                        tusersItemList.get(position).getName(), holder.category_text, position);
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null or empty list yields zero rows.
        if (tusersItemList != null && tusersItemList.size() != 0)
            return tusersItemList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView category_text;
        RelativeLayout categoriesView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            category_text = itemView.findViewById(R.id.category_text);
            categoriesView = itemView.findViewById(R.id.categoriesView);
        }
    }
}
