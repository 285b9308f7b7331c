/*
 * Shows one community post with its images, hashtags, like and comment counts, and its comment
 * list, and lets the user like, unlike and comment on it. The post arrives either serialized in
 * the "data" extra or is fetched by id through getPostDetails. Either way, setValues fills the
 * views and apiCallGetComments then loads the comments. Every listener and request reads the
 * shared postBean at the moment it runs, so setValues and the API calls need postBean to be set
 * first. Likes update the screen right away, while a new comment is followed by a full reload of
 * the comment list.
 */
package com.obneria.hca.Community.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.michael.easydialog.EasyDialog;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Community.Adapter.CommentAdapter;
import com.obneria.hca.Community.Adapter.HashTagAdapter;
import com.obneria.hca.Community.Adapter.PostImageAdapter;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Community.Beans.CommentDataBean;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDetailActivity extends BaseActivity {
    ImageView ivLeft, ivRight, ivOptions;
    ImageView ivUserProfile, ivContent;
    /**
     * The post being shown; it stays null until it is read from the intent or the details request
     * succeeds, and a like toggle changes it in place.
     */
    PostBean postBean;
    TextView tvUserName, tvPostDate, tvPostTime, tvPostTitle, tvPostDesc, tvLikes, tvComments, tvPost, tvOpenRecipe;
    RecyclerView rvContent;
    RelativeLayout rlParent;
    EditText etComment;
    RecyclerView rvComments, rvRecHashTag;
    /**
     * Replaced as a whole by each comment load; it is never merged with an earlier list.
     */
    ArrayList<CommentBean> commentBeans;
    /**
     * Gives the day without a leading zero, the short month name and a two-digit year, using the
     * device's default locale.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM, yy");
    /**
     * Reused on every setValues call to turn the post's creation time into the time label.
     */
    Calendar myCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetails);
        init();
    }

    private void init() {

        initBack();

        ivUserProfile = findViewById(R.id.ivUserProfile);
        ivContent = findViewById(R.id.ivContent);
        tvUserName = findViewById(R.id.tvUserName);
        tvPostTime = findViewById(R.id.tvPostTime);
        tvPostDate = findViewById(R.id.tvPostDate);
        tvOpenRecipe = findViewById(R.id.tvOpenRecipe);
        tvPostTitle = findViewById(R.id.tvPostTitle);
        tvPostDesc = findViewById(R.id.tvPostDesc);
        tvLikes = findViewById(R.id.tvLikes);
        tvComments = findViewById(R.id.tvComments);
        rvContent = findViewById(R.id.rvContent);
        ivRight = findViewById(R.id.ivRight);
        ivLeft = findViewById(R.id.ivLeft);
        ivOptions = findViewById(R.id.ivOptions);
        rlParent = findViewById(R.id.rlParent);
        rvComments = findViewById(R.id.rvComments);
        tvPost = findViewById(R.id.tvPost);
        etComment = findViewById(R.id.etComment);
        rvRecHashTag = findViewById(R.id.rvRecHashTag);

        // Images scroll sideways and comments scroll down; each list needs its layout manager
        // before an adapter is attached.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvContent.setLayoutManager(horizontalLayoutManager);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvComments.setLayoutManager(verticalLayoutManager);

        rvRecHashTag.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // A serialized post skips the network fetch. Without it, the "menu_id" extra is sent as
        // the post id, and if that extra is missing a null id goes into the request.
        if (getIntent().hasExtra("data")) {
            postBean = (PostBean) getIntent().getSerializableExtra("data");
            setValues();
            apiCallGetComments();
        } else {
            PostDetailActivity.this.getPostDetails(getIntent().getStringExtra("menu_id"));
        }

        tvOpenRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recipe screen, passing the post's recipe id under the key the recipe
                // screen reads, "menu_id".
                Intent intent = new Intent(PostDetailActivity.this, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", postBean.getRecipe_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches one post by id while a progress indicator shows, then fills the screen and loads its
     * comments, the same steps as the serialized-post path in init.
     */
    private void getPostDetails(String menu_id) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", menu_id);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<PostBean>> call = apiInterface.getPostDetails(AppPref.getSecureToken(PostDetailActivity.this), params);

        call.enqueue(new Callback<ApiResp<PostBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostBean>> call, Response<ApiResp<PostBean>> response) {
                hideProgress();
                // Views are filled and comments requested only for an HTTP success whose body also
                // reports code 200; any other answer goes to showServerError instead.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<PostBean> apiResp = response.body();

                    postBean = apiResp.getData();

                    setValues();
                    apiCallGetComments();

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PostBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(PostDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds postBean to every view and sets the click listeners, which read postBean again when
     * clicked, not when bound.
     */
    public void setValues() {

        // With no images the image list gets no adapter and stays empty.
        if (postBean.getImages() != null && postBean.getImages().size() > 0) {
            PostImageAdapter postImageAdapter = new PostImageAdapter(this, postBean.getImages());
            rvContent.setAdapter(postImageAdapter);
        }

        // The recipe link shows only for posts whose type is "recipe", compared without regard to
        // case.
        if (postBean.getPost_type().equalsIgnoreCase("recipe")) {
            tvOpenRecipe.setVisibility(View.VISIBLE);
        } else
            tvOpenRecipe.setVisibility(View.GONE);

        Glide.with(this).load(postBean.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        // createdOn holds seconds as a string, so it is multiplied by 1000 to get milliseconds;
        // "1500" becomes 1500000 ms. A non-numeric value makes Long.parseLong throw.
        tvPostDate.setText(dateFormat1.format((Long.parseLong(postBean.getCreatedOn()) * 1000)));
        tvUserName.setText(postBean.getFullName());

        // The same timestamp is formatted a second time with the format from getDateFormat to fill
        // the separate time label.
        myCal = Calendar.getInstance();
        myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn()) * 1000);
        tvPostTime.setText(getDateFormat().format(myCal.getTime()));
        tvPostTitle.setText(postBean.getPostTitle());
        tvPostDesc.setText(postBean.getDescription());

        // The counts are strings from the server and are shown as they are; a later comment load
        // replaces the comment count with the size of the loaded list.
        tvLikes.setText(postBean.getTotalLikes());
        tvComments.setText(postBean.getTotalComment());

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a profile image URL, a tap does nothing.
                if (!TextUtils.isEmpty(postBean.getProfileImageUrl())) {
                    Intent intent = new Intent(PostDetailActivity.this, FullscreenImageActivity.class);
                    intent.putExtra("url", postBean.getProfileImageUrl());
                    startActivity(intent);
                }
            }
        });

        // "0" means not liked; any other value shows the green icon. The comment icon below
        // follows the same rule.
        if (postBean.getIsLiked().equalsIgnoreCase("0")) {
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
        } else {
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
        }

        if (postBean.getIsCommented().equalsIgnoreCase("0")) {
            tvComments.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_comm_grey), null, null, null);
        } else {
            tvComments.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
        }

        tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like or unlike request goes out first, then the flag, count and icon change
                // at once without waiting for the reply. For example, a count of "4" becomes "5"
                // on like and goes back to "4" on unlike.
                if (postBean.getIsLiked().equalsIgnoreCase("0")) {
                    apiCallLike(true);
                    postBean.setIsLiked("1");
                    postBean.setTotalLikes("" + (Utils.convertToInt(postBean.getTotalLikes()) + 1));
                    tvLikes.setText(postBean.getTotalLikes());
                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);

                } else {
                    apiCallLike(false);
                    postBean.setIsLiked("0");
                    postBean.setTotalLikes("" + (Utils.convertToInt(postBean.getTotalLikes()) - 1));
                    tvLikes.setText(postBean.getTotalLikes());
                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
                }
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sends nothing; text made only of spaces is still sent.
                if (etComment.getText().toString().length() > 0) {
                    apiCallAddComment(etComment.getText().toString());
                }
            }
        });

        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's block option is labelled with the poster's full name.
                displayMenuPopup(ivOptions, postBean.getFullName());
            }
        });

        // With no hashtags, the hashtag list keeps the visibility set by the layout.
        if (postBean.getHashtags() != null && !CollectionUtils.isEmpty(postBean.getHashtags())) {

            rvRecHashTag.setVisibility(View.VISIBLE);
            HashTagAdapter hashTagAdapter = new HashTagAdapter(this, postBean.getHashtags());
            rvRecHashTag.setAdapter(hashTagAdapter);

        }

    }

    /**
     * Shows a white popup below the options icon, with a tinted backdrop and 24 px side margins,
     * that closes when the user touches outside it.
     */
    private void displayMenuPopup(ImageView ivOptions, String name) {

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_community, null);
        final EasyDialog eDialog = new EasyDialog(this)
                .setLayout(v)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(ivOptions)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.trans_black))
                .show();

        TextView tvReportPost = v.findViewById(R.id.tvReportPost);
        TextView tvBlock = v.findViewById(R.id.tvBlock);

        tvBlock.setText("Block " + name);

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eDialog.dismiss();
            }
        });

        tvReportPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eDialog.dismiss();
            }
        });
    }

    /**
     * Both directions send the same post_id parameter and differ only in the endpoint. A success
     * changes nothing on screen, because the click handler has already updated the views.
     */
    private void apiCallLike(boolean like) {
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postBean.getId());

        ApiInterface apiInterface;
        Call<ApiResp<JSONObject>> call;

        if (like) {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            call = apiInterface.likePost(AppPref.getSecureToken(PostDetailActivity.this), params);
        } else {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            call = apiInterface.unlikePost(AppPref.getSecureToken(PostDetailActivity.this), params);
        }
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // This check is the reverse of the success test in the other requests: any
                // non-success or non-200 code is passed to showServerError.
                if (!response.isSuccessful() || response.body().getCode() != 200) {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(PostDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the post's comments while a progress indicator shows, then replaces the comment
     * adapter with a new one built from the result.
     */
    private void apiCallGetComments() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postBean.getId());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<CommentDataBean>> call = apiInterface.getPostComments(AppPref.getSecureToken(PostDetailActivity.this), params);

        call.enqueue(new Callback<ApiResp<CommentDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<CommentDataBean>> call, Response<ApiResp<CommentDataBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The empty list is replaced at once by the server's list, so commentBeans
                    // ends up as whatever getCommentBeans returns.
                    commentBeans = new ArrayList<>();
                    commentBeans = response.body().getData().getCommentBeans();
                    // The adapter also gets postBean, so each comment row can refer to the post it
                    // belongs to.
                    CommentAdapter commentAdapter = new CommentAdapter(PostDetailActivity.this, commentBeans, postBean);
                    // The comment count shown comes from the number of loaded comments, not from
                    // the post's total field.
                    tvComments.setText("" + commentBeans.size());
                    rvComments.setAdapter(commentAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommentDataBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PostDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the comment text with the post id. On success it clears the input, turns the comment
     * icon green and reloads the whole comment list, which shows its own progress indicator.
     */
    private void apiCallAddComment(String comment) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postBean.getId());
        params.put("post_comment", "" + comment);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.addPostComment(AppPref.getSecureToken(PostDetailActivity.this), params);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    etComment.setText("");
                    // The icon is set directly; postBean's commented flag is left as it was.
                    tvComments.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
                    apiCallGetComments();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PostDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
