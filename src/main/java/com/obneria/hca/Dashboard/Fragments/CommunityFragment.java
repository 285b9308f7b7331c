/*
 * Drives the community tab of the dashboard: a horizontal row of followers, a horizontal, paged
 * row of coaches and a vertical, paged feed of posts, each filled by asynchronous Retrofit calls
 * that carry the stored secure token. init() wires the views and asks for coach page 1, and the
 * reply to that first coach page triggers the first feed request. After that, onResume and
 * pull-to-refresh restart the feed at page 1. Feed pages load when the outer scroll view reaches
 * its bottom, and coach pages load when the coach row shows its last item; each list has its own
 * loading flag and page counters. Adapter callbacks come back here to delete or report posts, show
 * a coach's ribbon text or open a coach profile.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.listeners.CoachItemClickListener;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Coach.model.Trainer;
import com.obneria.hca.Coach.model.TrainerListResponse;
import com.obneria.hca.Community.Activities.PostCreateActivity;
import com.obneria.hca.Community.Beans.FollowerDataBean;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Community.Beans.PostDataBean;
import com.obneria.hca.Community.listeners.IDeletePostListener;
import com.obneria.hca.Community.listeners.IReportClickListener;
import com.obneria.hca.Dashboard.Adapters.CommunityAdapter;
import com.obneria.hca.Dashboard.Adapters.CommunityCoachAdapter;
import com.obneria.hca.Dashboard.Adapters.CommunityPersonsAdapter;
import com.obneria.hca.Dashboard.listeners.DashboardListener;
import com.obneria.hca.Dashboard.listeners.ICoachClick;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is handed to its adapters as their delete, report, ribbon-click and coach-click
 * listener, so actions chosen in a row return to the methods below.
 */
public class CommunityFragment extends BaseFragment implements IDeletePostListener, IReportClickListener, CoachItemClickListener, ICoachClick {

    private View mainView;
    private RecyclerView rvPersons, rvCommunity, rvCoachRecycler;
    private ImageView fbAddItem;

    private SwipeRefreshLayout srCommunity;
    /**
     * pageNo and total_pages page the post feed, and the m-prefixed pair pages the coach row. Both
     * totals start at 1, so no page beyond the first is requested until a reply sets the real
     * total.
     */
    private int pageNo = 1, mpageNo = 1, total_pages = 1, mtotal_pages = 1;
    /**
     * Each flag is true while a request for its list is in flight, and the scroll listeners skip
     * paging while it is set so one page is not fetched twice; isLoading is also raised during a
     * delete.
     */
    private Boolean isLoading = false, misLoading = false;

    private NestedScrollView mScrollView;
    private ProgressBar trainerProgressBar;
    private TextView viewMoreCoaches;
    /**
     * The coach adapter holds this same list instance, so it is filled in place and then redrawn
     * with notifyDataSetChanged rather than replaced.
     */
    private ArrayList<Trainer> trainerArrayList = new ArrayList<>();
    CommunityAdapter communityAdapter;
    /**
     * Refresh and resume replace this field with a new empty list; the next feed reply finds it
     * empty and builds a new CommunityAdapter over it, so the adapter and the field share one list
     * again.
     */
    private ArrayList<PostBean> postBeans;
    private DashboardListener dashboardListener;
    private CommunityCoachAdapter communityCoachAdapter;


    public CommunityFragment() {
    }

    public CommunityFragment(DashboardListener dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and init() depends on mainView already being set.
        mainView = inflater.inflate(R.layout.fragment_comunity, null);
        init();
        return mainView;
    }

    private void init() {

        if (mainView == null) return;
        trainerProgressBar = mainView.findViewById(R.id.trainerProgressBar);

        mScrollView = mainView.findViewById(R.id.mScrollView);
        viewMoreCoaches = mainView.findViewById(R.id.viewMoreCoaches);

        rvPersons = mainView.findViewById(R.id.rvPersons);
        LinearLayoutManager managerPersons = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvPersons.setLayoutManager(managerPersons);

        rvCommunity = mainView.findViewById(R.id.rvCommunity);
        rvCoachRecycler = mainView.findViewById(R.id.rvCoachRecycler);

        LinearLayoutManager managerCommunity = new LinearLayoutManager(mContext);
        rvCommunity.setLayoutManager(managerCommunity);


        LinearLayoutManager managerCoach = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvCoachRecycler.setLayoutManager(managerCoach);
        // Coach page 1 is requested first; its reply clears the coach list and starts the first
        // feed request, so the feed adapter exists only after that reply.
        mpageNo = 1;
        getTrainerList("");
        // The adapter can be created after the request is sent because Retrofit delivers the reply
        // on the main thread, after init() has returned.
        communityCoachAdapter = new CommunityCoachAdapter(getLifecycleActivity(), trainerArrayList, this, this);
        rvCoachRecycler.setAdapter(communityCoachAdapter);

        postBeans = new ArrayList<>();

        srCommunity = mainView.findViewById(R.id.srCommunity);
        srCommunity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is dismissed at once. getPosts() shows its own progress
                // through showProgress(). The feed restarts at page 1 in a new list.
                srCommunity.setRefreshing(false);
                pageNo = 1;
                postBeans = new ArrayList<>();
                getPosts();
            }
        });

        fbAddItem = mainView.findViewById(R.id.fbAddItem);
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the post composer; on return, onResume reloads the followers and, once the
                // feed adapter exists, reloads the feed from page 1.
                Intent intent = new Intent(mContext, PostCreateActivity.class);
                startActivity(intent);
            }
        });

        // The feed scrolls with the outer NestedScrollView instead of on its own, which is why
        // feed paging listens to that view rather than to rvCommunity.
        rvCommunity.setNestedScrollingEnabled(false);


        mScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // diff is how far the bottom of the scroll view's last child lies below
                        // the visible bottom, and it reaches 0 only when the view is scrolled
                        // fully down; for example, child bottom 2400, height 800 and scrollY 1600
                        // give 0.
                        View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView
                                .getScrollY()));
                        if (diff == 0) {
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) rvCommunity.getLayoutManager());
                            if (!isLoading) {
                                // pos is the index of the last loaded post, clamped to 0 for an
                                // empty feed, and that post must be fully visible before another
                                // page is asked for.
                                int pos = postBeans.size() - 1;
                                if (pos < 0) pos = 0;

                                if (layoutManager != null
                                        && layoutManager.findLastCompletelyVisibleItemPosition() == pos) {
                                    // Do pagination.. i.e. fetch new data
                                    if (total_pages > pageNo) {
                                        // Example: with 10 posts loaded, index 9 fully visible and
                                        // pageNo 1 of total_pages 3, pageNo becomes 2 and page 2
                                        // is fetched; at page 3 of 3 nothing more is requested.
                                        pageNo = pageNo + 1;
                                        getPosts();
                                    }
                                }
                            }
                        }
                    }
                });


        rvCoachRecycler
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        if (!misLoading) {
                            // The coach row uses the same last-item test, but driven by its own
                            // horizontal scrolling.
                            int pos = trainerArrayList.size() - 1;
                            if (pos < 0) pos = 0;

                            if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == pos) {
                                // Do pagination.. i.e. fetch new data
                                if (mtotal_pages > mpageNo) {
                                    // Example: with 5 coaches, index 4 fully visible and mpageNo 1
                                    // of mtotal_pages 2, page 2 is requested and appended to the
                                    // row.
                                    mpageNo = mpageNo + 1;
                                    trainerProgressBar.setVisibility(View.VISIBLE);
                                    misLoading = true;
                                    getTrainerList("");
                                }
                            }
                        }
                    }
                });

        // Only a listener passed through the constructor can open the coach search; with the
        // no-argument constructor the tap is ignored.
        viewMoreCoaches.setOnClickListener(view -> {
            if(dashboardListener!=null){
                dashboardListener.openFindCoachFragment();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the feed at page 1 in a new list. On the first resume the feed
        // adapter does not exist yet, so the first coach reply fetches the feed instead; later
        // resumes fetch it here.
        pageNo = 1;
        postBeans = new ArrayList<>();
        getFollowers();
        if (rvCommunity != null && rvCommunity.getAdapter() != null) {
            getPosts();
        }
    }

    /**
     * Fetches the followers and puts them in a new CommunityPersonsAdapter on every call,
     * replacing any earlier one; that adapter also receives this fragment.
     */
    public void getFollowers() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ApiResp<FollowerDataBean>> req = apiInterface.getFollowers(AppPref.getSecureToken(mContext)
        );
        req.enqueue(new Callback<ApiResp<FollowerDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<FollowerDataBean>> call, Response<ApiResp<FollowerDataBean>> response) {
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == 200) {

                    ApiResp<FollowerDataBean> resp = response.body();

                    CommunityPersonsAdapter communityPersonsAdapter = new CommunityPersonsAdapter(mContext, resp.getData().getRecords(), CommunityFragment.this);
                    rvPersons.setAdapter(communityPersonsAdapter);

                } else {
                    // A reply that is unsuccessful or carries a code other than 200 goes to
                    // showServerError, while a transport failure shows the generic toast instead.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FollowerDataBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Requests feed page pageNo, keeping isLoading and the progress indicator on until the reply
     * or the failure clears both. Results are appended to postBeans, so a caller sets pageNo first
     * and, to restart the feed, a new empty list.
     */
    private void getPosts() {

        showProgress();
        isLoading = true;

        Map<String, String> map = new HashMap<>();
        map.put("page_no", pageNo + "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ApiResp<PostDataBean>> req = apiInterface.getPostAllRecords(AppPref.getSecureToken(mContext), map
        );
        req.enqueue(new Callback<ApiResp<PostDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostDataBean>> call, Response<ApiResp<PostDataBean>> response) {
                isLoading = false;
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == 200) {

                    ApiResp<PostDataBean> resp = response.body();
                    printResp(resp);
                    // totall page set krna h

                    if (pageNo <= 1) {
                        // The total page count is read only from page 1 and kept for later pages;
                        // Integer.parseInt throws if that value is not a whole number.
                        total_pages = Integer.parseInt(resp.getData().getTotalPages());
                    }

                    // An empty list means a first load or a restart, so a new adapter is built
                    // over the current list; otherwise the new rows are appended and the existing
                    // adapter is redrawn.
                    if (postBeans == null || postBeans.size() == 0) {
                        postBeans.addAll(resp.getData().getPostBeans());
                        communityAdapter = new CommunityAdapter(getLifecycleActivity(), postBeans, CommunityFragment.this, CommunityFragment.this, CommunityFragment.this);
                        rvCommunity.setAdapter(communityAdapter);
                    } else {
                        postBeans.addAll(resp.getData().getPostBeans());
                        communityAdapter.notifyDataSetChanged();
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PostDataBean>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the ribbon description for trainer_id, turns its HTML into plain text and shows it
     * under the given title through showDialogFailure.
     */
    public void getRibbonDetails(String trainer_id, String title) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("trainer_id", trainer_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RibbonDetailResponse>> req = apiInterface.getRibbonDescription(AppPref.getSecureToken(getLifecycleActivity()), params);
        req.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    String ribbonDescription = response.body().getData().getDescription();

                    // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API
                    // 24 (N), so older devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ribbonDescription = Html.fromHtml(ribbonDescription,
                                Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        ribbonDescription = Html.fromHtml(ribbonDescription).toString();
                    }
                    showDialogFailure(title, ribbonDescription);

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The feed adapter calls this with the id of a post to delete, and the request sends only that
     * id.
     */
    @Override
    public void deletePost(String postId, int pos) {
        hitDeleteApi(postId, pos);
    }

    private void hitDeleteApi(String postId, int pos) {

        showProgress();
        // isLoading stays true until the delete is answered, so feed paging waits for it.
        isLoading = true;

        Map<String, String> map = new HashMap<>();
        map.put("id", postId + "");

        Log.e("ApiResponse", map.toString() + "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ApiResp<JSONObject>> req = apiInterface.hitDeleteApi(AppPref.getSecureToken(getLifecycleActivity()), map
        );
        req.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    ApiResp<JSONObject> resp = response.body();
                    // The adapter has already removed the row from the shared list.


                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onReportClick(String postId) {
        addReasonBottomSheetDialog(postId);
    }

    /**
     * Opens a bottom sheet that asks for a reason before the post is reported.
     */
    private void addReasonBottomSheetDialog(String id) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getLifecycleActivity());
        final View sheetView = getLayoutInflater().inflate(R.layout.reason__report_dialog_layout, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        EditText reasonEt = sheetView.findViewById(R.id.etreason);
        TextView send = sheetView.findViewById(R.id.send);
        send.setOnClickListener(v -> {
            // A blank or whitespace-only reason shows a toast and keeps the sheet open; otherwise
            // the trimmed text is sent with the post id and the sheet closes.
            if (TextUtils.isEmpty(reasonEt.getText().toString().trim())) {
                Toast.makeText(getLifecycleActivity(), "please enter reason", Toast.LENGTH_SHORT).show();
            } else {
                reportPost(id, reasonEt.getText().toString().trim());
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Sends the report; every reply, success or error, is passed to showServerError unchanged, and
     * only a transport failure shows the generic toast.
     */
    private void reportPost(String postId, String reasonToReport) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("reason", reasonToReport);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> req = apiInterface.reportPost(AppPref.getSecureToken(getLifecycleActivity()), params);
        req.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests coach page mpageNo near Constants.Latitude and Constants.Longitude with searchText
     * as the search term, which is empty in both calls here. misLoading and the row's progress bar
     * stay on until a reply or a failure arrives.
     */
    private void getTrainerList(String searchText) {
        misLoading = true;
        trainerProgressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("search", searchText);
        params.put("latitude", "" + Constants.Latitude);
        params.put("longitude", "" + Constants.Longitude);
        params.put("page_no", "" + mpageNo);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<TrainerListResponse>> req = apiInterface.getTrainerList(AppPref.getSecureToken(getLifecycleActivity()), params);
        req.enqueue(new Callback<ApiResp<TrainerListResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerListResponse>> call, Response<ApiResp<TrainerListResponse>> response) {
                trainerProgressBar.setVisibility(View.GONE);
                misLoading = false;
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The total is refreshed from every successful page.
                    mtotal_pages = Utils.convertToInt(response.body().getData().getTotalPages());
                    // Page 1 replaces the coach list and starts the first feed request, while
                    // later pages only append to it.
                    if (mpageNo == 1) {
                        trainerArrayList.clear();
                        getPosts();
                    }
                    // A null record list still redraws the row with the coaches it already holds.
                    if (response.body().getData().getRecords() != null) {
                        trainerArrayList.addAll(response.body().getData().getRecords());
                    }
                    communityCoachAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerListResponse>> call, Throwable t) {
                misLoading = false;
                trainerProgressBar.setVisibility(View.GONE);
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The second argument becomes the ribbon dialog's title, while the body text comes from the
     * server.
     */
    @Override
    public void onItemClicked(String trainer_id, String actualRibbonDescription) {
        getRibbonDetails(trainer_id, actualRibbonDescription);
    }

    /**
     * Opens the coach profile, passing the trainer id under the extra key "data".
     */
    @Override
    public void onCoachClick(String trainerId) {
        Intent intent = new Intent(mContext, CoachProfileDetailActivity.class);
        intent.putExtra("data", trainerId);
        mContext.startActivity(intent);
    }
}
