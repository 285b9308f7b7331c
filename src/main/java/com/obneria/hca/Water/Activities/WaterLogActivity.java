/*
 * Runs the water-logging screen: a day selector sits above a two-page pager with LOGS and ANALYSIS
 * pages. The chosen day is held in currentCalendar. The arrows step it one day and the date text
 * opens a picker, but each change only rewrites tvDate. The LOGS page reads the day through
 * getSelectedDate when it submits. It also pushes its running total back through
 * setGlassesCounter.
 */
package com.obneria.hca.Water.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.Water.Fragments.LogAnalysisFragment;
import com.obneria.hca.Water.Fragments.WaterlogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WaterLogActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivLeft, ivRight, ivWaterReminder;
    TabLayout tlWaterLog;
    ViewPager vpWaterLog;
    ViewPagerAdapter viewPagerAdapter;
    private Bundle bundle;
    TextView tvDate,tvGlassCounter;
    Calendar currentCalendar;
    /**
     * Formats a day as abbreviated weekday, day number and abbreviated month, using the device's
     * default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlog);

        init();
    }

    private void init() {
        super.initBack();
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvDate = findViewById(R.id.tvDate);
        // Starts on today, including the current time of day, which later day changes keep.
        currentCalendar = Calendar.getInstance();
        tvDate.setText(dateFormat.format(currentCalendar.getTime()));

        ivWaterReminder = findViewById(R.id.ivWaterReminder);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        ivWaterReminder.setOnClickListener(this);

        // The reminder button has a listener but is hidden, so the reminder case in onClick is not
        // reached from this layout as it stands.
        ivWaterReminder.setVisibility(View.GONE);
        vpWaterLog = findViewById(R.id.vpWaterLog);
        tlWaterLog = findViewById(R.id.tlWaterLog);
        tlWaterLog.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_green));
        tlWaterLog.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(),2));
        // Found here because the LOGS fragment writes the "x of y Glasses" line into it through
        // setGlassesCounter.
        tvGlassCounter= findViewById(R.id.tvGlassCounter);

        setupViewPager();
    }

    private void setupViewPager() {

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        bundle = new Bundle();

        viewPagerAdapter.addFragment(new WaterlogFragment(), "LOGS");
        viewPagerAdapter.addFragment(new LogAnalysisFragment(), "ANALYSIS");

        vpWaterLog.setAdapter(viewPagerAdapter);
        // Links the tab strip to the pager, so tapping a tab switches page and swiping moves the
        // indicator.
        tlWaterLog.setupWithViewPager(vpWaterLog);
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
            case R.id.ivWaterReminder:
                startWaterReminderActivity();
                break;
        }
    }

    private void startWaterReminderActivity() {
        startActivity(new Intent(WaterLogActivity.this, WaterReminderActivity.class));
    }

    private void displayDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(WaterLogActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based like Calendar.MONTH, so the picked values pass
                // straight into set, which leaves the hour and minute unchanged.
                currentCalendar.set(i, i1, i2);
                tvDate.setText(dateFormat.format(currentCalendar.getTime()));
            }
        },currentCalendar.get(Calendar.YEAR),currentCalendar.get(Calendar.MONTH),currentCalendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Calendar.add rolls over month and year boundaries, so 31 Dec plus one day gives 1 Jan of the
     * next year.
     */
    private void increaseDate(){
            currentCalendar.add(Calendar.DATE, 1);
            tvDate.setText(dateFormat.format(currentCalendar.getTime()));
    }
    private void decreaseDate(){
           currentCalendar.add(Calendar.DATE, -1);
           tvDate.setText(dateFormat.format(currentCalendar.getTime()));
    }

    /**
     * Produces a line such as "3 of 8 Glasses"; the LOGS fragment calls it on load and whenever
     * its count changes.
     */
    public void setGlassesCounter(int totalGlasses, int goal) {
        tvGlassCounter.setText(totalGlasses+" of "+goal+ " Glasses");

    }

    /**
     * Milliseconds since the epoch, time of day included; the LOGS fragment divides this by 1000
     * to send seconds.
     */
    public long getSelectedDate(){
        return currentCalendar.getTimeInMillis();
    }
}
