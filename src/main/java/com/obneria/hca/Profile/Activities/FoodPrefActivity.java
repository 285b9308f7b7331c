/*
 * onCreate fills the two fixed spinners from string arrays and preselects the saved text. It then
 * starts two independent loads, the cuisines from the dashboard list and the diet plans. Each load
 * replaces its list field and builds a view whose positions match that list index for index, which
 * saveFoodPref relies on to turn checked rows and spinner positions back into ids. Saving sends
 * the four choices, and only on a 200 answer writes them to AppPref and closes the screen.
 */
package com.obneria.hca.Profile.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.Profile.Beans.DBean;
import com.obneria.hca.Profile.Beans.DData;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Food preferences: where the user mostly eats, spend per meal, diet plan and cuisines, sent to
 * users/update_food_preference. The saved choices are shown preselected.
 */
public class FoodPrefActivity extends BaseActivity {

    Spinner spFood, spMeal, spDietPlan;
    ListView lvCuisines;
    Button btnSave;
    /**
     * These are backed by resource arrays; the spinners show these strings, and the exact selected
     * text is what gets sent and saved.
     */
    List<String> foodList, mealList;
    /**
     * These start empty rather than null, so a save tapped before the loads finish still works,
     * sending an empty diet plan and no cuisines.
     */
    List<DBean> dietPlanList = new ArrayList<>();
    List<AllergyBean> cuisineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_pref);
        initBack();
        spFood = findViewById(R.id.spFood);
        spMeal = findViewById(R.id.spMeal);
        spDietPlan = findViewById(R.id.spDietPlan);
        lvCuisines = findViewById(R.id.lvCuisines);
        btnSave = findViewById(R.id.btnSave);

        foodList = Arrays.asList(getResources().getStringArray(R.array.where_you_eat));
        mealList = Arrays.asList(getResources().getStringArray(R.array.spend_on_each_meal));
        spFood.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, foodList));
        spMeal.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mealList));
        // indexOf gives -1 when the saved text is not in the array, and Math.max turns that into
        // 0, the first entry, instead of an invalid position.
        spFood.setSelection(Math.max(0, foodList.indexOf(AppPref.getString(this, "food_eaten_at"))));
        spMeal.setSelection(Math.max(0, mealList.indexOf(AppPref.getString(this, "spent_on_meal"))));
        // Multiple choice mode is what makes setItemChecked and isItemChecked track a checked
        // state per row.
        lvCuisines.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFoodPref();
            }
        });
        getCuisines();
        getDietPlans();
    }

    private void getCuisines() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getMedicalList(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Replacing the field keeps cuisineList and the rows in the same order, so row
                    // i is cuisineList.get(i).
                    cuisineList = response.body().getData().getCuisines();
                    List<String> names = new ArrayList<>();
                    for (AllergyBean cuisine : cuisineList)
                        names.add(cuisine.getTitle());
                    lvCuisines.setAdapter(new ArrayAdapter<>(FoodPrefActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                    // The saved ids are split on commas, e.g. "3,7" becomes ["3","7"]. Each row is
                    // checked exactly when its id is in that list, which also unchecks the others.
                    List<String> savedIds = Arrays.asList(AppPref.getString(FoodPrefActivity.this, "cuisines").split(","));
                    for (int i = 0; i < cuisineList.size(); i++)
                        lvCuisines.setItemChecked(i, savedIds.contains(cuisineList.get(i).getId()));
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDietPlans() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getDietPlanList(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<DData>>() {
            @Override
            public void onResponse(Call<ApiResp<DData>> call, Response<ApiResp<DData>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    dietPlanList = response.body().getData().getRecords();
                    List<String> titles = new ArrayList<>();
                    // Position 0 stays selected when no plan's id equals the saved diet_plan.
                    int selected = 0;
                    for (int i = 0; i < dietPlanList.size(); i++) {
                        titles.add(dietPlanList.get(i).getTitle());
                        if (dietPlanList.get(i).getId().equals(AppPref.getString(FoodPrefActivity.this, "diet_plan")))
                            selected = i;
                    }
                    // titles is built in dietPlanList's order, so the spinner position later
                    // indexes the same plan.
                    spDietPlan.setAdapter(new ArrayAdapter<>(FoodPrefActivity.this, android.R.layout.simple_spinner_item, titles));
                    spDietPlan.setSelection(selected);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DData>> call, Throwable t) {
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveFoodPref() {
        String cuisineIds = "";
        // Checked rows are joined in list order, with a comma only between ids: rows 0 and 2
        // checked with ids "4" and "9" give "4,9", and none checked gives an empty string.
        for (int i = 0; i < cuisineList.size(); i++) {
            if (lvCuisines.isItemChecked(i))
                cuisineIds += (cuisineIds.length() > 0 ? "," : "") + cuisineList.get(i).getId();
        }
        // The map is final so the callback can read back exactly the values that were sent.
        final Map<String, String> map = new HashMap<>();
        map.put("food_mostly_eaten_at", foodList.get(spFood.getSelectedItemPosition()));
        map.put("spent_on_meal", mealList.get(spMeal.getSelectedItemPosition()));
        // The empty check avoids indexing into the list when the plans have not loaded or none
        // came back.
        map.put("diet_plan", dietPlanList.isEmpty() ? "" : dietPlanList.get(spDietPlan.getSelectedItemPosition()).getId());
        map.put("cuisine_ids", cuisineIds);
        showProgress();
        ApiClient.getClient().create(ApiInterface.class).updateFoodPref(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Every answer goes to showServerError first, before the code is checked.
                showServerError(response.body());
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The pref writes use the map's values, so what is stored matches what was
                    // sent; finish() follows only after all four are written.
                    AppPref.saveFoodEatenAt(FoodPrefActivity.this, map.get("food_mostly_eaten_at"));
                    AppPref.saveSpentOnMeal(FoodPrefActivity.this, map.get("spent_on_meal"));
                    AppPref.saveDietPlan(FoodPrefActivity.this, map.get("diet_plan"));
                    AppPref.saveCuisines(FoodPrefActivity.this, map.get("cuisine_ids"));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // On failure the screen stays open with the choices intact, so the user can tap
                // save again.
                hideProgress();
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
