/*
 * Shows the meal times of a user's diet plan for one day and lets the user step a day back or
 * forward. The start day comes from a millisecond "data" extra held in dietCalendar. Each arrow
 * shifts the calendar by one day, relabels the header and calls getDayDietPlan, which asks the
 * server for that day in epoch seconds. setData puts the returned list into a new DietDayAdapter
 * and fills the calorie summary from HomeFragment's shared dashboard info rather than from the
 * fetched day.
 */
package com.obneria.hca.DietPlan.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.DietPlan.Adapters.DietDayAdapter;
import com.obneria.hca.DietPlan.Beans.DayDietTimeObj;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayDietPlanActivity extends BaseActivity
{
    RecyclerView rvTimes;
    TextView tvGoalCal,tvFoodCal,tvBurnCal,tvRemainingCal,tvDate;
    ImageView ivLeft,ivRight;
    Calendar dietCalendar;
    long tStamp;
    /**
     * Header format, e.g. "Mon, 3 Jun" in an English locale.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("E, d MMM");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_dietplan);
        init();
    }

    private void init() {
        initBack();
        dietCalendar=Calendar.getInstance();
        // A missing extra gives 0, which places the calendar at the epoch.
        tStamp=getIntent().getLongExtra("data",0);
        dietCalendar.setTimeInMillis(tStamp);

        rvTimes=(RecyclerView)findViewById(R.id.rvTimes);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        rvTimes.setLayoutManager(manager);

        tvGoalCal=(TextView)findViewById(R.id.tvGoalCal);
        tvFoodCal=(TextView)findViewById(R.id.tvFoodCal);
        tvBurnCal=(TextView)findViewById(R.id.tvBurnCal);
        tvRemainingCal=(TextView)findViewById(R.id.tvRemainingCal);
        tvDate=(TextView)findViewById(R.id.tvDate);
        ivLeft=(ImageView)findViewById(R.id.ivLeft);
        ivRight=(ImageView)findViewById(R.id.ivRight);

        tvDate.setText(""+dateFormat.format(dietCalendar.getTime()));

        ivRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Adding to DAY_OF_YEAR rolls over month and year ends, e.g. 31 Dec becomes 1 Jan
                // of the next year.
                dietCalendar.add(Calendar.DAY_OF_YEAR,1);
                tvDate.setText(""+dateFormat.format(dietCalendar.getTime()));
                getDayDietPlan();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                dietCalendar.add(Calendar.DAY_OF_YEAR,-1);
                tvDate.setText(""+dateFormat.format(dietCalendar.getTime()));
                getDayDietPlan();
            }
        });


        getDayDietPlan();

    }

    /**
     * onResume also runs after onCreate, and it fetches the selected day again each time the
     * screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDayDietPlan();
    }

    private void getDayDietPlan()
    {
        showProgress();
        Map<String,String> info=new HashMap<>();

        // The server takes seconds: 1700000000123 ms is sent as "1700000000", because integer
        // division drops the milliseconds.
        info.put("date",""+dietCalendar.getTimeInMillis()/1000);
        ApiClient.getClient().create(ApiInterface.class).getDayDietPlan(info,AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<List<DayDietTimeObj>>>()
        {
            @Override
            public void onResponse(Call<ApiResp<List<DayDietTimeObj>>> call, Response<ApiResp<List<DayDietTimeObj>>> response) {

                hideProgress();
                // A request counts as successful only with an HTTP success and code 200 in the
                // body; anything else passes the body to showServerError.
                if(response.isSuccessful()&&response.body().getCode()==200)
                {
                    List<DayDietTimeObj> data=response.body().getData();
                    setData(data);
                }
                else
                {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<DayDietTimeObj>>> call, Throwable t) {

                hideProgress();
                Toast.makeText(DayDietPlanActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new adapter is built on every response and replaces the previous day's rows. Summary
     * fields keep their old text when dashboardInfo is null or a value is empty.
     */
    private void setData(List<DayDietTimeObj> data)
    {
        DietDayAdapter adapter=new DietDayAdapter(this,data);
        rvTimes.setAdapter(adapter);
        if(HomeFragment.dashboardInfo!=null)
        {
            if(!TextUtils.isEmpty(HomeFragment.dashboardInfo.getGoalEnergy()))
                tvGoalCal.setText(""+HomeFragment.dashboardInfo.getGoalEnergy());

            if(!TextUtils.isEmpty(HomeFragment.dashboardInfo.getEnergyTaken()))
                tvFoodCal.setText(""+HomeFragment.dashboardInfo.getEnergyTaken());

            if(!TextUtils.isEmpty(HomeFragment.dashboardInfo.getBurnCalories()))
                tvBurnCal.setText(""+HomeFragment.dashboardInfo.getBurnCalories());

            // Remaining is goal minus food plus burned, computed only when all three are present,
            // e.g. 2000 - 1500 + 300 = 800.
            if(!TextUtils.isEmpty(HomeFragment.dashboardInfo.getGoalEnergy())&&!TextUtils.isEmpty(HomeFragment.dashboardInfo.getEnergyTaken())&&!TextUtils.isEmpty(HomeFragment.dashboardInfo.getBurnCalories()))
            {
                int cal=convertToInt(HomeFragment.dashboardInfo.getGoalEnergy())-convertToInt(HomeFragment.dashboardInfo.getEnergyTaken())+convertToInt(HomeFragment.dashboardInfo.getBurnCalories());
                tvRemainingCal.setText(""+cal);
            }


        }
    }

    /**
     * Any exception from Utils.convertToInt is logged and counted as 0, so one unreadable value
     * still yields a total.
     */
    public int convertToInt(String cal){
        try {
            return Utils.convertToInt(cal);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
