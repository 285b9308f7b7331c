/*
 * Renders read-only history rows, one per Record, with up to three slots. Each slot shows a past
 * value with the record's unit and a date passed through Utils.getDate. Histories are shown in
 * list order, and entries after the third are ignored. A null or empty history list puts the
 * no-data text in the first slot. Slots are only switched to VISIBLE here, so which ones start
 * hidden depends on the row layout.
 */
package com.obneria.hca.bodyMeasurement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.bodyMeasurement.models.Record;

import java.util.List;

public class BodyMeasurementHistoryAdapter extends RecyclerView.Adapter<BodyMeasurementHistoryAdapter.ViewHolder> {
    Context mContext;
    List<Record> recordList;

    public BodyMeasurementHistoryAdapter(Context context, List<Record> recordList) {
        this.mContext = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View rowData = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_body_measurement_history, parent, false);
        return new ViewHolder(rowData);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Record record = recordList.get(position);
        holder.tvDisplayName.setText(record.getDisplayName());
        // With no placeholder, no image load is started and the icon keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(record.getPlaceholder())) {
            Glide.with(mContext).load(record.getPlaceholder()).into(holder.ivIcon);
        }
        // The branches test the largest count first: five entries take the first branch and fill
        // all three slots, while two entries fill only slots one and two.
        if (record.getHistories() != null) {
            if (record.getHistories().size() >= 3) {
                holder.llHistory1.setVisibility(View.VISIBLE);
                holder.llHistory2.setVisibility(View.VISIBLE);
                holder.llHistory3.setVisibility(View.VISIBLE);

                // The value and unit are joined with one space, so a value of 32 with unit "cm"
                // reads "32 cm".
                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue() + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue2.setText(record.getHistories().get(1).getMeasurementValue() + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue3.setText(record.getHistories().get(2).getMeasurementValue() + " " + record.getMeasurement());

                // Each date comes from that same entry's getChangedOn, so a slot's value and date
                // always belong to one history item.
                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
                holder.tvHistoyDate2.setText(Utils.getDate(record.getHistories().get(1).getChangedOn()));
                holder.tvHistoyDate3.setText(Utils.getDate(record.getHistories().get(2).getChangedOn()));
            } else if (record.getHistories().size() >= 2) {
                holder.llHistory1.setVisibility(View.VISIBLE);
                holder.llHistory2.setVisibility(View.VISIBLE);

                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue() + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue2.setText(record.getHistories().get(1).getMeasurementValue() + " " + record.getMeasurement());

                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
                holder.tvHistoyDate2.setText(Utils.getDate(record.getHistories().get(1).getChangedOn()));

            } else if (record.getHistories().size() >= 1) {
                holder.llHistory1.setVisibility(View.VISIBLE);

                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue() + " " + record.getMeasurement());
                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
            }else if(record.getHistories().size() == 0){
                holder.tvHistoyDate1.setText(mContext.getString(R.string.no_data_available));
                holder.llHistory1.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvHistoyDate1.setText(mContext.getString(R.string.no_data_available));
            holder.llHistory1.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position
        // and the visibility it was given stays with that row.
        return position;
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Three fixed slots, each made of a container, a value view and a date view with matching
         * numbers.
         */
        TextView tvDisplayName, tvHistoyDate1, tvHistoyDate2, tvHistoyDate3,tvHistoryMeasurementValue1,tvHistoryMeasurementValue2,tvHistoryMeasurementValue3;
        ImageView ivIcon;
        LinearLayout llHistory1,llHistory2,llHistory3;

        public ViewHolder(View view) {
            super(view);
            tvDisplayName = view.findViewById(R.id.body_part_name_tv);
            ivIcon = view.findViewById(R.id.part_image);
            tvHistoyDate1 = view.findViewById(R.id.history_day_1__date_tv);
            tvHistoyDate2 = view.findViewById(R.id.history_day_2__date_tv);
            tvHistoyDate3 = view.findViewById(R.id.history_day_3__date_tv);
            tvHistoryMeasurementValue1 = view.findViewById(R.id.history_day_1_value_tv);
            tvHistoryMeasurementValue2 = view.findViewById(R.id.history_day_2_value_tv);
            tvHistoryMeasurementValue3 = view.findViewById(R.id.history_day_3_value_tv);
            llHistory1 = view.findViewById(R.id.history_day_1_ll);
            llHistory2 = view.findViewById(R.id.history_day_2_ll);
            llHistory3 = view.findViewById(R.id.history_day_3_ll);
        }
    }
}
