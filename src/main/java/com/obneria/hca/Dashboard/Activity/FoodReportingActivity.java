/*
 * Shows a user's food-log report: a nutrient list and a chart fragment, both refilled from one
 * server call, plus a horizontal strip of the month's dates and tabs for daily, weekly and monthly
 * views. Every data load goes through fetchFoodLogReportFromServer, which turns a Calendar into
 * epoch seconds plus a day count and hands a successful reply to setLogReport. Two calendars are
 * kept apart: currentCalendar drives the date label, the arrows and the picker, while calendar
 * builds the date strip and anchors the daily and weekly tabs. Tapping a day in the strip calls
 * back into onItemClicked, which loads that single day with an hour shift applied.
 */
package com.obneria.hca.Dashboard.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Adapters.FoodLogNutritionAdapter;
import com.obneria.hca.Dashboard.Adapters.MealLogDateAdapter;
import com.obneria.hca.Dashboard.Beans.DateBean;
import com.obneria.hca.Dashboard.Beans.FoodLogReportResponse;
import com.obneria.hca.Dashboard.Beans.Nutrient;
import com.obneria.hca.Dashboard.Fragments.ChartFragment;
import com.obneria.hca.Dashboard.listeners.FoodLogDateItemClickListener;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its own arrows, date label and tabs, and as the item listener
 * passed to the date strip's adapter.
 */
public class FoodReportingActivity extends BaseActivity implements View.OnClickListener, FoodLogDateItemClickListener {

    ImageView ivLeft;
    ImageView ivRight;
    RecyclerView rvDates;
    /**
     * Label format for currentCalendar, for example "Tue, 5 Mar" in an English locale; the arrow
     * methods append a week number to it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM");
    TextView tvDate;
    /**
     * Date behind the label, the arrows and the picker. The arrows move it in whole weeks and the
     * picker sets it directly; it never affects calendar or the date strip.
     */
    Calendar currentCalendar;
    RecyclerView nutrientrv;
    /**
     * The same list instance is handed to foodLogNutritionAdapter, so setLogReport must refill it
     * in place for the adapter to see the new rows.
     */
    private ArrayList<Nutrient> nutrientArrayList=new ArrayList<>();
    private FoodLogNutritionAdapter foodLogNutritionAdapter;
    ComboLineColumnChartView cvFood;
    FrameLayout flContainer;
    private FrameLayout monthlayout;
    private TextView monthlytv;
    private TextView weeklytv;
    private TextView dailytv;
    private FrameLayout dateLayout;
    private MealLogDateAdapter dateAdapter;
    private String userid;
    private ChartFragment chartFragment;
    /**
     * Anchor for the date strip and for the daily and weekly tabs. generateDateData moves it
     * through the month and leaves it on the last day it built, which for the current month is
     * today, with the time of day from onCreate unchanged.
     */
    private Calendar calendar;
    /**
     * Short month name and short weekday name for each DateBean, for example "Mar" and "Tue".
     */
    private SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayNameFromat = new SimpleDateFormat("EEE");
    private ArrayList<DateBean> dateBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodreport);
        // Must be set before init, because generateDateData reads and moves it.
        calendar = Calendar.getInstance();
        init();
    }

    private void init() {
        initBack();
        userid = getIntent().getStringExtra("data");
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvDate = findViewById(R.id.tvDate);
        monthlayout = findViewById(R.id.monthlayout);
        nutrientrv=findViewById(R.id.rvNutritions);
        currentCalendar = Calendar.getInstance();
        flContainer = findViewById(R.id.flContainer);
        monthlytv = findViewById(R.id.monthly_tv);
        dailytv = findViewById(R.id.daily_tv);
        weeklytv=findViewById(R.id.weekly_tv);
        dateLayout=findViewById(R.id.datelayout);
        nutrientrv.setLayoutManager(new LinearLayoutManager(this));
        foodLogNutritionAdapter = new FoodLogNutritionAdapter(this,nutrientArrayList);
        nutrientrv.setAdapter(foodLogNutritionAdapter);

        tvDate.setText(dateFormat.format(currentCalendar.getTime()));
        rvDates = findViewById(R.id.rvDates);
        // Horizontal with reverseLayout true, so adapter position 0 is drawn at the far end of the
        // strip; with the reversal in generateDateData this puts the latest day there.
        rvDates.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        dateAdapter = new MealLogDateAdapter(this, dateBeanArrayList, this);
        rvDates.setAdapter(dateAdapter);
        // Runs only after dateAdapter is attached, since it ends with notifyDataSetChanged on that
        // adapter.
        generateDateData();

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        monthlytv.setOnClickListener(this);
        weeklytv.setOnClickListener(this);
        dailytv.setOnClickListener(this);

        // The fragment has to exist before any report arrives, because setLogReport forwards diet
        // plans to it.
        chartFragment = new ChartFragment();
        getSupportFragmentManager().beginTransaction().

                add(R.id.flContainer, chartFragment).commit();

        // Initial load: the current moment as a single day, without the hour shift.
        fetchFoodLogReportFromServer(Calendar.getInstance(),false,1);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                decreaseDate();
                break;
            case R.id.ivRight:
                increaseDate();
                break;
            case R.id.tvDate:
                displayDatePicker();
                break;
            // Monthly only restyles the tabs and hides both the date strip and the week bar; it
            // sends no request, so the list and chart keep the last loaded report.
            case R.id.monthly_tv:
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.white));
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.text_light_black));
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.text_light_black));
                dateLayout.setVisibility(View.GONE);
                monthlayout.setVisibility(View.GONE);
                break;

            case R.id.weekly_tv:
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.white));
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.text_light_black));
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.text_light_black));
                monthlayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                // Weekly loads seven days starting from calendar, not from currentCalendar, so
                // where the arrows were left does not carry over.
                fetchFoodLogReportFromServer(calendar,false,7);

                break;
            case R.id.daily_tv:
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.white));
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.text_light_black));
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.text_light_black));
                dateLayout.setVisibility(View.VISIBLE);
                monthlayout.setVisibility(View.GONE);
                // Daily reloads one day at calendar, which after init holds today in the current
                // month.
                fetchFoodLogReportFromServer(calendar,false,1);
                break;
            default:
                break;
        }
    }

    /**
     * Only moves currentCalendar and rewrites the label, without the week suffix the arrows add;
     * nothing is fetched until an arrow or tab is used.
     */
    private void displayDatePicker() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                currentCalendar.set(year, month, dayOfMonth);
                tvDate.setText(dateFormat.format(currentCalendar.getTime()));
            }
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void increaseDate() {
        // Adding to DAY_OF_WEEK_IN_MONTH on a Gregorian calendar moves seven days per unit, so
        // this steps exactly one week forward.
        currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        // never move past the current month
        if (Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH) < currentCalendar.get(Calendar.YEAR) * 12 + currentCalendar.get(Calendar.MONTH)) {
            // Months are compared as year*12+month: with today in March 2024 (2024*12+2 = 24290),
            // a step into April gives 24291, so the week is undone and nothing is fetched. Days
            // later than today inside the current month are still allowed.
            currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        } else {
            // With Sunday as first weekday, 12 March 2024 shows as "Tue, 12 Mar Week 3".
            tvDate.setText(dateFormat.format(currentCalendar.getTime()) + " Week " + currentCalendar.get(Calendar.WEEK_OF_MONTH));
            fetchFoodLogReportFromServer(currentCalendar,false,7);
        }
    }

    private void decreaseDate() {
        // There is no lower bound here, so the user can step back any number of weeks.
        currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        tvDate.setText(dateFormat.format(currentCalendar.getTime()) + " Week " + currentCalendar.get(Calendar.WEEK_OF_MONTH));
        fetchFoodLogReportFromServer(currentCalendar,false,7);
    }

    /**
     * date is sent as the epoch seconds of calendar1 after a round trip through Utils' UTC string
     * form; num_of_days is 1 for a day and 7 for a week in every caller.
     */
    private void fetchFoodLogReportFromServer(Calendar calendar1,boolean isLocalTimeZone,int numOfDays) {
        showProgress();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("user_id", AppPref.getUserId(this));
        // Only onItemClicked passes true. At 14:xx local time this adds 14 hours, so the sent
        // value grows by 50,400 seconds.
        if(isLocalTimeZone) {
            // shift the UTC date by the current hour of the day
            long mills = Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(calendar1)).getTimeInMillis()
                    + TimeUnit.HOURS.toMillis(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            stringStringMap.put("date", mills / 1000 + "");
        }else{
            stringStringMap.put("date",
                    (Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(calendar1)).getTimeInMillis())/1000+ "");
        }
        stringStringMap.put("num_of_days",numOfDays+"");
        // The secure token from AppPref goes with the call; user_id in the map also comes from
        // AppPref.
        Call<ApiResp<FoodLogReportResponse>> call = ApiClient.getClient().create(ApiInterface.class).getFoodLogReport(AppPref.getSecureToken(this), stringStringMap);
        call.enqueue(new Callback<ApiResp<FoodLogReportResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogReportResponse>> call, Response<ApiResp<FoodLogReportResponse>> response) {
                // Every path of both callbacks hides the progress shown at the start of this
                // method, so each request pairs one showProgress with one hideProgress.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if (response.body().getData() != null && response.body().getData() != null )
                    {
                        // numOfDays is passed through so the chart gets the same day count that
                        // was requested.
                        setLogReport(response.body().getData(),numOfDays);
                    }
                    hideProgress();
                } else {
                    Toast.makeText(FoodReportingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogReportResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodReportingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Nutrients always replace the whole list; the chart is redrawn only when diet plans are
     * present and non-empty, otherwise it keeps the previous report's chart.
     */
    private void setLogReport(FoodLogReportResponse data, int days) {
        nutrientArrayList.clear();
        nutrientArrayList.addAll(data.getNutrients());
        foodLogNutritionAdapter.notifyDataSetChanged();
        if(data.getDietPlans()!=null && data.getDietPlans().size()>0) {
            chartFragment.generateSubcolumnsData(data.getDietPlans(),days);
        }
    }

    /**
     * Builds one DateBean per day from the 1st of calendar's month: up to today for the current
     * month, or every day of the month otherwise. The first constructor argument flags one entry:
     * today for the current month, the 1st for any other month.
     */
    private void generateDateData() {
        dateBeanArrayList.clear();
        // calendar1 is the same object as calendar, not a copy, so the isCurrentMonth check inside
        // the loop sees each day as it advances.
        Calendar calendar1 = calendar;
        int maxDays;
        if (!Utils.isCurrentMonth(calendar)) {
            maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        } else {
            maxDays = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        // Only the day changes; year, month and time of day stay as they were.
        calendar.set(Calendar.DATE, 1);
        for (int i = 0; i < maxDays; i++
        ) {
            if (!Utils.isCurrentMonth(calendar1)) {
                if (i == 0) {
                    DateBean dateBean = new DateBean(true,
                            month_date.format(calendar.getTime()),
                            "" + String.format("%02d", (calendar.get(Calendar.DATE))),
                            "" + calendar.get(Calendar.YEAR),
                            dayNameFromat.format(calendar.getTime()),
                            calendar

                    );
                    dateBeanArrayList.add(dateBean);
                    Utils.getDateFromCalendar(calendar);

                } else {
                    calendar.add(Calendar.DATE, 1);
                    DateBean dateBean = new DateBean(false,
                            month_date.format(calendar.getTime()),
                            "" + String.format("%02d", (calendar.get(Calendar.DATE))),
                            "" + calendar.get(Calendar.YEAR),
                            dayNameFromat.format(calendar.getTime()),
                            calendar);
                    dateBeanArrayList.add(dateBean);

                }

            } else {
                // On the 1st of the current month maxDays is 1, so only this i == 0 branch runs
                // and no entry gets the true flag.
                if (i == 0) {
                    DateBean dateBean = new DateBean(false,
                            month_date.format(calendar.getTime()),
                            "" + String.format("%02d", (calendar.get(Calendar.DATE))),
                            "" + calendar.get(Calendar.YEAR),
                            dayNameFromat.format(calendar.getTime()),
                            calendar);
                    dateBeanArrayList.add(dateBean);

                } else if (i == maxDays - 1) {
                    // Last pass lands on today: on the 5th, i=0 makes the 1st, i=1..3 step to the
                    // 2nd..4th, and i=4 steps to the 5th and flags it.
                    calendar.add(Calendar.DATE, 1);
                    DateBean dateBean = new DateBean(
                            true,
                            month_date.format(calendar.getTime()),
                            "" + String.format("%02d", (calendar.get(Calendar.DATE))),
                            "" + calendar.get(Calendar.YEAR),
                            dayNameFromat.format(calendar.getTime()),
                            calendar);
                    dateBeanArrayList.add(dateBean);
                    Utils.getDateFromCalendar(calendar);

                } else {
                    calendar.add(Calendar.DATE, 1);
                    DateBean dateBean = new DateBean(
                            false,
                            month_date.format(calendar.getTime()),
                            "" + String.format("%02d", (calendar.get(Calendar.DATE))),
                            "" + calendar.get(Calendar.YEAR),
                            dayNameFromat.format(calendar.getTime()),
                            calendar);
                    dateBeanArrayList.add(dateBean);

                }
            }
        }
        // Reversed so index 0 is the latest day, which the reverse-layout strip draws at its far
        // end.
        Collections.reverse(dateBeanArrayList);
        dateAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClicked(String dateTime) {
        // A tapped day reloads one day with the hour shift; currentCalendar and the date label are
        // left as they were.
        fetchFoodLogReportFromServer(Utils.convertStringIntoDate(dateTime),true,1);
    }

}
