/*
 * Shows one recipe's name and energy and lets the user take it onward. init finds the views,
 * derives recipeId from the incoming extra, wires the Add button and then calls getRecipe, whose
 * asynchronous answer fills recipeBean and the two text views. The Add button depends on that
 * answer: until it arrives, or if the request fails, recipeBean stays null and a click does
 * nothing.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.DietPlan.Activities.ChooseDaysActivity;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks a recipe for a diet plan. "data" is the RecipeBean or only its id; the recipe is loaded
 * by id. Add returns the RecipeBean under "data" to AddFoodFragment, which waits for it, and
 * otherwise opens the day selection with it.
 */
public class ActivitySelectRecipeDietPlan extends BaseActivity {
    TextView tvRecipeName, tvCalories;
    Button btnAdd;
    /**
     * Set only by a successful getRecipe response; it, not the object passed in, is what Add hands
     * on.
     */
    RecipeBean recipeBean;
    /**
     * Null when the intent has no "data" extra, since getStringExtra returns null for a missing
     * key.
     */
    String recipeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recipe_diet_plan);
        init();
    }

    private void init() {
        initBack();
        tvRecipeName = findViewById(R.id.tvRecipeName);
        tvCalories = findViewById(R.id.tvCalories);
        btnAdd = findViewById(R.id.btnAdd);

        // A String is also Serializable, so this call returns either a bean or a plain id; the
        // instanceof test tells them apart.
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof RecipeBean)
            recipeId = ((RecipeBean) data).getId();
        else
            recipeId = getIntent().getStringExtra("data");

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recipeBean == null)
                    return;
                // AddFoodFragment opens this screen for a result with "calling_from" "Add_Recipe";
                // the recipe list opens it with the bean and no result is awaited.
                if ("Add_Recipe".equals(getIntent().getStringExtra("calling_from"))) {
                    Intent intent = new Intent();
                    intent.putExtra("data", recipeBean);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(ActivitySelectRecipeDietPlan.this, ChooseDaysActivity.class);
                    intent.putExtra("data", recipeBean);
                    startActivity(intent);
                }
                // Both branches close this screen, so going back from ChooseDaysActivity, or after
                // the result is delivered, does not return here.
                finish();
            }
        });
        getRecipe();
    }

    private void getRecipe() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", recipeId);

        Call<ApiResp<RecipeBean>> call = ApiClient.getClient().create(ApiInterface.class)
                .getRecipe(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<RecipeBean>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeBean>> call, Response<ApiResp<RecipeBean>> response) {
                hideProgress();
                // The code is checked only after isSuccessful, because the && stops first and
                // Retrofit gives a null body for unsuccessful responses.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    recipeBean = response.body().getData();
                    tvRecipeName.setText(recipeBean.getRecipeName());
                    // total_energy is shown as received with a unit suffix, for example "250"
                    // becomes "250 Kcal".
                    tvCalories.setText(recipeBean.getTotalEnergy() + " Kcal");
                } else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeBean>> call, Throwable t) {
                // On network failure recipeBean keeps its old value, null on first load, so Add
                // stays inert.
                hideProgress();
                Toast.makeText(ActivitySelectRecipeDietPlan.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
