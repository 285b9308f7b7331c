/*
 * Shows a trainer's rating summary and reviews. onCreate reads the trainer id and name from the
 * intent, init binds the views, and getRatingDetails posts the trainer id with the stored token. A
 * code 200 reply fills ratingStar, ratingBeanList and ratingTotal, and only then do setvalues and
 * initRecyclerView run, since both read those fields. Star counts arrive as strings and are
 * converted to ints to size the per-star percentage bars.
 */
package com.obneria.hca.Coach.Activities;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.CoachRatingAdapter;
import com.obneria.hca.Coach.model.RatingDataCoach;
import com.obneria.hca.Coach.model.RatingTotal;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Beans.RatingBean;
import com.obneria.hca.Recipe.Beans.RatingStar;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoachReviewRatingActivity extends BaseActivity {


    RecyclerView rvComments;
    TextView tvReviewCount, tvRate, tvName, tvStar1, tvStar2, tvStar3, tvStar4, tvStar5;
    ScaleRatingBar rbItem;
    SeekBar sb1, sb2, sb3, sb4, sb5;
    String id, trainerId, trainerName;
    List<RatingBean> ratingBeanList;
    RatingStar ratingStar;
    RatingTotal ratingTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the shared recipe rating one, so every id looked up in init must exist in
        // it.
        setContentView(R.layout.activity_recipe_rating);
        // Both extras are read before init, because init starts the request that sends trainerId,
        // and the reply handler shows trainerName.
        trainerId = getIntent().getStringExtra("trainer_id");
        trainerName = getIntent().getStringExtra("trainer_name");
        init();
    }

    private void init() {
        initBack();
        rvComments = findViewById(R.id.rvComments);
        tvReviewCount = findViewById(R.id.tvReviewCount);
        tvRate = findViewById(R.id.tvRate);
        tvName = findViewById(R.id.tvName);
        tvStar1 = findViewById(R.id.tvStar1);
        tvStar2 = findViewById(R.id.tvStar2);
        tvStar3 = findViewById(R.id.tvStar3);
        tvStar4 = findViewById(R.id.tvStar4);
        tvStar5 = findViewById(R.id.tvStar5);

        rbItem = findViewById(R.id.rbItem);
        sb1 = findViewById(R.id.sb1);
        sb2 = findViewById(R.id.sb2);
        sb3 = findViewById(R.id.sb3);
        sb4 = findViewById(R.id.sb4);
        sb5 = findViewById(R.id.sb5);
        getRatingDetails();
    }

    private void getRatingDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", trainerId);
        ApiClient.getClient().create(ApiInterface.class).getCoachRating(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<RatingDataCoach>>() {
                    @Override
                    public void onResponse(Call<ApiResp<RatingDataCoach>> call, Response<ApiResp<RatingDataCoach>> response) {
                        hideProgress();
                        // A non-200 code or an unsuccessful HTTP status goes to showServerError
                        // with whatever body was parsed; the rating fields then stay unset and the
                        // views keep their layout defaults.
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            ratingStar = response.body().getData().getRatings();
                            ratingBeanList = response.body().getData().getRecords();
                            ratingTotal = response.body().getData().getRatingTotal();
                            // Both calls must follow the three assignments above, because each
                            // reads the fields they set.
                            setvalues();
                            initRecyclerView();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<RatingDataCoach>> call, Throwable throwable) {
                        hideProgress();
                        Toast.makeText(CoachReviewRatingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setvalues() {

        tvStar1.setText("(" + ratingStar.get1Star() + ")");
        tvStar2.setText("(" + ratingStar.get2Star() + ")");
        tvStar3.setText("(" + ratingStar.get3Star() + ")");
        tvStar4.setText("(" + ratingStar.get4Star() + ")");
        tvStar5.setText("(" + ratingStar.get5Star() + ")");

        // The review count shows the server's total string as sent, without conversion.
        tvReviewCount.setText("Reviews (" + ratingStar.getTotalRatings() + ")");

        int set1 = 0, set2 = 0, set3 = 0, set4 = 0, set5 = 0;

        // The string check keeps the divisions below from dividing by a zero total; when the total
        // is "0", every bar stays at 0.
        if (!ratingStar.getTotalRatings().equalsIgnoreCase("0")) {
            // Integer percentage of ratings with this star, truncated: 3 one-star ratings out of 8
            // gives 300 / 8 = 37, so the five bars can sum to less than 100.
            set1 = ((Utils.convertToInt(ratingStar.get1Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            set2 = ((Utils.convertToInt(ratingStar.get2Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            set3 = ((Utils.convertToInt(ratingStar.get3Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            set4 = ((Utils.convertToInt(ratingStar.get4Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            set5 = ((Utils.convertToInt(ratingStar.get5Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
        }

        sb1.setProgress(set1);
        sb2.setProgress(set2);
        sb3.setProgress(set3);
        sb4.setProgress(set4);
        sb5.setProgress(set5);

        tvName.setText(trainerName);
        // The text shows the average after Utils.convertToInt, while the bar below parses the same
        // string as a float, so the bar can show fractional stars.
        tvRate.setText("" + Utils.convertToInt(ratingTotal.getAverageRating()));
        rbItem.setRating(Float.parseFloat(ratingTotal.getAverageRating()));

    }


    /**
     * Built only after the data arrives, with a new adapter over the records list from the reply.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(manager);
        CoachRatingAdapter adapter = new CoachRatingAdapter(this, ratingBeanList);
        rvComments.setAdapter(adapter);
    }
}
