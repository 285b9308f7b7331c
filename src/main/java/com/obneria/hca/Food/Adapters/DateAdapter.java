/*
 * Lists the days of the current month from today back to the 1st, newest first, each with its day
 * number and short weekday name. A tap stores that day of month as the selection, rebinds all rows
 * to move the green highlight, and reports the day's time in milliseconds to the
 * OnDateSelectionListener.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Fragments.OnDateSelectionListener;
import com.obneria.hca.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    public static final int DAYS_TO_DISPLAY = 30;

    Context mContext;
    Calendar currentCal;
    SimpleDateFormat sdf = new SimpleDateFormat("EEE");
    SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    OnDateSelectionListener dateSetListener;
    int selectedDay;

    public DateAdapter(Context mContext, OnDateSelectionListener dateSetListener) {
        this.mContext = mContext;
        currentCal = Calendar.getInstance();
        currentCal.add(Calendar.DATE, DAYS_TO_DISPLAY);
        this.dateSetListener = dateSetListener;
        // The selection starts at today's day of month.
        selectedDay = Calendar.getInstance().get(Calendar.DATE);
    }

    @Override
    public DateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateAdapter.ViewHolder holder, final int position) {
        // Each bind starts from the current time and steps back position days, so the reported
        // milliseconds keep the time of day at which the row was bound.
        final Calendar dayCal = Calendar.getInstance();
        if (position > 0)
            dayCal.add(Calendar.DATE, -position);

        holder.tvDate.setText("" + dayCal.get(Calendar.DATE));
        holder.tvDay.setText(sdf.format(dayCal.getTime()));
        holder.llParent.setTag(dayCal.getTimeInMillis());
        // Only the day of month is compared, and every row here falls within the current month.
        if (selectedDay == dayCal.get(Calendar.DATE)) {
            holder.tvDate.setBackgroundResource(R.drawable.round_green);
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvDate.setBackgroundColor(Color.TRANSPARENT);
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so the old highlight clears and the new
                // one appears.
                selectedDay = dayCal.get(Calendar.DATE);
                notifyDataSetChanged();
                dateSetListener.OnDateSelected(dayCal.getTimeInMillis());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is today's day of month. On the 15th there are 15 rows, and positions 0 to
        // 14 cover the 15th back to the 1st.
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llParent;
        TextView tvDate, tvDay, tvMonth;

        public ViewHolder(View itemView) {
            super(itemView);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvMonth = (TextView) itemView.findViewById(R.id.tvMonth);
        }
    }

}
