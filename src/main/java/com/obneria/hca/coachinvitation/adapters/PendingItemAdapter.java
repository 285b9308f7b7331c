/*
 * Shows pending invitation Records in rows of row_item_pending, with name, circle-cropped profile
 * image, creation time and specialization. Each row's Accept and Reject buttons become calls on a
 * CoachInvitationItemClickListener. The adapter sends no request and changes no data itself. The
 * listener receives the record's id, Constants.ACCEPT or Constants.REJECT, and the Record. The
 * list is held by reference, so the owner refills it in place and notifies the adapter.
 */
package com.obneria.hca.coachinvitation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.coachinvitation.interfaces.CoachInvitationItemClickListener;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.util.List;

public class PendingItemAdapter extends RecyclerView.Adapter<PendingItemAdapter.ViewHolder> {

    List<Record> itemList1;
    Context context;

    /**
     * Receives every accept and reject tap; it must be non-null because both click handlers call
     * it without a check.
     */
    CoachInvitationItemClickListener coachInvitationItemClickListener;

    public PendingItemAdapter(final List<Record> itemList, Context context, CoachInvitationItemClickListener coachInvitationItemClickListener) {
        this.itemList1 = itemList;
        this.context = context;
        this.coachInvitationItemClickListener = coachInvitationItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_item_pending, parent, false);

        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.itemTxt.setText(itemList1.get(position).getFullName());

        Glide.with(context)
                .load(itemList1.get(position).getProfileImageUrl())
                .apply(new RequestOptions().circleCrop())
                .into(holder.itemImage);

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the row may have moved since binding. A
                // row at NO_POSITION is being removed or the data was reset, so the tap is dropped
                // rather than acting on the wrong Record.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The id and the Record are read from the same current position, so the listener
                // always gets a matching pair.
                coachInvitationItemClickListener.onItemSelected(itemList1.get(currentPosition).getId(), Constants.ACCEPT, itemList1.get(currentPosition));
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same as accept, but with Constants.REJECT. Both buttons share one listener
                // method, which tells them apart only by this status value.
                coachInvitationItemClickListener.onItemSelected(itemList1.get(currentPosition).getId(), Constants.REJECT, itemList1.get(currentPosition));
            }
        });

        // createdDate holds seconds, and multiplying by 1000L gives the milliseconds
        // Utils.getDateTime takes, so "60" gives 60000. Long.parseLong throws on a null or
        // non-numeric value, which fails the whole bind.
        holder.pendingRequestsTimeStamp.setText(Utils.getDateTime(Long.parseLong(itemList1.get(position).getCreatedDate()) * 1000L));

        holder.pendingRequestsTitle.setText(itemList1.get(position).getSpecialization());
    }

    @Override
    public int getItemCount() {
        return itemList1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView pendingRequestsTimeStamp;
        ImageView itemImage;
        TextView itemTxt;
        TextView pendingRequestsTitle;
        Button btnAccept, btnReject;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.pendingRequestsImage);
            itemTxt = (TextView) itemView.findViewById(R.id.pendingRequestsName);
            btnAccept = (Button) itemView.findViewById(R.id.acceptButton);
            btnReject = (Button) itemView.findViewById(R.id.rejectButton);
            pendingRequestsTimeStamp = (TextView) itemView.findViewById(R.id.pendingRequestsTimeStamp);
            pendingRequestsTitle = (TextView) itemView.findViewById(R.id.pendingRequestsTitle);
        }
    }

}
