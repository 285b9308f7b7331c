/*
 * Shows a post's media items and picks what to load from each item's file type. Videos load their
 * thumbnail URL. YouTube items load a preview image from the YouTube image host, built from the ID
 * that getYoutubeID pulls out of the link. Any other type loads the image URL itself. Videos and
 * YouTube items show a play overlay, and tapping them opens either an external player for the MP4
 * or YoutubeVideoActivity. Tapping a plain image opens FullscreenImageActivity.
 */
package com.obneria.hca.Community.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Coach.Activities.YoutubeVideoActivity;
import com.obneria.hca.Community.Activities.FullscreenImageActivity;
import com.obneria.hca.Community.Beans.PostImageBean;
import com.obneria.hca.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.ViewHolder>{
    Context mContext;
    List<PostImageBean> postImageBeans;
    RequestOptions requestOptions;

    public PostImageAdapter(Context mContext, List<PostImageBean> postImageBeans) {
        this.mContext = mContext;
        this.postImageBeans = postImageBeans;
        this.requestOptions=new RequestOptions();
        this.requestOptions.centerCrop();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_postimage,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PostImageBean bean = postImageBeans.get(position);
        // Calling equalsIgnoreCase on the literal makes a null file type return false instead of
        // throwing, so an item with no type falls through to the image branch.
        if("video".equalsIgnoreCase(bean.getFileType())){
            Glide.with(mContext).load(bean.getThumbnail_url()).apply(requestOptions).into(holder.ivContent);
        } else if("youtube".equalsIgnoreCase(bean.getFileType())){
            // If no ID can be found, getYoutubeID returns "", and the URL is built with an empty
            // ID segment.
            String url="http://img.youtube.com/vi/"+getYoutubeID(postImageBeans.get(position).getImageUrl())+"/0.jpg";
            // Default options are used here, so the YouTube preview is not centre-cropped like the
            // other thumbnails.
            Glide.with(mContext).load(url).apply(new RequestOptions()).into(holder.ivContent);
        } else {
            Glide.with(mContext).load(bean.getImageUrl()).apply(requestOptions).into(holder.ivContent);
        }

        // The null check has to come first because this condition calls a method on getFileType().
        // The check is short-circuited, so the second comparison only runs on a non-null type.
        if(bean.getFileType() != null && (bean.getFileType().equalsIgnoreCase("video") || postImageBeans.get(position).getFileType().equalsIgnoreCase("youtube"))){
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two checks are independent, but a file type can equal only one of these
                    // two words, so at most one activity starts per tap.
                    if(postImageBeans.get(position).getFileType().equalsIgnoreCase("video")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Setting the MIME type to video/mp4 lets the system pick an installed app
                        // that can play the stream.
                        intent.setDataAndType(Uri.parse(postImageBeans.get(position).getImageUrl()), "video/mp4");
                        mContext.startActivity(intent);
                    }
                    if(postImageBeans.get(position).getFileType().equalsIgnoreCase("youtube")){
                        String id=getYoutubeID(postImageBeans.get(position).getImageUrl());
                        Intent intent = new Intent(mContext, YoutubeVideoActivity.class);
                        intent.putExtra("youtube_id", id);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is
                        // not an Activity.
                        intent. setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else{
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, FullscreenImageActivity.class);
                    intent.putExtra("url",postImageBeans.get(position).getImageUrl());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 items.
        if(postImageBeans != null && postImageBeans.size() != 0){
            return postImageBeans.size();
        }else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivContent,ivPlay;
        FrameLayout flParent;

        public ViewHolder(View itemView) {
            super(itemView);
            flParent = itemView.findViewById(R.id.flParent);
            ivContent=itemView.findViewById(R.id.ivContent);
            ivPlay=itemView.findViewById(R.id.ivPlay);
        }
    }

    /**
     * Returns an 11-character ID taken from common YouTube link forms. If that fails, it falls
     * back to whatever follows "youtu.be/". It returns "" when the url is null or empty, or when
     * neither attempt finds anything.
     */
    public static String getYoutubeID(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return "";
        }

        // Group 7 captures the characters that follow the last marker: youtu.be/, v/, /u/w/,
        // embed/ or watch?. Before the capture it skips an optional "?", "v" and "=", and the
        // capture stops at #, & or ?. For example, "...watch?v=abcdefghijk&t=5" gives
        // "abcdefghijk".
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        String id = "";
        if (matcher.matches())
        {
            String youtubeID = matcher.group(7);
            // Only a capture of exactly 11 characters is accepted. Anything shorter or longer
            // falls through to the youtu.be fallback below.
            if (youtubeID != null && youtubeID.length() == 11)
            {
                id = youtubeID;
            }
        }

        // fall back to the part after a short youtu.be link, without its query
        if (TextUtils.isEmpty(id))
        {
            if (url.contains("youtu.be/"))
            {
                // Continuing the fallback, "youtu.be/abc?x=1" first splits into "abc?x=1", and the
                // query is then dropped to give "abc". This result is not checked against the
                // 11-character rule.
                id = url.split("youtu.be/")[1];
                if (id.contains("?"))
                {
                    // split takes a regular expression, so the question mark has to be escaped to
                    // match it literally.
                    id = id.split("\\?")[0];
                }
            }
        }

        return id;
    }
}
