/*
 * Screen for logging a menu item as a meal. The item arrives either as a serialized MenuBean in
 * the intent or by id, in which case it is fetched from the server before setValues fills the
 * views. Changing the serving size or unit recomputes protein, calories, carbs and fat from the
 * item's per-100 values. The result is added to today's intake from HomeFragment.dashboardInfo and
 * shown as percentages of the daily goals, an exercise-minutes estimate and a pie chart. The
 * food-time spinner shows a recommended portion derived from the remaining calories for that meal.
 * The Add button posts the last computed values to the food log API.
 */
package com.obneria.hca.Food.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Beans.DashboardIntBean;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Search.Beans.MenuBean;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddMenuLog extends BaseActivity {

    /**
     * Default serving size. It is placed in the size field and serving label when an item loads,
     * and it is the starting value of grams.
     */
    public static final int DEFAULT_QUANTITY = 100;
    Spinner spnFoodTime, spnServingUnit;
    TextView tvFoodTime, tvRecommended, tvItemName, tvServing, tvEnergy, tvHighProtein, tvCalTitle, tvFat, tvFatPct, tvFatCal, tvCarbs, tvCarbsCal, tvCarbsPct, tvProtein, tvProteinCal, tvProteinPct;
    ImageView ivItemImage;
    ScaleRatingBar rbItem;
    SeekBar sbFat, sbNetCarbs, sbProtein;
    PieChartView pcFood;
    EditText etServingSize;
    TextView tvServingUnit;
    TextView tvWalking, tvRunning, tvBicycling;
    TextView tvCalSentence;
    MenuBean menuBean;
    String itemId;
    Button btnAdd;
    /**
     * Last computed amounts for the current serving. They stay zero, and grams stays at the
     * default, until setNutrientValues first runs. addRecipe sends whatever these hold at the time
     * of the click.
     */
    double  protein, calories, carbs, fat, grams = DEFAULT_QUANTITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrecipelog);
        init();
    }

    /**
     * Wires the views first, then loads the item. setValues and the network path both depend on
     * the views already being assigned.
     */
    private void init() {
        initBack();
        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        tvRecommended = findViewById(R.id.tvRecommended);

        // Initializing a String Array
        final List<String> foodTimeList = Arrays.asList(getResources().getStringArray(R.array.food_time_list));

        //bind adapter
        ArrayAdapter<String> StringArrayAdapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(StringArrayAdapter);
        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view acts as the visible control; tapping it opens the hidden spinner.
                spnFoodTime.performClick();
            }
        });
        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvFoodTime.setText(foodTimeList.get(position));
                // May run before menuBean is known. findRecommendedPortionSize then shows nothing,
                // and setValues calls it again once the item is set.
                findRecommendedPortionSize(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvItemName = findViewById(R.id.tvItemName);
        tvServing = findViewById(R.id.tvServing);
        tvEnergy = findViewById(R.id.tvEnergy);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        tvCalTitle = findViewById(R.id.tvCalTitle);
        tvFat = findViewById(R.id.tvFat);
        tvFatPct = findViewById(R.id.tvFatPct);
        tvFatCal = findViewById(R.id.tvFatCal);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvCarbsCal = findViewById(R.id.tvCarbsCal);
        tvCarbsPct = findViewById(R.id.tvCarbsPct);
        tvProtein = findViewById(R.id.tvProtein);
        tvProteinCal = findViewById(R.id.tvProteinCal);
        tvProteinPct = findViewById(R.id.tvProteinPct);
        tvServingUnit = findViewById(R.id.tvServingUnit);

        rbItem = findViewById(R.id.rbItem);
        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);
        sbFat.setEnabled(false);
        sbNetCarbs.setEnabled(false);
        sbProtein.setEnabled(false);
        pcFood = findViewById(R.id.pcFood);
        etServingSize = findViewById(R.id.etServingSize);
        spnServingUnit = findViewById(R.id.spnServingUnit);

        tvWalking = findViewById(R.id.tvWalking);
        tvRunning = findViewById(R.id.tvRunning);
        tvBicycling = findViewById(R.id.tvBicycling);
        tvCalSentence = findViewById(R.id.tvCalSentence);
        ivItemImage = findViewById(R.id.ivItemImage);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRecipe();
            }
        });

        // There are two entry paths. A full MenuBean under data is shown immediately, while
        // otherwise only menu_id is present and the item must be fetched.
        if (getIntent().hasExtra("data")) {
            menuBean = (MenuBean) getIntent().getSerializableExtra("data");
            setValues();
        } else {
            itemId = getIntent().getStringExtra("menu_id");
            getMenuItemDetail();
        }
    }

    /**
     * Fetches the item by id and shows a progress indicator until the reply arrives. On code 200
     * the returned bean replaces menuBean and the views are filled. Any other reply is passed to
     * showServerError.
     */
    private void getMenuItemDetail() {
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("menu_id", itemId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<MenuBean>> call = apiInterface.getMenuDetail(param, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<MenuBean>>() {
            @Override
            public void onResponse(Call<ApiResp<MenuBean>> call, Response<ApiResp<MenuBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    menuBean = response.body().getData();
                    setValues();
                }else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<MenuBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ActivityAddMenuLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Spinner positions 0 to 4 map to the five remaining-calorie slots on the dashboard. Any other
     * position leaves the remainder at 0, which gives a recommendation of 0.
     */
    private void findRecommendedPortionSize(int position) {
        int remain_calorie = 0;
        if(position == 0)
            remain_calorie =  Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_1());
        if(position == 1)
            remain_calorie =  Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_2());
        if(position == 2)
            remain_calorie =  Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_3());
        if(position == 3)
            remain_calorie =  Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_4());
        if(position == 4)
            remain_calorie =  Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5());

        if(menuBean != null) {
            // Energy is per 100 units, so the portion is remainder × 100 / energy. For example,
            // 500 kcal remaining and 250 kcal per 100 g gives 200 g.
            double calculatedSize = (remain_calorie * 100.0) / Double.parseDouble(menuBean.getEnergy());     //calculated portion size
            tvRecommended.setText("Recommended Portion Size:" + Utils.formatNumber(calculatedSize) + " " + menuBean.getItemUnit());
        }
    }

    /**
     * Fills the static item text, resets the rating and serving size, and then attaches the unit
     * and size listeners. Those listeners drive every later recalculation.
     */
    private void setValues() {
        tvFat.setText(menuBean.getCholesterol());
        tvCarbs.setText(menuBean.getCarbohydrate());
        tvProtein.setText(menuBean.getProtein());
        // The label always shows the default quantity that the per-100 values refer to, whatever
        // size the user later types.
        tvServing.setText("("+DEFAULT_QUANTITY+" " + menuBean.getItemUnit()+")");
        tvItemName.setText(menuBean.getTitle());

        rbItem.setRating(0);
        etServingSize.setText("" + DEFAULT_QUANTITY);

        // The serving-unit spinner holds one entry, the item's own unit. The label is taken from
        // the selected spinner entry.
        String[] dropdown_values = {menuBean.getItemUnit()};
        tvServingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnServingUnit.performClick();
            }
        });
        ArrayAdapter<String> StringArrayAdapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, dropdown_values);
        spnServingUnit.setAdapter(StringArrayAdapter);
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] dropDownList = getResources().getStringArray(R.array.item_size_units);
                tvServingUnit.setText(parent.getItemAtPosition(position).toString());
                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recalculation is skipped when the field is emptied. The previous values then
                // stay on screen and in the fields that addRecipe sends.
                if (s.toString().length() >= 1) {
                    setNutrientValues();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs again now that menuBean is set. It uses the position the food-time spinner
        // shows.
        findRecommendedPortionSize(spnFoodTime.getSelectedItemPosition());
    }

    /**
     * Converts the typed size to grams and scales each per-100 nutrient value by it. It then adds
     * today's intake, which feeds the goal percentages, labels, exercise estimate and pie chart.
     */
    private void setNutrientValues() {

        // check for the extra unit
        if(spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("oz - 28g")){
            // The oz option multiplies the typed count by Constants.OZ_VALUE. Every other unit
            // takes the typed number as grams directly.
            grams = (Utils.convertToInt(etServingSize.getText().toString()) * Constants.OZ_VALUE);
        }else{
            grams = Utils.convertToInt(etServingSize.getText().toString());
        }
        // Per-100 values are scaled linearly. For example, 150 g of an item with 20 protein per
        // 100 gives 30.
        protein = grams * (Float.parseFloat(menuBean.getProtein()) / 100.0);
        calories = grams * (Float.parseFloat(menuBean.getEnergy()) / 100.0);
        carbs = grams * (Float.parseFloat(menuBean.getCarbohydrate()) / 100.0);
        fat = grams * (Float.parseFloat(menuBean.getCholesterol()) / 100.0);

        // The item's own amounts are added to what has already been eaten today, so the bars and
        // percentages show the day's total if this item is logged.
        DashboardIntBean dashBoardIntBean = DashboardIntBean.getDashBoardIntBean(HomeFragment.dashboardInfo);

        double totalProtein = dashBoardIntBean.getProteinTaken() + protein;
        double totalCarbs = dashBoardIntBean.getCarbohydrateTaken() + carbs;
        double totalLipid = dashBoardIntBean.getLipidFatTaken() + fat;

        tvCalTitle.setText((int) calories + " \nKcal");
        setCaloriesBurn(calories);

        // The result is truncated toward zero. For example, 40 g taken plus 30 g from this item
        // against a 140 g goal gives 50.
        int pctProtein = (int) (totalProtein * 100 / dashBoardIntBean.getGoalProtein());
        int pctCarb = (int) (totalCarbs * 100 / dashBoardIntBean.getGoalCarbohydrate());
        int pctLipid = (int) (totalLipid * 100 / dashBoardIntBean.getGoalLipidFat());

        sbFat.setProgress(pctLipid);
        sbNetCarbs.setProgress(pctCarb);
        sbProtein.setProgress(pctProtein);

        tvEnergy.setText("Energy " + formatToRound(calories) + " Kcal");
        tvFat.setText("Fat (" + pctLipid + "%) " + format(fat) + "gm");
        tvCarbs.setText("Net Carbs (" + pctCarb + "%) " + format(carbs) + "gm");
        tvProtein.setText("Protein (" + pctProtein + "%) " + format(protein) + "gm");

        tvFatCal.setText(format(totalLipid) + "gm/" + dashBoardIntBean.getGoalLipidFat() + "gm");
        tvProteinCal.setText(format(totalProtein) + "gm/" + dashBoardIntBean.getGoalProtein() + "gm");
        tvCarbsCal.setText(format(totalCarbs) + "gm/" + dashBoardIntBean.getGoalCarbohydrate() + "gm");

        // The badge is hidden only when all three amounts are zero. The text below is still set in
        // that case.
        if (protein == fat && protein == carbs && protein == 0) {
            tvHighProtein.setVisibility(View.GONE);
        } else {
            tvHighProtein.setVisibility(View.VISIBLE);
        }

        // The largest of the three amounts picks the badge. Ties favour protein, then fat. For
        // example, protein 10, fat 10 and carbs 5 gives High Protein.
        if(protein >= fat && protein >= carbs) {
            tvHighProtein.setText("High Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        }else if(fat >= protein && fat >= carbs){
            tvHighProtein.setText("High Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        }else{
            tvHighProtein.setText("High Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        // Share of calories from each nutrient, in percent
        float proteinPercent = (float) protein * 4 * 100 / (float) calories;
        float fatPercent = (float) fat * 9 * 100 / (float) calories;
        float carbsPercent = (float) carbs * 4 * 100 / (float) calories;
        // Each share is capped at 100 and raised to at least 1. This keeps every slice visible, so
        // the grey placeholder in setPieChart is not used from here.
        if (proteinPercent > 100) proteinPercent = 100;
        if (fatPercent > 100) fatPercent = 100;
        if (carbsPercent > 100) carbsPercent = 100;

        if (carbsPercent <= 0) carbsPercent = 1;
        if (proteinPercent <= 0) proteinPercent = 1;
        if (fatPercent <= 0) fatPercent = 1;
        setPieChart(carbsPercent, proteinPercent, fatPercent);
    }

    // Minutes of each activity needed to burn the given calories
    private void  setCaloriesBurn(double calories){
        // The stored weight is parsed as a double. Each activity rate is a constant product scaled
        // by this weight.
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));

        double cyclingRate = Constants.MEI_CONSTANT * Constants.CYCLING * weight;
        double runningrate = Constants.MEI_CONSTANT * Constants.RUNNING * weight;
        double walkingRate = Constants.MEI_CONSTANT * Constants.WALKING * weight;

        //calories/cyclingRate
        int cyclingInMinutes = (int) (calories / cyclingRate);
        int runningMinutes = (int) (calories / runningrate);
        int walkingMinutes = (int) (calories / walkingRate);

        tvBicycling.setText(cyclingInMinutes +" minutes");
        tvRunning.setText(runningMinutes +" minutes");
        tvWalking.setText(walkingMinutes +" minutes");
        tvCalSentence.setText(Constants.burn_cals+(int) calories + " calories?");
    }

    /**
     * Formats with at most two decimal places and drops trailing zeros. For example, 3.14159 gives
     * 3.14 and 30.0 gives 30.
     */
    public String format(Double d) {
        DecimalFormat format = new DecimalFormat("##.##");
        return format.format(d);
    }

    /**
     * Posts the amounts from the last setNutrientValues call, formatted by format, with the food
     * time as a position code. The quantity is sent as typed, in the displayed unit, not converted
     * to grams. On success a dialog is shown, and dismissing it closes the screen.
     */
    public void addRecipe() {
        showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("item_id", menuBean.getId());
        param.put("food_type", "menu");
        param.put("food_time", getFoodTimeValue());
        param.put("energy", ""+ format(calories));
        param.put("carbohydrate", ""+ format(carbs));
        param.put("protein", ""+ format(protein));
        param.put("lipid_fat", ""+ format(fat));
        param.put("item_unit", tvServingUnit.getText().toString().trim());
        param.put("item_quantity", etServingSize.getText().toString().trim());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogResp>> call = apiInterface.addFoodLog(AppPref.getSecureToken(this), param);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, final Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    GeneralDialog alert = new GeneralDialog(ActivityAddMenuLog.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", "Menu Log Added Successfully", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    alert.show();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ActivityAddMenuLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Slices are added in the order carbs, protein, fat, each with its own colour. A single grey
     * full slice is used only when all three values are non-positive.
     */
    private void setPieChart(float carbs, float protein, float fat) {
        List<SliceValue> values = new ArrayList<SliceValue>();
        if (carbs > 0 || protein > 0 || fat > 0) {
            // Carbs;
            SliceValue sliceValue = new SliceValue(carbs, getResources().getColor(R.color.water));
            values.add(sliceValue);

            // Protein
            SliceValue sliceValue1 = new SliceValue(protein, getResources().getColor(R.color.food));
            values.add(sliceValue1);

            // Fat
            SliceValue sliceValue2 = new SliceValue(fat, getResources().getColor(R.color.exercise));
            values.add(sliceValue2);

        } else {
            SliceValue sliceValue = new SliceValue(100, getResources().getColor(R.color.grey1));
            values.add(sliceValue);
        }
        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);
    }

    /**
     * Returns the 1-based position of the displayed food-time label in food_time_list, compared
     * without regard to case. If the label matches no entry, the default 2 is returned.
     */
    private String getFoodTimeValue() {
        String value = "2";
        String selectedTime = tvFoodTime.getText().toString().trim();
        String[] foodItems = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodItems.length; i++) {
            if (selectedTime.equalsIgnoreCase(foodItems[i])) {
                value = "" + (i + 1);
                break;
            }
        }
        return value;
    }
}
