/*
 * Binds community feed posts to RecyclerView rows and handles taps on each row. onBindViewHolder
 * fills a row from the PostBean at its position and attaches listeners. Follow and like taps
 * change the shared feedBeanList at once, redraw, and then call the server through apiCallFollow
 * or apiCallLike. A failed follow call is undone by restoreFollowState. The options popup hands
 * deletes and reports to the listeners given to the constructor, and a follow also writes mutual
 * friend entries to the chat's Firebase database.
 */
package com.obneria.hca.Dashboard.Adapters;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.michael.easydialog.EasyDialog;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Adapter.HashTagAdapter;
import com.obneria.hca.Community.Adapter.PostImageAdapter;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.Community.listeners.IDeletePostListener;
import com.obneria.hca.Community.listeners.IReportClickListener;
import com.obneria.hca.Dashboard.Fragments.CommunityFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chat21.android.core.ChatManager;
import org.chat21.android.ui.ChatUI;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * Counts successful Firebase friend writes. Each follow makes two writes, so a follow where
     * both succeed raises it by 2.
     */
    int friendsAddedCount = 0;
    /**
     * Tap timestamps used to ignore repeated taps. lastClickedTime is shared by the avatar and the
     * name, so a tap on either blocks both for 999 ms.
     */
    private long lastParentClickedTime,lastClickedTime;
    Context mContext;
    CommunityFragment communityFragment;
    /**
     * The caller's list itself, not a copy. Follow, like and delete changes made here are visible
     * to whoever passed it in.
     */
    List<PostBean> feedBeanList;
    IDeletePostListener mDeletePostListener;
    IReportClickListener iReportClickListener;
    /**
     * Day, short month name and two-digit year, used for the post date label.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM, yy");
    /**
     * A single Calendar reused by every bind. Its time is reset from the post before each use.
     */
    Calendar myCal;
    public CommunityAdapter(Context ctx, List<PostBean> preFeedBeanList, IDeletePostListener mDeletePostListener, IReportClickListener iReportClickListener, CommunityFragment cFragment) {
        this.mContext = ctx;
        this.feedBeanList = preFeedBeanList;
        myCal = Calendar.getInstance();
        this.communityFragment = cFragment;
        this.mDeletePostListener = mDeletePostListener;
        this.iReportClickListener = iReportClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_community, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are recycled, so each bind builds fresh layout managers and adapters for the row's
        // two horizontal lists.
        final PostBean postBean = feedBeanList.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.rvContent.setLayoutManager(linearLayoutManager);
        holder.rvRecHashTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        PostImageAdapter postImageAdapter = new PostImageAdapter(mContext, postBean.getImages());
        holder.rvContent.setAdapter(postImageAdapter);

        // getHashtags must not be null. An empty list hides the hashtag strip.
        if (!postBean.getHashtags().isEmpty()) {
            holder.rvRecHashTag.setVisibility(View.VISIBLE);
            HashTagAdapter adapter = new HashTagAdapter(mContext, postBean.getHashtags());
            holder.rvRecHashTag.setAdapter(adapter);
        } else {
            holder.rvRecHashTag.setVisibility(View.GONE);
        }

        // The arrows show only for more than one image. A null list or a single image hides them.
        if (postBean.getImages() != null && postBean.getImages().size() > 1) {
            holder.ivLeft.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Scrolls the image strip right by its own visible width. Any exception is
                        // swallowed, so the tap then does nothing.
                        holder.rvContent.smoothScrollBy(holder.rvContent.getWidth(), 0);
                    } catch (Exception e) {
                    }
                }
            });
            holder.ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same as the right arrow, but a negative width scrolls left.
                        holder.rvContent.smoothScrollBy(-holder.rvContent.getWidth(), 0);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            holder.ivLeft.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(postBean.getProfileImageUrl())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivUserProfile);

        holder.tvUserName.setText(postBean.getFullName());
        // createdOn holds seconds as a string, so it is multiplied by 1000 to get milliseconds,
        // e.g. "60" becomes 60000 ms. A non-numeric value makes Long.parseLong throw.
        myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn()) * 1000);
        holder.tvPostTime.setText(Utils.getDateFormat(mContext).format(myCal.getTime()));
        holder.tvPostTitle.setText(postBean.getPostTitle());
        holder.tvPostDesc.setText(postBean.getDescription());
        holder.tvRecSummary.setText(postBean.getRecipeSummary());
        // The like and comment totals arrive as strings and are shown as they are.
        holder.tvLikes.setText(postBean.getTotalLikes());
        holder.tvComments.setText(postBean.getTotalComment());
        holder.tvComments.setText(postBean.getTotalComment());
        holder.tvPostDate.setText(dateFormat1.format(new Date(Long.parseLong(postBean.getCreatedOn()) * 1000)));
        // "0" (any case) means not liked and shows the grey drawable. Any other value shows the
        // green one.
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

        // A non-empty ribbon URL loads the ribbon image. An empty or null one hides it.
        if (!TextUtils.isEmpty(feedBeanList.get(position).getRibbon())){
            holder.ribbonImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(feedBeanList.get(position).getRibbon()).into(holder.ribbonImg);
        }else {
            holder.ribbonImg.setVisibility(View.GONE);
        }

        // "0" shows a grey Follow button, anything else a green Following button. Padding is set
        // after the background because setting a background drawable can replace the view's
        // padding.
        if (postBean.getIsFollowing().equalsIgnoreCase("0")) {
            holder.tvFollow.setBackgroundResource(R.drawable.round_button_grey);
            holder.tvFollow.setPadding(15, 5, 15, 5);
            holder.tvFollow.setText("Follow");
        } else {
            holder.tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
            holder.tvFollow.setPadding(15, 5, 15, 5);
            holder.tvFollow.setText("Following");
        }

        Log.e("IDS", postBean.getCreatedBy() + " ::" + AppPref.getUserId(mContext));
        // Authors don't see a follow button on their own posts. Ids are compared ignoring case.
        if (postBean.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))) {
            holder.tvFollow.setVisibility(View.GONE);
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
        }
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat friend entries are only added when following, and only if both the author
                // and the signed-in user have a Firebase id. Unfollowing leaves them in place.
                if(holder.tvFollow.getText().toString().equalsIgnoreCase("Follow")){
                    if (!TextUtils.isEmpty(feedBeanList.get(position).getFirebase_auth_id()) && !TextUtils.isEmpty(FirebaseAuth.getInstance().getUid())) {
                        addFriendsOnFirebaseDatabase(feedBeanList.get(position).getFirebase_auth_id());
                    }
                }
                // The local flag flips at once. An error response or network failure flips it back
                // and shows a message.
                boolean fstatus = false;
                // The choice uses postBean's current flag. The flag is set to the new value right
                // after the request is queued, before any reply.
                if (postBean.getIsFollowing().equalsIgnoreCase("0")) {
                    apiCallFollow(true, position);
                    fstatus = true;
                    feedBeanList.get(position).setIsFollowing("1");
                } else {
                    apiCallFollow(false, position);
                    fstatus = false;
                    feedBeanList.get(position).setIsFollowing("0");
                }
                // Apply the new follow state to every post by the same author
                for (int i = 0; i < feedBeanList.size(); i++) {
                    // For example, if the author has three posts in the feed, all three flip to
                    // the new state.
                    if (feedBeanList.get(i).getCreatedBy().equalsIgnoreCase(postBean.getCreatedBy())) {
                        feedBeanList.get(i).setIsFollowing(fstatus ? "1" : "0");
                        Log.e("Follow", "status changed");
                    }
                }
                // A full refresh is used because posts at several positions may have changed.
                notifyDataSetChanged();
            }
        });

        holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the fragment for ribbon details, passing the author id and name.
                communityFragment.getRibbonDetails(feedBeanList.get(position).getCreatedBy(),feedBeanList.get(position).getFullName());
            }
        });

        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like follow. The count is parsed with Utils.convertToInt and adjusted by
                // one, e.g. "4" becomes "5" on like and "3" on unlike.
                if (postBean.getIsLiked().equalsIgnoreCase("0")) {
                    apiCallLike(true, position);
                    feedBeanList.get(position).setIsLiked("1");

                    feedBeanList.get(position).setTotalLikes("" + (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) + 1));
                } else {
                    apiCallLike(false, position);
                    feedBeanList.get(position).setIsLiked("0");
                    feedBeanList.get(position).setTotalLikes("" + (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) - 1));
                }
                // Only this row changes, so only this row is redrawn.
                notifyItemChanged(position);
            }
        });

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is accepted only if more than 999 ms have passed since the last accepted
                // one. For example, taps at 0 and 1000 ms both open the screen, but a tap at 500
                // ms is ignored.
                if (System.currentTimeMillis() - lastParentClickedTime > 999) {
                    lastParentClickedTime = System.currentTimeMillis();
                    Intent i=new Intent(mContext, PostDetailActivity.class);
                    // Passes the whole PostBean as an extra, which requires it to be Serializable
                    // or Parcelable.
                    i.putExtra("data",feedBeanList.get(position));
                    mContext.startActivity(i);
                }
            }
        });
        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickedTime > 999) {
                    // Trainers (isTrainer exactly "1") open the coach profile, which receives only
                    // the user id. Everyone else opens the user community screen with the whole
                    // post.
                    if(feedBeanList.get(position).getIsTrainer().equals("1")){
                        lastClickedTime = System.currentTimeMillis();
                        Intent i2 = new Intent(mContext, CoachProfileDetailActivity.class);
                        i2.putExtra("data",feedBeanList.get(position).getUser_id());
                        mContext.startActivity(i2);
                    }else {
                        lastClickedTime = System.currentTimeMillis();
                        Intent i2=new Intent(mContext, UsersCommunity.class);
                        i2.putExtra("data",feedBeanList.get(position));
                        mContext.startActivity(i2);
                    }
                }
            }
        });
        // Same routing as the avatar tap, and it shares the same timestamp.
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickedTime > 999) {
                    if(feedBeanList.get(position).getIsTrainer().equals("1")){
                        lastClickedTime = System.currentTimeMillis();
                        Intent i2 = new Intent(mContext, CoachProfileDetailActivity.class);
                        i2.putExtra("data",feedBeanList.get(position).getUser_id());
                        mContext.startActivity(i2);
                    }else {
                        lastClickedTime = System.currentTimeMillis();
                        Intent i2=new Intent(mContext, UsersCommunity.class);
                        i2.putExtra("data",feedBeanList.get(position));
                        mContext.startActivity(i2);
                    }
                }
            }
        });
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenuPopup(holder.ivOptions, postBean, position);
            }
        });

        holder.ivChat.setOnClickListener(view -> {
            // Chat needs the author's Firebase id. Without one, a "not available" toast is shown.
            if (!TextUtils.isEmpty(postBean.getFirebase_auth_id())){
                ChatUI.getInstance().openConversationMessagesActivity(postBean.getFirebase_auth_id(),postBean.getFullName());
            }else {
                Toast.makeText(mContext, mContext.getString(R.string.feature_not_available), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the author id under "id" to the follow endpoint when b is true, or to the unfollow
     * endpoint otherwise, with the stored token. On success the fragment reloads followers. On
     * error or failure the author's posts are set back to their previous state.
     */
    private void apiCallFollow(boolean b, int position) {
        // The author is read now, before the call, so the rollback targets the right author even
        // if the list positions change before the reply arrives.
        final String author = feedBeanList.get(position).getCreatedBy();
        Map<String, String> map = new HashMap<>();
        map.put("id", author);
        Call<ApiResp<JSONObject>> sc = b ? ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(mContext), map) : ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(mContext), map);
        sc.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // The body is read only after isSuccessful() passes. For an unsuccessful HTTP
                // response Retrofit's body() is null, which showServerError turns into the generic
                // message.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if (communityFragment != null)
                        communityFragment.getFollowers();
                } else {
                    showServerError(response.body());
                    // !b is the follow state from before the tap.
                    restoreFollowState(author, !b);
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                restoreFollowState(author, !b);
            }
        });
    }

    /**
     * Sets the follow flag on every post whose author matches, ignoring case, then redraws the
     * whole list.
     */
    private void restoreFollowState(String author, boolean following) {
        for (PostBean post : feedBeanList) {
            if (post.getCreatedBy().equalsIgnoreCase(author)) {
                post.setIsFollowing(following ? "1" : "0");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sends the post id under "post_id" to the like or unlike endpoint. Errors only show a toast,
     * and the row keeps the state set at tap time.
     */
    private void apiCallLike(boolean b, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("post_id", feedBeanList.get(position).getId());
        Call<ApiResp<JSONObject>> sc = b ? ApiClient.getClient().create(ApiInterface.class).likePost(AppPref.getSecureToken(mContext), map) : ApiClient.getClient().create(ApiInterface.class).unlikePost(AppPref.getSecureToken(mContext), map);
        sc.enqueue(new Callback<ApiResp<JSONObject>>() {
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
     * Shows a white popup anchored below the options icon, with 24 px side margins and a dimmed
     * outside. Touching outside closes it.
     */
    private void displayMenuPopup(View view, PostBean postBean, final int mpositon) {

        View myView = LayoutInflater.from(mContext).inflate(R.layout.dialog_community, null);
        final EasyDialog eDialog = new EasyDialog(mContext).setLayout(myView)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(mContext.getResources().getColor(R.color.trans_black))
                .show();
        TextView reportView = myView.findViewById(R.id.tvReportPost);
        TextView blockView = myView.findViewById(R.id.tvBlock);
        // Own posts can be deleted, posts by others can be reported
        if (feedBeanList.get(mpositon).getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))) {
            blockView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        } else {
            blockView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }

        // Delete tells the listener first, so it receives the post id and index before the row is
        // removed.
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eDialog.dismiss();
                Log.e("NAME", "----tvUserName.getText.toString----" + feedBeanList.get(mpositon).getFullName());
                mDeletePostListener.deletePost(feedBeanList.get(mpositon).getId(),mpositon);
                Log.e("TEST678", "----ID----" + feedBeanList.get(mpositon).getId());
                // Removing the item shifts every later row up by one. The full refresh rebinds
                // those rows so their listeners capture the new positions.
                feedBeanList.remove(mpositon);
                notifyItemRemoved(mpositon);
                notifyDataSetChanged();
                eDialog.dismiss();
            }
        });
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eDialog.dismiss();
                // Report passes only the post id. The list is left unchanged.
                iReportClickListener.onReportClick(feedBeanList.get(mpositon).getId());
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0.
        if (feedBeanList != null && feedBeanList.size() != 0) {
            return feedBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserProfile, ivContent,ribbonImg,ivChat;
        TextView tvUserName, tvPostTime, tvPostTitle, tvPostDesc, tvLikes, tvComments, tvFollow,tvPostDate ,tvRecSummary;
        RecyclerView rvContent,rvRecHashTag;
        ImageView ivRight, ivLeft;
        ImageView ivOptions;
        LinearLayout llParent;
        public ViewHolder(View itemView) {
            super(itemView);
            ivUserProfile = (ImageView) itemView.findViewById(R.id.ivUserProfile);
            ivContent = (ImageView) itemView.findViewById(R.id.ivContent);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
            tvFollow = (TextView) itemView.findViewById(R.id.tvFollow);
            tvPostTitle = (TextView) itemView.findViewById(R.id.tvPostTitle);
            tvPostDesc = (TextView) itemView.findViewById(R.id.tvPostDesc);
            tvLikes = (TextView) itemView.findViewById(R.id.tvLikes);
            tvComments = (TextView) itemView.findViewById(R.id.tvComments);
            rvContent = (RecyclerView) itemView.findViewById(R.id.rvContent);
            ivRight = (ImageView) itemView.findViewById(R.id.ivRight);
            ivLeft = (ImageView) itemView.findViewById(R.id.ivLeft);
            ivOptions = itemView.findViewById(R.id.ivOptions);
            llParent = itemView.findViewById(R.id.llParent);
            tvRecSummary = itemView.findViewById(R.id.tvRecSummary);
            tvPostDate = itemView.findViewById(R.id.tvPostDate);
            ribbonImg = itemView.findViewById(R.id.ribbonImg);
            ivChat = itemView.findViewById(R.id.iv_chat);
            rvRecHashTag = itemView.findViewById(R.id.rvRecHashTag);
        }
    }
    /**
     * Shows the server's message if it is non-empty, and otherwise a generic one. Any exception
     * while reading the response also falls back to the generic message.
     */
    public void showServerError(ApiResp resp) {
        try {
            if(resp != null && resp.getMessage() != null && resp.getMessage().length() > 0){
                Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        }
    }

    // Adds both users to each other's friends node in the chat database
    private void addFriendsOnFirebaseDatabase(String firebaseAuthId) {

        // Both paths lie under /apps/<project_id> plus the chat friends node: one under the
        // signed-in user holding the author, the other reversed. Each entry stores the other
        // user's uid under "uid".
        DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference().child("/apps/" + mContext.getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE).child(FirebaseAuth.getInstance().getUid()).child(firebaseAuthId);
        DatabaseReference chatRefReverse = FirebaseDatabase.getInstance().getReference().child("/apps/" + mContext.getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE).child(firebaseAuthId).child(FirebaseAuth.getInstance().getUid());
        HashMap<String, Object> dataReceiver = new HashMap<>();
        dataReceiver.put("uid", firebaseAuthId);
        HashMap<String, Object> dataSender = new HashMap<>();
        dataSender.put("uid", FirebaseAuth.getInstance().getUid());
        // The two writes are independent, so one may succeed while the other fails.
        addFriendsToFirebaseDatabase(chatRef, dataReceiver);
        addFriendsToFirebaseDatabase(chatRefReverse, dataSender);
    }
    /**
     * setValue replaces whatever is stored at the node. On completion, success increments the
     * counter and an error is shown as a toast.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference chatRef, Map<String, Object> data) {
        chatRef.setValue(data, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference databaseReference) {
                if (error == null) {
                    friendsAddedCount++;
                } else {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
