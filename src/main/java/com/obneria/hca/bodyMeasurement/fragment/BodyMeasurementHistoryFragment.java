/*
 * Drives the history tab. It builds its list and adapter when the view is created and loads
 * records every time the fragment resumes, so a return to the page fetches fresh data. It calls
 * the same getIcons request the entry tab uses, and BodyMeasurementHistoryAdapter reads each
 * record's histories from that response. The list is cleared and refilled in place before the
 * adapter is notified.
 */
package com.obneria.hca.bodyMeasurement.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.bodyMeasurement.adapter.BodyMeasurementHistoryAdapter;
import com.obneria.hca.bodyMeasurement.models.Data;
import com.obneria.hca.bodyMeasurement.models.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BodyMeasurementHistoryFragment extends BaseFragment {

    private RecyclerView bodyMeasurementHistoryRv;
    /**
     * Shared by reference with the adapter; it is never replaced, only cleared and refilled.
     */
    private ArrayList<Record> recordArrayList = new ArrayList<>();
    private View view;
    private BodyMeasurementHistoryAdapter adapter;

    public BodyMeasurementHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_body_measurement_history, container, false);
        bodyMeasurementHistoryRv = (RecyclerView) view.findViewById(R.id.rv_body_measurement_history);
        bodyMeasurementHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows appear only after the first successful fetch from onResume.
        adapter = new BodyMeasurementHistoryAdapter(getContext(), recordArrayList);
        bodyMeasurementHistoryRv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just once, so values submitted from the other tab can
        // appear once this page resumes again.
        getHistory();
    }

    private void getHistory() {

        Map<String, String> sendData = new HashMap<>();

        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        // Same endpoint and empty parameter map as the entry tab's load; here only the history
        // part of each record is displayed.
        Call<ApiResp<Data>> call = client.getIcons(sendData, AppPref.getSecureToken(getContext()));
        call.enqueue(new retrofit2.Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {
                if (response.isSuccessful()) {
                    // Clearing before addAll keeps repeated resumes from stacking copies of the
                    // same records.
                    recordArrayList.clear();
                    // Relies on a successful response always carrying a body with data; a null in
                    // either throws here.
                    List<Record> records = response.body().getData().getRecords();
                    if (records != null && records.isEmpty() == false) {
                        recordArrayList.addAll(records);
                    }
                    adapter.notifyDataSetChanged();
                    Log.i("SizeIcons: ", ""+(records != null ? records.size() : 0));
                }else {
                    Log.i("Failed!", "1");
                }
            }
            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }
    private void showToast(final String msg) {
        // Called only from onFailure, with the throwable's message, shown for the long duration on
        // the fragment's activity.
        Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
