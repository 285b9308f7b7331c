/*
 * Shows the nutrition details of one menu item whose id arrives in the launching intent. It
 * fetches the item over Retrofit, fills the views, and recomputes the serving amounts, energy
 * shares, pie chart and exercise-minute estimates whenever the serving size or unit changes. The
 * recomputation reads menuBean, so its listeners are attached only in setValues, after a
 * successful response has stored the item. The Add button ends the activity with RESULT_OK and the
 * value of getFoodBean under the "data" extra.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Beans.FoodBean;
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

public class ActivitySelectMenu extends BaseActivity {

    MenuBean menuBean;
    /**
     * grams holds the serving size last read from etServingSize, starting at 100.
     */
    double grams = 100, eqv = 0;
    /**
     * Initial serving size written into etServingSize, matching the per-100 values the server
     * returns.
     */
    public static final int DEFAULT_QUANTITY = 100;
    EditText etServingSize;
    Spinner spnServingUnit;
    TextView tvItemName, tvServing, tvEnergy, tvHighProtein, tvCalTitle,
            tvFat, tvCarbs, tvProtein,
            tvWalking, tvRunning, tvBicycling,
            tvTotalNutrients, tvCalSentence;
    PieChartView pcFood;
    Button btnAdd;
    String itemId;
    /**
     * Per-100 amounts of fat, carbs, protein and energy taken from menuBean.
     */
    float fPer, cPer, pPer, calPer;
    /**
     * Amounts scaled to the current serving size in grams.
     */
    double foodProtein, foodCarbs, foodFats, foodCalories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectfood);
        init();
    }

    private void init() {
        initBack();
        // The id from the "data" extra is sent as menu_id in getMenuItemDetails.
        itemId = getIntent().getStringExtra("data");
        tvItemName = findViewById(R.id.tvItemName);
        tvServing = findViewById(R.id.tvServing);
        tvEnergy = findViewById(R.id.tvEnergy);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        tvCalTitle = findViewById(R.id.tvCalTitle);
        tvFat = findViewById(R.id.tvFat);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvProtein = findViewById(R.id.tvProtein);
        tvTotalNutrients = findViewById(R.id.tvTotalNutrients);
        pcFood = findViewById(R.id.pcFood);
        etServingSize = findViewById(R.id.etServingSize);
        spnServingUnit = findViewById(R.id.spnServingUnit);
        tvWalking = findViewById(R.id.tvWalking);
        tvRunning = findViewById(R.id.tvRunning);
        tvBicycling = findViewById(R.id.tvBicycling);
        tvCalSentence = findViewById(R.id.tvCalSentence);
        tvTotalNutrients.setVisibility(View.GONE);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", getFoodBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getMenuItemDetails();
    }
    /**
     * The progress indicator is hidden in both callbacks, so it closes whether the call succeeds,
     * is rejected or fails.
     */
    private void getMenuItemDetails() {
        showProgress();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("menu_id", itemId);
        ApiClient.getClient().create(ApiInterface.class).getMenuDetail(mapData, AppPref.getSecureToken(ActivitySelectMenu.this)).enqueue(new Callback<ApiResp<MenuBean>>() {
            @Override
            public void onResponse(Call<ApiResp<MenuBean>> call, Response<ApiResp<MenuBean>> response) {
                hideProgress();
                // Success needs both an HTTP success and a body code of 200; anything else goes to
                // showServerError with the body.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    menuBean = response.body().getData();
                    setValues();
                }
                else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MenuBean>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(ActivitySelectMenu.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues() {
        tvFat.setText(menuBean.getCholesterol());
        tvCarbs.setText(menuBean.getCarbohydrate());
        tvProtein.setText(menuBean.getProtein());
        // The label stays at 100 units because the server values are per 100.
        tvServing.setText("(100 "+menuBean.getItemUnit()+")");
        tvItemName.setText(menuBean.getTitle());
        // The text is set before the TextWatcher is attached, so this assignment does not trigger
        // a recomputation; the spinner's selection callback does the first one.
        etServingSize.setText(String.valueOf(DEFAULT_QUANTITY));
        List<String> spn = new ArrayList<>();
        spn.add(menuBean.getItemUnit());
        ArrayAdapter spnAdapter = new ArrayAdapter(ActivitySelectMenu.this,
                R.layout.raw_spinner,spn);
        spnServingUnit.setAdapter(spnAdapter);
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // Only a non-empty field triggers a recomputation, so clearing the field leaves
                // the last values on screen.
                if (s.toString().length() >= 1) {
                    setNutrientValues();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Needs menuBean to be set. Float.parseFloat throws on null or non-numeric strings.
     */
    private void setNutrientValues() {
        eqv = 100;
        grams = Utils.convertToDbl(etServingSize.getText().toString());
        String fat=menuBean.getCholesterol();
        String pro=menuBean.getProtein();
        String carb=menuBean.getCarbohydrate();
        String calories=menuBean.getEnergy();
        float kcal = Float.parseFloat(calories);
        float p = Float.parseFloat(pro);
        float f = Float.parseFloat(fat);
        float c = Float.parseFloat(carb);
        if (p == f && p == c && p == 0) {
            tvHighProtein.setVisibility(View.GONE);
        }
        // Ties favour protein, then fat. For example, p=5, f=5 and c=2 gives "High Protein".
        if (p >= f && p >= c) {
            tvHighProtein.setText("High Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (f >= p && f >= c) {
            tvHighProtein.setText("High Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            tvHighProtein.setText("High Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }
        // share of the energy coming from each macronutrient (4/9/4 kcal per gram)
        float pCal = p * 4 * 100 / kcal;
        float fCal = f * 9 * 100 / kcal;
        float cCal = c * 4 * 100 / kcal;
        Log.e("NUT", "P:" + p + " F:" + f + " C:" + c);
        // The cap handles sources whose macros add up to more than the stated energy. For example,
        // p=30 and kcal=100 gives 120, which is capped to 100.
        pCal = pCal > 100 ? 100 : pCal;
        fCal = fCal > 100 ? 100 : fCal;
        cCal = cCal > 100 ? 100 : cCal;
        // The floor of 1 keeps every pie slice visible even when a macro is 0, negative or
        // undefined (0 / 0).
        cCal = !(cCal > 0) ? 1 : cCal;
        fCal = !(fCal > 0) ? 1 : fCal;
        pCal = !(pCal > 0) ? 1 : pCal;
        Log.e("PER", "p:" + pPer + " f:" + fCal + " c:" + cCal);

        // Multiplying and dividing by 100 leaves each value equal to its per-100 source.
        fPer = f * 100 / 100;
        cPer = c * 100 / 100;
        pPer = p * 100 / 100;
        calPer = kcal * 100 / 100;
        // Scales from 100 units to the serving size. For example, 150 grams with 10 protein per
        // 100 gives 150*10/100 = 15.
        foodProtein = grams * pPer / 100;
        foodFats = grams * fPer / 100;
        foodCarbs = grams * cPer / 100;
        foodCalories = grams * calPer / 100;
        setCaloriesBurn(foodCalories);
        // The int cast truncates, so 249.9 kcal shows as 249.
        tvCalTitle.setText((int)foodCalories+" \nKcal");
        Log.e("percentages", "" + pCal + fCal + " " + cCal);
        tvFat.setText("Fat (" + Utils.formatNumber(fCal) + "%) " + Utils.formatNumber(foodFats) + "gm");
        tvCarbs.setText("Net Carbs (" + Utils.formatNumber(cCal) + "%) " + Utils.formatNumber(foodCarbs) + "gm");
        tvProtein.setText("Protein (" + Utils.formatNumber(pCal) + "%) " + Utils.formatNumber(foodProtein) + "gm");
        tvEnergy.setText("Energy " + formatToRound(foodCalories) + " Kcal");
        setPieChart(cCal, pCal, fCal);
    }

    /**
     * Each activity's burn per minute is MEI_CONSTANT times the activity factor times the user's
     * weight. The minutes are kcal divided by that rate, truncated toward zero. A stored weight
     * that cannot be parsed makes Double.parseDouble throw.
     */
    private void setCaloriesBurn(double kcal) {
        Double userWeight = Double.parseDouble(AppPref.getUserWeight(this));
        Log.e("userweight",""+userWeight);
        double cyclingCals = (Constants.MEI_CONSTANT * Constants.CYCLING) * userWeight;
        double runningCals = (Constants.MEI_CONSTANT * Constants.RUNNING) * userWeight;
        double walkingCals = (Constants.MEI_CONSTANT * Constants.WALKING) * userWeight;
        tvWalking.setText("" + (int) (kcal / walkingCals) + " minutes");
        tvRunning.setText("" + (int) (kcal / runningCals) + " minutes");
        tvBicycling.setText("" + (int) (kcal / cyclingCals) + " minutes");
        tvCalSentence.setText(Constants.burn_cals+"" + (int) kcal + " calories?");
    }

    /**
     * The pattern keeps at most two decimals, so 3.14159 becomes "3.14".
     */
    public String format(Double value) {
        DecimalFormat formatter = new DecimalFormat("##.##");
        return formatter.format(value);
    }

    /**
     * Slices are added in the order carbs, protein, fat, each with its own colour. The single grey
     * slice appears only when no value is positive, which the floor of 1 in setNutrientValues
     * rules out for that caller.
     */
    private void setPieChart(float carb, float pro, float fat) {
        List<SliceValue> pieData = new ArrayList<>();
        if (carb > 0 || pro > 0 || fat > 0) {
            pieData.add(new SliceValue(carb, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(pro, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(fat, getResources().getColor(R.color.exercise)));
        } else {
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey1)));
        }
        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);
    }

    /**
     * Puts str into spn and lets a click on tvData open the spinner. The chosen string is then
     * copied back into tvData.
     */
    public void setSpinner(final Spinner spn, final TextView tvData, String[] str) {
        final List stringsList = Arrays.asList(str);
        ArrayAdapter spnAdapter = new ArrayAdapter(ActivitySelectMenu.this,
                R.layout.raw_spinner, stringsList);
        spn.setAdapter(spnAdapter);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spn.performClick();
            }
        });
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvData.setText((String) stringsList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * The Add button's click handler places this return value into the result intent.
     */
    public FoodBean getFoodBean() {
        return null;
    }
}
