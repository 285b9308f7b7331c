/*
 * Shows a horizontal strip of dates and, for the chosen day, the server's food log as a list. init
 * loads the current day, and each date pick calls getFoodLog with epoch seconds and a dd-MM-yyyy
 * string. getFoodLog saves those seconds in timeToCall, and a successful delete reloads that same
 * day. A result returned under ADDFOOD carries a FoodBean, which apiCallAddFood posts together
 * with the food time read from the hosting AddFoodActivity; the confirmation dialog's button then
 * finishes the host with that bean as its result.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Food.Activities.ActivityAddFoodLog;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Food.Adapters.AddMealAdapter;
import com.obneria.hca.Food.Adapters.DateAdapter;
import com.obneria.hca.Food.Adapters.FoodTimeLogAdapter;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Beans.FoodLogRecord;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAddMealFragment extends BaseFragment {

    View mainView;
    RecyclerView rvDates, rvFoodLog;
    AddMealAdapter addMealAdapter;
    /**
     * Epoch seconds of the day most recently requested. removeItem turns it back into a date to
     * reload that day.
     */
    long timeToCall;
    List<FoodLogRecord> foodLogRecords;
    private static final int FOOD_SUGGESTION = 1037;

    /**
     * Request code that onActivityResult matches before reading the returned food.
     */
    public static int ADDFOOD = 1235;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_add_meals_new, null);
        init();
        return mainView;
    }

    private void init() {
        rvDates = mainView.findViewById(R.id.rvDates);
        // reverseLayout is true, so the adapter's first item sits at the right end and later items
        // run to the left.
        rvDates.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        rvDates.setAdapter(new DateAdapter(getContext(), new OnDateSelectionListener() {
            @Override
            public void OnDateSelected(long mills) {
                //then convert it back to date time again
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                long dateInSecondTest;
                dateInSecondTest = Long.parseLong(String.valueOf(mills));
                Calendar calendarTest = Calendar.getInstance();
                calendarTest.setTimeInMillis(dateInSecondTest);
                String formattedDateTest = formatter.format(calendarTest.getTime());
                Log.d("date_log", formattedDateTest);
                getFoodLog(mills/1000, formattedDateTest);
            }
        }));
        rvFoodLog = mainView.findViewById(R.id.rvFoodLog);
        rvFoodLog.setLayoutManager(new LinearLayoutManager(getContext()));
        // getFoodLog overwrites this again with the same value it is passed.
        timeToCall = Calendar.getInstance().getTimeInMillis() / 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        long dateInSecondTest;
        dateInSecondTest = Long.parseLong(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        Calendar calendarTest = Calendar.getInstance();
        calendarTest.setTimeInMillis(dateInSecondTest);
        String formattedDateTest = formatter.format(calendarTest.getTime());
        Log.d("date_log_formal", formattedDateTest);
        getFoodLog(timeToCall, formattedDateTest);

    }

    private void getFoodLog(long dateToSearch, String formattedDateTest) {
        showProgress();
        Map<String, String> mapData = new HashMap<String, String>();
        // The same day goes out two ways: as epoch seconds under food_logdate and as a dd-MM-yyyy
        // string under logdate.
        mapData.put("food_logdate", "" + dateToSearch);
        mapData.put("logdate", "" + formattedDateTest);
        // Saved when the request is sent rather than on success, so a later delete reloads the
        // last requested day even if that request failed.
        timeToCall = dateToSearch;
        Call<ApiResp<List<FoodLogDataObj>>> call = ApiClient.getClient().create(ApiInterface.class).getFoodSubstitutesList(AppPref.getSecureToken(getContext()), mapData);
        call.enqueue(new Callback<ApiResp<List<FoodLogDataObj>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<FoodLogDataObj>>> call, Response<ApiResp<List<FoodLogDataObj>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Each success builds a new adapter from the reply list and swaps it in,
                    // instead of updating the old one.
                    FoodTimeLogAdapter foodTimeLogAdapter = new FoodTimeLogAdapter(getContext(), response.body().getData(), new FoodSuggestionClickListener() {
                        @Override
                        public void OnFoodLogClick(FoodLogObj data) {

                        }
                    });
                    rvFoodLog.setAdapter(foodTimeLogAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<FoodLogDataObj>>> call, Throwable t) {
                hideProgress();
                // String.valueOf turns a null message into the text "null".
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void showDialogDelete(int itemId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps close the dialog without deleting; tvYes dismisses it and deletes.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes;
        tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the delete request goes out.
                dialog.dismiss();
                removeItem(itemId);
            }
        });
        dialog.show();
    }


    private void removeItem(int itemId) {
        showProgress();
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("id", "" + itemId);
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeFoodLogItem(AppPref.getSecureToken(mContext), mapData);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    showServerError(response.body());
                    // Reloads the day the list shows, multiplying timeToCall by 1000 to turn
                    // seconds back into milliseconds. For example, 90 becomes new Date(90000).
                    getFoodLog(timeToCall, new SimpleDateFormat("dd-MM-yyyy").format(new Date(timeToCall * 1000)));
                    // Also removes the entry from foodLogRecords locally. Ids are compared as
                    // strings, ignoring case, against the deleted id.
                    for (int i = 0; foodLogRecords != null && i < foodLogRecords.size(); i++) {
                        for (int j = 0; j < (foodLogRecords.get(i).getItems().size()); j++) {
                            if (foodLogRecords.get(i).getItems().get(j).getId().equalsIgnoreCase("" + itemId)) {
                                foodLogRecords.get(i).getItems().remove(j);
                                addMealAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is queued, before any reply, and only once an adapter
        // exists.
        if (addMealAdapter != null) addMealAdapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        getMealDetails();
    }

    private void getMealDetails() {
    }

    private void displayDialogServing(String servingsDesc) {
        Intent foodRecipeActivity = new Intent(mContext, ActivityAddFoodLog.class);
        foodRecipeActivity.putExtra("data", servingsDesc);
        foodRecipeActivity.putExtra("food_time", getFoodTime());
        startActivityForResult(foodRecipeActivity, ADDFOOD);
    }

    private void apiCallAddFood(FoodBean foodBean) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        // Every nutrient and quantity field is copied from the bean. food_type is always
        // "food_item", and food_time is the host's raw value, not the spelling normalised by
        // getFoodTime.
        params.put("item_id", foodBean.getId());
        params.put("food_type", "food_item");
        params.put("food_time", getFoodTimeValue());
        params.put("energy", foodBean.getEnergy());
        params.put("carbohydrate", foodBean.getCarbohydrate());
        params.put("protein", foodBean.getProtein());
        params.put("lipid_fat", foodBean.getLipidFat());
        params.put("item_unit", foodBean.getItemUnit());
        params.put("item_quantity", foodBean.getQty());

        Call<ApiResp<FoodLogResp>> call = ApiClient.getClient().create(ApiInterface.class).addFoodLog(AppPref.getSecureToken(mContext), params);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<FoodLogResp> resp = response.body();
                    printResp(resp);

                    // The dialog shows the server's reply with the normalised food time. Its
                    // button returns the bean under "food" with RESULT_OK and finishes the hosting
                    // activity.
                    FoodLogDialog foodLogDialog = new FoodLogDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, resp.getData(), getFoodTime(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inte = new Intent();
                            inte.putExtra("food", foodBean);
                            getLifecycleActivity().setResult(Activity.RESULT_OK, inte);
                            getLifecycleActivity().finish();
                        }
                    });
                    foodLogDialog.show();

                } else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getFoodTimeValue() {
        // The cast throws ClassCastException when the fragment is hosted by anything other than
        // AddFoodActivity.
        return ((AddFoodActivity) getLifecycleActivity()).getFoodTime("no");
    }

    public void foodTimeChanged() {
        getMealDetails();
    }

    private String getFoodTime() {
        // Matches the host's value against R.array.food_time_list, ignoring case, and returns the
        // array's own spelling. For example, "ABC" matches an entry "Abc" and gives "Abc". A null,
        // empty or unmatched value falls back to the first entry.
        String foodTime = ((AddFoodActivity) getLifecycleActivity()).getFoodTime("no");
        String[] strings = getResources().getStringArray(R.array.food_time_list);
        if (foodTime != null && foodTime.length() > 0) {
            for (int i = 0; i < strings.length; i++) {
                if (foodTime.equalsIgnoreCase(strings[i]))
                    return strings[i];
            }
        }
        return strings[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only an ADDFOOD result with RESULT_OK is handled. The bean is read as a Serializable
        // from the "data" extra and posted straight to the server.
        if (requestCode == ADDFOOD && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("data")) {
                FoodBean foodBean = (FoodBean) data.getSerializableExtra("data");
                apiCallAddFood(foodBean);

            }
        }
    }
}
