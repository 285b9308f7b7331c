/*
 * Fetches the user's water history from the server when its view is created and hands the returned
 * records to a GraphLine chart. One request is sent each time the view is created. A successful
 * reply with at least one record fills the graph, and an empty or missing list leaves the graph as
 * laid out. A server error goes to showServerError, and a network failure shows a toast.
 */
package com.obneria.hca.Water.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Custom.GraphLine;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.WaterLog;
import com.obneria.hca.Models.WaterLogRecord;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogAnalysisFragment extends BaseFragment {
    GraphLine glAnalyse;
    View myView;
    List<WaterLog> waterLogsList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_wateranalyse, null);
        init();
        return myView;
    }

    private void init() {
        glAnalyse = myView.findViewById(R.id.glAnalyse);
        getWaterAnalysis();
    }

    private void getWaterAnalysis() {
        showProgress();

        // All parameters are sent as strings; log_date is the current moment in milliseconds, not
        // the day chosen in the activity.
        Map map = new HashMap();
        map.put("user_id", AppPref.getUserId(mContext));
        map.put("log_date",""+ Calendar.getInstance().getTimeInMillis());

        ApiInterface api_INTERFACE = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<WaterLogRecord>> api_CALL = api_INTERFACE.getWaterAnalysis(map, AppPref.getSecureToken(mContext));
        api_CALL.enqueue(new Callback<ApiResp<WaterLogRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<WaterLogRecord>> call, Response<ApiResp<WaterLogRecord>> response) {
                hideProgress();

                // A successful HTTP status is not enough here: the body's own code must also be
                // 200.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<WaterLogRecord> apiResp = response.body();
                    // Kept in a field so setWaterLogData can pass it on once the null and size
                    // checks pass.
                    waterLogsList = apiResp.getData().getRecords();

                    if(waterLogsList != null && waterLogsList.size()>0){
                        setWaterLogData();
                    }
                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<WaterLogRecord>> call, Throwable t) {
                hideProgress();
                // Covers failures where no reply arrived at all, so there is no body to hand to
                // showServerError.
                Toast.makeText(mContext, "oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setWaterLogData() {
        glAnalyse.setGraphParams(waterLogsList);
    }
}
