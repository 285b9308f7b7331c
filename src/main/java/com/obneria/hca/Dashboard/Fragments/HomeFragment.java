/*
 * Home dashboard screen that shows, for one chosen day, calories, points, a three-part ring graph
 * and one swappable panel (exercise, food or water) inside a frame. On every resume, and after
 * each date pick, getDashboardDetails posts the day's epoch seconds, time zone, location and
 * country code to the server. It stores the reply in the static dashboardInfo, then fills the text
 * views, the ring and the checked panel from it. The host activity pushes step counts through
 * stepsFound, which turns them into calories, posts them and redraws the burn ring. dateStamp,
 * waterIntake, steps and burnCaloriesFromGoogleFit are fields shared across these paths, and init
 * must run before any of them because it looks up every view they touch.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Custom.Rings;
import com.obneria.hca.Custom.circleprogress.CircleProgressView;
import com.obneria.hca.Dashboard.Activity.CalrieCalActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.FoodLogDaysActivity;
import com.obneria.hca.Dashboard.Beans.DashboardData;
import com.obneria.hca.Dashboard.Beans.DashboardInfo;
import com.obneria.hca.DietPlan.Activities.DietPlanActivity;
import com.obneria.hca.Food.Activities.FoodAddTimeSelectionActivity;
import com.obneria.hca.Groceries.Activities.GroceriesListActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.MyPoints.Activities.MyPointsActivity;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Water.Activities.WaterLogActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mContext, showProgress, hideProgress, convertToInt, disableTouch, showDialogFailure and
 * displayWithoutCache are not defined here, so they come from BaseFragment or its ancestors.
 */
public class HomeFragment extends BaseFragment  {

    /**
     * Static, so it is shared by every instance and can be read from outside the class. It stays
     * null until the first dashboard fetch with code 200 succeeds, which is why the panel builders
     * check it before reading. The water log callback writes the new glass count back into it.
     */
    public static DashboardInfo dashboardInfo;
    Rings rngGraph;
    Calendar currentCalendar;
    View mainView;
    TextView tvDay, tvCurrentPoints, tvCreateRecipe, tvCreateDietPlan, tvMyKitchenBucket, tvCalGraphTaken, tvCalGraphGoal, tvGoalCal, tvFoodCal, tvBurnCal, tvRemainingCal, tvMeal;
    CircleProgressView cvExercise, cpFood;
    RadioGroup rgActivity;
    FrameLayout flActivity;
    ScrollView svParent;
    /**
     * Last value passed to caloriesFound; it stays 0 until that runs and feeds the third ring in
     * setOuterExerciseCircle.
     */
    private int burnCaloriesFromGoogleFit = 0;
    ImageView ivBanner;
    AdView adView;

    /**
     * Epoch milliseconds of the selected day. It starts at the current moment in init and is
     * replaced by each date pick, and both server calls send it divided by 1000 as seconds.
     */
    Long dateStamp= 0L;
    /**
     * Zero-padded year-month-day text built in the date picker; in this class it is only logged,
     * by ApicallSubmitWater.
     */
    String getDate ="";

    /**
     * Static result of goal minus eaten plus burned, set in setValues.
     */
    public static int remainingCals;

    LinearLayout llPoints;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment framework.
        mainView = inflater.inflate(R.layout.fragment_home, null);
        // Views must be bound before anything else because the later calls and the callbacks read
        // these fields.
        init();
        // The device token is sent again each time the view is created, and its response is
        // ignored.
        submitDeviceToken(AppPref.getDeviceToken(getContext()));
        return mainView;
    }

    //initialize all the ui components
    private void init() {
        flActivity = mainView.findViewById(R.id.flActivity);
        rgActivity = mainView.findViewById(R.id.rgActivity);
        // The checked button picks which panel is built into flActivity, and each builder clears
        // the frame first, so only one panel is shown at a time. An id outside the three cases
        // does nothing.
        rgActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                switch (position) {
                    case R.id.rbExercise:
                        initExerciseLayout();
                        break;
                    case R.id.rbFood:
                        initFoodLayout();
                        break;
                    case R.id.rbWater:
                        initWaterLayout();
                        break;
                }
            }
        });

        svParent = mainView.findViewById(R.id.svParent);
        tvCurrentPoints = mainView.findViewById(R.id.tvCurrentPoints);

        tvCreateRecipe = mainView.findViewById(R.id.tvCreateRecipe);
        tvCreateRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateRecipeActivity.class);
                startActivity(intent);
            }
        });


        tvMyKitchenBucket = mainView.findViewById(R.id.tvMyKitchenBucket);
        tvMeal = mainView.findViewById(R.id.tvMeal);

        tvMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
                startActivity(intent);
            }
        });
        tvMyKitchenBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroceriesListActivity.class);
                startActivity(intent);
            }
        });
        tvCreateDietPlan = mainView.findViewById(R.id.tvCreateDietPlan);
        tvCreateDietPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DietPlanActivity.class);
                startActivity(intent);
            }
        });
        tvCalGraphTaken = mainView.findViewById(R.id.tvCalGraphTaken);
        tvCalGraphGoal = mainView.findViewById(R.id.tvCalGraphGoal);
        tvGoalCal = mainView.findViewById(R.id.tvGoalCal);
        tvFoodCal = mainView.findViewById(R.id.tvFoodCal);
        tvBurnCal = mainView.findViewById(R.id.tvBurnCal);
        tvRemainingCal = mainView.findViewById(R.id.tvRemainingCal);

        rngGraph = mainView.findViewById(R.id.rngGraph);

        tvDay = mainView.findViewById(R.id.tvDay);
        // With the calendar and dateStamp set to now, the fetch in onResume is for today until the
        // user picks another day.
        currentCalendar = Calendar.getInstance();
        dateStamp = currentCalendar.getTimeInMillis();
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDatePicker();
            }
        });

        llPoints = mainView.findViewById(R.id.llPoints);
        llPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyPointsActivity.class);
                startActivity(intent);
            }
        });
        // One shared listener sends the ring and five calorie views to the calorie screen.
        rngGraph.setOnClickListener(CalorieCalOpener);
        tvCalGraphGoal.setOnClickListener(CalorieCalOpener);
        tvGoalCal.setOnClickListener(CalorieCalOpener);
        tvFoodCal.setOnClickListener(CalorieCalOpener);
        tvBurnCal.setOnClickListener(CalorieCalOpener);
        tvRemainingCal.setOnClickListener(CalorieCalOpener);

        ivBanner = mainView.findViewById(R.id.ivBanner);
        adView = mainView.findViewById(R.id.adView);
        ((DashboardActivity)getLifecycleActivity()).showAds(adView);
    }


    /**
     * A field initializer, so the listener exists before onCreateView runs init.
     */
    View.OnClickListener CalorieCalOpener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, CalrieCalActivity.class);
            startActivity(intent);
        }
    };

    //shows date picker dialog
    private void displayDatePicker() {
        // A fresh calendar each time, so the picker opens on today, not on the last picked day.
        currentCalendar = Calendar.getInstance();
        DatePickerDialog dialogDatePicker = new DatePickerDialog(
                mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // set changes only year, month and day, so the calendar keeps the current
                        // time of day, and dateStamp becomes the picked day at the present clock
                        // time.
                        currentCalendar.set(year, month, day);
                        String date = Utils.getDateFormat(getContext()).format(currentCalendar.getTime());

                        String monthText = "";
                        String dayText = "";
                        // Pads single-digit values with a leading zero, as the picker delivers
                        // them, e.g. day 7 becomes "07" and 12 stays "12".
                        if (month < 10) {
                            monthText = "0"+month;
                        } else {
                            monthText = month+"";
                        }

                        if (day < 10) {
                            dayText = "0"+day;
                        } else {
                            dayText = day+"";
                        }
                        getDate = year+"-"+monthText+"-"+dayText;


                        Calendar calendar = Calendar.getInstance();
                        // Same year and same day of year as now means the picked day is today, so
                        // the label says "Today" instead of the formatted date.
                        if (currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                                && currentCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
                            date = "Today";

                        tvDay.setText(date);

                        // dateStamp must be updated before the fetch, because getDashboardDetails
                        // reads it to build the date parameter.
                        dateStamp = currentCalendar.getTimeInMillis();
                        Log.d("dateStamp", String.valueOf(dateStamp));
                        getDashboardDetails();

                    }
                },
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );
        // currentCalendar was just reset to now, so copying its day of month into another "now"
        // calendar gives the current moment as the maximum, and future days cannot be picked.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, currentCalendar.get(Calendar.DATE));
        dialogDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialogDatePicker.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the figures after returning from the food, water or
        // other screens this fragment opens.
        getDashboardDetails();
    }

    //get main dashboard details
    private void getDashboardDetails() {
        // The spinner shown here is hidden in both onResponse and onFailure.
        showProgress();
        Map<String, String> map = new HashMap<>();


        // Milliseconds to whole seconds by integer division, e.g. 1700000000123 becomes
        // "1700000000".
        map.put("date", dateStamp/1000+"");
        map.put("timezone", TimeZone.getDefault().getID()+"");
        map.put("latitude", com.obneria.hca.Utils.Constants.Latitude+"");
        map.put("longitude", com.obneria.hca.Utils.Constants.Longitude+"");

        // With no stored code, the network country from TelephonyManager is used. The second put
        // under the same key replaces it with the three-letter ISO form from Locale, e.g. "in"
        // becomes "IND".
        if(TextUtils.isEmpty(com.obneria.hca.Utils.Constants.COUNTRYCODE)){
            String countryCodeValue;
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            countryCodeValue = tm.getNetworkCountryIso();
            map.put("country_code",countryCodeValue);

            Locale loc = new Locale("en", countryCodeValue);
            System.out.println("Country Telephonic="+loc.getISO3Country());
            map.put("country_code",loc.getISO3Country());
        }else {
            map.put("country_code",com.obneria.hca.Utils.Constants.COUNTRYCODE);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The secure token travels as its own argument, separate from the parameter map.
        Call<ApiResp<DashboardData>> call = apiInterface.getDashboardInfo(AppPref.getSecureToken(mContext),map);
        call.enqueue(new Callback<ApiResp<DashboardData>>() {
            @Override
            public void onResponse(Call<ApiResp<DashboardData>> call, Response<ApiResp<DashboardData>> response) {
                hideProgress();
                // Both the HTTP status and the body's own code must succeed. For a non-success
                // HTTP status the && stops before body() is read.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<DashboardData> resp = response.body();
                    printResp(resp);
                    // Logging out is the only path when the session check fails.
                    if (sessionNotExpired(resp.getCode())) {

                        // Stored before setValues because that method and the panel builders read
                        // the static field, not the response.
                        dashboardInfo = resp.getData().getDashboardInfo();

                        // BMR, BMI and birth date from the reply are persisted in AppPref.
                        AppPref.saveUserBmr(mContext,resp.getData().getDashboardInfo().getUserBmr());
                        AppPref.saveUserBmi(mContext,resp.getData().getDashboardInfo().getUserBmi());


                        AppPref.saveBirthDate(mContext,resp.getData().getDashboardInfo().getBirthDate());

                        // setOuterExerciseCircle calls setValues again itself, so the views are
                        // filled twice on each fetch.
                        setValues();
                        setOuterExerciseCircle();
                    } else {
                        AppPref.logoutUser(mContext);
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DashboardData>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });



    }

    //show values of dashboard in ui components
    private void setValues() {
        // Any exception stops the remaining steps silently. Views set before the failure keep
        // their new values and later ones keep their old values.
        try {
            Log.d("", String.valueOf(dashboardInfo.getBurnCalories()));
            tvCalGraphTaken.setText("" + dashboardInfo.getEnergyTaken());
            tvCalGraphGoal.setText("Goal " + dashboardInfo.getGoalEnergy());
            tvGoalCal.setText("" + dashboardInfo.getGoalEnergy());
            tvFoodCal.setText("" + dashboardInfo.getEnergyTaken());
            tvBurnCal.setText("" + dashboardInfo.getBurnCalories());

            tvCurrentPoints.setText(""+dashboardInfo.getCurrent_points());
            AppPref.saveCurrentPoints(mContext,dashboardInfo.getCurrent_points());

            // For example, goal 2000, eaten 1500 and burned 300 give 2000 - 1500 + 300 = 800
            // remaining.
            remainingCals = (convertToInt(dashboardInfo.getGoalEnergy()) - convertToInt(dashboardInfo.getEnergyTaken())) + convertToInt(dashboardInfo.getBurnCalories());
            tvRemainingCal.setText(""+remainingCals);


            // Integer percent of the goal for the ring; 1500 of 2000 gives 75. A day with nothing
            // eaten, or a goal of 0, shows 0.
            int goalEnergy = convertToInt(dashboardInfo.getGoalEnergy());
            rngGraph.setRingInnerSecondProgress(goalEnergy > 0 ? (convertToInt(dashboardInfo.getEnergyTaken()) * 100) / goalEnergy : 0, true);

            // Rebuilds whichever panel is checked so it shows the new dashboardInfo; with no
            // button checked none is built.
            if (rgActivity.getCheckedRadioButtonId() == R.id.rbFood) {
                initFoodLayout();
            } else if (rgActivity.getCheckedRadioButtonId() == R.id.rbWater) {
                initWaterLayout();
            } else if (rgActivity.getCheckedRadioButtonId() == R.id.rbExercise) {
                initExerciseLayout();
            }

            // The dashboard's popup image is loaded into the banner.
            displayWithoutCache(dashboardInfo.getPopup_image(),ivBanner);

            ((DashboardActivity) getLifecycleActivity()).setDashboardValues();
        }
        catch (Exception e)
        {

        }
    }

    //show exercise data on ui
    private void initExerciseLayout() {
        // Clearing first keeps the frame to a single panel.
        flActivity.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_exercise, null);
        flActivity.addView(view);

        LinearLayout llParent = view.findViewById(R.id.llParent);
        // Setting a listener makes the panel clickable, so taps on it are consumed here even
        // though nothing happens.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cvExercise = view.findViewById(R.id.cvExercise);

        Log.e("TEST1", "--------steps------" + steps);
        // steps is 0 until stepsFound has run.
        cvExercise.setValue(steps);


        // Any progress change snaps the circle back to the current steps value, so it always shows
        // the stored count.
        cvExercise.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
                Log.e("TEST1", "--------steps------" + steps);
                cvExercise.setValue(steps);
            }
        });


        disableTouch(cvExercise);
        // Scrolls the page once the new panel is laid out so the whole frame is in view.
        isViewVisible(view);


        TextView tvSteps = view.findViewById(R.id.tvSteps);
        // The target in the label is fixed at 5000, e.g. 1200 steps shows "1200 of 5000 steps".
        tvSteps.setText(steps + " of " + 5000 + " steps");

    }

    //display food data in ui
    private void initFoodLayout() {
        flActivity.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View view = inflater.inflate(R.layout.layout_food, null);
        flActivity.addView(view);

        ImageView ivAddFood = view.findViewById(R.id.ivAddFood);
        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FoodAddTimeSelectionActivity.class);
                startActivity(intent);

            }
        });

        TextView tvFoodCal = view.findViewById(R.id.tvFoodEnergy);
        TextView tvFoodCal_Per = view.findViewById(R.id.tvFoodEnergyPct);
        TextView tvProtein = view.findViewById(R.id.tvFoodProtein);
        TextView tvProtein_Per = view.findViewById(R.id.tvFoodProteinPct);
        TextView tvCarbs = view.findViewById(R.id.tvFoodCarbs);
        TextView tvCarbs_Per = view.findViewById(R.id.tvFoodCarbsPct);
        TextView tvFat = view.findViewById(R.id.tvFoodFat);
        TextView tvFat_per = view.findViewById(R.id.tvFoodFatPct);

        SeekBar sbCal = view.findViewById(R.id.sbCalory);
        SeekBar sbProtein = view.findViewById(R.id.sbProtein);
        SeekBar sbCarbs = view.findViewById(R.id.sbNetCarbs);
        SeekBar sbFat = view.findViewById(R.id.sbFat);

        disableTouch(sbCal);
        disableTouch(sbCarbs);
        disableTouch(sbFat);
        disableTouch(sbProtein);

        cpFood = view.findViewById(R.id.cpFood);
        disableTouch(cpFood);

        // Without loaded data the panel keeps its layout defaults. A null or unparsable string
        // makes parseDouble throw out of this method; when called from setValues, that method's
        // catch absorbs it.
        if (dashboardInfo != null) {
            tvFoodCal.setText(dashboardInfo.getEnergyTaken() + "Kcal / " + dashboardInfo.getGoalEnergy() + "Kcal");
            // Percent text is eaten times 100 divided by the goal truncated to int, e.g. 1500 of
            // 2000 gives 75%. These are double divisions, so a goal below 1 gives infinity or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            tvFoodCal_Per.setText(((int) ((Double.parseDouble(dashboardInfo.getEnergyTaken()) * 100) / ((int) Double.parseDouble(dashboardInfo.getGoalEnergy())))) + "%");
            tvProtein.setText(dashboardInfo.getProteinTaken() + "g / " + dashboardInfo.getGoalProtein() + "g");
            tvProtein_Per.setText(((int) ((Double.parseDouble(dashboardInfo.getProteinTaken()) * 100) / ((int) Double.parseDouble(dashboardInfo.getGoalProtein())))) + "%");
            tvCarbs.setText(dashboardInfo.getCarbohydrateTaken() + "g / " + dashboardInfo.getGoalCarbohydrate() + "g");
            tvCarbs_Per.setText(((int) ((Double.parseDouble(dashboardInfo.getCarbohydrateTaken()) * 100) / ((int) Double.parseDouble(dashboardInfo.getGoalCarbohydrate())))) + "%");
            tvFat.setText(dashboardInfo.getLipidFatTaken() + "g / " + dashboardInfo.getGoalLipidFat() + "g");
            tvFat_per.setText(((int) ((Double.parseDouble(dashboardInfo.getLipidFatTaken()) * 100) / ((int) Double.parseDouble(dashboardInfo.getGoalLipidFat())))) + "%");

            // Here only the taken value is scaled before the cast, so this is integer division: a
            // goal below 1 becomes 0. Calories and carbs then show 0; the protein and fat bars
            // below are wrapped so they skip only their own bar.
            sbCal.setProgress((int) Double.parseDouble(dashboardInfo.getGoalEnergy()) == 0 ? 0 : (int) (Double.parseDouble(dashboardInfo.getEnergyTaken()) * 100) / (int) Double.parseDouble(dashboardInfo.getGoalEnergy()));

            try{
                // For example, 45.5 g eaten becomes 4550, and 4550 divided by a 60 g goal gives
                // 75.
                sbProtein.setProgress((int) (Double.parseDouble(dashboardInfo.getProteinTaken()) * 100) / (int) Double.parseDouble(dashboardInfo.getGoalProtein()));
            }catch (Exception e){
                e.printStackTrace();
            }

            sbCarbs.setProgress((int) Double.parseDouble(dashboardInfo.getGoalCarbohydrate()) == 0 ? 0 : (int) (Double.parseDouble(dashboardInfo.getCarbohydrateTaken()) * 100) / (int) Double.parseDouble(dashboardInfo.getGoalCarbohydrate()));

            try{
                sbFat.setProgress((int) (Double.parseDouble(dashboardInfo.getLipidFatTaken()) * 100) / (int) Double.parseDouble(dashboardInfo.getGoalLipidFat()));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Here the eaten value is cast to int before scaling, so 1500.7 of 2000 counts as 1500
            // and gives 75.
            cpFood.setValue((int) Double.parseDouble(dashboardInfo.getGoalEnergy()) == 0 ? 0 : (int) Double.parseDouble(dashboardInfo.getEnergyTaken()) * 100 / (int) Double.parseDouble(dashboardInfo.getGoalEnergy()));
        }

        LinearLayout llFat = view.findViewById(R.id.llFat);
        LinearLayout llCarbs = view.findViewById(R.id.llCarbs);
        LinearLayout llProtein = view.findViewById(R.id.llProtein);

        // Each macronutrient row opens an info dialog with its string resource.
        llFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFailure("Fat",getString(R.string.fat_desc));
            }
        });
        llCarbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFailure("Carbohydrates",getString(R.string.carb_desc));
            }
        });
        llProtein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFailure("Protein",getString(R.string.protein_desc));
            }
        });
        isViewVisible(view);
    }




    /**
     * Glass counts for the water panel. They keep their values between panel rebuilds, and the
     * goal of 15 is used only until dashboard data has loaded.
     */
    int waterIntake = 0;
    int waterGoal = 15;
    private void initWaterLayout() {
        flActivity.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_water, null);
        flActivity.addView(view);

        LinearLayout llWater = view.findViewById(R.id.llWater);
        llWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WaterLogActivity.class);
                startActivity(intent);
            }
        });

        ImageView ivMinusWater = view.findViewById(R.id.ivMinusWater);
        final ImageView ivAddWater = view.findViewById(R.id.ivAddWater);
        final TextView tvWaterDesc = view.findViewById(R.id.tvWaterDesc);
        final TextView tvWaterMl = view.findViewById(R.id.tvWaterMl);
        final CircleProgressView cpWater = view.findViewById(R.id.cpWater);

        if (dashboardInfo != null) {


            // Both counts are reloaded from dashboardInfo each time the panel is built.
            waterIntake = convertToInt(dashboardInfo.getTotalGlasses());
            waterGoal = convertToInt(dashboardInfo.getWaterGoal());

            // Integer percent of the glass goal; 6 of 8 gives 75. A goal of 0 shows 0.
            cpWater.setValue(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal);
            // The first inner ring mirrors the water percent.
            rngGraph.setRingInnerFirstProgress(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal, true);

            tvWaterDesc.setText(waterIntake + "/" + waterGoal+" Glasses");
            // Each glass counts as 250 ml, e.g. 6 of 8 glasses shows "1500/2000 ml".
            tvWaterMl.setText((waterIntake * 250) + "/" + (waterGoal * 250)+" ml");
        } else {
            cpWater.setValue(0);
        }

        disableTouch(cpWater);

        ivMinusWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 0; tapping minus at 0 changes nothing and sends
                // nothing.
                if (waterIntake != 0) {
                    waterIntake = waterIntake - 1;
                    // After a tap the labels gain a "Consumed" suffix that the initial text does
                    // not have.
                    tvWaterDesc.setText(waterIntake + "/" + waterGoal+" Glasses Consumed");
                    cpWater.setValue(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal);
                    tvWaterMl.setText((waterIntake * 250) + "/" + (waterGoal * 250) + " ml Consumed");
                    rngGraph.setRingInnerFirstProgress(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal, true);


                    try {
                        // Each tap sends the full new count, not a change of one, so the server
                        // receives the latest total.
                        ApicallSubmitWater();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        ivAddWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding has no upper limit, so the percent can pass 100.
                waterIntake = waterIntake + 1;
                tvWaterDesc.setText(waterIntake + "/" + waterGoal+" Glasses Consumed");
                cpWater.setValue(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal);
                tvWaterMl.setText((waterIntake * 250) + "/" + (waterGoal * 250) + " ml Consumed");
                rngGraph.setRingInnerFirstProgress(waterGoal == 0 ? 0 : (waterIntake * 100) / waterGoal, true);


                try {
                    ApicallSubmitWater();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        });
        isViewVisible(view);
    }

    /**
     * Posts the user id, the selected day in epoch seconds and the current glass total. On success
     * it shows the server's message and copies the count into dashboardInfo, so a rebuilt water
     * panel shows it without a new fetch. On failure it only shows a toast.
     */
    private void ApicallSubmitWater() throws ParseException {
        Log.d("selected_date", getDate);
        Map<String, String> map = new HashMap<>();

        map.put("user_id", AppPref.getUserId(mContext));
        map.put("log_date", dateStamp/1000+"");
        map.put("total_glass", waterIntake + "");

        Log.d("params=>>>", String.valueOf(map));

        ApiClient.getClient().create(ApiInterface.class).addWaterLog(map, AppPref.getSecureToken(mContext)).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<JSONObject> resp = response.body();

                    Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_LONG).show();

                    if(dashboardInfo!=null){
                        dashboardInfo.setTotalGlasses(waterIntake +"");
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //scrolls the parent so the activity frame is fully visible once laid out
    private void isViewVisible(final View v) {
        // The listener fires after layout, when view bounds are known, and removes itself on its
        // first successful pass, so each new panel triggers one scroll adjustment.
        v.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            Rect r = new Rect();
                            // The drawing rect is the scroll view's visible area. If its bottom is
                            // above the frame's bottom, the page scrolls by the gap, e.g. visible
                            // bottom 1200 and frame bottom 1500 scroll by 300.
                            svParent.getDrawingRect(r);

                            if (!(r.bottom >= flActivity.getBottom())) {
                                svParent.scrollBy(0, (flActivity.getBottom() - r.bottom));
                            }

                            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Entry point for a burned-calories figure, called by stepsFound. It stores the value, posts
     * it to the server, then, once dashboard data exists, refreshes the views and sets the third
     * ring to burned times 100 over the burn goal. For example, 250 of a 500 goal gives 50.
     */
    public void caloriesFound(int burnCaloriesFromGoogleFit) {
        this.burnCaloriesFromGoogleFit = burnCaloriesFromGoogleFit;
        Log.d("calories__", "found");
        callForCaloriesUpdate(burnCaloriesFromGoogleFit);

        try{
            if (dashboardInfo != null) {
                Log.d("dashboardInfo__", "found");
                setValues();

                float progress = 0;
                // A goal string of exactly "0" gives 0 instead of dividing.
                if(dashboardInfo.getEnergy_burn_goal().equalsIgnoreCase("0")){
                    progress = 0;
                }else {
                    progress = (float) ((burnCaloriesFromGoogleFit*100) / Double.parseDouble(dashboardInfo.getEnergy_burn_goal()));
                }
                rngGraph.setRingInnerThirdProgress(progress, true);
            }
        }catch (Exception e){

        }
    }

    /**
     * Sends the burned calories to the server and ignores both the response and any failure.
     */
    private void callForCaloriesUpdate(int cals) {


        Log.d("callForCalories_CAlled", String.valueOf(cals));
        Map<String, String> map = new HashMap<>();

        map.put("burn_cal", cals+"");

        ApiClient.getClient().create(ApiInterface.class).setBurnCals(AppPref.getSecureToken(mContext), map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {



            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {


            }
        });



    }

    /**
     * Latest step count from stepsFound; the exercise panel reads it.
     */
    int steps = 0;

    public void stepsFound(int steps) {
        this.steps = steps;

        // Steps times STEP_TO_CAL, truncated toward zero to whole calories.
        int calories = (int) (this.steps * com.obneria.hca.Utils.Constants.STEP_TO_CAL);
        Log.d("stps_foiund", String.valueOf(steps));
        caloriesFound(calories);
    }

    /**
     * Posts the device token with the secure token and ignores the outcome.
     */
    private void submitDeviceToken(String fcmToken) {

        Map<String, String> map = new HashMap<>();
        map.put("token", fcmToken);

        ApiClient.getClient().create(ApiInterface.class).submitFcmToken(AppPref.getSecureToken(mContext), map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {

            }
        });

    }


    /**
     * Repeats the second half of caloriesFound with the stored burnCaloriesFromGoogleFit. After
     * each dashboard fetch, the third ring therefore shows the last calories figure received, not
     * a server value. Any exception, including one from setValues, is swallowed.
     */
    private void setOuterExerciseCircle(){

        try{
            if (dashboardInfo != null) {
                Log.d("dashboardInfo__", "found");
                setValues();

                float progress = 0;
                if(dashboardInfo.getEnergy_burn_goal().equalsIgnoreCase("0")){
                    progress = 0;
                }else {
                    progress = (float) ((burnCaloriesFromGoogleFit*100) / Double.parseDouble(dashboardInfo.getEnergy_burn_goal()));
                }
                rngGraph.setRingInnerThirdProgress(progress, true);
            }
        }catch (Exception e){

        }

    }


}
