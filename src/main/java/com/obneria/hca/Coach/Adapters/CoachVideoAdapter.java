/*
 * Lists coach videos with title, description, view count and a thumbnail, and opens a player when
 * a row is tapped. Each record's video source decides both the thumbnail and the player. YouTube
 * records get a thumbnail built from the id that getYoutubeID pulls out of the URL, and they open
 * YoutubeVideoActivity. Other records use their own thumbnail URL and open VideoPlayActivity with
 * the raw URL. getYoutubeID is public and static; it tries a regular expression first and falls
 * back to splitting on the short-link host.
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Coach.Activities.VideoPlayActivity;
import com.obneria.hca.Coach.Activities.YoutubeVideoActivity;
import com.obneria.hca.Coach.model.VideoListRecordsItem;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoachVideoAdapter extends RecyclerView.Adapter<CoachVideoAdapter.ViewHolder> {
    Context context;
    /**
     * The empty list is replaced by the constructor argument.
     */
    List<VideoListRecordsItem> recordsItems = new ArrayList<>();
    String mCategory;

    public CoachVideoAdapter(Context context, List<VideoListRecordsItem> recordsItems, String mCategory) {
        this.context = context;
        this.recordsItems = recordsItems;
        this.mCategory = mCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Visibility is reset to visible on every bind.
        holder.root.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);

        holder.workout_image.setVisibility(View.VISIBLE);
        holder.viewText.setVisibility(View.VISIBLE);
        holder.titleText.setText(recordsItems.get(position).getTitle());
        holder.descriptiontv.setText(recordsItems.get(position).getDescription());
        holder.viewText.setText("Views (" + recordsItems.get(position).getViews() + ")");

        // The source name is compared ignoring case, so "youtube" and "YOUTUBE" also take this
        // branch.
        if (recordsItems.get(position).getVideoSource().equalsIgnoreCase("Youtube")) {
            String URL_YOUTUBE = "http://img.youtube.com/vi/" + getYoutubeID(recordsItems.get(position).getVideoUrl()) + "/0.jpg";
            Glide.with(context).load(URL_YOUTUBE).apply(new RequestOptions()).into(holder.workout_image);
        } else {
            if (!TextUtils.isEmpty(recordsItems.get(position).getThumbnailUrl()))
                Glide.with(context).load(recordsItems.get(position).getThumbnailUrl()).apply(new RequestOptions()).into(holder.workout_image);
            else
                Glide.with(context).clear(holder.workout_image);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source test is repeated at tap time, and both players receive the record id
                // under "video_id".
                if (recordsItems.get(position).getVideoSource().equalsIgnoreCase("Youtube")) {

                    String video_id = CoachVideoAdapter.getYoutubeID(recordsItems.get(position).getVideoUrl());
                    Intent intent = new Intent(context, YoutubeVideoActivity.class);
                    intent.putExtra("youtube_id", video_id);
                    intent.putExtra("video_id", recordsItems.get(position).getId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("url", recordsItems.get(position).getVideoUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("video_id", recordsItems.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

    }

    public static String getYoutubeID(String youtubeUrl) {
        // Null or empty input returns an empty string without running the pattern.
        return TextUtils.isEmpty(youtubeUrl) ? "" : pattern(youtubeUrl);
    }

    /**
     * Returns the eleven-character id found by the pattern, else the short-link fallback, else an
     * empty string.
     */
    private static String pattern(String youtubeUrl) {
        String result = "";
        Pattern compiledPattern = Pattern.compile(
                "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(youtubeUrl);
        if (matcher.matches()) {
            // Group 7 is the text after a marker such as "watch?" or "embed/" and an optional
            // "?v=", stopping at '#', '&' or '?'. For "watch?v=" followed by eleven characters and
            // "&t=5", it holds those eleven characters; any other length is rejected.
            String groupIndex1 = matcher.group(7);
            if (groupIndex1 != null && groupIndex1.length() == 11)
                result = groupIndex1;
        }

        // For a short link such as "youtu.be/XYZ?t=1" the pattern gives "XYZ", which is too short.
        // The fallback then takes the text after "youtu.be/" and cuts it at '?', returning "XYZ".
        if (TextUtils.isEmpty(result))
            if (youtubeUrl.contains("youtu.be/")) {
                result = youtubeUrl.split("youtu.be/")[1];
                if (result.contains("?"))
                    result = result.split("\\?")[0];
            }

        return result;
    }


    /**
     * Parses the URL and returns the value of the last "v" query parameter, or null when there is
     * none; a malformed URL throws MalformedURLException.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] params = query.split("&");
        String id = null;
        for (String row : params) {
            String[] keyValue = row.split("=");
            if (keyValue[0].equals("v")) {
                id = keyValue[1];
            }
        }
        return id;
    }

    @Override
    public int getItemCount() {
        return recordsItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, viewText, ReviewText, descriptiontv;
        ImageView workout_image;
        ScaleRatingBar scaleRatingBar;
        LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            viewText = itemView.findViewById(R.id.viewText);
            titleText = itemView.findViewById(R.id.titleText);
            workout_image = itemView.findViewById(R.id.workout_image);
            scaleRatingBar = itemView.findViewById(R.id.simpleRatingBar);
            ReviewText = itemView.findViewById(R.id.tv_review);
            descriptiontv = itemView.findViewById(R.id.descriptionText);
            root = itemView.findViewById(R.id.root);
        }
    }

}
