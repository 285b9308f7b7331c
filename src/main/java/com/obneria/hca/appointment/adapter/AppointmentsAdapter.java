/*
 * Binds one group of appointments that share a single time-slot label (headerText) and a selected
 * date into list rows, with the trainer's details and call, chat, reschedule and cancel actions.
 * onBindViewHolder first resets every view that a recycled row may have changed. It then applies
 * the plan type, images, address and the status flags, checking the cancel flag last so it
 * overrides the status branch. Clicks go to the UpcomingAppoinmentListener, to ChatUI, to Utils
 * for maps, or to a toast. Whether a call can start is decided by comparing the device clock with
 * headerText and selectedDate in isRunningAppointment and isFutureAppointment.
 */
package com.obneria.hca.appointment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.appointment.listeners.UpcomingAppoinmentListener;
import com.obneria.hca.appointment.models.AppointmentTimeSlot;

import java.util.Calendar;
import java.util.List;

import org.chat21.android.ui.ChatUI;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {
    Context mContext;
    List<AppointmentTimeSlot> appointmentList;
    UpcomingAppoinmentListener listener;


    /**
     * Slot label shown on every row and compared with the current half-hour slot; it is the same
     * for the whole list.
     */
    private String headerText = "";
    /**
     * Compared as a plain string with Utils.getDate of today, so both must use the same format.
     */
    private String selectedDate = "";

    public AppointmentsAdapter(Context context, List<AppointmentTimeSlot> appointmentTimeSlotsList,
                               UpcomingAppoinmentListener listener, String headerText, String selectedDate) {
        this.mContext = context;
        this.appointmentList = appointmentTimeSlotsList;
        this.listener = listener;
        this.headerText = headerText;
        this.selectedDate = selectedDate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_appointment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        TextView dateTxt = viewHolder.itemView.findViewById(R.id.appointment_time);
        dateTxt.setText(headerText);
        TextView name = viewHolder.itemView.findViewById(R.id.name);
        TextView experience = viewHolder.itemView.findViewById(R.id.experience_tv);
        TextView address = viewHolder.itemView.findViewById(R.id.address_tv);
        TextView speciality = viewHolder.itemView.findViewById(R.id.speciality_tv);
        ImageView profile = viewHolder.itemView.findViewById(R.id.profile_pic);
        ImageView profile_logo = viewHolder.itemView.findViewById(R.id.specialization_icon);
        ImageView experience_logo = viewHolder.itemView.findViewById(R.id.experience_icon);
        LinearLayout callFl = viewHolder.itemView.findViewById(R.id.call_fl);
        LinearLayout chatFl = viewHolder.itemView.findViewById(R.id.chat_fl);
        LinearLayout rescheduleFl = viewHolder.itemView.findViewById(R.id.reschedule_fl);
        LinearLayout cancelFl = viewHolder.itemView.findViewById(R.id.cancel_fl);
        ImageView ribbonImg = viewHolder.itemView.findViewById(R.id.ribbonImg);
        TextView status = viewHolder.itemView.findViewById(R.id.statustv);

        AppointmentTimeSlot info = appointmentList.get(i);

        name.setText(info.getTrainerFullName());
        // A recycled row may still hold the state of a cancelled or rejected appointment.
        callFl.setVisibility(View.VISIBLE);
        chatFl.setVisibility(View.VISIBLE);
        rescheduleFl.setVisibility(View.VISIBLE);
        cancelFl.setVisibility(View.VISIBLE);
        experience.setVisibility(View.VISIBLE);
        experience_logo.setVisibility(View.VISIBLE);
        profile_logo.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);
        // Status text and call alpha go back to the values the inflated layout had, captured once
        // in the ViewHolder, because later branches change them only for some rows.
        status.setText(viewHolder.defaultStatus);
        callFl.setAlpha(viewHolder.defaultCallAlpha);
        //Check if the appointment is current running appointment then call button will show
        if (isRunningAppointment()) {
            // Full opacity marks the call button as usable only during the running slot; at any
            // other time the layout's own alpha stays.
            callFl.setAlpha(1);
        }
        // Plan type "2" removes the call button, and nothing below shows it again.
        if (!TextUtils.isEmpty(info.getPlanTypeId())) {
            if (info.getPlanTypeId().equals("2")) {
                callFl.setVisibility(View.GONE);
            }
        }
        // A non-empty URL is loaded circle-cropped, with the user icon shown if the load fails.
        if (info.getTrainerProfileImage().length() > 0) {
            Glide.with(mContext)
                    .load(info.getTrainerProfileImage())
                    .apply(new RequestOptions()
                            .circleCrop().error(R.drawable.icn_userprofile)

                    )
                    .into(profile);
        } else {
            // Clearing first cancels any load still running for this recycled ImageView, so it
            // cannot replace the default icon afterwards.
            Glide.with(mContext).clear(profile);
            profile.setImageResource(R.drawable.icn_userprofile);
        }

        experience.setText(info.getExperience());
        speciality.setText(info.getSpecialization());
        // An empty address hides the view; the click listener set below stays attached, but a
        // hidden view gets no clicks.
        if (!TextUtils.isEmpty(info.getAddress())) {
            address.setText(info.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }

        // The ribbon is loaded only when a URL is present. Otherwise ribbonImg is cleared.
        if (!TextUtils.isEmpty(info.getRibbon())) {
            Glide.with(mContext)
                    .load(info.getRibbon())
                    .into(ribbonImg);

        } else {
            Glide.with(mContext).clear(ribbonImg);
        }

        // Three outcomes: during the running slot the listener gets the appointment and trainer
        // ids with "video"; for a slot already past it shows warn_msg2; for a later slot it shows
        // warn_msg filled with the slot label. Example: at 10:40 am on the selected date, a header
        // of "10:30 am" starts the call and "11:00 am" shows the later-slot message.
        callFl.setOnClickListener(v -> {
            if (isRunningAppointment()) {
                listener.onItemCLick(info.getAppointmentId(), info.getTrainerId(), "video");
            } else if (!isFutureAppointment()) {
                Toast.makeText(mContext, mContext.getString(R.string.appointment_warn_msg2), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.appointment_warn_msg, headerText), Toast.LENGTH_SHORT).show();
            }
        });

        // Chat opens only when the trainer has a Firebase auth id, passing that id and the
        // trainer's full name to ChatUI.
        chatFl.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(info.getFirebaseAuthId())) {
                ChatUI.getInstance().openConversationMessagesActivity(info.getFirebaseAuthId(), info.getTrainerFullName());
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.feature_not_available), Toast.LENGTH_SHORT).show();
            }
        });

        // Each lambda captures this row's info, so rebinding replaces it with the new item's
        // listeners.
        rescheduleFl.setOnClickListener(v -> listener.onRescheduleClick(info.getAppointmentId(), info.getTrainerId()));

        cancelFl.setOnClickListener(v -> listener.onCancelAppointmentClick(info.getAppointmentId()));

        address.setOnClickListener(v -> Utils.openGoogleMapWithAddress(info.getAddress(), mContext));

        // With a null or empty status none of the branches run, so the row keeps the defaults
        // restored above, even when the cancel flag is "1". With any other status, the server
        // label is shown only when the cancel flag is set to a value other than "1"; otherwise the
        // layout's default text stays.
        if (!TextUtils.isEmpty(info.getStatus())) {
            // Check if appointment is rejected then show rejected
            if (info.getStatus().equals("2")) {
                cancelFl.setVisibility(View.GONE);
                rescheduleFl.setVisibility(View.GONE);
                chatFl.setVisibility(View.GONE);
                callFl.setVisibility(View.GONE);
                experience.setVisibility(View.GONE);
                // The server's label is shown, and the speciality line is replaced with the reject
                // reason.
                status.setText(info.getStatusLabel());
                speciality.setText("Reason: " + info.getRejectedReason());
                experience_logo.setVisibility(View.GONE);
                profile_logo.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
            } else if (info.getStatus().equals("0") || info.getStatus().equals("5")) {
                //hide all the options and show the status label
                cancelFl.setVisibility(View.GONE);
                rescheduleFl.setVisibility(View.GONE);
                chatFl.setVisibility(View.GONE);
                callFl.setVisibility(View.GONE);
                // Trainer details and address stay visible here, unlike in the other two branches
                // that hide views.
                status.setText(info.getStatusLabel());
            } else if (!TextUtils.isEmpty(info.getIsCancel()) && !info.getIsCancel().equals("1")) {
                //else show the status of the appointment from API
                status.setText(info.getStatusLabel());
            }
            //check if appointment is cancelled, just show cancelled
            if (!TextUtils.isEmpty(info.getIsCancel()) && info.getIsCancel().equals("1")) {
                // Checked after the status branches, so a cancelled appointment ends with every
                // action and detail hidden and the cancel texts shown, whatever its status was.
                cancelFl.setVisibility(View.GONE);
                rescheduleFl.setVisibility(View.GONE);
                chatFl.setVisibility(View.GONE);
                callFl.setVisibility(View.GONE);
                experience.setVisibility(View.GONE);
                speciality.setText(mContext.getString(R.string.appointment_cancel));
                status.setText(mContext.getString(R.string.appointment_cancellled));
                experience_logo.setVisibility(View.GONE);
                profile_logo.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
            }

        }
    }


    /**
     * One row per appointment in this group.
     */
    @Override
    public int getItemCount() {
        return appointmentList.size();
    }

    /**
     * Captures the layout's defaults when the view is created, before any bind changes them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final float defaultCallAlpha;
        final CharSequence defaultStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Read from the freshly inflated view, so this is the value from the layout XML.
            defaultCallAlpha = itemView.findViewById(R.id.call_fl).getAlpha();
            defaultStatus = ((TextView) itemView.findViewById(R.id.statustv)).getText();
        }
    }

    //Method to check if the appointment is future date appointment or not
    private boolean isFutureAppointment() {
        // Builds the current half-hour slot label from the 12-hour clock: 3:40 pm gives "03:30 pm"
        // and 3:10 pm gives "03:00 pm".
        String date = Utils.getDate(Calendar.getInstance());
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int ampm = Calendar.getInstance().get(Calendar.AM_PM);
        String amPm;
        if (ampm == Calendar.AM) {
            amPm = "am";
        } else {
            amPm = "pm";
        }

        String currentSlot;
        if (minute < 30) {
            currentSlot = String.format("%02d", hour) + ":00" + " " + amPm;
        } else {
            currentSlot = String.format("%02d", hour) + ":30" + " " + amPm;
        }

        // Order of checks: the running slot is not in the future; on the same date, a later slot
        // is; on other dates, only a selected date after today is. Earlier slots today and past
        // dates fall through to false.
        if (date.equals(selectedDate) && currentSlot.equalsIgnoreCase(headerText)) {
            return false;
        } else if ((date.equals(selectedDate)) && (Utils.getCurrentTimeObject(headerText).
                after(Utils.getCurrentTimeObject(currentSlot)))) {
            return true;
        } else if (Utils.getDateFromString(date).before(Utils.getDateFromString(selectedDate))) {
            return true;
        }

        return false;
    }

    //Method to check if the appointment is running appointment or not
    private boolean isRunningAppointment() {
        // Builds the same kind of slot label as isFutureAppointment from the device clock.
        String date = Utils.getDate(Calendar.getInstance());
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int ampm = Calendar.getInstance().get(Calendar.AM_PM);
        String amPm;
        if (ampm == Calendar.AM) {
            amPm = "am";
        } else {
            amPm = "pm";
        }

        // Calendar.HOUR runs from 0 to 11, so 12:10 am reads as 0 and becomes "12:00 am", the way
        // the labels are written.
        if (hour == 0) {
            hour = 12;
        }

        String currentSlot;
        if (minute < 30) {
            currentSlot = String.format("%02d", hour) + ":00" + " " + amPm;
        } else {
            currentSlot = String.format("%02d", hour) + ":30" + " " + amPm;
        }
        // Running means today is the selected date and the current slot equals headerText ignoring
        // case, so "10:30 AM" matches "10:30 am".
        return date.equals(selectedDate) && currentSlot.equalsIgnoreCase(headerText);
    }
}
