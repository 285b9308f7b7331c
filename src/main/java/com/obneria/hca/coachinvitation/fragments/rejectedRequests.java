/*
 * Loads the user's rejected coach requests from the server and shows them in a list, or shows a
 * no-data layout when there are none. When the view is created, the RecyclerView's adapter is
 * bound to tempList, and then initData sends an asynchronous request filtered to the rejected
 * status. The Retrofit callback rebuilds itemList from the returned records, copies it into
 * tempList and notifies the adapter. tempList is the one list shared between the adapter and the
 * callback, so it is cleared and refilled in place rather than replaced.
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
import com.obneria.hca.coachinvitation.adapters.RejectedItemAdapter;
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

public class rejectedRequests extends BaseFragment {

    RecyclerView recyclerView;
    RejectedItemAdapter rejectedItemAdapter;
    LinearLayout noDataFoundLayout;
    /**
     * Staging list rebuilt from each response and then copied into tempList; initData replaces it
     * with a new list on every call.
     */
    List<Model> itemList;

    /**
     * Backing list of the adapter; it must keep the same reference, because the adapter was built
     * around this instance.
     */
    List<Model> tempList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public rejectedRequests() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment rejectedRequests.
     */
    public static rejectedRequests newInstance(String param1, String param2) {
        rejectedRequests fragment = new rejectedRequests();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rejected_requests, container, false);

        noDataFoundLayout = view.findViewById(R.id.nodatalayout);
        // Set up the RecyclerView
        recyclerView = view.findViewById(R.id.rejectedRecyclerView);
        recyclerView.setHasFixedSize(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts over the empty tempList, so the list shows nothing until the response
        // arrives.
        rejectedItemAdapter = new RejectedItemAdapter(tempList, getContext());
        recyclerView.setAdapter(rejectedItemAdapter);
        // Runs after the adapter is set, because the callback calls notifyDataSetChanged on
        // rejectedItemAdapter.
        initData();
        return view;
    }

    private List<Model> initData() {
        Map<String, String> postMap = new HashMap<>();
        // Asks the server for rejected requests only.
        postMap.put("request_status", "rejected");
        Log.d("params=>>>", String.valueOf(postMap));

        itemList = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<Data>> call = apiService.getPosts(postMap, AppPref.getSecureToken(getContext()));

        call.enqueue(new Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {

                // On a non-2xx reply the method returns early, so the list and the no-data layout
                // keep their previous state.
                if (!response.isSuccessful()) {
                    Log.i("Failed!", "1");
                    return;
                }
                // collect the rejected requests into the item list

                itemList.clear();
                // Both lists are cleared first so that a repeated call replaces the rows instead
                // of appending duplicates.
                tempList.clear();
                List<Record> recordList = response.body().getData().getRecords();

                // A null or empty record list shows the no-data layout; for example, three records
                // give three Model rows and hide that layout.
                if (recordList != null && recordList.size() > 0) {
                    Log.i("Size: ", "" + recordList.size());
                    for (int i = 0; i < recordList.size(); i++) {
                        Log.i("Element :", "" + recordList.get(i).getFullName());
                        // Model takes image, name, id, date and specialization in that order, all
                        // as Strings, so a swapped argument compiles without error.
                        itemList.add(new Model(recordList.get(i).getProfileImageUrl(), recordList.get(i).getFullName(), recordList.get(i).getId(), recordList.get(i).getCreatedDate(), recordList.get(i).getSpecialization()));
                    }
                    tempList.addAll(itemList);
                    noDataFoundLayout.setVisibility(View.GONE);

                } else {

                    noDataFoundLayout.setVisibility(View.VISIBLE);

                }
                // Runs in both branches, so an empty result also clears rows that an earlier
                // response left.
                rejectedItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                // On a network failure only the progress indicator is hidden and a log line is
                // written; the list is left as it was.
                hideProgress();
                Log.i("Failed!", "2");

            }


        });
        Log.i("itemList2: ", "" + tempList);
        // The list is returned before the enqueued call completes, so it holds the previous
        // contents until the callback refills it.
        return tempList;

    }
}
