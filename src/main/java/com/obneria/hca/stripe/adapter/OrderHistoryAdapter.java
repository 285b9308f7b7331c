/*
 * Binds order records to rows of a RecyclerView, inflating one row layout per record. It reads the
 * caller's list object directly, so when the caller changes that list and notifies, the row count
 * and contents follow. Each row shows plan name, date, price, transaction id and validity as text.
 * It also shows an icon, which Glide loads from the record's icon value.
 */
package com.obneria.hca.stripe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hca.R;
import com.obneria.hca.stripe.bean.OrderHistory;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by the caller's list in the constructor.
     */
    ArrayList<OrderHistory> orderHistories = new ArrayList<>();
    Context mContext;

    public OrderHistoryAdapter(Context context, ArrayList<OrderHistory> orderHistories) {
        this.mContext = context;
        this.orderHistories = orderHistories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderHistory orderHistory = orderHistories.get(position);
        holder.planNameTv.setText(orderHistory.getTrainerPlanName());
        holder.dateTv.setText(orderHistory.getAppDateTime());
        holder.planPriceTv.setText(orderHistory.getPrice());
        holder.orderIdTv.setText(orderHistory.getTransactionId());
        holder.validityTv.setText(orderHistory.getValidityDateTime());
        // A null or empty icon value skips the Glide load entirely.
        if (!TextUtils.isEmpty(orderHistory.getIcon()))
            Glide.with(mContext).load(orderHistory.getIcon()).into(holder.planIv);
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it reflects changes the caller makes.
        return orderHistories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView orderIdTv;
        TextView dateTv;
        TextView planNameTv;
        TextView planPriceTv;
        ImageView planIv;
        TextView validityTv;

        /**
         * Looks up every view once per row, so binding only has to set values.
         */
        public ViewHolder(View view) {
            super(view);
            orderIdTv = view.findViewById(R.id.orderIdValue);
            dateTv = view.findViewById(R.id.dateTimeValue);
            planNameTv = view.findViewById(R.id.planeNametv);
            planPriceTv = view.findViewById(R.id.planePricetv);
            planIv = view.findViewById(R.id.orderImage);
            validityTv = view.findViewById(R.id.validityValue);
        }
    }
}
