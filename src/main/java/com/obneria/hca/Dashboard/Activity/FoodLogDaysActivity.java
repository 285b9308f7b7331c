/*
 * Shows one user's food log day by day on an Android screen. generateDateData fills a horizontal
 * strip with the days of the month held in calendar, and getFoodLog fetches that day's meal groups
 * into the lower list. Tapping a day, confirming a delete, adding a suggestion or a comment sends
 * a request and then reloads the day kept in selectedCalendar. When opened with a
 * "from_notification" or "data" extra, fromNotification makes the first load use the day parsed
 * from that extra and mark it in the strip. The first successful load clears the flag, and only
 * the "from_notification" case opens the comment screen for the matching meal group.
 */
package com.obneria.hca.Dashboard.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Dashboard.Adapters.MealLogDateAdapter;
import com.obneria.hca.Dashboard.Adapters.MealTimeLogAdapter;
import com.obneria.hca.Dashboard.Beans.DateBean;
import com.obneria.hca.Dashboard.listeners.FoodLogDateItemClickListener;
import com.obneria.hca.Dashboard.listeners.FoodLogItemClickListener;
import com.obneria.hca.DietPlan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.FoodLogCommentActivity;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodLogDaysActivity extends BaseActivity implements View.OnClickListener, FoodLogDateItemClickListener,
        FoodLogItemClickListener {

    private TextView tvMonth;
    private ImageView foodlogstatsIv;
    private ImageView monthLeftArrow, monthRightArrow;
    RecyclerView rvDates;
    RecyclerView rvFoodLog;
    private MealTimeLogAdapter foodTimeLogAdapter;
    private MealLogDateAdapter dateAdapter;
    /**
     * Month abbreviation for each strip entry, formatted in the device's default locale.
     */
    private SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    /**
     * Weekday abbreviation for each strip entry, also in the default locale.
     */
    private SimpleDateFormat dayNameFromat = new SimpleDateFormat("EEE");
    /**
     * Backs dateAdapter; generateDateData clears and refills this same list rather than
     * reassigning it, then notifies the adapter.
     */
    private ArrayList<DateBean> dateBeanArrayList;
    /**
     * Month the strip shows; generateDateData moves it in place or replaces it, and the month
     * arrows pass it to Utils.
     */
    private Calendar calendar;
    /**
     * Day that is reloaded after a successful add, delete or comment; set by generateDateData and
     * by tapping a strip entry.
     */
    private Calendar selectedCalendar;
    /**
     * Meal groups of the loaded day, shared with foodTimeLogAdapter and refilled in place by
     * getFoodLog.
     */
    List<FoodLogDataObj> foodLogDataObjList = new ArrayList<>();
    /**
     * Request code for the food picker started by openSelectFood; onActivityResult checks only the
     * result code.
     */
    private static final int FOOD_SUGGESTION = 1037;

    /**
     * True while the first load must use logDate and foodLogDate from the launch intent instead of
     * a calendar.
     */
    private boolean fromNotification = false;
    /**
     * User id read once in init, then sent with suggestions and passed to the recipe and report
     * screens.
     */
    String id;
    private String logDate;
    private String foodLogDate;
    /**
     * Set only from the "from_notification" extra; openFoodLogComment uses it to find the group to
     * open.
     */
    private String logId;

    /**
     * Log item picked for a suggestion, kept across the picker round trip so apiCallAddSuggestion
     * can read its ids.
     */
    FoodLogObj foodLogObj;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    GeneralDialog generalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodlogdays);

        dateBeanArrayList = new ArrayList<>();
        // Runs after setContentView because init looks up views and binds adapters to
        // dateBeanArrayList.
        init();
    }

    private void init() {
        initBack();
        id = AppPref.getUserId(this);
        calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_notification"))) {
            fromNotification = true;
            // The extra must have at least three comma-separated parts, or indexing throws. logId
            // is everything after the first colon of part 2, so for part 2 "k:42" it is "42".
            logId = getIntent().getStringExtra("from_notification").split(",")[2].substring(getIntent().getStringExtra("from_notification").split(",")[2].indexOf(":") + 1);
            // logDate is the text between the first and second colon of part 0, cut at its first
            // space. "k:ABC DEF" gives "ABC"; with no space, indexOf returns -1 and substring
            // throws.
            logDate = getIntent().getStringExtra("from_notification").split(",")[0].split(":")[1].substring(0, getIntent().getStringExtra("from_notification").split(",")[0].split(":")[1].indexOf(' '));
            // foodLogDate is the text between the first and second colon of part 2, so it equals
            // logId when part 2 has a single colon.
            foodLogDate = getIntent().getStringExtra("from_notification").split(",")[2].split(":")[1];
            calendar = Utils.convertStringIntoDate2(logDate);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            fromNotification = true;
            // Unlike the notification branch, logDate keeps the whole segment after the colon, and
            // logId stays unset, so no comment screen is opened.
            logDate = getIntent().getStringExtra("data").split(",")[0].split(":")[1];
            foodLogDate = getIntent().getStringExtra("data").split(",")[2].split(":")[1];
            calendar = Utils.convertStringIntoDate2(logDate);
        }

        tvMonth = (TextView) findViewById(R.id.tvMonth);
        foodlogstatsIv = (ImageView) findViewById(R.id.foodstats);
        monthLeftArrow = (ImageView) findViewById(R.id.ivLeft);
        monthRightArrow = (ImageView) findViewById(R.id.ivRight);
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        foodlogstatsIv.setOnClickListener(this);
        rvDates = (RecyclerView) findViewById(R.id.rvDates);
        // reverseLayout puts index 0 at the end of the row; both branches of generateDateData keep
        // the latest day at index 0.
        rvDates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        dateAdapter = new MealLogDateAdapter(this, dateBeanArrayList, this);
        rvDates.setAdapter(dateAdapter);

        rvFoodLog = (RecyclerView) findViewById(R.id.rvFoodLog);
        rvFoodLog.setLayoutManager(new LinearLayoutManager(this));

        tvMonth.setText(Utils.getMonth(1, true, calendar));

        // Starts at the current moment; generateDateData overwrites it at the end of its run.
        selectedCalendar = Calendar.getInstance();

        foodTimeLogAdapter = new MealTimeLogAdapter(this, foodLogDataObjList, this);
        rvFoodLog.setAdapter(foodTimeLogAdapter);
        // Without a notification this already issues one load for the default day.
        generateDateData();

        // In notification mode this is the only initial load, and its argument is ignored because
        // getFoodLog sends the parsed values. Otherwise it is a second request, for the current
        // moment.
        getFoodLog(Calendar.getInstance());
    }

    private void getFoodLog(Calendar calendar) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + AppPref.getUserId(this));
        if (fromNotification) {
            map.put("logdate", logDate);
            map.put("food_logdate", "" + foodLogDate);
        } else {
            map.put("logdate", Utils.getDate(calendar));
            // Unix seconds by integer division; 90,500 ms becomes "90".
            map.put("food_logdate", "" + (calendar.getTimeInMillis() / 1000));
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<FoodLogDataObj>>> call = apiInterface.getFoodSubstitutesList(AppPref.getSecureToken(FoodLogDaysActivity.this), map);
        call.enqueue(new Callback<ApiResp<List<FoodLogDataObj>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<FoodLogDataObj>>> call, Response<ApiResp<List<FoodLogDataObj>>> response) {
                hideProgress();
                // A 2xx reply still fails unless the body's own code is 200. On a non-2xx reply
                // Retrofit gives a null body, and that null is passed to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Cleared and refilled rather than replaced, since the adapter was built with
                    // this list.
                    foodLogDataObjList.clear();
                    foodLogDataObjList.addAll(response.body().getData());
                    foodTimeLogAdapter.notifyDataSetChanged();
                    // Only the from_notification path opens the comment screen. The flag is
                    // then cleared for both extras, so later loads follow the selected day.
                    if (fromNotification) {
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_notification"))) {
                            openFoodLogComment();
                        }
                        fromNotification = false;
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<FoodLogDataObj>>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openFoodLogComment() {
        Intent intent = new Intent(this, FoodLogCommentActivity.class);
        int item = 0;
        // The last group containing an item with logId wins. If none matches, item stays 0 and the
        // first group is sent. Nothing opens when the list is empty.
        if (foodLogDataObjList.isEmpty()) {
            return;
        }
        for (FoodLogDataObj foodLogDataObj : foodLogDataObjList) {
            for (FoodLogObj foodLogObj : foodLogDataObj.getItems()) {
                if (foodLogObj.getId().equals(logId)) {
                    // indexOf compares with equals, so the group's position is found again from
                    // the list.
                    item = foodLogDataObjList.indexOf(foodLogDataObj);
                }
            }
        }
        // The whole meal group travels to the comment screen under the "data" key.
        intent.putExtra("data", foodLogDataObjList.get(item));
        startActivity(intent);
    }

    /**
     * Recipe items go to the substitute screen with the item and the user id.
     */
    private void openRecipeFoodLogSuggestion(FoodLogObj foodLogObj) {
        Intent intent = new Intent(this, RecipeSubstituteActivity.class);
        intent.putExtra("food", foodLogObj);
        intent.putExtra("data", id);
        startActivity(intent);
    }

    private void openSelectFood(FoodLogObj foodLogObj) {
        // Stored before launching so onActivityResult can attach the suggestion to this item.
        this.foodLogObj = foodLogObj;
        Intent intent = new Intent(this, FoodCreateDiatplanActivity.class);
        intent.putExtra("data", "Suggestion");
        startActivityForResult(intent, FOOD_SUGGESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK that carries a FoodBean under "data" starts the add request.
            FoodBean foodBean = (FoodBean) data.getSerializableExtra("data");
            if (foodBean != null) {
                apiCallAddSuggestion(foodBean);
            }
        }
    }

    /**
     * Sends the picked food's nutrients together with the ids and meal time of the item stored by
     * openSelectFood; that field must be set beforehand.
     */
    private void apiCallAddSuggestion(FoodBean foodBean) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("item_id", foodBean.getId());
        map.put("user_id", id);
        map.put("energy", foodBean.getEnergy());
        map.put("carbohydrate", foodBean.getCarbohydrate());
        map.put("protein", foodBean.getProtein());
        map.put("lipid_fat", foodBean.getLipidFat());
        map.put("item_unit", foodBean.getItemUnit());
        map.put("item_quantity", foodBean.getQty());
        map.put("food_type", "food_item");
        map.put("food_log_id", foodLogObj.getId());
        map.put("foodlog_item_id", foodLogObj.getItemId());
        map.put("food_time", foodLogObj.getFoodTime());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.addFoodSuggestion(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The success message appears in the same dialog helper used elsewhere, titled
                    // "Success".
                    showDialogFailure("Success", response.body().getMessage());
                    // Reloads the day in selectedCalendar so the new suggestion shows in the list.
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foodstats:
                Intent intent = new Intent(FoodLogDaysActivity.this, FoodReportingActivity.class);
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            case R.id.ivLeft:
                // Utils.getMonth gets -1 and the shared calendar; generateDateData then rebuilds
                // the strip from whatever calendar now holds.
                tvMonth.setText(Utils.getMonth(-1, false, calendar));
                generateDateData();
                break;
            case R.id.ivRight:
                // The right arrow does nothing when Utils.isFutureMonth reports true for the shown
                // calendar.
                if (!Utils.isFutureMonth(calendar)) {
                    tvMonth.setText(Utils.getMonth(1, false, calendar));
                    generateDateData();
                }
                break;
        }
    }

    @Override
    public void onItemClicked(String date) {
        // Parsed twice, so selectedCalendar and the load's calendar are separate objects. Until
        // the first load succeeds in notification mode, getFoodLog still sends the notified
        // values.
        selectedCalendar = Utils.convertStringIntoDate(date);
        getFoodLog(Utils.convertStringIntoDate(date));
    }

    private void generateDateData() {
        dateBeanArrayList.clear();
        // Overwritten in both branches with the first entry built, which becomes the default day.
        String date = Utils.getDateFromCalendar(calendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // Zero-based day of the shown calendar, the notified day in notification mode.
        int shownDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        if (!Utils.isCurrentMonth(calendar)) {
            // A past month lists every day: a 30-day month builds 30 entries, starting from day 1.
            int numberDays = calendar.getActualMaximum(Calendar.DATE);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < numberDays; i++) {
                if (i == 0) {
                    DateBean dateBean = new DateBean(true, "" + month_date.format(calendar.getTime()),
                            "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    // The default day of a past month is day 1, the entry marked selected above.
                    date = Utils.getDateFromCalendar(calendar);
                } else {
                    // Steps one day forward, so after the loop calendar sits on the month's last
                    // day.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    DateBean dateBean = new DateBean(false, "" + month_date.format(calendar.getTime()),
                            "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                }
            }
            if (fromNotification) {
                dateBeanArrayList.get(0).setSelected(false);
                // Selects the entry whose day number matches the shown calendar's day of month
                // (index 9 is day 10), which always lies within the shown month.
                dateBeanArrayList.get(shownDay).setSelected(true);
            }
            // After reversing, the last day comes first, so a 30-day month puts day 10 at index
            // 20.
            Collections.reverse(dateBeanArrayList);
        } else {
            // The current month lists only days up to today, for example 15 entries on the 15th.
            int numberDays = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Log.e("check", "" + numberDays + " " + today);
            // Replaced with the current moment, so a notified day's own calendar is lost here;
            // shownDay was read before this.
            calendar = Calendar.getInstance();
            for (int i = 0; i < numberDays; i++) {
                if (i == 0) {
                    DateBean dateBean = new DateBean(true, "" + month_date.format(calendar.getTime()),
                            "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    date = Utils.getDateFromCalendar(calendar);
                } else {
                    // Walks backwards from today, so the loop ends with calendar on day 1.
                    calendar.add(Calendar.DATE, -1);
                    DateBean dateBean = new DateBean(false, "" + month_date.format(calendar.getTime()),
                            "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                }
            }
            if (fromNotification) {
                dateBeanArrayList.get(0).setSelected(false);
                // The list runs newest first, so the shown day sits at index numberDays - 1 - shownDay.
                dateBeanArrayList.get(numberDays - shownDay - 1).setSelected(true);
                // Puts calendar back on today; without a notification it stays on day 1 of the
                // current month.
                calendar.set(Calendar.DAY_OF_MONTH, today + 1);
            }
        }
        dateAdapter.notifyDataSetChanged();
        // In notification mode init issues the load instead, using the parsed values.
        if (!fromNotification) {
            getFoodLog(Utils.convertStringIntoDate(date));
        }
        // In both branches this is day 1 of a past month or today, even in notification mode where
        // another entry is highlighted.
        selectedCalendar = Utils.convertStringIntoDate(date);
    }

    @Override
    public void OnFoodLogClick(FoodLogObj foodLogObj) {
        // Recipes open the substitute screen; any other type opens the food detail screen with the
        // item's id, source and ndb_number.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe"))
            openRecipeFoodLogSuggestion(foodLogObj);
        else {
            Intent intent = new Intent(this, ActivitySelectFood.class);
            intent.putExtra("data", foodLogObj.getItemId());
            intent.putExtra("source", foodLogObj.getSource());
            intent.putExtra("ndb_number", foodLogObj.getNdbNumber());
            intent.putExtra("is_detail_page", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteSubstitute(String id) {
        // The id goes out as the "id" field of the substitute delete request.
        apiCallDeleteSubstitute(id);
    }

    @Override
    public void onRibbonClicked(String id, String ribbonName) {
        // The id is sent to the server as trainer_id.
        getRibbonDetails(id, ribbonName);
    }

    @Override
    public void OnLikeClicked(String id, String likedSubstitute) {
    }

    @Override
    public void onDeleteFoodLog(final FoodLogObj foodLogObj) {
        generalDialog = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "Delete Food Log",
                "Are you sure, you want to delete the Food log?", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request starts before the dialog is dismissed; its reply reloads
                // selectedCalendar on success.
                apiCallDeleteFoodLog(foodLogObj.getId());
                generalDialog.dismiss();
            }
        });
        generalDialog.show();
    }


    private void getRibbonDetails(String id, String ribbonName) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RibbonDetailResponse>> call = apiInterface.getRibbonDescription(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The description is HTML; it is flattened to plain text before being shown
                    // with the ribbon name as title.
                    String text = response.body().getData().getDescription();
                    String htmlResult = "";
                    // The two-argument fromHtml exists from API 24 (N); older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        htmlResult = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        htmlResult = Html.fromHtml(text).toString();
                    }
                    showDialogFailure(ribbonName, htmlResult);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void apiCallLikeSubstitute(String foodLogId, String itemId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("food_log_id", foodLogId);
        map.put("liked_substitute", itemId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogObj>> call = apiInterface.likeFoodSuggestion(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes a suggested substitute by its id and reloads the selected day on a body code of 200.
     */
    private void apiCallDeleteSubstitute(String foodLogId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", foodLogId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogObj>> call = apiInterface.deleteFoodSuggestion(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    showDialogFailure("Success", response.body().getMessage());
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the whole log entry confirmed in onDeleteFoodLog and reloads the selected day on
     * success.
     */
    private void apiCallDeleteFoodLog(String id) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.deleteFoodLog(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    showDialogFailure("Success", response.body().getMessage());
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs, so returning from another screen does not reload the food log.
        Log.e("OnResume", "called");
    }

    public void apiCallAddComment(String comment, FoodLogDataObj foodLogDataObj) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // Uses the first item's id for the whole group; a group with no items makes get(0) throw.
        map.put("food_log_id", foodLogDataObj.getItems().get(0).getId());
        map.put("food_log_comment", "" + comment);
        map.put("from_user", "1");
        map.put("food_time", foodLogDataObj.getLogTime().toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<CommentBean>>> addcommentCall = apiInterface.addFoodLogComment(AppPref.getSecureToken(this), map);
        addcommentCall.enqueue(new Callback<ApiResp<List<CommentBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<CommentBean>>> call, Response<ApiResp<List<CommentBean>>> response) {
                hideProgress();
                // Unlike the other requests, success is judged by HTTP status alone, without
                // checking the body's code.
                if (response.isSuccessful()) {
                    Toast.makeText(FoodLogDaysActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                    getFoodLog(selectedCalendar);

                } else {
                    // Shows the HTTP reason phrase, not a message from the body.
                    Toast.makeText(FoodLogDaysActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<CommentBean>>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodLogDaysActivity.this, "Something went wrong !!! " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
