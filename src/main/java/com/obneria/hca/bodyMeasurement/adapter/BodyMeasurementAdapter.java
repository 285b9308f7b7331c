/*
 * Renders one editable row per Record, with icon, name, unit label and a text field. Each
 * keystroke is written straight back into that Record through setValue, so the list passed in also
 * holds the form's state, which the caller reads back later. Each bind detaches the holder's
 * previous watcher, restores any stored value, and then attaches a new watcher tied to the current
 * record.
 */
package com.obneria.hca.bodyMeasurement.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hca.R;
import com.obneria.hca.bodyMeasurement.models.Record;

import java.util.List;

public class BodyMeasurementAdapter extends RecyclerView.Adapter<BodyMeasurementAdapter.ViewHolder> {

    Context mContext;
    /**
     * Held by reference, not copied, so edits change the caller's Record objects and the caller's
     * later changes to the list show here after a notify.
     */
    List<Record> recordList;

    public BodyMeasurementAdapter(Context context, List<Record> recordList) {
        this.mContext = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View rowData = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_body_measurement, parent, false);
        return new ViewHolder(rowData);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Record record = recordList.get(position);
        holder.tvDisplayName.setText(record.getDisplayName());
        Glide.with(mContext).load(record.getPlaceholder()).into(holder.ivIcon);
        holder.tvMeasurementUnit.setText(record.getMeasurement());
        holder.etMeasurement.setHint(record.getDisplayName());
        // A holder that was bound before still carries its old watcher; left attached, the setText
        // below and later typing would also write into the earlier record.
        if (holder.textWatcher != null) {
            holder.etMeasurement.removeTextChangedListener(holder.textWatcher);
        }
        // An empty or null value leaves the field untouched, so only the hint (the display name)
        // shows on a fresh row.
        if (!TextUtils.isEmpty(record.getValue())){
            holder.etMeasurement.setText(record.getValue());
        }
        // The watcher captures this bind's record and copies the full text after every change:
        // typing "3" then "2" leaves the value "32".
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                record.setValue(s.toString());
            }
        };
        // Attached only after setText, so restoring a stored value does not call setValue again.
        holder.etMeasurement.addTextChangedListener(holder.textWatcher);
    }

    // Each row gets its own view type so rows are never recycled into one another
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDisplayName, tvMeasurementUnit;
        ImageView ivIcon;
        EditText etMeasurement;
        /**
         * The listener from the latest bind, kept only so the next bind can remove it.
         */
        TextWatcher textWatcher;

        public ViewHolder(View view) {
            super(view);
            etMeasurement = view.findViewById(R.id.etMeasurement);
            tvMeasurementUnit = view.findViewById(R.id.tv_measurement_unit);
            tvDisplayName = view.findViewById(R.id.tv_display_name);
            ivIcon = view.findViewById(R.id.icon);
        }
    }

}
