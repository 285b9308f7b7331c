/*
 * Shows the stored goal weight and exercise frequency, lets the user change them, and posts both
 * to the profile update call. onCreate fills the form from AppPref, mapping the stored frequency
 * code to one radio button. saveGoal checks the weight, sends the form and, on a 200 reply, writes
 * the values the server returned back to AppPref before closing the screen. getExerciseFreq
 * reverses the switch in onCreate, so the two lists of codes must stay in step.
 */
package com.obneria.hca.Profile.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Goals: target weight (kg) and how often the user exercises, sent to users/update_profile.
 */
public class GoalProfileActivity extends BaseActivity {

    EditText etTargetWeight;
    RadioGroup rgExerciseFreq;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_profile);
        initBack();
        etTargetWeight = findViewById(R.id.etTargetWeight);
        rgExerciseFreq = findViewById(R.id.rgExerciseFreq);
        btnSave = findViewById(R.id.btnSave);

        etTargetWeight.setText(AppPref.getTargetWeight(this));
        // Any code other than the three listed, including "do_not", selects the last option, so
        // exactly one button is checked when the form opens.
        switch (AppPref.getFrequentExercise(this)) {
            case "daily":
                rgExerciseFreq.check(R.id.rbDailly);
                break;
            case "3_5_days":
                rgExerciseFreq.check(R.id.rb3_5Week);
                break;
            case "1_3_days":
                rgExerciseFreq.check(R.id.rb1_3Week);
                break;
            default:
                rgExerciseFreq.check(R.id.rbDoNot);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGoal();
            }
        });
    }

    /**
     * Turns the checked button back into the code that the server and AppPref use; with no button
     * checked the id is -1 and it falls through to "do_not".
     */
    private String getExerciseFreq() {
        int checkedId = rgExerciseFreq.getCheckedRadioButtonId();
        if (checkedId == R.id.rbDailly)
            return "daily";
        if (checkedId == R.id.rb3_5Week)
            return "3_5_days";
        if (checkedId == R.id.rb1_3Week)
            return "1_3_days";
        return "do_not";
    }

    private void saveGoal() {
        // A weight that Utils.convertToDbl turns into zero or less stops the save before any
        // request; the raw text, not the parsed number, is what gets sent.
        if (Utils.convertToDbl(etTargetWeight.getText().toString()) <= 0) {
            Toast.makeText(this, "Please enter target weight", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("target_weight", etTargetWeight.getText().toString());
        params.put("frequently_exercise", getExerciseFreq());
        // The session token from AppPref goes with the request, and the two form fields travel as
        // a plain string map.
        ApiClient.getClient().create(ApiInterface.class).updateProfile(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                showServerError(response.body());
                // AppPref is updated from the response data rather than from the form, so the
                // stored goal matches what the server kept.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    AppPref.saveTargetWeight(GoalProfileActivity.this, response.body().getData().getTargetWeight());
                    AppPref.saveFrequentExercise(GoalProfileActivity.this, response.body().getData().getFrequantlyExercise());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(GoalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
