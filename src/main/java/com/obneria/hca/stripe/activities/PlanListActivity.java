/*
 * Lists a coach's plans, lets the user pick one, and then moves on to booking. Ids from the
 * launching intent are stored in static fields, so the coach id, type and bulk flag outlive the
 * activity and are reused when a later launch omits them. The screen fetches the plans for that
 * coach and type and then shows either the list or an empty state. On Proceed it opens the
 * availability screen with the booking details. The selection lives in public static fields, and
 * leaving by back returns it to the caller only when both a plan name and a cost are set.
 */
package com.obneria.hca.stripe.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.model.BookAppointmentRequest;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.stripe.adapter.PlanListAdapter;
import com.obneria.hca.stripe.bean.planListDetails.PlanListData;
import com.obneria.hca.stripe.bean.planListDetails.PlanListDetailsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class PlanListActivity extends BaseActivity {

    /**
     * Public and static, so the selection is shared across instances and with other code.
     * selectedTrainerId is returned as selected_plan_id and forwarded as the plan id, not as a
     * coach id.
     */
    public static String slectedPlanName = "", selectedCostData = "", selectedTrainerId = "";
    private Button proceedButton;
    private LinearLayout nodatalayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Only ever appended to; the adapter is built over this same list object.
     */
    private ArrayList<PlanListData> dataList = new ArrayList<>();
    public PlanListAdapter adapter;
    /**
     * Static, so it still holds the previous launch's coach when a new launch arrives; the check
     * below compares the incoming id against it.
     */
    static String trainerId;
    static String planId;
    static String type;
    public static String tselectedPlanId;
    public static String tselectedPlanName;
    /**
     * Static with a default of "0"; a launch without the bulk extra keeps the value an earlier
     * launch set instead of resetting it.
     */
    public static String isBulk = "0";
    /**
     * Only read in this class, where it is forwarded as the is_free extra on Proceed.
     */
    public static String isFreeSession = "0";
    private String enrollType;
    private String bookTrainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);
        initBack();
        proceedButton = findViewById(R.id.proceedButton);
        nodatalayout = findViewById(R.id.nodatalayout);
        recyclerView = findViewById(R.id.planlistrv);
        layoutManager = new LinearLayoutManager(this);
        // book_trainer_plan_id, passed on when booking the appointment
        if (getIntent().hasExtra("book_trainer_plan_id")) {
            bookTrainerId = getIntent().getStringExtra("book_trainer_plan_id");
        }

        if (getIntent().hasExtra("selected_plan_data")) {
            // Name of the selected plan
            tselectedPlanName = getIntent().getStringExtra("selected_plan_data");
        }
        if (getIntent().hasExtra("selected_plan_id")) {
            //This is the reference Id of the plan.
            tselectedPlanId = getIntent().getStringExtra("selected_plan_id");
        }
        if (getIntent().hasExtra("data")) {
            //Trainer id of the coach
            String newTrainerId = getIntent().getStringExtra("data");
            // Example: opened for coach "A", a plan is chosen, then the screen is reopened for
            // "B". The ids differ, so the selection is wiped. Reopening for "A" instead keeps it.
            // TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(newTrainerId, trainerId)) {
                // A different coach: the shared selection belongs to the earlier one.
                selectedTrainerId = "";
                slectedPlanName = "";
                selectedCostData = "";
            }
            trainerId = newTrainerId;
        }
        if (getIntent().hasExtra("enroll_type")) {
            enrollType = getIntent().getStringExtra("enroll_type");
            Log.e("TEST6", "-----enroll------" + enrollType);
        }
        // Also static: without this extra, the type from the previous launch is reused for the
        // request and for the adapter.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            Log.e("TEST6", "-----type------" + type);
        }
        if (getIntent().hasExtra("bulk")) {
            isBulk = getIntent().getStringExtra("bulk");
        }
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed requires a non-empty selectedTrainerId. This class only ever clears it,
                // and does so when the coach changes or has no plans.
                if (TextUtils.isEmpty(selectedTrainerId)) {
                    Toast.makeText(PlanListActivity.this, "Please select a plan", Toast.LENGTH_SHORT).show();
                } else {
                    onProceedClick(PlanListActivity.this, selectedTrainerId);
                }
            }
        });
        // Must run after all extras are read, since the request uses trainerId and type.
        getPlanListActivity();
    }

    // Fetches the list of plans of the coach
    public void getPlanListActivity() {
        showProgress();
        // Either value can be null if no launch has supplied it yet.
        Map<String, String> param = new HashMap<>();
        param.put("trainer_id", trainerId);
        param.put("type", type);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<PlanListDetailsResponse>> call = apiService.getPlanListDetails(AppPref.getSecureToken(this), param);
        call.enqueue(new Callback<ApiResp<PlanListDetailsResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanListDetailsResponse>> call, Response<ApiResp<PlanListDetailsResponse>> response) {
                hideProgress();
                // A failed HTTP status or a code other than 200 changes nothing on screen except
                // hiding the progress indicator.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        ApiResp<PlanListDetailsResponse> model = response.body();
                        // Null and empty record lists both take the no-plans branch.
                        if (model.getData().getRecords() != null && model.getData().getRecords().size() > 0) {
                            nodatalayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Records are appended without clearing, so each successful call adds
                            // to what is already listed.
                            dataList.addAll(model.getData().getRecords());
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
                            recyclerView.addItemDecoration(dividerItemDecoration);
                            // The adapter is built once, on the first reply that has records, and
                            // takes the type in use at that moment; later replies only notify it.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new PlanListAdapter(PlanListActivity.this, dataList, type);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            // Clearing the selection here means Proceed refuses and back returns
                            // no result for a coach with no active plans.
                            selectedTrainerId = "";
                            slectedPlanName = "";
                            selectedCostData = "";
                            nodatalayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanListDetailsResponse>> call, Throwable t) {
                hideProgress();
                // The failure is only logged, and the list stays as it was.
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void initBack() {
        ImageView ivBack;
        ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both name and cost must be non-empty. Otherwise no result is set, and the
                    // caller receives RESULT_CANCELED.
                    if (!TextUtils.isEmpty(slectedPlanName) && !TextUtils.isEmpty(selectedCostData)) {
                        Intent data = new Intent();
                        data.putExtra("selected_plan_name", slectedPlanName);
                        data.putExtra("selected_cost_data", selectedCostData);
                        data.putExtra("selected_plan_id", selectedTrainerId);
                        setResult(Activity.RESULT_OK, data);
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Builds a BookAppointmentRequest with the coach from trainerId, the given id as plan id and
     * bookTrainerId as the booking plan id, then opens CoachAvailability with it and the launch
     * flags.
     */
    public void onProceedClick(Context context, String id) {
        Intent intent = new Intent(PlanListActivity.this, CoachAvailability.class);
        BookAppointmentRequest bookAppontment = new BookAppointmentRequest();
        bookAppontment.setTrainerId(trainerId);
        bookAppontment.setPlanid(id);
        bookAppontment.setBookplanid(bookTrainerId);
        intent.putExtra("data", bookAppontment);
        intent.putExtra("is_free", isFreeSession);
        intent.putExtra("type", type);
        intent.putExtra("enroll_type", enrollType);
        intent.putExtra("book_trainer_plan_id", bookTrainerId);
        // The same selected id travels both inside the request, as plan id, and in this separate
        // extra.
        intent.putExtra("enroll_trainer_plan_id", selectedTrainerId);
        intent.putExtra("bulk", isBulk);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon. setResult has to come before super.onBackPressed, which
        // finishes the activity.
        if (!TextUtils.isEmpty(slectedPlanName) && !TextUtils.isEmpty(selectedCostData)) {
            Intent data = new Intent();
            data.putExtra("selected_plan_name", slectedPlanName);
            data.putExtra("selected_cost_data", selectedCostData);
            data.putExtra("selected_plan_id", selectedTrainerId);
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
