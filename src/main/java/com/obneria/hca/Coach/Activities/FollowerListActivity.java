/*
 * Shows one trainer's followers or followings as a paged, searchable list fetched from the API.
 * The "is_follower" extra picks both the title and which endpoint getFollowersList calls, and the
 * "data" extra supplies the trainer id sent with every request. Typed or spoken search text and
 * scrolling to the bottom both set pageNo and searchText and then call getFollowersList. Its
 * callback merges each page into followersArrayList and hands the list to setAdapter. isLoading,
 * pageNo and total_pages are shared by these paths, so that only one next-page request starts per
 * scroll and a failed page is rolled back.
 */
package com.obneria.hca.Coach.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.FollowerListAdapter;
import com.obneria.hca.Coach.model.Followers;
import com.obneria.hca.Coach.model.FollowersResponse;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowerListActivity extends BaseActivity {

    private ImageView imSpeak;
    private final int SPEECH_INTENT=3412; //CAN BE ANY VALUE TO IDENTIFY SPEECH INTENT RESULT TYPE
    RecyclerView rvFollower;
    private ArrayList<Followers> followersArrayList;
    private FollowerListAdapter followerListAdapter;
    private LinearLayout nodatalayout;
    private TextView tvTitle;
    /**
     * The page number sent as page_no, starting at 1. It is reset to 1 whenever the search changes
     * or the screen resumes.
     */
    private int pageNo=1;
    EditText atSearch;
    /**
     * True from the moment a request starts until its callback runs. The scroll listener checks it
     * so that it does not ask for the next page twice.
     */
    private boolean isLoading;
    private String trainerId;
    private String searchText="";
    /**
     * The page count the server reports with page 1. The scroll listener asks for more pages only
     * while pageNo is below it.
     */
    private int total_pages = 1;
    /**
     * Either "Follower" or "Following". It is used as the screen title and passed to the adapter.
     */
    private String status="";
    private boolean isFollower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_list);

        init();
    }

    private void init() {
        initBack();

        imSpeak = findViewById(R.id.imSpeak);
        rvFollower = findViewById(R.id.rvfollower);
        tvTitle = findViewById(R.id.tvTitle);
        nodatalayout = findViewById(R.id.nodatalayout);
        rvFollower.setLayoutManager(new LinearLayoutManager(this));
        pageNo=1;
        searchText="";
        atSearch = findViewById(R.id.atSearch);

        trainerId= getIntent().getStringExtra("data");
        isFollower = getIntent().getBooleanExtra("is_follower",false);

        if(isFollower){
            status="Follower";
        }else{
            status="Following";
        }

        tvTitle.setText(status);

        imSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoogleVoiceSearch();
                Utils.hideKeyboard(FollowerListActivity.this);
            }
        });
        initSearch();
        getFollowersList();
    }
    private void initSearch() {
        atSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching starts at three characters: typing "ab" sends nothing, while "abc"
                // reloads page 1 with search "abc". Shrinking back to two or one character sends
                // nothing either; only an empty box resets the search.
                if (s.toString().length() > 2) {
                    pageNo = 1;
                    searchText = atSearch.getText().toString();
                    Log.e("TEST2", "----SEARCH-TEXT----" + searchText);
                    getFollowersList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box entirely drops the filter and reloads the first unfiltered
                // page.
                if (s.toString().length() == 0) {
                    pageNo = 1;
                    searchText = "";
                    getFollowersList();
                }
            }
        });

        rvFollower.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    int last_item = followersArrayList.size() - 1;
                    if (last_item < 0) {
                        last_item = 0;
                    }
                    // The next page is requested only when the last loaded row is fully visible.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == last_item) {

                        {
                            // Example: with total_pages 3 and pageNo 1, reaching the bottom moves
                            // pageNo to 2 and fetches that page, then page 3. After that,
                            // total_pages > pageNo fails and scrolling stops loading. isLoading is
                            // set before the call, so scroll events that arrive in between do
                            // nothing.
                            if (total_pages > pageNo) {
                                pageNo = pageNo + 1;
                                isLoading = true;
                                getFollowersList();
                            }
                        }
                    }
                }
            }
        });
    }

    private void getFollowersList() {
        Log.e("TEST4", "----SEARCH-TEXT after----" + searchText);
        isLoading = true;
        showProgress();

        // Both endpoints get the same three parameters; search is an empty string when no filter
        // is active.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("id", trainerId);
        mapData.put("page_no", pageNo + "");
        mapData.put("search", searchText);
        Call<ApiResp<FollowersResponse>> call;
        // isFollower selects the followers endpoint, otherwise the following endpoint; both return
        // the same response type.
        if(isFollower){
            call = ApiClient.getClient().create(ApiInterface.class).getFollowersList(AppPref.getSecureToken(this), mapData);
        }else{
             call = ApiClient.getClient().create(ApiInterface.class).getFollowingList(AppPref.getSecureToken(this), mapData);
        }

        call.enqueue(new Callback<ApiResp<FollowersResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<FollowersResponse>> call, Response<ApiResp<FollowersResponse>> response) {
                hideProgress();
                // Clearing isLoading here re-enables scroll paging whether or not the page brought
                // any rows.
                isLoading = false;
                if(response.isSuccessful()) {
                    FollowersResponse data = response.body().getData();

                    // The page count is read only from the first page. Later
                    // pages never change it.
                    if (pageNo <= 1) {
                        total_pages = Utils.convertToInt(data.getTotalPages());
                    }

                    if (response.body().getData().getFollowersList()!=null &&   response.body().getData().getFollowersList().size() > 0) {
                        nodatalayout.setVisibility(View.GONE);

                        // Page 1 replaces whatever was listed, such as after a new search or a
                        // resume; later pages append.
                        if (pageNo == 1) {
                            followersArrayList.clear();
                        }

                        followersArrayList.addAll(response.body().getData().getFollowersList());
                        setAdapter();

                    } else {
                        // An empty first page (a search with no match) clears the rows; an empty
                        // later page shows the no-data layout but leaves the rows already loaded.
                        if (pageNo == 1) {
                            followersArrayList.clear();
                            setAdapter();
                        }
                        nodatalayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Undoes the increment made by the scroll listener, so the next scroll asks
                    // for the same page again. pageNo never drops below 1.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(FollowerListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FollowersResponse>> call, Throwable t) {
                hideProgress();
                isLoading = false;
                // A network failure rolls pageNo back in the same way and shows a generic message
                // instead of the server's.
                if (pageNo > 1) pageNo--;
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FollowerListActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openGoogleVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for English, web-search style results, up to three.
        // onActivityResult uses only the first.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,      getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,       RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        startActivityForResult(intent,SPEECH_INTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results for SPEECH_INTENT that carry data are used, so cancelling the
        // recognizer leaves the current search unchanged.
        if(requestCode == SPEECH_INTENT && resultCode == RESULT_OK && data != null){
            ArrayList<String> resultSpeech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(resultSpeech!= null && resultSpeech.size() > 0) {
                // The spoken phrase becomes the search directly. It skips the three-character
                // minimum of the text box and is not written into atSearch.
                searchText=  resultSpeech.get(0);
                pageNo = 1;
                getFollowersList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo=1;
        // Each resume starts from a fresh list and page 1, so returning to this screen reloads the
        // current search from the start. Because pageNo is 1, the next setAdapter call builds a
        // new adapter over this new list.
        followersArrayList = new ArrayList<>();
        getFollowersList();
    }

    private void setAdapter() {
        // For a later page, the existing adapter already holds followersArrayList, so a refresh is
        // enough. For page 1, or when there is no adapter yet, a new adapter and layout manager
        // are built.
        if (followerListAdapter != null && pageNo>1) {
            followerListAdapter.notifyDataSetChanged();
        } else {
            nodatalayout.setVisibility(View.GONE);
            rvFollower.setVisibility(View.VISIBLE);
            LinearLayoutManager linearlayout = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
            rvFollower.setLayoutManager(linearlayout);

            followerListAdapter = new FollowerListAdapter(this, followersArrayList,status);
            rvFollower.setAdapter(followerListAdapter);
        }
    }

}
