/*
 * Shows a subscription screen with a server-provided banner, titles and feature list, a locally
 * built plan list, and a button that starts a Google Play subscription purchase through IabHelper.
 * onCreate runs init, which wires views and adapters, adds the local plan, requests the screen
 * text over Retrofit and starts billing setup. Billing setup is asynchronous: once it succeeds it
 * registers a purchase-update receiver and queries inventory, consuming any owned purchase of the
 * SKU in BASIC_TEN. The static KEY and BASIC_TEN fields hold the SKU to buy and to check, and are
 * rewritten when plans are added or tapped.
 */
package com.obneria.hca.subscription.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.InAppUtil.IabBroadcastReceiver;
import com.obneria.hca.InAppUtil.IabHelper;
import com.obneria.hca.InAppUtil.IabResult;
import com.obneria.hca.InAppUtil.Inventory;
import com.obneria.hca.InAppUtil.Purchase;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.subscription.adapters.PlanFeaturesAdapter;
import com.obneria.hca.subscription.adapters.SubsciptionPlanAdapter;
import com.obneria.hca.subscription.listeners.SubscriptionItemClickListener;
import com.obneria.hca.subscription.models.Feature;
import com.obneria.hca.subscription.models.Plan;
import com.obneria.hca.subscription.models.SubscriptionUiResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own broadcast listener for purchase updates and as the click listener handed to the
 * plan adapter.
 */
public class SubscriptionActivity extends BaseActivity implements
        IabBroadcastReceiver.IabBroadcastListener,SubscriptionItemClickListener {


    // (arbitrary) request code for the purchase flow
    public static final int PURCHASE_REQUEST = 5927;
    /**
     * SKU passed to the purchase flow when the start button is clicked; being static, a value set
     * here outlives this activity instance.
     */
    public  static String KEY = "hca.trainer.monthly";
    /**
     * SKU looked up in the inventory query; every setter in this class writes it together with
     * KEY, so the two stay equal.
     */
    public static String BASIC_TEN = "hca.trainer.monthly";
    public static String TAG = "HCA-BASIC";
    public static final String base64key = "";
// The helper object
    IabHelper mHelper;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver mBroadcastReceiver;


    private RecyclerView featureListrv;
    private RecyclerView planListrv;
    private Button startBtn;
    private ImageView bannerIv;

    private TextView planTitleTv;
    private TextView featureMainTitletv;
    private TextView privacypolicyTv;
    private TextView tryOutText;
    private TextView subscriptionNoteTv;


    /**
     * setData clears and refills this same list and then notifies the adapter that was built with
     * it, so the list object is never replaced.
     */
    private ArrayList<Feature> featureArrayList = new ArrayList<>();
    private PlanFeaturesAdapter planFeaturesAdapter;

    /**
     * Filled only by addPlans; the server response does not touch it.
     */
    private ArrayList<Plan> planArrayList = new ArrayList<>();
    private SubsciptionPlanAdapter subsciptionPlanAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        init();

    }

    /**
     * Order matters: subsciptionPlanAdapter must exist before addPlans runs, because addPlans
     * calls notifyDataSetChanged on it and would fail on a null adapter.
     */
    private void init() {
        initBack();
        featureListrv = findViewById(R.id.featureListrv);
        planListrv = findViewById(R.id.planlistrv);

        startBtn = findViewById(R.id.btngetstarted);
        bannerIv = findViewById(R.id.banneriv);
        planTitleTv = findViewById(R.id.plantitle);
        featureMainTitletv = findViewById(R.id.tvSubscribe_message);
        privacypolicyTv = findViewById(R.id.privacy_policy_tv);
        tryOutText = findViewById(R.id.try_out_tv);
        subscriptionNoteTv = findViewById(R.id.subscription_note_tv);

        featureListrv.setLayoutManager(new LinearLayoutManager(this));
        planFeaturesAdapter = new PlanFeaturesAdapter(this, featureArrayList);
        featureListrv.setAdapter(planFeaturesAdapter);


        // Plans scroll sideways, while features use the default vertical layout.
        planListrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subsciptionPlanAdapter = new SubsciptionPlanAdapter(this, planArrayList, this);
        planListrv.setAdapter(subsciptionPlanAdapter);

        // addPlans runs synchronously and sets the SKUs; getSubscriptionPlans only enqueues a
        // request, so its data arrives later on the callback.
        addPlans();
        getSubscriptionPlans();



        // KEY is read at click time, so the latest plan tap decides which SKU is bought.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startPurchaseActivity(KEY);

            }
        });


        initInAppPurchase();

    }

    /**
     * Sends an empty parameter map with the stored secure token; both callbacks hide the progress
     * indicator before doing anything else.
     */
    public void getSubscriptionPlans() {
        showProgress();
        HashMap<String, String> param = new HashMap<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SubscriptionUiResponse>> call = apiInterface.getSubscriptionPlans(AppPref.getSecureToken(this), param);
        call.enqueue(new Callback<ApiResp<SubscriptionUiResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<SubscriptionUiResponse>> call, Response<ApiResp<SubscriptionUiResponse>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx status and a body code of 200; a 2xx reply
                // carrying any other code goes to showServerError like an HTTP error.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    setData(response.body().getData());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SubscriptionUiResponse>> call, Throwable t) {
                hideProgress();
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to the logger.
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SubscriptionActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Only the first entry of the banner, button-title and title lists is used, and each value is
     * applied only if its list is non-empty and the text is non-empty; otherwise the layout's own
     * text or image stays. For example, with two banners only the first image is loaded.
     */
    private void setData(SubscriptionUiResponse data) {

        if (data.getBanner() != null && data.getBanner().size() > 0 && !TextUtils.isEmpty(data.getBanner().get(0).getImage())) {
            Glide.with(this).load(data.getBanner().get(0).getImage()).into(bannerIv);
        }

        if (data.getButtonTitles() != null && data.getButtonTitles().size() > 0 && !TextUtils.isEmpty(data.getButtonTitles().get(0).getGetStartedButton())) {
            startBtn.setText(data.getButtonTitles().get(0).getGetStartedButton());
        }

        if (data.getTitles() != null && data.getTitles().size() > 0) {
            if (!TextUtils.isEmpty(data.getTitles().get(0).getFeaturesMainTitle())) {
                featureMainTitletv.setText(data.getTitles().get(0).getFeaturesMainTitle());
            }
            if (!TextUtils.isEmpty(data.getTitles().get(0).getPlanMainTitle())) {
                planTitleTv.setText(data.getTitles().get(0).getPlanMainTitle());
            }
            if (!TextUtils.isEmpty(data.getTitles().get(0).getTryOutTitle())) {
                tryOutText.setText(data.getTitles().get(0).getTryOutTitle());
            }
            if (!TextUtils.isEmpty(data.getTitles().get(0).getPricingPolicyTitle())) {
                privacypolicyTv.setText(data.getTitles().get(0).getPricingPolicyTitle());
            }
            if (!TextUtils.isEmpty(data.getTitles().get(0).getSubscriptionNotes())) {
                subscriptionNoteTv.setText(data.getTitles().get(0).getSubscriptionNotes());
            }
        }

        // Features are replaced as a whole on each response rather than merged with earlier ones.
        featureArrayList.clear();
        featureArrayList.addAll(data.getFeatures());
        planFeaturesAdapter.notifyDataSetChanged();


    }


    /**
     * If setup fails it returns before the receiver is created, so mBroadcastReceiver stays null
     * and no inventory query runs.
     */
    private void initInAppPurchase() {
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, base64key);


        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Register for broadcast messages about updated purchases.
                mBroadcastReceiver = new IabBroadcastReceiver(SubscriptionActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                QueryInverntory();
            }
        });

    }

    /**
     * Runs asynchronously; if BASIC_TEN is owned it is consumed at once, otherwise the result is
     * only logged. When another helper operation is still running, the exception is caught and
     * logged.
     */
    private void QueryInverntory() {
        Log.d(TAG, "Setup successful. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    if (inventory.hasPurchase(BASIC_TEN)) {
                        Log.e("BASIC_TEN", "is purchased");
                        ConsumePurchase(inventory.getPurchase(BASIC_TEN));

                    } else {
                        Log.e("BASIC_TEN", "is not purchased");
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Logs only; the user sees nothing.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }

    /**
     * Shows a dialog with one neutral OK button that just closes it.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * The purchase result does not come back here directly: Play returns it to onActivityResult
     * with PURCHASE_REQUEST, the helper handles it there and then calls this listener. The final
     * string is passed to the helper as extra data.
     */
    public void startPurchaseActivity(String oneTen) {
        try {
            mHelper.launchSubscriptionPurchaseFlow(this, oneTen, PURCHASE_REQUEST,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                            Log.e("Purchase", "Finished");
                            // if we were disposed of in the meantime, quit.
                            if (mHelper == null) return;

                            if (result.isFailure()) {
                                complain("Error purchasing: " + result);

                                return;
                            }
                            Log.e("Purchase", "success");
                            // Re-queries inventory, which consumes the SKU in BASIC_TEN if it now
                            // shows as owned.
                            QueryInverntory();

                            if (purchase != null) {
                                Log.e("Purchase is not null ", "token received");
                            }


                        }
                    }
                    , "Ho gaya");
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");

        }
    }

    /**
     * Every result is offered to mHelper first, and the purchase listener fires only through that
     * call; mHelper is used without a null check here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Any exception from starting the consume, including a busy helper, is only printed to the
     * stack trace.
     */
    private void ConsumePurchase(Purchase purchase) {
        try {
            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.e("Consume: " + purchase.getSku(), "Purchase finished:" + result.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when we receive a broadcast of a purchase update from the helper
    @Override
    public void receivedBroadcast() {
    }


    /**
     * Builds one selected plan whose id is hca.trainer.monthly, but then sets both SKUs to
     * 1hca_subscription.1. Until the user taps the plan, the button buys 1hca_subscription.1;
     * after a tap, onSubsciptionItemClicked switches both SKUs to hca.trainer.monthly.
     */
    private void addPlans() {
        Plan plan=new Plan();
        plan.setSelected(true);
        plan.setDes1("Monthly Membership");
        plan.setDes2("1 month membership(renews once per month, actual price for the plan $99/account)");
        plan.setDes3("$ 9.99");
        plan.setPlanId("hca.trainer.monthly");
        KEY = "1hca_subscription.1";
        BASIC_TEN = "1hca_subscription.1";
        planArrayList.add(plan);
        subsciptionPlanAdapter.notifyDataSetChanged();
    }

    /**
     * Writes both SKUs from the tapped plan's id, so the next purchase and inventory check use
     * that plan.
     */
    @Override
    public void onSubsciptionItemClicked(Plan plan) {
        KEY = plan.getPlanId();
        BASIC_TEN = plan.getPlanId();
    }
}
