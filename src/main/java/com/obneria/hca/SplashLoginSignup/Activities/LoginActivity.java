/*
 * Signs a user in by email and password or through Google or Facebook, then stores the returned
 * profile and opens the next screen. Every path first goes through the shared chat SDK handler,
 * and this activity is that handler's listener. A plain login continues in onSuccess, which posts
 * the credentials to the app's login API. A social login continues in onSocialSignupLoginSuccess,
 * which posts the social identity to the social-login API. Both save the user's data in AppPref
 * and set the logged-in flag, then route to profile setup, signup or the dashboard. The activity
 * also saves the messaging device token sent with each request, and checks GPS and location
 * permission at startup.
 */
package com.obneria.hca.SplashLoginSignup.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Beans.SocialLoginBean;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.DownloadFile;
import com.obneria.hca.Utils.FileDownloadCompletedListener;
import com.obneria.hca.Utils.LocationInformation;
import com.obneria.hca.Utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.chat21.android.core.authentication.ChatSignInAndSignupHandler;
import org.chat21.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Chat21LoginSingupListener {

    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    EditText etEmail, etPassword;
    Button btnLogin;
    TextView tvForgetPassword, tvRegister;
    CallbackManager callbackManager;
    LoginButton loginButton;
    ImageView ivPassEye, ivTop;
    /**
     * True while the password field is masked: the eye toggle masks the text when this flips to
     * true and unmasks it when it flips to false.
     */
    boolean passVisibility = true;
    private FirebaseAuth mAuth;
    Dialog messageDialog;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to separate Google
     * results from everything handed to the Facebook callbackManager.
     */
    public static int GOOGLE_SIGNIN = 345;
    SignInButton sbGoogle;
    ImageView ivFacebook, ivGoogle,ivInstagram ;
    GoogleSignInClient mGoogleSignInClient;
    private ChatSignInAndSignupHandler chatSignInAndSignupHandler;
    /**
     * Deep-link values read from the launch intent and forwarded unchanged to SignupActivity; they
     * stay null when the intent has no extras.
     */
    String deepLinkTrainerCode, deeplinkId, deeplinkNotifyId;
    /**
     * Stays false unless the launch extras carry a from_deeplink flag; Bundle.getBoolean returns
     * false when the key is missing.
     */
    Boolean fromDeepLink = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Without extras all deep-link fields keep their defaults, and startSignUp still passes
        // them along as null or false extras.
        if (getIntent().getExtras() != null) {
            fromDeepLink = getIntent().getExtras().getBoolean("from_deeplink");
            deepLinkTrainerCode = getIntent().getExtras().getString("deeplink_trainer_code");

            deeplinkId = getIntent().getExtras().getString("deeplink_id");
            deeplinkNotifyId = getIntent().getExtras().getString("deeplink_notify_id");


        }

        // Computes a SHA digest of each signing certificate of the app package and logs it
        // Base64-encoded; a missing package or algorithm is ignored and startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(

                    "com.obneria.hca",

                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {

                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());

                Log.d("ffb____KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }

        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // The views and listeners are set up before the token request starts, so the activity is
        // fully wired whatever the token callback does.
        init();
        checkFirebaseToken();
    }

    /**
     * Binds the views and click handlers and sets up the Google and Facebook clients. It shows
     * either a GPS alert or starts a location lookup, then registers this activity as the chat
     * handler's listener. Every later login path depends on that listener registration.
     */
    private void init() {
        mAuth = FirebaseAuth.getInstance();
        btnLogin    = findViewById(R.id.btnLogin);
        loginButton = findViewById(R.id.btnFb);
        ivTop       = findViewById(R.id.ivTop);

        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        tvRegister       = findViewById(R.id.tvRegister);
        ivFacebook = findViewById(R.id.ivFacebook);

        sbGoogle = findViewById(R.id.sbGoogle);
        ivGoogle = findViewById(R.id.ivGoogle);
        ivInstagram = findViewById(R.id.ivInstagram);

        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);

        // initFacebook needs ivFacebook and loginButton, so it must run after they are bound
        // above.
        initGoogle();
        initFacebook();
        // Constants.Country is null-checked first; only an "india" value, in any case, swaps the
        // top image.
        if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
            ivTop.setImageResource(R.drawable.india_login);
        }
        ivPassEye = findViewById(R.id.ivPassEye);
        ivPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passVisibility) {
                    passVisibility = true;
                    ivPassEye.setImageResource(R.drawable.password_eye);
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text in both branches.
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    passVisibility = false;
                    ivPassEye.setImageResource(R.drawable.password_eye_watch);
                    etPassword.setTransformationMethod(null);
                    etPassword.setSelection(etPassword.getText().toString().length());
                }
            }
        });
        // When GPS is off, the user is only sent to location settings and no location is requested
        // on this launch. When GPS is on, a lookup starts only if the permission is already
        // granted.
        if (!Utils.isGpsEnabled(LoginActivity.this)) {
            messageDialog = new GeneralDialog(LoginActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "GPS Alert", getString(R.string.GPSAlertDialogMessage),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            messageDialog.dismiss();
                        }
                    });
            messageDialog.show();
        } else {
            if (checkLocationPermission()) {
                LocationInformation locationInformation = new LocationInformation(LoginActivity.this);
                locationInformation.getLocation();
            }
        }
        // The handler comes from getInstance and is shared. onResume and onPause keep its listener
        // pointed at this activity.
        chatSignInAndSignupHandler = ChatSignInAndSignupHandler.getInstance();
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);
    }

    /**
     * Fetches the Firebase instance ID token asynchronously and stores it as the device token. The
     * login requests read it later as fcm_id. A failed fetch is only logged, and the saved value
     * stays as it was.
     */
    private void checkFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("Splash_firebase", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.e("Splash_firebase", "Token received");
                        AppPref.saveDeviceToken(LoginActivity.this, token);
                    }
                });
    }

    /**
     * Builds the Google client with default sign-in plus email; the email is later passed to the
     * chat handler as the login identity.
     */
    private void initGoogle() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }



    /**
     * Connects the custom Facebook icon to the SDK's LoginButton. Tapping the icon sets the read
     * permissions and clicks that button, and the SDK's result comes back through callbackManager
     * in onActivityResult. Only success is handled; cancel and error do nothing, so no progress is
     * shown or hidden.
     */
    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();

        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButton.setReadPermissions(Arrays.asList("email", "public_profile","user_friends"));
                loginButton.performClick();
            }
        });

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken.getCurrentAccessToken();
                // The token from the login result feeds a Graph profile request; the chat login
                // starts only after that request and the picture download finish.
                getUserProfile(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });



    }



    @Override
    public void onClick(View view) {
        // The Instagram icon is registered as a listener but its case does nothing.
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvForgetPassword:
                startForgotPassword();
                break;
            case R.id.tvRegister:
                startSignUp();
                break;
            case R.id.ivGoogle:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result returns to onActivityResult with GOOGLE_SIGNIN as its request code.
                startActivityForResult(signInIntent,GOOGLE_SIGNIN);
                break;
            case R.id.ivInstagram:
                break;


        }
    }



    /**
     * Runs only when isValid passes and the network is up. It shows the progress indicator and
     * starts the chat SDK login. The progress stays up until onSuccess leads to the login API, or
     * onFailure hides it.
     */
    private void login() {
        if (isValid()) {
            if (HcaApp.networkConnectivity.isNetworkAvailable()) {
                showProgress();
                chatSignInAndSignupHandler.loginChat21Sdk(etEmail.getText().toString(), etEmail.getText().toString(), getString(R.string.project_id));
            } else {
                Utils.showNetworkAlert(false,this);
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityRes",String.valueOf(resultCode));
        Log.d("onActivis_rquestCode",String.valueOf(requestCode));

        // A Google result with any code other than RESULT_OK, such as a cancel, falls through to
        // the Facebook callbackManager along with every other request.
        if(requestCode==GOOGLE_SIGNIN && resultCode==RESULT_OK) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.d("onActivityResult_onnn",String.valueOf(task));
            handleSignInResult(task);

        }else {

            // Pass the activity result back to the Facebook SDK
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


        super.onActivityResult(requestCode, RESULT_OK, data);

    }

    /**
     * Reads the account from the finished Google task; an ApiException is only logged, so no
     * progress was shown and none needs hiding. The photo URL is passed when present and
     * non-empty, otherwise an empty string, with "google" as the login type.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Log.d("sign_in_result","google");
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            showProgress();
            if (account.getPhotoUrl() != null &&  account.getPhotoUrl().toString().length() > 0) {
                chatSignInAndSignupHandler.loginChat21Sdk(account.getEmail(), account.getEmail(), getString(R.string.project_id),account.getDisplayName(),account.getId(),account.getPhotoUrl().toString(),"google");
            } else {
                chatSignInAndSignupHandler.loginChat21Sdk(account.getEmail(), account.getEmail(), getString(R.string.project_id),account.getDisplayName(),account.getId(),"","google");
            }
            // Signing out of the Google client right after handing the account to the chat handler
            // means the client keeps no signed-in account between attempts.
            mGoogleSignInClient.signOut();



        } catch (ApiException e) {
            Log.e("SigninFailed", "signInResult:failed code=" + e.getStatusCode());
            Log.e("SigninFailed_msg", "msg=" + e.getMessage());
        }
    }




    /**
     * Requests the Facebook user's first_name, last_name, email and id through the Graph "me"
     * endpoint. It then downloads the profile picture from a URL built from the id. Only after the
     * download reports back does it start the chat login with type "facebook", and then it logs
     * out of Facebook.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        Log.d("TAG", object.toString());
                        try {
                            String first_name = object.optString("first_name");
                            String last_name = object.optString("last_name");
                            String email = object.optString("email");
                            String id = object.optString("id");
                            String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                            Log.e("FBIMAGE", "-----image_url----------" + image_url);

                            try {
                                // A one-element array lets the anonymous listener replace the
                                // path. It also goes to execute as the download's argument, and it
                                // starts as the remote picture URL.
                                final String[] filePath = {"" + image_url};
                                DownloadFile downloadFile = new DownloadFile(new FileDownloadCompletedListener() {
                                    @Override
                                    public void onDownloadDone(String path) {
                                        // If the download reports "Something went wrong", filePath
                                        // keeps the remote picture URL, so the login still gets an
                                        // image string, just not a local path.
                                        if (!"Something went wrong".equals(path))
                                            filePath[0] = path;
                                        Log.e("FBIMAGE", "-----image_url-2---------" + filePath[0]);

                                        // Without an email the social login cannot continue, so
                                        // the user sees the Facebook email error and the Facebook
                                        // session is left as it was.
                                        if (TextUtils.isEmpty(email)) {
                                            showDialogFailure("", getString(R.string.facebook_email_id_error));
                                            hideProgress();
                                        } else {
                                            showProgress();

                                            chatSignInAndSignupHandler.loginChat21Sdk(email, email, getString(R.string.project_id), first_name + " " + last_name, id, filePath[0],"facebook");
                                            LoginManager.getInstance().logOut();
                                        }
                                    }

                                    @Override
                                    public void onProgressUpdate(String percent) {

                                    }
                                });
                                downloadFile.execute(filePath);
                            }catch (Exception e){
                                LoginManager.getInstance().logOut();

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Posts the social identity to the socialLogin API with os_type "android" and the Firebase
     * auth id from the chat handler. A non-empty profile image is saved before the call. Success
     * with code 200 either opens the dashboard or sends the user on to signup. A network failure
     * hides the progress and shows a toast.
     */
    private void ApiLoginWithSocialMedia(String email, String name, String social_id, String profile_image, String login_type, String firebaseAuthId) {
        showProgress();
        Map<String, String> body = new HashMap<>();

        body.put("name", name);
        body.put("email_id", email);
        body.put("type", login_type);
        body.put("social_channel_id", social_id);
        body.put("profile_image", profile_image);
        body.put("os_type", "android");
        body.put("firebase_auth_id", firebaseAuthId);
        if (!TextUtils.isEmpty(profile_image)) {
            AppPref.saveProfileImage(LoginActivity.this, profile_image);
        }
        // fcm_id is always sent: it holds the token saved by checkFirebaseToken when that is
        // non-empty, otherwise the literal fixed here.
        if (AppPref.getDeviceToken(this) != null && AppPref.getDeviceToken(this).length() > 0) {
            body.put("fcm_id", AppPref.getDeviceToken(LoginActivity.this));
        } else {
            body.put("fcm_id", "abcd");
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SocialLoginBean>> call = apiInterface.socialLogin(body);
        call.enqueue(new Callback<ApiResp<SocialLoginBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SocialLoginBean>> call, Response<ApiResp<SocialLoginBean>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ApiResp<SocialLoginBean> hcaResp = response.body();
                    if (hcaResp.getCode() == 200) {
                        SocialLoginBean socialLoginBean = hcaResp.getData();
                        // If the returned Facebook, Google and Instagram ids are all empty, the
                        // user is stored and sent to the dashboard. Otherwise an
                        // IsProfileCompleted of "0" opens SignupActivity with the bean, and any
                        // other value stores the user and opens the dashboard.
                        if (socialLoginBean.getFacebookId().length() == 0 && socialLoginBean.getGoogleAccountId().length() == 0 && socialLoginBean.getInstagramId().length() == 0) {
                            saveDataOpenDashboard(socialLoginBean);
                        } else {
                            if (socialLoginBean.getIsProfileCompleted().equalsIgnoreCase("0")) {
                                // new user
                                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                                // The bean goes to SignupActivity as the "data" extra, and finish
                                // removes the login screen from the back stack.
                                intent.putExtra("data", socialLoginBean);
                                startActivity(intent);
                                finish();
                            } else {
                                //auto login
                                saveDataOpenDashboard(socialLoginBean);
                            }
                        }
                    } else {
                        showDialogFailure("Error", response.body().getMessage());
                    }


                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SocialLoginBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Copies every field of the social-login response into AppPref, converting the created and
     * updated dates through Utils.convertToLong. It marks the user as logged in only after all of
     * them are stored, then opens the dashboard.
     */
    private void saveDataOpenDashboard(SocialLoginBean bean) {
        AppPref.saveSecureToken(this, bean.getSecureToken());
        AppPref.saveAllergicConditions(this, bean.getAllergicConditionIds());
        AppPref.saveMedicalConditions(this, bean.getMedicalConditionIds());
        AppPref.saveDietPlan(this, bean.getDietPlan());
        AppPref.saveSpentOnMeal(this, bean.getSpentOnMeal());
        AppPref.saveCuisines(this, bean.getCuisineIds());

        AppPref.saveFoodEatenAt(this, bean.getFoodMostlyEatenAt());
        AppPref.saveFrequentExercise(this, bean.getFrequentlyExercise());
        AppPref.saveTargetWeight(this, bean.getTargetWeight());
        AppPref.saveIsProfileCompleted(this, bean.getIsProfileCompleted());
        AppPref.saveUserWeight(this, bean.getUserWeight());
        AppPref.saveUserHeight(this, bean.getUserHeight());

        AppPref.saveEmailId(this, bean.getEmailId());

        AppPref.saveBirthDate(this, bean.getBirthDate());
        AppPref.saveGender(this, bean.getGender());
        AppPref.saveUserID(this, bean.getId());
        AppPref.saveName(this, bean.getFullName());

        AppPref.saveUserPhoneNo(this, bean.getPhoneNumber());

        AppPref.saveCreatedOn(this, Utils.convertToLong(bean.getCreatedOn()));
        AppPref.saveUpdatedOn(this, Utils.convertToLong(bean.getUpdatedOn()));

        AppPref.setLogin(this);
        hideProgress();
        startDashboard();
    }

    /**
     * Posts the typed email and password, device token, os_type and the Firebase auth id from the
     * chat handler to the userLogin API. On an HTTP success with code 200 it stores the returned
     * profile in AppPref and routes by profile completion. Any other response hides the progress
     * and shows a server error.
     */
    private void ApiCallLogIn(String firebaseAuthToken) {
        showProgress();
        Map<String, String> body = new HashMap<>();
        body.put("email_id", etEmail.getText().toString());
        body.put("password", etPassword.getText().toString());
        if (AppPref.getDeviceToken(this) != null && AppPref.getDeviceToken(this).length() > 0) {
            body.put("fcm_id", AppPref.getDeviceToken(LoginActivity.this));
        } else {
            body.put("fcm_id", "abcd");
        }
        body.put("os_type", "android");
        body.put("firebase_auth_id",firebaseAuthToken);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<LoginData>> call = apiInterface.userLogin(body);
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                // Storing happens only when both the HTTP call succeeded and the body carries code
                // 200; anything else goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    ApiResp<LoginData> hcaResp = response.body();
                    if (hcaResp.getCode() == 200) {
                        AppPref.saveSecureToken(LoginActivity.this, hcaResp.getData().getSecureToken());
                        AppPref.saveAllergicConditions(LoginActivity.this, hcaResp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(LoginActivity.this, hcaResp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(LoginActivity.this, hcaResp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(LoginActivity.this, hcaResp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(LoginActivity.this, hcaResp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(LoginActivity.this, hcaResp.getData().getFoodMostlyEatenAt());
                        AppPref.saveFrequentExercise(LoginActivity.this, hcaResp.getData().getFrequantlyExercise());
                        AppPref.saveTargetWeight(LoginActivity.this, hcaResp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(LoginActivity.this, hcaResp.getData().getIsProfileCompleted());
                        AppPref.saveUserWeight(LoginActivity.this, hcaResp.getData().getUserWeight());
                        AppPref.saveUserHeight(LoginActivity.this, hcaResp.getData().getUserHeight());

                        AppPref.saveEmailId(LoginActivity.this, hcaResp.getData().getEmailId());
                        AppPref.saveBirthDate(LoginActivity.this, hcaResp.getData().getBirthDate());
                        AppPref.saveUserPhoneNo(LoginActivity.this, hcaResp.getData().getPhoneNumber());
                        AppPref.saveGender(LoginActivity.this, hcaResp.getData().getGender());
                        AppPref.saveUserID(LoginActivity.this, hcaResp.getData().getId());
                        AppPref.saveName(LoginActivity.this, hcaResp.getData().getFullName());
                        AppPref.saveProfileImage(LoginActivity.this, hcaResp.getData().getProfileImageUrl());
                        // updatedOn is always parsed as a long. createdOn is parsed and stored
                        // only when it is non-empty, so an empty createdOn leaves the earlier
                        // stored value in place.
                        AppPref.saveUpdatedOn(LoginActivity.this, Long.parseLong(hcaResp.getData().getUpdatedOn()));
                        if (!TextUtils.isEmpty(hcaResp.getData().getCreatedOn())) {
                            AppPref.saveCreatedOn(LoginActivity.this, Long.parseLong(hcaResp.getData().getCreatedOn()));
                        }

                        // The logged-in flag is set after every profile field is written, so the
                        // next screen reads a complete set of preferences.
                        AppPref.setLogin(LoginActivity.this);
                        startAppropriateActivity();
                    } else {
                        hideProgress();
                        showDialogFailure("Error", response.body().getMessage());
                    }
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Routes by the stored completion flag: "0" opens AddProfileActivity, and any other value
     * opens the dashboard; both paths finish this activity.
     */
    private void startAppropriateActivity() {
        if (AppPref.getIsProfileCompleted(this).equalsIgnoreCase("0")) {
            startActivity(new Intent(this, AddProfileActivity.class));
            finish();
        } else {
            startDashboard();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which puts the error on that field and
     * focuses it. An invalid email is reported first, then an empty password. Then comes a
     * password shorter than 6 characters, such as "abc12" with 5, or one rejected by
     * Utils.isValidPassword.
     */
    private boolean isValid() {
        if (!Utils.isValidEmail(etEmail.getText().toString())) {
            etEmail.setError("Please provide email");
            etEmail.requestFocus();
            return false;
        } else if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError("Please enter password");
            etPassword.requestFocus();
            return false;
        } else if (etPassword.getText().toString().length() < 6 || !Utils.isValidPassword(etPassword.getText().toString())) {
            etPassword.setError(getResources().getString(R.string.password_error));
            etPassword.requestFocus();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Passes all four deep-link values on to signup and does not finish, so Back returns to this
     * login screen.
     */
    private void startSignUp() {
        Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
        intent.putExtra("from_deeplink", fromDeepLink);
        intent.putExtra("deeplink_trainer_code", deepLinkTrainerCode);
        intent.putExtra("deeplink_id", deeplinkId);
        intent.putExtra("deeplink_notify_id", deeplinkNotifyId);
        startActivity(intent);
    }


    private void startForgotPassword() {
        startActivity(new Intent(this, ForgotPassword.class));
    }

    /**
     * Finishing here keeps the login screen out of the back stack once the dashboard opens.
     */
    private void startDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    /**
     * Returns true only when fine location is already granted. Otherwise both branches request the
     * same permission with Constants.LOCATION_REQUEST and return false right away, so init skips
     * the location lookup on this launch.
     */
    public boolean checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Prompt the user once explanation has been shown
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Chat-handler callback for Google and Facebook logins; it forwards the identity and the
     * Firebase auth id to the social-login API.
     */
    @Override
    public void onSocialSignupLoginSuccess(String firebaseAuthId, String email, String name, String social_id, String profile_image, String login_type) {
        ApiLoginWithSocialMedia(email, name, social_id, profile_image, login_type ,firebaseAuthId);
    }

    /**
     * Chat-handler callback for email login; the Firebase auth id goes to the userLogin request
     * alongside the typed credentials.
     */
    @Override
    public void onSuccess(String firebaseAuthId) {
        ApiCallLogIn(firebaseAuthId);
    }

    /**
     * Ends any login attempt the chat handler rejected by hiding the progress and toasting the
     * handler's message.
     */
    @Override
    public void onFailure(String errorMsg) {
        hideProgress();
        Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each resume so the shared handler reports to this activity even if
        // another screen replaced its listener in the meantime.
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);
    }

    @Override
    protected void onPause() {
        // The listener is cleared only when the activity is finishing, so the shared handler does
        // not keep calling a closed screen, while a plain pause keeps callbacks coming.
        if (isFinishing())
            chatSignInAndSignupHandler.setChat21LoginSingupListener(null);
        super.onPause();
    }



}
