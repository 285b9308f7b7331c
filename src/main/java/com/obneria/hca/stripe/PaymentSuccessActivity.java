/*
 * Shows a payment receipt built from intent extras and then records the purchase on the server.
 * onCreate reads the extras into fields, fills the transaction, amount and paid-by views, and then
 * chooses a request from enroll_type. If enroll_type matches the enroll string, ignoring case,
 * saveAppointment runs and, on code 200, calls bookAppointment. Any other non-empty value calls
 * bookAppointment directly, and an absent or empty value sends nothing. Both requests read the
 * fields set in onCreate. The Done button opens AppointmentActivity, while the toolbar back icon
 * and the system back key open DashboardActivity, and each clears the task first.
 */
package com.obneria.hca.stripe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.appointment.AppointmentActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSuccessActivity extends BaseActivity {

    TextView transactionNumber, transactionNumberData, amountPaidData, paidByData;
    Button doneBtn;
    /**
     * Only couponId gets an initial value here; every other field stays null unless its extra is
     * present.
     */
    String trainerId, planId, planType, slotId, priceData, transactionId, selectedCardName,
            enrollType, enrollPlanId, currencySymbol, points, couponId = "";
    /**
     * Sent as is_free when the plan is saved; it stays "0" unless the is_free_plan extra is given.
     */
    String isfree = "0";
    String lastFourDigit = "";
    /**
     * Sent as is_bulk when the plan is saved; it stays "0" unless the bulk extra is given.
     */
    String isBulk="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        transactionNumber = findViewById(R.id.transactionNumber);
        transactionNumberData = findViewById(R.id.transactionNumberData);
        amountPaidData = findViewById(R.id.amountPaidData);
        paidByData = findViewById(R.id.paidByData);
        doneBtn = findViewById(R.id.doneBtn);

        if (getIntent().hasExtra("enroll_trainer_plan_id")) {
            enrollPlanId = getIntent().getStringExtra("enroll_trainer_plan_id");
        }

        if (getIntent().hasExtra("currency_symbol")) {
            currencySymbol = getIntent().getStringExtra("currency_symbol");
        }

        if (getIntent().hasExtra("points")) {
            points = getIntent().getStringExtra("points");
        }



        if (getIntent().hasExtra("last_four_digit")) {
            lastFourDigit = getIntent().getStringExtra("last_four_digit");
        }

        // A coupon_id extra that is present but null becomes "" so that user_coupon_id is never
        // null.
        if (getIntent().hasExtra("coupon_id")) {
            if (getIntent().getStringExtra("coupon_id")!=null)
            couponId = getIntent().getStringExtra("coupon_id");
            else couponId="";
        }

        if (getIntent().hasExtra("type")) {
            planType = getIntent().getStringExtra("type");
        }

        if (getIntent().hasExtra("price")) {
            priceData = getIntent().getStringExtra("price");
        }

        if (getIntent().hasExtra("selected_slot_id")) {
            slotId = getIntent().getStringExtra("selected_slot_id");
        }

        if (getIntent().hasExtra("trainer_id")) {
            trainerId = getIntent().getStringExtra("trainer_id");
        }

        if (getIntent().hasExtra("selected_card_name")) {
            selectedCardName = getIntent().getStringExtra("selected_card_name");
        }

        if (getIntent().hasExtra("plan_id")) {
            planId = getIntent().getStringExtra("plan_id");
        }

        if (getIntent().hasExtra("transaction_id")) {
            transactionId = getIntent().getStringExtra("transaction_id");
            transactionNumberData.setText(transactionId);
        }

        // The amount line reads the currency symbol, a space and the price; for example, "$" and
        // "20" give "$ 20".
        if (!TextUtils.isEmpty(priceData)) {
            amountPaidData.setText(currencySymbol + " " + priceData);
        }

        // The paid-by line is set only when both the card name and the last four digits are
        // non-empty; for example, "Visa" and "4242" give "Visa 4242".
        if (!TextUtils.isEmpty(selectedCardName)) {
            if (!TextUtils.isEmpty(lastFourDigit)) {
                Log.e("lastFourDigit","------lastFourDigit-----"+lastFourDigit);
                paidByData.setText(selectedCardName + " " + lastFourDigit);
            }

        }

        // These three extras must be read before the branch below, because saveAppointment sends
        // isfree and isBulk and enrollType chooses the request.
        if (getIntent().hasExtra("enroll_type")) {
            enrollType = getIntent().getStringExtra("enroll_type");
        }

        if (getIntent().hasExtra("is_free_plan")) {
            isfree = getIntent().getStringExtra("is_free_plan");
        }

        if (getIntent().hasExtra("bulk")) {
            isBulk = getIntent().getStringExtra("bulk");
        }

        // A null or empty enrollType skips both requests, so the receipt is shown without any
        // server call.
        if (!TextUtils.isEmpty(enrollType)) {
            if (enrollType.equalsIgnoreCase(getResources().getString(R.string.enroll))) {
                /* hit enroll api*/
                saveAppointment();
            } else {
                /* hit book appointment api*/
                bookAppointment(slotId);
            }
        }

        initBack();

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(PaymentSuccessActivity.this, AppointmentActivity.class);
                mainIntent.putExtra("calling_from", "booking_flow");
                // The new task replaces the payment screens, so back from AppointmentActivity does
                // not return here.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }
        });

    }

    @Override
    public void initBack() {
        ImageView backBtn = findViewById(R.id.ivBack);
        // Guarded because the layout may lack an ivBack view; without the check the call would
        // throw.
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent homeScreen = new Intent(PaymentSuccessActivity.this, DashboardActivity.class);
                    homeScreen.putExtra("from_notification", true);
                    // The dashboard is opened at position 2 together with the from_notification
                    // flag.
                    homeScreen.putExtra("fragement_pos", 2);
                    homeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeScreen);
                }
            });
        }

    }

    /**
     * The tac_id value is slotId; every caller passes the selected_slot_id extra.
     */
    private void bookAppointment(String tacId) {
        showProgress();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("trainer_id", trainerId);
        postMap.put("user_id", AppPref.getUserId(PaymentSuccessActivity.this));
        postMap.put("tac_id", tacId);
        postMap.put("trainer_plan_type_id", planId);
        postMap.put("price", priceData);

        // trainer_address_id is sent only when a saved address id exists, and is left out of the
        // request otherwise.
        if (!TextUtils.isEmpty(AppPref.getSelectedAddressID(PaymentSuccessActivity.this))) {
            postMap.put("trainer_address_id", AppPref.getSelectedAddressID(PaymentSuccessActivity.this));
        }

        Call<ApiResp<String>> call = ApiClient.getClient().create(ApiInterface.class).bookAppointment(AppPref.getSecureToken(PaymentSuccessActivity.this), postMap);
        call.enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {
                // Success needs both a 2xx status and a body code of 200; on success the progress
                // indicator is hidden and the screen stays as it is.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                } else {
                    // Any other reply shows the same generic toast and hides the progress
                    // indicator.
                    Toast.makeText(PaymentSuccessActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PaymentSuccessActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed comes first and ends this screen; the dashboard is then started in a
        // fresh task.
        super.onBackPressed();
        Intent homeScreen = new Intent(PaymentSuccessActivity.this, DashboardActivity.class);
        homeScreen.putExtra("from_notification", true);
        homeScreen.putExtra("fragement_pos", 2);
        homeScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeScreen);

    }

    /**
     * Saves the enrolled plan with the coupon, points, transaction id and free and bulk flags, and
     * books the slot only after the server confirms the save with code 200.
     */
    public void saveAppointment() {
        showProgress();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("trainer_id", trainerId);
        postMap.put("trainer_plan_id", planId);
        postMap.put("user_coupon_id", couponId);
        postMap.put("points", points);
        postMap.put("transaction_id", transactionId);
        postMap.put("is_free", isfree);
        postMap.put("is_bulk", isBulk);
        Call<ApiResp<JsonObject>> call = ApiClient.getClient().create(ApiInterface.class).saveAppointment(AppPref.getSecureToken(PaymentSuccessActivity.this), postMap);
        call.enqueue(new Callback<ApiResp<JsonObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JsonObject>> call, Response<ApiResp<JsonObject>> response) {
                // Progress is hidden first, because bookAppointment shows it again when the save
                // succeeds.
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        ApiResp<JsonObject> customResponse = response.body();
                        // Chaining the booking here means a failed save never books the slot.
                        bookAppointment(slotId);

                    } else {
                        Toast.makeText(PaymentSuccessActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PaymentSuccessActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JsonObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", "" + t.getMessage());
                Toast.makeText(PaymentSuccessActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();


            }
        });
    }
}
