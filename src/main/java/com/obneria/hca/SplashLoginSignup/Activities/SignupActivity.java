/*
 * Runs account creation from one form. The submit button checks the fields with isValid and then,
 * if a network is available, takes one of two paths. A social login updates its profile through
 * apiCallUpdateProfile. Otherwise the activity first signs in with the Chat21 handler, whose
 * onSuccess callback passes the Firebase auth id on to ApiCallSignUp. Both server calls copy the
 * returned LoginData into AppPref, mark the user logged in, send a client request when launched
 * from a deep link, and open AddProfileActivity. The date picker fills the dob and birthDateStamp
 * fields that validation and both requests read.
 */
package com.obneria.hca.SplashLoginSignup.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Activity.WebViewActivity;
import com.obneria.hca.Dashboard.Beans.SocialLoginBean;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.response.ClientRequestResponse;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.chat21.android.core.authentication.ChatSignInAndSignupHandler;
import org.chat21.android.core.authentication.listeners.Chat21LoginSingupListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for tvTc, tvPp and ivInfo, and as the Chat21 login listener whose
 * onSuccess and onFailure callbacks continue the email sign-up.
 */
public class SignupActivity extends BaseActivity implements View.OnClickListener, Chat21LoginSingupListener {

    ImageView  ivPassEye,ivBack;
    EditText etCnfPassword, etPassword, etEmail;
    /**
     * Non-null only when the "data" extra carries a social login. It switches which fields are
     * shown, which checks isValid runs and which request the submit button sends.
     */
    SocialLoginBean socialLoginBean;
    CheckBox cbTC;
    /**
     * Number of years subtracted from the current year to set the latest birth date the picker
     * allows.
     */
    private static final int MINIMUM_YEARS = 10;
    private FirebaseAuth mAuth;
    RadioGroup rgGender;
    /**
     * Formatted birth date. It stays empty until a date is picked, and isValid treats empty as
     * missing.
     */
    String dob = "";
    /**
     * Picked birth date in milliseconds. Both requests divide it by 1000, so 1000000000000 is sent
     * as "1000000000".
     */
    Long birthDateStamp = 0l;
    TextView tvDob, tvPp, tvTc;
    Calendar currentCalendar;
    Button btnSubmit;
    /**
     * True while the password is masked. It starts true, so the first tap on the eye icon reveals
     * the text.
     */
    boolean passVisibility = true;
    String deeplinkId, deeplinkNotifyId, deepLinkTrainerCode;
    Boolean fromDeepLink = false;
    ImageView ivInfo;
    TextView tvTermsAndCondition;
    ChatSignInAndSignupHandler chatSignInAndSignupHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        init();
    }

    /**
     * Reads the deep-link extras, binds views and listeners, makes the terms text clickable and
     * registers with the Chat21 handler. The handler listener is set at the end, after every view
     * it may reach exists.
     */
    private void init() {

        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so a launch without this extra
            // keeps the deep-link request off.
            fromDeepLink = getIntent().getExtras().getBoolean("from_deeplink");
            deepLinkTrainerCode = getIntent().getExtras().getString("deeplink_trainer_code");
            deeplinkId = getIntent().getExtras().getString("deeplink_id");
            deeplinkNotifyId = getIntent().getExtras().getString("deeplink_notify_id");
        }

        mAuth = FirebaseAuth.getInstance();
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the connectivity check. The progress shown here is hidden
                // by the request callbacks or by the Chat21 onFailure callback.
                if (isValid()) {
                    if (HcaApp.networkConnectivity.isNetworkAvailable()) {
                        showProgress();
                        if (socialLoginBean != null) {
                            apiCallUpdateProfile();
                        } else {
                            // The email text is passed as both the first and second arguments. The
                            // result comes back to this activity's onSuccess or onFailure, which
                            // continue or stop the sign-up.
                            chatSignInAndSignupHandler
                                    .loginChat21Sdk (etEmail.getText().toString(),//username
                                            etEmail.getText().toString(),//password
                                            getString(R.string.project_id));
                        }
                    } else {
                        Utils.showNetworkAlert(false, SignupActivity.this);
                    }

                }
            }
        });
        tvDob = findViewById(R.id.tvDob);
        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDatePicker();
            }
        });
        rgGender = findViewById(R.id.rgGender);
        cbTC = findViewById(R.id.cbTC);
        etPassword = findViewById(R.id.etPassword);
        etCnfPassword = findViewById(R.id.etCnfPassword);
        etEmail = findViewById(R.id.etEmail);
        ivInfo = findViewById(R.id.ivInfo);
        // A social login hides the password fields and the info icon, because isValid skips the
        // password checks on this path. A non-empty email from the provider is prefilled.
        if (getIntent().hasExtra("data")) {
            socialLoginBean = (SocialLoginBean) getIntent().getSerializableExtra("data");
            etPassword.setVisibility(View.GONE);
            ivInfo.setVisibility(View.GONE);
            etCnfPassword.setVisibility(View.GONE);
            if (socialLoginBean.getEmailId().length() > 0) {
                etEmail.setText(socialLoginBean.getEmailId());
            }
        }
        tvTc = findViewById(R.id.tvTc);
        tvPp = findViewById(R.id.tvPp);
        tvTermsAndCondition = findViewById(R.id.terms_conditions);

        tvTc.setOnClickListener(this);
        tvPp.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPassEye = findViewById(R.id.ivPassEye);
        ivPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing the transformation method moves the cursor, so setSelection puts it
                // back after the last character in both branches.
                if (!passVisibility) {
                    passVisibility = true;
                    ivPassEye.setImageResource(R.drawable.password_eye);
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    passVisibility = false;
                    ivPassEye.setImageResource(R.drawable.password_eye_watch);
                    etPassword.setTransformationMethod(null);
                    etPassword.setSelection(etPassword.getText().toString().length());
                }

            }
        });

        //string with link
        SpannableString ss = new SpannableString(getResources().getString(R.string.terms_condition));
        //click event on first string.
        ClickableSpan clickableSpanFirst = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openTermsCondition();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        //click event on second string.
        ClickableSpan clickableSpanSecond = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        //click event on third string.
        ClickableSpan clickableSpanThird = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openDisclaimer();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        //set all these click events on TextView.
        ss.setSpan(clickableSpanFirst, 12, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span covers fixed start and end character offsets in the terms_condition string. If
        // that text is reworded, these ranges and the first one must be changed to match, or the
        // links will cover the wrong words.
        ss.setSpan(clickableSpanSecond, 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpanThird, 52, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsAndCondition.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it the text
        // shows the underline and colour but does nothing when touched.
        tvTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs after ivPassEye has been looked up, so on the social path the eye toggle is hidden
        // together with the password fields.
        if (getIntent().hasExtra("data")) {
            socialLoginBean = (SocialLoginBean) getIntent().getSerializableExtra("data");
            etPassword.setVisibility(View.GONE);
            ivInfo.setVisibility(View.GONE);
            ivPassEye.setVisibility(View.GONE);
            etCnfPassword.setVisibility(View.GONE);
            if (socialLoginBean.getEmailId().length() > 0) {
                etEmail.setText(socialLoginBean.getEmailId());
            }
        }

        // Get the Sign In and Sign Up Handler to login the user
        chatSignInAndSignupHandler = ChatSignInAndSignupHandler.getInstance();
        // Assign SignInandSignUpResultsListener to the Handler
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);

    }

    /**
     * Each of the three link openers starts WebViewActivity with a screen title in the "title"
     * extra and a page address in the "data" extra.
     */
    private void openDisclaimer() {
        Intent intent = new Intent(SignupActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Disclaimer");
        intent.putExtra("data", "https://app.example/disclaimer/");
        startActivity(intent);
    }

    /**
     * Completes a social sign-up. It sends the chosen gender, the email field and the birth date
     * together with the provider's full name, authenticated with the bean's secure token. Phone,
     * height and weight are sent as empty strings.
     */
    private void apiCallUpdateProfile() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Any checked button other than rbMale, including no selection at all, sends "female".
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
            params.put("gender", "male");
        } else {
            params.put("gender", "female");
        }
        params.put("full_name", socialLoginBean.getFullName());
        params.put("phone_number", "");
        params.put("email_id", etEmail.getText().toString());
        // Seconds since the epoch, not milliseconds.
        params.put("birth_date", birthDateStamp / 1000 + "");
        params.put("user_height", "");
        params.put("user_weight", "");
        Log.d("params", String.valueOf(params));
        ApiClient.getClient().create(ApiInterface.class).updateProfile(socialLoginBean.getSecureToken(), params).enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                // Success needs both a successful HTTP response and a 200 code in the body.
                // Otherwise the body's message is shown if there is a body, else a generic error.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<LoginData> resp = (ApiResp<LoginData>) response.body();
                        // The saved token is the one sent with the request, taken from the bean
                        // rather than from the response. sendClientRequest later reads it back
                        // from AppPref, so this save must come first.
                        AppPref.saveSecureToken(SignupActivity.this, socialLoginBean.getSecureToken());
                        AppPref.saveAllergicConditions(SignupActivity.this, resp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(SignupActivity.this, resp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(SignupActivity.this, resp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(SignupActivity.this, resp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(SignupActivity.this, resp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(SignupActivity.this, resp.getData().getFoodMostlyEatenAt());
                        AppPref.saveFrequentExercise(SignupActivity.this, resp.getData().getFrequantlyExercise());
                        AppPref.saveTargetWeight(SignupActivity.this, resp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(SignupActivity.this, resp.getData().getIsProfileCompleted());
                        AppPref.saveUserWeight(SignupActivity.this, resp.getData().getUserWeight());
                        AppPref.saveUserHeight(SignupActivity.this, resp.getData().getUserHeight());
                        AppPref.saveEmailId(SignupActivity.this, resp.getData().getEmailId());
                        AppPref.saveBirthDate(SignupActivity.this, resp.getData().getBirthDate());
                        AppPref.saveGender(SignupActivity.this, resp.getData().getGender());
                        AppPref.saveUserID(SignupActivity.this, resp.getData().getId());
                        AppPref.saveName(SignupActivity.this, resp.getData().getFullName());
                        // updatedOn and createdOn must be numeric strings, because Long.parseLong
                        // throws NumberFormatException on anything else.
                        AppPref.saveUpdatedOn(SignupActivity.this, Long.parseLong(resp.getData().getUpdatedOn()));
                        AppPref.saveCreatedOn(SignupActivity.this, Long.parseLong(resp.getData().getCreatedOn()));
                        // Login is marked only after every profile value has been stored.
                        AppPref.setLogin(SignupActivity.this);
                        if (fromDeepLink) {
                            // The client request runs asynchronously, and startAddProfile is
                            // called without waiting for its result.
                            sendClientRequest(AppPref.getUserId(SignupActivity.this), deeplinkId);
                        }
                        startAddProfile();
                } else if (response.body() != null) {
                    showDialogFailure("Error", response.body().getMessage());
                } else {
                    showDialogFailure("Error", "oops! something went wrong. please try again later");
                }

            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Registers an email and password account with the backend, linked to the Firebase auth id
     * that the Chat21 sign-in returned. terms_and_conditions is always "1" because isValid refuses
     * to continue while the checkbox is unchecked.
     */
    private  void  ApiCallSignUp(String firebaseId){

        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("email_id", etEmail.getText().toString());
        params.put("password", etPassword.getText().toString());
        // If no device token is stored, a fixed literal is sent as fcm_id, so the key is always
        // present.
        if (AppPref.getDeviceToken(SignupActivity.this) != null && AppPref.getDeviceToken(SignupActivity.this).length() > 0)
            params.put("fcm_id", AppPref.getDeviceToken(SignupActivity.this));
        else
            params.put("fcm_id", "abcd");
        params.put("os_type", "android");
        params.put("terms_and_conditions", "1");
        params.put("birth_date", birthDateStamp / 1000 + "");
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
            params.put("gender", "male");
        } else {
            params.put("gender", "female");
        }
        params.put("firebase_auth_id", firebaseId);

       ApiClient.getClient().create(ApiInterface.class).userSignup(params).enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<LoginData> resp = (ApiResp<LoginData>) response.body();
                    Log.e("LoginResponse", "" + resp);
                    if (resp.getCode() == 200) {
                        // Unlike the social path, the secure token here is taken from the response
                        // data.
                        AppPref.saveSecureToken(SignupActivity.this, resp.getData().getSecureToken());
                        AppPref.saveAllergicConditions(SignupActivity.this, resp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(SignupActivity.this, resp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(SignupActivity.this, resp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(SignupActivity.this, resp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(SignupActivity.this, resp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(SignupActivity.this, resp.getData().getFoodMostlyEatenAt());
                        AppPref.saveFrequentExercise(SignupActivity.this, resp.getData().getFrequantlyExercise());
                        AppPref.saveTargetWeight(SignupActivity.this, resp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(SignupActivity.this, resp.getData().getIsProfileCompleted());
                        AppPref.saveUserWeight(SignupActivity.this, resp.getData().getUserWeight());
                        AppPref.saveUserHeight(SignupActivity.this, resp.getData().getUserHeight());
                        AppPref.saveEmailId(SignupActivity.this, resp.getData().getEmailId());
                        AppPref.saveBirthDate(SignupActivity.this, resp.getData().getBirthDate());
                        AppPref.saveGender(SignupActivity.this, resp.getData().getGender());
                        AppPref.saveUserID(SignupActivity.this, resp.getData().getId());
                        AppPref.saveName(SignupActivity.this, resp.getData().getFullName());
                        AppPref.saveUpdatedOn(SignupActivity.this, Long.parseLong(resp.getData().getUpdatedOn()));
                        AppPref.saveCreatedOn(SignupActivity.this, Long.parseLong(resp.getData().getCreatedOn()));
                        AppPref.setLogin(SignupActivity.this);
                        if (fromDeepLink) {
                            sendClientRequest(AppPref.getUserId(SignupActivity.this), deeplinkId);
                        }
                        startAddProfile();
                    } else {
                        showDialogFailure("Error", response.body().getMessage());
                    }
                } else {
                    // Both HTTP failures and non-200 codes reach showServerError with the body,
                    // which can be null when the HTTP call itself failed.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Checks the fields in screen order and returns false at the first failure, marking and
     * focusing that field. The password checks apply only when socialLoginBean is null. For
     * example, a 5-character password fails the length test, and isValidPassword is never called
     * because of the short-circuit.
     */
    private boolean isValid() {
        if (etEmail.getText().toString().equals("")) {
            etEmail.setError("Please enter email address");
            etEmail.requestFocus();
            return false;
        }

        // The format check runs on trimmed text, while the emptiness check above runs on the raw
        // text.
        if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {
            etEmail.setError("Please enter valid email address");
            etEmail.requestFocus();
            return false;
        }
        if (socialLoginBean == null) {
            if (etPassword.getText().toString().length() < 6 || !Utils.isValidPassword(etPassword.getText().toString())) {
                ivInfo.setVisibility(View.GONE);
                etPassword.setError(getResources().getString(R.string.password_error));
                etPassword.requestFocus();
                return false;
            }

            if (etCnfPassword.getText().toString().isEmpty()) {
                etCnfPassword.setError("Please enter confirm password");
                etCnfPassword.requestFocus();
                return false;
            }

            if (!etPassword.getText().toString().equals(etCnfPassword.getText().toString())) {
                etCnfPassword.setError("Password not matches");
                etCnfPassword.requestFocus();
                return false;
            }
        }

        if (!cbTC.isChecked()) {
            Toast.makeText(this, "You need to agree out T&C to Continue", Toast.LENGTH_SHORT).show();
            return false;
        }

        // dob is set only in the date picker callback, which sets birthDateStamp at the same time.
        // Passing this check therefore means both hold a picked date before any request is sent.
        if (dob.isEmpty()) {
            tvDob.setError("Please select birth date");
            Toast.makeText(this, "Please select birth date", Toast.LENGTH_SHORT).show();
            tvDob.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Opens on today's date. The callback writes into the same Calendar, so dob and birthDateStamp
     * always describe one pick. Calendar.set changes only year, month and day, so the stamp also
     * carries the current time of day.
     */
    private void displayDatePicker() {

        currentCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Store the picked date
                currentCalendar.set(year, month, dayOfMonth);
                dob = getDateFormat().format(currentCalendar.getTime());
                // Display the selected dob
                tvDob.setText(dob);
                birthDateStamp = currentCalendar.getTimeInMillis();

            }
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));

        // Latest selectable birth date lies MINIMUM_YEARS back
        Calendar maxDate = Calendar.getInstance();
        // Only the year moves back and the current month and day are kept. If the current year is
        // Y and MINIMUM_YEARS is 10, the latest selectable date is the same month and day in year
        // Y-10.
        maxDate.set(Calendar.YEAR, (currentCalendar.get(Calendar.YEAR) - MINIMUM_YEARS));
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Finishing removes the sign-up screen from the back stack, so pressing Back on the profile
     * screen does not return here.
     */
    public void startAddProfile() {
        startActivity(new Intent(SignupActivity.this, AddProfileActivity.class));
        SignupActivity.this.finish();
    }

    private void openTermsCondition() {
        Intent intent = new Intent(SignupActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra("data", "https://app.example/terms-of-use/");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(SignupActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra("data", "https://app.example/privacy-notice/");
        startActivity(intent);
    }

    /**
     * Handles only the views that registered this activity as their listener: tvTc, tvPp and
     * ivInfo. The submit, date, back and eye views use their own anonymous listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTc: {
                openTermsCondition();
                break;
            }
            case R.id.tvPp: {
                openPrivacyPolicy();
                break;
            }
            case R.id.ivInfo: {
                // Each tap toggles the icon between visible and gone, and always shows the
                // password rule as an error on the password field.
                if (ivInfo.getVisibility() == View.VISIBLE) {
                    ivInfo.setVisibility(View.GONE);
                } else if (ivInfo.getVisibility() == View.GONE) {
                    ivInfo.setVisibility(View.VISIBLE);
                }
                etPassword.setError(getResources().getString(R.string.password_error));
                etPassword.requestFocus();
                break;
            }
        }
    }

    /**
     * Sends the new user id with the deep-link id as trainer_id, authenticated with the token just
     * saved to AppPref. A failure only shows a toast and does not change the navigation that has
     * already started.
     */
    private void sendClientRequest(String userId, String trainerId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("trainer_id", trainerId);
        ApiClient.getClient().create(ApiInterface.class).sendClientRequest(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<ClientRequestResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientRequestResponse>> call, Response<ApiResp<ClientRequestResponse>> response) {
                if (!response.isSuccessful() || response.body().getCode() != 200) {
                    Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ApiResp<ClientRequestResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess(String firebaseAuthId) {
        if (socialLoginBean == null) {
            ApiCallSignUp(firebaseAuthId);
        }

    }

    /**
     * Hides the progress shown by the submit click and shows the handler's error text under an
     * empty title.
     */
    @Override
    public void onFailure(String error) {
        hideProgress();
        showDialogFailure("", error);
    }

    @Override
    public void onSocialSignupLoginSuccess(String role, String tokenId, String pswd, String firebaseAuthId, String firebaseToken, String contactsInitialized) {

    }

    @Override
    protected void onPause() {
        // The handler comes from getInstance and is shared. The listener is cleared only when the
        // activity is finishing, so a temporary pause still receives the login result, but a
        // closed screen no longer does.
        if (isFinishing() && chatSignInAndSignupHandler != null) {
            chatSignInAndSignupHandler.setChat21LoginSingupListener(null);
        }
        super.onPause();
    }
}
