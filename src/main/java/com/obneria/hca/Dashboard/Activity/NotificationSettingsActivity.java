/*
 * Lets the user view and change ten notification preferences, one switch each. On open, init binds
 * the switches and requests the stored settings, and setValues checks each switch whose returned
 * value is "1". Tapping save builds a map of ten keys, each "1" or "0" from its switch, and posts
 * it; a successful reply only shows a toast and does not reload the switches. Both requests show
 * progress before enqueueing and hide it in each callback path.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Beans.NotificationSettings;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSettingsActivity extends BaseActivity {
    /**
     * Each switch pairs with one key in getNotificationParams and one getter read in setValues.
     */
    Switch swShowNotifications;
    Switch swCommunity;
    Switch swFoodLogRem;
    Switch swExercise;
    Switch swSomeoneLikesMyPost;
    Switch swSomeoneCommentsOnPost;
    Switch swWaterReminder;
    Switch swDiatitianAppointments;
    Switch swGroceryListUpdate;
    Switch swFoodSuggestion;
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationsettings);

        init();

    }

    private void init() {
        initBack();
        swShowNotifications = findViewById(R.id.swShowNotifications);
        swCommunity = findViewById(R.id.swCommunity);
        swFoodLogRem = findViewById(R.id.swFoodLogRem);
        swExercise = findViewById(R.id.swExercise);
        swSomeoneLikesMyPost = findViewById(R.id.swSomeoneLikesMyPost);
        swSomeoneCommentsOnPost = findViewById(R.id.swSomeoneCommentsOnPost);
        swWaterReminder = findViewById(R.id.swWaterReminder);
        swDiatitianAppointments = findViewById(R.id.swDiatitianAppointments);
        swGroceryListUpdate = findViewById(R.id.swGroceryListUpdate);
        swFoodSuggestion = findViewById(R.id.swFoodSuggestion);
        tvSave = findViewById(R.id.tvSave);
        // Loading starts before the save listener is set; a save tapped before the reply arrives
        // sends whatever the switches show at that moment.
        getNotificationSettings();

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotificationSettings();
            }
        });

    }

    private void getNotificationSettings() {
        showProgress();
        // Sent empty: this request carries no parameters besides the secure token.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        Call<ApiResp<NotificationSettings>> call = ApiClient.getClient().create(ApiInterface.class).getNotificationSettings(AppPref.getSecureToken(this), stringStringHashMap);
        call.enqueue(new Callback<ApiResp<NotificationSettings>>() {
            @Override
            public void onResponse(Call<ApiResp<NotificationSettings>> call, Response<ApiResp<NotificationSettings>> response) {
                // Progress is hidden before the result is checked, so it closes on both the
                // success and the server-error path.
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<NotificationSettings> body = response.body();
                    setValues(body.getData());

                } else {
                    // A non-200 code or an unsuccessful HTTP status goes to BaseActivity's error
                    // handler with the raw body.
                    showServerError(response.body());

                }
            }

            @Override
            public void onFailure(Call<ApiResp<NotificationSettings>> call, Throwable t) {
                hideProgress();
                Toast.makeText(NotificationSettingsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setNotificationSettings() {
        showProgress();
        Map<String, String> notificationParams = getNotificationParams();
        Call<ApiResp<NotificationSettings>> call = ApiClient.getClient().create(ApiInterface.class).setNotificationSettings(AppPref.getSecureToken(this), notificationParams);
        call.enqueue(new Callback<ApiResp<NotificationSettings>>() {
            @Override
            public void onResponse(Call<ApiResp<NotificationSettings>> call, Response<ApiResp<NotificationSettings>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The returned settings are not applied to the switches; they already show
                    // what was sent.
                    ApiResp<NotificationSettings> body = response.body();
                    Toast.makeText(NotificationSettingsActivity.this, "Settings saved successfully", Toast.LENGTH_SHORT).show();

                } else {
                    showServerError(response.body());

                }
            }

            @Override
            public void onFailure(Call<ApiResp<NotificationSettings>> call, Throwable t) {
                hideProgress();
                // Only the failure message is logged before the generic toast.
                Log.e("something", String.valueOf(t.getMessage()));

                Toast.makeText(NotificationSettingsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Every key is always present, so each save sends the full state of all ten switches, not just
     * the ones changed. Key names, including spelling and case, go out exactly as written here and
     * must match what the API expects.
     */
    private Map<String, String> getNotificationParams() {
        Map<String, String> params = new HashMap<>();
        if (swShowNotifications.isChecked()) {
            params.put("Show_Notification", "1");
        } else {
            params.put("Show_Notification", "0");

        }
        if (swCommunity.isChecked()) {
            params.put("Community", "1");

        } else {
            params.put("Community", "0");

        }
        if (swFoodLogRem.isChecked()) {
            params.put("Food_log_reminder", "1");

        } else {
            params.put("Food_log_reminder", "0");

        }
        if (swExercise.isChecked()) {
            params.put("Excercise", "1");

        } else {
            params.put("Excercise", "0");

        }
        if (swSomeoneLikesMyPost.isChecked()) {
            params.put("Someone_Likes_My_Post", "1");

        } else {
            params.put("Someone_Likes_My_Post", "0");

        }
        if (swSomeoneCommentsOnPost.isChecked()) {
            params.put("Comment_On_My_Post", "1");

        } else {
            params.put("Comment_On_My_Post", "0");

        }
        if (swWaterReminder.isChecked()) {
            params.put("Water_reminder", "1");

        } else {
            params.put("Water_reminder", "0");

        }
        if (swDiatitianAppointments.isChecked()) {
            params.put("Dietitian_Appointment", "1");

        } else {
            params.put("Dietitian_Appointment", "0");

        }
        if (swGroceryListUpdate.isChecked()) {
            params.put("Grocery_list_update", "1");

        } else {
            params.put("Grocery_list_update", "0");
        }
        if (swFoodSuggestion.isChecked()) {
            params.put("Food_suggestion", "1");

        } else {
            params.put("Food_suggestion", "0");
        }
        return params;
    }

    /**
     * Only "1" checks a switch; "0", an empty string or any other text unchecks it. Each getter's
     * result is dereferenced directly, so none may be null.
     */
    private void setValues(NotificationSettings data) {
        if (data.getShowNotification().equalsIgnoreCase("1")) {
            swShowNotifications.setChecked(true);

        } else {
            swShowNotifications.setChecked(false);
        }
        if (data.getCommunity().equalsIgnoreCase("1")) {
            swCommunity.setChecked(true);

        } else {
            swCommunity.setChecked(false);
        }
        if (data.getFoodLogReminder().equalsIgnoreCase("1")) {
            swFoodLogRem.setChecked(true);

        } else {
            swFoodLogRem.setChecked(false);
        }
        if (data.getExcercise().equalsIgnoreCase("1")) {
            swExercise.setChecked(true);

        } else {
            swExercise.setChecked(false);

        }
        if (data.getSomeoneLikesMyPost().equalsIgnoreCase("1")) {
            swSomeoneLikesMyPost.setChecked(true);

        } else {
            swSomeoneLikesMyPost.setChecked(false);
        }
        if (data.getCommentOnMyPost().equalsIgnoreCase("1")) {
            swSomeoneCommentsOnPost.setChecked(true);

        } else {
            swSomeoneCommentsOnPost.setChecked(false);

        }
        if (data.getWaterReminder().equalsIgnoreCase("1")) {
            swWaterReminder.setChecked(true);

        } else {
            swWaterReminder.setChecked(false);

        }
        if (data.getDietitianAppointment().equalsIgnoreCase("1")) {
            swDiatitianAppointments.setChecked(true);

        } else {
            swDiatitianAppointments.setChecked(false);
        }
        if (data.getGroceryListUpdate().equalsIgnoreCase("1")) {
            swGroceryListUpdate.setChecked(true);

        } else {
            swGroceryListUpdate.setChecked(false);

        }
        if (data.getFoodSuggestion().equalsIgnoreCase("1")) {
            swFoodSuggestion.setChecked(true);

        } else {
            swFoodSuggestion.setChecked(false);

        }

    }

}
