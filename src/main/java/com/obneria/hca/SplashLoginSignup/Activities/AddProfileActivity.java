/*
 * Runs a multi-page profile setup: a pager steps the user through height and weight, target weight
 * and exercise, an optional diet page, and a medical page, while a read-only seek bar and radio
 * buttons show progress. The Next button copies each page's answers into activity fields before
 * moving on. On the last page it posts all of them in one form to the signup-profile endpoint,
 * saves the returned profile in AppPref and opens the dashboard. On creation the activity fetches
 * allergy, medical and cuisine lists and then diet plans, handing them to the fragments only when
 * the diet page exists. When Constants.Country is null or equals "india" ignoring case, the diet
 * page is left out and the medical page becomes index 2.
 */
package com.obneria.hca.SplashLoginSignup.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Custom.NonSwipeableViewPager;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.Profile.Beans.DBean;
import com.obneria.hca.Profile.Beans.DData;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.SplashLoginSignup.Fragments.BmiFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.DietProfileFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.MedicalProfileFragment;
import com.obneria.hca.SplashLoginSignup.Fragments.TargetBmiFragment;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProfileActivity extends BaseActivity {

    ImageView ivNext, ivBack;
    BmiFragment bmiFragment;
    TargetBmiFragment targetBmiFragment;
    DietProfileFragment dietProfileFragment;
    MedicalProfileFragment medicalProfileFragment;
    TextView tvCloseToGoal;

    NonSwipeableViewPager vpProfile;
    ViewPagerAdapter pagerAdapter;


    RadioButton[] rbProgress;
    SeekBar sbProgress;
    /**
     * Passed to TargetBmiFragment and returned by getHeightMetres; it stays 1.20 until Next is
     * pressed on the first page.
     */
    double heightMetres = 1.20;

    /**
     * Filled by getMedicalData and getDietPlans; null until those requests succeed.
     */
    List<AllergyBean> allergyBeanList, cuisinesList, medicalBeanList;
    List<DBean> dietPlanList;
    /**
     * Answers collected by Next. The ints stay 0 and the strings stay empty for any page never
     * left with Next, and callSubmitProfileApi sends them that way. In India mode the three diet
     * strings are never set, so they always go out empty.
     */
    int heightInches, weight, targetWeight;
    String selectedFood = "", exerciseFreq = "", selectdCuisines = "", selectedMeals = "", selectedAllergy = "", otherAllergy = "", otherMedical = "", selectedMedical = "", selectedDiets = "";

    /**
     * True when the diet page is left out. This moves the medical page from index 3 to 2 and stops
     * the fetched lists from being pushed into the fragments.
     */
    Boolean indiaMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addprofile);
        init();
    }

    private void init() {
        vpProfile = findViewById(R.id.vpProfile);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        bmiFragment = new BmiFragment();
        targetBmiFragment = new TargetBmiFragment();
        medicalProfileFragment = new MedicalProfileFragment();

        // Four step markers, one per page index; in India mode the fourth is hidden because only
        // three pages exist.
        rbProgress = new RadioButton[4];
        rbProgress[0] = (RadioButton) findViewById(R.id.rbOne);
        rbProgress[1] = (RadioButton) findViewById(R.id.rbTwo);
        rbProgress[2] = (RadioButton) findViewById(R.id.rbThree);
        rbProgress[3] = (RadioButton) findViewById(R.id.rbFour);
        sbProgress = findViewById(R.id.sbProgress);
        sbProgress.setProgress(50);
        sbProgress.setMax(100);
        // Consuming every touch makes the bar display-only, so only the Next handler moves it.
        sbProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        pagerAdapter.addFragment(bmiFragment, "General 1");
        pagerAdapter.addFragment(targetBmiFragment, "General 2");
        // A null country falls to the else branch, so an unknown country is handled the same way
        // as India.
        if (Constants.Country != null && !Constants.Country.equalsIgnoreCase("india")) {
            dietProfileFragment = new DietProfileFragment();
            pagerAdapter.addFragment(dietProfileFragment, "General 3");
        } else {
            indiaMode = true;
            rbProgress[3].setVisibility(View.GONE);
        }
        // Added last in both cases, so it sits at index 3 normally and at index 2 in India mode;
        // the Next handler relies on these positions.
        pagerAdapter.addFragment(medicalProfileFragment, "General 4");
        ivNext = findViewById(R.id.ivNext);
        ivBack = findViewById(R.id.ivBack);
        tvCloseToGoal = findViewById(R.id.tvCloseToGoal);

        vpProfile.setAdapter(pagerAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page without clearing collected answers; on the first page it
                // closes the activity instead.
                if (vpProfile.getCurrentItem() > 0) {
                    vpProfile.setCurrentItem(vpProfile.getCurrentItem() - 1);
                } else {
                    finish();
                }
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override    
            public void onClick(View v) {
                // Values are read from the page that is showing, before any page change below, so
                // a page's answers are only captured when Next is pressed on it.
                if (vpProfile.getCurrentItem() == 0) {
                    heightInches = bmiFragment.getHeightInches();
                    heightMetres = bmiFragment.getHeightmetres();
                    weight = bmiFragment.getWeight();
                }
                if (vpProfile.getCurrentItem() == 1) {
                    targetWeight = targetBmiFragment.getTargetWeight();
                    exerciseFreq = targetBmiFragment.getExerciseFreq();
                }
                if (vpProfile.getCurrentItem() == 2) {
                    // In India mode index 2 is the medical page, so its answers are read and the
                    // form is submitted at once; the return skips the paging and progress updates
                    // below.
                    if (indiaMode) {
                        //medical data     
                        selectedAllergy = medicalProfileFragment.getSelectedAllergies();
                        selectedMedical = medicalProfileFragment.getSelectedMedicals();
                        selectedDiets = medicalProfileFragment.getSelectedDiets();
                        otherAllergy = medicalProfileFragment.getOtherAllergies();
                        otherMedical = medicalProfileFragment.getOtherMedicals();

                        callSubmitProfileApi();
                        return;
                    } else {
                        selectdCuisines = dietProfileFragment.getCuisine();
                        selectedFood = dietProfileFragment.getFood();
                        selectedMeals = dietProfileFragment.getMeal();

                    }
                }
                // Outside India mode the medical page is index 3.
                if (!indiaMode) {
                    if (vpProfile.getCurrentItem() == 3) {
                        //medical data 
                        selectedAllergy = medicalProfileFragment.getSelectedAllergies();
                        selectedMedical = medicalProfileFragment.getSelectedMedicals();
                        selectedDiets = medicalProfileFragment.getSelectedDiets();
                        otherAllergy = medicalProfileFragment.getOtherAllergies();
                        otherMedical = medicalProfileFragment.getOtherMedicals();
                    }
                }
                // Index 3 is the highest page, so below it Next advances, checks the radio for the
                // new index and sets the bar to (index+1)*20. For example, moving to index 2 gives
                // 60, which the blocks below then overwrite with 80. On index 3 Next submits
                // instead.
                if (vpProfile.getCurrentItem() < 3) {
                    vpProfile.setCurrentItem(vpProfile.getCurrentItem() + 1);
                    rbProgress[vpProfile.getCurrentItem()].setChecked(true);
                    sbProgress.setProgress((vpProfile.getCurrentItem() + 1) * 20);
                } else {
                    callSubmitProfileApi();
                }

                if (vpProfile.getCurrentItem() == 0) {
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text), "50"));
                    ((TargetBmiFragment) pagerAdapter.getItem(1)).setHeightmetres(heightMetres);
                    sbProgress.setProgress(50);
                }
                // Runs for the page just reached. The target page receives the height read from
                // the first page, and the text and bar show a fixed percentage per page: 60, 80,
                // then 90.
                if (vpProfile.getCurrentItem() == 1) {
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text), "60"));
                    ((TargetBmiFragment) pagerAdapter.getItem(1)).setHeightmetres(heightMetres);
                    sbProgress.setProgress(60);
                } else if (vpProfile.getCurrentItem() == 2) {
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text), "80"));
                    sbProgress.setProgress(80);
                } else if (vpProfile.getCurrentItem() == 3) {
                    // Also reached after a submit from index 3, because the index then stays at 3.
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text), "90"));
                    sbProgress.setProgress(90);
                    rbProgress[vpProfile.getCurrentItem()].setChecked(true);
                }

            }
        });

        // Starts the list fetch right after the views are set up, so the pages can be shown before
        // it returns.
        getMedicalData();
    }

    /**
     * Sends every collected answer as a string. Numbers become decimal text such as "70", and
     * fields from pages never completed go as "0" or an empty string. The user id and secure token
     * come from AppPref.
     */
    private void callSubmitProfileApi() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        map.put("target_weight", "" + targetWeight);
        map.put("user_height", "" + heightInches);
        map.put("user_weight", "" + weight);
        map.put("frequently_exercise", "" + exerciseFreq);
        map.put("food_mostly_eaten_at", "" + selectedFood);
        map.put("cuisine_ids", "" + selectdCuisines);
        map.put("spent_on_meal", "" + selectedMeals);
        map.put("diet_plan", "" + selectedDiets);
        map.put("medical_condition_ids", "" + selectedMedical);
        map.put("allergic_condition_ids", "" + selectedAllergy);
        map.put("other_medical", "" + otherMedical);
        map.put("other_allergy", "" + otherAllergy);

        // The request is queued asynchronously; the progress indicator stays visible until
        // onResponse or onFailure hides it.
        Call<ApiResp<LoginData>> call = ApiClient.getClient().create(ApiInterface.class).signupProfile(map, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // Success requires both a successful HTTP status and a body code of 200; any
                    // other outcome passes the body to showServerError.
                    if (response.body().getCode() == 200) {
                        ApiResp<LoginData> apiResp = response.body();
                        if (apiResp.getCode() == 200) {
                            // Overwrites the stored token and profile with the server's copy, so
                            // later screens read what the server saved rather than the local
                            // answers.
                            AppPref.saveSecureToken(AddProfileActivity.this, apiResp.getData().getSecureToken());
                            AppPref.saveAllergicConditions(AddProfileActivity.this, apiResp.getData().getAllergicConditionIds());
                            AppPref.saveMedicalConditions(AddProfileActivity.this, apiResp.getData().getMedicalConditionIds());
                            AppPref.saveDietPlan(AddProfileActivity.this, apiResp.getData().getDietPlan());
                            AppPref.saveSpentOnMeal(AddProfileActivity.this, apiResp.getData().getSpentOnMeal());
                            AppPref.saveCuisines(AddProfileActivity.this, apiResp.getData().getCuisineIds());
                            AppPref.saveFoodEatenAt(AddProfileActivity.this, apiResp.getData().getFoodMostlyEatenAt());
                            AppPref.saveFrequentExercise(AddProfileActivity.this, apiResp.getData().getFrequantlyExercise());
                            AppPref.saveTargetWeight(AddProfileActivity.this, apiResp.getData().getTargetWeight());
                            AppPref.saveIsProfileCompleted(AddProfileActivity.this, apiResp.getData().getIsProfileCompleted());
                            AppPref.saveUserWeight(AddProfileActivity.this, apiResp.getData().getUserWeight());
                            AppPref.saveUserHeight(AddProfileActivity.this, apiResp.getData().getUserHeight());
                            AppPref.saveEmailId(AddProfileActivity.this, apiResp.getData().getEmailId());
                            AppPref.saveBirthDate(AddProfileActivity.this, apiResp.getData().getBirthDate());
                            AppPref.saveGender(AddProfileActivity.this, apiResp.getData().getGender());
                            AppPref.saveUserID(AddProfileActivity.this, apiResp.getData().getId());
                            AppPref.saveName(AddProfileActivity.this, apiResp.getData().getFullName());

                            startDashboardActivity();
                        } else showServerError(response.body());
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                // A network or conversion failure only shows a toast; the user stays on the
                // current page and can press Next again to resend.
                Toast.makeText(AddProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Calling finish removes this activity from the back stack, so Back from the dashboard does
     * not return to the profile form.
     */
    public void startDashboardActivity() {
        Intent intent = new Intent(AddProfileActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the option lists the pages display. getDietPlans runs only after this call succeeds,
     * so diet plans are never fetched when this request fails.
     */
    private void getMedicalData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));

        Call<ApiResp<MedicalData>> call = ApiClient.getClient().create(ApiInterface.class).getMedicalList(map, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        ApiResp<MedicalData> apiResp = response.body();

                        Gson gson = new Gson();
                        if (apiResp.getCode() == 200) {
                            allergyBeanList = apiResp.getData().getAllergicConditions();
                            medicalBeanList = apiResp.getData().getMedicalConditions();
                            cuisinesList = apiResp.getData().getCuisines();
                            // In India mode the lists stay only in the fields, where the getters
                            // at the bottom expose them.
                            if (!indiaMode) {
                                dietProfileFragment.setCuisineList(cuisinesList);
                                medicalProfileFragment.setAllergyBeanList(allergyBeanList);
                                medicalProfileFragment.setMedicalBeanList(medicalBeanList);
                            }
                            // Chained here so the two requests run one after the other rather than
                            // in parallel.
                            getDietPlans();

                        } else showServerError(response.body());
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(AddProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Second request of the chain started in getMedicalData. It shows its own progress, so the
     * indicator appears twice in sequence.
     */
    private void getDietPlans() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));

        Call<ApiResp<DData>> call = ApiClient.getClient().create(ApiInterface.class).getDietPlanList(map, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<DData>>() {
            @Override
            public void onResponse(Call<ApiResp<DData>> call, Response<ApiResp<DData>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        ApiResp<DData> apiResp = response.body();
                        if (apiResp.getCode() == 200) {
                            dietPlanList = apiResp.getData().getRecords();
                            if (!indiaMode) {
                                // As with the lists above, India mode keeps the plans only in
                                // dietPlanList.
                                medicalProfileFragment.setDietPlanList(dietPlanList);
                            }

                        } else showServerError(response.body());
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(AddProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Returns heightMetres boxed as a Double; it is 1.20 until the first page has been left with
     * Next.
     */
    public Double getHeightMetres() {
        return this.heightMetres;
    }

    /**
     * Each list getter returns null for both a missing and an empty list, so callers need only a
     * null check.
     */
    public List<AllergyBean> getAllergyList() {
        if (this.allergyBeanList != null && this.allergyBeanList.size() > 0)
            return this.allergyBeanList;
        else return null;
    }

    public List<AllergyBean> getMedicalList() {
        if (this.medicalBeanList != null && this.medicalBeanList.size() > 0)
            return this.medicalBeanList;
        else return null;
    }

    public List<DBean> getdietPlanListList() {
        if (this.dietPlanList != null && this.dietPlanList.size() > 0)
            return this.dietPlanList;
        else return null;
    }

    public List<AllergyBean> getcuisinesListList() {
        if (this.cuisinesList != null && this.cuisinesList.size() > 0)
            return this.cuisinesList;
        else return null;
    }
}
