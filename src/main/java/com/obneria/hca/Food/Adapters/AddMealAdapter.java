/*
 * Lists food log records, one row per record, each showing that record's items as tags in a
 * MealTagView beside the weekday and day of month. A tag tap is routed by the item's food type,
 * either to the caller's ItemClickListener or to an activity started from mContext. A long tap
 * reports the item's own id to the caller's ItemLongClickListener.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Activities.ActivityAddMenuLog;
import com.obneria.hca.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hca.Food.Beans.FoodLogRecord;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.ItemLongClickListener;
import com.obneria.hca.Utils.MealTagView;
import com.obneria.hca.Utils.Utils;

import java.util.Calendar;
import java.util.List;

public class AddMealAdapter extends RecyclerView.Adapter<AddMealAdapter.ViewHolder> {

    Context mContext;
    List<FoodLogRecord> foodLogRecords;
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;

    public AddMealAdapter(Context mContext, List<FoodLogRecord> foodLogRecords, final ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        this.mContext = mContext;
        this.foodLogRecords = foodLogRecords;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public AddMealAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_meal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMealAdapter.ViewHolder holder, final int position) {
        final FoodLogRecord foodLogRecord = foodLogRecords.get(position);

        // The tag view gets the row position plus two listeners, and each listener receives the
        // tapped tag's index within this record's items.
        holder.mvMeals.setMealTags(foodLogRecord.getItems(), position, new ItemClickListener() {
            @Override
            public void OnItemClick(int ePosition) {
                // Food types are compared ignoring case. "food_item" reports the item id as an int
                // to the caller, "menu" opens ActivityAddMenuLog with it under "menu_id", and
                // every other type opens ActivityAddRecipeLog with it under "data".
                if (foodLogRecord.getItems().get(ePosition).getFoodType().equalsIgnoreCase("food_item")) {
                    itemClickListener.OnItemClick(Utils.convertToInt(foodLogRecord.getItems().get(ePosition).getItemId()));
                } else if (foodLogRecord.getItems().get(ePosition).getFoodType().equalsIgnoreCase("menu")) {
                    Intent intent = new Intent(mContext, ActivityAddMenuLog.class);
                    intent.putExtra("menu_id", foodLogRecord.getItems().get(ePosition).getItemId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                    intent.putExtra("data", foodLogRecord.getItems().get(ePosition).getItemId());
                    mContext.startActivity(intent);
                }
            }
        },
                new com.obneria.hca.Utils.ItemLongClickListener() {
                    @Override
                    public void OnItemLongClick(int ePosition) {
                        // The long tap reports the item's getId, not its item id, and
                        // Integer.parseInt throws NumberFormatException if that is not a whole
                        // number.
                        itemLongClickListener.OnItemLongClick(Integer.parseInt(foodLogRecord.getItems().get(ePosition).getId()));
                    }
                });

        // Even rows get the gray background and odd rows white. Both branches set a color because
        // recycled rows keep the last one.
        if (position % 2 == 0)
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_bg));
        else
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        Calendar myCalendar = Calendar.getInstance();
        // The record date is in seconds since the epoch, so it is multiplied by 1000 for
        // milliseconds. Long.parseLong throws on a null or non-numeric date, and the day is read
        // in the device's default time zone.
        myCalendar.setTimeInMillis(Long.parseLong(foodLogRecord.getDate()) * 1000);
        int dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Utils.getDayStringFromNo turns
        // that number into the label.
        holder.tvDay.setText(Utils.getDayStringFromNo(dayOfWeek));
        holder.tvDate.setText("" + myCalendar.get(Calendar.DATE));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        if (foodLogRecords == null || foodLogRecords.size() == 0)
            return 0;
        else return foodLogRecords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MealTagView mvMeals;
        LinearLayout llParent;
        TextView tvDate, tvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            mvMeals = (MealTagView) itemView.findViewById(R.id.mvMeals);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
        }
    }

}
