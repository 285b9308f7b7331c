/*
 * Feeds VideoCategoriesRecordsItem names into an ArrayAdapter that uses one custom row layout for
 * both the closed view and the drop-down list.
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obneria.hca.Coach.model.VideoCategoriesRecordsItem;
import com.obneria.hca.R;

import java.util.ArrayList;

public class VideoCategoriesAdapter extends ArrayAdapter<VideoCategoriesRecordsItem> {

    public VideoCategoriesAdapter(Context context, ArrayList<VideoCategoriesRecordsItem> categoryList) {
        // Resource id 0 is passed because initView inflates its own layout instead of using
        // ArrayAdapter's default text view.
        super(context, 0, categoryList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {


        // A recycled view is reused as it is; a layout is inflated only when convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.categories_videos_spinner, parent, false);
        }
        TextView nameLabel = convertView.findViewById(R.id.text_view_name);
        VideoCategoriesRecordsItem currentItem = getItem(position);
        // A null item leaves the label showing whatever text the reused view already held.
        if (currentItem != null) {
            nameLabel.setText(currentItem.getName());
        }


        return convertView;
    }

}
