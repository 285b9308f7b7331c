/*
 * Shows a feed of community posts as list rows. Each row has a sideways image carousel, the
 * author's avatar and name, the post time and date, and like and comment counters. Tap handlers in
 * onBindViewHolder change entries of the shared feedBeanList at once, redraw rows, and then send
 * the matching request through apiCallLike or apiCallFollow; failures are reported by
 * showServerError or a generic toast. A successful follow request also writes matching contact
 * entries for both users in Firebase. The options popup can report the post through reportPost,
 * which holds the shared progress dialog open until the server answers.
 */
package com.obneria.hca.Community.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.michael.easydialog.EasyDialog;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chat21.android.core.ChatManager;
import org.chat21.android.ui.ChatUI;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the caller's list by reference, so the flag and count changes made by the tap handlers are
 * visible to whoever owns that list.
 */
public class UserCommunityAdapter extends RecyclerView.Adapter<UserCommunityAdapter.ViewHolder> {
    /**
     * The same activity is stored in both fields. mContext is used for inflating, Glide,
     * resources, toasts and starting activities.
     */
    Context mContext;
    UsersCommunity  usersCommunity;
    List<PostBean> feedBeanList;
    ProgressDialog progressDialog;

    /**
     * One formatter is shared by all rows and formats in the default locale. It is reused on every
     * bind rather than created per row.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM, yy");
    /**
     * A single Calendar is reused for every bind and set to the current post's time just before
     * formatting, so its value only means something during one bind.
     */
    Calendar myCal;

    public UserCommunityAdapter(UsersCommunity context, List<PostBean> feedBeanList) {
        this.mContext = context;
        this.usersCommunity = context;
        this.feedBeanList = feedBeanList;

        myCal = Calendar.getInstance();

        // Created once and not cancelable, so the user cannot close it while a report request is
        // pending. Only reportPost shows it, and both of that request's callbacks dismiss it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_community, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The tap handlers below capture this bind-time position and read feedBeanList by it, so
        // they depend on the row being bound again after the list changes.
        final PostBean postBean = feedBeanList.get(position);

        // A new layout manager and image adapter are set on every bind. This replaces whatever a
        // recycled holder showed for its previous post.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rvContent.setLayoutManager(layoutManager);
        PostImageAdapter imageAdapter = new PostImageAdapter(mContext, postBean.getImages());
        holder.rvContent.setAdapter(imageAdapter);

        // Arrows appear only with two or more images. A null image list or a single image hides
        // both arrows, and the old click listeners stay attached but cannot be reached.
        if (postBean.getImages() != null && postBean.getImages().size() > 1) {
            holder.ivLeft.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);

            holder.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Scrolls by the carousel's full width, which moves exactly one item when
                        // each image spans that width. A negative width on the left arrow scrolls
                        // back.
                        holder.rvContent.smoothScrollBy(holder.rvContent.getWidth(), 0);
                    } catch (Exception ignored) {

                    }
                }
            });

            holder.ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.rvContent.smoothScrollBy(-holder.rvContent.getWidth(), 0);
                    } catch (Exception ignored) {

                    }
                }
            });
        } else {
            holder.ivLeft.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(postBean.getProfileImageUrl()).apply(RequestOptions.circleCropTransform()).into(holder.ivUserProfile);
        holder.tvUserName.setText(postBean.getFullName());
        // createdOn is read as seconds and multiplied by 1000 for milliseconds, so "60" becomes
        // 60000 ms. A null or non-numeric value makes Long.parseLong throw and ends the bind.
        myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn()) * 1000);

        holder.tvPostTime.setText(Utils.getDateFormat(mContext).format(myCal.getTime()));
        holder.tvPostTitle.setText(postBean.getPostTitle());
        holder.tvPostDesc.setText(postBean.getDescription());
        holder.tvRecSummary.setText(postBean.getRecipeSummary());
        holder.tvLikes.setText(postBean.getTotalLikes());
        holder.tvComments.setText(postBean.getTotalComment());
        holder.tvComments.setText(postBean.getTotalComment());

        // SimpleDateFormat.format(Object) accepts the Long here as epoch milliseconds.
        holder.tvPostDate.setText(dateFormat1.format(Long.parseLong(postBean.getCreatedOn()) * 1000));

        // Only "0" (ignoring case) counts as not liked; any other value shows the green icon. The
        // comment icon below follows the same rule.
        if (postBean.getIsLiked().equalsIgnoreCase("0")) {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
        } else {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
        }

        if (postBean.getIsCommented().equalsIgnoreCase("0")) {
            holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_comm_grey), null, null, null);
        } else {
            holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
        }

        // The follow button is hidden on every bind, but its listener below is still attached.
        holder.tvFollow.setVisibility(View.GONE);

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the follow flag and pushes the new status to every post whose createdBy
                // matches this author, ignoring case. For example, three posts by the same author
                // all switch with one tap. notifyDataSetChanged redraws every row because several
                // rows may change.
                String status = "1";
                if (postBean.getIsFollowing().equalsIgnoreCase("0")) {
                    apiCallFollow(true, position);
                    feedBeanList.get(position).setIsFollowing("1");
                } else {
                    apiCallFollow(false, position);
                    feedBeanList.get(position).setIsFollowing("0");
                    status = "0";
                }

                for (int i = 0; i < feedBeanList.size(); i++) {
                    if (feedBeanList.get(i).getCreatedBy().equalsIgnoreCase(postBean.getCreatedBy())) {
                        feedBeanList.get(i).setIsFollowing(status);
                        Log.e("Follow", "status changed");
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is updated before the server answers: liking turns "5" into "6",
                // unliking turns it back to "5". If the request fails, a message is shown but the
                // local change is not reverted. notifyItemChanged rebinds only this row.
                if (postBean.getIsLiked().equalsIgnoreCase("0")) {
                    apiCallLike(true, position);
                    feedBeanList.get(position).setIsLiked("1");
                    feedBeanList.get(position).setTotalLikes("" + (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) + 1));
                } else {
                    apiCallLike(false, position);
                    feedBeanList.get(position).setIsLiked("0");
                    feedBeanList.get(position).setTotalLikes("" + (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) - 1));
                }
                notifyItemChanged(position);
            }
        });

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // The whole bean travels as an Intent extra, which requires PostBean to be
                // Serializable or Parcelable.
                intent.putExtra("data", feedBeanList.get(position));
                mContext.startActivity(intent);
            }
        });

        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenuPopup(holder.ivOptions, postBean);
            }
        });

        holder.tvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the row tap, this passes only the post id under "menu_id", and starts the
                // activity with new-task flags.
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("menu_id", feedBeanList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        holder.ivChat.setOnClickListener(view -> {
            // Chat opens only when the author has a Firebase auth id. Otherwise the user sees the
            // feature-not-available message.
            if (!TextUtils.isEmpty(postBean.getFirebase_auth_id())) {
                ChatUI.getInstance().openConversationMessagesActivity(postBean.getFirebase_auth_id(), postBean.getFullName());
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.feature_not_available), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the author's createdBy under "id" to the follow or unfollow endpoint, chosen by
     * isFollow. The request carries the stored secure token.
     */
    private void apiCallFollow(boolean isFollow, int position) {
        Map<String, String> map = new HashMap<>();

        map.put("id", feedBeanList.get(position).getCreatedBy());

        Call<ApiResp<JSONObject>> call = isFollow ? ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(mContext), map) :
                ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // Success needs both an HTTP 2xx status and a body code of 200. Both follow and
                // unfollow then add the contact entries, provided the author has a Firebase id.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if (!TextUtils.isEmpty(feedBeanList.get(position).getFirebase_auth_id()))
                        addFriendsOnFirebaseDatabase(feedBeanList.get(position).getFirebase_auth_id());
                } else {
                    // Retrofit's body() is null for non-2xx responses, so showServerError falls
                    // back to its generic message in that case.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the post id under "post_id" to the like or unlike endpoint. Only failures produce any
     * visible result.
     */
    private void apiCallLike(boolean isLike, int position) {
        Map<String, String> map = new HashMap<>();

        map.put("post_id", feedBeanList.get(position).getId());

        Call<ApiResp<JSONObject>> call = isLike ? ApiClient.getClient().create(ApiInterface.class).likePost(AppPref.getSecureToken(mContext), map) :
                ApiClient.getClient().create(ApiInterface.class).unlikePost(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (!response.isSuccessful() || response.body().getCode() != 200) {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the menu layout without a parent and shows it below the options icon. It has
     * 24-unit side margins and closes on an outside touch.
     */
    private void displayMenuPopup(View view, final PostBean feedBean) {
        final View v = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_community, null);

        TextView tvReportPost, tvBlock;
        final EasyDialog eDialog = new EasyDialog(this.mContext)
                .setLayout(v)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(mContext.getResources().getColor(R.color.trans_black))
                .show();

        tvReportPost = v.findViewById(R.id.tvReportPost);
        tvBlock = v.findViewById(R.id.tvBlock);

        // The Block label shows the raw createdBy value, the same value sent as "id" in follow
        // requests.
        tvBlock.setText("Block " + feedBean.getCreatedBy());

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block only closes the popup; no request is sent.
                eDialog.dismiss();
            }
        });

        tvReportPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the report request starts, so the progress dialog is
                // the only thing left on screen.
                eDialog.dismiss();
                reportPost(feedBean.getId());
            }
        });
    }

    /**
     * Every server reply, including success, is shown through showServerError. The user sees the
     * server's message, or the generic text when no message comes back.
     */
    private void reportPost(String id) {
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).reportPost(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                progressDialog.dismiss();
                showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        if (feedBeanList == null || feedBeanList.size() == 0) {
            return 0;
        } else {
            return feedBeanList.size();
        }
    }

    /**
     * Looks up all row views once per holder so onBindViewHolder can fill them without searching
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserProfile, ivContent, ivLeft, ivRight, ivOptions, ivChat;
        TextView tvUserName, tvPostTime, tvFollow, tvPostTitle, tvPostDesc, tvRecSummary, tvLikes, tvComments, tvPostDate;
        RecyclerView rvContent;
        LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            ivContent = itemView.findViewById(R.id.ivContent);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvPostTime = itemView.findViewById(R.id.tvPostTime);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            tvPostTitle = itemView.findViewById(R.id.tvPostTitle);
            tvPostDesc = itemView.findViewById(R.id.tvPostDesc);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            tvComments = itemView.findViewById(R.id.tvComments);
            rvContent = itemView.findViewById(R.id.rvContent);
            ivRight = itemView.findViewById(R.id.ivRight);
            ivLeft = itemView.findViewById(R.id.ivLeft);
            ivOptions = itemView.findViewById(R.id.ivOptions);
            llParent = itemView.findViewById(R.id.llParent);
            tvRecSummary = itemView.findViewById(R.id.tvRecSummary);
            tvPostDate = itemView.findViewById(R.id.tvPostDate);
            ivChat = itemView.findViewById(R.id.iv_chat);
        }
    }

    /**
     * Shows the server's message when it is non-empty, and otherwise the generic text. The catch
     * turns any exception from reading the response into the same generic toast.
     */
    public void showServerError(ApiResp resp) {
        try {
            if (resp != null && resp.getMessage() != null && resp.getMessage().length() > 0)
                Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        }
    }

    // Adds each user to the other's chat contacts node.
    private void addFriendsOnFirebaseDatabase(String firebaseAuthId) {
        // database1 is the signed-in user's entry for the author. database2, built on the next
        // statement, is the reverse path.
        DatabaseReference database1 = FirebaseDatabase.getInstance().getReference().child("/apps/" + mContext.getString(R.string.project_id) +
                ChatManager.Configuration.FRIENDS_NODE).child(FirebaseAuth.getInstance().getUid()).child(firebaseAuthId);
        DatabaseReference database2 = FirebaseDatabase.getInstance().getReference().child("/apps/" + mContext.getString(R.string.project_id) +
                ChatManager.Configuration.FRIENDS_NODE).child(firebaseAuthId).child(FirebaseAuth.getInstance().getUid());

        Map<String, Object> map1 = new HashMap<>();
        map1.put("uid", firebaseAuthId);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("uid", FirebaseAuth.getInstance().getUid());

        addFriendsToFirebaseDatabase(database1, map1);
        addFriendsToFirebaseDatabase(database2, map2);
    }

    /**
     * setValue replaces anything already stored at that node with the given map. The completion
     * callback is empty, so write errors are not reported.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference database1, Map<String, Object> map1) {
        database1.setValue(map1, (error, ref) -> {
        });
    }
}
