/*
 * Builds a recipe from a form plus a list of picked ingredients and sends it to the server, as a
 * create or, when recipeId is set, as an update. The ingredients list is shared by reference with
 * the adapter, so every change to it is followed by notifyDataSetChanged. Picks arrive through
 * onActivityResult under request code ADD_INGREDIENT and are appended, and a row's click removes
 * it. saveRecipe validates the form, serializes the ingredients to a JSON string with
 * getIngredientsJson and closes the screen on a 200 reply.
 */
package com.obneria.hca.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Adapters.RecipeIngredientsCreateAdapter;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recipe form: name, description, servings, preparation time, notes and the ingredients picked
 * in SelectIngActivity. Saving sends recipes/create_recipe; with recipeId set (EditRecipeActivity)
 * it sends recipes/update_recipe for that recipe.
 */
public class CreateRecipeActivity extends BaseActivity {
    /**
     * Request code for the ingredient picker; onActivityResult accepts a result only when it
     * carries this code.
     */
    public static final int ADD_INGREDIENT = 101;

    TextView tvTitle, tvAddIngredient;
    EditText etRecipeName, etDescription, etServings, etPrepareTime, etNotes;
    RecyclerView rvIngredients;
    Button btnSave;
    RecipeIngredientsCreateAdapter ingredientsAdapter;
    /**
     * Handed to the adapter as the same object, and filled by subclasses too, so it must be
     * changed in place and never replaced, or the adapter would keep showing the old list.
     */
    ArrayList<FoodBean> ingredients = new ArrayList<>();
    /**
     * Null means create; a non-null id switches saveRecipe to the update call and adds the id to
     * the form as "id".
     */
    String recipeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_recipe);
        init();
    }

    private void init() {
        initBack();
        tvTitle = findViewById(R.id.tvTitle);
        tvAddIngredient = findViewById(R.id.tvAddIngredient);
        etRecipeName = findViewById(R.id.etRecipeName);
        etDescription = findViewById(R.id.etDescription);
        etServings = findViewById(R.id.etServings);
        etPrepareTime = findViewById(R.id.etPrepareTime);
        etNotes = findViewById(R.id.etNotes);
        rvIngredients = findViewById(R.id.rvIngredients);
        btnSave = findViewById(R.id.btnSave);
        rvIngredients.setLayoutManager(new LinearLayoutManager(this));
        ingredientsAdapter = new RecipeIngredientsCreateAdapter(this, ingredients, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Removes by the position the adapter reports, then rebinds the whole list so that
                // later rows shift up.
                ingredients.remove(position);
                ingredientsAdapter.notifyDataSetChanged();
            }
        });
        rvIngredients.setAdapter(ingredientsAdapter);
        tvAddIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreateRecipeActivity.this, SelectIngActivity.class), ADD_INGREDIENT);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecipe();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers answer a list of FoodBean under "data".
        if (requestCode == ADD_INGREDIENT && resultCode == RESULT_OK && data != null && data.hasExtra("data")) {
            // Appends without checking for duplicates, so picking the same food twice gives two
            // entries; the extra is cast unchecked to a list of FoodBean.
            ingredients.addAll((List<FoodBean>) data.getSerializableExtra("data"));
            ingredientsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in order and stop at the first failure: a non-blank trimmed name, a servings
     * count that Utils.convertToInt parses above zero, and at least one ingredient. Description,
     * preparation time and notes are not checked and are sent as typed, possibly empty.
     */
    private void saveRecipe() {
        if (TextUtils.isEmpty(etRecipeName.getText().toString().trim())) {
            Toast.makeText(this, "Please enter recipe name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.convertToInt(etServings.getText().toString()) <= 0) {
            Toast.makeText(this, "Please enter number of servings", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ingredients.isEmpty()) {
            Toast.makeText(this, "Please add ingredients", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (recipeId != null)
            map.put("id", recipeId);
        map.put("recipe_name", etRecipeName.getText().toString().trim());
        map.put("description", etDescription.getText().toString());
        // Servings go as the typed text; the parsed number is used only for the check above.
        map.put("num_of_serving", etServings.getText().toString());
        map.put("prepare_time", etPrepareTime.getText().toString());
        map.put("recipe_notes", etNotes.getText().toString());
        map.put("ingredients", getIngredientsJson());

        showProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // No image part is sent.
        Call<ApiResp<JSONObject>> call = recipeId == null
                ? apiInterface.addNewRecipe(AppPref.getSecureToken(this), map, null)
                : apiInterface.updateRecipe(AppPref.getSecureToken(this), map, null);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                showServerError(response.body());
                // Only a successful HTTP reply whose body code is 200 closes the form; any other
                // reply leaves it open with the entered data.
                if (response.isSuccessful() && response.body().getCode() == 200)
                    finish();
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CreateRecipeActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One object per ingredient; quantity and nutrients are those of the chosen portion.
     */
    private String getIngredientsJson() {
        // Example: a FoodBean with source "Recipe" gets food_type "recipe", while any other
        // source, or null, gets "food_item". A JSONException ends the loop, and the array built up
        // to that point is still returned.
        JSONArray array = new JSONArray();
        try {
            for (FoodBean foodBean : ingredients) {
                JSONObject object = new JSONObject();
                object.put("item_id", foodBean.getId());
                object.put("item_name", foodBean.getItemName());
                object.put("food_type", "recipe".equalsIgnoreCase(foodBean.getSource()) ? "recipe" : "food_item");
                object.put("quantity", foodBean.getQty());
                object.put("unit", foodBean.getItemUnit());
                object.put("energy", foodBean.getEnergy());
                object.put("protein", foodBean.getProtein());
                object.put("carbohydrate", foodBean.getCarbohydrate());
                object.put("lipid_fat", foodBean.getLipidFat());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
