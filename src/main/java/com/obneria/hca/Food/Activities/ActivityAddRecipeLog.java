/*
 * Shows a recipe's nutrition for a portion the user picks and logs that portion as a meal at a
 * chosen food time. onCreate reads the food time and recipe id from the intent, binds the views
 * and requests the recipe details. The response callback stores the record, and setValues fills
 * the screen and attaches listeners to the serving size and unit. Those listeners run
 * setNutrientValues, which scales the recipe totals to the portion, adds what
 * HomeFragment.dashboardInfo says was already eaten, and refreshes labels, bars, pie chart, burn
 * times and ingredients. The add button posts the last computed amounts, and on success a dialog's
 * button closes the activity.
 */
package com.obneria.hca.Food.Activities;

import android.os.Bundle;
import android.text.Editable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Beans.DashboardIntBean;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Adapters.IngRecipeLogAdapter;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Food.Beans.RecipeDetailDataRecord;
import com.obneria.hca.Food.Fragments.FoodLogDialog;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click listener for the three macronutrient rows; every other listener
 * is an anonymous class.
 */
public class ActivityAddRecipeLog extends BaseActivity implements View.OnClickListener {

    TextView tvFoodTime;
    ImageView ivItemImage;
    PieChartView pcFood;
    TextView tvServingUnit;
    Spinner spnServingUnit,spnFoodTime;
    EditText etServingSize;
    ScaleRatingBar rbItem;
    TextView tvItemName,tvServing,tvEnergy,tvFat,tvFatPct,tvProtein,tvProteinPct,tvHighProtein,tvFatCal,tvProteinCal,tvCalTitle,tvWalking,tvRunning,tvBicycling,tvCalSentence,tvCarbs,tvCarbsCal,tvCarbsPct;
    SeekBar sbFat,sbNetCarbs,sbProtein;
    RecyclerView rvIngredients;
    /**
     * Food time as a one-based number in text form. It starts from the "food_time" extra, may be
     * null, and is overwritten with position+1 whenever the food-time spinner changes.
     */
    String foodTimeB;
    IngRecipeLogAdapter ingRecipeLogAdapter;
    LinearLayout llFat,llCarbs,llProtein;
    Button btnAdd;
    /**
     * Amounts for the current portion. setNutrientValues writes them and addRecipe sends them, so
     * they stay 0 until the first computation.
     */
    double calories,protein,carbs,fat;
    /**
     * Portion size in grams. The initial 100 is replaced on the first run of setNutrientValues.
     */
    double grams = 100;
    FoodLogDialog foodLogDialog;
    /**
     * Null until the details request succeeds. The serving listeners that read it are attached
     * only in setValues, after it is assigned.
     */
    RecipeDetailDataRecord recipeDetailDataRecord;
    String recipeId;
    TextView tvRecommended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrecipelog);
        init();
    }

    private void init() {
        initBack();

        // The intent carries the food time one-based, e.g. "3" for the third entry of
        // food_time_list.
        foodTimeB = getIntent().getStringExtra("food_time");
        Log.d("foodTimeB===>",getIntent().getStringExtra("food_time")+"v");
        recipeId = getIntent().getStringExtra("data");

        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        tvRecommended = findViewById(R.id.tvRecommended);
        // Kept so the selection listener can copy the chosen label into tvFoodTime.
        List<String> stringList= Arrays.asList(getResources().getStringArray(R.array.food_time_list));
        ArrayAdapter<String> foodTimeAdapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(foodTimeAdapter);
        // getFoodTimeValue turns the one-based extra into a zero-based index, e.g. "3" gives 2.
        // Without a usable extra it returns "2".
        int value = Integer.parseInt(getFoodTimeValue());
        spnFoodTime.setSelection(value);

        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvFoodTime serves as the visible label; tapping it opens the spinner's dropdown.
                spnFoodTime.performClick();
            }
        });

        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is zero-based but stored one-based, so position 0 becomes
                // "1". This is the same form as the intent extra that getFoodTimeValue parses.
                foodTimeB = String.valueOf(position+1);
                tvFoodTime.setText(stringList.get(position));
                // The recommended portion depends on the remaining calories for this food time, so
                // it is refreshed on every selection.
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
        rvIngredients = findViewById(R.id.rvIngredients);
        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);

        // The bars only display progress; setNutrientValues sets them from code.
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
        llFat = findViewById(R.id.llFat);
        llCarbs = findViewById(R.id.llCarbs);
        llProtein = findViewById(R.id.llProtein);

        // Row clicks go to this activity's onClick, which opens a description dialog for that
        // nutrient.
        llFat.setOnClickListener(this);
        llCarbs.setOnClickListener(this);
        llProtein.setOnClickListener(this);

        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRecipe();
            }
        });

        // The request starts only after every view is bound, because its callback writes into
        // them.
        getFoodDetails();

    }
    /**
     * Maps spinner index i to the remaining calories for that meal: 0 to 4 use getRemain_1 to
     * getRemain_5, and any other index leaves 0. Without dashboard data nothing happens. The text
     * is written only once the recipe record exists. The method is called both from the spinner
     * listener and at the end of setValues, so whichever of the two runs later shows the value.
     */
    private  void findRecommendedPortionSize(int i){
        if(HomeFragment.dashboardInfo != null && HomeFragment.dashboardInfo.getRemain_calaries() != null) {
            int calories = 0;
            if (i == 0) {
                calories = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_1());
            }
            if (i == 1) {
                calories = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_2());
            }
            if (i == 2) {
                calories = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_3());
            }
            if (i == 3) {
                calories = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_4());
            }
            if (i == 4) {
                calories = Utils.convertToInt(HomeFragment.dashboardInfo.getRemain_calaries().getRemain_5());
            }
if(recipeDetailDataRecord!=null) {
    // The portion is scaled so its energy equals the remaining calories. For example, 600 kcal
    // left, a recipe weight of 200 and total energy of 400 give 600*200/400 = 300 units.
    double totalCalories = (calories * Double.parseDouble(recipeDetailDataRecord.getRecipeWeight())) / Double.parseDouble(recipeDetailDataRecord.getTotalEnergy());
    tvRecommended.setText("Recommended Portion Size:" + Utils.formatNumber(Double.valueOf(totalCalories)) + " " + recipeDetailDataRecord.getItemUnit());
}

        }
    }

    /**
     * Sends the recipe id under "id" together with the stored token. The progress indicator stays
     * up until one of the two callbacks runs.
     */
    private void getFoodDetails()
    {
        showProgress();

        Map<String, String> valueMap =new HashMap<>();
        valueMap.put("id",recipeId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RecipeDetailDataRecord>> call =  apiInterface.getRecipeDetails(AppPref.getSecureToken(this),valueMap);

        call.enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                // Only an HTTP success whose body code is 200 counts; anything else passes the
                // body to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<RecipeDetailDataRecord> resp=response.body();
                    printResp(resp);
                    // The record is assigned before setValues because setValues and the listeners
                    // it installs read this field.
                    recipeDetailDataRecord=resp.getData();
                    setValues();
                }
                else
                    showServerError(response.body());
                // Runs after both the success branch and the server-error branch.
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ActivityAddRecipeLog.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues()
    {
        // Called first, before any value is read from the record.
        recipeDetailDataRecord.setPerGramEnergy();
        Glide.with(this).load(recipeDetailDataRecord.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(ivItemImage);
        // These raw totals are temporary; setNutrientValues replaces them with labelled
        // per-portion text.
        tvFat.setText(recipeDetailDataRecord.getTotalLipidFat());
        tvCarbs.setText(recipeDetailDataRecord.getTotalCarbohydrate());
        tvProtein.setText(recipeDetailDataRecord.getTotalProtein());
        tvServing.setText("("+recipeDetailDataRecord.getRecipeWeight()+" "+recipeDetailDataRecord.getItemUnit()+")");
        tvItemName.setText(recipeDetailDataRecord.getRecipeName());
        rbItem.setRating(Float.parseFloat(recipeDetailDataRecord.getAverageRatings()));
        // The text is set before the TextWatcher below is attached, so this first value does not
        // trigger setNutrientValues through the watcher.
        etServingSize.setText(recipeDetailDataRecord.getServingSize());

        tvServingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnServingUnit.performClick();
            }
        });
        ArrayAdapter<String> servingUnitAdapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, getResources().getStringArray(R.array.item_size_units));
        spnServingUnit.setAdapter(servingUnitAdapter);

        // Each unit selection copies the unit name into tvServingUnit, which addRecipe later sends
        // as item_unit, and then recomputes the nutrients.
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] unitNames = getResources().getStringArray(R.array.item_size_units);
                tvServingUnit.setText(unitNames[position]);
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
                // An empty field is skipped, so clearing it leaves the last computed values on
                // screen.
                if(s.toString().length()>=1)
                    setNutrientValues();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvIngredients=findViewById(R.id.rvIngredients);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        rvIngredients.setLayoutManager(layoutManager);
        // setNutrientValues ends by passing the portion in grams to this adapter through
        // servingChanged.
        ingRecipeLogAdapter=new IngRecipeLogAdapter(this,recipeDetailDataRecord.getIngredients());
        rvIngredients.setAdapter(ingRecipeLogAdapter);

        // Now that the record exists, the recommendation is shown for whatever food time is
        // currently selected.
        findRecommendedPortionSize(spnFoodTime.getSelectedItemPosition());
    }

    private void setNutrientValues()
    {
        // The unit is matched by its label text. "oz - 28g" multiplies the entered number by
        // Constants.OZ_VALUE, and every other unit takes the number as grams directly.
        if(spnServingUnit.getSelectedItem().toString().equalsIgnoreCase("oz - 28g"))
        {
            grams = Utils.convertToDbl(etServingSize.getText().toString())*Constants.OZ_VALUE;
        }else {
            grams = Utils.convertToDbl(etServingSize.getText().toString());
        }

        // Each nutrient is its recipe total divided by recipe weight, times the portion. For
        // example, weight 200, protein 30 and a 50 g portion give 50*30/200 = 7.5.
        double reciWeight = Double.parseDouble(recipeDetailDataRecord.getRecipeWeight());
        protein = grams*(Float.parseFloat(recipeDetailDataRecord.getTotalProtein())/reciWeight);
        calories =grams* (Float.parseFloat(recipeDetailDataRecord.getTotalEnergy())/reciWeight);
        carbs = grams*(Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate())/reciWeight);
        fat = grams*(Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat())/reciWeight);

        // What was already taken today plus this portion gives the day totals used for the
        // percentages and the "total/goal" labels.
        DashboardIntBean dashboardIntBean = DashboardIntBean.getDashBoardIntBean(HomeFragment.dashboardInfo);
        double totalProtein = dashboardIntBean.getProteinTaken()+protein;
        dashboardIntBean.getEnergyTaken();
        double totalCarbs= dashboardIntBean.getCarbohydrateTaken()+carbs;
        double totalFat=dashboardIntBean.getLipidFatTaken()+fat;

        tvCalTitle.setText((int)calories+" \nKcal");
        setCaloriesBurn(calories);

        // Percent of the daily goal, truncated to int. For example, 45 g taken against a 60 g goal
        // gives 75. SeekBar keeps progress within its own range.
        int pctProtein= (int)((totalProtein*100)/dashboardIntBean.getGoalProtein());
        int pctCarb=(int)(((totalCarbs)*100)/dashboardIntBean.getGoalCarbohydrate());
        int pctFat=(int)(((totalFat)*100)/dashboardIntBean.getGoalLipidFat());

        sbFat.setProgress(pctFat);
        sbNetCarbs.setProgress(pctCarb);
        sbProtein.setProgress(pctProtein);

        tvEnergy.setText("Energy "+(formatToRound(calories))+" Kcal");
        // The percentage in these labels is the day total against the goal, while the grams are
        // for this portion alone.
        tvFat.setText("Fat (" + pctFat + "%) "+(format(fat))+"gm");
        tvCarbs.setText("Net Carbs ("+pctCarb+"%) "+(format(carbs))+"gm");
        tvProtein.setText("Protein ("+pctProtein+"%) "+(format(protein))+"gm");

        tvFatCal.setText((format(totalFat)+"gm"+"/"+dashboardIntBean.getGoalLipidFat())+"gm");
        tvProteinCal.setText((format(totalProtein)+"gm"+"/"+dashboardIntBean.getGoalProtein())+"gm");
        tvCarbsCal.setText((format(totalCarbs)+"gm"+"/"+dashboardIntBean.getGoalCarbohydrate())+"gm");
        // The badge is hidden only when protein, fat and carbs are all 0.
        if(protein==fat&&protein==carbs&&protein==0&&carbs==0)
        {
            tvHighProtein.setVisibility(View.GONE);
        }
        else
            tvHighProtein.setVisibility(View.VISIBLE);
        // Ties go to protein first, then fat. For example, protein 5, fat 5 and carbs 2 give "High
        // in Protein". The text is set even when the badge is hidden.
        if(protein>=fat&&protein>=carbs)
        {
            tvHighProtein.setText("High in Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        }
        else if(fat>=protein&&fat>=carbs)
        {
            tvHighProtein.setText("High in Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        }
        else
        {
            tvHighProtein.setText("High in Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        // Share of calories from each macronutrient, in percent
        float proteinPercentage = ((float)protein * 4)*100 /(float)calories;
        // The factors are kcal per gram: 4 for protein and carbs, 9 for fat. For example, 10 g fat
        // in a 300 kcal portion gives 10*9*100/300 = 30.
        float fatPercentage = ((float)fat * 9)*100 /(float)calories;
        float carbsPercentage = ((float)carbs * 4)*100 /(float)calories;
        // Each share is capped at 100 and then raised to at least 1, so all three slices stay
        // visible.
        if(proteinPercentage >100)
            proteinPercentage=100;
        if(fatPercentage >=100)
            fatPercentage=100;
        if(carbsPercentage >=100)
            carbsPercentage=100;

        if(carbsPercentage<=0){
            carbsPercentage=1;
        }
        if(proteinPercentage<=0){
            proteinPercentage=1;
        }
        if(fatPercentage<=0){
            fatPercentage=1;
        }
        // Argument order is carbs, protein, fat, matching setPieChart's parameters.
        setPieChart(carbsPercentage,proteinPercentage,fatPercentage);

        // Rescales the ingredient list to the same portion shown above.
        ingRecipeLogAdapter.servingChanged(grams);
    }

    /**
     * Minutes of each activity needed to burn the portion: calories divided by MEI_CONSTANT times
     * the activity factor times body weight in kg, truncated to whole minutes. The weight comes
     * from preferences as text and is parsed here.
     */
    private void setCaloriesBurn(double calories)
    {
        Double weightInKg=Double.parseDouble(AppPref.getUserWeight(this));
        double bicycleCal=Constants.MEI_CONSTANT*Constants.CYCLING*weightInKg;
        double runningCal=Constants.MEI_CONSTANT*Constants.RUNNING*weightInKg;
        double walkingCal=Constants.MEI_CONSTANT*Constants.WALKING*weightInKg;

        tvBicycling.setText(((int)(calories/bicycleCal))+" minutes");
        tvRunning.setText(((int)(calories/runningCal))+" minutes");
        tvWalking.setText(((int)(calories/walkingCal))+" minutes");

        // Constants.burn_cals is a prefix, followed by the truncated calorie count.
        tvCalSentence.setText(Constants.burn_cals+(int)calories+" calories?");
    }


    /**
     * "##.0#" gives one or two decimals and no leading zero below 1, e.g. 7.5 gives "7.5", 12
     * gives "12.0" and 0.456 gives ".46". addRecipe sends these same strings to the server.
     */
    public String format(Double value) {
        DecimalFormat f = new DecimalFormat("##.0#");
        return f.format(value);
    }
    /**
     * Posts the amounts from the last setNutrientValues run, which are zeros if none has run yet.
     * food_time goes back through getFoodTimeValue and adds 1, so foodTimeB "3" is sent as "3",
     * and a missing or out-of-range value is sent as "3".
     */
    public void addRecipe() {
        showProgress();
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("item_id",recipeId);
        valueMap.put("food_type","recipe");
        valueMap.put("food_time",String.valueOf(Integer.parseInt(getFoodTimeValue())+1));
        valueMap.put("energy",""+format(calories));
        valueMap.put("carbohydrate",""+format(carbs));
        valueMap.put("protein",""+format(protein));
        valueMap.put("lipid_fat",""+format(fat));
        valueMap.put("item_unit",tvServingUnit.getText().toString().trim());
        // The serving size is sent as typed, not converted to grams.
        valueMap.put("item_quantity",etServingSize.getText().toString().trim());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogResp>> call =  apiInterface.addFoodLog(AppPref.getSecureToken(this),valueMap);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                // The progress indicator is hidden before branching, so it closes on both success
                // and server error.
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    showFoodLogSuccessDialog(response.body().getData());
                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ActivityAddRecipeLog.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog gets the response data and the chosen food-time label. Its button both dismisses
     * the dialog and closes this activity.
     */
    private void showFoodLogSuccessDialog(FoodLogResp data)
    {
        foodLogDialog=new FoodLogDialog(this, R.style.ThemeOverlay_AppCompat_Dialog,data,tvFoodTime.getText().toString().trim(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodLogDialog.dismiss();
                ActivityAddRecipeLog.this.finish();
            }
        });
        foodLogDialog.show();
    }

    /**
     * Builds three slices in the order carbs, protein, fat, each with its own colour. A single
     * grey full slice is used only when no value is above zero.
     */
    private void setPieChart(float carbsPercentage,float proteinPercentage,float fatPercentage) {
        Log.d("setPie_i",String.valueOf(carbsPercentage));
        Log.d("setPie_i1",String.valueOf(proteinPercentage));
        Log.d("setPie_i2",String.valueOf(fatPercentage));
        List<SliceValue> values = new ArrayList<>();
        if ((carbsPercentage > 0||proteinPercentage > 0||fatPercentage > 0)) {
            SliceValue sliceValue1 = new SliceValue(carbsPercentage, getResources().getColor(R.color.water));
            values.add(sliceValue1);
            SliceValue sliceValue2 = new SliceValue(proteinPercentage, getResources().getColor(R.color.food));
            values.add(sliceValue2);
            SliceValue sliceValue3 = new SliceValue(fatPercentage, getResources().getColor(R.color.exercise));
            values.add(sliceValue3);
        } else {
            SliceValue sliceValue1 = new SliceValue(100, getResources().getColor(R.color.grey1));
            values.add(sliceValue1);
        }

        PieChartData data = new PieChartData(values);
        // The centre circle turns the pie into a ring.
        data.setHasCenterCircle(true);
        pcFood.setPieChartData(data);
    }

    // Index of the food time passed in foodTimeB, or "2" when none matches
    private String getFoodTimeValue()
    {

        String foodTimeValue = "2";
        Log.d("getfood_item_val",tvFoodTime.getText().toString().trim());
        tvFoodTime.getText().toString().trim();
        String[] timingArray = getResources().getStringArray(R.array.food_time_list);
        // foodTimeB is accepted only when its one-based value falls within the array; otherwise
        // the default stays.
        for(int i=0;i<timingArray.length;i++)
        {
            Log.d("i_vall",String.valueOf(i));
            if(foodTimeB!=null)
            {
                if(Integer.parseInt(foodTimeB)-1==i) {
                    Log.d("i_vall_inn",String.valueOf(i));
                    foodTimeValue = "" + i;
                    break;
                }
            }
        }
        return foodTimeValue;
    }


    /**
     * Ids other than the three rows are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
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

    /**
     * Each description dialog passes a title and a string resource to the inherited
     * showDialogFailure.
     */
    private void showProteinDialog()
    {
        String title="Protein";
        String subtitle=getString(R.string.protein_desc);
        showDialogFailure(title,subtitle);
    }

    private void showCarbsDialog()
    {
        String title="Carbohydrates";
        String subtitle=getString(R.string.carb_desc);
        showDialogFailure(title,subtitle);
    }

    private void showFatDialog()
    {
        String title="Fat";
        String subtitle=getString(R.string.fat_desc);
        showDialogFailure(title,subtitle);
    }
}
