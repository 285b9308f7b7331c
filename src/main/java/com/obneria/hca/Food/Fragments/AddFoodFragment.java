/*
 * Lets the user find a food by typing, speaking or scanning a barcode, filtered by a category
 * radio group, and shows paged results in a list. Typing is debounced through a Handler into
 * either a suggestion request or, for restaurants, a full search, and every search goes through
 * searchFoodFor, which drops stale replies by comparing a search generation number. Tapping a
 * result opens one of four screens, chosen by whether a non-empty "data" argument put the fragment
 * in the diet-plan flow and whether the item's source is "fatsecret". Their results come back
 * through onActivityResult, which either forwards the item to ChooseDaysActivity or posts it as a
 * food log entry and shows a summary dialog. The query, page number, total pages, loading flag and
 * generation are shared by all these callbacks.
 */
package com.obneria.hca.Food.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.DietPlan.Activities.ChooseDaysActivity;
import com.obneria.hca.Food.Activities.ActivityAddFoodLog;
import com.obneria.hca.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hca.Food.Activities.AddFoodImageActivity;
import com.obneria.hca.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hca.Food.Adapters.FoodAdapter;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodDataRecord;
import com.obneria.hca.Food.Beans.FoodLogResp;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.SearchBean;
import com.obneria.hca.Food.Beans.SearchDataBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class AddFoodFragment extends BaseFragment {

    /*UI*/
    View myView;

    /**
     * Backs the search box's dropdown; autoSuggestApiCall refills it with item names.
     */
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Debounces typing: created in initAutoSuggestion, it receives the TRIGGER_AUTO_COMPLETE
     * messages that the text watcher posts.
     */
    private Handler handler;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Milliseconds of quiet typing before a suggestion or restaurant search is sent; each
     * keystroke restarts the wait.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;


    /**
     * Current query sent as "search"; when it is empty the chosen category is browsed, and both
     * getFoodType and scroll paging look at its length.
     */
    String foodToSearch = "";

    RecyclerView rvFoods;

    /**
     * Page count from the latest first-page response; scroll paging asks for no page beyond it.
     */
    int total_pages;

    /**
     * Result list shared with foodAdapter; a first-page response replaces it and later pages are
     * appended to it.
     */
    List<FoodBean> foodBeanArrayList;

    AutoCompleteTextView autoCompleteTextView;
    /**
     * Set once a scroll reaches the end of the list and cleared only when a request in this
     * fragment succeeds, so one scroll to the end asks for at most one page.
     */
    Boolean isLoading = false;

    ImageView ivSpeak;
    ImageView ivBarCode;
    TextView tvAddFood;

    /**
     * Request code for the speech recognizer, handled by the SPEECH_INTENT branch of
     * onActivityResult.
     */
    public static final int SPEECH_INTENT = 3412;

    /**
     * Request code for the item screens opened by displayDialogServing; an OK result carries the
     * chosen item under "data".
     */
    public static int ADDFOOD = 1235;

    RadioGroup rgFoodCategory;
    TabLayout tlFoodCategory;

    FoodAdapter foodAdapter;

    /**
     * Page sent with the next search; it is set to 0 whenever a new query or category starts.
     */
    int page_no = 1;
    /**
     * Incremented each time a page 0 or 1 search is sent; searchFoodFor drops responses that carry
     * an older value.
     */
    private int searchGeneration;
    /**
     * A non-empty value switches to the diet-plan flow: restaurants are hidden and chosen items go
     * to ChooseDaysActivity instead of the food log.
     */
    String callingFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once from the "data" argument and left null when it is absent, which keeps the
        // normal food-log flow.
        if (getArguments() != null && getArguments().containsKey("data")) {
            callingFrom = getArguments().getString("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init looks up the views, so it must follow inflation, and initAutoSuggestion must follow
        // init because it uses autoCompleteTextView.
        myView = inflater.inflate(R.layout.fragment_add_food, null);
        init();
        initAutoSuggestion();
        return myView;
    }


    private void initAutoSuggestion() {
        autoSuggestAdapter = new AutoSuggestAdapter(mContext, R.layout.raw_spinner);
        // The dropdown opens after two characters, while the watcher below posts a request only
        // once the text has three or more.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Choosing a suggestion runs a full search on its text from page 0, which
                        // also starts a new search generation.
                        page_no = 0;
                        foodToSearch = autoCompleteTextView.getText().toString();
                        searchFoodFor();
                    }
                });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending message before posting again restarts the 300 ms wait, so
                // typing "ban", "bana", "banan" quickly sends one request, for "banan", 300 ms
                // after the last key.
                if (s.toString().length() > 2) {
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                            AUTO_COMPLETE_DELAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The Handler runs on the thread that created it here, and it reads the box again when the
        // timer fires, so the text sent is the text at that moment.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        // Restaurant items are searched directly on each pause, because
                        // suggestions are fetched only for the other categories.
                        if (!getFoodType().equalsIgnoreCase("restaurant"))
                            autoSuggestApiCall(autoCompleteTextView.getText().toString());
                        else {
                            page_no = 0;
                            foodToSearch = autoCompleteTextView.getText().toString();
                            searchFoodFor();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sends the typed text as "search" with the stored token; a successful reply replaces the
     * whole dropdown list.
     */
    private void autoSuggestApiCall(String food) {
        Map<String, String> data = new HashMap<>();
        data.put("search", food);
        Call<ApiResp<SearchDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getFoodSuggestions(data, AppPref.getSecureToken(mContext));

        call.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {
                if (response.isSuccessful()) {
                    isLoading = false;
                    ApiResp<SearchDataBean> apiResp = response.body();
                    ArrayList<String> foods = new ArrayList<>();
                    // Only each record's item name is kept, so the adapter gets plain strings.
                    for (int i = 0; i < apiResp.getData().getRecords().size(); i++) {
                        foods.add(((SearchBean) apiResp.getData().getRecords().get(i)).getItemName());
                    }
                    autoSuggestAdapter.setData(foods);
                    autoSuggestAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void init() {

        rvFoods = myView.findViewById(R.id.rvFoods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFoods.setLayoutManager(linearLayoutManager);
        ivBarCode = myView.findViewById(R.id.ivBarCode);
        ivSpeak = myView.findViewById(R.id.ivSpeak);
        autoCompleteTextView = myView.findViewById(R.id.atSearch);
        tvAddFood = myView.findViewById(R.id.tvAddFood);
        // IntentIntegrator launches the scanner for this fragment, and its result lands in the
        // last branch of onActivityResult.
        ivBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator.forSupportFragment(AddFoodFragment.this).setOrientationLocked(true).initiateScan();
            }
        });

        rgFoodCategory = myView.findViewById(R.id.rgFoodCategory);
        // The switch has only a default case, so every category change resets the query, clears
        // the box and list, and reloads page 0 for the new type.
        rgFoodCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    default: {
                        page_no = 0;
                        foodToSearch = "";
                        // Clearing the box fires the text watcher, but at length 0 it posts
                        // nothing.
                        autoCompleteTextView.setText("");
                        // The list stays null until the first search response arrives.
                        if (foodBeanArrayList != null) {
                            foodBeanArrayList.clear();
                            foodAdapter.notifyDataSetChanged();
                        }
                        searchFoodFor();
                    }
                }
            }
        });

        rvFoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // With a query, paging waits until the last item is fully visible; with no
                    // query the target index is 0, so the check compares against the first
                    // position instead.
                    int index = foodToSearch.length() > 0 ? foodBeanArrayList.size() - 1 : 0;

                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == index) {
                        page_no = page_no + 1;
                        // More pages are fetched only for searches longer than 2 characters while
                        // pages remain. For example, with total_pages 4, requests go out for pages
                        // 2, 3 and 4.
                        if (foodToSearch.length() > 2 && total_pages >= page_no) {

                            searchFoodFor();
                        }
                        // This is set even when no request was sent, so further scrolls to the end
                        // do nothing until some request succeeds.
                        isLoading = true;
                    }
                }

            }
        });

        // The initial load asks for page 0 with an empty query, which sends the type "my_items"
        // when the all button is checked.
        page_no = 0;
        searchFoodFor();
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Asks the recognizer for English, the web-search language model and at most three
                // results.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        getLifecycleActivity().getPackageName());

                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
                startActivityForResult(intent, SPEECH_INTENT);
            }
        });

        tvAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddFoodImageActivity.class);
                startActivity(intent);
            }
        });

        // The restaurant category is hidden in the diet-plan flow.
        if (callingFrom != null && callingFrom.length() > 0) {
            myView.findViewById(R.id.rbRestaurants).setVisibility(View.GONE);
        }

    }

    private void searchFoodFor() {
        Map<String, String> data = new HashMap<>();
        data.put("search", foodToSearch);
        data.put("page_no", "" + page_no);
        data.put("type", getFoodType());
        // Pages 0 and 1 both count as a fresh search: they raise the generation, and their
        // response replaces the list rather than adding to it.
        if (page_no <= 1) {
            searchGeneration++;
        }
        // Both values are captured now because page_no and searchGeneration can change before the
        // response arrives.
        final int requestedPage = page_no;
        final int generation = searchGeneration;

        Call<ApiResp<FoodDataRecord>> call = ApiClient.getClient().create(ApiInterface.class).getSearchedFoods(data, AppPref.getSecureToken(mContext));

        call.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                // Drops any response from before the latest fresh search. For example, typing
                // "egg" and then "eggs" gives generations 4 and 5, so a late reply for "egg" (4)
                // is ignored, as is a later page of the old query.
                if (generation != searchGeneration) {
                    return;
                }
                if (response.isSuccessful()) {
                    isLoading = false;
                    ApiResp<FoodDataRecord> apiResp = response.body();
                    printResp(apiResp);

                    // A first page resets total_pages and builds a new adapter over the returned
                    // list; the click listener reads foodBeanArrayList at click time, so it sees
                    // pages appended later.
                    if (requestedPage <= 1) {
                        total_pages = apiResp.getData().getTotalPages();
                        foodBeanArrayList = apiResp.getData().getFoods();
                        foodAdapter = new FoodAdapter(mContext, foodBeanArrayList, new ItemClickListener() {
                            @Override
                            public void OnItemClick(int position) {
                                Log.e("CLicked", foodBeanArrayList.get(position).getId());
                                displayDialogServing(foodBeanArrayList.get(position));
                            }
                        });
                        rvFoods.setAdapter(foodAdapter);
                    } else {
                        // Later pages extend the list object the adapter already holds, so
                        // notifyDataSetChanged is enough.
                        foodBeanArrayList.addAll(apiResp.getData().getFoods());
                        foodAdapter.notifyDataSetChanged();
                    }
                    // An empty result shows the add-food prompt in place of the list.
                    if (foodBeanArrayList.size() > 0) {
                        tvAddFood.setVisibility(View.GONE);
                        rvFoods.setVisibility(View.VISIBLE);
                    } else {
                        tvAddFood.setVisibility(View.VISIBLE);
                        rvFoods.setVisibility(View.GONE);
                    }


                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private String getFoodType() {
        // Maps the checked category to the server's "type" value; with no button checked (id -1)
        // the default "all" is used.
        int checkedId = rgFoodCategory.getCheckedRadioButtonId();
        String type = "";
        switch (checkedId) {
            case R.id.rbFavourite: {
                type = "favourite";
                break;
            }
            case R.id.rbAll: {
                // The all button sends "my_items" while the query is empty and "all" once there is
                // one.
                type = foodToSearch.length() > 0 ? "all" : "my_items";
                break;
            }
            case R.id.rbCommon: {
                type = "common";
                break;
            }
            case R.id.rbRestaurants: {
                type = "restaurant";
                break;
            }
            case R.id.rbSupplement: {
                type = "diet_plan";
                break;
            }
            default: {
                type = "all";
            }
        }
        return type;
    }

    private void displayDialogServing(FoodBean bean) {
        // Four routes: the diet-plan flow or the food log, each split on whether the item's source
        // is "fatsecret".
        if (callingFrom != null && callingFrom.length() > 0) {

            // In the diet-plan flow both screens return the chosen item to onActivityResult under
            // ADDFOOD.
            if (bean.getSource().equalsIgnoreCase("fatsecret")) {
                Intent intent = new Intent(mContext, ActivitySelectFood.class);
                intent.putExtra("data", bean.getId());
                intent.putExtra("source", bean.getSource());
                intent.putExtra("ndb_number", bean.getNdbNumber());
                startActivityForResult(intent, ADDFOOD);
            } else {
                Intent intent = new Intent(mContext, ActivitySelectRecipeDietPlan.class);
                intent.putExtra("data", bean.getId());
                intent.putExtra("calling_from", "Add_Recipe");
                startActivityForResult(intent, ADDFOOD);
            }
        } else {
            if (bean.getSource().equalsIgnoreCase("fatsecret")) {
                Intent intent = new Intent(mContext, ActivityAddFoodLog.class);
                intent.putExtra("data", bean.getId());
                intent.putExtra("source", bean.getSource());
                intent.putExtra("ndb_number", bean.getNdbNumber());
                // The meal passed in this fragment's "food_time" argument is forwarded to the log
                // screen.
                intent.putExtra("food_time", getArguments().getString("food_time"));
                startActivityForResult(intent, ADDFOOD);
            } else {
                Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                intent.putExtra("data", bean.getId());
                // Non-fatsecret items open the recipe log without asking for a result, so nothing
                // comes back here.
                mContext.startActivity(intent);
            }
        }

    }


    private void apiCallAddFood(FoodBean bean) {
        // showProgress is matched by hideProgress in both callbacks.
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("item_id", bean.getId());
        data.put("food_type", "food_item");
        // ActivityAddFoodLog puts the meal picked on its own screen (1..5) in the bean's source.
        data.put("food_time", bean.getSource());
        data.put("energy", bean.getEnergy());
        data.put("carbohydrate", bean.getCarbohydrate());
        data.put("protein", bean.getProtein());
        data.put("lipid_fat", bean.getLipidFat());
        data.put("item_unit", bean.getItemUnit());
        data.put("item_quantity", bean.getQty());

        Call<ApiResp<FoodLogResp>> call = ApiClient.getClient().create(ApiInterface.class).addFoodLog(AppPref.getSecureToken(mContext), data);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    isLoading = false;
                    ApiResp<FoodLogResp> apiResp = response.body();
                    printResp(apiResp);

                    // The bean's source doubles as the meal number for the label of the success
                    // dialog.
                    showFoodLogSuccessDialog(apiResp.getData(), bean.getSource());

                } else {
                    GeneralDialog generalDialog = new GeneralDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, "Failure!!", response.message(), null);
                    generalDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showFoodLogSuccessDialog(FoodLogResp data, String foodTime) {
        // foodTime is 1-based and must be numeric: "1" picks the first entry of food_time_list and
        // "5" the fifth.
        String label = getResources().getStringArray(R.array.food_time_list)[Integer.parseInt(foodTime) - 1];
        new FoodLogDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, data, label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog finishes the host activity.
                getLifecycleActivity().finish();
            }
        }).show();
    }

    /**
     * Looks up a scanned code as "upc_number" and, on a match, continues as though that food had
     * been tapped in the list.
     */
    private void apiCallSearchBarcode(String code) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("upc_number", code);
        data.put("food_type", "food_item");

        Call<ApiResp<FoodDataRecord>> call = ApiClient.getClient().create(ApiInterface.class).searchUpcProduct(data, AppPref.getSecureToken(mContext));

        call.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                hideProgress();
                // Only a body code of 200 opens the first returned food; any other code on an HTTP
                // success goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    isLoading = false;
                    ApiResp<FoodDataRecord> apiResp = response.body();
                    displayDialogServing(apiResp.getData().getFoods().get(0));
                } else if (response.isSuccessful()) {
                    showServerError(response.body());
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This result comes from a screen opened by displayDialogServing, and the item may come
        // back as a RecipeBean or a FoodBean.
        if (requestCode == ADDFOOD && resultCode == RESULT_OK) {
            if (data.hasExtra("data")) {
                Object item = data.getSerializableExtra("data");
                FoodBean foodBean;
                RecipeBean recipe = null;
                if (item instanceof RecipeBean) {
                    recipe = (RecipeBean) item;
                    foodBean = null;
                } else {
                    foodBean = (FoodBean) item;
                }
                // In the diet-plan flow the item goes on to ChooseDaysActivity and this screen
                // closes.
                if (callingFrom != null && callingFrom.length() > 0) {
                    Intent intent = new Intent(mContext, ChooseDaysActivity.class);
                    if (foodBean != null) {
                        intent.putExtra("data", foodBean);
                    } else {
                        intent.putExtra("data", recipe);
                    }
                    startActivity(intent);
                    getLifecycleActivity().finish();

                }
                else if (!foodBean.getSource().equalsIgnoreCase("fatsecret")) {
                    // Only beans whose source is not "fatsecret" are logged; for any other result
                    // this branch sends no request.
                    apiCallAddFood(foodBean);
                }

            }

        } else if (requestCode == SPEECH_INTENT) {
            // A cancelled or empty recognition leaves the current search unchanged.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                if (text != null && text.size() > 0) {
                    // Only the first recognition result is searched, starting again from the
                    // first page.
                    page_no = 0;
                    foodToSearch = text.get(0);
                    searchFoodFor();
                }
            }

        } else if (resultCode == RESULT_OK && data != null) {
            // Barcode scan result
            String res = data.getStringExtra("SCAN_RESULT");
            // Any other request code with an OK result and data is read as a barcode scan result.
            Log.e("SCANED", res + "");
            // Codes of two characters or fewer are not looked up.
            if (res.length() > 2) {
                apiCallSearchBarcode(res);
            }
        }
    }


}
