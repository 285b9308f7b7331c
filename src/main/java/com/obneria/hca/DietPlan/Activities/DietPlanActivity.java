/*
 * Lists the user's diet plans and activates the one the user taps. The list is reloaded from the
 * server in onResume, so plans created through DietplanTypeActivity appear when the user comes
 * back. getDietPlanList refills dietPlanBeans, the same list object the adapter holds, with
 * current plans first and then the other records. activateDietPlan sends the tapped plan's id with
 * the current time and reloads the list on success.
 */
package com.obneria.hca.DietPlan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.DietPlan.Adapters.PlanListAdapter;
import com.obneria.hca.DietPlan.Beans.DietPlanBean;
import com.obneria.hca.DietPlan.Beans.DietPlanDataBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.viewClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DietPlanActivity extends BaseActivity {

    RecyclerView rvDietPlans;

    /**
     * Shared with planListAdapter. It is cleared and refilled in place rather than replaced, so
     * the adapter sees the change after notifyDataSetChanged.
     */
    List<DietPlanBean> dietPlanBeans;
    PlanListAdapter planListAdapter;
    TextView tvCreateDietPlan;
    RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietplanlist);
        init();
    }

    private void init() {
        initBack();
        rvDietPlans = findViewById(R.id.rvDietPlans);
        rlNoData = findViewById(R.id.rlNoData);
        rvDietPlans.setLayoutManager(new LinearLayoutManager(this));
        dietPlanBeans = new ArrayList<>();
        planListAdapter = new PlanListAdapter(this, dietPlanBeans, new viewClickListener() {
            @Override
            public void OnItemClick(int position, View view) {
                // The click position indexes dietPlanBeans, which matches the adapter's rows
                // because both use the same list.
                activateDietPlan(dietPlanBeans.get(position).getId());
            }

            @Override
            public void OnItemLongClick(int position, View view) {
            }
        });
        rvDietPlans.setAdapter(planListAdapter);


        tvCreateDietPlan = (TextView) findViewById(R.id.tvCreateDietPlan);
        tvCreateDietPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(DietPlanActivity.this, DietplanTypeActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDietPlanList();
    }

    private void getDietPlanList() {
        showProgress();
        Map<String, String> info = new HashMap<>();
        // The current user's id is sent under the trainer_id key.
        info.put("trainer_id", AppPref.getUserId(this));

        ApiClient.getClient().create(ApiInterface.class).getDietPlans(AppPref.getSecureToken(this), info).enqueue(new Callback<ApiResp<DietPlanDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<DietPlanDataBean>> call, Response<ApiResp<DietPlanDataBean>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ApiResp<DietPlanDataBean> resp = response.body();
                    // The list is cleared only on a successful response, so an unsuccessful reload
                    // keeps the previous plans on screen.
                    dietPlanBeans.clear();

                    // Either part may be null and is then skipped; current plans come before
                    // records in the list.
                    if (resp.getData().getCurrent() != null)
                        dietPlanBeans.addAll(resp.getData().getCurrent());
                    if (resp.getData().getRecords() != null)
                        dietPlanBeans.addAll(resp.getData().getRecords());

                    planListAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(DietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                // The empty-state view follows the list size after both the success and error
                // branches; onFailure does not change it.
                if (dietPlanBeans.size() > 0)
                    rlNoData.setVisibility(View.GONE);
                else
                    rlNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ApiResp<DietPlanDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void activateDietPlan(String id) {
        showProgress();
        Map<String, String> info = new HashMap<>();
        info.put("diet_id", id);
        // The activation date is the current time in epoch seconds, e.g. 1700000000123 ms becomes
        // "1700000000".
        info.put("diet_date", "" + Calendar.getInstance().getTimeInMillis() / 1000);
        ApiClient.getClient().create(ApiInterface.class).activateDietPlan(AppPref.getSecureToken(this), info).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // Reloading shows which plan is now current; the toast shows the server's
                    // message.
                    getDietPlanList();
                    Toast.makeText(DietPlanActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(DietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
