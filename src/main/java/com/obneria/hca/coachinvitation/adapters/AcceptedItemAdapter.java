/*
 * Binds a list of Record objects to rows of row_item_accepted. Each row shows a name, a
 * circle-cropped profile image loaded by Glide, a creation time and a specialization. The list is
 * held by reference, so the owner can change it and then notify the adapter, and clearApplications
 * empties it in place. Tapping a row's button opens CoachInvitationSettingActivity with that row's
 * Record as the "data" extra.
 */
package com.obneria.hca.coachinvitation.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.coachinvitation.activity.CoachInvitationSettingActivity;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.util.List;

public class AcceptedItemAdapter extends RecyclerView.Adapter<AcceptedItemAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the same list show after a
     * notify call, and clearApplications empties the caller's list too.
     */
    List<Record> itemList1;
    private Context context;

    public AcceptedItemAdapter(List<Record> itemList, Context context) {
        this.itemList1 = itemList;
        this.context = context;
    }

    /**
     * Removes the first element size times, which leaves the list empty, then reports one range
     * removal for positions 0 to size-1. An empty list changes nothing and sends no notification.
     * For three items it removes index 0 three times, then calls notifyItemRangeRemoved(0, 3).
     */
    public void clearApplications() {
        int size = this.itemList1.size();
        if (size > 0) {
            for(int i = 0; i < size; i++){
                this.itemList1.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_item_accepted, parent, false);

        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTxt.setText(itemList1.get(position).getFullName());
        Log.i("Here's the URL :", itemList1.get(position).getProfileImageUrl());
        Glide.with(context)
                .load(itemList1.get(position).getProfileImageUrl())
                .apply(new RequestOptions().circleCrop())
                .into(holder.itemImage);

        // createdDate is parsed as whole seconds and scaled to milliseconds for Utils.getDateTime,
        // so "1700" becomes 1700000. A null or non-numeric string makes Long.parseLong throw
        // during binding.
        holder.acceptedRequestsTimeStamp.setText(Utils.getDateTime(Long.parseLong(itemList1.get(position).getCreatedDate()) * 1000L));
        holder.acceptedRequestsTitle.setText(itemList1.get(position).getSpecialization());

        holder.changeDecisionButtonToAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the bound position, because rows can
                // move after binding. NO_POSITION means the row is being removed or the data was
                // just reset, so the click is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, CoachInvitationSettingActivity.class);
                // putExtra accepts the Record only because it is Parcelable or Serializable, and
                // the activity receives it under the key "data".
                intent.putExtra("data", itemList1.get(currentPosition));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList1.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemTxt;
        TextView acceptedRequestsTimeStamp;
        TextView acceptedRequestsTitle;
        ImageButton changeDecisionButtonToAccept;

        public ViewHolder(View itemView) {
            super(itemView);
            acceptedRequestsTimeStamp = (TextView) itemView.findViewById(R.id.acceptedRequestsTimeStamp);
            itemImage = (ImageView) itemView.findViewById(R.id.acceptedRequestsImage);
            itemTxt = (TextView) itemView.findViewById(R.id.acceptedRequestsName);
            changeDecisionButtonToAccept = (ImageButton) itemView.findViewById(R.id.changeDecisionButtonToAccept);
            acceptedRequestsTitle = (TextView) itemView.findViewById(R.id.acceptedRequestsTitle);

        }
    }
}
