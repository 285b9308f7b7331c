/*
 * Renders a row of dates: the selected one gets a green circle with white text, and the rest get a
 * framed background with black text. The selected index lives in currentSlected, which is picked
 * up while binding and moved on taps. A tap on another date clears the old bean's flag and
 * restyles the tapped row at once. It then asks the adapter to redraw the old row and reports the
 * new date to FoodLogDateItemClickListener.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Dashboard.Beans.DateBean;
import com.obneria.hca.Dashboard.listeners.FoodLogDateItemClickListener;
import com.obneria.hca.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MealLogDateAdapter extends RecyclerView.Adapter<MealLogDateAdapter.ViewHolder> {

    /**
     * Shared with the caller; selection flags are written back into these beans.
     */
    private ArrayList<DateBean> dateArrayList;
    Context mContext;
    FoodLogDateItemClickListener foodItemClickListener;
    /**
     * Starts at 0 and changes to a row's position whenever a bean flagged as selected is bound or
     * tapped.
     */
    private int currentSlected = 0;

    SimpleDateFormat month_date = new SimpleDateFormat("MMM");

    public MealLogDateAdapter(Context mContext, ArrayList<DateBean> dateArrayList, FoodLogDateItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.dateArrayList = dateArrayList;
        this.foodItemClickListener = foodItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_date, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DateBean dateBean = dateArrayList.get(position);

        // Prefixing "" turns the values into a String before setText is called.
        holder.tvDate.setText("" + dateBean.getDay());
        holder.tvDay.setText("" + dateBean.getDayName());

        // Both branches set colours and background because holders are reused for different dates.
        if (dateBean.isSelected()) {
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.llParent.setBackground(mContext.getDrawable(R.drawable.circle_green));
            currentSlected = position;
        } else {
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.llParent.setBackground(mContext.getDrawable(R.drawable.sky_color_frame));
        }

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date that is already selected does nothing, so the listener is not
                // called again for the same day.
                if (position != currentSlected) {
                    dateArrayList.get(currentSlected).setSelected(false);
                    dateBean.setSelected(true);

                    if (dateBean.isSelected()) {
                        holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.llParent.setBackground(mContext.getDrawable(R.drawable.circle_green));
                    }

                    // The old row redraws through onBindViewHolder with its flag now false; the
                    // tapped row was styled directly above, so it needs no notify.
                    notifyItemChanged(currentSlected);
                    currentSlected = position;
                    // Year, month and day are joined with hyphens and no zero padding, so
                    // single-digit months and days stay one character.
                    foodItemClickListener.onItemClicked(dateBean.getYear() + "-" + dateBean.getMonth() + "-" + dateBean.getDay());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dateArrayList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvDay;
        LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

}
