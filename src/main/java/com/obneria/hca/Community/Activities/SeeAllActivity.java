/*
 * Fetches every record of one community search section and lists it. onCreate reads the section
 * key, titles the screen from it and calls getRecords once. The request's callback picks that
 * key's list out of the grouped response, toggles the empty-result text and sets a fresh
 * SearchItemAdapter on each reply. Progress is shown before the request and hidden in both
 * callbacks. Taps on a row's ribbon go to the search screen's shared handler.
 */
package com.obneria.hca.Community.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Community.Adapter.communitySearch.SearchItemAdapter;
import com.obneria.hca.Community.Beans.communitySearch.CommunitySearchResponse;
import com.obneria.hca.Community.Beans.communitySearch.RecordData;
import com.obneria.hca.Community.listeners.ISearchPostListener;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "See all" of one community search section: every record of the section whose key comes in the
 * "data" extra ("posts", "recipes", "users", "Coach", ...). A tap on a row opens the post, recipe
 * post or person, as in the search screen.
 */
public class SeeAllActivity extends BaseActivity implements ISearchPostListener {
    TextView tvTitle, tvNoResult;
    RecyclerView rvSeeAll;
    /**
     * Section key from the "data" extra. It is the title source and the category sent to the
     * server, and it is matched against the response's keys.
     */
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        initBack();

        tvTitle = findViewById(R.id.tvTitle);
        tvNoResult = findViewById(R.id.tvNoResult);
        rvSeeAll = findViewById(R.id.rvSeeAll);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSeeAll.setLayoutManager(layoutManager);
        rvSeeAll.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        // The extra must be present and non-empty, because the title line below takes its first
        // character, so a null or empty key throws before any request. Mixed case is normalised,
        // so "COACH" is titled "Coach".
        category = getIntent().getStringExtra("data");
        // "posts" is shown as "Posts".
        tvTitle.setText(category.substring(0, 1).toUpperCase() + category.substring(1).toLowerCase());
        getRecords();
    }

    private void getRecords() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The search text is left empty; only the category narrows the request.
        params.put("search", "");
        params.put("category", category);
        ApiClient.getClient().create(ApiInterface.class)
                .getCommunitySearchList(AppPref.getSecureToken(this), params)
                .enqueue(new Callback<ApiResp<CommunitySearchResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<CommunitySearchResponse>> call, Response<ApiResp<CommunitySearchResponse>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            List<RecordData> records = null;
                            Map<String, List<RecordData>> sections = response.body().getData().getRecords();
                            if (sections != null) {
                                // Keys are compared ignoring case, so a section sent as "Coach"
                                // still matches "coach". If several keys match, the last one
                                // iterated wins. With no match, or no sections at all, records
                                // stays null.
                                for (Map.Entry<String, List<RecordData>> entry : sections.entrySet()) {
                                    if (entry.getKey().equalsIgnoreCase(category))
                                        records = entry.getValue();
                                }
                            }
                            // A null list and an empty list both count as no result; the adapter
                            // below is still set with that same list.
                            tvNoResult.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
                            rvSeeAll.setAdapter(new SearchItemAdapter(SeeAllActivity.this, records, category,
                                    SeeAllActivity.this, 0, category));
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<CommunitySearchResponse>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(SeeAllActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRibbonClicked(String id, String title) {
        // Delegates to the search screen's static handler, so a ribbon tap here does what it does
        // there.
        CommunitySearchActivity.getRibbonDetails(this, id, title);
    }
}
