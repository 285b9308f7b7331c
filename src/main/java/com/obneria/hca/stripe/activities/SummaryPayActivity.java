/*
 * Shows the booking summary for a trainer plan and takes the user from it either to a card payment
 * or to a booking without payment. init reads the launch intent, loads the summary from the server
 * and, for paid sessions only, creates the Stripe customer session, payment session, Stripe client
 * and Google Pay client. Coupon and reward-point calls change the shared price fields payValue,
 * finalPayCost and totalPriceAfterDiscount, and some of them then reload the summary. A card
 * picked in the payment session reaches onPaymentSessionChanged through MyPaymentSessionListener.
 * Paying fetches a client secret for the current amount and confirms it with Stripe, and
 * onActivityResult hands the outcome to processStripeIntent, which opens the success screen. Free
 * sessions and totals below 1 skip payment and book the slot through a confirmation dialog.
 */
package com.obneria.hca.stripe.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.JsonObject;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.CoachReviewRatingActivity;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Activity.WebViewActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.appointment.AppointmentActivity;
import com.obneria.hca.stripe.PaymentSuccessActivity;
import com.obneria.hca.stripe.StripeKeyProvider;
import com.obneria.hca.stripe.adapter.SummaryDescriptionAdapter;
import com.obneria.hca.stripe.bean.CouponCodeResponse;
import com.obneria.hca.stripe.bean.RedeemPointsResponse;
import com.obneria.hca.stripe.bean.clientKeyResponse.ClientKeyResponse;
import com.obneria.hca.stripe.bean.planSummary.DescriptionsItem;
import com.obneria.hca.stripe.bean.planSummary.PlanSummaryResponse;
import com.obneria.hca.stripe.listeners.IGetKeyListener;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.EphemeralKeyUpdateListener;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IGetKeyListener because setUpStripe hands this activity to StripeKeyProvider, so
 * ephemeral-key requests for the customer session are served by getEphemeralKeyFromApi with this
 * screen's token and API client.
 */
public class SummaryPayActivity extends BaseActivity implements IGetKeyListener {

    /**
     * Request code given to AutoResolveHelper when the Google Pay sheet opens. onActivityResult
     * compares against it to pick out the Google Pay result from the Stripe and payment-session
     * results that also arrive there.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;
    /**
     * Created only in setUpStripe when isFreeSession is "0", so it is null for free sessions.
     * onDestroy and onBackPressed test the same flag before they use it.
     */
    PaymentSession paymentSession;
    private PaymentsClient paymentsClient;
    private RecyclerView descriptionRecycler;
    private LinearLayoutManager layoutManager;
    private SummaryDescriptionAdapter summaryDescriptionAdapter;
    private Button proceedBtn, payBtn, applyCode, removeCode;
    private CheckBox redeemPointCheckBox;
    private EditText codeEditText;
    private ConstraintLayout couponPointDataView;
    private LinearLayout llRating;
    private TextView name, payText, experience, discountCost, payCost, reviewNumText,
            appointmentSlotData, bookingDetails, sessionCost, selectedCardName, expiryData,
            lastfourdigit, add_coupon_code, terms_conditions, couponPointLabel, couponPointValue, crossCountryCharge;
    private ScaleRatingBar simpleRatingBar;
    private ImageView userImage, cardImage;
    private WebView discountText, sessionText, crossCountryLabel;
    private GooglePayJsonFactory googlePayJsonFactory;
    private Stripe stripe;
    /**
     * Client secret of the PaymentIntent returned by getClientSecretKeyApi. The same response
     * handler passes it straight to confirmPaymentData.
     */
    private String paymentIntentClientSecret;
    /**
     * Amount due as a number, parsed from the coupon or points final price. It is compared with
     * 1.0 to choose the free path (0.5 skips card payment), scaled to minor units for Google Pay,
     * and sent as the "price" text to the success screen and to saveAppointment.
     */
    private double payValue = 0.0;
    /**
     * points is "1" after a successful reward-point redemption and "0" otherwise.
     * totalPriceAfterDiscount holds the discounted amount that getClientSecretKeyApi sends while
     * isCouponOrRedeemPointApplied is true.
     */
    private String trainerId, planId, enrollType, selectedDate, slotTime, type, appliedCouponCode,
            payymentId, confirmationMsg, totalPriceAfterDiscount, points = "0", enrollPlanId;
    private String countryCode = "";
    /**
     * Latest selection from the payment session, stored by onPaymentSessionChanged. While it is
     * null, the pay button and the payment confirm dialog start no payment.
     */
    private PaymentSessionData paymentSessionData = null;
    private String priceData = "";
    /**
     * Card brand and last four digits are kept as text so that processStripeIntent can pass them
     * to the success screen. finalPayCost is the last final price the server sent, and it is the
     * amount charged when no coupon or points are applied.
     */
    private String tselectedCardName = "", tlastFourDigit = "", finalPayCost = "", trainerName = "";
    /**
     * currencyCode is lower-cased for the client-secret request and upper-cased for
     * java.util.Currency in payWithGoogle, so either case from the server works in both places.
     */
    private String currencyCode = "", currencySymbol = "";
    private RelativeLayout discountView, cardRelative, selectCardsView, redeemView, couponPointView;
    /**
     * Server id of the applied coupon or points entry. The remove button calls removeCoupons only
     * when it is not empty, and it is sent as coupon_id, as user_coupon_id and as the success
     * screen's coupon_id.
     */
    private String slotId = "", selectedCouponId = "";
    /**
     * Set by a successful coupon or points check and cleared when either is removed. It decides
     * which amount getClientSecretKeyApi sends.
     */
    private boolean isCouponOrRedeemPointApplied;
    /**
     * Flags are kept as the strings "0" and "1" because they are copied unchanged into request
     * maps and intent extras. Both stay "0" when the intent leaves them out or passes an empty
     * value.
     */
    private String isFreeSession = "0", isBulk = "0";
    private ArrayList<DescriptionsItem> desArrItemArrayList = new ArrayList<>();

    //payment
    private Boolean mPaymentStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_pay);
        init();
    }

    /**
     * The order matters. Views must be bound before getIntentData writes the slot text. planId and
     * trainerId must be read before getPlanSummary sends them. isFreeSession must be known before
     * setUpStripe decides whether to create the payment objects.
     */
    private void init() {
        initBack();
        initializations();
        getIntentData();
        getPlanSummary();
        setUpStripe();
        clickListeners();
    }

    /**
     * Binds the views, wires the coupon, remove and points controls, and builds the clickable
     * terms text. It reads no intent data, so it can run before getIntentData.
     */
    private void initializations() {
        discountView = findViewById(R.id.discountView);
        terms_conditions = findViewById(R.id.terms_conditions);
        add_coupon_code = findViewById(R.id.add_coupon_code);
        couponPointDataView = findViewById(R.id.couponPointDataView);
        redeemView = findViewById(R.id.redeemView);
        couponPointView = findViewById(R.id.couponPointView);
        couponPointLabel = findViewById(R.id.couponPointLabel);
        couponPointValue = findViewById(R.id.couponPointValue);
        redeemPointCheckBox = findViewById(R.id.redeemPointCheckBox);
        removeCode = findViewById(R.id.removeCode);
        applyCode = findViewById(R.id.applyCode);
        codeEditText = findViewById(R.id.entercodeEditText);
        selectCardsView = findViewById(R.id.selectCardsView);
        cardRelative = findViewById(R.id.cardRelative);
        // The Google Pay JSON factory is created only when Constants.COUNTRYCODE is not "ind" in
        // any letter case, and payWithGoogle builds its request with it.
        if (!Constants.COUNTRYCODE.equalsIgnoreCase("ind"))
            googlePayJsonFactory = new GooglePayJsonFactory(getApplicationContext(), true);
        lastfourdigit = findViewById(R.id.lastfourdigit);
        expiryData = findViewById(R.id.expiryData);
        selectedCardName = findViewById(R.id.selectedCardName);
        payBtn = findViewById(R.id.payBtn);
        llRating = findViewById(R.id.llRating);
        simpleRatingBar = findViewById(R.id.simpleRatingBar);
        layoutManager = new LinearLayoutManager(this);
        descriptionRecycler = findViewById(R.id.descriptionRecycler);
        appointmentSlotData = findViewById(R.id.appointmentSlotData);
        bookingDetails = findViewById(R.id.bookingDetails);
        proceedBtn = findViewById(R.id.proceedBtn);
        name = findViewById(R.id.name);
        payText = findViewById(R.id.payText);
        experience = findViewById(R.id.experience);
        reviewNumText = findViewById(R.id.reviewNumText);
        sessionText = findViewById(R.id.sessionText);
        sessionCost = findViewById(R.id.sessionCost);
        discountText = findViewById(R.id.discountText);
        discountCost = findViewById(R.id.discountCost);
        payCost = findViewById(R.id.payCost);
        userImage = findViewById(R.id.userImage);
        cardImage = findViewById(R.id.cardImage);
        crossCountryLabel = findViewById(R.id.cross_country_label);
        crossCountryCharge = findViewById(R.id.cross_country_charge);
        // The selected-card panel stays hidden until onPaymentSessionChanged reports a card that
        // has a brand name.
        cardRelative.setVisibility(View.GONE);

        applyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is stored in appliedCouponCode before the call. An empty field
                // shows a toast and sends nothing.
                appliedCouponCode = codeEditText.getText().toString();
                if (!TextUtils.isEmpty(appliedCouponCode)) {
                    checkCoupons("coupon", appliedCouponCode);
                } else
                    Toast.makeText(SummaryPayActivity.this, "Please enter a coupon code.", Toast.LENGTH_SHORT).show();
            }
        });

        // This check runs once, while the views still have their layout visibility. Later changes
        // to removeCode made by server responses do not pass through it.
        if (removeCode.getVisibility() == View.VISIBLE) {
            codeEditText.setEnabled(false);
            add_coupon_code.setVisibility(View.GONE);
            redeemView.setVisibility(View.GONE);
        }

        removeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove button does nothing until selectedCouponId has been filled by the
                // summary or by a coupon check.
                if (!TextUtils.isEmpty(selectedCouponId)) {
                    removeCoupons(selectedCouponId);
                }
            }
        });
        // Checking the box calls the points API and unchecking it calls removePoints. When a
        // redemption is refused, checkPointsApi unchecks the box itself, which runs this listener
        // again and so also calls removePoints.
        redeemPointCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkPointsApi("points");
                } else
                    removePoints();
            }
        });


        // The two links sit on fixed character offsets inside the terms string resource, so
        // changing or translating that text means moving the offsets. setSpan throws if an end
        // offset is past the end of the text.
        SpannableString r = new SpannableString(getResources().getString(R.string.terms_condition_summary));

        // The first span opens the privacy page and the second opens the terms page. Each is drawn
        // underlined in blue on top of the default link style.
        final ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };

        final ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openTermsCondition();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        // Span ranges include the start and exclude the end, so characters 56 to 70 get the
        // privacy link and characters 73 to 91 get the terms link.
        r.setSpan(click, 56, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        r.setSpan(click1, 73, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms_conditions.setText(r);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links could not be tapped.
        terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the launch extras into fields. is_free, bulk and enroll_trainer_plan_id are taken
     * only when not empty, so the "0" defaults survive an empty extra. The other extras are taken
     * whenever the key is present.
     */
    private void getIntentData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_free"))) {
            isFreeSession = getIntent().getStringExtra("is_free");
            Log.e("SELECTION_TYPE", "------IS-FREE-SESSION----" + isFreeSession);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bulk"))) {
            isBulk = getIntent().getStringExtra("bulk");
            Log.e("SELECTION_TYPE", "------IS-BULK-SESSION----" + isBulk);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("enroll_trainer_plan_id"))) {
            enrollPlanId = getIntent().getStringExtra("enroll_trainer_plan_id");
        }
        if (getIntent().hasExtra("data")) {
            trainerId = getIntent().getStringExtra("data");
        }
        if (getIntent().hasExtra("plan_id")) {
            planId = getIntent().getStringExtra("plan_id");
        }
        if (getIntent().hasExtra("enroll_type")) {
            enrollType = getIntent().getStringExtra("enroll_type");
        }

        // The slot time is read only when a date is passed as well, and the "date at slot" line
        // appears only when both are non-empty.
        if (getIntent().hasExtra("selected_slot") && getIntent().hasExtra("selected_date")) {
            slotTime = getIntent().getStringExtra("selected_slot");
        }

        if (getIntent().hasExtra("selected_slot_id")) {
            slotId = getIntent().getStringExtra("selected_slot_id");
        }

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("selected_date")) {
            selectedDate = getIntent().getStringExtra("selected_date");
        }

        if (!TextUtils.isEmpty(selectedDate) && !TextUtils.isEmpty(slotTime)) {
            appointmentSlotData.setText(selectedDate + " at " + slotTime);
        }
        // For online sessions the coupon and points block is hidden unless the booking is bulk,
        // and the card panel is always hidden.
        if (type.equalsIgnoreCase("online")) {
            if (isBulk.equals("0"))
                couponPointDataView.setVisibility(View.GONE);
            cardRelative.setVisibility(View.GONE);
        }
    }

    private void clickListeners() {
        // The rating row opens the review screen with trainerName, which holds a name only after
        // getPlanSummary has returned one.
        llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SummaryPayActivity.this, CoachReviewRatingActivity.class);
                intent.putExtra("trainer_id", trainerId);
                intent.putExtra("trainer_name", trainerName);
                startActivity(intent);
            }
        });

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free sessions and totals below 1, for example 0.5 after a coupon, skip card
                // entry. They show the booking confirmation, and only when a slot id was passed
                // in.
                if (isFreeSession.equalsIgnoreCase("1") || (payValue < 1.0)) {//free session
                    couponPointDataView.setVisibility(View.GONE);
                    cardRelative.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(slotId))
                        showBookConfirmaDialog(slotId);
                } else {
                    // Paid totals open the payment method picker and preselect the method id that
                    // payWithPaymentMethod saved on an earlier payment. With no saved id, nothing
                    // is preselected.
                    if (!TextUtils.isEmpty(AppPref.getPaymentId(SummaryPayActivity.this)))
                        paymentSession.presentPaymentMethodSelection(AppPref.getPaymentId(SummaryPayActivity.this));
                    else
                        paymentSession.presentPaymentMethodSelection(null);
                }
            }
        });

        // Tapping the card panel opens the same picker again so the user can change the card.
        selectCardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppPref.getPaymentId(SummaryPayActivity.this)))
                    paymentSession.presentPaymentMethodSelection(AppPref.getPaymentId(SummaryPayActivity.this));
                else
                    paymentSession.presentPaymentMethodSelection(null);
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online sessions first show a confirmation dialog with the server's confirmation
                // message. Other types go straight to createPaymentIntent. Both paths start no
                // payment until a payment method has been selected.
                if (type.equalsIgnoreCase(getResources().getString(R.string.online))) {
                    showPaymentConfirmDialog();
                } else {
                    if (paymentSessionData != null) {
                        try {
                            createPaymentIntent(paymentSessionData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The customer session, wallet client, payment session and Stripe client are created only when
     * isFreeSession is "0". The customer session is set up first because the PaymentSession built
     * after it relies on it. The Stripe client reads the publishable key from
     * PaymentConfiguration, which must already be set up.
     */
    private void setUpStripe() {
        if (isFreeSession.equalsIgnoreCase("0")) {
            CustomerSession.initCustomerSession(this, new StripeKeyProvider(this));
            paymentsClient = Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
            paymentSession = new PaymentSession(this, createPaymentSessionConfig());
            stripe = new Stripe(this, PaymentConfiguration.getInstance(this).getPublishableKey());
            setupPaymentSession();
        }
    }

    /**
     * Registers MyPaymentSessionListener so that later card selections reach
     * onPaymentSessionChanged.
     */
    private void setupPaymentSession() {
        paymentSession.init(new MyPaymentSessionListener());
    }

    /**
     * Card is the only payment method type offered, no shipping details or shipping methods are
     * requested, and a custom footer layout is added to the add-card screen.
     */
    private PaymentSessionConfig createPaymentSessionConfig() {
        return new PaymentSessionConfig.Builder()
                .setShippingInfoRequired(false)
                .setShippingMethodsRequired(false)
                .setPaymentMethodTypes(
                        CollectionUtils.listOf(
                                PaymentMethod.Type.Card
                        )
                )
                .setAddPaymentMethodFooter(R.layout.add_payment_method_footer)
                .build();
    }


    /**
     * Three kinds of result arrive here: Stripe payment confirmations, payment-session results
     * such as a chosen card, and the Google Pay sheet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from any request shows the proceed button again. Any other result
        // shows the pay button in its place.
        if (resultCode == RESULT_CANCELED) {
            payBtn.setVisibility(View.GONE);
            proceedBtn.setVisibility(View.VISIBLE);
        } else {
            payBtn.setVisibility(View.VISIBLE);
            proceedBtn.setVisibility(View.GONE);
        }

        if (data != null) {
            // onPaymentResult returns true only when the request code belongs to a Stripe payment
            // confirmation. In that case one of the callbacks below runs later, with either the
            // confirmed intent or the error.
            Boolean mIsStripeResult = stripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
                @Override
                public void onSuccess(
                        @NonNull PaymentIntentResult result) {
                    mPaymentStatus = true;
                    hideProgress();
                    final StripeIntent intent = result.getIntent();

                    // The payment method argument is null. processStripeIntent reads only the
                    // intent's status and id, along with this activity's fields.
                    processStripeIntent(intent, mPaymentStatus, null);
                }

                @Override
                public void onError(@NonNull Exception e) {
                    mPaymentStatus = false;
                    // The error text is shown with an empty title, and the progress indicator is
                    // hidden afterwards.
                    showDialogFailure("", e.getMessage());
                    hideProgress();
                }
            });

            // mPaymentStatus holds the outcome of the last Stripe payment callback, and while it
            // is false no progress is shown for a Stripe result. A result that is not a Stripe payment result goes to
            // handlePaymentData, which updates the chosen payment method and reports it through
            // MyPaymentSessionListener.
            if (mPaymentStatus || !mIsStripeResult) {
                if (mIsStripeResult) {
                    showProgress();
                } else if (data != null) {
                    paymentSession.handlePaymentData(requestCode, resultCode, data);
                }
            }

            // The Google Pay result is checked on its own using LOAD_PAYMENT_DATA_REQUEST_CODE.
            // Only RESULT_OK with data goes on to onGooglePayResult, and an error result only logs
            // its status.
            if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            try {
                                onGooglePayResult(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Log.e("GOOGLEPAY", "-----STATUS---------" + AutoResolveHelper.getStatusFromIntent(data));
                        break;
                    case RESULT_CANCELED:
                        break;
                }
            }
        }
    }

    /**
     * "requires_capture" counts as success alongside "succeeded", so a payment that is authorised
     * but not yet captured also completes the flow; any other status leaves the screen unchanged.
     * On success it ends the payment session, sends the booking details and the intent id as
     * transaction_id to PaymentSuccessActivity, and finishes this activity so that Back does not
     * return here.
     */
    private void processStripeIntent(StripeIntent stripeIntent, Boolean mPaymentStatus, PaymentMethod paymentMethod) {
        Log.e("STRIPE_CODE", "--------stripeIntent.getStatus().getCode()---------" + stripeIntent.getStatus().getCode());
        if (stripeIntent.getStatus().getCode().equals("requires_capture") || stripeIntent.getStatus().getCode().equals("succeeded")) {
            paymentSession.onCompleted();
            //SUCCESS PAGE AFTER PAYMENT
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("price", "" + payValue);
            intent.putExtra("selected_card_name", tselectedCardName);
            intent.putExtra("selected_slot_id", slotId);
            intent.putExtra("trainer_id", trainerId);
            intent.putExtra("enroll_type", enrollType);
            intent.putExtra("plan_id", planId);
            intent.putExtra("type", type);
            intent.putExtra("coupon_id", selectedCouponId);
            intent.putExtra("transaction_id", stripeIntent.getId());
            intent.putExtra("points", points);
            intent.putExtra("currency_symbol", currencySymbol);
            intent.putExtra("enroll_trainer_plan_id", enrollPlanId);
            intent.putExtra("is_free_plan", isFreeSession);
            intent.putExtra("last_four_digit", tlastFourDigit);
            intent.putExtra("bulk", isBulk);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called through IGetKeyListener with the API version that Stripe asks for. The key request
     * runs asynchronously, and the version is saved to preferences straight after the request is
     * queued, before the key arrives.
     */
    @Override
    public void getEphemeralKeyFromApi(String stripeVersion, EphemeralKeyUpdateListener keyUpdateListener) {
        getEmphericalKeyApi(stripeVersion, keyUpdateListener);
        AppPref.saveStripeAppVersion(SummaryPayActivity.this, stripeVersion);
    }

    /**
     * Asks the server for a PaymentIntent client secret for the current amount, then confirms the
     * given payment method id against it. The amount is totalPriceAfterDiscount while a coupon or
     * points are applied and finalPayCost otherwise, so a final price of 50.00 cut to 40.00 by a
     * coupon sends 40.00. pay_type is sent empty and the currency is lower-cased.
     */
    public void getClientSecretKeyApi(String id) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", "");
        map.put("trainer_plan_id", planId);
        map.put("trainer_id", trainerId);
        map.put("is_bulk", isBulk);
        if (isCouponOrRedeemPointApplied) {
            map.put("amount", totalPriceAfterDiscount);
        } else {
            map.put("amount", finalPayCost);
        }
        map.put("currency", currencyCode.toLowerCase());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ClientKeyResponse>> call = apiInterface.getClientSecretKeyFromApi(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<ClientKeyResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientKeyResponse>> call, Response<ApiResp<ClientKeyResponse>> response) {
                hideProgress();
                // Success needs HTTP success, code 200 and status 1. If the returned secret is
                // empty, the flow stops with no message once the progress is hidden.
                if (response.isSuccessful() && response.body().getCode() == 200 && response.body().getStatus() == 1) {
                    paymentIntentClientSecret = response.body().getData().getClientSecret();
                    if (!TextUtils.isEmpty(paymentIntentClientSecret))
                        confirmPaymentData(id, paymentIntentClientSecret);
                } else
                    showDialogFailure("", response.body() != null ? response.body().getMessage() : response.message());
            }

            @Override
            public void onFailure(Call<ApiResp<ClientKeyResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The empty string is the return URL argument. confirmPayment hands control to Stripe, which
     * may show authentication screens, and the outcome comes back through onActivityResult and
     * stripe.onPaymentResult.
     */
    public void confirmPaymentData(String id, String paymentIntentClientSecret) {
        final ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams
                .createWithPaymentMethodId(id, paymentIntentClientSecret, "");
        this.stripe.confirmPayment(this, params);
    }

    /**
     * Loads the summary and fills the screen. It runs at start-up and again after a coupon is
     * applied, a coupon is removed or points are removed, so it rewrites the views from the latest
     * server state. Only non-empty values overwrite fields, so a value missing from one response
     * keeps what an earlier response set.
     */
    public void getPlanSummary() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_plan_id", planId);
        map.put("trainer_id", trainerId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<PlanSummaryResponse>> call = apiInterface.getPlanSummary(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<PlanSummaryResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanSummaryResponse>> call, Response<ApiResp<PlanSummaryResponse>> response) {
                hideProgress();
                // Only HTTP success with code 200 is handled; any other response just hides the
                // progress.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<PlanSummaryResponse> planSummaryResponseApiResp = response.body();

                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCountryCodeAlpha3())) {
                        countryCode = planSummaryResponseApiResp.getData().getCountryCodeAlpha3();
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getConfirmationMsg())) {
                        confirmationMsg = planSummaryResponseApiResp.getData().getConfirmationMsg();
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getFullName())) {
                        name.setText(planSummaryResponseApiResp.getData().getFullName());
                        trainerName = planSummaryResponseApiResp.getData().getFullName();
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCurrencyCode())) {
                        currencyCode = planSummaryResponseApiResp.getData().getCurrencyCode();
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getExperiance())) {
                        experience.setText(planSummaryResponseApiResp.getData().getExperiance());
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getTotalRatings())) {
                        reviewNumText.setText("(" + planSummaryResponseApiResp.getData().getTotalRatings() + ")");
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getSessionLabel())) {
                        sessionText.loadDataWithBaseURL(null, planSummaryResponseApiResp.getData().getSessionLabel(), "text/html", "utf-8", null);
                    }

                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getPrice())) {
                        sessionCost.setText(planSummaryResponseApiResp.getData().getPrice());
                    }
                    // priceData keeps the plan's final price text. payCost, finalPayCost and
                    // payValue are set only from the coupon block below.
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getFinalPrice())) {
                        priceData = planSummaryResponseApiResp.getData().getFinalPrice();
                    }

                    // A coupons object means a coupon or points entry is already applied on the
                    // server. Its id is kept for removal, the buttons switch to remove mode, and
                    // its final price becomes finalPayCost and payValue. For example, a final
                    // price of 0.50 gives payValue 0.5, which hides the coupon block and the card
                    // panel and sends proceed down the free path.
                    if (planSummaryResponseApiResp.getData().getCoupons() != null) {
                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCoupons().getCouponId()))
                            selectedCouponId = planSummaryResponseApiResp.getData().getCoupons().getCouponId();
                        removeCode.setVisibility(View.VISIBLE);
                        applyCode.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCoupons().getFinalPrice())) {
                            finalPayCost = planSummaryResponseApiResp.getData().getCoupons().getFinalPrice();
                            payCost.setText(planSummaryResponseApiResp.getData().getCurrencySymbol() + planSummaryResponseApiResp.getData().getCoupons().getFinalPrice());
                            payValue = Double.parseDouble(finalPayCost);
                            if (payValue < 1) {
                                Log.e("PAY_VALUE", "------payValue----------" + payValue);
                                couponPointDataView.setVisibility(View.GONE);
                                cardRelative.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCoupons().getCouponDiscountTitle())) {
                            couponPointLabel.setText(planSummaryResponseApiResp.getData().getCoupons().getCouponDiscountTitle());
                        }
                        // A discount value shows the applied-discount row. Without one, the screen
                        // goes back to apply mode and shows the redeem option again, while the
                        // coupon id stored above stays set.
                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCoupons().getCouponDiscountVal())) {
                            redeemView.setVisibility(View.GONE);
                            couponPointView.setVisibility(View.VISIBLE);
                            couponPointValue.setText(planSummaryResponseApiResp.getData().getCoupons().getCouponDiscountVal());
                        } else {
                            redeemView.setVisibility(View.VISIBLE);
                            couponPointView.setVisibility(View.GONE);
                            removeCode.setVisibility(View.GONE);
                            applyCode.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getPayLabel())) {
                        payText.setText(planSummaryResponseApiResp.getData().getPayLabel());
                    }
                    // The plan discount row appears only for a non-empty discount that is not the
                    // exact text "0" (letter case ignored), so a value such as "0.00" still shows
                    // it.
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getDiscount()) && !planSummaryResponseApiResp.getData().getDiscount().equalsIgnoreCase("0")) {
                        discountView.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getDiscountLabel())) {
                            discountText.loadDataWithBaseURL(null, planSummaryResponseApiResp.getData().getDiscountLabel(), "text/html", "utf-8", null);
                        }
                        if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getDiscount())) {
                            discountCost.setText(planSummaryResponseApiResp.getData().getDiscount());
                        }
                    } else {
                        discountView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getBookingLabel())) {
                        bookingDetails.setText(planSummaryResponseApiResp.getData().getBookingLabel());
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getProfile())) {
                        Glide.with(SummaryPayActivity.this).load(planSummaryResponseApiResp.getData().getProfile())
                                .apply(new RequestOptions().circleCrop()).into(userImage);
                    }


                    // The code field is locked and filled with the applied coupon code when there
                    // is one, and unlocked otherwise. This check sits inside the descriptions
                    // test, so it runs only when descriptions are present. The list is cleared
                    // before refilling so that reloads do not repeat rows, and a new adapter is
                    // set each time.
                    if (planSummaryResponseApiResp.getData().getDescriptions() != null) {
                        if (planSummaryResponseApiResp.getData().getCoupons() != null
                                && !TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCoupons().getCoupon())) {
                            codeEditText.setEnabled(false);
                            codeEditText.setText(planSummaryResponseApiResp.getData().getCoupons().getCoupon());
                        } else {
                            codeEditText.setEnabled(true);
                        }
                        desArrItemArrayList.clear();
                        desArrItemArrayList.addAll(planSummaryResponseApiResp.getData().getDescriptions());
                        summaryDescriptionAdapter = new SummaryDescriptionAdapter(SummaryPayActivity.this, desArrItemArrayList);
                        descriptionRecycler.setLayoutManager(layoutManager);
                        descriptionRecycler.setAdapter(summaryDescriptionAdapter);
                    }

                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getAvgRatings())) {
                        // Float.parseFloat throws NumberFormatException on text that is not a
                        // number, so the average rating must arrive as a numeric string.
                        simpleRatingBar.setRating(Float.parseFloat(planSummaryResponseApiResp.getData().getAvgRatings()));
                    }
                    // currencySymbol is stored only at this point, after the coupon block, so that
                    // block reads the symbol straight from the response instead of from the field.
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCurrencySymbol())) {
                        currencySymbol = planSummaryResponseApiResp.getData().getCurrencySymbol();
                    }

                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCrossCountryLabel())) {
                        crossCountryLabel.loadDataWithBaseURL(null, planSummaryResponseApiResp.getData().getCrossCountryLabel(), "text/html", "utf-8", null);
                    }
                    if (!TextUtils.isEmpty(planSummaryResponseApiResp.getData().getCrossCountryCharge())) {
                        // The cross-country charge is shown with the currency symbol taken from
                        // the same response.
                        crossCountryCharge.setText(planSummaryResponseApiResp.getData().getCurrencySymbol() + planSummaryResponseApiResp.getData().getCrossCountryCharge());
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanSummaryResponse>> call, Throwable t) {
                hideProgress();
                // A network failure is only logged; the screen keeps whatever it showed before.
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Clears the payment session's selected method when a paid session ends. The flag check
     * matters because paymentSession exists only in that case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFreeSession.equalsIgnoreCase("0")) {
            paymentSession.clearPaymentMethod();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as onDestroy, run after super.onBackPressed has started finishing the
        // activity.
        if (isFreeSession.equalsIgnoreCase("0")) {
            paymentSession.clearPaymentMethod();
        }
    }

    /**
     * Chooses how to pay from the session selection: Google Pay first, then a saved or new payment
     * method, and otherwise a toast. It creates no intent itself; on the card path the server
     * creates one in getClientSecretKeyApi.
     */
    private void createPaymentIntent(PaymentSessionData paymentSessionData) throws JSONException {
        if (paymentSessionData.getUseGooglePay()) {
            payWithGoogle();
        } else if (paymentSessionData.getPaymentMethod() != null) {
            payWithPaymentMethod(paymentSessionData.getPaymentMethod());
        } else {
            Toast.makeText(SummaryPayActivity.this, "No payment method selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a Google Pay request whose final total is in the currency's minor units: payValue
     * times ten to the power of the currency's default fraction digits, rounded. For example, 12.5
     * in a two-digit currency gives 1250, and 1500 in a zero-digit currency stays 1500.
     * currencyCode must already be a valid ISO 4217 code, or Currency.getInstance throws. No
     * billing or shipping address is requested, and the result comes back to onActivityResult
     * under LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private void payWithGoogle() throws JSONException {
        final JSONObject json = googlePayJsonFactory.createPaymentDataRequest(
                new GooglePayJsonFactory.TransactionInfo(
                        currencyCode,
                        GooglePayJsonFactory.TransactionInfo.TotalPriceStatus.Final,
                        null,
                        null,
                        (int) Math.round(payValue * Math.pow(10, Currency.getInstance(currencyCode.toUpperCase()).getDefaultFractionDigits())),
                        null,
                        null
                ),
                new GooglePayJsonFactory.BillingAddressParameters(false),
                new GooglePayJsonFactory.ShippingAddressParameters(false),
                false,
                new GooglePayJsonFactory.MerchantInfo(
                        "Wellness Portal" // merchant name shown in Google Pay form
                )
        );

        final PaymentDataRequest request =
                PaymentDataRequest.fromJson(json.toString());

        AutoResolveHelper.resolveTask(
                paymentsClient.loadPaymentData(request),
                this,
                LOAD_PAYMENT_DATA_REQUEST_CODE
        );
    }

    /**
     * Saves the method id so the picker preselects it next time, then starts the client-secret
     * request that leads to confirmation.
     */
    private void payWithPaymentMethod(@NonNull PaymentMethod paymentMethod) {
        payymentId = paymentMethod.id;
        Log.e("CARDTYPE", "-----cardType-------" + paymentMethod.type);
        AppPref.savePaymentId(this, payymentId);
        getClientSecretKeyApi(paymentMethod.id);
    }

    /**
     * Shows the selected card (brand, last four digits, expiry, icon) for the updated PaymentSessionData.
     */
    private void onPaymentSessionChanged(PaymentSessionData data) {
        this.paymentSessionData = data;

        // Both branches fill the same card fields the same way. The Google Pay branch takes the
        // expiry label from a string resource, while the other uses the literal text "Expires".
        if (data.getUseGooglePay()) {
            PaymentMethod paymentMethod = data.getPaymentMethod();
            cardRelative.setVisibility(View.VISIBLE);
            if (paymentMethod != null) {
                // The panel is hidden first and shown again only when the card has a brand name,
                // so a card without a brand leaves it hidden even though digits and expiry are
                // written.
                cardRelative.setVisibility(View.GONE);
                if (paymentSessionData.getPaymentMethod().card != null) {
                    if (!TextUtils.isEmpty(paymentSessionData.getPaymentMethod().card.brand.getDisplayName())) {
                        cardRelative.setVisibility(View.VISIBLE);
                        selectedCardName.setText(paymentSessionData.getPaymentMethod().card.brand.getDisplayName());
                        tselectedCardName = paymentSessionData.getPaymentMethod().card.brand.getDisplayName();
                    }
                    if (!TextUtils.isEmpty(paymentSessionData.getPaymentMethod().card.last4)) {
                        tlastFourDigit = paymentSessionData.getPaymentMethod().card.last4;
                        lastfourdigit.setText("------------- " + (paymentSessionData.getPaymentMethod().card.last4));
                    }

                    String expMonth = "", expYear = "";
                    if (!TextUtils.isEmpty((paymentSessionData.getPaymentMethod().card.expiryMonth).toString())) {
                        expMonth = paymentSessionData.getPaymentMethod().card.expiryMonth.toString();
                    }
                    if (!TextUtils.isEmpty((paymentSessionData.getPaymentMethod().card.expiryYear).toString())) {
                        expYear = (paymentSessionData.getPaymentMethod().card.expiryYear).toString();
                    }
                    if (!TextUtils.isEmpty(expMonth) || !TextUtils.isEmpty(expYear)) {
                        // A one-digit month gets a leading zero, so month 3 shows as 03 followed
                        // by a slash and the year.
                        if (expMonth.length() == 1) {
                            expiryData.setText(getResources().getString(R.string.card_expires) + " 0" + expMonth + "/" + expYear);
                        } else {
                            expiryData.setText(getResources().getString(R.string.card_expires) + " " + expMonth + "/" + expYear);
                        }
                    }
                    // A zero icon resource means the brand has no icon, so the previous image is
                    // left in place.
                    if (paymentSessionData.getPaymentMethod().card.brand.getIcon() != 0) {
                        Glide.with(this).load(paymentSessionData.getPaymentMethod().card.brand.getIcon()).apply(new RequestOptions()).into(cardImage);
                    }
                }
            } else {
                cardRelative.setVisibility(View.GONE);
            }
        } else {
            if (paymentSessionData.getPaymentMethod() != null) {
                cardRelative.setVisibility(View.GONE);
                if (paymentSessionData.getPaymentMethod().card != null) {
                    if (!TextUtils.isEmpty(paymentSessionData.getPaymentMethod().card.brand.getDisplayName())) {
                        cardRelative.setVisibility(View.VISIBLE);
                        selectedCardName.setText(paymentSessionData.getPaymentMethod().card.brand.getDisplayName());
                        tselectedCardName = paymentSessionData.getPaymentMethod().card.brand.getDisplayName();
                    }
                    if (!TextUtils.isEmpty(paymentSessionData.getPaymentMethod().card.last4)) {
                        tlastFourDigit = paymentSessionData.getPaymentMethod().card.last4;
                        lastfourdigit.setText("------------- " + (paymentSessionData.getPaymentMethod().card.last4));
                    }
                    String expMonth = "", expYear = "";
                    if (!TextUtils.isEmpty((paymentSessionData.getPaymentMethod().card.expiryMonth).toString())) {
                        expMonth = paymentSessionData.getPaymentMethod().card.expiryMonth.toString();
                    }
                    if (!TextUtils.isEmpty((paymentSessionData.getPaymentMethod().card.expiryYear).toString())) {
                        expYear = (paymentSessionData.getPaymentMethod().card.expiryYear).toString();
                    }
                    if (!TextUtils.isEmpty(expMonth) || !TextUtils.isEmpty(expYear)) {
                        if (expMonth.length() == 1) {
                            expiryData.setText("Expires 0" + expMonth + "/" + expYear);
                        } else {
                            expiryData.setText("Expires " + expMonth + "/" + expYear);
                        }
                    }
                    if (paymentSessionData.getPaymentMethod().card.brand.getIcon() != 0) {
                        Glide.with(this).load(paymentSessionData.getPaymentMethod().card.brand.getIcon()).apply(new RequestOptions()).into(cardImage);
                    }
                }
            } else {
                cardRelative.setVisibility(View.GONE);
            }
        }
    }

    private void isGooglePayReady() throws JSONException {
        final IsReadyToPayRequest request = createIsReadyToPayRequest();
        paymentsClient.isReadyToPay(request)
                .addOnCompleteListener(
                        new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                try {
                                    task.isSuccessful();
                                } catch (Exception e) {
                                }
                            }
                        });
    }

    /**
     * Describes which cards Google Pay may offer: card number or tokenised cryptogram
     * authentication on four networks. JSONObject.put declares JSONException, which is why the
     * method declares it too.
     */
    private IsReadyToPayRequest createIsReadyToPayRequest() throws JSONException {
        final JSONArray allowedAuthMethods = new JSONArray();
        allowedAuthMethods.put("PAN_ONLY");
        allowedAuthMethods.put("CRYPTOGRAM_3DS");

        final JSONArray allowedCardNetworks = new JSONArray();
        allowedCardNetworks.put("AMEX");
        allowedCardNetworks.put("DISCOVER");
        allowedCardNetworks.put("MASTERCARD");
        allowedCardNetworks.put("VISA");

        final JSONObject baseRequest = new JSONObject();
        baseRequest.put("allowedAuthMethods", allowedAuthMethods);
        baseRequest.put("allowedCardNetworks", allowedCardNetworks);

        return IsReadyToPayRequest.fromJson(baseRequest.toString());
    }

    /**
     * Turns the Google Pay token into a Stripe PaymentMethod. If the intent holds no PaymentData,
     * it returns without doing anything. On success it only shows a toast, and the error callback
     * does nothing.
     */
    private void onGooglePayResult(@NonNull Intent data) throws JSONException {
        PaymentData paymentData = PaymentData.getFromIntent(data);
        if (paymentData == null) {
            return;
        }

        final PaymentMethodCreateParams params =
                PaymentMethodCreateParams.createFromGooglePay(
                        new JSONObject(paymentData.toJson()));

        stripe.createPaymentMethod(
                params,
                new ApiResultCallback<PaymentMethod>() {
                    @Override
                    public void onSuccess(PaymentMethod result) {
                        Toast.makeText(SummaryPayActivity.this, "success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }
        );
    }

    /**
     * Posts the Stripe API version and hands the raw JSON of the data field to the listener. This
     * happens only for HTTP success with code 200; otherwise the listener is told of the failure.
     */
    public void getEmphericalKeyApi(String stripeVersion, EphemeralKeyUpdateListener keyUpdateListener) {
        Map<String, String> map = new HashMap<>();
        map.put("stripe_version", stripeVersion);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JsonObject>> call = apiInterface.getEphemeralKeyFromApi(
                AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<JsonObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JsonObject>> call, Response<ApiResp<JsonObject>> response) {
                // The body is checked for null here, so a successful HTTP response with no body is
                // reported as a key failure instead of throwing.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    keyUpdateListener.onKeyUpdate(response.body().getData().toString());
                } else {
                    keyUpdateListener.onKeyUpdateFailure(response.code(), String.valueOf(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JsonObject>> call, Throwable t) {
                // A network failure is reported with code 0 because there is no HTTP status to
                // pass on.
                keyUpdateListener.onKeyUpdateFailure(0, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Checks a coupon for this plan; the type parameter hides the field of the same name and
     * callers pass "coupon". On code 200 with status 1 it marks a discount as applied, stores the
     * coupon id, shows the discount and the new price, locks the code field and reloads the
     * summary. The server message is shown for any code 200 response under the title "Success", so
     * a refused coupon still shows its reason.
     */
    private void checkCoupons(String type, String coupon) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("coupon", coupon);
        map.put("trainer_plan_id", planId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<CouponCodeResponse>> call = apiInterface.checkCoupons(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<CouponCodeResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CouponCodeResponse>> call, Response<ApiResp<CouponCodeResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    if (response.body().getStatus() == 1) {
                        redeemView.setVisibility(View.GONE);
                        isCouponOrRedeemPointApplied = true;
                        if (!TextUtils.isEmpty(response.body().getData().getId()))
                            selectedCouponId = response.body().getData().getId();
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getCouponDiscountTitle())) {
                            couponPointLabel.setText(response.body().getData().getCoupons().getCouponDiscountTitle());
                        }
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getCouponDiscountVal())) {
                            couponPointView.setVisibility(View.VISIBLE);
                            couponPointValue.setText(response.body().getData().getCoupons().getCouponDiscountVal());
                            removeCode.setVisibility(View.VISIBLE);
                            applyCode.setVisibility(View.GONE);
                        } else {
                            couponPointView.setVisibility(View.GONE);
                            removeCode.setVisibility(View.GONE);
                            applyCode.setVisibility(View.VISIBLE);
                        }
                        // The discounted price becomes both totalPriceAfterDiscount and
                        // finalPayCost. For example, "0.00" parses to 0.0 and hides the coupon
                        // block and the card panel.
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getFinalPrice())) {
                            payCost.setText(response.body().getData().getCoupons().getCurrencySymbol() + response.body().getData().getCoupons().getFinalPrice());
                            totalPriceAfterDiscount = response.body().getData().getCoupons().getFinalPrice();
                            finalPayCost = response.body().getData().getCoupons().getFinalPrice();
                            payValue = Double.parseDouble(finalPayCost);
                            if (payValue < 1) {
                                couponPointDataView.setVisibility(View.GONE);
                                cardRelative.setVisibility(View.GONE);
                            }
                        }
                        // Apply mode is turned off here whichever branch ran above, so the remove
                        // button shows even when no discount value came back.
                        applyCode.setVisibility(View.GONE);
                        removeCode.setVisibility(View.VISIBLE);
                        codeEditText.setEnabled(false);
                        getPlanSummary();
                    }
                    showDialogFailure("Success", response.body().getMessage());
                } else {
                    hideProgress();
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CouponCodeResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redeems reward points against this plan. Success sets points to "1", stores the returned
     * entry id in selectedCouponId so it can be removed, and updates the price fields as
     * checkCoupons does, but does not reload the summary. A refusal shows the message, unchecks
     * the box and resets points to "0".
     */
    private void checkPointsApi(String type) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("trainer_plan_id", planId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RedeemPointsResponse>> call = apiInterface.redeemPoints(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<RedeemPointsResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RedeemPointsResponse>> call, Response<ApiResp<RedeemPointsResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    if (response.body().getStatus() == 1) {
                        isCouponOrRedeemPointApplied = true;
                        showDialogFailure("Success", response.body().getMessage());
                        points = "1";
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getCouponId())) {
                            selectedCouponId = response.body().getData().getCoupons().getCouponId();
                        }
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getCouponDiscountTitle())) {
                            couponPointLabel.setText(response.body().getData().getCoupons().getCouponDiscountTitle());
                        }
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getCouponDiscountVal())) {
                            couponPointView.setVisibility(View.VISIBLE);
                            couponPointValue.setText(response.body().getData().getCoupons().getCouponDiscountVal());
                        } else {
                            couponPointView.setVisibility(View.GONE);
                            removeCode.setVisibility(View.GONE);
                            applyCode.setVisibility(View.VISIBLE);
                        }
                        // In this response the price getter is getFinal_price, while the coupon
                        // response uses getFinalPrice.
                        if (!TextUtils.isEmpty(response.body().getData().getCoupons().getFinal_price())) {
                            payCost.setText(response.body().getData().getCoupons().getCurrencySymbol() + response.body().getData().getCoupons().getFinal_price());
                            totalPriceAfterDiscount = response.body().getData().getCoupons().getFinal_price();
                            finalPayCost = response.body().getData().getCoupons().getFinal_price();
                            payValue = Double.parseDouble(finalPayCost);
                            if (payValue < 1) {
                                couponPointDataView.setVisibility(View.GONE);
                                cardRelative.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(SummaryPayActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        redeemPointCheckBox.setChecked(false);
                        points = "0";
                    }
                } else {
                    hideProgress();
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RedeemPointsResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter hides the field of the same name, so the field is cleared through
     * SummaryPayActivity.this. On success the discount state and the code field are reset, and the
     * dialog's buttons reload the summary, which brings back the server's price.
     */
    private void removeCoupons(String selectedCouponId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", selectedCouponId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.removeCoupons(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    isCouponOrRedeemPointApplied = false;
                    totalPriceAfterDiscount = "";
                    SummaryPayActivity.this.selectedCouponId = "";
                    codeEditText.setText("");
                    codeEditText.setEnabled(true);
                    showRemoveDialog(response.body().getMessage());
                } else {
                    hideProgress();
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, with the server's confirmation text. The close icon
     * is made invisible, so Yes is the only way out, and it moves on to payment when a method is
     * selected.
     */
    public void showPaymentConfirmDialog() {

        Dialog dialog = new Dialog(SummaryPayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ImageView close = dialog.findViewById(R.id.ivClose);
        close.setVisibility(View.INVISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.appointment_request));
        tvMessage.setText(confirmationMsg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (paymentSessionData != null) {
                    try {
                        createPaymentIntent(paymentSessionData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        dialog.show();
    }

    /**
     * Reuses the payment confirm layout to show the removal message. Closing it with either button
     * reloads the summary.
     */
    public void showRemoveDialog(final String message) {

        Dialog dialog = new Dialog(SummaryPayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ImageView close = dialog.findViewById(R.id.ivClose);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        close.setVisibility(View.INVISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.success));
        tvMessage.setText(message);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPlanSummary();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPlanSummary();
            }
        });
        dialog.show();
    }

    /**
     * Clears the discount amount so the next client-secret request uses finalPayCost. The summary
     * is reloaded to restore the undiscounted price.
     */
    private void removePoints() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_plan_id", planId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.removePoints(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    // Resets the same state as removeCoupons plus the points flag, then reloads
                    // the summary without showing a dialog.
                    isCouponOrRedeemPointApplied = false;
                    totalPriceAfterDiscount = "";
                    points = "0";
                    SummaryPayActivity.this.selectedCouponId = "";
                    codeEditText.setText("");
                    codeEditText.setEnabled(true);
                    getPlanSummary();
                } else {
                    hideProgress();
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Yes saves a free plan and then books the slot, or books the slot directly for other
     * sessions, including paid plans whose total fell below 1. The dialog closes after the request
     * has been started.
     */
    public void showBookConfirmaDialog(String slotId) {

        Dialog dialog = new Dialog(SummaryPayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ImageView close = dialog.findViewById(R.id.ivClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFreeSession.equalsIgnoreCase("1")) {// free session
                    saveAppointment(slotId);
                } else {//paid session
                    bookAppointment(slotId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Books the slot, sent as tac_id, for the stored user, the trainer and the plan. Success shows
     * the server message in showBookSuccessDialog; a failure shows a toast.
     */
    public void bookAppointment(String id) {

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", trainerId);
        map.put("user_id", AppPref.getUserId(this));
        map.put("tac_id", id);
        map.put("trainer_plan_type_id", planId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<String>> call = apiInterface.bookAppointment(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {

                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    showBookSuccessDialog(response.body().getMessage());
                } else {
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }

        });
    }

    public void showBookSuccessDialog(final String message) {

        Dialog dialog = new Dialog(SummaryPayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ImageView close = dialog.findViewById(R.id.ivClose);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.appointment_request));
        close.setVisibility(View.INVISIBLE);
        tvMessage.setText(message);
        tvYes.setText(getResources().getString(R.string.ok_text));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Moving on depends on the server message matching this exact text, with letter
                // case ignored; any other text only closes the dialog. The flags start
                // AppointmentActivity in a new task and clear this screen and every screen beneath
                // it.
                if (message.equalsIgnoreCase("Appointment request sent successfully.")) {
                    Intent intent = new Intent(SummaryPayActivity.this, AppointmentActivity.class);
                    intent.putExtra("calling_from", "booking_flow");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });
        dialog.show();
    }


    /**
     * Records a free plan with an empty transaction id. The price is sent as the number payValue,
     * for example "0.0".
     */
    public void saveAppointment(String slotId) {
        showProgress();
        Log.e("SAVE_PLAN", "-----------IS_FREE IN save plan--------------------");
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", trainerId);
        map.put("trainer_plan_id", planId);
        // selectedCouponId and points carry any discount applied on this screen; when none is
        // applied they are empty and "0".
        map.put("user_coupon_id", selectedCouponId);
        map.put("points", points);
        map.put("transaction_id", "");
        map.put("is_free", isFreeSession);
        map.put("price", "" + payValue);
        map.put("is_bulk", isBulk);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JsonObject>> call = apiInterface.saveAppointment(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<JsonObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JsonObject>> call, Response<ApiResp<JsonObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The slot is booked only after the save succeeds. A failed save hides
                    // the progress and tells the user.
                    bookAppointment(slotId);
                } else {
                    Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JsonObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SummaryPayActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Opens the terms page in WebViewActivity, passing its address in the data extra and the page
     * title in the title extra.
     */
    private void openTermsCondition() {
        Intent intent = new Intent(SummaryPayActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        String redirect_url = "https://wellness-portal.example/terms-of-use/";
        intent.putExtra("data", redirect_url);
        startActivity(intent);
    }

    /**
     * Opens the privacy page in WebViewActivity in the same way as openTermsCondition.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(SummaryPayActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        String redirect_url = "https://wellness-portal.example/privacy-notice/";
        intent.putExtra("data", redirect_url);
        startActivity(intent);
    }

    /**
     * Receives payment session callbacks. Only data changes have an effect and are passed to
     * onPaymentSessionChanged; errors are logged and the communicating state is ignored.
     */
    public class MyPaymentSessionListener implements PaymentSession.PaymentSessionListener {

        @Override
        public void onCommunicatingStateChanged(boolean isCommunicating) {
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            Log.d("TAG", "onError: " + errorMessage);
        }

        @Override
        public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
            onPaymentSessionChanged(data);
        }
    }
}
