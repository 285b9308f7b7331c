/*
 * Feeds a RecyclerView of radio buttons from a fixed list of ten label strings built in the
 * constructor. Each row inflates raw_radios and sets its RadioButton text to the label at its
 * position. The stored Context is not used for inflation, which uses the parent's context.
 */
package com.obneria.hca.Profile.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;

import java.util.ArrayList;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {

    Context mContext;
    ArrayList<String> feedBeanList;

    /**
     * Nothing in the adapter changes the list after construction, so the item count stays at ten.
     */
    public RadioAdapter( Context mContext) {
        this.mContext = mContext;
        feedBeanList = new ArrayList<>();
        feedBeanList.add("target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1 target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1 target 1 target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1");
        feedBeanList.add("target 1  target 1");
    }

    @Override
    public RadioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_radios, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the label text is bound per position.
        holder.rbTest.setText(feedBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on every count query, and RecyclerView queries the count
        // often.
        Log.e("SIZE",""+feedBeanList.size());
        return feedBeanList.size();
    }


    /**
     * Holds the row's RadioButton, looked up once per inflated view so binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
       RadioButton rbTest;

        public ViewHolder(View itemView) {
            super(itemView);
            rbTest = itemView.findViewById(R.id.rbTest);
        }
    }
}
