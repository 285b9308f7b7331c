/*
 * Binds one row per meal-time log entry, each row holding its own nested list of logged items, a
 * calorie total, a meal-time label and comment controls. onBindViewHolder builds a fresh inner
 * MealLogAdapter for the row's items and passes it the same FoodLogItemClickListener this adapter
 * was given, so item taps reach the caller's listener. Every visibility is set again on each bind
 * from the entry's item and comment lists, because recycled holders keep whatever the previous row
 * left. Posting a comment goes through the host FoodLogDaysActivity, which the context must be.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Activity.FoodReportingActivity;
import com.obneria.hca.Dashboard.listeners.FoodLogItemClickListener;
import com.obneria.hca.Food.Activities.FoodLogCommentActivity;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.R;

import java.util.List;

public class MealTimeLogAdapter extends RecyclerView.Adapter<MealTimeLogAdapter.ViewHolder> {
    List<FoodLogDataObj> foodLogDataObjList;
    Context mContext;
    FoodLogItemClickListener foodItemClickListener;


    public MealTimeLogAdapter(Context mContext, List<FoodLogDataObj> foodLogDataObjList, FoodLogItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodLogDataObjList = foodLogDataObjList;
        this.foodItemClickListener = foodItemClickListener;
    }

    @Override
    public MealTimeLogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MealTimeLogAdapter.ViewHolder holder, int position) {
        FoodLogDataObj foodLogDataObj = foodLogDataObjList.get(position);
        // A new layout manager and inner adapter are made on every bind, since one layout manager
        // cannot serve two RecyclerViews and each row has its own item list.
        LinearLayoutManager itemManager = new LinearLayoutManager(mContext);
        holder.rvFoods.setLayoutManager(itemManager);


        MealLogAdapter foodRecordAdapter = new MealLogAdapter(mContext, foodLogDataObj.getItems(), foodItemClickListener);
        holder.rvFoods.setAdapter(foodRecordAdapter);

        if (foodLogDataObj.getItems().size() > 0)
            holder.tvNoData.setVisibility(View.GONE);
        else
            holder.tvNoData.setVisibility(View.VISIBLE);

        // The energy value gets a Cal suffix, so 450 shows as "450 Cal"; tapping it opens
        // FoodReportingActivity with no extras.
        holder.tvReport.setText(foodLogDataObj.getTotalEnergy() + " Cal");
        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FoodReportingActivity.class);
                mContext.startActivity(intent);
            }
        });

        // getLogTime is 1-based: a log time of 1 picks the first entry of food_time_list, so it
        // must lie between 1 and the array length.
        String[] foodTime = mContext.getResources().getStringArray(R.array.food_time_list);
        holder.tvTime.setText(foodTime[foodLogDataObj.getLogTime() - 1]);

        if (foodLogDataObj.getItems().isEmpty()) {
            holder.commentIcon.setVisibility(View.GONE);
        } else {
            holder.commentIcon.setVisibility(View.VISIBLE);   //display comment view
            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FoodLogCommentActivity.class);
                    // The whole entry goes in the data extra, so FoodLogDataObj must be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("data", foodLogDataObjList.get(position));
                    mContext.startActivity(intent);
                }
            });
        }

        if (foodLogDataObj.getComments().isEmpty())
            holder.commentLayout.setVisibility(View.GONE);
        else {
            // More than ten comments show as "10+"; exactly ten shows "10" and three shows "3".
            if (foodLogDataObj.getComments().size() > 10) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentCount.setText("10+");
            } else {
                holder.commentCount.setText(String.valueOf(foodLogDataObj.getComments().size()));
                holder.commentLayout.setVisibility(View.VISIBLE);
            }
        }

        holder.etComment.setVisibility(View.VISIBLE);
        // The comment box follows the same rule as the comment icon, appearing only when the entry
        // has logged items.
        if (foodLogDataObj.getItems().isEmpty())
            holder.rlComment.setVisibility(View.GONE);
        else
            holder.rlComment.setVisibility(View.VISIBLE);
        holder.etComment.setHint("Comment on " + foodTime[foodLogDataObj.getLogTime() - 1]);

        holder.tvPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input just raises a toast; otherwise the untrimmed text
                // and this row's entry go to the host activity, and the field is cleared once that
                // call returns.
                if (!holder.etComment.getText().toString().trim().isEmpty()) {
                    ((FoodLogDaysActivity) mContext).apiCallAddComment(holder.etComment.getText().toString(), foodLogDataObj);
                    holder.etComment.setText("");
                } else {
                    Toast.makeText(mContext, "Please Write some comments", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return foodLogDataObjList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvFoods;
        TextView tvReport;
        TextView tvTime;
        TextView tvNoData;
        LinearLayout commentIcon, commentLayout;
        TextView commentCount, tvPostComment;
        RelativeLayout rlComment;
        EditText etComment;

        public ViewHolder(View itemView) {
            super(itemView);
            rvFoods = itemView.findViewById(R.id.rvFoods);
            tvReport = itemView.findViewById(R.id.tvReport);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvNoData = itemView.findViewById(R.id.tvNoData);
            commentIcon = itemView.findViewById(R.id.comment_icon);
            commentCount = itemView.findViewById(R.id.comment_count);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            etComment = itemView.findViewById(R.id.etComment);
            tvPostComment = itemView.findViewById(R.id.tvPost);
            rlComment = itemView.findViewById(R.id.rlComment);
        }
    }

}
