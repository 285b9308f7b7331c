/*
 * Drives the entry tab. When its view is created, it loads the measurement records from the server
 * into a list it shares with BodyMeasurementAdapter, and the adapter writes typed values back into
 * those records. Submit collects every non-empty value keyed by the record's param and posts it,
 * showing the server's message as a toast. Both requests run asynchronously through Retrofit's
 * enqueue, each carrying the secure token from AppPref and an empty or value-only map.
 */
package com.obneria.hca.bodyMeasurement.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.bodyMeasurement.adapter.BodyMeasurementAdapter;
import com.obneria.hca.bodyMeasurement.models.Data;
import com.obneria.hca.bodyMeasurement.models.Record;
import com.obneria.hca.bodyMeasurement.models.SetDataPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BodyMeasurementFragment extends BaseFragment{
    /**
     * Created once and handed to the adapter; responses clear and refill this same instance so the
     * adapter keeps seeing current data.
     */
    private ArrayList<Record> recordArrayList = new ArrayList<>();
    private View view;
    private BodyMeasurementAdapter adapter;
    private RecyclerView rvBodyMeasurement;
    private Button submit;
    public BodyMeasurementFragment() {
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
        view = inflater.inflate(R.layout.fragment_body_measurement, container, false);
        rvBodyMeasurement = view.findViewById(R.id.rvbodyMeasurement);
        submit = view.findViewById(R.id.submit);
        rvBodyMeasurement.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the fetch, so the list is empty until the response
        // arrives.
        adapter = new BodyMeasurementAdapter(getContext(),recordArrayList);
        /* Set Adapter*/
        rvBodyMeasurement.setAdapter(adapter);
        // Called from onCreateView, so every new view fetches the records again and drops any
        // values typed but not submitted.
        getIcons();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBodyMeasurement();
            }
        });
        return view;
    }

    private void getIcons() {
        // No parameters are sent; the request carries only the token.
        Map<String, String> sendData = new HashMap<>();
        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<Data>> call = client.getIcons(sendData, AppPref.getSecureToken(getContext()));
        call.enqueue(new retrofit2.Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {
                if (response.isSuccessful()) {
                    // Clearing first keeps a refetch from duplicating rows; a success with null or
                    // empty records leaves the list empty.
                    recordArrayList.clear();
                    // Relies on a successful response always having a body with data; if either is
                    // null, this line throws.
                    List<Record> records = response.body().getData().getRecords();
                    if (records != null && records.isEmpty() == false) {
                        recordArrayList.addAll(records);
                    }
                    // A full refresh is needed because the list was changed in place, not
                    // replaced.
                    adapter.notifyDataSetChanged();
                    Log.i("SizeIcons: ", ""+(records != null ? records.size() : 0));
                }else{
                    Log.i("Failed!", "1");
                }
            }

            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }

    private void saveBodyMeasurement() {
        Map<String, String> sendData = new HashMap<>();

        // The progress indicator stays up until a callback arrives; both onResponse and onFailure
        // hide it.
        showProgress();
        // Only measurements the user filled in are sent
        for(Record record : recordArrayList){
            if (!TextUtils.isEmpty(record.getValue())){
                // Keys come from each record's param, so two records with the same param send only
                // the later value; with nothing filled in, an empty map is still posted.
                sendData.put(record.getParam(), record.getValue());
            }
        }


        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        Call<SetDataPost> call = client.setBodyMeasurement(sendData, AppPref.getSecureToken(getContext()));
        call.enqueue(new retrofit2.Callback<SetDataPost>() {
            @Override
            public void onResponse(Call<SetDataPost> call, Response<SetDataPost> response) {
                hideProgress();
                SetDataPost body = response.body();
                // A toast with the server message appears only when the status is successful and
                // the body parsed; otherwise the HTTP code is logged and a generic message is
                // shown.
                if (response.isSuccessful() && body != null) {
                    showToast(body.getMessage());
                } else {
                    Log.i("Failed!", "" + response.code());
                    showToast("oops! something went wrong. please try again later");
                }
            }

            @Override
            public void onFailure(Call<SetDataPost> call, Throwable t) {
                hideProgress();
                showToast(t.getMessage());
            }
        });
    }

    private void showToast (String message){
        // Skipped when no activity is returned or it is finishing, since a callback can arrive
        // after the user has left the screen.
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
