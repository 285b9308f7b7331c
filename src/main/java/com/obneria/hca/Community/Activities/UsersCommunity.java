/*
 * Shows another user's community profile: name, round avatar, member-since date, follower and
 * following counts, a follow button and that user's posts in a list. init reads the "data" extra,
 * which can be a plain id, a CommentBean, FollowerBean, RecordData or PostBean, fills the header
 * from it, and reaches getPosts exactly once on every branch. When fromComment is set, the first
 * fetched post is passed to setValues(PostBean), the only overload that wires the follow click. A
 * follow or unfollow goes through apiCallFollow, which keeps isfollow in line with the server and,
 * after a follow, writes mutual friend entries to Firebase.
 */
package com.obneria.hca.Community.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Activities.FollowerListActivity;
import com.obneria.hca.Community.Adapter.UserCommunityAdapter;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Community.Beans.FollowerBean;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Community.Beans.PostDataBean;
import com.obneria.hca.Community.Beans.communitySearch.RecordData;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.chat21.android.core.ChatManager;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersCommunity extends BaseActivity {

    TextView tvFollowings, tvUserName, tvFollow, tvFollowers, tvMemberSince, tvNoPostFound;
    RecyclerView rvCommunity;
    ImageView ivUserProfile;
    /**
     * Formats the member-since timestamp from setMemberDate as day, short month and two-digit
     * year.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM, yy");
    /**
     * Id handed to FollowerListActivity when the follower or following counts are tapped; it is
     * set in init for every entry type except a missing extra.
     */
    String trainerId;
    /**
     * Chat auth id of the shown user, copied from the first fetched post; apiCallFollow skips the
     * Firebase friend write while it is empty.
     */
    private String firebaseAuthId;

    /**
     * isfollow is the follow state last confirmed by the server or read from a PostBean.
     * fromComment is true for every entry type except PostBean and tells getPosts to rebuild the
     * header from the first post.
     */
    Boolean isfollow = false, fromComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercommunity);

        init();
    }

    private void init() {
        initBack();
        tvFollowings = findViewById(R.id.tvFollowings);
        tvUserName = findViewById(R.id.tvUserName);
        tvFollow = findViewById(R.id.tvFollow);
        tvFollowers = findViewById(R.id.tvFollowers);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        rvCommunity = findViewById(R.id.rvCommunity);
        tvMemberSince = findViewById(R.id.tvMemberSince);
        tvNoPostFound = findViewById(R.id.no_post_found);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UsersCommunity.this);
        rvCommunity.setLayoutManager(linearLayoutManager);
        // The same "data" key is read both ways; Bundle returns null when the stored value has the
        // other type, so a RecordData shows up only in parcable and a String or bean only in
        // object.
        Serializable object = getIntent().getSerializableExtra("data");
        Parcelable parcable = getIntent().getParcelableExtra("data");
        // Both null means no "data" extra at all, so getStringExtra also returns null and the
        // request carries a null id.
        if ((object == null) && (parcable == null)) {
            fromComment = true;
            getPosts(getIntent().getStringExtra("data"));
        } else if (object instanceof String) {
            fromComment = true;
            getPosts(getIntent().getStringExtra("data"));
            trainerId = getIntent().getStringExtra("data");
        } else if (object instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) object;
            fromComment = true;
            setValues(commentBean);
            trainerId = commentBean.getUserId();
        } else if (object instanceof FollowerBean) {
            FollowerBean followerBean = (FollowerBean) object;
            fromComment = true;
            setValues(followerBean);
            trainerId = followerBean.getId();
        } else if (parcable instanceof RecordData) {
            RecordData communitySearch = (RecordData) parcable;
            fromComment = true;
            setValues(communitySearch);
            trainerId = communitySearch.getId();
        } else {
            // Any other Serializable is cast to PostBean; this is the only branch that leaves
            // fromComment false, because the bean already carries the follow flag.
            PostBean postBean = (PostBean) object;
            setValues(postBean);
            getPosts(postBean.getCreatedBy());
            trainerId = postBean.getUser_id();
        }
    }

    /**
     * Header from a follower-list entry; the button starts as "Unfollow" with no click listener,
     * and only gets real state and a listener when getPosts finds at least one post.
     */
    private void setValues(FollowerBean object) {
        if (!TextUtils.isEmpty(object.getFullName())) {
            tvUserName.setText(object.getFullName());
        }
        Glide.with(this).load(object.getProfileImage()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", object.getProfileImage());
                startActivity(intent);
            }
        });
        // Padding is set again after each background change because setting a background drawable
        // can replace the view's padding with the drawable's own.
        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding(15, 5, 15, 5);

        tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
        tvFollow.setPadding(15, 5, 15, 5);
        tvFollow.setText("Unfollow");

        if (object.getId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        // Runs after the check above, so on one's own profile the button ends INVISIBLE and keeps
        // its space in the layout instead of collapsing.
        if (object.getId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }
        getPosts(object.getId());
    }

    /**
     * Header from a comment author; same flow as the FollowerBean overload, but the button starts
     * as "Follow".
     */
    private void setValues(CommentBean object) {
        if (!TextUtils.isEmpty(object.getFullName())) {
            tvUserName.setText(object.getFullName());
        }
        Glide.with(this).load(object.getProfileImage()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", object.getProfileImage());
                startActivity(intent);
            }
        });
        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding(15, 5, 15, 5);

        tvFollow.setText("Follow");

        if (object.getUserId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        if (object.getUserId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }
        getPosts(object.getUserId());
    }

    /**
     * Used both from init and, with fresh server data, from getPosts; it does not call getPosts,
     * so the call from getPosts cannot loop.
     */
    private void setValues(PostBean object) {
        if (!TextUtils.isEmpty(object.getFullName())) {
            tvUserName.setText(object.getFullName());
        }
        Glide.with(this).load(object.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", object.getProfileImageUrl());
                startActivity(intent);
            }
        });
        // Only the exact string "0" counts as not following; "1" or any other value is treated as
        // following.
        if (object.getIsFollowing().equalsIgnoreCase("0")) {
            isfollow = false;

            tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
            tvFollow.setPadding(15, 5, 15, 5);

            tvFollow.setText("Follow");
        } else {
            isfollow = true;
            tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
            tvFollow.setPadding(15, 5, 15, 5);
            tvFollow.setText("Unfollow");
        }

        // Compares the post's creator with the logged-in user; the later check at the end of this
        // method turns GONE into INVISIBLE.
        if (object.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        // The button's look and label change at once, but isfollow only changes after the server
        // answers with code 200 in apiCallFollow; any other answer restores the look from isfollow.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isfollow) {
                    apiCallFollow(true, object.getCreatedBy());
                    tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
                    tvFollow.setPadding(15, 5, 15, 5);
                    tvFollow.setText("Unfollow");
                } else {
                    apiCallFollow(false, object.getCreatedBy());
                    tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
                    tvFollow.setPadding(15, 5, 15, 5);
                    tvFollow.setText("Follow");
                }
            }
        });

        if (object.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * b chooses between followUser and unfollowUser; id is the target user's id, taken from the
     * post's creator.
     */
    private void apiCallFollow(boolean b, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Call<ApiResp<JSONObject>> call;
        if (b) {
            call = ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(UsersCommunity.this), params);
        } else {
            call = ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(UsersCommunity.this), params);
        }
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // isfollow changes only on HTTP success plus body code 200, so the flag always
                // reflects the last answer the server accepted.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    isfollow = b;
                    // A follow only adds chat friends once a post has supplied firebaseAuthId;
                    // unfollowing leaves the Firebase entries in place.
                    if (b && !TextUtils.isEmpty(firebaseAuthId)) {
                        addFriendsOnFirebaseDatabase(firebaseAuthId);
                    }
                } else {
                    // Undoes the optimistic label change made in the click listener by redrawing
                    // from the unchanged isfollow.
                    showFollowState(isfollow);
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                showFollowState(isfollow);
                Toast.makeText(UsersCommunity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Single place that maps a follow state to the button's look: green and "Unfollow" when
     * following, outlined and "Follow" otherwise.
     */
    private void showFollowState(boolean following) {
        tvFollow.setBackgroundResource(following ? R.drawable.rounded_btn_green : R.drawable.round_corner_bg);
        tvFollow.setPadding(15, 5, 15, 5);
        tvFollow.setText(following ? "Unfollow" : "Follow");
    }

    /**
     * Posts {"id": id} with the stored token, and on success replaces the list adapter and fills
     * the header counters from the first post only.
     */
    private void getPosts(String id) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiClient.getClient().create(ApiInterface.class)
                .getUserPostRecords(AppPref.getSecureToken(UsersCommunity.this), params).enqueue(new Callback<ApiResp<PostDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostDataBean>> call, Response<ApiResp<PostDataBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<PostDataBean> resp = response.body();
                    // A new adapter is built on every successful reply, so the list always shows
                    // just the latest fetch.
                    UserCommunityAdapter adapter = new UserCommunityAdapter(UsersCommunity.this, resp.getData().getPostBeans());
                    rvCommunity.setAdapter(adapter);
                    // With no posts, the counts, member date, firebaseAuthId and the count click
                    // handlers are all left unset and only the empty notice is shown.
                    if (resp.getData().getPostBeans() != null && resp.getData().getPostBeans().size() > 0) {
                        tvNoPostFound.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(resp.getData().getPostBeans().get(0).getMemberSince())) {
                            setMemberDate(resp.getData().getPostBeans().get(0).getMemberSince());
                        }
                        if (!TextUtils.isEmpty(resp.getData().getPostBeans().get(0).getFirebase_auth_id())) {
                            firebaseAuthId = resp.getData().getPostBeans().get(0).getFirebase_auth_id();
                        }
                        // Chooses singular only for exactly "1": "1" gives "Follower: 1", while
                        // "0" or "12" give "Followers: 0" or "Followers: 12".
                        if (resp.getData().getPostBeans().get(0).getTotalFollowers().equalsIgnoreCase("1")) {
                            tvFollowers.setText("Follower: "+resp.getData().getPostBeans().get(0).getTotalFollowers());
                        } else {
                            tvFollowers.setText("Followers: "+resp.getData().getPostBeans().get(0).getTotalFollowers());
                        }
                        if (resp.getData().getPostBeans().get(0).getTotal_followings().equalsIgnoreCase("1")) {
                            tvFollowings.setText("Following: "+resp.getData().getPostBeans().get(0).getTotal_followings());
                        } else {
                            tvFollowings.setText("Followings: "+resp.getData().getPostBeans().get(0).getTotal_followings());
                        }
                        // For every entry type except PostBean, the first post replaces the header
                        // with server data, including the follow state and the follow click
                        // listener.
                        if (resp.getData().getPostBeans() != null && resp.getData().getPostBeans().size() > 0 && fromComment) {
                            setValues(resp.getData().getPostBeans().get(0));
                        }

                        tvFollowers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(UsersCommunity.this, FollowerListActivity.class);
                                Log.e("FOLLOW", "------------trainerId----------------" + trainerId);
                                // is_follower tells FollowerListActivity which list to show: true
                                // for followers here, false for followings below.
                                intent.putExtra("data", trainerId);
                                intent.putExtra("is_follower", true);
                                startActivity(intent);
                            }
                        });

                        tvFollowings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(UsersCommunity.this, FollowerListActivity.class);
                                intent.putExtra("data", trainerId);
                                intent.putExtra("is_follower", false);
                                startActivity(intent);
                            }
                        });

                    } else {
                        tvNoPostFound.setVisibility(View.VISIBLE);
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PostDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(UsersCommunity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The server value is in seconds, so it is multiplied by 1000 for Calendar; "86400" becomes
     * 86400000 ms, one day after the epoch in the device time zone. A non-numeric string throws
     * NumberFormatException, since the caller only checks for emptiness.
     */
    private void setMemberDate(String data) {
        Long r = Long.parseLong(data);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(r * 1000L);
        tvMemberSince.setText("User since:" + dateFormat1.format(calendar.getTime()));
    }

    /**
     * Header from a community search result, using its title as the name and its images value as
     * the avatar URL; the button flow matches the FollowerBean overload.
     */
    private void setValues(RecordData object) {
        if (!TextUtils.isEmpty(object.getTitle())) {
            tvUserName.setText(object.getTitle());
        }
        Glide.with(this).load(object.getImages()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", object.getImages());
                startActivity(intent);
            }
        });
        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding(15, 5, 15, 5);

        tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
        tvFollow.setPadding(15, 5, 15, 5);
        tvFollow.setText("Unfollow");
        Log.e("Id", object.getId() + "+" + AppPref.getUserId(UsersCommunity.this));

        if (object.getId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        if (object.getId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }
        getPosts(object.getId());
    }

    /**
     * Builds two paths under the app's friends node, current uid then authId and the reverse, and
     * writes the other user's uid at each, so both users list each other.
     */
    private void addFriendsOnFirebaseDatabase(final String authId) {
        DatabaseReference userDatabaseRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(FirebaseAuth.getInstance().getUid())
                .child(authId);

        DatabaseReference friendDatabaseRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(authId)
                .child(FirebaseAuth.getInstance().getUid());

        Map<String, Object> userFriendsChildMap = new HashMap<>();
        userFriendsChildMap.put("uid", authId);

        Map<String, Object> friendFriendsChildMap = new HashMap<>();
        friendFriendsChildMap.put("uid", FirebaseAuth.getInstance().getUid());

        // setValue replaces whatever is stored at each path, so repeating a follow rewrites the
        // same two entries rather than adding new ones.
        addFriendsToFirebaseDatabase(userDatabaseRef, userFriendsChildMap);
        addFriendsToFirebaseDatabase(friendDatabaseRef, friendFriendsChildMap);
    }

    /**
     * The completion listener does nothing, so the result of the write is never checked and a
     * failed write leaves the screen unchanged.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference ref, Map<String, Object> friendsData) {
        ref.setValue(friendsData, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {

            }
        });
    }

}
