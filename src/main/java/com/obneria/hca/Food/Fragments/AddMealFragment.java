/*
 * Shows the user's food log records for one month and meal slot in a list, and lets the user tap
 * an item to log a serving or long-press it to delete an entry. Both onResume and foodTimeChanged
 * call getMealDetails, which sends the month and a food_time value read from the host
 * AddFoodActivity, then binds the returned records, reversed, to a new AddMealAdapter. A tap
 * starts ActivityAddFoodLog for a result, and a returned FoodBean is posted by apiCallAddFood,
 * whose success dialog finishes the host with that bean as its result. The fields foodLogRecords
 * and addMealAdapter are set only after a fetch succeeds, and the delete path reads both.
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
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodLogBean;
import com.obneria.hca.Food.Beans.FoodLogRecord;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.ItemLongClickListener;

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

public class AddMealFragment extends BaseFragment {
    /**
     * Request code for the ActivityAddFoodLog launch; onActivityResult acts only on results that
     * carry this code.
     */
    public static int ADDFOOD = 1235;

    View mainView;
    RecyclerView rvMeals;
    AddMealAdapter addMealAdapter;
    String callingFrom;
    Calendar currentCalendar;
    List<FoodLogRecord> foodLogRecords;
    /**
     * Defaults to an empty string, so it is non-null when no "food_time" argument is passed.
     */
    String foodTime = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both argument keys are optional, and a missing key leaves its field at the default.
        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                callingFrom = getArguments().getString("data");
            }
            if (getArguments().containsKey("food_time")) {
                foodTime = getArguments().getString("food_time");
            }
        }
        Log.d("meal_food_time", foodTime);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against a container.
        mainView = inflater.inflate(R.layout.fragment_add_meals, null);
        // Must run after mainView is set, because init looks up rvMeals inside it.
        init();
        return mainView;
    }

    /**
     * Writes the resolved meal name into the host's tvFoodTime, so the fragment must be attached
     * to an AddFoodActivity or the cast throws ClassCastException. The calendar created here is
     * where getMealDetails reads the month.
     */
    private void init() {
        ((AddFoodActivity) getLifecycleActivity()).tvFoodTime.setText(getFoodTime());
        rvMeals = mainView.findViewById(R.id.rvMeals);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvMeals.setLayoutManager(linearLayoutManager);

        currentCalendar = Calendar.getInstance();
    }

    /**
     * When statistics equals "yes", food_time comes from getFoodTimeValueStat, which asks the host
     * with "yes"; any other value uses getFoodTimeValue, which asks with "no". The month is sent
     * 1-based: Calendar.MONTH is 0 for January, so a March date sends "3". The progress indicator
     * is shown here and hidden in both callbacks.
     */
    private void getMealDetails(String statistics) {
        showProgress();
        Map<String, String> info = new HashMap<>();
        if (statistics.equals("yes")) {
            Log.d("getMealDetails_MONTH", String.valueOf((currentCalendar.get(Calendar.MONTH) + 1)));
            Log.d("getMealDets_FOOD_TIME", getFoodTimeValueStat());
            info.put("month", "" + (currentCalendar.get(Calendar.MONTH) + 1));
            info.put("food_time", getFoodTimeValueStat());
        } else {
            // Creates the calendar if init has not yet run.
            if (currentCalendar == null) {
                currentCalendar = Calendar.getInstance();
            }
            Log.d("getMealDetails_MONTH", String.valueOf((currentCalendar.get(Calendar.MONTH) + 1)));
            Log.d("getMealDets_FOOD_TIME", getFoodTimeValue());
            info.put("month", "" + (currentCalendar.get(Calendar.MONTH) + 1));
            info.put("food_time", getFoodTimeValue());
        }

        Call<ApiResp<List<FoodLogRecord>>> call = ApiClient.getClient().create(ApiInterface.class).getFoodLog(AppPref.getSecureToken(mContext), info);

        call.enqueue(new Callback<ApiResp<List<FoodLogRecord>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<FoodLogRecord>>> call, Response<ApiResp<List<FoodLogRecord>>> response) {
                hideProgress();
                // response.body() is read only after isSuccessful passes; a body code other than
                // 200 goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<List<FoodLogRecord>> body = response.body();

                    // Reverses the list in place, so the adapter shows the records in the opposite
                    // order from the server's.
                    Collections.reverse(body.getData());

                    foodLogRecords = new ArrayList<>();
                    // The field now refers to the response's own list object, and the same object
                    // is passed to the adapter below.
                    foodLogRecords = body.getData();
                    // A fresh adapter is built on every fetch. A tap passes the position as a
                    // string to displayDialogServing, and a long press passes the position to
                    // showDialogDelete.
                    addMealAdapter = new AddMealAdapter(getContext(), foodLogRecords, new ItemClickListener() {
                        @Override
                        public void OnItemClick(int position) {
                            displayDialogServing(position + "");

                        }
                    }, new ItemLongClickListener() {
                        @Override
                        public void OnItemLongClick(int position) {
                            showDialogDelete(position);
                        }
                    });
                    // rvMeals may still be null when the response arrives; the adapter is kept in
                    // the field either way.
                    if (rvMeals != null) {
                        rvMeals.setAdapter(addMealAdapter);
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<FoodLogRecord>>> call, Throwable t) {
                hideProgress();
                // The fragment may no longer have a context when the failure arrives, so the toast
                // is skipped in that case.
                if (mContext != null) {
                    Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * With setCancelable(true), back press and outside taps close the dialog without deleting. The
     * tvYes view dismisses it and then starts the delete.
     */
    public void showDialogDelete(int id_) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_confirm);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvNo = dialog.findViewById(R.id.tvYes);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeItem(id_);
            }
        });
        dialog.show();
    }

    /**
     * Sends the given value as "id". On a 200 code it walks every record's items, removes each one
     * whose getId matches the value ignoring case, and refreshes the adapter after each removal.
     * It depends on an earlier successful getMealDetails having set foodLogRecords and
     * addMealAdapter, and it requires every item it inspects to be a FoodLogBean.
     */
    private void removeItem(int id) {
        showProgress();
        Map<String, String> info = new HashMap<>();
        info.put("id", id + "");

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeFoodLogItem(AppPref.getSecureToken(mContext), info);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    showServerError(response.body());
                    for (int i = 0; i < foodLogRecords.size(); i++) {
                        for (int j = 0; j < foodLogRecords.get(i).getItems().size(); j++) {
                            if (((FoodLogBean) foodLogRecords.get(i).getItems().get(j)).getId().equalsIgnoreCase(id + "")) {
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
        // Runs as soon as the request is queued, before any response arrives, so it only redraws
        // the current data; the removal shows up through the refresh inside onResponse.
        addMealAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, including the return from ActivityAddFoodLog, and uses the
        // "yes" food_time lookup.
        getMealDetails("yes");

    }

    /**
     * Starts ActivityAddFoodLog for a result, passing the tapped position as "data" and the meal
     * name as "food_time"; the reply comes back to onActivityResult under ADDFOOD.
     */
    private void displayDialogServing(String data) {
        Intent intent = new Intent(mContext, ActivityAddFoodLog.class);
        intent.putExtra("data", data);
        intent.putExtra("food_time", getFoodTime());
        startActivityForResult(intent, ADDFOOD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, any result other than RESULT_OK, and a reply without a "data" extra
        // are all ignored.
        if (requestCode == ADDFOOD && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("data")) {
                FoodBean foodBean = (FoodBean) data.getSerializableExtra("data");
                apiCallAddFood(foodBean);
            }
        }
    }

    /**
     * Sends the chosen food's nutrient values, unit and quantity as strings, tagged "food_item"
     * and using the host's food_time from the "no" lookup. On a 200 code, FoodLogDialog shows the
     * returned totals, and its OK button returns the same FoodBean to the host's caller as "food"
     * with RESULT_OK, then finishes the host.
     */
    private void apiCallAddFood(final FoodBean foodBean) {
        showProgress();
        Map<String, String> info = new HashMap<>();
        info.put("item_id", foodBean.getId());
        info.put("food_type", "food_item");
        info.put("food_time", getFoodTimeValue());
        info.put("energy", foodBean.getEnergy());
        info.put("carbohydrate", foodBean.getCarbohydrate());
        info.put("protein", foodBean.getProtein());
        info.put("lipid_fat", foodBean.getLipidFat());
        info.put("item_unit", foodBean.getItemUnit());
        info.put("item_quantity", foodBean.getQty());

        Call<ApiResp<FoodLogResp>> call = ApiClient.getClient().create(ApiInterface.class).addFoodLog(AppPref.getSecureToken(mContext), info);

        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<FoodLogResp> body = response.body();
                    printResp(body);
                    FoodLogDialog foodLogDialog = new FoodLogDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, body.getData(), getFoodTime(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("food", foodBean);
                            getLifecycleActivity().setResult(Activity.RESULT_OK, intent);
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

    /**
     * Asks the host for its food_time with the "yes" flag; getMealDetails uses this for the
     * statistics fetch made on resume.
     */
    private String getFoodTimeValueStat() {
        String foodTime = ((AddFoodActivity) getLifecycleActivity()).getFoodTime("yes");
        Log.d("foodTime", foodTime);
        return foodTime;
    }

    /**
     * Same host lookup with the "no" flag; used for the non-statistics fetch and when adding a
     * food.
     */
    private String getFoodTimeValue() {
        String foodTime = ((AddFoodActivity) getLifecycleActivity()).getFoodTime("no");
        Log.d("foodTime", foodTime);
        return foodTime;
    }

    /**
     * Refetches using the "no" food_time lookup, not the "yes" lookup that onResume uses.
     */
    public void foodTimeChanged() {
        getMealDetails("no");
    }

    /**
     * Returns the food_time_list entry of the meal the host shows (its 1-based index, the slot a
     * log is made for), e.g. "3" gives "Lunch". Null, empty or unmatched values give the first
     * entry.
     */
    private String getFoodTime() {

        String foodTime = ((AddFoodActivity) getLifecycleActivity()).getFoodTime("no");
        String foodTimeArray[] = getResources().getStringArray(R.array.food_time_list);

        if (foodTime != null && foodTime.length() > 0) {
            for (int i = 0; i < foodTimeArray.length; i++) {
                // The value is compared as a string against "1", "2" and so on, so a value such as
                // "03" matches nothing and falls back to the first entry.
                if (foodTime.equals("" + (i + 1))) {
                    return foodTimeArray[i];
                }
            }
        }
        return foodTimeArray[0];
    }
}
