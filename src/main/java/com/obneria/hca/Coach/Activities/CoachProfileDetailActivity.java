/*
 * Shows a coach's profile and lets the user follow the coach, rate them, open their review and
 * follower lists, pick a plan and go on to appointment booking. init binds the views, starts a
 * looping marquee for the remaining-sessions text and sends two asynchronous requests. The profile
 * request ends in setData, which fills the views, chooses which plan-choice layout appears (two
 * options, one option, or none) and stores the response in trainerProfileResponse. The plan-list,
 * plan-option, enroll and follow handlers read that field. The chosen plan lives in shared string
 * fields (plan id, display name, cost, online or in-person choice, free and bulk flags). setData,
 * the option buttons, onActivityResult and the enroll handler all overwrite those fields, and the
 * enroll or book handler packs them into the intent for CoachAvailability. A successful follow
 * change or rating submission reloads the whole profile through setData.
 */
package com.obneria.hca.Coach.Activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.ProfileAddressAdapter;
import com.obneria.hca.Coach.fragment.ImageFragment;
import com.obneria.hca.Coach.listeners.PlanTypeItemClickListener;
import com.obneria.hca.Coach.model.BookAppointmentRequest;
import com.obneria.hca.Coach.model.IsFollowingBean;
import com.obneria.hca.Coach.model.PlanType;
import com.obneria.hca.Coach.model.profileResponse.TrainerAddressItem;
import com.obneria.hca.Coach.model.profileResponse.TrainerProfileResponse;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Food.Fragments.RatingDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.stripe.activities.PlanListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chat21.android.core.ChatManager;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PlanTypeItemClickListener so that a plan-type list can report a pick through
 * onItemClicked. That callback only records the id in the static selectedPlanId; none of the
 * enroll or booking logic in this class reads it.
 */
public class CoachProfileDetailActivity extends BaseActivity implements PlanTypeItemClickListener {

    private TextView tvName;
    private TextView tvSpecialization;
    private TextView tvExp;
    private TextView tvFollower;
    private TextView tvfollowing;
    private TextView tvPost;
    private TextView tvReview;
    private TextView tvProfileDescription;
    private ImageView profileImage;
    private ScaleRatingBar scaleRatingBar;
    private Button follow;
    private Button planListBtn;
    private TextView addReviews;
    private Button enroll;
    /**
     * Incremented by addFriendsToFirebaseDatabase for each successful friend write. One follow tap
     * makes two writes, so the count grows by up to 2 per tap, and nothing here resets it.
     */
    private int friendsAddedCount = 0;
    private RadioButton radioButton;
    /**
     * Coach id read from the "data" extra in init. It is sent as "id" or "trainer_id" in every API
     * query and forwarded as an extra to the plan list, follower lists and reviews screens. If the
     * extra is missing, it stays null.
     */
    private String trainerId;
    /**
     * Follow state as last confirmed by the server, set by the isFollowing request and after a
     * successful follow or unfollow call. The follow button sends the inverse of this value, so a
     * tap before the status request returns treats the user as not following.
     */
    private boolean isFollowing = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RatingDialog ratingDialog;
    private RelativeLayout viewpagerlayout;
    private LinearLayout llRating;
    private ImageView countryFlag;
    private RelativeLayout videoBtn1;
    private RelativeLayout inPersonBtn1;
    private RelativeLayout initialPlanDataView;
    private RelativeLayout onlineInPersonView;
    private RelativeLayout singlePlanView;
    /**
     * Online or in-person choice for the two-option layout. It always holds one of the two
     * enroll_type string resources, and handlers compare it case-insensitively against the
     * in-person resource to decide whether an address must be selected.
     */
    private String selectedPlanName;

    /**
     * Request code used when PlanListActivity is started for a result. onActivityResult does not
     * compare against it, so any OK result that carries data is treated as a plan pick.
     */
    public static final int SELECTED_PLAN_INTENT = 10089;
    private LinearLayout linearView2;
    private LinearLayout linearV;
    private TextView first;
    private TextView second;
    private TextView feeData;
    private TextView feeData2;
    /**
     * Last profile applied by setData. It is assigned near the end of setData, so it is null until
     * the first successful profile response and is replaced on every reload.
     */
    private TrainerProfileResponse trainerProfileResponse;
    /**
     * Static, so a single value is shared by every instance of this activity and outlives it. It
     * is written only by onItemClicked.
     */
    public static String selectedPlanId;
    private RecyclerView addressRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Created by the first setData call that finds addresses, and reused after that. It is built
     * around dataList itself, so later reloads change that list in place and then call
     * notifyDataSetChanged.
     */
    public ProfileAddressAdapter adapter;
    private RelativeLayout videoBtn2;
    private RelativeLayout inPersonBtn2;
    /**
     * Backing list for the address adapter. It is cleared and refilled only when a response has at
     * least one address, so an empty address list in a later response leaves the old entries
     * shown.
     */
    private ArrayList<TrainerAddressItem> dataList = new ArrayList<>();
    /**
     * Display text of the chosen plan, shown in feeData. An empty string means nothing chosen yet.
     * The option buttons copy a plan's session detail in only while it is empty, so a name set by
     * PlanListActivity or by an earlier load stays shown when the user toggles options.
     */
    private String tselectedPlanName = "";
    /**
     * Cost text of the chosen plan, shown in feeData2. Like tselectedPlanName, it is only filled
     * from plan data while empty and is otherwise re-shown as is.
     */
    private String tselectedCostData = "";
    /**
     * Id of the chosen plan. The enroll handler tests whether it is empty to pick one of its two
     * paths, and setData saves it to AppPref when both a name and a cost are held.
     */
    private String tselectedPlanId = "";
    /**
     * Text of the main button after setData: either the enroll or the book resource. It is
     * forwarded as the enroll_type extra, and stays null if neither record flag is "1".
     */
    private String enrollType;
    /**
     * "1" after either in-person button is tapped, "0" after either online button or by default.
     * The no-plan-purchased branches and the single-plan enroll checks read it.
     */
    private String isInPersonSelected = "0";
    /**
     * Set to "1" by setData only when the coach offers online but not in-person. The single-plan
     * branches use it to pick online (no address needed) or in-person.
     */
    private String isVideoVisibleOnly = "0";
    /**
     * Online or in-person choice for the single-plan layout, the counterpart of selectedPlanName.
     * The book path stores the literal in_person in it instead of the string resource.
     */
    private String selectedIndividualPlanName = "";
    /**
     * Coach's full name, filled by setData. It is passed to the rating dialog and the reviews
     * screen, and is empty before the first load.
     */
    private String trainerName = "";
    /**
     * Plan type id from the profile record. The branches treat "2" as an in-person purchase and
     * "1" as an online purchase. An empty value skips the purchase logic entirely, and any other
     * non-empty value falls into the no-plan branch.
     */
    private String isInPersonPlanAlreadyPurchased = "";
    private RelativeLayout remainingView;
    /**
     * Plan id sent to CoachAvailability, both as the plan_id extra and inside
     * BookAppointmentRequest. Every CoachAvailability launch checks it first and shows the
     * no-active-plan dialog when it is empty.
     */
    private String trainerPlanId;
    /**
     * Is_free flag taken from the plan entries read so far, sent as the is_free extra. It stays
     * "0" until a non-empty value is read, because empty values never overwrite it.
     */
    private String isFreeSession = "0";
    private String isBulk = "0";//0 for NONBULK, 1 - FOR BULK
    /**
     * Holds the marquee animator started in init so onDestroy can cancel it.
     */
    private ValueAnimator remainingAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coach_profile_detail);

        // init must run after setContentView, because every view it looks up by id comes from that
        // layout.
        init();
    }

    private void init() {
        initBack();
        // Default choice before any profile data exists; setData and the option buttons replace it
        // later.
        selectedPlanName = getResources().getString(R.string.enroll_type_online);
        radioButton = findViewById(R.id.radioButton);
        linearView2 = findViewById(R.id.linearView2);
        linearV = findViewById(R.id.linearV);
        second = findViewById(R.id.second);
        first = findViewById(R.id.first);
        addressRecycler = findViewById(R.id.addressRecycler);
        layoutManager = new LinearLayoutManager(this);
        videoBtn2 = findViewById(R.id.relativeView2);
        inPersonBtn2 = findViewById(R.id.relativeView);
        singlePlanView = findViewById(R.id.selectionView2);
        onlineInPersonView = findViewById(R.id.selectionView1);
        videoBtn1 = findViewById(R.id.relative1);
        inPersonBtn1 = findViewById(R.id.relative2);
        addReviews = findViewById(R.id.addReviews);
        // Read before getTrainerProfile and isFollowing are called below, because both put it in
        // their query maps.
        trainerId = getIntent().getStringExtra("data");
        remainingView = findViewById(R.id.remainingView);
        initialPlanDataView = findViewById(R.id.relativeView1);
        feeData = findViewById(R.id.feeData);
        feeData2 = findViewById(R.id.feeData2);
        planListBtn = findViewById(R.id.planListBtn);
        tvName = (TextView) findViewById(R.id.tvName);
        tvFollower = (TextView) findViewById(R.id.tvFollowers);
        tvfollowing = (TextView) findViewById(R.id.tvfollowing);
        tvPost = (TextView) findViewById(R.id.tvPost);
        tvExp = (TextView) findViewById(R.id.tvexp);
        tvReview = (TextView) findViewById(R.id.tvreview);
        tvProfileDescription = (TextView) findViewById(R.id.tvprofiledesc);
        profileImage = (ImageView) findViewById(R.id.ivprofile);
        scaleRatingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        follow = (Button) findViewById(R.id.followbtn);
        enroll = (Button) findViewById(R.id.enrollbtn);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        tvSpecialization = findViewById(R.id.tvspecialization);
        viewpagerlayout = findViewById(R.id.viewpagerlayout);
        llRating = findViewById(R.id.llRating);
        countryFlag = findViewById(R.id.country_flag);

        //this is animation in text view
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        // Marquee for the remaining-sessions text. The animated fraction runs from 0 to 1 over 9
        // seconds at constant speed and restarts forever.
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(9000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // use the value of 'value' to move the view accordingly
                int offset = first.getWidth(); // this is the width of the view that moves
                // Both copies of the text move together, exactly one view-width apart. With first
                // 300 px wide and value 0.5, first is shifted to +150 and second to -150. When the
                // fraction wraps to 0, they jump to 0 and -300. Because setData gives both the
                // same text, the jump is not visible. While first still has width 0 before layout,
                // neither view moves.
                float pos = value * (float) offset;
                first.setTranslationX(pos);
                second.setTranslationX(pos - offset);

            }
        });
        va.start();
        // Kept in a field so onDestroy can stop the infinite repeat.
        remainingAnimator = va;

        // Both calls are enqueued and return later on the main thread. The profile result is
        // applied in setData and the follow state in the isFollowing callback, not in the code
        // that follows here.
        getTrainerProfile();
        isFollowing();


        // Forced on here, and its click listener checks it again, so tapping it never clears it.
        radioButton.setChecked(true);
        // The same purchase lock appears in setData and twice in the enroll handler. A purchased
        // type of "2" or "1" fixes the plan fields to the first initial entry of that type and
        // makes the other option unclickable. Any other non-empty value only re-derives the
        // current choice from isInPersonSelected and isVideoVisibleOnly.
        if(!TextUtils.isEmpty(isInPersonPlanAlreadyPurchased)) {
            // plan already purchased
            if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("2")) {//InPersonplan
                selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                // Only entry 0 of the in-person initials is used. If the list is missing or empty,
                // the plan fields keep their values and feeData shows the no-plan text.
                if (trainerProfileResponse.getInperson_plan_initials() != null && trainerProfileResponse.getInperson_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail())) {
                        feeData.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail());
                        tselectedPlanName = trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail();
                    } else {
                        feeData.setText(getResources().getString(R.string.no_plan_available));
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail())) {
                        // For a bulk plan whose record has the book button flag "1", the cost
                        // comes from entry 0 of the general plan initials instead of the in-person
                        // entry. This branch expects that general list to have at least one entry.
                        if(isBulk.equals("1") && trainerProfileResponse.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData2.setText(trainerProfileResponse.getPlanInitials().get(0).getSubSessionDetail());
                            tselectedCostData = trainerProfileResponse.getPlanInitials().get(0).getSubSessionDetail();
                        }
                        else {
                            feeData2.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail());
                            tselectedCostData = trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail();
                        }
                    }
                    if(!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free();
                    }
                } else {
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }
                // In the two-option layout, the online button is made unclickable and drawn in the
                // light style while in-person gets the selected style. The address list is shown
                // because an in-person booking needs an address.
                if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                    videoBtn1.setClickable(false);
                    videoBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                    inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                    addressRecycler.setVisibility(View.VISIBLE);
                }
                if (singlePlanView.getVisibility() == View.VISIBLE) {
                    // In the single-plan layout, the choice follows the single option setData
                    // showed: online when only online is offered, otherwise in-person.
                    if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                    } else {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                    }
                    videoBtn2.setClickable(false);
                    videoBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                    inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                }
            } else if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("1")) {//Online plan
                // Online purchase: the plan fields come from entry 0 of the online initials, and
                // the choice is fixed to online only when that entry exists.
                if (trainerProfileResponse.getOnline_plan_initials() != null && trainerProfileResponse.getOnline_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail())) {
                        feeData.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail());
                        tselectedPlanName = trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail())) {
                        if(isBulk.equals("1")  && trainerProfileResponse.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData2.setText(trainerProfileResponse.getPlanInitials().get(0).getSubSessionDetail());
                            tselectedCostData = trainerProfileResponse.getPlanInitials().get(0).getSubSessionDetail();
                        } else {
                            feeData2.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail());
                            tselectedCostData = trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail();
                        }
                    }
                    if(!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free();
                    }
                    if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                        isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                    }
                    selectedPlanName = getResources().getString(R.string.enroll_type_online);
                } else {
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }
                // The in-person button is made both unclickable and disabled, and the address list
                // is hidden because an online booking needs no address.
                if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                    inPersonBtn1.setClickable(false);
                    inPersonBtn1.setEnabled(false);
                    inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                    videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                    addressRecycler.setVisibility(View.GONE);
                }
                if (singlePlanView.getVisibility() == View.VISIBLE) {
                    if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                    } else {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                    }
                    inPersonBtn2.setClickable(false);
                    inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                    videoBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                }
            } else {//No plan purchased
                // Nothing purchased: the current choice is only restored from the flags the option
                // buttons set, and the plan fields are left alone.
                if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                    if (isInPersonSelected.equalsIgnoreCase("1")) {
                        selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                    } else {
                        selectedPlanName = getResources().getString(R.string.enroll_type_online);
                    }
                }
                if (singlePlanView.getVisibility() == View.VISIBLE) {
                    if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                    } else {
                        selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                    }
                }
            }
        }
        // The country flag URL is optional. Without the "flag" extra, the flag image keeps
        // whatever the layout gives it.
        if (getIntent().hasExtra("flag") ) {
            String url= getIntent().getStringExtra("flag");
            Glide.with(this).load(url).into(countryFlag);
        }
        // Listeners are attached before the profile arrives. setOnClickListener also makes each
        // view clickable, which setData's isClickable checks depend on until a purchase lock calls
        // setClickable(false).
        setClickListerens();
    }

    /**
     * Wires every tap on the screen. The option buttons update the shared plan fields and choice
     * flags. The plan-list, option, enroll and follow handlers dereference trainerProfileResponse,
     * so they expect setData to have run at least once.
     */
    private void setClickListerens() {
        // Opens PlanListActivity for a result so the user can pick another plan. Nothing happens
        // unless the record's is_book_button and remaining sessions are both non-empty. A book
        // flag of "1" with "0" remaining shows the pending-appointment dialog. For example, "1"
        // with "3" remaining, or "0" with "0", goes on to launch.
        planListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getIs_book_button()) &&
                        !TextUtils.isEmpty(trainerProfileResponse.getRecords().getRemainingSessions())) {
                    if(trainerProfileResponse.getRecords().getIs_book_button().equalsIgnoreCase("1")
                    && trainerProfileResponse.getRecords().getRemainingSessions().equalsIgnoreCase("0")){
                        showDialogFailure("", getResources().getString(R.string.appointment_check_for_pending_appointment));
                    } else {
                        if(!TextUtils.isEmpty(selectedPlanName)){
                            // An in-person plan needs an address chosen in the address list, read
                            // through ProfileAddressAdapter's static getter. Without one, only a
                            // toast is shown.
                            if(selectedPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))){
                                if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                    Intent intent = new Intent(CoachProfileDetailActivity.this, PlanListActivity.class);
                                    Log.e("tselectedPlanName", "-----tselectedPlanName-----" + tselectedPlanName);
                                    // The coach id, choice, button text, current plan id, plan
                                    // name and bulk flag go out. onActivityResult reads the pick
                                    // back from the selected_plan_name, selected_plan_id and
                                    // selected_cost_data extras.
                                    intent.putExtra("data", trainerId);
                                    intent.putExtra("type", selectedPlanName);
                                    intent.putExtra("enroll_type", enrollType);
                                    intent.putExtra("book_trainer_plan_id", trainerPlanId);
                                    intent.putExtra("selected_plan_data", tselectedPlanName);
                                    intent.putExtra("selected_plan_id", tselectedPlanId);
                                    intent.putExtra("bulk", isBulk);

                                    startActivityForResult(intent, SELECTED_PLAN_INTENT);
                                } else {
                                    Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_address_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.e("tselectedPlanName", "-----tselectedPlanName-----" + tselectedPlanName);
                                Intent intent = new Intent(CoachProfileDetailActivity.this, PlanListActivity.class);
                                intent.putExtra("data", trainerId);
                                intent.putExtra("type", selectedPlanName);
                                intent.putExtra("enroll_type", enrollType);
                                intent.putExtra("book_trainer_plan_id", trainerPlanId);
                                intent.putExtra("selected_plan_data", tselectedPlanName);
                                intent.putExtra("selected_plan_id", tselectedPlanId);
                                intent.putExtra("bulk", isBulk);
                                startActivityForResult(intent, SELECTED_PLAN_INTENT);
                            }
                        } else {
                            // Reached only if selectedPlanName is empty; it normally holds one of
                            // the enroll_type resources.
                            Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_plan_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Two-option layout, in-person tapped. trainerPlanId and tselectedPlanId point at the
        // first in-person initial entry, and the fee texts take that entry's values only when no
        // name or cost is held yet. Otherwise the held values are re-shown. For example, after
        // online plan A was shown, tapping in-person still shows A while the plan id now refers to
        // the in-person entry.
        inPersonBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainerProfileResponse.getInperson_plan_initials() != null &&
                        trainerProfileResponse.getInperson_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail())) {
                        if (tselectedPlanName.isEmpty()) {
                            feeData.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail();
                        } else {
                            feeData.setText(tselectedPlanName);
                        }
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail())) {
                        if (tselectedCostData.isEmpty()) {
                            feeData2.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail());
                            tselectedCostData = trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail();
                        } else {
                            feeData2.setText(tselectedCostData);
                        }
                    }
                    if(!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free();
                    }
                    // isBulk follows entry 0 of the general plan initials, not the in-person list,
                    // and only changes when that value is non-empty.
                    if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                        isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                    }
                } else {
                    // With no in-person entries, the plan id and cost fields keep their previous
                    // values; only feeData switches to the no-plan text.
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }

                // Recording the choice here lets later enroll taps re-derive selectedPlanName when
                // no plan is purchased.
                isInPersonSelected = "1";
                videoBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                addressRecycler.setVisibility(View.VISIBLE);

            }
        });
        // Two-option layout, online tapped. It mirrors the in-person handler using entry 0 of the
        // online initials, swaps the button styles, and hides the address list because online
        // sessions need no address.
        videoBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainerProfileResponse.getOnline_plan_initials() != null &&
                        trainerProfileResponse.getOnline_plan_initials().size() > 0) {
                    if(!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free();
                    }
                    if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                        isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail())) {
                        if (tselectedPlanName.isEmpty()) {
                            feeData.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail();
                        } else {
                            feeData.setText(tselectedPlanName);
                        }
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail())) {
                        if (tselectedCostData.isEmpty()) {
                            tselectedCostData = trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail();
                            feeData2.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail());
                        } else {
                            feeData2.setText(tselectedCostData);
                        }
                    }
                } else {
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }

                isInPersonSelected = "0";
                videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                selectedPlanName = getResources().getString(R.string.enroll_type_online);
                // Clears the address id stored in AppPref whenever the choice switches to online.
                AppPref.saveSelectedAddressID(CoachProfileDetailActivity.this, "");
                addressRecycler.setVisibility(View.GONE);

            }
        });
        // Single-plan layout's in-person button. It fills the plan fields like inPersonBtn1 but
        // leaves selectedPlanName and the button styles unchanged; the enroll handler turns
        // isInPersonSelected into selectedIndividualPlanName later.
        inPersonBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainerProfileResponse.getInperson_plan_initials() != null &&
                        trainerProfileResponse.getInperson_plan_initials().size() > 0) {
                    if(!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free();
                    }
                    if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                        isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail())) {
                        if (tselectedPlanName.isEmpty()) {
                            feeData.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail();
                        } else {
                            feeData.setText(tselectedPlanName);
                        }
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail())) {
                        if (tselectedCostData.isEmpty()) {
                            feeData2.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail());
                            tselectedCostData = trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail();
                        } else {
                            feeData2.setText(tselectedCostData);
                        }
                    }
                } else {
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }
                isInPersonSelected = "1";
                addressRecycler.setVisibility(View.VISIBLE);
            }
        });
        // Single-plan layout's online button. It fills the plan fields from entry 0 of the online
        // initials, clears the stored address id and hides the address list, without touching
        // isBulk, selectedPlanName or the styles.
        videoBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainerProfileResponse.getOnline_plan_initials() != null &&
                        trainerProfileResponse.getOnline_plan_initials().size() > 0) {
                    if(!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free())){
                        isFreeSession = trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                        trainerPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                        tselectedPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail())) {
                        if (tselectedPlanName.isEmpty()) {
                            feeData.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail();
                        } else {
                            feeData.setText(tselectedPlanName);
                        }
                    }
                    if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail())) {
                        if (tselectedCostData.isEmpty()) {
                            feeData2.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail());
                            tselectedCostData = trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail();
                        } else {
                            feeData2.setText(tselectedCostData);
                        }
                    }
                } else {
                    feeData.setText(getResources().getString(R.string.no_plan_available));
                }
                isInPersonSelected = "0";
                AppPref.saveSelectedAddressID(CoachProfileDetailActivity.this, "");
                addressRecycler.setVisibility(View.GONE);
            }
        });

        // Main button. setData sets its text to the enroll or the book resource, and the handler
        // branches on that text. First it re-applies the purchase lock, so a purchased type
        // overrides any option the user toggled. Then it refreshes isBulk from entry 0 of the
        // general plan initials before deciding where to go.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same purchase lock as in init and setData, run again so the plan fields match
                // the purchased type at the moment of the tap.
                if (!TextUtils.isEmpty(isInPersonPlanAlreadyPurchased)) {
                    // plan already purchased
                    if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("2")) {// in person plan already purchased
                        selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                        if (trainerProfileResponse.getInperson_plan_initials() != null && trainerProfileResponse.getInperson_plan_initials().size() > 0) {
                            if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                                trainerPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                                tselectedPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                            }
                            if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail())) {
                                if (tselectedPlanName.isEmpty()) {
                                    feeData.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail());
                                    tselectedPlanName = trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail();
                                } else {
                                    feeData.setText(tselectedPlanName);
                                }
                            }
                            if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail())) {
                                if (tselectedCostData.isEmpty()) {
                                    feeData2.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail());
                                    tselectedCostData = trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail();
                                } else {
                                    feeData2.setText(tselectedCostData);
                                }
                            }
                            if(!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free())){
                                isFreeSession = trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free();
                            }
                            if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                                isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                            }
                        } else {
                            feeData.setText(getResources().getString(R.string.no_plan_available));
                        }
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            videoBtn1.setClickable(false);
                            videoBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                            addressRecycler.setVisibility(View.VISIBLE);
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                            videoBtn2.setClickable(false);
                            videoBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                        }
                    } else if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("1")) {// online plan already purchased
                        if (trainerProfileResponse.getOnline_plan_initials() != null && trainerProfileResponse.getOnline_plan_initials().size() > 0) {
                            if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                                trainerPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                                tselectedPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                            }
                            if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail())) {
                                if (tselectedPlanName.isEmpty()) {
                                    feeData.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail());
                                    tselectedPlanName = trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail();
                                } else {
                                    feeData.setText(tselectedPlanName);
                                }
                            }
                            if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail())) {
                                if (tselectedCostData.isEmpty()) {
                                    feeData2.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail());
                                    tselectedCostData = trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail();
                                } else {
                                    feeData2.setText(tselectedCostData);
                                }
                            }
                            if(!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free())){
                                isFreeSession = trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free();
                            }
                            if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                                isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                            }
                            selectedPlanName = getResources().getString(R.string.enroll_type_online);
                        } else {
                            feeData.setText(getResources().getString(R.string.no_plan_available));
                        }
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            inPersonBtn1.setClickable(false);
                            inPersonBtn1.setEnabled(false);
                            inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                            addressRecycler.setVisibility(View.GONE);
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                            inPersonBtn2.setClickable(false);
                            inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            videoBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                        }
                    } else {// no plan purchased
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            if (isInPersonSelected.equalsIgnoreCase("1")) {
                                selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                            } else {
                                selectedPlanName = getResources().getString(R.string.enroll_type_online);
                            }
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                        }
                    }
                }

                // Unlike the similar lines in the option handlers, this one checks the list for
                // null before reading entry 0.
                if(trainerProfileResponse.getPlanInitials() != null &&
                        trainerProfileResponse.getPlanInitials().size() > 0 &&
                        !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                    isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                }
                Log.e("SELECTED_PLAN", "---------------SELECTED_PLAN-------------" + selectedPlanName);
                // Enroll path. With a plan id held and both is_enroll_button and remaining
                // sessions present, it launches from whichever layout is visible. With no plan id,
                // it applies the purchase lock once more and launches from the two-option or
                // single-plan state. If neither layout is visible, it shows the no-active-plan
                // dialog.
                if (enroll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.enroll))) {
                    if (!TextUtils.isEmpty(tselectedPlanId)) {
                        // If either record string is empty while a plan id is held, this path
                        // takes no action and shows no message.
                        if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getIs_enroll_button()) &&
                                !TextUtils.isEmpty(trainerProfileResponse.getRecords().getRemainingSessions())) {
                            // The two layouts are tested with separate ifs rather than else-if, so
                            // each visible layout is handled in turn.
                            if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(selectedPlanName)) {
                                    // In-person launch requires a selected address, a non-empty
                                    // trainer_plan_id on the record and a non-empty trainerPlanId.
                                    // An empty record trainer_plan_id ends the tap without a
                                    // message.
                                    if (selectedPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))) {
                                        if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                            if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                                if (!TextUtils.isEmpty(trainerPlanId)) {
                                                    // CoachAvailability receives the coach and plan in a
                                                    // BookAppointmentRequest under "data", plus the
                                                    // button text, the online/in-person choice, the plan
                                                    // id, and the is_free and bulk flags as strings. The
                                                    // same set of extras is built in every launch branch
                                                    // of this handler.
                                                    Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                    BookAppointmentRequest request = new BookAppointmentRequest();
                                                    request.setTrainerId(trainerId);
                                                    intent.putExtra("enroll_type", enrollType);
                                                    request.setPlanid(trainerPlanId);
                                                    intent.putExtra("data", request);
                                                    intent.putExtra("type", selectedPlanName);
                                                    intent.putExtra("plan_id", trainerPlanId);
                                                    intent.putExtra("is_free", isFreeSession);
                                                    intent.putExtra("bulk", isBulk);
                                                    startActivity(intent);
                                                } else {
                                                    showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                                }
                                            }
                                        } else {
                                            Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_address_error), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(trainerPlanId)) {
                                            Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                            BookAppointmentRequest request = new BookAppointmentRequest();
                                            request.setTrainerId(trainerId);
                                            intent.putExtra("enroll_type", enrollType);
                                            request.setPlanid(trainerPlanId);
                                            intent.putExtra("data", request);
                                            intent.putExtra("type", selectedPlanName);
                                            intent.putExtra("plan_id", trainerPlanId);
                                            intent.putExtra("is_free", isFreeSession);
                                            intent.putExtra("bulk", isBulk);
                                            startActivity(intent);
                                        } else {
                                            showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                        }
                                    }
                                } else {
                                    Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_plan_error), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // In this path the single-plan choice comes from isInPersonSelected,
                            // which only the option buttons set, so with no tap it defaults to
                            // online.
                            if (singlePlanView.getVisibility() == View.VISIBLE) {// single plan
                                if (isInPersonSelected.equalsIgnoreCase("1")) {
                                    selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                                } else {
                                    selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                }
                                if (!TextUtils.isEmpty(selectedIndividualPlanName)) {
                                    if (selectedIndividualPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))) {
                                        if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                            if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                                if (!TextUtils.isEmpty(trainerPlanId)) {
                                                    Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                    BookAppointmentRequest request = new BookAppointmentRequest();
                                                    request.setTrainerId(trainerId);
                                                    intent.putExtra("enroll_type", enrollType);
                                                    request.setPlanid(trainerPlanId);
                                                    intent.putExtra("data", request);
                                                    intent.putExtra("type", selectedPlanName);
                                                    intent.putExtra("plan_id", trainerPlanId);
                                                    intent.putExtra("is_free", isFreeSession);
                                                    intent.putExtra("bulk", isBulk);
                                                    startActivity(intent);
                                                } else {
                                                    showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                                }
                                            }
                                        }else {
                                            Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_address_error), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                            if (!TextUtils.isEmpty(trainerPlanId)) {
                                                Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                BookAppointmentRequest request = new BookAppointmentRequest();
                                                request.setTrainerId(trainerId);
                                                intent.putExtra("enroll_type", enrollType);
                                                request.setPlanid(trainerPlanId);
                                                intent.putExtra("data", request);
                                                intent.putExtra("type", selectedPlanName);
                                                intent.putExtra("plan_id", trainerPlanId);
                                                intent.putExtra("is_free", isFreeSession);
                                                intent.putExtra("bulk", isBulk);
                                                startActivity(intent);
                                            } else {
                                                showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_plan_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // No plan id held: the layout state alone decides, after the purchase lock
                        // has been applied once more for the two-option layout.
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            if (!TextUtils.isEmpty(isInPersonPlanAlreadyPurchased)) {
                                // plan already purchased
                                if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("2")) {
                                    selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                                    if (trainerProfileResponse.getInperson_plan_initials() != null && trainerProfileResponse.getInperson_plan_initials().size() > 0) {
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                                            trainerPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                                            tselectedPlanId = trainerProfileResponse.getInperson_plan_initials().get(0).getTrainer_plan_id();
                                        }
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail())) {
                                            if (tselectedPlanName.isEmpty()) {
                                                feeData.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail());
                                                tselectedPlanName = trainerProfileResponse.getInperson_plan_initials().get(0).getSession_detail();
                                            } else {
                                                feeData.setText(tselectedPlanName);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail())) {
                                            if (tselectedCostData.isEmpty()) {
                                                feeData2.setText(trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail());
                                                tselectedCostData = trainerProfileResponse.getInperson_plan_initials().get(0).getSub_session_detail();
                                            } else {
                                                feeData2.setText(tselectedCostData);
                                            }
                                        }
                                        if(!TextUtils.isEmpty(trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free())){
                                            isFreeSession = trainerProfileResponse.getInperson_plan_initials().get(0).getIs_free();
                                        }
                                        if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                                            isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                                        }
                                    } else {
                                        feeData.setText(getResources().getString(R.string.no_plan_available));
                                    }
                                    if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                                        videoBtn1.setClickable(false);
                                        videoBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                                        inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                                        addressRecycler.setVisibility(View.VISIBLE);
                                    }
                                    if (singlePlanView.getVisibility() == View.VISIBLE) {
                                        if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                        } else {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                                        }
                                        videoBtn2.setClickable(false);
                                        videoBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                                        inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                                    }
                                } else if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("1")) {//Online plan
                                    if (trainerProfileResponse.getOnline_plan_initials() != null && trainerProfileResponse.getOnline_plan_initials().size() > 0) {
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                                            trainerPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                                            tselectedPlanId = trainerProfileResponse.getOnline_plan_initials().get(0).getTrainer_plan_id();
                                        }
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail())) {
                                            if (tselectedPlanName.isEmpty()) {
                                                feeData.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail());
                                                tselectedPlanName = trainerProfileResponse.getOnline_plan_initials().get(0).getSession_detail();
                                            } else {
                                                feeData.setText(tselectedPlanName);
                                            }
                                        } else {
                                            feeData.setText(getResources().getString(R.string.no_plan_available));
                                        }
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail())) {
                                            if (tselectedCostData.isEmpty()) {
                                                feeData2.setText(trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail());
                                                tselectedCostData = trainerProfileResponse.getOnline_plan_initials().get(0).getSub_session_detail();
                                            } else {
                                                feeData2.setText(tselectedCostData);
                                            }
                                        }
                                        if(!TextUtils.isEmpty(trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free())){
                                            isFreeSession = trainerProfileResponse.getOnline_plan_initials().get(0).getIs_free();
                                        }
                                        if(!trainerProfileResponse.getPlanInitials().isEmpty() && !TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(0).getIsBulk())){
                                            isBulk = trainerProfileResponse.getPlanInitials().get(0).getIsBulk();
                                        }
                                        selectedPlanName = getResources().getString(R.string.enroll_type_online);
                                    }
                                    if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                                        inPersonBtn1.setClickable(false);
                                        inPersonBtn1.setEnabled(false);
                                        inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                                        videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                                        addressRecycler.setVisibility(View.GONE);
                                    }
                                    if (singlePlanView.getVisibility() == View.VISIBLE) {
                                        if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                        } else {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                                        }
                                        inPersonBtn2.setClickable(false);
                                        inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                                        videoBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                                    }
                                } else {// no plan purchased
                                    if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                                        if (isInPersonSelected.equalsIgnoreCase("1")) {
                                            selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                                        } else {
                                            selectedPlanName = getResources().getString(R.string.enroll_type_online);
                                        }
                                    }
                                    if (singlePlanView.getVisibility() == View.VISIBLE) {
                                        if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                        } else {
                                            selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                                        }
                                    }
                                }
                            }
                            // The address check depends on selectedPlanName as it stands after the
                            // lock. For example, an in-person purchase forces in-person, so an
                            // address must be selected.
                            if (selectedPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))) {

                                if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                    if (!TextUtils.isEmpty(trainerPlanId)) {
                                        Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                        BookAppointmentRequest request = new BookAppointmentRequest();
                                        request.setTrainerId(trainerId);
                                        intent.putExtra("enroll_type", enrollType);
                                        request.setPlanid(trainerPlanId);
                                        intent.putExtra("data", request);
                                        intent.putExtra("type", selectedPlanName);
                                        intent.putExtra("plan_id", trainerPlanId);
                                        intent.putExtra("is_free", isFreeSession);
                                        intent.putExtra("bulk", isBulk);
                                        startActivity(intent);
                                    } else {
                                        showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                    }
                                }else {
                                    Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_address_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!TextUtils.isEmpty(trainerPlanId)) {
                                    Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                    BookAppointmentRequest request = new BookAppointmentRequest();
                                    request.setTrainerId(trainerId);
                                    intent.putExtra("enroll_type", enrollType);
                                    request.setPlanid(trainerPlanId);
                                    intent.putExtra("data", request);
                                    intent.putExtra("type", selectedPlanName);
                                    intent.putExtra("plan_id", trainerPlanId);
                                    intent.putExtra("is_free", isFreeSession);
                                    intent.putExtra("bulk", isBulk);
                                    startActivity(intent);
                                } else {
                                    showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                }
                            }
                        } else if (singlePlanView.getVisibility() == View.VISIBLE) {// single plan
                            if (!TextUtils.isEmpty(selectedIndividualPlanName)) {
                                if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                    selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                } else {
                                    selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                                }
                                if (selectedIndividualPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))) {
                                    if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                        if (!TextUtils.isEmpty(trainerPlanId)) {
                                            Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                            BookAppointmentRequest request = new BookAppointmentRequest();
                                            request.setTrainerId(trainerId);
                                            intent.putExtra("enroll_type", enrollType);
                                            request.setPlanid(trainerPlanId);
                                            intent.putExtra("data", request);
                                            intent.putExtra("type", selectedPlanName);
                                            intent.putExtra("plan_id", trainerPlanId);
                                            intent.putExtra("is_free", isFreeSession);
                                            intent.putExtra("bulk", isBulk);
                                            startActivity(intent);
                                        } else {
                                            showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                        }
                                    } else {
                                        Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_address_error), Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    if (!TextUtils.isEmpty(trainerPlanId)) {
                                        Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                        BookAppointmentRequest request = new BookAppointmentRequest();
                                        request.setTrainerId(trainerId);
                                        intent.putExtra("enroll_type", enrollType);
                                        request.setPlanid(trainerPlanId);
                                        intent.putExtra("data", request);
                                        intent.putExtra("type", selectedPlanName);
                                        intent.putExtra("plan_id", trainerPlanId);
                                        intent.putExtra("is_free", isFreeSession);
                                        intent.putExtra("bulk", isBulk);
                                        startActivity(intent);
                                    } else {
                                        showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                    }
                                }
                            } else {
                                Toast.makeText(CoachProfileDetailActivity.this, getResources().getString(R.string.enroll_plan_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                        }
                    }
                }
                // Book path. It uses the same pending-appointment rule as the plan-list button:
                // book flag "1" with "0" remaining shows the dialog, and the flow stops if either
                // value is empty.
                if (enroll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.book))) {
                    if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getIs_book_button()) &&
                            !TextUtils.isEmpty(trainerProfileResponse.getRecords().getRemainingSessions())) {
                        if(trainerProfileResponse.getRecords().getIs_book_button().equalsIgnoreCase("1")
                        && trainerProfileResponse.getRecords().getRemainingSessions().equalsIgnoreCase("0")){
                            showDialogFailure("", getResources().getString(R.string.appointment_check_for_pending_appointment));
                        } else {
                            if (trainerProfileResponse.getPlanInitials() != null && trainerProfileResponse.getPlanInitials().size() != 0) {
                                // Walks every general plan initial. The first entry with a session
                                // detail fills tselectedPlanName and later entries only re-show
                                // it; cost behaves the same way. isBulk ends as the last non-empty
                                // value. For example, entries with bulk "0" then "1" leave isBulk
                                // "1".
                                for (int i = 0; i < trainerProfileResponse.getPlanInitials().size(); i++) {
                                    if (!TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(i).getSessionDetail())) {
                                        if (tselectedPlanName.isEmpty()) {
                                            feeData.setText(trainerProfileResponse.getPlanInitials().get(i).getSessionDetail());
                                            tselectedPlanName = trainerProfileResponse.getPlanInitials().get(i).getSessionDetail();
                                        } else {
                                            feeData.setText(tselectedPlanName);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(i).getSubSessionDetail())) {
                                        if (tselectedCostData.isEmpty()) {
                                            feeData2.setText(trainerProfileResponse.getPlanInitials().get(i).getSubSessionDetail());
                                            tselectedCostData = trainerProfileResponse.getPlanInitials().get(i).getSubSessionDetail();
                                        } else {
                                            feeData2.setText(tselectedCostData);
                                        }
                                    }
                                    if(!TextUtils.isEmpty(trainerProfileResponse.getPlanInitials().get(i).getIsBulk())){
                                        isBulk = trainerProfileResponse.getPlanInitials().get(i).getIsBulk();
                                    }
                                }
                            } else {
                                feeData.setText(getResources().getString(R.string.no_plan_available));
                            }
                            // Same launch rules as the enroll path, except the address and plan
                            // toasts use fixed English text instead of string resources.
                            if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                                if (!TextUtils.isEmpty(selectedPlanName)) {
                                    if (selectedPlanName.equalsIgnoreCase(getResources().getString(R.string.enroll_type_in_person))) {
                                        if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                            if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                                if (!TextUtils.isEmpty(trainerPlanId)) {
                                                    Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                    BookAppointmentRequest request = new BookAppointmentRequest();
                                                    request.setTrainerId(trainerId);
                                                    intent.putExtra("enroll_type", enrollType);
                                                    request.setPlanid(trainerPlanId);
                                                    intent.putExtra("data", request);
                                                    intent.putExtra("type", selectedPlanName);
                                                    intent.putExtra("plan_id", trainerPlanId);
                                                    intent.putExtra("is_free", isFreeSession);
                                                    intent.putExtra("bulk", isBulk);
                                                    startActivity(intent);
                                                } else {
                                                    showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                                }
                                            }
                                        } else {
                                            Toast.makeText(CoachProfileDetailActivity.this, "Please select address to proceed.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(trainerPlanId)) {
                                            Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                            BookAppointmentRequest request = new BookAppointmentRequest();
                                            request.setTrainerId(trainerId);
                                            intent.putExtra("enroll_type", enrollType);
                                            request.setPlanid(trainerPlanId);
                                            intent.putExtra("data", request);
                                            intent.putExtra("type", selectedPlanName);
                                            intent.putExtra("plan_id", trainerPlanId);
                                            intent.putExtra("is_free", isFreeSession);
                                            intent.putExtra("bulk", isBulk);
                                            startActivity(intent);
                                        } else {
                                            showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                        }
                                    }
                                } else {
                                    Toast.makeText(CoachProfileDetailActivity.this, "Please select a plan to proceed.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Here in-person is marked with the literal in_person instead of the
                            // string resource. The comparison just below uses the same literal, so
                            // the two stay consistent within this block.
                            if (singlePlanView.getVisibility() == View.VISIBLE) {// single plan
                                if (isInPersonSelected.equalsIgnoreCase("1")) {
                                    selectedIndividualPlanName = "in_person";
                                } else {
                                    selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                                }
                                if (!TextUtils.isEmpty(selectedIndividualPlanName)) {
                                    if (selectedIndividualPlanName.equalsIgnoreCase("in_person")) {
                                        if(!TextUtils.isEmpty(ProfileAddressAdapter.getSelectedAddressId())){
                                            if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                                if (!TextUtils.isEmpty(trainerPlanId)) {
                                                    Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                    BookAppointmentRequest request = new BookAppointmentRequest();
                                                    request.setTrainerId(trainerId);
                                                    intent.putExtra("enroll_type", enrollType);
                                                    request.setPlanid(trainerPlanId);
                                                    intent.putExtra("data", request);
                                                    intent.putExtra("type", selectedPlanName);
                                                    intent.putExtra("plan_id", trainerPlanId);
                                                    intent.putExtra("is_free", isFreeSession);
                                                    intent.putExtra("bulk", isBulk);
                                                    startActivity(intent);
                                                } else {
                                                    showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                                }
                                            }
                                        } else {
                                            Toast.makeText(CoachProfileDetailActivity.this, "Please select address to proceed.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getTrainer_plan_id())) {
                                            if (!TextUtils.isEmpty(trainerPlanId)) {
                                                Intent intent = new Intent(CoachProfileDetailActivity.this, CoachAvailability.class);
                                                BookAppointmentRequest request = new BookAppointmentRequest();
                                                request.setTrainerId(trainerId);
                                                intent.putExtra("enroll_type", enrollType);
                                                request.setPlanid(trainerPlanId);
                                                intent.putExtra("data", request);
                                                intent.putExtra("type", selectedPlanName);
                                                intent.putExtra("plan_id", trainerPlanId);
                                                intent.putExtra("is_free", isFreeSession);
                                                intent.putExtra("bulk", isBulk);
                                                startActivity(intent);
                                            } else {
                                                showDialogFailure("", getResources().getString(R.string.coach_no_active_plan));
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(CoachProfileDetailActivity.this, "Please select a plan to proceed.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
        });

        // When the coach has a Firebase auth id, writes the two-way chat friend entries, then asks
        // the API to flip the follow state. The label and isFollowing change only after the server
        // confirms.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(trainerProfileResponse.getRecords().getFirebase_auth_id())) {
                    addFriendsOnFirebaseDatabase(trainerProfileResponse.getRecords().getFirebase_auth_id());
                }
                apiCallFollow(!isFollowing);
            }
        });

        // Both the add-review link and the reviews counter open the same rating dialog.
        addReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayRatingDialog();
            }
        });
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks on every tap so the button stays selected.
                radioButton.setChecked(true);
            }
        });
        // Opens the full review list. trainerName is empty if this is tapped before setData has
        // run.
        llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoachProfileDetailActivity.this, CoachReviewRatingActivity.class);
                intent.putExtra("trainer_id",trainerId);
                intent.putExtra("trainer_name",trainerName);
                startActivity(intent);
            }
        });
        tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayRatingDialog();
            }
        });
        // The following and followers counters open the same list screen, told apart only by the
        // is_follower extra (false here, true below).
        tvfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoachProfileDetailActivity.this, FollowerListActivity.class);
                intent.putExtra("data", trainerId);
                intent.putExtra("is_follower",false);
                startActivity(intent);
            }
        });
        tvFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoachProfileDetailActivity.this, FollowerListActivity.class);
                intent.putExtra("data", trainerId);
                intent.putExtra("is_follower",true);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the coach profile, using the session token and the coach id as the id query. A
     * response with code 200 goes to setData; any other response goes to showServerError, and a
     * network failure shows a generic toast. It is called from init and again after a follow
     * change or a rating, so setData must handle repeated calls.
     */
    private void getTrainerProfile() {
        showProgress();
        Map<String, String> query = new HashMap<>();
        query.put("id", trainerId);
        ApiClient.getClient().create(ApiInterface.class).getTrainerProfile(AppPref.getSecureToken(this), query).enqueue(new Callback<ApiResp<TrainerProfileResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerProfileResponse>> call, Response<ApiResp<TrainerProfileResponse>> response) {
                hideProgress();
                // Both a successful HTTP status and an API code of 200 are needed. A 2xx response
                // carrying another code is handled as a server error.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    setData(response.body().getData());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerProfileResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", "" + t.getMessage());
                Toast.makeText(CoachProfileDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Applies a profile to the screen and the shared plan state. The order matters: purchase and
     * bulk flags are read first because the layout and fee branches depend on them. The layout
     * branches set the button visibility and clickability that the fee selection then checks.
     * trainerProfileResponse is stored last. Fields such as tselectedPlanName carry over from
     * earlier runs and steer the result.
     */
    private void setData(TrainerProfileResponse response) {
        follow.setVisibility(View.VISIBLE);
        enroll.setVisibility(View.VISIBLE);
        linearView2.setVisibility(View.VISIBLE);
        profileImage.setVisibility(View.VISIBLE);
        linearV.setVisibility(View.VISIBLE);

        //for inperson purchased classes
        if (!TextUtils.isEmpty(response.getRecords().getPlan_type_id())) {
            // Overwritten only by a non-empty value, so a reload whose record has no plan type
            // keeps the earlier value.
            isInPersonPlanAlreadyPurchased = response.getRecords().getPlan_type_id();
        }
        // isBulk comes from entry 0 of the general plan initials. It falls back to entry 0 of the
        // online initials only when the general list is empty, and an empty value leaves it
        // unchanged.
        if (!response.getPlanInitials().isEmpty()) {
            if (!TextUtils.isEmpty(response.getPlanInitials().get(0).getIsBulk())) {
                isBulk = response.getPlanInitials().get(0).getIsBulk();
            }
        } else if (!response.getOnline_plan_initials().isEmpty()) {
            if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getIsBulk())) {
                isBulk = response.getOnline_plan_initials().get(0).getIsBulk();
            }
        }
        // The fee section also stays visible on a reload when a name or cost chosen earlier is
        // still held, even if every plan list is now empty.
        if (!response.getPlanInitials().isEmpty()
                || !response.getOnline_plan_initials().isEmpty()
                || !response.getInperson_plan_initials().isEmpty()
                || !TextUtils.isEmpty(tselectedPlanName)
                || !TextUtils.isEmpty(tselectedCostData)) {
            initialPlanDataView.setVisibility(View.VISIBLE);
        } else {
            initialPlanDataView.setVisibility(View.GONE);
        }

        // Layout selection runs only when both plan flags are present, and its separate ifs run in
        // order, so a later one can override an earlier one. For example, online "1", in-person
        // "1" and is_enroll_button "1" first set the two-option layout, then replace it with the
        // single-plan layout with both buttons hidden.
        if (!TextUtils.isEmpty(response.getRecords().getIs_online_plan()) && !TextUtils.isEmpty(response.getRecords().getIs_in_person_plan())) {
            if (response.getRecords().getIs_online_plan().equalsIgnoreCase("0") && response.getRecords().getIs_in_person_plan().equalsIgnoreCase("0")) {
                onlineInPersonView.setVisibility(View.GONE);
                singlePlanView.setVisibility(View.GONE);
            }
            if (response.getRecords().getIs_online_plan().equalsIgnoreCase("1") && response.getRecords().getIs_in_person_plan().equalsIgnoreCase("1")) {
                onlineInPersonView.setVisibility(View.VISIBLE);
                singlePlanView.setVisibility(View.GONE);
                // Online is the default style here, matching the initial selectedPlanName and the
                // hidden address list.
                videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                addressRecycler.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(isInPersonPlanAlreadyPurchased)) {
                    // plan already purchased
                    if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("2")) {//inperson already purchased
                        selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                        if (response.getInperson_plan_initials() != null && response.getInperson_plan_initials().size() > 0) {
                            if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(0).getTrainer_plan_id())) {
                                trainerPlanId = response.getInperson_plan_initials().get(0).getTrainer_plan_id();
                                tselectedPlanId = response.getInperson_plan_initials().get(0).getTrainer_plan_id();
                            }
                            if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(0).getSession_detail())) {
                                // For a bulk plan with the book flag "1", the plan name comes from
                                // entry 0 of the general initials instead of the in-person entry.
                                // The cost check below does the same.
                                if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")) {
                                    feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                                    tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                                }else {
                                    feeData.setText(response.getInperson_plan_initials().get(0).getSession_detail());
                                    tselectedPlanName = response.getInperson_plan_initials().get(0).getSession_detail();
                                }
                            }
                            if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(0).getSub_session_detail())) {
                                if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")) {
                                    feeData2.setText(response.getPlanInitials().get(0).getSubSessionDetail());
                                    tselectedCostData = response.getPlanInitials().get(0).getSubSessionDetail();
                                }else {
                                    feeData2.setText(response.getInperson_plan_initials().get(0).getSub_session_detail());
                                    tselectedCostData = response.getInperson_plan_initials().get(0).getSub_session_detail();
                                }
                            }
                            if(!TextUtils.isEmpty(response.getInperson_plan_initials().get(0).getIs_free())){
                                isFreeSession = response.getInperson_plan_initials().get(0).getIs_free();
                            }
                            if(!response.getPlanInitials().isEmpty() && !TextUtils.isEmpty(response.getPlanInitials().get(0).getIsBulk())){
                                isBulk = response.getPlanInitials().get(0).getIsBulk();
                            }
                        } else {
                            feeData.setText(getResources().getString(R.string.no_plan_available));
                        }
                        // This layout was just made visible above, so this lock branch always
                        // applies here; the single-plan check that follows finds that layout
                        // hidden.
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            videoBtn1.setClickable(false);
                            videoBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                            addressRecycler.setVisibility(View.VISIBLE);
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                            videoBtn2.setClickable(false);
                            videoBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                        }
                    } else if (isInPersonPlanAlreadyPurchased.equalsIgnoreCase("1")) {//Online plan
                        if (response.getOnline_plan_initials() != null && response.getOnline_plan_initials().size() > 0) {
                            if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getTrainer_plan_id())) {
                                trainerPlanId = response.getOnline_plan_initials().get(0).getTrainer_plan_id();
                                tselectedPlanId = response.getOnline_plan_initials().get(0).getTrainer_plan_id();
                            }
                            if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getSession_detail())) {
                                if(isBulk.equals("1") && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                                    feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                                    tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                                }else {
                                    feeData.setText(response.getOnline_plan_initials().get(0).getSession_detail());
                                    tselectedPlanName = response.getOnline_plan_initials().get(0).getSession_detail();
                                }
                            }
                            if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getSub_session_detail())) {
                                if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                                    feeData2.setText(response.getPlanInitials().get(0).getSubSessionDetail());
                                    tselectedCostData = response.getPlanInitials().get(0).getSubSessionDetail();
                                } else {
                                    feeData2.setText(response.getOnline_plan_initials().get(0).getSub_session_detail());
                                    tselectedCostData = response.getOnline_plan_initials().get(0).getSub_session_detail();
                                }
                            }
                            if(!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getIs_free())){
                                isFreeSession = response.getOnline_plan_initials().get(0).getIs_free();
                            }
                            if(!response.getPlanInitials().isEmpty() && !TextUtils.isEmpty(response.getPlanInitials().get(0).getIsBulk())){
                                isBulk = response.getPlanInitials().get(0).getIsBulk();
                            }
                            // The choice is fixed to online only when the online list has an
                            // entry; otherwise selectedPlanName keeps its earlier value.
                            selectedPlanName = getResources().getString(R.string.enroll_type_online);
                        } else {
                            feeData.setText(getResources().getString(R.string.no_plan_available));
                        }
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            inPersonBtn1.setClickable(false);
                            inPersonBtn1.setEnabled(false);
                            inPersonBtn1.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            videoBtn1.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                            addressRecycler.setVisibility(View.GONE);
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                            inPersonBtn2.setClickable(false);
                            inPersonBtn2.setBackground(getResources().getDrawable(R.drawable.light_green_rounded));
                            videoBtn2.setBackground(getResources().getDrawable(R.drawable.green_rounded_button));
                        }
                    } else {//no plan purchased
                        if (onlineInPersonView.getVisibility() == View.VISIBLE) {
                            if (isInPersonSelected.equalsIgnoreCase("1")) {
                                selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                            } else {
                                selectedPlanName = getResources().getString(R.string.enroll_type_online);
                            }
                        }
                        if (singlePlanView.getVisibility() == View.VISIBLE) {
                            if (isVideoVisibleOnly.equalsIgnoreCase("1")) {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                            } else {
                                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                            }
                        }
                    }
                }
            }
            // Online only: single-plan layout with just the online button. In this block, the fee
            // text is set only for a bulk plan with the book flag "1", using entry 0 of the
            // general initials. Otherwise the fee selection further down fills it.
            if (response.getRecords().getIs_online_plan().equalsIgnoreCase("1") && response.getRecords().getIs_in_person_plan().equalsIgnoreCase("0")) {
                isVideoVisibleOnly = "1";
                singlePlanView.setVisibility(View.VISIBLE);
                selectedPlanName = getResources().getString(R.string.enroll_type_online);
                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_online);
                onlineInPersonView.setVisibility(View.GONE);
                inPersonBtn2.setVisibility(View.GONE);
                videoBtn2.setVisibility(View.VISIBLE);
                if (response.getOnline_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getSession_detail())) {
                        if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                            tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                        }
                    }
                }
            }
            // In-person only: single-plan layout with just the in-person button and the address
            // list shown. For a bulk plan with the book flag, the fee text comes from the online
            // list's entry 0 if that list has one, otherwise from entry 0 of the general initials.
            if (response.getRecords().getIs_online_plan().equalsIgnoreCase("0") && response.getRecords().getIs_in_person_plan().equalsIgnoreCase("1")) {
                isVideoVisibleOnly = "0";
                singlePlanView.setVisibility(View.VISIBLE);
                onlineInPersonView.setVisibility(View.GONE);
                selectedPlanName = getResources().getString(R.string.enroll_type_in_person);
                selectedIndividualPlanName = getResources().getString(R.string.enroll_type_in_person);
                inPersonBtn2.setVisibility(View.VISIBLE);
                addressRecycler.setVisibility(View.VISIBLE);
                videoBtn2.setVisibility(View.GONE);
                if (response.getOnline_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getSession_detail())) {
                        if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData.setText(response.getOnline_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = response.getOnline_plan_initials().get(0).getSession_detail();
                        }
                    }
                } else {
                    if (response.getPlanInitials().size() > 0) {
                        if (!TextUtils.isEmpty(response.getPlanInitials().get(0).getSessionDetail())) {
                            if(isBulk.equals("1") && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                                feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                                tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                            }
                        }
                    }
                }
            }
            // Taken when neither plan type is offered or when the enroll flag is "1". This is the
            // single-plan layout with both option buttons and the address list hidden, and the
            // choice reset to online. The same bulk fee fallback as the in-person-only block
            // follows.
            if ((response.getRecords().getIs_online_plan().equalsIgnoreCase("0") && response.getRecords().getIs_in_person_plan().equalsIgnoreCase("0")) ||
                    response.getRecords().getIs_enroll_button().equalsIgnoreCase("1")) {
                isVideoVisibleOnly = "0";
                singlePlanView.setVisibility(View.VISIBLE);
                onlineInPersonView.setVisibility(View.GONE);
                selectedPlanName = getResources().getString(R.string.enroll_type_online);

                //for enroll

                inPersonBtn2.setVisibility(View.GONE);
                addressRecycler.setVisibility(View.GONE);
                videoBtn2.setVisibility(View.GONE);
                if (response.getOnline_plan_initials().size() > 0) {
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(0).getSession_detail())) {
                        if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData.setText(response.getOnline_plan_initials().get(0).getSession_detail());
                            tselectedPlanName = response.getOnline_plan_initials().get(0).getSession_detail();
                        }
                    }
                } else {
                    if (response.getPlanInitials().size() > 0) {
                        if (!TextUtils.isEmpty(response.getPlanInitials().get(0).getSessionDetail())) {
                            if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                                feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                                tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                            }
                        }
                    }
                }
            }
        }

        tvName.setText(response.getRecords().getFullName());
        // Stored for the rating dialog and the reviews screen.
        trainerName = response.getRecords().getFullName();

        if (!TextUtils.isEmpty(response.getTrainerExperience().getSpecialization())) {
            tvSpecialization.setText(response.getTrainerExperience().getSpecialization());
            tvSpecialization.setVisibility(View.VISIBLE);
        } else {
            tvSpecialization.setVisibility(View.GONE);
        }
        tvExp.setText(response.getTrainerExperience().getExperience());
        // The raw record values are joined with fixed English suffixes, so a count of 12 shows as
        // 12, a line break, then Followers.
        tvFollower.setText(response.getRecords().getFollowers() + "\n Followers");
        tvfollowing.setText(response.getRecords().getFollowing() + "\n Following");
        tvPost.setText(response.getRecords().getPosts() + "\n Posts");
        tvReview.setText("Reviews (" + response.getRecords().getReviews() + ")");

        // Fee text selection. Because && binds tighter than ||, the outer test passes when any
        // plan list is non-empty or when both a held name and cost exist. Inside, a held name and
        // cost win and the held plan id is saved to AppPref. Otherwise the online list is used if
        // an online button is visible and clickable, then the in-person list under the same test,
        // and finally the general plan initials.
        if ((response.getPlanInitials() != null && response.getPlanInitials().size() > 0) || (response.getOnline_plan_initials() != null && response.getOnline_plan_initials().size() > 0) || (response.getInperson_plan_initials() != null && response.getInperson_plan_initials().size() > 0) ||
            !TextUtils.isEmpty(tselectedPlanName) && !TextUtils.isEmpty(tselectedCostData)) {
            if (!TextUtils.isEmpty(tselectedPlanName) && !TextUtils.isEmpty(tselectedCostData)) {
                Log.e("DEFAULT", "--------------DEFAULT IF-------------------");
                feeData.setText(tselectedPlanName);
                feeData2.setText(tselectedCostData);
                if (!TextUtils.isEmpty(tselectedPlanId)) {
                    AppPref.saveSelectedPlanID(CoachProfileDetailActivity.this, tselectedPlanId);
                }
            } else if ((response.getOnline_plan_initials() != null &&
                    response.getOnline_plan_initials().size() > 0) && ((videoBtn1.getVisibility() == View.VISIBLE && videoBtn1.isClickable())
                    || (videoBtn2.getVisibility() == View.VISIBLE && videoBtn2.isClickable()))) {
                // Clears any plan id saved earlier, since the fields below are re-derived from
                // plan data.
                AppPref.saveSelectedPlanID(CoachProfileDetailActivity.this, "");
                // Each entry overwrites the fields, so the last non-empty value wins for each
                // field separately. With entries A (id 5) and B (id 7, empty session detail), the
                // fee shows A's detail but trainerPlanId becomes 7. In the bulk-with-book case,
                // the text comes from entry 0 of the general initials on every pass.
                for (int i = 0; i < response.getOnline_plan_initials().size(); i++) {
                    if(!TextUtils.isEmpty(response.getOnline_plan_initials().get(i).getIs_free())){
                        isFreeSession = response.getOnline_plan_initials().get(i).getIs_free();
                    }
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(i).getSession_detail())) {
                        if(isBulk.equals("1")  && response.getRecords().getIs_book_button().equalsIgnoreCase("1")) {
                            feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                            tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                        } else {
                            feeData.setText(response.getOnline_plan_initials().get(i).getSession_detail());
                            tselectedPlanName = response.getOnline_plan_initials().get(i).getSession_detail();
                        }
                    }
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(i).getSub_session_detail())) {
                        if(isBulk.equals("1") && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData2.setText(response.getPlanInitials().get(0).getSubSessionDetail());
                            tselectedCostData = response.getPlanInitials().get(0).getSubSessionDetail();
                        } else {
                            feeData2.setText(response.getOnline_plan_initials().get(i).getSub_session_detail());
                            tselectedCostData = response.getOnline_plan_initials().get(i).getSub_session_detail();
                        }
                    }
                    if (!TextUtils.isEmpty(response.getOnline_plan_initials().get(i).getTrainer_plan_id())) {
                        trainerPlanId = response.getOnline_plan_initials().get(i).getTrainer_plan_id();
                        tselectedPlanId = response.getOnline_plan_initials().get(i).getTrainer_plan_id();
                    }
                }
            } else if ((response.getInperson_plan_initials() != null &&
                    response.getInperson_plan_initials().size() > 0) && (inPersonBtn1.getVisibility() == View.VISIBLE && inPersonBtn1.isClickable()
                    || (inPersonBtn2.getVisibility() == View.VISIBLE && inPersonBtn2.isClickable()))) {
                AppPref.saveSelectedPlanID(CoachProfileDetailActivity.this, "");
                // Same last-non-empty-wins walk as the online loop, over the in-person initials.
                for (int i = 0; i < response.getInperson_plan_initials().size(); i++) {
                    if(!TextUtils.isEmpty(response.getInperson_plan_initials().get(i).getIs_free())){
                        isFreeSession = response.getInperson_plan_initials().get(i).getIs_free();
                    }
                    if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(i).getSession_detail())) {
                        if(isBulk.equals("1") && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData.setText(response.getPlanInitials().get(0).getSessionDetail());
                            tselectedPlanName = response.getPlanInitials().get(0).getSessionDetail();
                        } else {
                            feeData.setText(response.getInperson_plan_initials().get(i).getSession_detail());
                            tselectedPlanName = response.getInperson_plan_initials().get(i).getSession_detail();
                        }
                    }
                    if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(i).getSub_session_detail())) {
                        if(isBulk.equals("1") && response.getRecords().getIs_book_button().equalsIgnoreCase("1")){
                            feeData2.setText(response.getPlanInitials().get(0).getSubSessionDetail());
                            tselectedCostData = response.getPlanInitials().get(0).getSubSessionDetail();
                        } else {
                            feeData2.setText(response.getInperson_plan_initials().get(i).getSub_session_detail());
                            tselectedCostData = response.getInperson_plan_initials().get(i).getSub_session_detail();
                        }
                    }
                    if (!TextUtils.isEmpty(response.getInperson_plan_initials().get(i).getTrainer_plan_id())) {
                        trainerPlanId = response.getInperson_plan_initials().get(i).getTrainer_plan_id();
                        tselectedPlanId = response.getInperson_plan_initials().get(i).getTrainer_plan_id();
                    }

                }
            } else {
                // Last resort. An entry with an empty session detail resets feeData to the no-plan
                // text, so the last entry decides: for example, a filled entry followed by an
                // empty one ends on no-plan. The cost is shown but not stored in
                // tselectedCostData.
                for (int i = 0; i < response.getPlanInitials().size(); i++) {
                    if (!TextUtils.isEmpty(response.getPlanInitials().get(i).getSessionDetail())) {
                        feeData.setText(response.getPlanInitials().get(i).getSessionDetail());
                        tselectedPlanName = response.getPlanInitials().get(i).getSessionDetail();
                    } else {
                        feeData.setText(getResources().getString(R.string.no_plan_available));
                    }
                    if (!TextUtils.isEmpty(response.getPlanInitials().get(i).getSubSessionDetail())) {
                        feeData2.setText(response.getPlanInitials().get(i).getSubSessionDetail());
                    }
                    if(!TextUtils.isEmpty(response.getPlanInitials().get(i).getIsBulk())){
                        isBulk = response.getPlanInitials().get(i).getIsBulk();
                    }
                }
            }
        }

        // Both marquee copies get identical text so the wrap-around looks continuous. "0" hides
        // the strip, and an empty value leaves it as it was.
        if (!TextUtils.isEmpty(response.getRecords().getRemainingSessions())) {
            if (!response.getRecords().getRemainingSessions().equalsIgnoreCase("0")) {
                remainingView.setVisibility(View.VISIBLE);
                first.setText("Remaining Sessions : " + response.getRecords().getRemainingSessions());
                second.setText("Remaining Sessions : " + response.getRecords().getRemainingSessions());
            } else {
                remainingView.setVisibility(View.GONE);
            }
        }


        if (!TextUtils.isEmpty(response.getRecords().getRatings())) {
            // Expects a numeric string such as 4.5; Float.parseFloat throws NumberFormatException
            // for anything else.
            scaleRatingBar.setRating(Float.parseFloat(response.getRecords().getRatings()));
        }

        // The book flag is checked after the enroll flag, so when both are "1" the button reads
        // book. enrollType copies the visible text. If neither flag is "1", the text and
        // enrollType keep their earlier values.
        if (!TextUtils.isEmpty(response.getRecords().getIs_enroll_button()) &&
                response.getRecords().getIs_enroll_button().equalsIgnoreCase("1")) {
            enroll.setText(R.string.enroll);
            enrollType = enroll.getText().toString();
        }

        if (!TextUtils.isEmpty(response.getRecords().getIs_book_button()) &&
                response.getRecords().getIs_book_button().equalsIgnoreCase("1")) {
            enroll.setText(R.string.book);
            enrollType = enroll.getText().toString();
        }

        tvProfileDescription.setText(response.getTrainerExperience().getAboutYourself());

        // Skips the image load once the activity is finishing, since Glide rejects a destroyed
        // activity as its context.
        if (!TextUtils.isEmpty(response.getRecords().getProfileImageUrl()) && !isFinishing()) {
            Glide.with(CoachProfileDetailActivity.this).load(response.getRecords().getProfileImageUrl()).into(profileImage);
        }

        if (response.getTrainerAddress() != null && response.getTrainerAddress().size() > 0) {
            dataList.clear();
            dataList.addAll(response.getTrainerAddress());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(addressRecycler.getContext(),
                    layoutManager.getOrientation());
            // Heights are raw pixels set on the LayoutParams: 200 for one address and 350 for
            // several, the latter presumably to leave room to scroll.
            if (dataList.size() == 1) {
                ViewGroup.LayoutParams params = addressRecycler.getLayoutParams();
                params.height = 200;
                addressRecycler.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = addressRecycler.getLayoutParams();
                params.height = 350;
                addressRecycler.setLayoutParams(params);
                // The divider is added at most once across reloads; a single address gets none.
                if (addressRecycler.getItemDecorationCount() == 0) {
                    addressRecycler.addItemDecoration(dividerItemDecoration);
                }
            }
            // Reuses the adapter after the first load, because it already holds dataList, which
            // was just refilled.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ProfileAddressAdapter(this, dataList);
                addressRecycler.setLayoutManager(layoutManager);
                addressRecycler.setAdapter(adapter);

            }
        }

        // A new ViewPagerAdapter is built on every call. Each ImageFragment receives the whole
        // portfolio list plus its own index.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < response.getPortfolios().size(); i++) {
            viewPagerAdapter.addFragment(new ImageFragment(response.getPortfolios(), i), "");
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A portfolio replaces the single profile image with the swipeable pager; with none, the
        // profile image is shown.
        if (response.getPortfolios().size() > 0) {
            profileImage.setVisibility(View.GONE);
            viewpagerlayout.setVisibility(View.VISIBLE);
        } else {
            viewpagerlayout.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);
        }
        // Stored only after the views are set, and read by the plan, option, enroll and follow
        // handlers.
        trainerProfileResponse = response;

        if (!TextUtils.isEmpty(response.getRecords().getRemainingSessions())) {
            // Expects an integer string; Integer.parseInt throws otherwise. Any remaining sessions
            // hide the plan-list button, while 0 or a negative count shows it.
            if (Integer.parseInt(response.getRecords().getRemainingSessions()) > 0) {
                planListBtn.setVisibility(View.GONE);
            } else {
                planListBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a follow or unfollow request for trainerId depending on the argument. The parameter
     * shadows the Button field, so the button is reached through this.follow and
     * CoachProfileDetailActivity.this.follow. On success, the label and isFollowing are updated
     * and the profile is reloaded so the follower count refreshes. On failure, only a toast
     * appears.
     */
    private void apiCallFollow(final boolean follow) {
        this.follow.setVisibility(View.VISIBLE);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("id", trainerId);
        // The same query map, holding only the coach id, goes to either endpoint; the boolean
        // picks the endpoint.
        Call<ApiResp<JSONObject>> call = follow ? ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(this), queryMap) :
                ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(this), queryMap);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if (follow) {
                        CoachProfileDetailActivity.this.follow.setText("Following");
                    } else {
                        CoachProfileDetailActivity.this.follow.setText("Follow");
                    }
                    isFollowing = follow;
                    // Reloads the profile so the follower and following counts reflect the change.
                    getTrainerProfile();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(CoachProfileDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks whether the stored user follows this coach and sets the label and isFollowing. Only the
     * string true, in any letter case, counts as following; an empty or other value shows Follow.
     */
    private void isFollowing() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("trainer_id", trainerId);
        queryMap.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getIsUserFollowing(AppPref.getSecureToken(this), queryMap).enqueue(new Callback<ApiResp<IsFollowingBean>>() {
            @Override
            public void onResponse(Call<ApiResp<IsFollowingBean>> call, Response<ApiResp<IsFollowingBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if(!TextUtils.isEmpty(response.body().getData().getIsFollowing()) &&
                            response.body().getData().getIsFollowing().equalsIgnoreCase("true")){
                        isFollowing = true;
                        follow.setText("Following");
                    } else {
                        isFollowing = false;
                        follow.setText("Follow");
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<IsFollowingBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CoachProfileDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Records the id of the picked plan type in the static selectedPlanId; the position argument
     * is ignored.
     */
    @Override
    public void onItemClicked(PlanType planType, int pos) {
        selectedPlanId = planType.getId();
    }

    /**
     * Builds a new RatingDialog on each call and keeps it in ratingDialog so apiSubmitRating can
     * dismiss it. The OK button submits only a positive rating. With zero, the dialog stays open
     * and a toast asks for a rating.
     */
    private void displayRatingDialog() {
        ratingDialog = new RatingDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, trainerName);
        ratingDialog.setOkButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = ratingDialog.getRating();
                String comment = ratingDialog.getComment();
                if (rating > 0) {
                    apiSubmitRating(rating, comment);
                } else {
                    Toast.makeText(CoachProfileDetailActivity.this, "Please provide rating.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ratingDialog.show();
    }

    /**
     * Posts trainer_id, rating and review. The float is turned into text by string concatenation,
     * for example 4.5f becomes 4.5, and a null comment becomes the text null. On success the
     * dialog is dismissed and the profile reloaded so the rating and review count refresh.
     */
    private void apiSubmitRating(float ratings, String comment) {
        showProgress();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("trainer_id", trainerId);
        queryMap.put("rating", "" + ratings);
        queryMap.put("review", "" + comment);
        // is_verified is added only for a non-zero rating.
        if (ratings != 0.0f) {
            queryMap.put("is_verified", "1");
        }

        ApiClient.getClient().create(ApiInterface.class).addRatingCoach(AppPref.getSecureToken(this), queryMap).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    Toast.makeText(CoachProfileDetailActivity.this, "Thanks for Rating", Toast.LENGTH_LONG).show();
                    // Dismissed only on success, so after a server error the dialog stays open
                    // with the user's input.
                    ratingDialog.dismiss();
                    getTrainerProfile();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CoachProfileDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives the plan picked in PlanListActivity. Only RESULT_OK with data is handled, and the
     * request code is not checked. A missing name shows the no-plan text but keeps the old
     * tselectedPlanName. A returned id updates both tselectedPlanId and trainerPlanId, which the
     * enroll handler then uses. The values are not re-derived by setData here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if(data.hasExtra("selected_plan_name")){
                tselectedPlanName = data.getStringExtra("selected_plan_name");
                feeData.setText(tselectedPlanName);
            } else {
                feeData.setText(getResources().getString(R.string.no_plan_available));
            }
            if(data.hasExtra("selected_plan_id")) {
                tselectedPlanId = data.getStringExtra("selected_plan_id");
                trainerPlanId = data.getStringExtra("selected_plan_id");
            }
            if(data.hasExtra("selected_cost_data")) {
                tselectedCostData = data.getStringExtra("selected_cost_data");
                feeData2.setText(tselectedCostData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the infinite marquee, which would otherwise keep running its update listener
        // against the views of a destroyed activity.
        if (remainingAnimator != null) {
            remainingAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Creates a two-way friend link in the Realtime Database under the chat friends node: the
     * current user to friendId, and friendId to the current user, each holding the other's uid.
     * FirebaseAuth must have a signed-in user, because its uid is used as a path segment. The two
     * writes are independent, so one can succeed while the other fails.
     */
    private void addFriendsOnFirebaseDatabase(String friendId) {
        // Path is /apps/ + project_id + the chat friends node, then the current uid, then
        // friendId. The reverse reference below swaps the last two segments.
        DatabaseReference currentUserDbRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(FirebaseAuth.getInstance().getUid())
                .child(friendId);
        DatabaseReference friendUserDbRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(friendId)
                .child(FirebaseAuth.getInstance().getUid());
        Map<String, Object> currentUserMap = new HashMap<>();
        currentUserMap.put("uid", friendId);
        Map<String, Object> friendUserMap = new HashMap<>();
        friendUserMap.put("uid", FirebaseAuth.getInstance().getUid());
        addFriendsToFirebaseDatabase(currentUserDbRef, currentUserMap);
        addFriendsToFirebaseDatabase(friendUserDbRef, friendUserMap);
    }

    /**
     * setValue replaces whatever is at the node with the given map. The completion callback counts
     * a success in friendsAddedCount, and otherwise shows the database error message in a toast.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference databaseReference, Map<String, Object> map) {
        databaseReference.setValue(map, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    friendsAddedCount++;
                } else {
                    Toast.makeText(CoachProfileDetailActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
