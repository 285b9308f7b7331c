/*
 * Shows the rating breakdown for one recipe: the count per star level, a percentage bar per level,
 * the average rating and the list of reviews. init binds the views and takes the recipe id from
 * either the "menu_id" string extra or the RecipeBean serialized under "data". It then calls
 * getRatingDetails, which posts recipe_id with the stored token. On a successful reply the
 * callback stores the star counts, review records and recipe bean in fields, then calls setvalues
 * and initRecyclerView, which read those fields and so must run after they are assigned.
 */
package com.obneria.hca.Recipe.Activities;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Coach.Adapters.CoachRatingAdapter;
import com.obneria.hca.Recipe.Beans.RatingBean;
import com.obneria.hca.Recipe.Beans.RatingData;
import com.obneria.hca.Recipe.Beans.RatingStar;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeRatingActivity extends BaseActivity {


    RecyclerView rvComments;
    RatingStar ratingStar;
    List<RatingBean> ratingBeanList;

    TextView tvReviewCount;
    TextView tvRate;
    TextView tvName;
    TextView tvStar1;
    TextView tvStar2;
    TextView tvStar3;
    TextView tvStar4;
    TextView tvStar5;

    ScaleRatingBar rbItem;

    SeekBar sb1;
    SeekBar sb2;
    SeekBar sb3;
    SeekBar sb4;
    SeekBar sb5;

    String recipeId;
    RecipeBean recipeBean;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_rating);
        init();
    }

    private void init() {
        initBack();
        rvComments=findViewById(R.id.rvComments);
        tvReviewCount=findViewById(R.id.tvReviewCount);
        tvRate=findViewById(R.id.tvRate);
        tvName=findViewById(R.id.tvName);
        tvStar1=findViewById(R.id.tvStar1);
        tvStar2=findViewById(R.id.tvStar2);
        tvStar3=findViewById(R.id.tvStar3);
        tvStar4=findViewById(R.id.tvStar4);
        tvStar5=findViewById(R.id.tvStar5);
        rbItem=findViewById(R.id.rbItem);
        sb1=findViewById(R.id.sb1);
        sb2=findViewById(R.id.sb2);
        sb3=findViewById(R.id.sb3);
        sb4=findViewById(R.id.sb4);
        sb5=findViewById(R.id.sb5);

        // "menu_id" takes priority over "data"; if neither gives an id, recipeId is still null
        // when the request map is built.
        if (getIntent().hasExtra("menu_id")){
            recipeId=  getIntent().getStringExtra("menu_id");
        }else {
            recipeBean=(RecipeBean) getIntent().getSerializableExtra("data");
            if (recipeBean!=null){
                recipeId = recipeBean.getId();
            }
        }
        // The ratings are fetched once per onCreate; nothing here reloads them later.
        getRatingDetails();
    }

    private void getRatingDetails() {
        // The progress indicator shown here is hidden in both onResponse and onFailure, so it
        // never stays up after the call ends.
        showProgress();
        Map<String,String> param=new HashMap<>();
        param.put("recipe_id",recipeId);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RatingData>> callUpload=apiInterface.getRating(AppPref.getSecureToken(this),param);
        callUpload.enqueue(new Callback<ApiResp<RatingData>>() {
            @Override
            public void onResponse(Call<ApiResp<RatingData>> call, Response<ApiResp<RatingData>> response) {
                hideProgress();
                // Success needs both an HTTP success status and a body code of 200; any other
                // reply body goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ratingStar=response.body().getData().getRatings();
                    ratingBeanList = response.body().getData().getRecords();
                    // The intent's RecipeBean is replaced by the server's copy, so the name and
                    // average rating always come from this response.
                    recipeBean = response.body().getData().getRecipeBean();
                    // setvalues runs before the list is built, and both read the fields assigned
                    // just above.
                    setvalues();
                    initRecyclerView();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RatingData>> call, Throwable t) {
                hideProgress();
                // On a network failure the views keep their layout defaults and no retry is made.
                Toast.makeText(RecipeRatingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setvalues() {
        tvStar1.setText("("+ratingStar.get1Star()+")");
        tvStar2.setText("("+ratingStar.get2Star()+")");
        tvStar3.setText("("+ratingStar.get3Star()+")");
        tvStar4.setText("("+ratingStar.get4Star()+")");
        tvStar5.setText("("+ratingStar.get5Star()+")");
        tvReviewCount.setText("Reviews ("+ratingStar.getTotalRatings()+")");
        // The percentages start at 0, so when there are no ratings every bar stays empty and no
        // division by zero happens.
        int sb1value=0,sb2value=0,sb3value=0,sb4value=0,sb5value=0;
        if (!ratingStar.getTotalRatings().equalsIgnoreCase("0")) {
            // Integer math truncates each share: with 1 of 3 ratings the bar gets 1*100/3 = 33, so
            // the five bars can add up to less than 100.
            sb1value = Utils.convertToInt(ratingStar.get1Star()) * 100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb2value = Utils.convertToInt(ratingStar.get2Star()) * 100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb3value = Utils.convertToInt(ratingStar.get3Star()) * 100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb4value = Utils.convertToInt(ratingStar.get4Star()) * 100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb5value = Utils.convertToInt(ratingStar.get5Star()) * 100 / Utils.convertToInt(ratingStar.getTotalRatings());
        }
        sb1.setProgress(sb1value);
        sb2.setProgress(sb2value);
        sb3.setProgress(sb3value);
        sb4.setProgress(sb4value);
        sb5.setProgress(sb5value);

        tvName.setText(recipeBean.getRecipeName());
        // The text shows the average after Utils.convertToInt, while the bar below gets the full
        // float from Float.parseFloat, which throws NumberFormatException on non-numeric text.
        tvRate.setText(""+Utils.convertToInt(recipeBean.getAverageRatings()));
        rbItem.setRating(Float.parseFloat(recipeBean.getAverageRatings()));


    }
    private void initRecyclerView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        // The adapter gets the same list reference that the response callback stored.
        CoachRatingAdapter ratingAdapter=new CoachRatingAdapter(this, ratingBeanList);
        rvComments.setAdapter(ratingAdapter);
    }
}
