/*
 * Shows one food item fetched from the server, lets the user choose meal time, serving size and
 * unit, and returns the item to the calling screen with nutrient values scaled to that serving.
 * onCreate calls init, which binds views and listeners and then starts getFoodDetails. When the
 * response arrives it is stored in foodDetailBeanRecord, and setValues fills the screen and
 * attaches the unit-spinner and serving-size listeners. Those listeners drive setNutrientValues,
 * which recomputes grams and the food* totals that getFoodBean later reads when Add is tapped. The
 * tap handlers do nothing until the record has loaded.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Beans.DashboardInfo;
import com.obneria.hca.Dashboard.Beans.DashboardIntBean;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.MeasureBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddFoodLog extends BaseActivity implements View.OnClickListener {
    TextView tvItemName, tvServing, tvEnergy, tvHighProtein,
            tvFat, tvFatPct, tvFatCal, tvCarbs, tvCarbsCal, tvCarbsPct, tvProtein,
            tvProteinCal, tvProteinPct, tvWalking, tvRunning, tvBicycling, tvTotalNutrients,
            tvRecommended, tvFoodTime, tvCalSentence, tvCalTitle;
    ImageView ivFavourite;
    Button btnAdd;
    Spinner spnServingUnit, spnFoodTime;
    LinearLayout llFat, llCarbs, llProtein;
    /**
     * foodTimeB holds the meal slot as a 1-based number string, taken from the "food_time" extra
     * and rewritten by the meal spinner; foodTime holds the same extra for matching by meal name.
     * source and ndbNumber stay empty when the intent has no "ndb_number" extra, and they are
     * still sent in the request.
     */
    String foodId, foodTimeB, source = "",
            ndbNumber = "", foodTime;
    /**
     * grams is the chosen serving weight and eqv is the quantity the record's nutrient values
     * refer to; both start at 100 so the ratio grams / eqv is 1 before anything loads.
     */
    double foodProtein, foodCarbs, foodFats, foodCalories, grams = 100, eqv = 100;
    EditText etServingSize;
    SeekBar sbFat, sbNetCarbs, sbProtein;
    /**
     * Null until the detail request succeeds; every click handler checks it before reading it.
     */
    FoodDetailBeanRecord foodDetailBeanRecord;
    PieChartView pcFood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_foodlog);
        init();
        Log.d("activity_add_food", "called");
    }

    private void init() {
        initBack();
        // The "data" extra is the food id, sent as "id" in the detail request.
        foodId = getIntent().getStringExtra("data");
        foodTimeB = getIntent().getStringExtra("food_time");
        // source is read only together with ndb_number; without that extra both keep their empty
        // defaults.
        if (getIntent().hasExtra("ndb_number")) {
            ndbNumber = getIntent().getStringExtra("ndb_number");
            source = getIntent().getStringExtra("source");
        }
        if (getIntent().hasExtra("food_time"))
            foodTime = getIntent().getStringExtra("food_time");
        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        tvCalTitle = findViewById(R.id.tvCalTitle);
        // Meal names in resource order; position i in this list is position i in the meal spinner.
        final List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.food_time_list));

        ArrayAdapter<String> spnTimeAdapter = new ArrayAdapter<>(this, R.layout.raw_spinner,
                getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(spnTimeAdapter);
        // getFoodTimeValue turns the 1-based foodTimeB into a 0-based position, so "3" selects
        // position 2; with no match it falls back to position 2.
        spnFoodTime.setSelection(Integer.parseInt(getFoodTimeValue()));
        // The text view acts as the visible control and opens the spinner's dropdown when tapped.
        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnFoodTime.performClick();
            }
        });

        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("str_list", stringList.get(i));
                Log.d("str_i_list", String.valueOf(i));
                // Stored back 1-based, so position 0 becomes "1", the same form getFoodTimeValue
                // reads.
                foodTimeB = String.valueOf(i + 1);
                tvFoodTime.setText(stringList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // If the extra is a meal name (compared case-insensitively), that position replaces the
        // numeric selection made above. A numeric extra such as "3" matches no name, so the
        // earlier selection stays.
        if (foodTime != null && foodTime.length() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                if (foodTime.equalsIgnoreCase(stringList.get(i)))
                    spnFoodTime.setSelection(i);
            }
        }
        tvItemName = findViewById(R.id.tvItemName);
        tvServing = findViewById(R.id.tvServing);
        tvEnergy = findViewById(R.id.tvEnergy);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        tvRecommended = findViewById(R.id.tvRecommended);
        tvFat = findViewById(R.id.tvFat);
        tvFatPct = findViewById(R.id.tvFatPct);
        tvFatCal = findViewById(R.id.tvFatCal);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvCarbsCal = findViewById(R.id.tvCarbsCal);
        tvCarbsPct = findViewById(R.id.tvCarbsPct);
        tvProtein = findViewById(R.id.tvProtein);
        tvProteinCal = findViewById(R.id.tvProteinCal);
        tvProteinPct = findViewById(R.id.tvProteinPct);
        ivFavourite = findViewById(R.id.ivFavourite);
        tvWalking = findViewById(R.id.tvWalking);
        tvRunning = findViewById(R.id.tvRunning);
        tvBicycling = findViewById(R.id.tvBicycling);
        tvCalSentence = findViewById(R.id.tvCalSentence);
        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);
        // The bars only display progress toward daily goals, so user dragging is turned off.
        sbFat.setEnabled(false);
        sbNetCarbs.setEnabled(false);
        sbProtein.setEnabled(false);
        tvTotalNutrients = findViewById(R.id.tvTotalNutrients);
        pcFood = findViewById(R.id.pcFood);
        etServingSize = findViewById(R.id.etServingSize);
        spnServingUnit = findViewById(R.id.spnServingUnit);
        llFat = findViewById(R.id.llFat);
        llCarbs = findViewById(R.id.llCarbs);
        llProtein = findViewById(R.id.llProtein);
        llFat.setOnClickListener(this);
        llCarbs.setOnClickListener(this);
        llProtein.setOnClickListener(this);
        // Sends the loaded record together with eqv (reference quantity) and grams (chosen
        // serving) so the summary screen can scale every nutrient.
        tvTotalNutrients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (foodDetailBeanRecord == null || foodDetailBeanRecord.getRecord() == null)
                    return;
                Intent intent = new Intent(ActivityAddFoodLog.this, FoodNutriSummaryActivity.class);
                intent.putExtra("data", foodDetailBeanRecord);
                intent.putExtra("grams", eqv);
                intent.putExtra("selgrams", grams);
                startActivity(intent);
            }
        });
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the built item to the calling screen and close; until the food details
                // have loaded the tap is ignored.
                if (foodDetailBeanRecord == null || foodDetailBeanRecord.getRecord() == null)
                    return;
                Intent intent = new Intent();
                intent.putExtra("data", getFoodBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Toggles the favourite state: a flag of "0" sends an add request, any other value sends a
        // remove. The icon changes only after the server confirms.
        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodDetailBeanRecord == null || foodDetailBeanRecord.getRecord() == null)
                    return;
                if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0"))
                    ApiCallFavourite(1);
                else
                    ApiCallFavourite(0);
            }
        });
        // Started last because setValues writes into the views found above.
        getFoodDetails();
    }

    /**
     * The int parameter, named grams, picks one of the remain_1..remain_5 calorie values from
     * HomeFragment.dashboardInfo for slots 0-4; any other value leaves calReq at 0. The parameter
     * hides the field, so the formula below reads the field through this.grams.
     */
    private void findRecommendedPortionSize(int grams) {
        int calReq = 0;
        DashboardInfo dashboardInfo = HomeFragment.dashboardInfo;
        if (dashboardInfo != null && HomeFragment.dashboardInfo.getRemain_calaries() != null) {
            if (grams == 0)
                calReq = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_1());
            if (grams == 1)
                calReq = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_2());
            if (grams == 2)
                calReq = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_3());
            if (grams == 3)
                calReq = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_4());
            if (grams == 4)
                calReq = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5());
        }

        if (foodDetailBeanRecord != null) {

            Log.e("QTY", foodDetailBeanRecord.getRecord().getQty() + " " +
                    "ENER:" + foodDetailBeanRecord.getRecord().getEnergy());
            Double.parseDouble(foodDetailBeanRecord.getRecord().getItemQuantity());
            // Remaining calories scaled by the field grams over the record's energy; for example
            // calReq 500, grams 100 and energy 250 give 200, shown with the item unit.
            double recomQty = calReq * this.grams /
                    Double.parseDouble(foodDetailBeanRecord.getRecord().getEnergy());

            tvRecommended.setText("Recommended Portion Size:" +
                    Utils.formatNumber(recomQty) + " " +
                    foodDetailBeanRecord.getRecord().getItemUnit());
        }
    }

    /**
     * add == 1 calls addFavouriteFood and any other value calls removeFavouriteFood; both send
     * food_item_id. On success the local flag is updated, so the next tap sends the opposite
     * request. On a network failure only a toast appears and the state is unchanged.
     */
    private void ApiCallFavourite(final int add) {
        Map<String, String> map = new HashMap<>();
        map.put("food_item_id", foodDetailBeanRecord.getRecord().getId());

        Call<ApiResp<JSONObject>> call = add == 1 ?
                ApiClient.getClient().create(ApiInterface.class)
                        .addFavouriteFood(AppPref.getSecureToken(ActivityAddFoodLog.this),
                                map) :
                ApiClient.getClient().create(ApiInterface.class)
                        .removeFavouriteFood(AppPref.getSecureToken(ActivityAddFoodLog.this),
                                map);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // Needs both an HTTP success and a body code of 200; anything else goes to
                // showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    showDialogFailure("Done!!!", response.body().getMessage());
                    foodDetailBeanRecord.getRecord().setIsFavourite(add == 1 ? "1" : "0");
                    if (add == 1)
                        ivFavourite.setImageResource(R.drawable.icn_orange_star);
                    else
                        ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
                } else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(ActivityAddFoodLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getFoodDetails() {
        // The progress indicator is hidden in both callbacks, on success and on failure.
        showProgress();
        Map<String, String> map = new HashMap<>();
        Log.e("getFoodDetails", "called");
        Log.e("SOURCE__", source);
        Log.e("id__", foodId);
        Log.e("ndbNumber__", ndbNumber);
        map.put("id", foodId);
        map.put("source", source);
        map.put("ndb_number", ndbNumber);
        Call<ApiResp<FoodDetailBeanRecord>> call = ApiClient.getClient().create(ApiInterface.class)
                .getFoodDetails(map, AppPref.getSecureToken(this));

        call.enqueue(new Callback<ApiResp<FoodDetailBeanRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDetailBeanRecord>> call, Response<ApiResp<FoodDetailBeanRecord>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<FoodDetailBeanRecord> apiResp = response.body();

                    // Stored before setValues runs, because setValues and every later calculation
                    // read this field.
                    foodDetailBeanRecord = apiResp.getData();
                    printResp(apiResp);
                    setValues();
                } else
                    showServerError(response.body());
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDetailBeanRecord>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ActivityAddFoodLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues() {
        tvFat.setText(foodDetailBeanRecord.getRecord().getLipidFat());
        tvCarbs.setText(foodDetailBeanRecord.getRecord().getCarbohydrate());
        tvProtein.setText(foodDetailBeanRecord.getRecord().getProtein());
        tvServing.setText("(" + foodDetailBeanRecord.getRecord().getItemQuantity() + " " + foodDetailBeanRecord.getRecord().getItemUnit() + ")");
        tvItemName.setText(foodDetailBeanRecord.getRecord().getItemName());
        if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0"))
            ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
        else
            ivFavourite.setImageResource(R.drawable.icn_orange_star);

        // eqv is the record's item quantity, for example "100" becomes 100; it is the divisor for
        // every scaled nutrient.
        eqv = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getItemQuantity());
        // This text is set before the watcher below is attached, so by itself it does not cause a
        // recalculation.
        etServingSize.setText(foodDetailBeanRecord.getRecord().getItemQuantity());
        List<String> list = new ArrayList();
        List<MeasureBean> measureBeanList = new ArrayList<>();
        // Serving measures come only from the first nutrient entry.
        if (foodDetailBeanRecord.getNutrients().size() > 0) {
            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
                measureBeanList.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());
        }
        tvTotalNutrients.setText(foodDetailBeanRecord.getNutrients().size() + " LISTED NUTRIENTS");
        // Entries use the form "label - eqv eunit"; setNutrientValues rebuilds this exact string
        // to find the selection. When measures exist, the first measure's qty replaces the
        // serving-size text.
        for (int i = 0; i < measureBeanList.size(); i++) {
            list.add(measureBeanList.get(i).getLabel() + " - " + measureBeanList.get(i).getEqv() + " " +
                    measureBeanList.get(i).getEunit());
            if (i == 0)
                etServingSize.setText("" + measureBeanList.get(i).getQty());
        }


        if (foodDetailBeanRecord.getNutrients().size() > 0)
            measureBeanList.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());

        // Two fixed units come after the measures. Their exact text is compared in
        // setNutrientValues and getFoodBean, so a change here must be made there too.
        list.add("oz - 28g");
        list.add("gm - 1g");

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, list);
        spnServingUnit.setAdapter(adapter);

        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is skipped, so clearing the field leaves the last computed values on
                // screen.
                if (charSequence.toString().length() >= 1)
                    setNutrientValues();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * grams comes from the selected unit: oz multiplies the typed size by Constants.OZ_VALUE, gm
     * uses the size as it is, and a measure multiplies its eqv by the size. If no measure label
     * matches, grams keeps its previous value. Each nutrient is then value / eqv * grams; for
     * example protein "10" with eqv 100 and 250 gm gives 25.
     */
    private void setNutrientValues() {


        if (spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("oz - 28g")) {
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        } else if (spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("gm - 1g"))
            grams = Utils.convertToDbl(etServingSize.getText().toString());
        else {
            if (foodDetailBeanRecord != null && foodDetailBeanRecord.getNutrients() != null
                    && foodDetailBeanRecord.getNutrients().size() > 0
                    && foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null
                    && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                    MeasureBean measureBean = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i);
                    String combined = measureBean.getLabel() + " - " + measureBean.getEqv() + " " +
                            measureBean.getEunit();
                    // Matches only when the rebuilt string equals the spinner entry built in
                    // setValues character for character, ignoring case.
                    if (spnServingUnit.getSelectedItem().toString().equalsIgnoreCase(combined)) {
                        grams = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEqv() *
                                Utils.convertToDbl(etServingSize.getText().toString());
                    }
                }
        }

        foodProtein = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getProtein()) / eqv * grams;
        foodCalories = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getEnergy()) / eqv * grams;
        foodCarbs = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getCarbohydrate()) / eqv * grams;
        foodFats = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getLipidFat()) / eqv * grams;

        tvCalTitle.setText((int) foodCalories + " \nKcal");
        setCaloriesBurn(foodCalories);
        // Adds this serving to what has already been taken today and expresses the total as a
        // percentage of the goal; for example 40 taken + 25 = 65 against a goal of 130 gives 50.
        DashboardIntBean dashboardIntBean = DashboardIntBean.getDashBoardIntBean(HomeFragment.dashboardInfo);
        double taken_protein = dashboardIntBean.getProteinTaken() + foodProtein;
        double taken_carbohydrate = dashboardIntBean.getCarbohydrateTaken() + foodCarbs;
        double taken_lipid_fats = dashboardIntBean.getLipidFatTaken() + foodFats;

        double percent_protein = (taken_protein * 100) / (dashboardIntBean.getGoalProtein());
        double percent_carbohydrate = (taken_carbohydrate * 100) / (dashboardIntBean.getGoalCarbohydrate());
        double percent_lipid_fats = (taken_lipid_fats * 100) / dashboardIntBean.getGoalLipidFat();

        // The int cast truncates, so 49.9 becomes 49 both on the bars and in the labels.
        sbFat.setProgress((int) percent_lipid_fats);
        sbNetCarbs.setProgress((int) percent_carbohydrate);
        sbProtein.setProgress((int) percent_protein);
        tvEnergy.setText("Energy "
                + formatToround(foodCalories) + " Kcal");
        tvFat.setText("Fat (" + (int) percent_lipid_fats + "%) "
                + format(foodFats) + "gm");
        tvCarbs.setText("Net Carbs (" + (int) percent_carbohydrate + "%) "
                + format(foodCarbs) + "gm");
        tvProtein.setText("Protein (" + (int) percent_protein + "%) "
                + format(foodProtein) + "gm");
        tvFatCal.setText(format(taken_lipid_fats) + "gm/" +
                (dashboardIntBean.getGoalLipidFat()) + "gm");
        tvProteinCal.setText(format(taken_protein) + "gm/" +
                (dashboardIntBean.getGoalProtein()) + "gm");
        tvCarbsCal.setText(format(taken_carbohydrate) + "gm/" +
                (dashboardIntBean.getGoalCarbohydrate()) + "gm");

        // The "High in" tag uses the unscaled record values, so it depends on proportions, not on
        // serving size.
        float protein = Utils.convertToFloat(foodDetailBeanRecord.getRecord().getProtein());
        float fat = Utils.convertToFloat(foodDetailBeanRecord.getRecord().getLipidFat());
        float carbs = Utils.convertToFloat(foodDetailBeanRecord.getRecord().getCarbohydrate());
        float calorie= Utils.convertToFloat(foodDetailBeanRecord.getRecord().getEnergy());

        // When all three are zero the tag is hidden; the branches below still set its text and
        // background.
        if (protein == fat && protein == carbs && protein==0)
            tvHighProtein.setVisibility(View.GONE);

        // Ties favour protein, then fat; protein 5, fat 5, carbs 2 shows "High in Protein".
        if (protein >= fat && protein >= carbs) {
            tvHighProtein.setText("High in Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fat >= protein && fat >= carbs) {
            tvHighProtein.setText("High in Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            tvHighProtein.setText("High in Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }


        // Each macro's share of the record's energy, at 4 kcal per gram for carbs and protein and
        // 9 for fat. For example carbs 20, fat 5, protein 10 and energy 200 give 40, 22.5 and 20.
        // A share of exactly 0 is raised to 1 below.
        float cPercentage= carbs*4f*100f/calorie;
        float fPercentage= fat*9f*100f/calorie;
        float pPercentage= protein*4f*100f/calorie;
        if(pPercentage==0)
            pPercentage=1;
        if(fPercentage==0)
            fPercentage=1;
        if(cPercentage==0)
            cPercentage=1;

        // Any exception while drawing the chart is caught, so the text values set above stay on
        // screen.
        try {
            Log.d("cPercentage", String.valueOf(cPercentage));
            Log.d("fPercentage", String.valueOf(fPercentage));
            Log.d("pPercentage", String.valueOf(pPercentage));

            setPieChart(cPercentage, pPercentage, fPercentage);
        }catch (Exception e){

        }

    }

    /**
     * Per-minute burn for each activity is MEI_CONSTANT × the activity constant × the user's
     * weight, and minutes are cal divided by that, truncated. The weight is read with
     * Double.parseDouble, so a stored value that is not a number throws NumberFormatException.
     */
    private void setCaloriesBurn(double cal) {
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));
        double cyclingCaloriesBurn = Constants.MEI_CONSTANT * Constants.CYCLING * weight;
        double runningCaloriesBurn = Constants.MEI_CONSTANT * Constants.RUNNING * weight;
        double walkingCaloriesBurn = Constants.MEI_CONSTANT * Constants.WALKING * weight;

        tvBicycling.setText((int) (cal / cyclingCaloriesBurn) + " minutes");
        tvRunning.setText((int) (cal / runningCaloriesBurn) + " minutes");
        tvWalking.setText((int) (cal / walkingCaloriesBurn) + " minutes");
        tvCalSentence.setText(Constants.burn_cals + (int) cal + " calories?");

    }

    /**
     * Always one fractional digit with half-even rounding; 12.345 gives "12.3", and values under 1
     * have no leading zero, so 0.5 gives ".5".
     */
    public String format(Double obj) {

        DecimalFormat df = new DecimalFormat("##.0");
        return df.format(obj);

    }

    /**
     * No fractional digits with half-even rounding; 12.5 gives "12" and 13.5 gives "14".
     */
    public String formatToround(Double obj) {

        DecimalFormat df = new DecimalFormat("##");
        return df.format(obj);

    }

    /**
     * Takes the FoodBean held by the loaded record and sets on it the typed quantity, the scaled
     * nutrients at one decimal, the meal slot and the unit.
     */
    public FoodBean getFoodBean() {
        FoodBean foodBean = null;
        if (foodDetailBeanRecord != null)
            if (foodDetailBeanRecord.getRecord() != null) {

                foodBean = foodDetailBeanRecord.getRecord();
            }
        if (!TextUtils.isEmpty(etServingSize.getText().toString()))
            foodBean.setQty(etServingSize.getText().toString() + "");
        foodBean.setCarbohydrate(format(foodCarbs) + "");
        foodBean.setProtein(format(foodProtein) + "");
        foodBean.setLipidFat(format(foodFats) + "");
        foodBean.setEnergy(format(foodCalories) + "");
        // The source field gets the 1-based meal slot: getFoodTimeValue returns a 0-based
        // position, so position 2 is stored as "3".
        foodBean.setSource(String.valueOf((Integer.parseInt(getFoodTimeValue()) + 1)) + "");

        String unit = "";
        if (spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("oz - 28g")) {
            unit = "oz - 28g";
        } else if (spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("gm - 1g"))
            unit = "gm - 1g";
        else {
            // A measure's eunit is compared with the whole selected spinner text. unit is set only
            // on an exact match; otherwise the selected text itself is stored as the item unit
            // below.
            if (foodDetailBeanRecord != null && foodDetailBeanRecord.getNutrients() != null
                    && foodDetailBeanRecord.getNutrients().size() > 0
                    && foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null
                    && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                    if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEunit().equalsIgnoreCase(spnServingUnit.getSelectedItem().toString())) {
                        unit = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEunit();
                    }
                }
        }

        foodBean.setItemUnit(TextUtils.isEmpty(unit) ? spnServingUnit.getSelectedItem().toString() : unit);
        return foodBean;
    }

    /**
     * Three slices for carbs, protein and fat in that order. When all three are below 1, a single
     * grey slice of 100 is drawn instead.
     */
    private void setPieChart(float cPercentage, float pPercentage, float fPercentage) {
        List<SliceValue> pieData = new ArrayList<>();
        if (cPercentage>=1 || pPercentage>=1 || fPercentage >= 1) {
            pieData.add(new SliceValue(cPercentage, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(pPercentage, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(fPercentage, getResources().getColor(R.color.exercise)));
        } else {
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey1)));
        }

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);
    }

    /**
     * Returns as a string the 0-based position foodTimeB - 1 when it falls inside the meal list,
     * so "1" gives "0". Any other value, such as "9" with fewer meals, gives "2".
     */
    private String getFoodTimeValue() {
        String[] values = getResources().getStringArray(R.array.food_time_list);
        Log.d("foodTimeB_time_val_time", foodTimeB);
        for (int i = 0; i < values.length; i++) {
            Log.d("i_vall", String.valueOf(i));
            if ((Utils.convertToInt(foodTimeB) - 1) == i) {
                Log.d("i_vall_inn", String.valueOf(i));
                return i + "";
            }
        }
        return "2";
    }

    /**
     * Matches foodTime against the meal names, ignoring case, and returns the 1-based position, so
     * the first name gives "1". With no match it returns "2".
     */
    private String getFoodTimeValueByBundle() {
        Log.d("foodTime_getfood", foodTime);
        String[] values = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < values.length; i++) {
            if (foodTime.equalsIgnoreCase(values[i])) {
                return (i + 1) + "";
            }
        }
        return "2";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFat:

                showFatDialog();
                break;
            case R.id.llCarbs:

                showCarbsDialog();
                break;
            case R.id.llProtein:

                showProteinDialog();
                break;
        }
    }

    private void showProteinDialog() {
        showDialogFailure("Protein", getString(R.string.protein_desc));
    }

    private void showCarbsDialog() {
        showDialogFailure("Carbohydrates", getString(R.string.carb_desc));
    }

    private void showFatDialog() {
        showDialogFailure("Fat", getString(R.string.fat_desc));
    }
}
