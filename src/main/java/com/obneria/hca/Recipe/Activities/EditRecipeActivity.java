/*
 * Reuses the create form to edit an existing recipe. It sets recipeId from the "data" extra, loads
 * the recipe, and copies its fields and ingredients into the inherited views and list. Because
 * recipeId is set, the inherited save sends the update call.
 */
package com.obneria.hca.Recipe.Activities;

import android.os.Bundle;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Food.Beans.IngredientBean;
import com.obneria.hca.Food.Beans.RecipeDetailDataRecord;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Recipe.Adapters.IngredientsSelectionAdapter;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The recipe form filled with the recipe whose id is the "data" extra; saving updates it.
 */
public class EditRecipeActivity extends CreateRecipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the layout and binds the views, so it must run before tvTitle
        // and the other fields are touched.
        super.onCreate(savedInstanceState);
        recipeId = getIntent().getStringExtra("data");
        tvTitle.setText("Edit Recipe");
        getRecipeDetails();
    }

    private void getRecipeDetails() {
        showProgress();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("id", recipeId);
        ApiClient.getClient().create(ApiInterface.class).getRecipeDetails(AppPref.getSecureToken(this), mapData).enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                hideProgress();
                // Any reply other than a successful 200, and any network failure, closes the
                // screen, since there is no recipe to edit.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    setValues(response.body().getData());
                } else {
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                hideProgress();
                Toast.makeText(EditRecipeActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void setValues(RecipeDetailDataRecord record) {
        etRecipeName.setText(record.getRecipeName());
        etDescription.setText(record.getDescription());
        etServings.setText(record.getNumOfServing());
        etPrepareTime.setText(record.getPrepareTime());
        etNotes.setText(record.getRecipeNotes());
        // The list is cleared first so that the loaded ingredients replace whatever it held rather
        // than join it. Each one is converted with the adapter's toFoodBean, which gives it the
        // same shape as picker results, so it serializes the same way when saved.
        ingredients.clear();
        if (record.getIngredients() != null) {
            for (IngredientBean ing : record.getIngredients())
                ingredients.add(IngredientsSelectionAdapter.toFoodBean(ing));
        }
        ingredientsAdapter.notifyDataSetChanged();
    }
}
