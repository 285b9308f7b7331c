/*
 * Shows a list of description pairs, rendering each item's two fields as HTML in the two WebViews
 * of a row. getDes fills the upper WebView and getSubDes the lower, each through
 * loadDataWithBaseURL with the same MIME type and encoding. The two fields are handled separately,
 * so one can be empty while the other shows.
 */
package com.obneria.hca.stripe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.R;
import com.obneria.hca.stripe.bean.planSummary.DescriptionsItem;

import java.util.ArrayList;

public class SummaryDescriptionAdapter extends RecyclerView.Adapter<SummaryDescriptionAdapter.ViewHolder> {

    Context mContext;
    ArrayList<DescriptionsItem> desArrItems;

    public SummaryDescriptionAdapter(Context mContext, ArrayList<DescriptionsItem> desArrItems) {
        this.mContext = mContext;
        this.desArrItems = desArrItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_summary_description, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Loaded as UTF-8 HTML with a null base URL, so relative links and resources resolve
        // against about:blank. An empty field loads empty HTML, clearing whatever the recycled
        // WebView showed before.
        if (!TextUtils.isEmpty(desArrItems.get(position).getDes())) {
            String mimeType = "text/html";
            String encoding = "utf-8";
            String htmlText = desArrItems.get(position).getDes();
            // The history URL is null too, so it falls back to about:blank and the row's back
            // history holds no real page.
            holder.description.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
        } else {
            holder.description.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        if (!TextUtils.isEmpty(desArrItems.get(position).getSubDes())) {
            String mimeType = "text/html";
            String encoding = "utf-8";
            String htmlText = desArrItems.get(position).getSubDes();
            // Handled the same way as the description and independently of it.
            holder.subDescription.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
        } else {
            holder.subDescription.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows desArrItems as passed in; the adapter keeps the caller's list
        // without copying it.
        return desArrItems.size();
    }

    /**
     * Each row holds two WebViews; because every bind reloads both, a recycled row's old HTML is
     * replaced even when a field is empty.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        WebView description, subDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.description);
            subDescription = itemView.findViewById(R.id.subDescription);
        }
    }
}
