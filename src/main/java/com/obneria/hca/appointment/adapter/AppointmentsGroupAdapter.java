/*
 * Shows one row per key of a map from slot label to appointments, and each row holds a nested list
 * driven by its own AppointmentsAdapter. Each row gets its key as header text, plus the date set
 * through selectedDate. All nested rows report their clicks to the same shared listener.
 */
package com.obneria.hca.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.appointment.listeners.UpcomingAppoinmentListener;
import com.obneria.hca.appointment.models.AppointmentTimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppointmentsGroupAdapter extends RecyclerView.Adapter<AppointmentsGroupAdapter.ViewHolder> {
    Context mContext;
    Map<String, List<AppointmentTimeSlot>> appointmentList;

    UpcomingAppoinmentListener listener;
    /**
     * Keys in the map's iteration order; a position maps to the same key only as long as that
     * order stays stable.
     */
    private ArrayList<String> KeyList = new ArrayList<>();
    private String selectedDate;


    public AppointmentsGroupAdapter(Context context, Map<String, List<AppointmentTimeSlot>> appointmentList,
                                    UpcomingAppoinmentListener listener) {
        this.mContext = context;
        this.appointmentList = appointmentList;
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_appointment_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebuilt before each lookup, so keys added to or removed from the map since the last bind
        // are picked up.
        getKeyList();
        RecyclerView rv = holder.itemView.findViewById(R.id.appointment_rv);
        List<AppointmentTimeSlot> list = appointmentList.get(KeyList.get(position));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and child adapter are created on each bind, so the rows use the
        // date in effect at bind time.
        AppointmentsAdapter adapter = new AppointmentsAdapter(mContext, list, listener, KeyList.get(position), selectedDate);
        rv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return appointmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be called before rows bind; rows already shown keep the old date until they are bound
     * again.
     */
    public void selectedDate(String date) {
        selectedDate = date;
    }

    private void getKeyList() {
        KeyList.clear();
        for (Map.Entry<String, List<AppointmentTimeSlot>> entry : appointmentList.entrySet()) {
            KeyList.add(entry.getKey());
        }
    }
}
