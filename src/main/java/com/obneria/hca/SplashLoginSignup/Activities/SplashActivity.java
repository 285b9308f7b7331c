/*
 * Shows the splash screen and then opens the dashboard, profile setup or login screen. onCreate
 * runs init (binds views, requests permissions, starts the dynamic link lookup), logs the signing
 * key hash, starts a Branch session, fetches the messaging token and reads notification extras. It
 * then posts a 500 ms callback that either routes at once or plays a staged logo animation; the
 * animation's end schedules routing after SPLASH_DELAY. The notification fields and deepLink are
 * filled in first, some of them asynchronously, and startAppropriateActivity reads them to build
 * the next screen's intent.
 */
package com.obneria.hca.SplashLoginSignup.Activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.GPSTracker;
import com.obneria.hca.Utils.LocationInformation;
import com.obneria.hca.Utils.RequestPermissionHandler;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Activity that holds the routing state gathered during startup until startAppropriateActivity
 * forwards it in the next intent.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Chat channel type from the notification extras, passed to the dashboard under
     * "channel_type".
     */
    String channelType;
    //delay of splash activity start
    private static final long SPLASH_DELAY = 2000L;
    /**
     * Starts empty, so the dashboard gets "" rather than null unless a notification or deep link
     * supplies an id.
     */
    String notificationId = "";
    String senderFulName;
    String senderId;
    /**
     * Set to "CHAT" for chat pushes, to the "nt" extra for other pushes, or to the deep link's
     * notify_type.
     */
    String notificationTyep;

    RequestPermissionHandler requestPermissionHandler;
    ImageView ivFitenss, ivLeaf, ivHand, ivRound, ivPartBottom, ivPartTop, ivTextPart;
    /**
     * Set by the dynamic link callback in init; routing only sees it if that lookup has completed
     * by the time startAppropriateActivity runs.
     */
    Uri deepLink = null;
    /**
     * Boxed Booleans, so the comparison in onCreate unboxes them; the initializer below gives both
     * a non-null false.
     */
    Boolean handlerCalled, isFromNotification;

    {
        handlerCalled = isFromNotification = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
        SplashActivity.printKeyHash(SplashActivity.this);

        checkBranch();
        checkFirebaseToken();
        checkNotification();

        // Marks that the routing callback has been posted.
        if (handlerCalled == false) {
            handlerCalled = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Matches the condition in init: in that case every logo view is already
                    // visible, so the animation is skipped and routing happens after the 500 ms
                    // delay alone.
                    if (AppPref.isLoggedIn(SplashActivity.this) && (!getIntent().hasExtra(Constants.DYNAMIC_lINK))) {
                        startAppropriateActivity();
                    } else {
                        startAnimation();
                    }
                }
            }, 500);
        }

        Log.e("TZone", TimeZone.getDefault().getDisplayName() + " ID:" + TimeZone.getDefault().getID());
    }

    /**
     * Classifies any launch with extras as coming from a notification, including launches whose
     * extras have another source.
     */
    private void checkNotification() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // A push counts as a chat only when both sender keys are present; otherwise the type
            // comes from "nt".
            if (intent.hasExtra("sender_fullname") && intent.hasExtra("sender")) {
                notificationTyep = "CHAT";
                senderFulName = intent.getStringExtra("sender_fullname");
                senderId = intent.getStringExtra("sender");
                channelType = intent.getStringExtra("channel_type");
            } else {
                notificationTyep = getIntent().getExtras().getString("nt");
                if (intent.hasExtra("notify_id")) {
                    notificationId = getIntent().getStringExtra("notify_id");
                }
            }
            isFromNotification = true;
        }

        Log.d("isFromNotification", String.valueOf(isFromNotification));
        // The notification event is logged only when a non-empty user id is stored.
        if (AppPref.getUserId(this) != null && AppPref.getUserId(this).length() > 0) {
            logEventNotification();
        }
    }

    /**
     * Runs asynchronously; on success the token is stored for later use, and on failure the error
     * is logged and nothing is saved.
     */
    private void checkFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("Splash_firebase", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.e("Splash_firebase", "Token received");
                        AppPref.saveDeviceToken(SplashActivity.this, token);

                    }
                });
    }

    /**
     * Opens a Branch session with the launch URI and stores the referral code under "refereeCode"
     * only when there is no error and the params contain "ReferralCode".
     */
    private void checkBranch() {
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null && referringParams.has("ReferralCode")) {
                    AppPref.setString(SplashActivity.this, "refereeCode", referringParams.optString("ReferralCode"));
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String localeStr = getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Hides or shows the logo pieces, starts the permission request and starts the asynchronous
     * dynamic link lookup. Results of the last two arrive through callbacks after this returns.
     */
    private void init() {
        ivPartTop = findViewById(R.id.ivPartTop);
        ivPartBottom = findViewById(R.id.ivPartBottom);
        ivFitenss = findViewById(R.id.ivFitenss);
        ivLeaf = findViewById(R.id.ivLeaf);
        ivHand = findViewById(R.id.ivHand);
        ivRound = findViewById(R.id.ivRound);
        ivTextPart = findViewById(R.id.ivTextPart);
        // For a logged-in user not opened through a dynamic link, the pieces are shown at once
        // because startAnimation will not run.
        if ((AppPref.isLoggedIn(this) && !getIntent().hasExtra(Constants.DYNAMIC_lINK))) {
            ivPartTop.setVisibility(View.VISIBLE);
            ivPartBottom.setVisibility(View.VISIBLE);
            ivFitenss.setVisibility(View.VISIBLE);
            ivLeaf.setVisibility(View.VISIBLE);
            ivHand.setVisibility(View.VISIBLE);
            ivRound.setVisibility(View.VISIBLE);
            ivTextPart.setVisibility(View.VISIBLE);
        }

        //request permission for required permissions
        requestPermissionHandler = new RequestPermissionHandler();
        // Request code 123 identifies this request. Location is read only after the listener
        // reports success; on failure a toast is shown and startup continues.
        requestPermissionHandler.requestPermission(this, new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACTIVITY_RECOGNITION,
                android.Manifest.permission.BODY_SENSORS,

        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                seeGps();
            }

            @Override
            public void onFailed() {
                Toast.makeText(SplashActivity.this.getApplicationContext(), "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });

        // The link is null when the launch carries no dynamic link, and deepLink then stays null.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.e("DEEP_LINK","------------DEEP_LINK---------------"+deepLink);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ERROR", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /// get current location
    private void seeGps() {
        // Location is fetched only when the tracker reports GPS tracking enabled.
        GPSTracker gpsTracker = new GPSTracker(SplashActivity.this);
        LocationInformation locationInformation = new LocationInformation(this);
        if (gpsTracker.getIsGPSTrackingEnabled()) {
            locationInformation.getLocation();
        }
    }

    /**
     * Called when the logo animation reaches its last stage; routing follows 2000 ms later.
     */
    private void setSplash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppropriateActivity();
            }
        }, SPLASH_DELAY);
    }

    /**
     * Routing rules: a logged-in user whose profile flag is "0" goes to AddProfileActivity, any
     * other logged-in user goes to the dashboard, and everyone else goes to login. Each branch
     * calls finish so the splash is not kept on the back stack.
     */
    private void startAppropriateActivity() {
        if (AppPref.isLoggedIn(this)) {
            if (AppPref.getIsProfileCompleted(this).equalsIgnoreCase("0")) {
                startActivity(new Intent(SplashActivity.this, AddProfileActivity.class));
                finish();
            } else {
                // Deep link values replace the notification values. For example, a link with
                // user_id=42&notify_type=X sends nt "X" and notify_id "42". A missing parameter
                // gives null, which overwrites the earlier value.
                if (deepLink != null) {
                    notificationId = deepLink.getQueryParameter("user_id");
                    notificationTyep = deepLink.getQueryParameter("notify_type");
                }
                Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                intent.putExtra("nt", notificationTyep);
                intent.putExtra("notify_id", notificationId);
                // The sender and channel values stay null unless a chat notification set them.
                intent.putExtra("sender_fullname", senderFulName);
                intent.putExtra("sender", senderId);
                intent.putExtra("channel_type", channelType);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            // Deep link parameters are forwarded so login can act on them. Note that notify_type
            // is sent under the key "deeplink_notify_id".
            if (deepLink != null) {
                intent.putExtra("from_deeplink", true);
                String trainer_code = deepLink.getQueryParameter("trainer_code");
                String trainer_id = deepLink.getQueryParameter("id");
                String notify_type = deepLink.getQueryParameter("notify_type");
                intent.putExtra("deeplink_trainer_code", trainer_code);
                intent.putExtra("deeplink_id", trainer_id);
                intent.putExtra("deeplink_notify_id", notify_type);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Plays the stages one after another: top and bottom halves slide in (1000 ms), the fitness
     * and leaf images grow (500 ms), the hand slides up (1000 ms), the round image fades in (300
     * ms default), then the text fades in (1500 ms). Each stage's end listener makes the next
     * stage's view visible before that stage starts.
     */
    private void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet animatorSet1 = new AnimatorSet();

        // The halves start 500 px above and below their layout position and slide back to it.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivPartTop, "translationY", -500f, 0f);
        animator1.setDuration(1000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivPartBottom, "translationY", 500f, 0f);
        animator2.setDuration(1000);
        animatorSet1.playTogether(animator1, animator2);

        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ivPartTop.setVisibility(View.VISIBLE);
                ivPartBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivLeaf.setVisibility(View.VISIBLE);
                ivFitenss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        AnimatorSet animatorSet2 = new AnimatorSet();

        // A pivot at the top-left corner makes the image grow from that corner instead of from its
        // centre.
        ivFitenss.setPivotX(0f);
        ivFitenss.setPivotY(0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivFitenss, "scaleY", 0f, 1f);
        animator3.setDuration(500);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(ivFitenss, "scaleX", 0f, 1f);
        animator4.setDuration(500);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(ivLeaf, "scaleY", 0f, 1f);
        animator5.setDuration(500);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(ivLeaf, "scaleX", 0f, 1f);
        animator6.setDuration(500);
        // All four scale animators run together, so both images grow over the same 500 ms.
        animatorSet2.playTogether(animator3, animator4, animator6, animator5);

        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivHand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The hand starts 200 px below its place and rises back to it.
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(ivHand, "translationY", 200, 0f);
        animator7.setDuration(1000);
        animator7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivRound.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator animator8 = ObjectAnimator.ofFloat(ivRound, "scaleY", 0f, 1f);
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(ivRound, View.ALPHA, 0f, 1f);
        animator8.setDuration(500);
        // This listener fires when the round image's 300 ms fade ends, about 2800 ms into the
        // animation. setSplash then routes 2000 ms later, so the 1500 ms text fade has finished
        // before the screen changes.
        animator9.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivTextPart.setVisibility(View.VISIBLE);
                setSplash();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator animatortxt = ObjectAnimator.ofFloat(ivTextPart, View.ALPHA, 0f, 1f);
        animatortxt.setDuration(1500);


        // Sequential play makes each listener's visibility change land just before the dependent
        // stage begins.
        animatorSet.playSequentially(animatorSet1, animatorSet2, animator7, animator9, animatortxt);

        animatorSet.start();
    }

    /**
     * Computes a SHA-1 digest of each signing certificate, Base64-encodes it, logs it and returns
     * it. The result is null if there are no signatures or if any step throws, because the
     * exception is only logged.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            MessageDigest messageDigest;
            // Each pass overwrites key, so with several signers only the last one's hash is
            // returned.
            for (Signature signature : packageInfo.signatures) {
                messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, so the encoded string ends with a newline.
                key = new String(Base64.encode(messageDigest.digest(), 0));
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        Log.e("Log", "Key=" + key);
        return key;
    }

}
