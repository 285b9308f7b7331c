/*
 * Shows one recipe fetched from the server and lets the user rate it. The recipe id comes from the
 * launching intent, either inside a serialized RecipeBean under "data" or as a plain "menu_id"
 * string. getRecipeDetails sends that id with the stored secure token, and on a code-200 reply
 * initValues fills the views and wires the review and share buttons. Posting a review goes through
 * displayRatingDialog and apiSubmitRating, which reloads the details on success so the review
 * count and average are refreshed. A failed detail load closes the screen.
 */
package com.obneria.hca.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Food.Adapters.RecipeIngredientsAdapter;
import com.obneria.hca.Food.Beans.IngredientBean;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDetailDataRecord;
import com.obneria.hca.Food.Fragments.RatingDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceipeDetailsActivity extends BaseActivity {
    RecipeBean recipeBean;
    RatingDialog ratingDialog;
    RecyclerView rvIngredients;
    TextView tvRecipeName, tvReviews, tvNotes, tvServingSize, tvCalories, tvUsedCounter,
            tvPreparationTime, tvDesc, tvPostReview, tvHighProtein;
    ImageView ivRecipeImage, ivShare;
    ScaleRatingBar simpleRatingBar;
    LinearLayout llRating;
    /**
     * recipeId is the key for both the detail request and the rating submission; it is set once in
     * init.
     */
    String recipeId, callingFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipedetails);

        init();
    }

    private void init() {
        initBack();

        // A RecipeBean under "data" takes precedence over "menu_id"; with neither extra, recipeId
        // ends up null.
        if (getIntent().hasExtra("calling_from")) {
            callingFrom = getIntent().getStringExtra("calling_from");
        }
        if (getIntent().hasExtra("data")) {
            recipeBean = (RecipeBean) getIntent().getSerializableExtra("data");
            recipeId = recipeBean.getId();
        } else {
            recipeId = getIntent().getStringExtra("menu_id");
        }
        rvIngredients = findViewById(R.id.rvIngredients);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvIngredients.setLayoutManager(layoutManager);

        ivRecipeImage = findViewById(R.id.ivRecipeImage);
        tvPostReview = findViewById(R.id.tvPostReview);
        tvPreparationTime = findViewById(R.id.tvPreparationTime);
        tvDesc = findViewById(R.id.tvDesc);
        ivShare = findViewById(R.id.ivShare);
        tvRecipeName = findViewById(R.id.tvRecipeName);
        tvReviews = findViewById(R.id.tvReviews);
        tvNotes = findViewById(R.id.tvNotes);
        tvServingSize = findViewById(R.id.tvServingSize);
        tvCalories = findViewById(R.id.tvCalories);
        tvUsedCounter = findViewById(R.id.tvUsedCounter);
        tvHighProtein = findViewById(R.id.tvHighProtein);

        simpleRatingBar = findViewById(R.id.simpleRatingBar);

        llRating = findViewById(R.id.llRating);
        // Passes the recipe on in the same form it arrived, so the ratings screen can identify it
        // by either extra.
        llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceipeDetailsActivity.this, RecipeRatingActivity.class);
                if (recipeBean != null) {
                    intent.putExtra("data", recipeBean);
                } else {
                    intent.putExtra("menu_id", recipeId);
                }
                startActivity(intent);
            }
        });

        // Runs last so every view field is bound before the response callback can use them.
        getRecipeDetails();
    }

    /**
     * Loads the recipe by id; called from init and again after a rating is accepted, and each call
     * shows the progress indicator that its callbacks hide.
     */
    private void getRecipeDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", recipeId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RecipeDetailDataRecord>> call1 = apiInterface.getRecipeDetails(AppPref.getSecureToken(this), map);
        call1.enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                hideProgress();
                // Success needs both an HTTP success and an application code of 200; anything else
                // shows the server error and finishes the activity instead of leaving empty views.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<RecipeDetailDataRecord> resp = response.body();
                    printResp(resp);
                    RecipeDetailDataRecord recipe = resp.getData();
                    initValues(recipe);
                } else {
                    showServerError(response.body());
                    ReceipeDetailsActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ReceipeDetailsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                ReceipeDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Copies the response into the views and binds the handlers that need the recipe, so review
     * and share only work after a successful load.
     */
    private void initValues(final RecipeDetailDataRecord recipe) {
        displayImage(recipe.getRecipeImageUrl(), ivRecipeImage);
        tvRecipeName.setText(recipe.getRecipeName());
        tvReviews.setText("Reviews (" + recipe.getTotalRatings() + ")");
        tvNotes.setText(recipe.getRecipeNotes());
        tvServingSize.setText("Serving Size: " + recipe.getServingSize() + " " + recipe.getItemUnit());
        // Per-serving calories are total energy divided by the number of servings, truncated
        // toward zero by the int cast: 601 and 4 give 150.25, shown as "Serving Calorie: 150Kcal".
        tvCalories.setText("Serving Calorie: " + (int) (Double.parseDouble(recipe.getTotalEnergy()) / Double.parseDouble(recipe.getNumOfServing())) + "Kcal");
        tvUsedCounter.setText("Used: " + recipe.getTotalRecipeUsed() + " times");
        tvPreparationTime.setText(recipe.getPrepareTime());
        tvDesc.setText(recipe.getDescription());
        simpleRatingBar.setRating(Float.parseFloat(recipe.getAverageRatings()));

        List<IngredientBean> ingredients = recipe.getIngredients();
        // The ingredient list gets an adapter only when it has items; a null or empty list leaves
        // the RecyclerView without one.
        if (ingredients != null && ingredients.size() > 0) {
            RecipeIngredientsAdapter adapter = new RecipeIngredientsAdapter(this, ingredients);
            rvIngredients.setAdapter(adapter);
        }

        tvPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayRatingDialog();
            }
        });
        // Per-serving macros drive the badge below; the serving count here goes through
        // Utils.convertToInt rather than the Double parse used for calories above.
        float proteinPerServing = (Float.parseFloat(recipe.getTotalProtein()) / Utils.convertToInt((recipe.getNumOfServing())));
        float fatPerServing = (Float.parseFloat((recipe.getTotalLipidFat())) / Utils.convertToInt(recipe.getNumOfServing()));
        float carbsPerServing = (Float.parseFloat(recipe.getTotalCarbohydrate()) / Utils.convertToInt(recipe.getNumOfServing()));
        float calPerServing = (Float.parseFloat(recipe.getTotalEnergy()) / Utils.convertToInt(recipe.getNumOfServing()));
        // The badge names the largest per-serving macro, with ties resolved in the order protein,
        // fat, carbs: protein 10, fat 10, carbs 5 shows "High in Protein". When all three are zero
        // the badge is hidden.
        if (proteinPerServing == fatPerServing && proteinPerServing == carbsPerServing && proteinPerServing == 0) {
            tvHighProtein.setVisibility(View.GONE);
        } else if (proteinPerServing >= fatPerServing && proteinPerServing >= carbsPerServing) {
            tvHighProtein.setText("High in Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fatPerServing >= proteinPerServing && fatPerServing >= carbsPerServing) {
            tvHighProtein.setText("High in Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            tvHighProtein.setText("High in Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);

        }
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing only happens for a recipe URL longer than five characters; shorter
                // values make the tap do nothing.
                if (recipe.getRecipeUrl().length() > 5)
                    shareData(recipe.getRecipeUrl());
            }
        });
    }

    /**
     * Builds a fresh dialog on each tap and keeps it in ratingDialog so the submit callback can
     * dismiss it.
     */
    private void displayRatingDialog() {
        ratingDialog = new RatingDialog(this, R.style.ThemeOverlay_AppCompat_Dialog);
        ratingDialog.setOkButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = ratingDialog.getRating();
                String comment = ratingDialog.getComment();
                // A zero rating is refused with a toast and the dialog stays open for another try.
                if (rating > 0) {
                    apiSubmitRating(rating, comment);
                } else {
                    Toast.makeText(ReceipeDetailsActivity.this, "Please provide rating.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ratingDialog.show();
    }

    /**
     * Sends recipe_id, rating and description as strings; for example, a rating of 4.5f becomes
     * "4.5".
     */
    private void apiSubmitRating(float rating, String comment) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("recipe_id", recipeId);
        map.put("rating", rating + "");
        map.put("description", comment + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call1 = apiInterface.addRating(AppPref.getSecureToken(ReceipeDetailsActivity.this), map);
        call1.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // The dialog is dismissed only on a code-200 reply, so after a server error or
                // network failure the user keeps the entered rating and comment. On success the
                // details reload to show the new review count and average.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    Toast.makeText(ReceipeDetailsActivity.this, "Thanks for Rating", Toast.LENGTH_LONG).show();
                    ratingDialog.dismiss();
                    getRecipeDetails();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ReceipeDetailsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
