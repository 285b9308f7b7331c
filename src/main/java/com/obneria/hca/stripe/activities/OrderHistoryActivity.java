/*
 * Shows a list of orders fetched for the stored secure token. On creation it attaches an adapter
 * to an empty list owned by this activity, then starts the request. A reply with code 200 replaces
 * that list's contents in place and tells the adapter to redraw. The adapter holds the same list
 * object, so refilling it, rather than assigning a new list, is what makes the new rows appear.
 */
package com.obneria.hca.stripe.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.stripe.adapter.OrderHistoryAdapter;
import com.obneria.hca.stripe.bean.OrderHistory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference and only ever cleared and refilled, never reassigned.
     */
    private ArrayList<OrderHistory> orderHistories = new ArrayList<>();
    private RecyclerView orderHistoryRv;
    private OrderHistoryAdapter orderHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        init();
    }

    private void init() {
        initBack();
        orderHistoryRv = findViewById(R.id.rvOrderHistory);
        orderHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        orderHistoryAdapter = new OrderHistoryAdapter(this, orderHistories);
        orderHistoryRv.setAdapter(orderHistoryAdapter);
        // Runs after the adapter is attached, because the callback notifies that adapter.
        getOrderHistory();
    }

    private void getOrderHistory() {
        showProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<OrderHistory>>> call = apiService.getOrderHistory(AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<List<OrderHistory>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<OrderHistory>>> call, Response<ApiResp<List<OrderHistory>>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // Clearing first stops a repeated load from duplicating rows; a null data
                        // field leaves the list empty.
                        orderHistories.clear();
                        if (response.body().getData() != null)
                            orderHistories.addAll(response.body().getData());
                        orderHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<OrderHistory>>> call, Throwable t) {
                // On a network failure only the progress indicator is hidden, and the list keeps
                // whatever it already showed.
                hideProgress();

            }
        });
    }
}
