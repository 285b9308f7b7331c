/*
 * Shows one recipe's details and returns either the whole recipe as a single FoodBean or a
 * selection of its ingredients. init reads the recipe id, starts getRecipeDetails and wires the
 * add button and the checkbox. The response callback stores recipeDetailDataRecord, fills the
 * header through setValues and creates ingSelAdapter. Both listeners do nothing until that adapter
 * exists, so nothing can be returned before the details load. The result goes back with RESULT_OK
 * as an ArrayList<FoodBean> under "data", and onDestroy cancels a pending request.
 */
package com.obneria.hca.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDetailDataRecord;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Adapters.IngredientsSelectionAdapter;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRecipeIngrediantActivity extends BaseActivity {



    RecipeDetailDataRecord recipeDetailDataRecord;
    IngredientsSelectionAdapter ingSelAdapter;
    /**
     * Kept as a field so that onDestroy can cancel the request.
     */
    Call<ApiResp<RecipeDetailDataRecord>> callUpload;
    RecipeBean recipeBean;
    RecyclerView rvIngredients;
    TextView tvHighProtein;
    TextView tvEnergy;
    TextView tvServing;
    TextView tvItemName;
    TextView tvServingUnit;
    EditText etServingSize;
    ScaleRatingBar rbRecipe;
    Button btnAdd;
    String recipeId;
    ImageView ivItemImage;
    CheckBox cbSelectRecipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectrecipeingredients);
        init();
    }

    private void init() {
        initBack();
        rvIngredients=findViewById(R.id.rvIngredients);
        tvHighProtein=findViewById(R.id.tvHighProtein);
        tvEnergy=findViewById(R.id.tvEnergy);
        tvServing=findViewById(R.id.tvServing);
        tvItemName=findViewById(R.id.tvItemName);
        ivItemImage=findViewById(R.id.ivItemImage);
        rbRecipe=findViewById(R.id.rbRecipe);
        btnAdd=findViewById(R.id.btnAdd);
        cbSelectRecipe=findViewById(R.id.cbSelectRecipe);
        etServingSize=findViewById(R.id.etServingSize);
        tvServingUnit=findViewById(R.id.tvServingUnit);
        // The extra is either a RecipeBean or a plain recipe id string
        try{
            recipeBean=(RecipeBean)getIntent().getSerializableExtra("data");
           recipeId =  recipeBean.getId();
        }catch (Exception e){
            // This fallback covers a String extra (the cast throws ClassCastException) and a
            // missing extra (getId is called on null); in the second case recipeId stays null.
            recipeId = getIntent().getStringExtra("data");
        }
        // The request starts before the layout manager and listeners are set, but its callback
        // arrives later on the main thread, so the adapter is always attached after them.
        getRecipeDetails();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvIngredients.setLayoutManager(layoutManager);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the details response has created the adapter.
                if (ingSelAdapter!=null){
                    ArrayList<FoodBean> selection = new ArrayList<>() ;
                    // Checked means return the whole recipe as one FoodBean; unchecked means
                    // return whichever ingredients the adapter reports as selected.
                    if (cbSelectRecipe.isChecked()){
                        selection.add(convertToFoodBean());
                    }else{
                         selection = ingSelAdapter.getIngredients();
                    }
                    Intent intent=new Intent();
                    // The caller reads the list from the "data" extra of the result intent.
                    intent.putExtra("data", selection);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        cbSelectRecipe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ingSelAdapter!=null){
                    // The adapter receives the opposite of the checkbox, so selecting the whole
                    // recipe turns off ingredient selection, and the serving size can be edited
                    // only in that mode.
                    ingSelAdapter.setSelection(!isChecked);
                    if (isChecked) {
                        etServingSize.setEnabled(true);
                        tvServingUnit.setEnabled(true);

                    }
                    else {
                        etServingSize.setEnabled(false);
                        tvServingUnit.setEnabled(false);
                    }

                }
            }
        });
    }

    private void getRecipeDetails() {
        Map<String, String> jsonParam = new HashMap<>();
        // Appending "" turns a null recipeId into the literal string "null" in the request.
        jsonParam.put("id", recipeId + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        callUpload = apiInterface.getRecipeDetails(AppPref.getSecureToken(this), jsonParam);
        callUpload.enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {

                if (response.isSuccessful() && response.body().getCode() == 200) {

                    ApiResp<RecipeDetailDataRecord> resp = response.body();
                    printResp(resp);
                    recipeDetailDataRecord=resp.getData();
                    setValues();
                    // The adapter is created only here, and its existence gates both the button
                    // and the checkbox.
                    ingSelAdapter=new IngredientsSelectionAdapter(SelectRecipeIngrediantActivity.this,recipeDetailDataRecord.getIngredients());
                    rvIngredients.setAdapter(ingSelAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                // Unlike the rating screen, no progress indicator is shown, so a failure only logs
                // and shows a toast.
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SelectRecipeIngrediantActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void setValues() {
        tvEnergy.setText(recipeDetailDataRecord.getTotalEnergy()+" Kcal");
        tvServing.setText(recipeDetailDataRecord.getServingSize()+" "+recipeDetailDataRecord.getItemUnit());
        // The edit box is prefilled with the server's serving size, so an untouched box returns
        // the default serving.
        etServingSize.setText(""+recipeDetailDataRecord.getServingSize());
        tvServingUnit.setText(recipeDetailDataRecord.getItemUnit());
        tvItemName.setText(recipeDetailDataRecord.getRecipeName());
        rbRecipe.setRating(Float.parseFloat(recipeDetailDataRecord.getAverageRatings()));
        Glide.with(this).load(recipeDetailDataRecord.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(ivItemImage);
        // Totals are split per serving: total protein 60 with NumOfServing 3 gives 20.
        float protein =Float.parseFloat(recipeDetailDataRecord.getTotalProtein())/ Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float fat=Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat())/ Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float cab=Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate())/ Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float energy=Float.parseFloat(recipeDetailDataRecord.getTotalEnergy())/ Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        // When protein, fat and carbs are all zero the badge is hidden rather than labelled.
        if (protein==fat && protein==cab && protein==0){
           tvHighProtein.setVisibility(View.GONE);
       }else {
            // Ties go to protein first and then fat: protein 20, fat 20, carbs 10 gives "High in
            // Protein", while protein 10, fat 20, carbs 20 gives "High in Fat".
            if (protein>=fat && protein>=cab){
                tvHighProtein.setText("High in Protein");
                tvHighProtein.setBackgroundResource(R.drawable.rect1);
            }else if(fat>=protein && fat>=cab){
                tvHighProtein.setText("High in Fat");
                tvHighProtein.setBackgroundResource(R.drawable.rect2);
            }else {
                tvHighProtein.setText("High in Carbs");
                tvHighProtein.setBackgroundResource(R.drawable.rect3);
            }
        }
    }

    private FoodBean convertToFoodBean(){
        FoodBean foodBean = new FoodBean();
        foodBean.setItemName(recipeDetailDataRecord.getRecipeName());
        foodBean.setId(recipeDetailDataRecord.getId());
        // Qty is the raw text from the box, even when it does not parse as a number.
        foodBean.setQty(etServingSize.getText().toString());
        foodBean.setItemUnit(recipeDetailDataRecord.getItemUnit());
        // UPC and source are set to fixed values for every FoodBean built from a recipe.
        foodBean.setUpcNumber("1");
        foodBean.setSource("recipe");
        foodBean.setRecipeImageUrl(recipeDetailDataRecord.getRecipeImageUrl());
        // Nutrient values per unit of recipe weight, scaled by the entered serving size
        float protein =Float.parseFloat(recipeDetailDataRecord.getTotalProtein())/ Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float fat=Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat())/ Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float cab=Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate())/ Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float energy=Float.parseFloat(recipeDetailDataRecord.getTotalEnergy())/ Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float size;
        // Empty or non-numeric text counts as size 0.
        try {
            size = Float.parseFloat(etServingSize.getText().toString());
        } catch (NumberFormatException e) {
            size = 0;
        }
        // Example: total energy 1000 over recipe weight 500 gives 2 per unit, and a serving size
        // of 150 stores "300.0"; with size 0 or below the nutrient setters are skipped and the
        // bean keeps its default values.
        if (size>0) {
            foodBean.setEnergy(energy * size + "");
            foodBean.setProtein(protein * size + "");
            foodBean.setLipidFat(fat * size + "");
            foodBean.setCarbohydrate(cab * size + "");
        }
        Log.e("Returning","foodbean:"+foodBean.getItemName());
        return foodBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending details request once the activity is destroyed.
        if (callUpload != null) {
            callUpload.cancel();
        }
    }
}
