/*
 * Lists one meal-time group (FoodLogDataObj) per raw_food_time row. Each row holds a nested
 * RecyclerView of FoodLogAdapter rows, plus the meal label, the total energy and a comment
 * indicator. On each bind, onBindViewHolder builds a new inner adapter. That adapter's position
 * callback is mapped back to the FoodLogObj in this group, so the FoodSuggestionClickListener gets
 * the entry itself. The meal label comes from the food_time_list string array, indexed by the
 * group's log time. The comment icon opens FoodLogCommentActivity with the group as the "data"
 * extra.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Activities.FoodLogCommentActivity;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Fragments.FoodSuggestionClickListener;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

public class FoodTimeLogAdapter extends RecyclerView.Adapter<FoodTimeLogAdapter.ViewHolder> {

    Context mContext;
    List<FoodLogDataObj> foodLogDataObjList;
    FoodSuggestionClickListener foodItemClickListener;

    public FoodTimeLogAdapter(Context mContext, List<FoodLogDataObj> foodLogDataObjList, FoodSuggestionClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodLogDataObjList = foodLogDataObjList;
        this.foodItemClickListener = foodItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FoodLogDataObj foodLogDataObj = foodLogDataObjList.get(position);
        // A RecyclerView needs its own layout manager, so each nested list gets a new one along
        // with its new adapter on every bind.
        LinearLayoutManager nLayoutManager = new LinearLayoutManager(mContext);
        holder.rvFoods.setLayoutManager(nLayoutManager);
        holder.rvFoods.setAdapter(new FoodLogAdapter(mContext, foodLogDataObj.getItems(), new ItemClickListener() {
            @Override
            public void OnItemClick(int i) {
                // i is a position inside this group's item list, not inside the outer list.
                foodItemClickListener.OnFoodLogClick((FoodLogObj) foodLogDataObj.getItems().get(i));
            }
        }));

        String[] arr = mContext.getResources().getStringArray(R.array.food_time_list);
        int time = foodLogDataObj.getLogTime();
        // logTime is 1-based: a log time of 1 reads arr[0]. It must lie between 1 and the array
        // length, or the lookup throws ArrayIndexOutOfBoundsException.
        holder.tvTime.setText(arr[time - 1]);

        // An empty group shows "No <meal> Logged". For example, it shows "No Lunch Logged" when
        // the array entry is "Lunch".
        if (foodLogDataObj.getItems().size() > 0) holder.tvNoData.setVisibility(View.GONE);
        else {
            holder.tvNoData.setVisibility(View.VISIBLE);
            holder.tvNoData.setText("No " + arr[time - 1] + " Logged");
        }
        holder.tvReport.setText(foodLogDataObj.getTotalEnergy() + " Cal");

        // The comment icon appears only for groups that have items, so comments can only be opened
        // for a meal with entries.
        if (foodLogDataObj.getItems().isEmpty()) {
            holder.commentIcon.setVisibility(View.GONE);
        } else {
            holder.commentIcon.setVisibility(View.VISIBLE);

            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, FoodLogCommentActivity.class);
                    // Putting an object into an Intent extra needs it to be Serializable or
                    // Parcelable, so FoodLogDataObj must be one of those. The group is read at the
                    // position captured at bind time.
                    i.putExtra("data", foodLogDataObjList.get(position));
                    mContext.startActivity(i);
                }
            });
        }


        // Counts above 10 show "10+": 11 comments show "10+", and exactly 10 show "10". With no
        // comments the badge is hidden.
        if (foodLogDataObj.getComments().size() == 0) {
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            if (foodLogDataObj.getComments().size() > 10) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentCount.setText("10+");

            } else {
                holder.commentCount.setText(String.valueOf(foodLogDataObj.getComments().size()));
                holder.commentLayout.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public int getItemCount() {
        // No null check is made here, so the list passed to the constructor must not be null.
        return foodLogDataObjList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvFoods;
        TextView tvReport, tvTime, tvNoData,commentCount;
        LinearLayout commentIcon, commentLayout;

        public ViewHolder(View view) {
            super(view);

            rvFoods = view.findViewById(R.id.rvFoods);
            tvReport = view.findViewById(R.id.tvReport);
            tvTime = view.findViewById(R.id.tvTime);
            tvNoData = view.findViewById(R.id.tvNoData);
            commentIcon = view.findViewById(R.id.comment_icon);
            commentCount = view.findViewById(R.id.comment_count);
            commentLayout = view.findViewById(R.id.comment_layout);
        }
    }
}
