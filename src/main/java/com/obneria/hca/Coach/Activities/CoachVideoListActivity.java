/*
 * Lists a trainer's videos, filtered by a category chosen in a spinner and loaded page by page as
 * the user scrolls. The categories request runs first and fills the spinner. Videos are then
 * requested from the spinner's selection listener, which restarts at page one, and from the scroll
 * listener, which asks for the next page. pageNo, total_pages, isLoading and dataList are shared
 * by these listeners and the response callbacks, and isLoading keeps a second page request from
 * starting while one is in flight. The first spinner position requests videos without a category
 * filter.
 */
package com.obneria.hca.Coach.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.CoachVideoAdapter;
import com.obneria.hca.Coach.Adapters.VideoCategoriesAdapter;
import com.obneria.hca.Coach.model.CategoriesBeanResponse;
import com.obneria.hca.Coach.model.TrainerVideoListResponse;
import com.obneria.hca.Coach.model.VideoCategoriesRecordsItem;
import com.obneria.hca.Coach.model.VideoListRecordsItem;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoachVideoListActivity extends BaseActivity {
    VideoCategoriesAdapter mCategoriesAdapter;
    RecyclerView videosRecycler;
    Boolean isLoading = false;
    /**
     * pageNo is the page last requested; a failed later page steps it back. total_pages comes
     * only from a first-page response.
     */
    int pageNo = 1, total_pages = 1;
    /**
     * Holds the id of the spinner's current item and is reused by the scroll listener, so later
     * pages keep the same filter.
     */
    String selectedCategory = "";
    /**
     * Accumulates every page loaded for the current category and is the list handed to each new
     * CoachVideoAdapter.
     */
    List<VideoListRecordsItem> dataList = new ArrayList<>();
    private ArrayList<VideoCategoriesRecordsItem> mCategoriesBean = new ArrayList<>();
    private String trainerId;
    private RelativeLayout noDataFound;
    Spinner categorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_video_list);

        videosRecycler = findViewById(R.id.videosRecycler);
        categorySpinner = findViewById(R.id.categoriesSpinner);
        // The trainer id arrives under the extra key "data" and is sent as user_id with each video
        // request.
        trainerId = getIntent().getStringExtra("data");
        noDataFound = findViewById(R.id.novideobackground);

        initBack();
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // a new category starts again from the first page
                pageNo = 1;
                selectedCategory = ((VideoCategoriesRecordsItem) categorySpinner.getSelectedItem()).getId();
                // Position 0 leaves video_category_id out of the request, so no category filter is
                // sent; any other position sends the chosen id.
                if (categorySpinner.getSelectedItemPosition() == 0) {
                    getVideosData(((VideoCategoriesRecordsItem) categorySpinner.getSelectedItem()).getId(), false);
                } else {
                    getVideosData(((VideoCategoriesRecordsItem) categorySpinner.getSelectedItem()).getId(), true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // While a request is pending, scroll events are ignored, so repeated onScrolled
                // calls near the bottom cannot request the same page twice.
                if (!isLoading) {
                    // With 10 items loaded, lastVisiblePosition is 9; once item 9 is fully
                    // visible, with total_pages at 3 and pageNo at 1, pageNo becomes 2 and page 2
                    // is requested. An empty list clamps the index to 0.
                    int lastVisiblePosition = dataList.size() - 1;
                    if (lastVisiblePosition < 0) {
                        lastVisiblePosition = 0;
                    }
                    // load the next page once the last item is fully visible
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastVisiblePosition && total_pages > pageNo) {
                        // pageNo is raised before the call because getVideosData reads it to build
                        // page_no; the response handler lowers it again on failure.
                        pageNo++;
                        isLoading = true;
                        if (categorySpinner.getSelectedItemPosition() == 0) {
                            getVideosData(selectedCategory, false);
                        } else {
                            getVideosData(selectedCategory, true);
                        }
                    }
                }
            }
        });

        // Only the categories are requested here; video requests come through the spinner's
        // selection listener and the scroll listener.
        getVideoCategoryList();
    }


    public void getVideoCategoryList() {

        showProgress();
        // isLoading is also set while categories load, which holds off the scroll listener until
        // that reply arrives.
        isLoading = true;
        HashMap<String, String> hashMap = new HashMap<>();
        ApiClient.getClient().create(ApiInterface.class).getTrainerVideosCategories(AppPref.getSecureToken(this), hashMap).enqueue(new Callback<ApiResp<CategoriesBeanResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CategoriesBeanResponse>> call, Response<ApiResp<CategoriesBeanResponse>> response) {

                isLoading = false;
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<CategoriesBeanResponse> resp = response.body();
                    // Records are appended in server order; selectedCategory starts as the first
                    // record's id, matching the spinner's initial position.
                    mCategoriesBean.addAll(resp.getData().getRecords());
                    mCategoriesAdapter = new VideoCategoriesAdapter(CoachVideoListActivity.this, mCategoriesBean);
                    categorySpinner.setAdapter(mCategoriesAdapter);
                    selectedCategory = mCategoriesBean.get(0).getId();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CategoriesBeanResponse>> call, Throwable throwable) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(throwable.getMessage()));

                Toast.makeText(CoachVideoListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getVideosData(String categoryId, boolean shouldSendVideo) {
        showProgress();
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        // Every request carries user_id and page_no; video_category_id is added only when
        // shouldSendVideo is true.
        map.put("user_id", trainerId);
        if (shouldSendVideo)
            map.put("video_category_id", categoryId);
        map.put("page_no", "" + pageNo);
        ApiClient.getClient().create(ApiInterface.class).getTrainerVideoList(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<TrainerVideoListResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<TrainerVideoListResponse>> call, Response<ApiResp<TrainerVideoListResponse>> response) {
                        isLoading = false;
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            ApiResp<TrainerVideoListResponse> resp = response.body();
                            // total_pages is read only on the first page, so a later page cannot
                            // change the bound that the scroll listener checks against.
                            if (pageNo <= 1) {
                                total_pages = resp.getData().getTotalPages();
                            }
                            // Clearing on page 1 makes a category change replace the list instead
                            // of appending to the previous category's videos.
                            if (pageNo == 1) {
                                dataList.clear();
                            }
                            if (resp.getData().getRecords() != null && resp.getData().getRecords().size() > 0) {
                                dataList.addAll(resp.getData().getRecords());
                            }

                            // The empty view is shown only when no videos have been loaded across
                            // all pages so far.
                            if (dataList.size() > 0) {
                                noDataFound.setVisibility(View.GONE);
                            } else {
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            // The first page builds a fresh layout manager and adapter; later
                            // pages notify the existing adapter so the scroll position is kept.
                            if (pageNo > 1 && videosRecycler.getAdapter() != null) {
                                videosRecycler.getAdapter().notifyDataSetChanged();
                            } else {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                videosRecycler.setLayoutManager(mLayoutManager);
                                // The adapter gets the categoryId of the page-1 request; later
                                // pages keep that adapter, so its category changes only on the
                                // next page-1 load.
                                CoachVideoAdapter videoAdapter = new CoachVideoAdapter(getApplicationContext(), dataList, categoryId);
                                videosRecycler.setAdapter(videoAdapter);
                            }
                        } else {
                            // Stepping back means the next scroll to the end asks for the same
                            // page again: a failed page 3 leaves pageNo at 2, and the next trigger
                            // raises it to 3.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<TrainerVideoListResponse>> call, Throwable throwable) {
                        // isLoading is cleared on every failure so that scrolling can trigger
                        // requests again.
                        isLoading = false;
                        hideProgress();
                        Log.e("something", String.valueOf(throwable.getMessage()));
                        // the server sends an empty array instead of an object when there are no videos
                        if (throwable.getMessage() != null && throwable.getMessage().contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY")) {
                            // This branch treats the parse failure as an empty result: the list is
                            // cleared and an empty adapter is installed so old videos do not stay
                            // on screen; pageNo is not stepped back here.
                            dataList.clear();
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            videosRecycler.setLayoutManager(mLayoutManager);
                            CoachVideoAdapter videoAdapter = new CoachVideoAdapter(getApplicationContext(), dataList, categoryId);
                            videosRecycler.setAdapter(videoAdapter);
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            Toast.makeText(CoachVideoListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
