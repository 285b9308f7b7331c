/*
 * Runs the app's main dashboard screen: a five-page ViewPager kept in step with a bottom
 * RadioGroup, plus a left navigation drawer whose entries open other screens. onCreate calls init,
 * which wires the views and then runs the startup work. That work checks GPS and location
 * permission, reads today's Google Fit totals when Fit is installed, and routes notification
 * extras carried on the launching Intent. It also asks the server for the current app version and
 * starts the chat client silently. Chat start, logout and the version check run asynchronously
 * through Firebase, chat-library or Retrofit callbacks that later update views or leave for the
 * login screen. Step totals flow from Fit into the home page, while the home page's static
 * dashboardInfo feeds the drawer's weight fields and the welcome popup.
 */
package com.obneria.hca.Dashboard.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.fragment.FindCoachFragment;
import com.obneria.hca.Community.Activities.CommunitySearchActivity;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Dashboard.Beans.VersionResponse;
import com.obneria.hca.Dashboard.Fragments.CommunityFragment;
import com.obneria.hca.Dashboard.Fragments.FitnessFragment;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Dashboard.Fragments.NotificationsFragment;
import com.obneria.hca.Dashboard.Fragments.ProfileFragment;
import com.obneria.hca.Dashboard.Fragments.WelcomeDialog;
import com.obneria.hca.Dashboard.listeners.DashboardListener;
import com.obneria.hca.DietPlan.Activities.DietPlanActivity;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Profile.Activities.GoalProfileActivity;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Recipe.Activities.RecipeListActivity;
import com.obneria.hca.Search.Activities.SearchActivity;
import com.obneria.hca.SplashLoginSignup.Activities.LoginActivity;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.UserPresenceService;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ConfirmationDialog;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.GPSTracker;
import com.obneria.hca.Utils.LocationInformation;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Water.Activities.WaterLogActivity;
import com.obneria.hca.appointment.AppointmentActivity;
import com.obneria.hca.bodyMeasurement.activity.BodyMeasurementActivity;
import com.obneria.hca.coachinvitation.activity.CoachInvitationActivity;
import com.obneria.hca.stripe.activities.OrderHistoryActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.chat21.android.core.ChatManager;
import org.chat21.android.core.RemoteService;
import org.chat21.android.core.authentication.ChatAuthentication;
import org.chat21.android.core.contacts.synchronizers.ContactsSynchronizer;
import org.chat21.android.core.conversations.ConversationsHandler;
import org.chat21.android.core.conversations.listeners.UnreadConversationsListener;
import org.chat21.android.core.exception.ChatFieldNotFoundException;
import org.chat21.android.core.exception.ChatRuntimeException;
import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.core.users.models.IChatUser;
import org.chat21.android.ui.ChatUI;
import org.chat21.android.ui.login.activities.ChatLoginActivity;
import org.chat21.android.ui.messages.activities.MessageListActivity;
import org.chat21.android.utils.ChatUtils;
import org.chat21.android.utils.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the drawer entries and the chat icon, LocationListener with
 * empty callbacks, and DashboardListener so a page can switch the dashboard to the coach tab.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener, LocationListener, DashboardListener {

    RadioGroup rgBottomNavigation;
    ViewPager vpMain;
    /**
     * Request code passed to the Play in-app update flow started in updateAppFromLollipop.
     */
    private int APP_VERSION_REQUEST_CODE = 99;

    ViewPagerAdapter viewPagerAdapter;
    /**
     * Page instances created in setupViewPager; homeFragment and findCoachFragment are passed to
     * shownFragment later to push Fit step totals and to reload the coach list.
     */
    HomeFragment homeFragment;
    CommunityFragment communityFragment;
    FitnessFragment fitnessFragment;
    NotificationsFragment notificationsFragment;
    ProfileFragment profileFragment;
    FindCoachFragment findCoachFragment;

    DrawerLayout dlParent;
    ImageView ivMenu, ivCloseMenu;
    TextView tvTitle;
    ImageView ivSearch;

    TextView tvHome, tvDietPlan, tvGoals, tvWorkout, tvContactUs, tvCoachInvitation, tvRecipes, tvCurWeight, tvTargetWeight, tvLogout, tvSettings, tvMyHealthParam,tvReferFriend,tvAppointment,tvBodyMeasurement;
    TextView tvNotification, tvMyProfile, tvTc, tvPp, tvShareApp, tvRateApp, tvVersion;
    ImageView ivUserProfile;
    /**
     * Set on the first setDashboardValues call so the welcome popup is considered at most once per
     * activity instance.
     */
    Boolean welcomePopupDisplayed = false;
    GPSTracker gpsTracker;

    /**
     * Kept in a field so the dialog's own click handler can dismiss it.
     */
    Dialog messageDialog;

    /**
     * Chooses between an immediate and a flexible Play update and controls the visibility of the
     * later button in the update dialog; callVersionApi sets it to true before calling
     * handleVersionPopup.
     */
    private boolean isForceUpdate;
    /**
     * Kept in a field so the re-login button's handler can dismiss the dialog it belongs to.
     */
    private ConfirmationDialog confirmationDialog;
    /**
     * Contacts node of the chat app, rebuilt on each openChat call and passed to RemoteService.
     */
    private DatabaseReference contactsNode;
    private ImageView ivChat;
    private TextView tvdisclaimer,orderHistoryTv;
    public String TAG = "Fitness";
    public int cals = 0;
    /**
     * Last step count taken from Fit by dumpDataSet, overwritten by each steps field it meets.
     */
    public int steps = 0;
    /**
     * Request code for the Google Fit permission prompt; onActivityResult matches on it to start
     * the data read.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 6268;
    /**
     * Unread-message badge on the chat icon, driven by the unread conversations listener that
     * openChat attaches on its startup pass.
     */
    TextView messageCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up every view by id.
        setContentView(R.layout.activity_dashboard);
        init();
        initChatNotification();
    }

    /**
     * Binds views and listeners, then runs the startup work in a fixed order: GPS check, pager
     * setup, drawer wiring, Fit read, version label, notification routing, version check and a
     * silent chat start. setupViewPager must run before the bottom-bar listener can switch pages.
     * The notification extras are read after the pager exists because they may move it.
     */
    private void init() {
        rgBottomNavigation = findViewById(R.id.rgBottomNavigation);
        vpMain = findViewById(R.id.vpMain);
        gpsTracker = new GPSTracker(DashboardActivity.this);

        // With GPS off, a dialog sends the user to the system location settings and no location is
        // read now. With GPS on, the location is read only if fine-location permission is already
        // granted; otherwise checkLocationPermission starts a request and returns false.
        if (!Utils.isGpsEnabled(DashboardActivity.this)) {
            messageDialog = new GeneralDialog(DashboardActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "GPS Alert", getString(R.string.GPSAlertDialogMessage), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(callGPSSettingIntent);
                    // The dialog closes once the settings screen starts; init runs only from
                    // onCreate and onResume is empty, so location is not read again when the user
                    // comes back.
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        } else {
            if (checkLocationPermission()){
                new LocationInformation(this).getLocation();
            }
        }

        setupViewPager();
        tvTitle = findViewById(R.id.tvTitle);
        // Radio ids map to pager indexes that differ from the bar order: Home 0, Community 1, Find
        // Coach 2, Notification 3, Profile 4. The title set here is also what the search icon
        // reads to pick its target.
        rgBottomNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbHome:
                        tvTitle.setText("My Health Dashboard");
                        vpMain.setCurrentItem(0);
                        break;
                    case R.id.rbExercise:
                        tvTitle.setText("Find Coach");
                        vpMain.setCurrentItem(2);
                        // Each selection of the coach tab reloads the coach list with an empty
                        // query.
                        shownFragment(FindCoachFragment.class, findCoachFragment).getTrainerList("");
                        break;
                    case R.id.rbGroup:
                        tvTitle.setText("Community");
                        vpMain.setCurrentItem(1);
                        break;
                    case R.id.rbProfile:
                        tvTitle.setText("My Profile");
                        vpMain.setCurrentItem(4);
                        break;
                    case R.id.rbNotification:
                        tvTitle.setText("Notification Center");
                        vpMain.setCurrentItem(3);

                        break;
                    default:
                        tvTitle.setText("My Health Dashboard");
                        vpMain.setCurrentItem(0);
                        break;
                }
            }
        });

        ivSearch = findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title "My Health Dashboard" opens the general search, and any other title
                // opens community search. onPageSelected hides the icon on pages 2 to 4, so in
                // practice the other case is the community page. Renaming either title string
                // changes which search opens.
                if (tvTitle.getText().toString().equalsIgnoreCase("My Health Dashboard")) {
                    startActivity(new Intent(DashboardActivity.this, SearchActivity.class));
                } else {
                    startActivity(new Intent(DashboardActivity.this, CommunitySearchActivity.class));
                }
            }
        });

        dlParent = findViewById(R.id.dlParent);
        ivMenu = findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvertMenu();
            }
        });
        ivCloseMenu = findViewById(R.id.ivCloseMenu);
        ivCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvertMenu();
            }
        });

        tvHome = findViewById(R.id.tvHome);
        tvDietPlan = findViewById(R.id.tvDietPlan);
        tvGoals = findViewById(R.id.tvGoals);
        tvWorkout = findViewById(R.id.tvWorkout);
        tvContactUs = findViewById(R.id.tvContactUs);
        tvCoachInvitation = findViewById(R.id.tvCoachInvitation);
        tvRecipes = findViewById(R.id.tvRecipes);
        tvCurWeight = findViewById(R.id.tvCurWeight);
        tvTargetWeight = findViewById(R.id.tvTargetWeight);
        tvLogout = findViewById(R.id.tvLogout);
        tvSettings = findViewById(R.id.tvSettings);
        tvMyHealthParam = findViewById(R.id.tvMyHealthParam);
        tvReferFriend = findViewById(R.id.tvReferFriend);
        // The refer-friend entry is hidden but still receives a click listener below, so it stays
        // routed in onClick.
        tvReferFriend.setVisibility(View.GONE);

        tvNotification = findViewById(R.id.tvNotification);
        tvMyProfile = findViewById(R.id.tvMyProfile);
        tvTc = findViewById(R.id.tvTc);
        tvPp = findViewById(R.id.tvPp);
        tvVersion = findViewById(R.id.tvVersion);
        tvRateApp = findViewById(R.id.tvRateApp);
        tvShareApp = findViewById(R.id.tvShareApp);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        tvAppointment = findViewById(R.id.tvAppointment);
        tvBodyMeasurement = findViewById(R.id.tvbodyMeasurement);
        orderHistoryTv = findViewById(R.id.tvOrderHistory);
        ivChat = findViewById(R.id.ivChat);
        messageCountTv = findViewById(R.id.message_count_tv);

        tvHome.setOnClickListener(this);
        tvDietPlan.setOnClickListener(this);
        tvGoals.setOnClickListener(this);
        tvWorkout.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvCoachInvitation.setOnClickListener(this);
        tvRecipes.setOnClickListener(this);
        tvCurWeight.setOnClickListener(this);
        tvTargetWeight.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvMyHealthParam.setOnClickListener(this);
        tvReferFriend.setOnClickListener(this);
        tvNotification.setOnClickListener(this);
        tvMyProfile.setOnClickListener(this);
        tvTc.setOnClickListener(this);
        tvPp.setOnClickListener(this);
        tvShareApp.setOnClickListener(this);
        tvRateApp.setOnClickListener(this);
        tvdisclaimer = findViewById(R.id.tvdisclaimer);
        tvdisclaimer.setOnClickListener(this);
        tvAppointment.setOnClickListener(this);
        tvBodyMeasurement.setOnClickListener(this);
        orderHistoryTv.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        // The Fit permission is checked only when the Fit app is installed; without Fit, no step
        // totals reach the home page.
        if (Utils.fitInstalled(this)) {
            checkFitPermission();
        }
        // Fills the drawer's version label before any network call, so it shows even when the
        // version check fails.
        setVersionCode();
        // A launching Intent with from_notification set can open a given pager index;
        // fragement_pos defaults to 0, the home page.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            vpMain.setCurrentItem(getIntent().getIntExtra("fragement_pos", 0));
        }
        // Any nt extra routes to another screen here; the same extra also keeps setDashboardValues
        // from showing the welcome popup.
        if (getIntent().getStringExtra("nt")!=null){
            openScreenAsPernotification();
        }
        // callVersionApi shows the progress overlay and openChat(true) does not, so the startup
        // chat setup runs without its own overlay.
        callVersionApi();
        openChat(true);
    }

    private void setVersionCode() {
        try {
            // The name and code are shown together; a versionName V with versionCode N gives "App
            // version V (N)". A lookup failure leaves the label unchanged.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            tvVersion.setText("App version " + version + " (" + verCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the left drawer; most drawer entries call it first, so the drawer closes before the
     * next screen opens.
     */
    private void InvertMenu() {
        if (!dlParent.isDrawerOpen(Gravity.LEFT)) {
            dlParent.openDrawer(Gravity.LEFT);
        } else {
            dlParent.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Creates the page fragments and adds them in pager order: 0 home, 1 community, 2 find coach,
     * 3 notifications, 4 profile. The bottom-bar listener, onPageSelected, openNotification and
     * openFindCoach all rely on these indexes.
     */
    private void setupViewPager() {
        homeFragment = new HomeFragment();
        communityFragment = new CommunityFragment(this);
        fitnessFragment = new FitnessFragment();
        notificationsFragment = new NotificationsFragment();
        profileFragment = new ProfileFragment();
        findCoachFragment = new FindCoachFragment();

        // The adapter uses the support fragment manager, so the pages belong to this activity's
        // fragment manager.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(homeFragment, "My Health Dashboard");
        viewPagerAdapter.addFragment(communityFragment, "Community");
        viewPagerAdapter.addFragment(findCoachFragment, "Find Coach");
        viewPagerAdapter.addFragment(notificationsFragment, "Notification Centre");
        viewPagerAdapter.addFragment(profileFragment, "My Profile");
        vpMain.setAdapter(viewPagerAdapter);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step with swipes. Checking a radio button here fires the
                // bottom-bar listener, which sets the title and asks for the page already shown;
                // for index 2 that also reloads the coach list. The search icon shows only on home
                // and community.
                switch (position) {
                    case 0:
                        rgBottomNavigation.check(R.id.rbHome);
                        ivSearch.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        rgBottomNavigation.check(R.id.rbGroup);
                        ivSearch.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        rgBottomNavigation.check(R.id.rbExercise);
                        ivSearch.setVisibility(View.GONE);
                        break;

                    case 3:
                        rgBottomNavigation.check(R.id.rbNotification);
                        ivSearch.setVisibility(View.GONE);
                        break;

                    case 4:
                        rgBottomNavigation.check(R.id.rbProfile);
                        ivSearch.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                InvertMenu();
                findViewById(R.id.rbHome).performClick();
                break;
            case R.id.tvDietPlan:
                InvertMenu();
                startActivity(new Intent(DashboardActivity.this, DietPlanActivity.class));
                break;
            case R.id.tvGoals:
                InvertMenu();
                startActivity(new Intent(DashboardActivity.this, GoalProfileActivity.class));
                break;
            case R.id.tvWorkout:
                InvertMenu();
                startComingSoonActivity();
                break;
            case R.id.tvContactUs:
                InvertMenu();
                startContactUs();
                break;
            case R.id.tvCoachInvitation:
                InvertMenu();
                startCoachInvitation();
                break;
            case R.id.tvRecipes:
                InvertMenu();
                startActivity(new Intent(DashboardActivity.this, RecipeListActivity.class));
                break;
            case R.id.tvLogout:
                // Chat presence is disposed first, and any exception there is ignored so logout
                // continues. Firebase sign-out happens only when chat logout succeeds, but both
                // outcomes call logoutCall, which tells the server and leaves for the login
                // screen.
                showProgress();
                try {
                    if (ChatManager.getInstance() != null)
                        ChatManager.getInstance().getMyPresenceHandler().dispose();
                } catch (Exception e) {
                }
                ChatAuthentication.getInstance().signOut(new ChatAuthentication.OnChatLogoutCallback() {
                    @Override
                    public void onChatLogoutSuccess() {
                        FirebaseAuth.getInstance().signOut();
                        logoutCall();
                    }

                    @Override
                    public void onChatLogoutError(@NonNull Exception e) {

                        logoutCall();
                    }
                });
                break;
            case R.id.ivChat:
                openChat(false);
                break;
            case R.id.tvReferFriend:
                InvertMenu();
                openReferFriend();
                break;
            case R.id.tvSettings:
                InvertMenu();
                openNotificationSettings();
                break;
            case R.id.tvTc:
                InvertMenu();
                openTermsCondition();
                break;
            case R.id.tvPp:
                InvertMenu();
                openPrivacyPolicy();
                break;
            case R.id.tvMyProfile:
                InvertMenu();
                findViewById(R.id.rbProfile).performClick();
                break;
            case R.id.tvbodyMeasurement:
                InvertMenu();
                openBodyMeasurement();
                break;
            case R.id.tvdisclaimer:
                InvertMenu();
                openDisclaimer();
                break;
            case R.id.tvAppointment:
                InvertMenu();
                openAppointment(null);
                break;
            case R.id.tvNotification:
                InvertMenu();
                findViewById(R.id.rbNotification).performClick();
                break;
            case R.id.tvOrderHistory:
                InvertMenu();
                openOrderHistory();
                break;

            case R.id.tvRateApp:
                InvertMenu();
                rateApp();
                break;

            case R.id.tvShareApp:
                InvertMenu();
                shareAppToSocialMedia(this);
                break;
        }
    }

    /**
     * Configures the chat library, starts the contacts fetch, then looks up the current Firebase
     * user among the chat contacts and starts ChatManager with that user. With isInit true (the
     * silent startup pass), it also opens a chat from a CHAT notification, starts the presence
     * service and attaches the unread-count badge. With isInit false, it opens the conversations
     * list once the user is found.
     */
    private void openChat(boolean isInit) {

        // The init pass runs without a progress overlay; a tap on the chat icon or an FCR
        // notification shows one.
        if (!isInit) {//not show progess in case of open from activity init
            showProgress();
        }

        ChatManager.Configuration mChatConfiguration = new ChatManager.Configuration
                .Builder(getResources().getString(R.string.project_id))
                .firebaseUrl(getString(R.string.firebase_database_url))
                .storageBucket("gs://YOUR_PROJECT_ID.appspot.com")
                .build();

        // Reads the static Configuration fields; when the URL is not valid, the default database
        // reference is used instead.
        String firebaseUrl = ChatManager.Configuration.firebaseUrl;
        String appId = ChatManager.Configuration.appId;

        if (StringUtils.isValid(firebaseUrl)) {
            contactsNode = FirebaseDatabase.getInstance()
                    .getReferenceFromUrl(firebaseUrl).child("/apps/" + appId + "/contacts/");
        } else {
            contactsNode = FirebaseDatabase.getInstance().getReference().child("/apps/" + appId + "/contacts/");
        }

        RemoteService s = new RemoteService(this);
        s.execute(contactsNode);

        // without a firebase user the chat can only be reached after logging in again
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // The re-login dialog cannot be cancelled or dismissed by touching outside it; its
            // positive button runs logoutCall. The lookup below is not skipped in this case.
            confirmationDialog = new ConfirmationDialog(DashboardActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "",
                    getString(R.string.logout_to_access_chat_feature), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmationDialog.dismiss();
                    logoutCall();
                }
            }, null, "Re-login", "No", true);
            hideProgress();
            confirmationDialog.show();
            confirmationDialog.setCancelable(false);
            confirmationDialog.setCanceledOnTouchOutside(false);
        }

        // On success the chat starts for the found contact. On any error only the overlay is
        // hidden, so the chat stays unstarted and no message is shown.
        lookUpContactById(FirebaseAuth.getInstance().getUid(), new ChatLoginActivity.OnUserLookUpComplete() {
            @Override
            public void onUserRetrievedSuccess(IChatUser loggedUser) {
                hideProgress();

                // ChatManager.start must come before the calls below that use
                // ChatManager.getInstance().
                ChatManager.start(DashboardActivity.this, mChatConfiguration, loggedUser, isInit);

                // enable groups
                ChatUI.getInstance().enableGroups(true);

                // Only the startup pass follows a CHAT notification. It opens the conversation
                // with the sender named by the sender, sender_fullname and channel_type extras.
                if (isInit && !TextUtils.isEmpty(getIntent().getStringExtra("nt")) && getIntent().getStringExtra("nt").equalsIgnoreCase("CHAT")) {
                    Intent intent = new Intent(DashboardActivity.this, MessageListActivity.class);
                    intent.putExtra("BUNDLE_RECIPIENT", new ChatUser(getIntent().getStringExtra("sender"), getIntent().getStringExtra("sender_fullname")));
                    intent.putExtra("BUNDLE_CHANNEL_TYPE", getIntent().getStringExtra("channel_type"));
                    startActivity(intent);
                }

                ChatManager.getInstance().getMyPresenceHandler().connect();

                if (!isInit) {
                    ChatUI.getInstance().openConversationsListActivity();
                } else {
                    // A failure to start the presence service is swallowed, so the unread listener
                    // below is still attached.
                    try {
                        Intent i = new Intent(DashboardActivity.this, UserPresenceService.class);
                        startService(i);
                    } catch (Exception e) {
                    }
                    //add current view conversations listener -- FOR COUNTING UNREAD MESSAGES
                    ConversationsHandler mConversationsHandler = ChatManager.getInstance().getConversationsHandler();
                    mConversationsHandler.addUnreadConversationsListener(new UnreadConversationsListener() {
                        @Override
                        public void onUnreadConversationCounted(int totalUnreadMessages, ChatRuntimeException e) {
                            // A count of zero hides the badge; for example, 3 unread messages
                            // shows "3".
                            if (totalUnreadMessages == 0) {
                                messageCountTv.setVisibility(View.GONE);
                            } else {
                                messageCountTv.setText(totalUnreadMessages + "");
                                messageCountTv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    mConversationsHandler.connect();
                }
            }

            @Override
            public void onUserRetrievedError(Exception databaseError) {
                hideProgress();
            }
        });
    }

    /**
     * Builds the path apps/<appId>/contacts/<id> under the configured database URL, or under the
     * default database when that URL is invalid. It reports the decoded contact, or an error, to
     * the callback once.
     */
    private void lookUpContactById(String senderIdToLookUp, ChatLoginActivity.OnUserLookUpComplete onUserLookUpComplete) {

        String firebaseUrl = ChatManager.Configuration.firebaseUrl;
        String appId = ChatManager.Configuration.appId;

        DatabaseReference contactsNode;

        if (StringUtils.isValid(firebaseUrl)) {
            contactsNode = FirebaseDatabase.getInstance()
                    .getReferenceFromUrl(firebaseUrl).child("/apps/" + appId + "/contacts/" + senderIdToLookUp);
        } else {
            contactsNode = FirebaseDatabase.getInstance().getReference().child("/apps/" + appId + "/contacts/" + senderIdToLookUp);
        }

        // A single read, not a live listener; when the contact node is empty
        // onUserRetrievedError runs.
        contactsNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById: dataSnapshot == " + dataSnapshot.toString());
                if (dataSnapshot.getValue() != null) {
                    try {
                        // A snapshot missing a required field raises ChatFieldNotFoundException
                        // and is reported as an error rather than as a partial user.
                        IChatUser chatUser = ContactsSynchronizer.decodeContactSnapShop(dataSnapshot);
                        Log.d("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById.onDataChange: loggedUser == " + chatUser.toString());
                        onUserLookUpComplete.onUserRetrievedSuccess(chatUser);
                    } catch (ChatFieldNotFoundException e) {
                        Log.e("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById.onDataChange: " + e.toString());
                        onUserLookUpComplete.onUserRetrievedError(e);
                    }
                } else {
                    onUserLookUpComplete.onUserRetrievedError(new Exception("contact not found"));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById: " + databaseError.toString());
                // Database cancellation is turned into an exception so the caller sees it through
                // the same error callback.
                onUserLookUpComplete.onUserRetrievedError(databaseError.toException());
            }
        });
    }

    private void openOrderHistory() {
        startActivity(new Intent(DashboardActivity.this, OrderHistoryActivity.class));
    }

    /**
     * Sends the notification payload under the from_notification key, unlike openMeal, which uses
     * data for the same screen.
     */
    private void openFoodLogComment(String title) {
        Intent intent = new Intent(DashboardActivity.this, FoodLogDaysActivity.class);
        intent.putExtra("from_notification", title);
        startActivity(intent);
    }

    private void openBodyMeasurement() {
        startActivity(new Intent(DashboardActivity.this, BodyMeasurementActivity.class));
    }

    /**
     * A null title from the drawer means no payload; notification routes pass their notify_id
     * here.
     */
    private void openAppointment(String title) {
        Intent intent = new Intent(DashboardActivity.this, AppointmentActivity.class);
        intent.putExtra("data", title);
        startActivity(intent);
    }

    private void openDisclaimer() {
        // Web pages open in WebViewActivity with a screen title and the page address passed under
        // data.
        Intent intent = new Intent(DashboardActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Disclaimer");
        intent.putExtra("data", "https://sample-health.example/disclaimer/");
        startActivity(intent);
    }

    private void startCoachInvitation() {
        startActivity(new Intent(DashboardActivity.this, CoachInvitationActivity.class));
    }

    private void openTermsCondition() {
        Intent intent = new Intent(DashboardActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra("data", "https://sample-health.example/terms-of-use/");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(DashboardActivity.this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra("data", "https://sample-health.example/privacy-notice/");
        startActivity(intent);
    }

    private void startContactUs() {
        startActivity(new Intent(DashboardActivity.this, ContactUsActivity.class));
    }

    private void startComingSoonActivity() {
        startActivity(new Intent(DashboardActivity.this, ComingSoonActivity.class));
    }

    private void openReferFriend() {
        startActivity(new Intent(DashboardActivity.this, ReferAFriendActivity.class));
    }

    private void openNotificationSettings() {
        startActivity(new Intent(DashboardActivity.this, NotificationSettingsActivity.class));
    }

    /**
     * Sends the stored token to the logout endpoint, then clears local login state and opens
     * LoginActivity whatever the outcome. A 200 body code clears the saved payment, version,
     * address and country values. Other codes and HTTP errors clear the same values except the
     * country and show the server error. A network failure only logs out locally and shows a
     * toast.
     */
    private void logoutCall() {
        showProgress();
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).logoutUser(
                AppPref.getSecureToken(this)
        );
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful()) {
                    // The body code is checked only after isSuccessful, so an HTTP success whose
                    // body code is not 200 takes the second branch.
                    if (response.body().getCode() == 200) {
                        //goto login activity
                        hideProgress();

                        AppPref.savePaymentId(DashboardActivity.this, "");
                        AppPref.saveStripeAppVersion(DashboardActivity.this, "");
                        AppPref.saveSelectedAddress(DashboardActivity.this, "");
                        AppPref.saveSelectedAddressID(DashboardActivity.this, "");
                        AppPref.saveCountryCode(DashboardActivity.this, "");

                        AppPref.logoutUser(DashboardActivity.this);
                        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // finish removes the dashboard, so back does not return to it after
                        // logout.
                        finish();
                    } else {
                        AppPref.savePaymentId(DashboardActivity.this, "");
                        AppPref.saveStripeAppVersion(DashboardActivity.this, "");
                        AppPref.saveSelectedAddress(DashboardActivity.this, "");
                        AppPref.saveSelectedAddressID(DashboardActivity.this, "");

                        AppPref.logoutUser(DashboardActivity.this);
                        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                        startActivity(intent);

                        showServerError(response.body());
                        finish();
                    }
                } else {
                    AppPref.savePaymentId(DashboardActivity.this, "");
                    AppPref.saveStripeAppVersion(DashboardActivity.this, "");
                    AppPref.saveSelectedAddress(DashboardActivity.this, "");
                    AppPref.saveSelectedAddressID(DashboardActivity.this, "");

                    AppPref.logoutUser(DashboardActivity.this);
                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                    startActivity(intent);

                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // On a network failure the saved payment and address values are not cleared; only
                // the login state is.
                AppPref.logoutUser(DashboardActivity.this);
                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Fit data is read only when the grant returns RESULT_OK.
        if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                initFitness();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Lists every Fit data type to read. If the last signed-in Google account lacks any of them, a
     * permission prompt opens and its result returns to onActivityResult under
     * GOOGLE_FIT_PERMISSIONS_REQUEST_CODE. Otherwise today's data is read at once.
     */
    private void checkFitPermission() {
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_BASAL_METABOLIC_RATE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_POINTS, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CYCLING_PEDALING_CADENCE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HYDRATION, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                .build();

        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), fitnessOptions)) {
            GoogleSignIn.requestPermissions(this, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, GoogleSignIn.getLastSignedInAccount(this), fitnessOptions);
        } else {
            initFitness();
        }
    }

    /**
     * Reads aggregates for one day bucket from the start of today to now. Only the hour and minute
     * are reset, so at 14:25:40 the start is 00:00:40. A one-day bucket over that range gives a
     * single bucket, and every data set of every bucket goes to dumpDataSet.
     */
    private void initFitness() {

        Calendar cal = Calendar.getInstance();
        long todaytimeInMillis = cal.getTimeInMillis();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        long startTime = cal.getTimeInMillis();

        DataReadRequest readRequest =
                new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .aggregate(DataType.TYPE_BASAL_METABOLIC_RATE, DataType.AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY)
                        .aggregate(DataType.TYPE_BODY_FAT_PERCENTAGE, DataType.AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY)
                        .aggregate(DataType.TYPE_HEART_POINTS, DataType.AGGREGATE_HEART_POINTS)
                        .aggregate(DataType.TYPE_HEART_RATE_BPM, DataType.AGGREGATE_HEART_RATE_SUMMARY)
                        .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                        .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                        .aggregate(DataType.TYPE_HYDRATION, DataType.AGGREGATE_HYDRATION)
                        .setTimeRange(startTime, todaytimeInMillis, TimeUnit.MILLISECONDS)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .build();

        Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .readData(readRequest)
                .addOnSuccessListener(
                        new OnSuccessListener<DataReadResponse>() {
                            @Override
                            public void onSuccess(DataReadResponse dataReadResponse) {
                                Log.e(TAG, "onSuccess() from googlefitness");
                                // Results are handled only in the success listener; the failure
                                // and completion listeners just log.
                                for (int i = 0; i < dataReadResponse.getBuckets().size(); i++) {
                                    for (int j = 0; j < dataReadResponse.getBuckets().get(i).getDataSets().size(); j++) {
                                        DataSet dataSet = dataReadResponse.getBuckets().get(i).getDataSets().get(j);
                                        dumpDataSet(dataSet);
                                    }
                                }
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "onFailure() from googlefitness " + e.getMessage());
                    }
                })
                .addOnCompleteListener(
                        new OnCompleteListener<DataReadResponse>() {
                            @Override
                            public void onComplete(@NonNull Task<DataReadResponse> task) {
                                Log.e(TAG, "onComplete() from googlefitness " +task.toString());
                            }
                        });

    }


    /**
     * Scans every field of every data point and acts only on fields named steps. Each match
     * overwrites steps and pushes it to the home page, with calories computed as steps times
     * Constants.STEP_TO_CAL and cast to int, so fractions are cut off. The other aggregates
     * requested in initFitness are not used here.
     */
    private void dumpDataSet(DataSet dataSet) {

        for (DataPoint dp : dataSet.getDataPoints()) {
            for (Field field : dp.getDataType().getFields()) {
                if(field.getName().equalsIgnoreCase("steps")){
                    steps = dp.getValue(field).asInt();
                    // homeFragment is set in setupViewPager, which init runs before the Fit read
                    // starts.
                    if (homeFragment != null) {
                        Log.e("PCT","----(int) (steps * Constants.STEP_TO_CAL--------"+(int) (steps * Constants.STEP_TO_CAL));
                        shownFragment(HomeFragment.class, homeFragment).stepsFound(steps);
                        shownFragment(HomeFragment.class, homeFragment).caloriesFound((int) (steps * Constants.STEP_TO_CAL));
                    }
                }

            }
        }
    }

    /**
     * Needs dashboard data already loaded: it reads the static HomeFragment.dashboardInfo and
     * parses its weights with Double.parseDouble, which throws NumberFormatException on text that
     * is not a number. With the unit Lb, each weight is multiplied by Constants.KGTOLBS and passed
     * through Utils.convertToInt. Otherwise the parsed double is shown as is, so a stored 72 reads
     * 72.0 followed by the unit.
     */
    public void setDashboardValues() {

        String current_profile_img = AppPref.getProfileImage(this);
        // The profile image loads only for a non-empty stored address and is cropped to a circle.
        if (current_profile_img!=null && current_profile_img.length()>0) {
            Glide.with(this)
                    .load(current_profile_img)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivUserProfile);
        }

        Double curWeight = Double.parseDouble(HomeFragment.dashboardInfo.getUserWeight());
        if (HcaApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvCurWeight.setText(Utils.convertToInt((curWeight * Constants.KGTOLBS) + "") + " " + HcaApp.WEIGHTMEASURE);
        } else {
            tvCurWeight.setText((curWeight) + " " + HcaApp.WEIGHTMEASURE);
        }

        Double targetWeight = Double.parseDouble(HomeFragment.dashboardInfo.getTargetWeight());
        if (HcaApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvTargetWeight.setText(Utils.convertToInt((targetWeight * Constants.KGTOLBS) + "") + " " + HcaApp.WEIGHTMEASURE);
        } else {
            tvTargetWeight.setText((targetWeight) + " " + HcaApp.WEIGHTMEASURE);
        }
        // The popup is considered once per activity and skipped when the dashboard was opened with
        // an nt extra; the flag is set either way.
        if (!welcomePopupDisplayed) {
            welcomePopupDisplayed = true;
            if (getIntent().getStringExtra("nt")==null) {
                displayWelcomePopup();
            }
        }
    }

    /**
     * Maps the nt code, matched without regard to case, to a destination, passing notify_id where
     * the target needs an item; codes with no case do nothing. rm opens search before the switch,
     * which has no rm case. Several codes share a target: TIU, PI, TR and CPI all open coach
     * invitation, and FCR opens the chat with the progress overlay.
     */
    private void openScreenAsPernotification() {
        String redirection_type = getIntent().getStringExtra("nt");
        String menu_id = getIntent().getStringExtra("notify_id");
        if (redirection_type.equalsIgnoreCase("rm")) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        switch (redirection_type.toUpperCase()) {
            case "TIU":
            case "PI":
               openCoachInvitation();
                break;

            case "ES":
            case "LU":
            case "DI":
            case "BF":
            case "MS":
                openFoodLog();
                break;

            case "TR":
            case "CPI":
                openCoachInvitation();
                break;
            case "WT":
                openWaterLog();
                break;
            case "DP":
                openDietplan();
                break;
            case "RC":
                openRecipe(menu_id);
                break;
            case "PO":
                openCommunity(menu_id);
                break;
            case "LK":
                openCommunity(menu_id);
                break;
            case "CM":
                openCommunity(menu_id);
                break;
            case "FL":
                openUserCommunity(menu_id);
                break;
            case "NTA":
                openFindCoach();
                break;
            case "STL":
                openFindCoach();
                break;
            case "TLS":
                openMeal(menu_id);
                break;
            case "TVO":
                openNotification();
                break;
            case "APA":
                openAppointment(menu_id);
            break;
            case "APRJ":
                openAppointment(menu_id);
                break;
            case "TDS":
                openDietplan();
                break;
            case "DTP":
                openTrainerProfile(menu_id);
                break;
            case "FLC":
                openFoodLogComment(menu_id);
                break;
            case "TS":
                openMeal(menu_id);
                break;
            case "FCR":
                openChat(false);
                break;

        }
    }

    private void openTrainerProfile(String data) {
        Intent intent = new Intent(DashboardActivity.this, CoachProfileDetailActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void openNotification() {
        // Index 3 is the notifications page from setupViewPager; the page change updates the
        // bottom bar through onPageSelected.
        vpMain.setCurrentItem(3, true);
    }

    private void openUserCommunity(String menu_id) {
        Intent intent = new Intent(DashboardActivity.this, UsersCommunity.class);
        intent.putExtra("data", menu_id);
        startActivity(intent);
    }

    private void openFindCoach() {
        // Index 2 is the coach page; onPageSelected checks the coach radio, whose listener also
        // reloads the coach list.
        vpMain.setCurrentItem(2, true);
    }

    private void openCoachInvitation() {
        // Gives the coach invitation screen the same from_notification and fragement_pos extras
        // that init reads here, asking for index 2.
        Intent intent = new Intent(DashboardActivity.this, CoachInvitationActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("fragement_pos", 2);
        startActivity(intent);
    }

    private void openMeal(String data) {
        Intent intent = new Intent(DashboardActivity.this, FoodLogDaysActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void openDietplan() {
        startActivity(new Intent(this, DietPlanActivity.class));
    }

    private void openCommunity(String menu_id) {
        Intent intent = new Intent(DashboardActivity.this, PostDetailActivity.class);
        intent.putExtra("menu_id", menu_id);
        startActivity(intent);
    }

    private void openRecipe(String menu_id) {
        Intent intent = new Intent(DashboardActivity.this, ReceipeDetailsActivity.class);
        intent.putExtra("menu_id", menu_id);
        startActivity(intent);
    }

    public void openWaterLog() {
        startActivity(new Intent(this, WaterLogActivity.class));
    }

    private void openFoodLog() {
        startActivity(new Intent(this, AddFoodActivity.class));
    }

    private void displayWelcomePopup() {
        // Title and message come from the home page's static dashboardInfo, so this must run after
        // that data has loaded, as setDashboardValues ensures.
        String msg = HomeFragment.dashboardInfo.getMessage();
        String title = HomeFragment.dashboardInfo.getTitle();

        WelcomeDialog welcomeDialog = new WelcomeDialog(DashboardActivity.this, R.style.ThemeOverlay_AppCompat_Dialog,title,msg, null);
        welcomeDialog.show();
    }

    /**
     * Asks the server for the current version using the stored token. A 200 body code sets
     * isForceUpdate and passes the version, converted with Utils.convertToInt, to
     * handleVersionPopup; other codes and HTTP errors only hide the overlay. A network failure
     * signs out of Firebase, clears the local login and returns to LoginActivity.
     */
    private void callVersionApi() {
        showProgress();
        Call<ApiResp<VersionResponse>> call = ApiClient.getClient().create(ApiInterface.class).getAppVersion(AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<VersionResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<VersionResponse>> call, Response<ApiResp<VersionResponse>> response) {
                // The progress overlay is hidden on every response.
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        VersionResponse versionResponse = response.body().getData();
                        // Set to true on each successful check before the popup logic, so both the
                        // dialog and the Play flow see it as true.
                        isForceUpdate = true;
                        handleVersionPopup(Utils.convertToInt(versionResponse.getCurrentVersion()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<VersionResponse>> call, Throwable t) {
                FirebaseAuth.getInstance().signOut();
                AppPref.logoutUser(DashboardActivity.this);
                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * From API 21 on, the Play update service decides whether an update exists and the server
     * version is not used. Below 21, the custom dialog appears only when the server version is
     * above 49: 50 shows it and 49 does not.
     */
    public void handleVersionPopup(int Version) {
        if (Build.VERSION.SDK_INT >= 21) {

            updateAppFromLollipop();
        } else {
            if (49 < Version) {
                showVersionPopup();
            }
        }
    }

    public void showVersionPopup() {
        // The dialog cannot be cancelled with back, so it closes only through its buttons; the
        // transparent window background lets the layout's own shape show.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_app);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdate);
        TextView tvUpdateLater = dialog.findViewById(R.id.tvUpdateLater);
        if (isForceUpdate) {
            tvUpdateLater.setVisibility(View.VISIBLE);
        } else {
            tvUpdateLater.setVisibility(View.GONE);
        }
        tvUpdate.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvUpdate.setOnClickListener(view1 -> {
            try {
                // The market link opens the Play Store app. ActivityNotFoundException means
                // nothing handles that link, so the store's web page opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obneria.hca")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obneria.hca")));
            }
            dialog.dismiss();
        });

        tvUpdateLater.setOnClickListener(view2 -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Queries Play for update info and starts an update flow only when an update is available:
     * immediate when isForceUpdate is true, flexible otherwise. The flow reports back under
     * APP_VERSION_REQUEST_CODE.
     */
    private void updateAppFromLollipop() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(DashboardActivity.this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Any other availability, or a failed info task, which has no listener here, leaves
            // the app running without an update prompt.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // For a flexible update, use AppUpdateType.FLEXIBLE

                try {
                    if (isForceUpdate) {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, APP_VERSION_REQUEST_CODE);
                    } else {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, APP_VERSION_REQUEST_CODE);
                    }
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The location callbacks are empty; startup location reading in init goes through
     * LocationInformation instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Returns true only when fine location is already granted. Otherwise it requests the
     * permission with Constants.LOCATION_REQUEST and returns false, making the same request
     * whether or not a rationale should be shown.
     */
    public boolean checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            // false tells init not to read the location during this startup.
            return false;
        } else {
            return true;
        }
    }

    /**
     * DashboardListener callback. Checking the coach radio fires the bottom-bar listener, which
     * shows page 2, sets its title and reloads the coach list.
     */
    @Override
    public void openFindCoachFragment() {
        rgBottomNavigation.check(R.id.rbExercise);
        ivSearch.setVisibility(View.GONE);
    }


    /**
     * Stores this device's instance data under the signed-in chat user.
     */
    private void initChatNotification() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // check if the user is signed in
        if (currentUser != null && StringUtils.isValid(getString(R.string.project_id))) {
            String firebaseUrl = ChatManager.Configuration.firebaseUrl;
            DatabaseReference firebaseUsersPath = null;
            // The node is apps/<project_id>/users/<uid>/instances/<device token>, under the
            // configured URL or under the default database. setValue replaces whatever that node
            // held with the four device fields below.
            if (StringUtils.isValid(firebaseUrl)) {

                firebaseUsersPath = FirebaseDatabase
                        .getInstance()
                        .getReferenceFromUrl(firebaseUrl)
                        .child("apps/" + getString(R.string.project_id) + "/users/" + currentUser.getUid() + "/instances/" + AppPref.getDeviceToken(this));
            } else {
                firebaseUsersPath = FirebaseDatabase
                        .getInstance()
                        .getReference()
                        .child("apps/" + getString(R.string.project_id) + "/users/" + currentUser.getUid() + "/instances/" + AppPref.getDeviceToken(this));
            }
            Map<String, String> updateData = new HashMap<String, String>();
            updateData.put("device_model", ChatUtils.getDeviceModel());
            updateData.put("platform", "Android");
            updateData.put("platform_version", ChatUtils.getSystemVersion());
            updateData.put("language", ChatUtils.getSystemLanguage(this.getResources()));
            firebaseUsersPath.setValue(updateData);

            Log.i("CHAT21_D_LOGIN", "SaveFirebaseInstanceIdService.onTokenRefresh: saved " + "with token: " + AppPref.getDeviceToken(this) + ", appId: " + getString(R.string.project_id) + ", firebaseUsersPath: " + firebaseUsersPath);
        } else {
            // Without a signed-in user or a valid project id nothing is written; the token and
            // project id are only logged.
            Log.i("CHAT21_D_LOGIN", "SaveFirebaseInstanceIdService.onTokenRefresh:user is null. token == " + AppPref.getDeviceToken(this) + ", appId == " + getString(R.string.project_id));
        }
    }
}
