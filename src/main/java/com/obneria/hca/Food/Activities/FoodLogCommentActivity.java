/*
 * Shows the comments of one food log entry, passed as a serializable "data" extra, sorted from
 * oldest to newest, and lets the user post a new one. Posting sends the entry's first item id, the
 * text and the log time to addFoodLogComment. On success, the first comment returned is appended
 * to the same list the adapter displays, the adapter is refreshed, the input is cleared and the
 * empty-state label is hidden.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Community.Adapter.CommentAdapter;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Food.Beans.FoodLogDataObj;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodLogCommentActivity extends BaseActivity {
    private CommentAdapter commentAdapter;
    private EditText commentEt;
    private RecyclerView commentRv;
    private TextView commentTv;
    private TextView noCommentsTv;
    /**
     * The same list instance is held by CommentAdapter, so any addition must be followed by a
     * notify call to show on screen.
     */
    private List<CommentBean> commentBeans;
    private FoodLogDataObj foodLogDataObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_log_comment);
        init();
    }

    private void init() {
        commentEt = findViewById(R.id.etComment);
        commentRv = findViewById(R.id.rvComments);
        commentTv = findViewById(R.id.tvPost);
        noCommentsTv = findViewById(R.id.tvNoComments);
        ImageView backIv = findViewById(R.id.ivBack);

        backIv.setOnClickListener(view -> onBackPressed());


        Intent intent = getIntent();
        // The "data" extra must hold a FoodLogDataObj, because the comments are read from it right
        // after.
        if (intent.getExtras() != null) {
            foodLogDataObj = (FoodLogDataObj) intent.getSerializableExtra("data");
        }

        /*sort comments according to date old to new*/
        commentBeans = foodLogDataObj.getComments();
        // createdOn is parsed as a whole number, so "50" sorts before "120", where plain string
        // order would reverse them. Both sides are multiplied by the same 1000, so the order does
        // not change. A value that is not a number throws while sorting.
        Collections.sort(commentBeans, new Comparator<CommentBean>() {
            @Override
            public int compare(CommentBean commentBean, CommentBean t1) {
                Long a = Long.parseLong(commentBean.getCreatedOn()) * 1000;
                Long B = Long.parseLong(t1.getCreatedOn()) * 1000;
                return a.compareTo(B);
            }
        });

        if (commentBeans.isEmpty()) {
            noCommentsTv.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commentRv.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(this, commentBeans);
        commentRv.setAdapter(commentAdapter);
        // The trim check rejects input made only of spaces, but the untrimmed text is what gets
        // sent.
        commentTv.setOnClickListener(view -> {
            if (!commentEt.getText().toString().trim().isEmpty()) {
                apiCallAddComment(commentEt.getText().toString());
            } else {
                Toast.makeText(this, "Please Write some comments", Toast.LENGTH_SHORT).show();
            }
        });


        /*on scroll hide keyboard*/
        commentRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Utils.hideKeyboard(FoodLogCommentActivity.this);
            }
        });
    }

    /**
     * The log id comes from the first item of the entry, cast to FoodLogObj. from_user is always
     * sent as "1", and food_time is the text form of the entry's log time.
     */
    private void apiCallAddComment(String comment) {
        showProgress();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("food_log_id", ((FoodLogObj) foodLogDataObj.getItems().get(0)).getId());
        mMap.put("food_log_comment", "" + comment);
        mMap.put("from_user", "1");
        mMap.put("food_time", foodLogDataObj.getLogTime().toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<CommentBean>>> call = apiInterface.addFoodLogComment(AppPref.getSecureToken(this), mMap);
        call.enqueue(new Callback<ApiResp<List<CommentBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<CommentBean>>> call, Response<ApiResp<List<CommentBean>>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    Toast.makeText(FoodLogCommentActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Appending at the end keeps the oldest-first order, on the basis that a new
                    // comment is the latest.
                    commentBeans.add(response.body().getData().get(0));
                    commentAdapter.notifyDataSetChanged();
                    commentEt.setText("");
                    // Hides the empty-state label once the first comment is added to a list that
                    // was empty.
                    if (noCommentsTv.getVisibility() == View.VISIBLE) {
                        noCommentsTv.setVisibility(View.GONE);
                    }
                } else {
                    // error responses carry no parsed body
                    Toast.makeText(FoodLogCommentActivity.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<CommentBean>>> call, Throwable t) {
                // Network failures only hide progress and show the exception message. The typed
                // comment stays in the box so it can be sent again.
                hideProgress();
                Toast.makeText(FoodLogCommentActivity.this, "Something went wrong !!! " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
