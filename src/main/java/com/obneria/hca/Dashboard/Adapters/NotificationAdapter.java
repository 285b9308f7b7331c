/*
 * Lists notifications in alternating row colours and turns each row tap into navigation: the
 * notification type picks the activity, and notify_id supplies the extra it receives. Rows of type
 * TR or TVO also get an action strip. For TR, accept and reject post the choice through
 * apiCallAcceptReject. For TVO, a Join button appears only during the appointment's current
 * half-hour slot, and joining is handed to the listener. The NotificationItemClickListeners from
 * the constructor also receives delete taps by position. The bean list is shared with the caller,
 * and a successful accept or reject clears that bean's type and rebinds its row.
 */
package com.obneria.hca.Dashboard.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Beans.NotificationBean;
import com.obneria.hca.Dashboard.listeners.NotificationItemClickListeners;
import com.obneria.hca.DietPlan.Activities.DietPlanActivity;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Water.Activities.WaterLogActivity;
import com.obneria.hca.appointment.AppointmentActivity;
import com.obneria.hca.coachinvitation.activity.CoachInvitationActivity;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Noification adaptor to desplay all notifications in the application in one list.
 */

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Shared with the caller; apiCallAcceptReject changes its entries in place, and getItemCount
     * treats null as empty.
     */
    List<NotificationBean> notificationBeans;
    Context mContext;
    NotificationItemClickListeners itemClickListener;

    public NotificationAdapter(Context mContext, List<NotificationBean> notificationBeans, NotificationItemClickListeners itemClickListener) {
        this.mContext = mContext;
        this.notificationBeans = notificationBeans;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, final int position) {
        // Rows are striped by position: 0, 2 and 4 get raw_grey_bg, while 1, 3 and 5 get white.
        if (position % 2 == 0) {
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.raw_grey_bg));
        } else {
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.tvMessage.setText(notificationBeans.get(position).getNotificationMessage());
        // sendTime is a decimal string of seconds multiplied by 1000 before formatting, so "60"
        // becomes 60000; a non-numeric value makes Long.parseLong throw.
        holder.tvDate.setText(Utils.getDateTime(Long.parseLong(notificationBeans.get(position).getSendTime()) * 1000));
        holder.tvTitle.setText(notificationBeans.get(position).getNotificationTitle());
        Glide.with(mContext).load(notificationBeans.get(position).getImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivNotiIcon);

        // The type check ignores case. Any other type hides the whole strip, including a bean
        // whose type was cleared after a successful reply.
        if (notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TR") || notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TVO")) {
            holder.llAcceptReject.setVisibility(View.VISIBLE);
            // The layout's original accept label is restored and both buttons are shown again,
            // which undoes an earlier TVO bind when a recycled holder is reused.
            holder.tvAccept.setText(holder.acceptText);
            holder.tvAccept.setVisibility(View.VISIBLE);
            holder.tvReject.setVisibility(View.VISIBLE);
            // A TVO row never shows Reject, and it shows Join only when isCurrentAppointment
            // matches the appointment time to the present slot.
            if (notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TVO")) {
                holder.tvAccept.setText("Join");
                // notify_id holds comma separated values, the fourth one is the appointment time
                if (!isCurrentAppointment(notificationBeans.get(position).getNotify_id().split(",")[3]))
                    holder.tvAccept.setVisibility(View.GONE);
                holder.tvReject.setVisibility(View.GONE);
            }
            holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For TVO, notify_id parts 0, 1 and 2 go to the listener as trainer, user and
                    // appointment ids, so "a,b,c,t" sends a, b and c. TR rows post directly.
                    if (notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TVO")) {
                        String[] ids = notificationBeans.get(position).getNotify_id().split(",");
                        String trainerId = ids[0];
                        String userId = ids[1];
                        String appointmentId = ids[2];
                        itemClickListener.apiVideoCallAcceptReject(trainerId, userId, Constants.ACCEPT, appointmentId); //1 for accept invitation
                    } else apiCallAcceptReject(position, Constants.ACCEPT); //1 for accept invitation
                }
            });
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reject does nothing for TVO rows, whose button is hidden anyway.
                    if (!notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TVO")) {
                        apiCallAcceptReject(position, Constants.REJECT); //2 for rejecting invitation
                    }
                }
            });
        } else {
            holder.llAcceptReject.setVisibility(View.GONE);
        }

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper-casing makes the match case-insensitive, and several types share one
                // destination. TVO, an unknown type or a cleared empty type falls through to the
                // default and opens the dashboard.
                switch (notificationBeans.get(position).getNotificationType().toUpperCase()) {
                    case "PO":
                    case "CM":
                    case "LK":
                        openCommunity(position);
                        break;
                    case "TS":
                        openMeal(notificationBeans.get(position).getNotify_id());
                        break;
                    case "BF":
                    case "LU":
                    case "ES":
                    case "DI":
                    case "MS":
                        openFoodLog();
                        break;
                    case "DP":
                        openDietplan();
                        break;
                    case "RC":
                        openRecipe(position);
                        break;
                    case "WT":
                        openWaterLog();
                        break;
                    case "FL":
                        openUserCommunity(notificationBeans.get(position).getNotify_id());
                        break;
                    case "TR":
                    case "CPI":
                        openCoachInvitation();
                        break;
                    case "TIU":
                        openCoachInvitation();
                        break;
                    case "FLC":   //food log comment
                        openFoodLogComment(notificationBeans.get(position).getNotify_id());
                        break;
                    case "APA":
                    case "APRJ":
                        openAppointment(notificationBeans.get(position).getNotify_id());
                        break;
                    case "NTA":
                    case "STL":
                        openFindCoach();
                        break;
                    case "TLS":
                        openMeal(notificationBeans.get(position).getNotify_id());
                        break;
                    default:
                        openDashBoard();
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the listener, which receives only the bound position.
                itemClickListener.OnItemClick(position);
            }
        });
    }

    private void openMeal(String data) {     //to send data to FoodLogDaysActivity
        Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    /**
     * Opens the same activity as openMeal, but puts notify_id under from_notification rather than
     * data, so the two cases arrive under different keys.
     */
    private void openFoodLogComment(String notify_id) {      //open FoodLogDayActivity
        Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
        intent.putExtra("from_notification", notify_id);
        mContext.startActivity(intent);
    }

    private void openDashBoard() {     //open DashBoardActivity
        Intent intent = new Intent(mContext, DashboardActivity.class);
        mContext.startActivity(intent);
    }

    private void openFindCoach() {     //open FindCoach DashBoardActivity
        Intent intent = new Intent(mContext, DashboardActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("fragement_pos", 2);
        mContext.startActivity(intent);
    }


    private void openUserCommunity(String notify_id) {     //open UserCommunityActivity
        Intent intent = new Intent(mContext, UsersCommunity.class);
        intent.putExtra("data", notify_id);
        mContext.startActivity(intent);
    }

    /**
     * Sends the same from_notification and fragement_pos extras as openFindCoach, but targets
     * CoachInvitationActivity.
     */
    private void openCoachInvitation() {     //open CoachInvitationActivity
        Intent intent = new Intent(mContext, CoachInvitationActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("fragement_pos", 2);
        mContext.startActivity(intent);
    }


    private void openAppointment(String notify_id) {     //open AppointmentActivity
        Intent intent = new Intent(mContext, AppointmentActivity.class);
        intent.putExtra("data", notify_id);
        mContext.startActivity(intent);
    }

    private void openMeal() {     //open FoodLogDaysActivity
        Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
        mContext.startActivity(intent);
    }

    private void openDietplan() {     //open DietPlanActivity
        Intent intent = new Intent(mContext, DietPlanActivity.class);
        mContext.startActivity(intent);
    }

    private void openCommunity(int position) {     //open PostDetailActivity
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("menu_id", notificationBeans.get(position).getNotify_id());
        mContext.startActivity(intent);
    }

    private void openRecipe(int position) {     //ReceipeDetailsActivity
        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
        intent.putExtra("menu_id", notificationBeans.get(position).getNotify_id());
        mContext.startActivity(intent);
    }

    public void openWaterLog() {     //open WaterLogActivity
        Intent intent = new Intent(mContext, WaterLogActivity.class);
        mContext.startActivity(intent);
    }

    private void openFoodLog() {     //open AddFoodActivity
        Intent intent = new Intent(mContext, AddFoodActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (notificationBeans != null && notificationBeans.size() != 0)
            return notificationBeans.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvMessage;
        public TextView tvDate;
        public ImageView ivNotiIcon;
        public RelativeLayout llParent;
        public ImageView ivDelete;
        public LinearLayout llAcceptReject;
        public TextView tvAccept;
        public TextView tvReject;
        /**
         * Holds the label the layout first gives tvAccept, captured once so that later binds can
         * restore it after a row set Join.
         */
        private CharSequence acceptText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivNotiIcon = itemView.findViewById(R.id.ivNotiIcon);
            llParent = itemView.findViewById(R.id.llParent);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            llAcceptReject = itemView.findViewById(R.id.llAcceptReject);
            tvAccept = itemView.findViewById(R.id.tvAccept);
            tvReject = itemView.findViewById(R.id.tvReject);
            acceptText = tvAccept.getText();
        }
    }


    /**
     * Sends notify_id as id and the status as a decimal string under request_status, authorised by
     * the stored secure token. The reply is handled asynchronously in the Retrofit callback.
     */
    private void apiCallAcceptReject(int pos, int status) {
        Map<String, String> requestDetails = new HashMap<>();
        requestDetails.put("id", notificationBeans.get(pos).getNotify_id());
        requestDetails.put("request_status", status+"");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.acceptRejectTrainerReq(AppPref.getSecureToken(mContext), requestDetails).enqueue(new Callback<ApiResp<Record>>() {
            @Override
            public void onResponse(Call<ApiResp<Record>> call, Response<ApiResp<Record>> response) {
                // On HTTP 200 the type becomes empty, so the rebind hides the strip and a row tap
                // falls to the dashboard. Other replies toast the server message when a body
                // exists, and otherwise a generic text.
                if (response.isSuccessful() && response.code() == 200) {
                    notificationBeans.get(pos).setNotificationType("");
                    notifyItemChanged(pos);
                } else if (response.body() != null)
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Call<ApiResp<Record>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Returns true only when the appointment, converted from UTC to the device zone, falls on
     * today's date and in the current half-hour slot.
     */
    private boolean isCurrentAppointment(String appointmentTime) {
        Date date1 = null;
        // One formatter parses the input as UTC, then switches zone to format it as local time;
        // for example, 09:00:00 UTC becomes 14:30:00 in a UTC+5:30 zone.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date1 = inputFormat.parse(appointmentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        inputFormat.setTimeZone(TimeZone.getDefault());
        String currentDateTime = inputFormat.format(date1);

        // The local result is split at the space: its date part is compared with Utils.getDate for
        // today, and its time part is passed through Utils.getTimeInHHMM before the comparison.
        String todayDate = Utils.getDate(Calendar.getInstance());
        String slotArr[] = currentDateTime.split(" ");
        String resultDate = slotArr[0];
        String resultTime = Utils.getTimeInHHMM(slotArr[1]);

        // current time rounded down to the half-hour slot, e.g. "03:30 pm"
        int hourCurr = Calendar.getInstance().get(Calendar.HOUR);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        String amPM = (Calendar.getInstance().get(Calendar.AM_PM) == 0) ? "am" : "pm";
        // Calendar.HOUR reports twelve o'clock as 0, so it is mapped to 12. For example, 12:10 am
        // gives "12:00 am" and 3:15 pm gives "03:00 pm".
        if (hourCurr == 0)
            hourCurr = 12;
        String currTimeTobeChecked = (min < 30) ? String.format("%02d", hourCurr) + ":00 " + amPM : String.format("%02d", hourCurr) + ":30 " + amPM;
        // Both the date and the slot string must match, with case ignored for the time, so only
        // appointment times that fall on :00 or :30 can ever match.
        if (todayDate.equals(resultDate) && currTimeTobeChecked.equalsIgnoreCase(resultTime))
            return true;
        else
            return false;
    }
}
