/*
 * A fragment that lists the user's accepted invitations. onCreateView wires a RecyclerView to an
 * AcceptedItemAdapter that shares tempList. initData then posts a request with request_status
 * "accepted", refills tempList from the response and notifies the adapter, showing the no-data
 * layout when no records arrive. The request runs from onCreateView and again from every onResume,
 * so the list is refreshed whenever the fragment comes back, for example after the settings screen
 * the adapter opens.
 */
package com.obneria.hca.coachinvitation.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.coachinvitation.adapters.AcceptedItemAdapter;
import com.obneria.hca.coachinvitation.modelClasses.Data;
import com.obneria.hca.coachinvitation.modelClasses.Model;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class acceptedRequests extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    List<Model> itemList;
    /**
     * This is the one list shared with the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current data.
     */
    List<Record> tempList = new ArrayList<>();
    private AcceptedItemAdapter acceptedItemAdapter;
    private String mParam1;
    private String mParam2;
    LinearLayout noDataFoundLayout;

    public acceptedRequests() {

    }

    public static acceptedRequests newInstance(String param1, String param2) {
        acceptedRequests fragment = new acceptedRequests();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_accepted_requests, container, false);

        noDataFoundLayout = root.findViewById(R.id.nodatalayout);
        recyclerView = root.findViewById(R.id.acceptedRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        acceptedItemAdapter = new AcceptedItemAdapter(tempList, getContext());
        recyclerView.setAdapter(acceptedItemAdapter);
        initData();
        return root;
    }

    /**
     * Sends the query asynchronously and returns at once, so the returned tempList still holds the
     * previous results. The new records arrive later in onResponse. The progress indicator shown
     * here is hidden in both callbacks.
     */
    private List<Record> initData() {
        Map<String, String> map = new HashMap<>();
        map.put("request_status", "accepted");

        showProgress();
        Call<ApiResp<Data>> resultsCall =
                ApiClient.getClient().create(ApiInterface.class).getPosts(map, AppPref.getSecureToken(getContext()));
        resultsCall.enqueue(new Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {
                hideProgress();
                // An unsuccessful HTTP status leaves both the list and the no-data layout as they
                // were.
                if (response.isSuccessful() != true) {
                    Log.i("Failed!", "1");
                    return;
                }
                itemList = new ArrayList<>();
                // Clearing before adding replaces the rows instead of appending, so repeated loads
                // from onResume do not duplicate them.
                tempList.clear();
                List<Record> records = response.body().getData().getRecords();
                // A null record list and an empty one both count as no data.
                if (records != null && records.size() > 0) {
                    noDataFoundLayout.setVisibility(View.GONE);
                    tempList.addAll(records);
                }else {
                    noDataFoundLayout.setVisibility(View.VISIBLE);
                }
                // A full refresh is used because the new list may differ from the old one at any
                // position.
                acceptedItemAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                Log.i("Failed!", "2");
                hideProgress();
            }
        });


        Log.i("itemList2: ", ""+tempList);
        return tempList;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

}
