/*
 * Lets the user tick any of five checkboxes for each of the seven days starting today, for one
 * food item or recipe, and posts that plan to the server. The grid is seven rows of five
 * checkboxes plus a row of five column toggles, each of which checks or clears the same index on
 * every day. currentCal is shared state: setDays advances it to label the rows, so
 * prepareDataAndSubmit first rewinds it to currDate before walking the same seven days. It builds
 * JSON keyed by each day's epoch seconds, and apiCallAddFood sends that together with the item's
 * nutrient fields.
 */
package com.obneria.hca.DietPlan.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the checked-change listener for all forty checkboxes, so one method keeps the column
 * toggles and the day rows in step.
 */
public class ChooseDaysActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    Button btnSave;
    /**
     * Each cbN holds the five checkboxes of day N-1 counted from today, indexed by column; ca
     * holds the five column toggles, where ca[i] drives index i of every day row.
     */
    CheckBox[] cb1, cb2, cb3, cb4, cb5, cb6, cb7, ca;
    TextView[] tvD;

    RecipeBean recipeBean;
    FoodBean foodBean;
    /**
     * Gives the abbreviated weekday name in the device's default locale, used for the row labels.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
    Calendar currentCal;
    /**
     * Holds the instant captured once in init; both the labels and the submitted keys count days
     * from it, so they stay in step even though currentCal is moved in between.
     */
    Long currDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedays);
        init();


    }

    private void init() {
        initBack();
        tvD = new TextView[7];
        cb1 = new CheckBox[5];
        cb2 = new CheckBox[5];
        cb3 = new CheckBox[5];
        cb4 = new CheckBox[5];
        cb5 = new CheckBox[5];
        cb6 = new CheckBox[5];
        cb7 = new CheckBox[5];
        ca = new CheckBox[5];

        btnSave = findViewById(R.id.btnSave);

        cb1[0] = findViewById(R.id.cb11);
        cb1[1] = findViewById(R.id.cb12);
        cb1[2] = findViewById(R.id.cb13);
        cb1[3] = findViewById(R.id.cb14);
        cb1[4] = findViewById(R.id.cb15);

        cb2[0] = findViewById(R.id.cb21);
        cb2[1] = findViewById(R.id.cb22);
        cb2[2] = findViewById(R.id.cb23);
        cb2[3] = findViewById(R.id.cb24);
        cb2[4] = findViewById(R.id.cb25);

        cb3[0] = findViewById(R.id.cb31);
        cb3[1] = findViewById(R.id.cb32);
        cb3[2] = findViewById(R.id.cb33);
        cb3[3] = findViewById(R.id.cb34);
        cb3[4] = findViewById(R.id.cb35);

        cb4[0] = findViewById(R.id.cb41);
        cb4[1] = findViewById(R.id.cb42);
        cb4[2] = findViewById(R.id.cb43);
        cb4[3] = findViewById(R.id.cb44);
        cb4[4] = findViewById(R.id.cb45);

        cb5[0] = findViewById(R.id.cb51);
        cb5[1] = findViewById(R.id.cb52);
        cb5[2] = findViewById(R.id.cb53);
        cb5[3] = findViewById(R.id.cb54);
        cb5[4] = findViewById(R.id.cb55);

        cb6[0] = findViewById(R.id.cb61);
        cb6[1] = findViewById(R.id.cb62);
        cb6[2] = findViewById(R.id.cb63);
        cb6[3] = findViewById(R.id.cb64);
        cb6[4] = findViewById(R.id.cb65);

        cb7[0] = findViewById(R.id.cb71);
        cb7[1] = findViewById(R.id.cb72);
        cb7[2] = findViewById(R.id.cb73);
        cb7[3] = findViewById(R.id.cb74);
        cb7[4] = findViewById(R.id.cb75);

        ca[0] = findViewById(R.id.cba1);
        ca[1] = findViewById(R.id.cba2);
        ca[2] = findViewById(R.id.cba3);
        ca[3] = findViewById(R.id.cba4);
        ca[4] = findViewById(R.id.cba5);

        tvD[0] = findViewById(R.id.tvD1);
        tvD[1] = findViewById(R.id.tvD2);
        tvD[2] = findViewById(R.id.tvD3);
        tvD[3] = findViewById(R.id.tvD4);
        tvD[4] = findViewById(R.id.tvD5);
        tvD[5] = findViewById(R.id.tvD6);
        tvD[6] = findViewById(R.id.tvD7);

        for (int i = 0; i < 5; i++) {
            ca[i].setOnCheckedChangeListener(this);
            cb1[i].setOnCheckedChangeListener(this);
            cb2[i].setOnCheckedChangeListener(this);
            cb3[i].setOnCheckedChangeListener(this);
            cb4[i].setOnCheckedChangeListener(this);
            cb5[i].setOnCheckedChangeListener(this);
            cb6[i].setOnCheckedChangeListener(this);
            cb7[i].setOnCheckedChangeListener(this);
        }

        // The extra is taken as a RecipeBean if it is one and otherwise cast to FoodBean;
        // apiCallAddFood relies on one of the two being set and prefers foodBean.
        if (getIntent().hasExtra("data")) {
            Serializable serializable = getIntent().getSerializableExtra("data");
            if (serializable instanceof RecipeBean) {
                recipeBean = (RecipeBean) serializable;
            } else {
                foodBean = (FoodBean) serializable;
            }
        }
        // Captures the current time once; setDays then leaves currentCal seven days past it after
        // labelling.
        currDate = (currentCal = Calendar.getInstance()).getTimeInMillis();
        setDays();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareDataAndSubmit();
            }
        });

    }

    // Builds a JSON object keyed by each day's epoch seconds with that day's selection string.
    private void prepareDataAndSubmit() {
        JSONObject res = new JSONObject();

        // Rewinds currentCal, which setDays left seven days ahead, so row cb1 is keyed to today
        // just as its label tvD[0] shows today.
        currentCal.setTimeInMillis(currDate);
        try {
            // Keys are whole seconds since the epoch at the captured time of day, one day apart.
            // For example, a currDate of 5,000,500 ms gives key "5000" for cb1, then "91400" for
            // cb2, because integer division drops the 500 ms. Calendar.add keeps the local
            // wall-clock time, so across a daylight-saving change the step differs from 86400.
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb1));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb2));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb3));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb4));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb5));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb6));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            res.put(currentCal.getTimeInMillis() / 1000 + "", getSelectionForDay(cb7));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The whole per-day JSON object travels as a single string value under plan_days.
        apiCallAddFood(res.toString());
    }

    private void apiCallAddFood(String planDays) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        // Food items send their own nutrient fields and quantity; recipes send the recipe totals
        // and use the recipe weight as the quantity.
        if (foodBean != null) {
            data.put("item_id", foodBean.getId());
            data.put("food_type", "food_item");
            data.put("energy", foodBean.getEnergy());
            data.put("carbohydrate", foodBean.getCarbohydrate());
            data.put("protein", foodBean.getProtein());
            data.put("lipid_fat", foodBean.getLipidFat());
            data.put("item_unit", foodBean.getItemUnit());
            data.put("item_quantity", foodBean.getQty());
        } else {
            data.put("item_id", recipeBean.getId());
            data.put("food_type", "recipe");
            data.put("energy", recipeBean.getTotalEnergy());
            data.put("carbohydrate", recipeBean.getTotalCarbohydrate());
            data.put("protein", recipeBean.getTotalProtein());
            data.put("lipid_fat", recipeBean.getTotalLipidFat());
            data.put("item_unit", recipeBean.getItemUnit());
            data.put("item_quantity", recipeBean.getRecipeWeight());
        }

        data.put("plan_days", planDays);
        // diet_id is read from a static field of CreateDiatPlanActivity, so that field must
        // already be set when this screen submits.
        data.put("diet_id", CreateDiatPlanActivity.dietId);
        Log.d("Choose days", planDays);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addFoodDietPlan(AppPref.getSecureToken(ChooseDaysActivity.this), data).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(final Call<ApiResp<JSONObject>> call, final Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP success status and a body code of 200; only then does
                // the screen close.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<JSONObject> resp = response.body();
                    printResp(resp);
                    finish();
                    showServerError(response.body());

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(final Call<ApiResp<JSONObject>> call, final Throwable t) {
                hideProgress();
                // Any transport failure, such as no network, ends here with a generic toast, and
                // the screen stays open so the user can retry.
                Toast.makeText(ChooseDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes today's weekday abbreviation into tvD[0] and each following day into the next label,
     * stepping currentCal one day per label.
     */
    private void setDays() {
        for (int i = 0; i < tvD.length; i++) {
            tvD[i].setText(dayFormat.format(currentCal.getTime()));
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    // Returns the day's five checkbox states as a comma-separated list of 1/0.
    private String getSelectionForDay(CheckBox[] cbs) {
        // Builds five digits in box order with a comma after the first four. For example, boxes 0
        // and 2 checked gives "1,0,1,0,0".
        String res = "";
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                if (cbs[i].isChecked())
                    res += "1";
                else
                    res += "0";
            } else {
                if (cbs[i].isChecked())
                    res += "1" + ",";
                else
                    res += "0" + ",";
            }
        }
        return res;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking a single day clears the matching "all days" box without re-triggering it.
        if (!isChecked) {
            // Matches by view id, so for the column index i of the unchecked day box, ca[i] is
            // cleared. Its listener is detached meanwhile so the clear does not run
            // checkAllDays(i, false) and uncheck that column on the other days.
            for (int i = 0; i < 5; i++) {
                if (cb1[i].getId() == buttonView.getId() ||
                        cb2[i].getId() == buttonView.getId() ||
                        cb3[i].getId() == buttonView.getId() ||
                        cb4[i].getId() == buttonView.getId() ||
                        cb5[i].getId() == buttonView.getId() ||
                        cb6[i].getId() == buttonView.getId() ||
                        cb7[i].getId() == buttonView.getId()
                ) {
                    ca[i].setOnCheckedChangeListener(null);
                    ca[i].setChecked(false);
                    ca[i].setOnCheckedChangeListener(this);
                }
            }
        }

        // Column toggles copy their new state to index i of all seven rows. Checking fires this
        // method again for each changed day box with isChecked true, which does nothing more.
        // Unchecking fires it with false, which only clears ca[i] again, and ca[i] is already
        // false.
        switch (buttonView.getId()) {
            case R.id.cba1:
                checkAllDays(0, isChecked);
                break;
            case R.id.cba2:
                checkAllDays(1, isChecked);
                break;
            case R.id.cba3:
                checkAllDays(2, isChecked);
                break;
            case R.id.cba4:
                checkAllDays(3, isChecked);
                break;
            case R.id.cba5:
                checkAllDays(4, isChecked);
                break;
        }
    }

    /**
     * setChecked notifies the listener only when a box's state actually changes, so day boxes
     * already in the target state trigger no callback.
     */
    private void checkAllDays(int i, boolean isChecked) {
        cb1[i].setChecked(isChecked);
        cb2[i].setChecked(isChecked);
        cb3[i].setChecked(isChecked);
        cb4[i].setChecked(isChecked);
        cb5[i].setChecked(isChecked);
        cb6[i].setChecked(isChecked);
        cb7[i].setChecked(isChecked);
    }
}
