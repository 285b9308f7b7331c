/*
 * Community search screen. It first loads the categories, marks the first one selected and only
 * then runs the first search. After that, every edit of the text and every category tap sends a
 * new search with the trimmed text and the selected category's name. Each search cancels the one
 * still pending through searchCall, and answers of cancelled calls are dropped, so a stale query
 * never replaces newer results. Hits arrive as a map from section name to records; empty sections
 * are removed and the rest keep the order of the parsed map. A ribbon tap opens a dialog through a
 * static helper that any BaseActivity can use.
 */
package com.obneria.hca.Community.Activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Community.Adapter.communitySearch.CategoriesAdapter;
import com.obneria.hca.Community.Adapter.communitySearch.CommunitySearchAdapter;
import com.obneria.hca.Community.Beans.communityCategories.CommunityCategoriesResponse;
import com.obneria.hca.Community.Beans.communityCategories.RecordsItem;
import com.obneria.hca.Community.Beans.communitySearch.CommunitySearchResponse;
import com.obneria.hca.Community.Beans.communitySearch.RecordData;
import com.obneria.hca.Community.listeners.ICategorySelected;
import com.obneria.hca.Community.listeners.ICategorySelection;
import com.obneria.hca.Community.listeners.ISearchPostListener;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Community search: a row of categories and the hits for the typed text, grouped by section
 * (posts, recipes, users, ...). Every change of the text or of the category searches again.
 */
public class CommunitySearchActivity extends BaseActivity implements ICategorySelection, ISearchPostListener, ICategorySelected {
    EditText etSearch;
    RecyclerView rvCategories, rvSearch;
    TextView tvNoResult;
    /**
     * The selected category: its display name goes to the adapter, its name to the server.
     */
    String selectedCategory = "All Results";
    /**
     * "all" is sent until the categories arrive or when the list is empty, so a search fired
     * before then still has a category.
     */
    String selectedCategoryName = "all";
    /**
     * The latest search sent, kept only so the next search can cancel it.
     */
    Call<ApiResp<CommunitySearchResponse>> searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        init();
    }

    private void init() {
        initBack();
        etSearch = findViewById(R.id.etSearch);
        rvCategories = findViewById(R.id.rvCategories);
        rvSearch = findViewById(R.id.rvSearch);
        tvNoResult = findViewById(R.id.tvNoResult);

        // Categories scroll sideways in one row; the results list scrolls vertically.
        rvCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvSearch.setLayoutManager(new LinearLayoutManager(this));

        // The listener is added before the categories load, so typing early searches with the
        // default category.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, deletions included; typing "yoga" sends four requests, and
                // any answer still pending at the next keystroke is thrown away.
                search();
            }
        });

        getCategories();
    }

    /**
     * Loads the categories; the first one starts selected. The first search runs once they are
     * known.
     */
    private void getCategories() {
        // Only the category load shows the progress dialog; searches run without one, so typing is
        // never blocked.
        showProgress();
        // An empty parameter map: only the token identifies the request.
        ApiClient.getClient().create(ApiInterface.class)
                .getCommunityCategoriesList(AppPref.getSecureToken(this), new HashMap<String, String>())
                .enqueue(new Callback<ApiResp<CommunityCategoriesResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<CommunityCategoriesResponse>> call, Response<ApiResp<CommunityCategoriesResponse>> response) {
                        hideProgress();
                        // An HTTP error short-circuits before body() is read and reaches
                        // showServerError with a null body, which shows the generic text; a 200
                        // HTTP answer with another code shows the server's message.
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            List<RecordsItem> categories = response.body().getData().getRecords();
                            // A missing or empty list keeps the defaults "All Results" and "all".
                            if (categories != null && categories.size() > 0) {
                                // Marks the first item so the adapter draws it as selected,
                                // matching the names stored just below.
                                categories.get(0).setSelectedPos(true);
                                selectedCategory = categories.get(0).getDisplayName();
                                selectedCategoryName = categories.get(0).getName();
                            }
                            // The activity is passed twice, once as the context and once as the
                            // category selection callback.
                            rvCategories.setAdapter(new CategoriesAdapter(CommunitySearchActivity.this, categories, CommunitySearchActivity.this));
                            // The first search runs only once the category is settled, even when
                            // the list came back empty.
                            search();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<CommunityCategoriesResponse>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(CommunitySearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Searches the text in the selected category. A search still running is cancelled, so only
     * the answer to the latest text is shown.
     */
    private void search() {
        if (searchCall != null)
            searchCall.cancel();
        Map<String, String> params = new HashMap<>();
        // Trimmed, so "  yoga " is sent as "yoga"; an empty text is still sent as a search.
        params.put("search", etSearch.getText().toString().trim());
        params.put("category", selectedCategoryName);
        searchCall = ApiClient.getClient().create(ApiInterface.class)
                .getCommunitySearchList(AppPref.getSecureToken(this), params);
        searchCall.enqueue(new Callback<ApiResp<CommunitySearchResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CommunitySearchResponse>> call, Response<ApiResp<CommunitySearchResponse>> response) {
                // The answer of a cancelled call is ignored, so an older query never overwrites
                // newer results.
                if (call.isCanceled())
                    return;
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Sections without hits are left out.
                    Map<String, List<RecordData>> results = new LinkedHashMap<>();
                    // Keys are section names and each value holds that section's hits; the map may
                    // be null.
                    Map<String, List<RecordData>> records = response.body().getData().getRecords();
                    if (records != null) {
                        for (Map.Entry<String, List<RecordData>> entry : records.entrySet()) {
                            // Null or empty sections are skipped: posts with two hits and users
                            // with none leave only posts.
                            if (entry.getValue() != null && entry.getValue().size() > 0)
                                results.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // The no-result text shows only when every section was empty or the map was
                    // missing.
                    tvNoResult.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    // A new adapter for each answer replaces the previous list entirely; the
                    // activity serves as both the post listener and the ribbon listener.
                    rvSearch.setAdapter(new CommunitySearchAdapter(CommunitySearchActivity.this, results,
                            CommunitySearchActivity.this, selectedCategory, CommunitySearchActivity.this));
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommunitySearchResponse>> call, Throwable t) {
                // Cancelled calls also end here; only real failures raise a toast, so fast typing
                // does not pile up messages.
                if (!call.isCanceled())
                    Toast.makeText(CommunitySearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void categoryClick(String displayName, String name, TextView textView, int position) {
        // Both names are updated before the search, so the request and the new adapter use the
        // same category.
        selectedCategory = displayName;
        selectedCategoryName = name;
        search();
    }

    @Override
    public void onRibbonClicked(String id, String title) {
        getRibbonDetails(this, id, title);
    }

    /**
     * Shows the ribbon's description (HTML from the server, shown as plain text) under the title.
     */
    static void getRibbonDetails(BaseActivity activity, String trainerId, String title) {
        // Static and taking any BaseActivity, so the progress dialog and the result dialog belong
        // to whichever activity calls it.
        activity.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("trainer_id", trainerId);
        ApiClient.getClient().create(ApiInterface.class)
                .getRibbonDescription(AppPref.getSecureToken(activity), params)
                .enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                        activity.hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            String ribbonDescription = response.body().getData().getDescription();
                            // The two-argument Html.fromHtml needs API 24; older releases use the
                            // one-argument form. toString drops all markup, so "<b>Gold</b> coach"
                            // shows as "Gold coach".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ribbonDescription = Html.fromHtml(ribbonDescription, Html.FROM_HTML_MODE_COMPACT).toString();
                            } else {
                                ribbonDescription = Html.fromHtml(ribbonDescription).toString();
                            }
                            // Used here as a plain titled dialog; it shows nothing if the activity
                            // is already finishing.
                            activity.showDialogFailure(title, ribbonDescription);
                        } else {
                            activity.showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                        activity.hideProgress();
                        Toast.makeText(activity, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
