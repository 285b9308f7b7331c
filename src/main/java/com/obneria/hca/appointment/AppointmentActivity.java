/*
 * Reloads the upcoming days from the server on every resume, rebuilds one tab per returned day and
 * shows the chosen day's slots through showDay, which is reached from the tab listener or, when no
 * days come back, directly. Row actions return through the UpcomingAppoinmentListener methods: a
 * call first fetches channel details and opens the video screen, a reschedule opens
 * CoachAvailability, and a cancel posts to the server and reloads. Each request shows the progress
 * indicator before it is enqueued and hides it in both callbacks.
 */
package com.obneria.hca.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.appointment.adapter.AppointmentsGroupAdapter;
import com.obneria.hca.appointment.listeners.UpcomingAppoinmentListener;
import com.obneria.hca.appointment.models.ChannelResponse;
import com.obneria.hca.appointment.models.UpcomingAppointment;
import com.obneria.hca.chat.video.ontoone.VideoChatViewActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's upcoming appointments, one tab per day. Each day lists its time slots with
 * AppointmentsGroupAdapter, whose rows offer call, chat, reschedule and cancel. Opened after a
 * booking with "calling_from" = "booking_flow" as the root of a new task, so back then returns to
 * the dashboard.
 */
public class AppointmentActivity extends BaseActivity implements UpcomingAppoinmentListener {
    TabLayout tlDays;
    RecyclerView rvAppointments;
    TextView tvNoData;
    /**
     * Days from the last good load in server order; tab i always stands for element i, which
     * showDay relies on.
     */
    List<UpcomingAppointment> appointmentDays = new ArrayList<>();
    /**
     * Set once in onCreate from the launching intent and decides where back leads.
     */
    boolean fromBookingFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // Calling equals on the literal reads a missing extra (null) as false instead of throwing.
        fromBookingFlow = "booking_flow".equals(getIntent().getStringExtra("calling_from"));
        initBack();
        tlDays = findViewById(R.id.tlDays);
        rvAppointments = findViewById(R.id.rvAppointments);
        tvNoData = findViewById(R.id.tvNoData);
        rvAppointments.setLayoutManager(new LinearLayoutManager(this));
        // Runs both for user taps and for the select() made after each load; reselecting the shown
        // tab leaves the list as it is.
        tlDays.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showDay(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a reschedule or cancel shows at once.
        getAppointments();
    }

    /**
     * Routes the arrow through onBackPressed so it follows the same booking-flow rule as the
     * system back key.
     */
    @Override
    protected void initBack() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (fromBookingFlow) {
            Intent intent = new Intent(this, DashboardActivity.class);
            // NEW_TASK with CLEAR_TASK discards this task's activities and starts the dashboard as
            // its only one; finish() then ends this screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the days for the stored user id with the secure token; success replaces the days
     * wholesale and rebuilds the tabs, keeping the previously chosen tab where it still exists.
     */
    private void getAppointments() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getUpcomingAppointnments(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<List<UpcomingAppointment>>>() {
                    @Override
                    public void onResponse(Call<ApiResp<List<UpcomingAppointment>>> call, Response<ApiResp<List<UpcomingAppointment>>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            // Cleared only after a good reply, so a failed reload keeps the old
                            // days and tabs on screen.
                            appointmentDays.clear();
                            if (response.body().getData() != null) {
                                appointmentDays.addAll(response.body().getData());
                            }
                            // Read before removeAllTabs resets it; -1 when nothing was selected,
                            // as on the first load.
                            int selected = tlDays.getSelectedTabPosition();
                            tlDays.removeAllTabs();
                            for (int i = 0; i < appointmentDays.size(); i++) {
                                // Added unselected so no selection event fires per tab; the label
                                // shows the day name over the date.
                                tlDays.addTab(tlDays.newTab().setText(appointmentDays.get(i).getDay() + "\n" + appointmentDays.get(i).getLocalDate()), false);
                            }
                            if (appointmentDays.size() > 0) {
                                // Example: tab 2 was chosen and 4 days return, so tab 2 is
                                // selected again; with 2 days, or on the first load with -1, tab 0
                                // is. Since no tab is selected after the rebuild, select() fires
                                // onTabSelected and so showDay.
                                tlDays.getTabAt(selected > 0 && selected < appointmentDays.size() ? selected : 0).select();
                            } else {
                                // With no days there is no tab to select, so the empty text is
                                // shown directly.
                                showDay(-1);
                            }
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<List<UpcomingAppointment>>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(AppointmentActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Lists the slots of one day; a position of -1, or a day without slots, shows the empty text.
     */
    private void showDay(int position) {
        // The -1 test comes first so get(-1) is never reached.
        if (position < 0 || appointmentDays.get(position).getTodaysAppointmentsList() == null
                || appointmentDays.get(position).getTodaysAppointmentsList().isEmpty()) {
            rvAppointments.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        UpcomingAppointment day = appointmentDays.get(position);
        // A new adapter per day, with this activity as the listener for every row action.
        AppointmentsGroupAdapter adapter = new AppointmentsGroupAdapter(this, day.getTodaysAppointmentsList(), this);
        // The rows compare this date (yyyy-MM-dd) with today to tell a running slot.
        adapter.selectedDate(day.getLocalDate());
        rvAppointments.setAdapter(adapter);
        rvAppointments.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    /**
     * Only the running slot calls this. The server creates the call channel; the call screen gets
     * it under "data".
     */
    @Override
    public void onItemCLick(String appointmentId, String trainerId, String videoType) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", appointmentId);
        map.put("trainer_id", trainerId);
        ApiClient.getClient().create(ApiInterface.class).getCallDetails(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<ChannelResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<ChannelResponse>> call, Response<ApiResp<ChannelResponse>> response) {
                        hideProgress();
                        // A reply without data is also treated as an error, since the call screen
                        // needs the channel.
                        if (response.isSuccessful() && response.body().getCode() == 200 && response.body().getData() != null) {
                            ChannelResponse channelResponse = response.body().getData();
                            // Copies in the id this row sent, so the call screen gets it along
                            // with the channel.
                            channelResponse.setAppointmentId(appointmentId);
                            Intent intent = new Intent(AppointmentActivity.this, VideoChatViewActivity.class);
                            intent.putExtra("data", channelResponse);
                            startActivity(intent);
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<ChannelResponse>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(AppointmentActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * CoachAvailability switches to reschedule mode on a non-empty "appointment_id".
     */
    @Override
    public void onRescheduleClick(String appointmentId, String trainerId) {
        Intent intent = new Intent(this, CoachAvailability.class);
        intent.putExtra("appointment_id", appointmentId);
        intent.putExtra("trainer_id", trainerId);
        // No result is awaited; onResume reloads the list when the user comes back.
        startActivity(intent);
    }

    /**
     * Cancels by appointment id alone with the token; on success shows the server's message and
     * reloads.
     */
    @Override
    public void onCancelAppointmentClick(String appointmentId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", appointmentId);
        ApiClient.getClient().create(ApiInterface.class).cancelAppointment(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            Toast.makeText(AppointmentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Reloads rather than removing the row locally, so tabs and empty days
                            // follow the server's view.
                            getAppointments();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        // A network failure leaves the list as it was, with only a toast.
                        hideProgress();
                        Toast.makeText(AppointmentActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
