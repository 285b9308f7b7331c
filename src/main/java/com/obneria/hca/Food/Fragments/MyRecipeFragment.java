/*
 * Shows a paged list of recipes from the server, filtered by search text, using the all-recipes
 * endpoint when the rbAll button is checked and the my-recipes endpoint otherwise. Searching,
 * switching tabs, clearing, scrolling to the bottom and resuming all set recipeToSearch and pageNo
 * and then call getRecipes. Each getRecipes call gets a number, and only the newest one may change
 * the shared list, isLoading and pageNo. Typing more than two characters also schedules a delayed
 * suggestion request through a Handler message. Removing a row asks the server first and then
 * drops that bean from the list the adapter shows.
 */
package com.obneria.hca.Food.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Food.Adapters.AddMyRecipeAdapter;
import com.obneria.hca.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDataRecord;
import com.obneria.hca.Food.Beans.SearchDataBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecipeFragment extends BaseFragment {
    View myView;
    RecyclerView rvMyRecipe;
    AddMyRecipeAdapter addMyRecipeAdapter;
    FloatingActionButton fbAddItem;
    AutoCompleteTextView autoCompleteTextView;
    RadioGroup rgRecipes;
    /**
     * Stops the scroll listener from asking for another page while a getRecipes call is in flight.
     * Only a response or a failure clears it.
     */
    Boolean isLoading = false;
    /**
     * One-based page that getRecipes asks for. total_pages comes from the last successful reply,
     * and the scroll listener compares it with pageNo before asking for more.
     */
    int pageNo = 1;
    int total_pages = 1;
    /**
     * Goes up by one on every getRecipes call. A callback compares its captured copy with this
     * field to tell whether a newer request has been sent since.
     */
    private int recipeRequestId = 0;
    /**
     * This same list object is handed to AddMyRecipeAdapter in init. It is changed in place with
     * clear, addAll and remove and is never reassigned, so the adapter keeps seeing it, as long as
     * notifyDataSetChanged follows each change.
     */
    List<RecipeBean> recipeBeanList = new ArrayList<>();
    String callingFrom = "";
    /**
     * Debounce for suggestions: each keystroke cancels the pending TRIGGER_AUTO_COMPLETE message
     * and posts a new one, so the request fires only after a 300 ms pause.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private Handler handler;
    private ImageView clearTextIv;

    private AutoSuggestAdapter autoSuggestAdapter;
    String recipeToSearch = "";
    String foodTime = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument key leaves the empty-string default in place.
        if (getArguments() != null) {
            if (getArguments().containsKey("data"))
                callingFrom = getArguments().getString("data");
            if (getArguments().containsKey("food_time"))
                foodTime = getArguments().getString("food_time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_add_my_recipe, null);
        // init must run first, because initAutoSuggestion uses autoCompleteTextView and
        // clearTextIv, which init looks up.
        init();
        initAutoSuggestion();
        Log.d("food_time_lates", foodTime);
        return myView;
    }


    private void initAutoSuggestion() {
        autoSuggestAdapter = new AutoSuggestAdapter(mContext,
                R.layout.raw_spinner);
        // The dropdown filters from two typed characters, but new suggestions are fetched only
        // from three.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion runs a full search for the chosen text, starting again from
                // page 1.
                recipeToSearch = autoCompleteTextView.getText().toString();
                pageNo = 1;
                getRecipes();
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // For example, "pa" schedules nothing and "pas" schedules a request. If "past" is
                // typed within 300 ms, the "pas" message is removed, so only one request goes out,
                // and it reads the text at the moment it fires.
                if (s.toString().length() > 2) {
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                            AUTO_COMPLETE_DELAY);
                }

                // The clear icon is shown exactly when the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearTextIv.setVisibility(View.GONE);
                } else {
                    if (clearTextIv.getVisibility() == View.GONE) {
                        clearTextIv.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field in any way, whether by backspace, the clear icon or the tab
                // reset, reloads page 1 with no filter.
                if (editable.toString().length() == 0) {
                    recipeToSearch = "";
                    pageNo = 1;
                    getRecipes();
                }
            }
        });
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key runs the search and consumes the action by returning
                // true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    recipeToSearch = autoCompleteTextView.getText().toString();
                    pageNo = 1;
                    getRecipes();
                    return true;
                }
                return false;
            }
        });
        // This handler is built on the current thread's looper. The text is checked again when the
        // message fires, because the user may have cleared the field during the delay.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        autoSuggestApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });
    }


    private void autoSuggestApiCall(String recipeToSearch) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("search", recipeToSearch);
        Call<ApiResp<SearchDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getRecipeSuggestions(mapData, AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {
                // Only code 200 counts as success. The adapter's data is replaced by the item
                // names in server order.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<SearchDataBean> resp = response.body();
                    printResp(resp);
                    ArrayList<String> recordsArray = new ArrayList<String>();
                    for (int i = 0; i < resp.getData().getRecords().size(); i++) {
                        recordsArray.add(resp.getData().getRecords().get(i).getItemName());
                    }
                    autoSuggestAdapter.setData(recordsArray);
                    autoSuggestAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        rvMyRecipe = (RecyclerView) myView.findViewById(R.id.rvMyRecipe);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvMyRecipe.setLayoutManager(linearLayoutManager);
        autoCompleteTextView = myView.findViewById(R.id.atSearch);

        fbAddItem = (FloatingActionButton) myView.findViewById(R.id.fbAddItem);
        clearTextIv = myView.findViewById(R.id.clear_text_iv);

        // A row callback passes its adapter position to removeItem.
        addMyRecipeAdapter = new AddMyRecipeAdapter(getContext(), recipeBeanList, callingFrom, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                removeItem(position);
            }
        }, foodTime);
        rvMyRecipe.setAdapter(addMyRecipeAdapter);


        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goTocreateRecipeActivity = new Intent(mContext, CreateRecipeActivity.class);
                startActivity(goTocreateRecipeActivity);
            }
        });


        rgRecipes = myView.findViewById(R.id.rgRecipes);
        rgRecipes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab switch drops the search text and starts at page 1. getRecipes reads the
                // checked id, so the new tab picks its endpoint.
                recipeToSearch = "";
                pageNo = 1;
                // setText("") also fires afterTextChanged, which calls getRecipes too. Because of
                // the request numbering, only the reply to the later call below is applied.
                autoCompleteTextView.setText("");
                getRecipes();
            }
        });

        rvMyRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Index of the last row, clamped to 0 for an empty list. For example, with 20
                    // rows it is 19: when row 19 is fully visible and total_pages 3 is greater
                    // than pageNo 1, page 2 is requested. An empty list reports NO_POSITION (-1),
                    // so it never matches.
                    int endReached = recipeBeanList.size() - 1;
                    if (endReached < 0) endReached = 0;
                    if (null != linearLayoutManager && linearLayoutManager.findLastCompletelyVisibleItemPosition() == endReached) {
                        //bottom of list!
                        if (total_pages > pageNo) {
                            pageNo++;
                            isLoading = true;
                            getRecipes();
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
        clearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageNo is not reset here. It becomes 1 through afterTextChanged, which setText
                // triggers, and that call's getRecipes is then superseded by the one below.
                autoCompleteTextView.setText("");
                recipeToSearch = "";
                getRecipes();
            }
        });

    }

    private void getRecipes() {
        showProgress();
        isLoading = true;
        // Captured per call so that the callbacks can detect a newer request.
        final int requestId = ++recipeRequestId;
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("page_no", "" + pageNo);
        mapData.put("search", recipeToSearch);
        Call<ApiResp<RecipeDataRecord>> callRecipe;
        // Any checked id other than rbAll, including -1 when nothing is checked, uses the
        // my-recipes endpoint.
        int rgItem = rgRecipes.getCheckedRadioButtonId();
        if (rgItem == R.id.rbAll)
            callRecipe = ApiClient.getClient().create(ApiInterface.class).getRecipeList(AppPref.getSecureToken(mContext), mapData);
        else
            callRecipe = ApiClient.getClient().create(ApiInterface.class).getMyRecipeList(AppPref.getSecureToken(mContext), mapData);
        callRecipe.enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                // The progress indicator is hidden even for a superseded reply, before the
                // staleness check.
                hideProgress();
                if (requestId != recipeRequestId)
                    return;
                // isLoading is cleared before the code is checked, so a non-200 reply also lets
                // scrolling ask again.
                isLoading = false;
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RecipeDataRecord dataRecord = response.body().getData();
                    // total_pages is taken from the reply's string field through
                    // Utils.convertToInt.
                    total_pages = Utils.convertToInt(dataRecord.getTotalPages());
                    // Clear-or-append depends on pageNo when the response arrives. Responses to
                    // superseded requests are ignored above, so pageNo is the requested page.
                    if (pageNo == 1)
                        recipeBeanList.clear();
                    recipeBeanList.addAll(dataRecord.getRecipes());
                    addMyRecipeAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                hideProgress();
                // A failure of the newest request steps pageNo back, so the next scroll to the
                // bottom asks for the same page again. For example, if page 3 fails, pageNo
                // returns to 2 and the retry asks for 3. A failure of an older request changes
                // nothing here but still shows the toast.
                if (requestId == recipeRequestId) {
                    isLoading = false;
                    if (pageNo > 1)
                        pageNo--;
                }
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeItem(int position) {
        showProgress();
        Map<String, String> mapData = new HashMap<String, String>();
        // The id is read at click time and the same recipe is removed on success, wherever it
        // then sits in the list.
        final RecipeBean recipe = recipeBeanList.get(position);
        // The server identifies the recipe by id, sent as a string.
        mapData.put("id", "" + recipe.getId());
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeRecipeItem(AppPref.getSecureToken(mContext), mapData);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    showServerError(response.body());
                    // Removes by object with List.remove(Object), not by the old position, so rows
                    // added or removed meanwhile do not shift which recipe goes.
                    recipeBeanList.remove(recipe);
                    addMyRecipeAdapter.notifyDataSetChanged();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current tab and search text, so recipes created in
        // CreateRecipeActivity show up on return.
        pageNo = 1;
        getRecipes();
    }
}
