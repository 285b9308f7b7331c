/*
 * Binds a list of tag strings to rows inflated from raw_hashtag, one row per string, adding the
 * "#" where a tag lacks it.
 */
package com.obneria.hca.Community.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;

import java.util.List;

/**
 * Horizontal row of a post's hashtags, each shown with a leading "#".
 */
public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.ViewHolder> {
    Context mContext;
    List<String> hashTags;

    public HashTagAdapter(Context mContext, List<String> hashTags) {
        this.mContext = mContext;
        this.hashTags = hashTags;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_hashtag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String tag = hashTags.get(position);
        // Prefixes only when missing, so "fit" shows as "#fit" and "#fit" stays "#fit" instead of
        // becoming "##fit".
        holder.tvHashTag.setText(tag.startsWith("#") ? tag : "#" + tag);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never reads
        // from it.
        if (hashTags != null)
            return hashTags.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHashTag;

        /**
         * Looks up the text view once per holder, so binding only has to set the text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvHashTag = itemView.findViewById(R.id.tvHashTag);
        }
    }
}
