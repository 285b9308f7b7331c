/*
 * Lets the user count glasses of water for the day and submit the total. On creation it reads the
 * saved total and goal from HomeFragment.dashboardInfo, which is shared with the home screen. From
 * these it fills a quote, a millilitre counter, a progress ring and the activity's header counter.
 * Plus and minus change glasses and repaint the same views, and done posts the count for the
 * activity's selected day. A successful save writes the new total back into dashboardInfo and
 * closes the activity.
 */
package com.obneria.hca.Water.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Custom.WaterProgress;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Water.Activities.WaterLogActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterlogFragment extends BaseFragment implements View.OnClickListener {
    ImageView ivMinus, ivPlus;
    TextView tvWaterTitle, tvWaterDesc, tvGlassCounter;
    Button btnDone;
    WaterProgress wpWaterLog;
    View mainView;
    /**
     * Running glass count for the day; it never drops below zero because minus ignores taps at
     * zero.
     */
    int glasses = 0;
    String[] waterTitles;
    String[] waterDescs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_waterlog, null);
        init();
        return mainView;
    }

    private void init() {
        wpWaterLog = mainView.findViewById(R.id.wpWaterLog);
        ivMinus = mainView.findViewById(R.id.ivMinus);
        ivPlus = mainView.findViewById(R.id.ivPlus);
        tvWaterTitle = mainView.findViewById(R.id.tvWaterTitle);
        tvWaterDesc = mainView.findViewById(R.id.tvWaterDesc);
        btnDone = mainView.findViewById(R.id.btnDone);
        tvGlassCounter = mainView.findViewById(R.id.tvGlassCounter);

        // Quote titles and descriptions are picked by glass count, one entry per count.
        waterTitles = getResources().getStringArray(R.array.glass_quotes);
        waterDescs = getResources().getStringArray(R.array.glass_quote_desc);

        ivMinus.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // This runs after the saved total, when there is one, has been read into glasses.
        if (HomeFragment.dashboardInfo != null) glasses = Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses());
        // A count past the last quote reuses the final entry; with ten entries, a count of 12
        // shows index 9.
        if (glasses < waterTitles.length) {
            tvWaterTitle.setText(waterTitles[glasses]);
            tvWaterDesc.setText(waterDescs[glasses]);
        } else {
            tvWaterTitle.setText(waterTitles[waterTitles.length - 1]);
            tvWaterDesc.setText(waterDescs[waterDescs.length - 1]);
        }

       if(HomeFragment.dashboardInfo != null){
            glasses = Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses());
            // Each glass counts as 250 ml, so 4 glasses against an 8-glass goal reads "1000/2000
            // ml".
            tvGlassCounter.setText((Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses())*250)+"/"+Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal())*250+" ml");
            // Progress per glass depends on the goal: 6 for a goal of 16, 8 for 12 and 10
            // otherwise. A full 16 or 12 glasses therefore gives 96, and 8 of 12 glasses gives 64.
            if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 16) {
                wpWaterLog.setProgress(Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses())*6);
            } else if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 12) {
                wpWaterLog.setProgress(Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses())*8);
            } else {
                wpWaterLog.setProgress(Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses())*10);
        }
           ((WaterLogActivity)getLifecycleActivity()).setGlassesCounter(Integer.parseInt(HomeFragment.dashboardInfo.getTotalGlasses()), Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()));
        }else{
            // Every click handler reads the goal from dashboardInfo, so without it the controls
            // that reach those handlers are hidden.
            ivMinus.setVisibility(View.GONE);
            ivPlus.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlus:
                // Adding has no upper limit, but the quote only changes below 10; above that the
                // last quote shown stays on screen.
                glasses = glasses + 1;
                if (glasses < 10) {
                    tvWaterTitle.setText(waterTitles[glasses]);
                    tvWaterDesc.setText(waterDescs[glasses]);
                }
                // On a tap, progress per glass follows the same goal rule as loading.
                if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 16) {
                    wpWaterLog.setProgress(glasses * 6); //6 is approximate value for progressbar
                } else if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 12) {
                    wpWaterLog.setProgress((glasses * 8));
                } else {
                    wpWaterLog.setProgress((glasses * 10));
                }
                // Uses the same 250 ml per glass as at load, so 5 glasses with a goal of 12 shows
                // "1250/3000 ml".
                tvGlassCounter.setText((glasses*250)+"/"+Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal())*250+" ml");
                ((WaterLogActivity)getLifecycleActivity()).setGlassesCounter(glasses, Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()));

                break;
            case R.id.ivMinus:
                // At zero a tap changes nothing, which keeps the count non-negative.
                if (glasses != 0) {
                    glasses = glasses - 1;
                    ((WaterLogActivity)getLifecycleActivity()).setGlassesCounter(glasses, Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()));

                    if (glasses < 10) {
                        tvWaterTitle.setText(waterTitles[glasses]);
                        tvWaterDesc.setText(waterDescs[glasses]);
                    }
                    if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 16) {
                        wpWaterLog.setProgress(glasses * 6); //6 is approximate value for progressbar
                    } else if (Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal()) == 12) {
                        wpWaterLog.setProgress((glasses * 8 ));
                    } else {
                        wpWaterLog.setProgress((glasses * 10 ));
                    }
                    tvGlassCounter.setText((glasses*250)+"/"+Integer.parseInt(HomeFragment.dashboardInfo.getWaterGoal())*250+" ml");
                }


                break;
            case R.id.btnDone:
                //api call to save water count
                ApicallSubmitWater();
                break;
        }
    }

    private void ApicallSubmitWater() {
        showProgress();

        Map map = new HashMap();
        map.put("user_id", AppPref.getUserId(mContext));
        // The selected day is sent in whole seconds, so 1700000000123 ms becomes 1700000000.
        map.put("log_date",""+ ((WaterLogActivity)getLifecycleActivity()).getSelectedDate()/1000L);
        // The current count is sent whether or not it changed since loading.
        map.put("total_glass",""+glasses);

        ApiInterface api_INTERFACE = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> api_CALL = api_INTERFACE.addWaterLog(map, AppPref.getSecureToken(mContext));
        api_CALL.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<JSONObject> apiResp = response.body();

                    // Stores the saved total in the shared dashboard data, so the home screen and
                    // the next opening of this screen start from it.
                    HomeFragment.dashboardInfo.setTotalGlasses(""+glasses);
                    Toast.makeText(mContext, apiResp.getMessage(), Toast.LENGTH_LONG).show();
                    getLifecycleActivity().finish();

                }else{
                    // On a non-200 reply the screen stays open with the count intact, so the user
                    // can press done again.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
