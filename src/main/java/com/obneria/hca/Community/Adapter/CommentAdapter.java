/*
 * Shows a list of comments, one row of R.layout.raw_comment per CommentBean. Each row gets the
 * commenter's avatar loaded by Glide and cropped to a circle, the full name, the comment text, and
 * the creation time formatted for the device locale. Tapping the avatar opens UsersCommunity with
 * the whole bean as the "data" extra. Both constructors set the same fields, except that only the
 * three-argument one stores a PostBean.
 */
package com.obneria.hca.Community.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Beans.CommentBean;
import com.obneria.hca.Community.Beans.PostBean;
import com.obneria.hca.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder>{
    Context mContext;
    List<CommentBean> commentBeanList;
    RequestOptions requestOptions;
    /**
     * A single Calendar is reused by every bind. Its time is overwritten just before it is read,
     * so no value carries over from one row to the next.
     */
    Calendar myCal;
    PostBean postBean;


    public CommentAdapter(Context mContext, List<CommentBean> commentBeanList, PostBean postBean) {
        this.mContext = mContext;
        this.commentBeanList = commentBeanList;
        requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        myCal = Calendar.getInstance();
        this.postBean = postBean;
    }
    public CommentAdapter(Context mContext, List<CommentBean> commentBeanList) {
        this.mContext = mContext;
        this.commentBeanList = commentBeanList;
        requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        myCal = Calendar.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.llUserLayout.setVisibility(View.VISIBLE);
        // Positions range from 0 to getItemCount() - 1, so this lookup only runs when the list is
        // non-null.
        final CommentBean commentBean=commentBeanList.get(position);
        // getProfileImage must not be null. When it is empty, the avatar is cleared.
        if(!commentBean.getProfileImage().isEmpty()) {
            // A fresh circle-crop option is built on each bind, and the image is loaded into the
            // recycled ImageView.
            Glide.with(mContext).load(commentBean.getProfileImage()).apply(new RequestOptions().circleCrop()).into(holder.ivUserImage);
        } else {
            // Clearing cancels any load still pending from this view's previous row, so an old
            // avatar cannot appear on the wrong comment.
            Glide.with(mContext).clear(holder.ivUserImage);
        }
        holder.tvUserName.setText(commentBean.getFullName());
        holder.tvComment.setText(commentBean.getPostComment());

        // createdOn is in seconds
        myCal.setTimeInMillis(Long.parseLong(commentBean.getCreatedOn()) * 1000L);
        // The date uses MEDIUM style and the time uses SHORT style, both in the default locale.
        // For example, a createdOn of "90" becomes 90000 ms. If createdOn is not numeric,
        // Long.parseLong throws NumberFormatException and the bind fails.
        java.text.DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        String time = format.format(myCal.getTime());
        holder.tvCommentTime.setText(time);

        holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UsersCommunity.class);
                // The bean can only be passed through the Intent because CommentBean is
                // Serializable or Parcelable; putExtra has no other overload that accepts it.
                intent.putExtra("data",commentBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        if(commentBeanList != null && commentBeanList.size() != 0){
            return commentBeanList.size();
        }else{
            return 0;
        }
    }

    /**
     * Looks up each child view once when a row is inflated, so binds don't search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivUserImage;
        TextView tvUserName,tvCommentTime,tvComment;
        LinearLayout llUserLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivUserImage=itemView.findViewById(R.id.ivUserImage);
            llUserLayout=itemView.findViewById(R.id.llUserLayout);
            tvUserName=itemView.findViewById(R.id.tvUserName);
            tvCommentTime=itemView.findViewById(R.id.tvCommentTime);
            tvComment=itemView.findViewById(R.id.tvComment);
        }
    }
}
