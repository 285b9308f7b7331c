/*
 * onCreate binds the views, attaches an empty adapter and starts two independent requests, whose
 * answers may arrive in either order. Each callback treats a response as good only when the HTTP
 * call succeeded and the envelope code is 200. Otherwise it hands the body to showServerError, and
 * a network failure shows a toast.
 */
package com.obneria.hca.MyPoints.Activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.MyPoints.Beans.RewardSummeryResp;
import com.obneria.hca.MyPoints.Beans.RewardsResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reward points: the balance (user_points/get_total_points) and the ledger of earned and
 * redeemed points (user_points/get_points_summary).
 */
public class MyPointsActivity extends BaseActivity {

    TextView tvTotalPoints;
    ListView lvPoints;
    ArrayAdapter<String> pointsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        initBack();
        tvTotalPoints = findViewById(R.id.tvTotalPoints);
        lvPoints = findViewById(R.id.lvPoints);
        // The adapter starts on an empty list, so the ledger is blank until getPointsSummary's
        // answer fills it.
        pointsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvPoints.setAdapter(pointsAdapter);
        getTotalPoints();
        getPointsSummary();
    }

    private void getTotalPoints() {
        // Only this request drives the progress indicator, and both paths of its callback hide it
        // again.
        showProgress();
        ApiClient.getClient().create(ApiInterface.class).getUserPoints(new HashMap<String, String>(), AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<RewardsResp>>() {
            @Override
            public void onResponse(Call<ApiResp<RewardsResp>> call, Response<ApiResp<RewardsResp>> response) {
                hideProgress();
                // getCode() is an Integer; comparing it to the int 200 unboxes it, so this is a
                // value comparison rather than a reference check.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The balance is shown as sent, with a suffix: "120" becomes "120 Points".
                    tvTotalPoints.setText(response.body().getData().getTotalPoints() + " Points");
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RewardsResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MyPointsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPointsSummary() {
        ApiClient.getClient().create(ApiInterface.class).getPointsSummery(new HashMap<String, String>(), AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<RewardSummeryResp>>() {
            @Override
            public void onResponse(Call<ApiResp<RewardSummeryResp>> call, Response<ApiResp<RewardSummeryResp>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Clearing first keeps rows from piling up if the summary is loaded again.
                    pointsAdapter.clear();
                    // Each row joins title, points and the formatted created_on with two spaces.
                    // For example, a record titled Daily login with 10 points shows as "Daily
                    // login  10  " followed by Utils.getDate's output.
                    for (RewardSummeryResp.PointRecord record : response.body().getData().getRecords())
                        pointsAdapter.add(record.getTitle() + "  " + record.getPoints() + "  "
                                + Utils.getDate(record.getCreatedOn()));
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RewardSummeryResp>> call, Throwable t) {
                Toast.makeText(MyPointsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
