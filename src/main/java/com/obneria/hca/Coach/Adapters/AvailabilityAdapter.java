/*
 * Shows a list of time slots, colouring each by its status string and its checked flag, and turns
 * taps into a single selection. A tap flips the tapped slot's checked flag, and when selecting it
 * first clears the slot at lastSelectedPos. It then records the tapped position, redraws every row
 * and reports the click, with adapterNo, to CoachAvailability.setSelection. Selecting sets the
 * static CoachAvailability.slotSelected flag and deselecting clears it, so that flag is state
 * shared with the activity. The item listener hears only about selected slots whose status is "3".
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.listeners.AvailabilityItemClickListener;
import com.obneria.hca.Coach.model.BookAvailablity.DayItem;
import com.obneria.hca.R;

import java.util.List;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.ViewHolder> {
    AvailabilityItemClickListener itemClickListener;
    Context mContext;
    List<DayItem> timeSlotList;
    /**
     * Position cleared by the next selecting tap. It starts at 0, so a first selection at position
     * 4 unchecks item 0 and then checks item 4.
     */
    int lastSelectedPos = 0;
    /**
     * Forwarded unchanged with every tap to CoachAvailability.setSelection; the constructor always
     * overwrites the default 1.
     */
    private int adapterNo = 1;

    public AvailabilityAdapter(Context mContext, List<DayItem> timeSlotList, AvailabilityItemClickListener itemClickListener, int adapterNo) {
        this.mContext = mContext;
        this.timeSlotList = timeSlotList;
        this.itemClickListener = itemClickListener;
        this.adapterNo = adapterNo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_availability, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DayItem item = timeSlotList.get(position);
        // The views are looked up on every bind instead of being held by the ViewHolder.
        TextView tvTime = holder.itemView.findViewById(R.id.tvTime);
        LinearLayout root = holder.itemView.findViewById(R.id.root);

        tvTime.setText(item.getLocalTimeSlot());
        if (item.getStatus().equals("0")) {
            tvTime.setTextColor(mContext.getResources().getColor(R.color.app_gray));
        } else if (item.getStatus().equals("3")) {
            tvTime.setTextColor(mContext.getResources().getColor(R.color.app_green));
        }

        // A checked row gets white text on the selected background; an unchecked row keeps the
        // status colour set above on the plain background.
        if (timeSlotList.get(position).getChecked()) {
            tvTime.setTextColor(mContext.getResources().getColor(R.color.white));
            root.setBackground(mContext.getResources().getDrawable(R.drawable.selected_rect_slot));
            Log.e("SLOTDTAA", "---------------------------------------------------------------------" + timeSlotList.get(position).getLocalTimeSlot());
        } else {
            // Status values other than "0" and "3" get green text only when unchecked; a checked
            // row keeps the white set above.
            if (!item.getStatus().equals("0") && !item.getStatus().equals("3")) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.green));
            }
            root.setBackground(mContext.getResources().getDrawable(R.drawable.rect_slot));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (timeSlotList != null && timeSlotList.size() != 0) {
                    if (!timeSlotList.get(position).getChecked()) {
                        CoachAvailability.slotSelected = true;
                        // Clearing the recorded slot before checking this one is how an earlier
                        // selection is dropped.
                        timeSlotList.get(lastSelectedPos).setChecked(false);
                        timeSlotList.get(position).setChecked(true);
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.white));
                        root.setBackground(mContext.getResources().getDrawable(R.drawable.selected_rect_slot));

                        // Any slot can be checked, but the listener is called only when its status
                        // is "3".
                        if (item.getStatus().equals("3")) {
                            Log.e("TIME", "------SELECTED SLOT-------" + String.valueOf(item));
                            itemClickListener.onItemClicked(item);

                        }


                    } else {
                        CoachAvailability.slotSelected = false;
                        timeSlotList.get(position).setChecked(false);
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.green));
                        root.setBackground(mContext.getResources().getDrawable(R.drawable.rect_slot));
                    }
                    // Recorded after both branches, so after a deselect the next selection clears
                    // this already unchecked slot.
                    lastSelectedPos = position;
                    // The direct colour changes above touch only this row; the full rebind is what
                    // redraws the previously checked row as unchecked.
                    notifyDataSetChanged();
                    CoachAvailability.setSelection(adapterNo, position, mContext);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return timeSlotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


}
