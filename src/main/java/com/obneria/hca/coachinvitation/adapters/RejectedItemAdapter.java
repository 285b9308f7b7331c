/*
 * Displays rejected invitations from a list of Model objects in rows of row_item_rejected, one row
 * per element. Each row has a name, a circle-cropped image loaded by Glide, a date and a
 * specialization. Rows have no click handling. The list is held by reference, so the owner must
 * notify the adapter after changing it.
 */
package com.obneria.hca.coachinvitation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.coachinvitation.modelClasses.Model;

import java.util.List;

public class RejectedItemAdapter extends RecyclerView.Adapter<RejectedItemAdapter.ViewHolder> {

    /**
     * Unlike the accepted and pending adapters, this list holds Model objects, read through
     * getName, getImage and getDate.
     */
    List<Model> itemList1;
    Context context;

    public RejectedItemAdapter(List<Model> itemList, Context context) {
        this.itemList1 = itemList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_item_rejected, parent, false);

        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemTxt.setText(itemList1.get(position).getName());

        Glide.with(context)
                .load(itemList1.get(position).getImage())
                .apply(new RequestOptions().circleCrop())
                .into(holder.itemImage);

        // getDate is read as seconds and scaled by 1000L to the milliseconds Utils.getDateTime
        // takes, so "5" becomes 5000. A null or non-numeric value throws during binding.
        holder.rejectedRequestsTimeStamp.setText(Utils.getDateTime(Long.parseLong(itemList1.get(position).getDate()) * 1000L));
        holder.rejectedRequestsTitle.setText(itemList1.get(position).getSpecialization());
    }

    @Override
    public int getItemCount() {
        return itemList1.size();
    }

    /**
     * Finds the row's four views once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemTxt;
        TextView rejectedRequestsTimeStamp;
        TextView rejectedRequestsTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.rejectedRequestsImage);
            itemTxt = (TextView) itemView.findViewById(R.id.rejectedRequestsName);
            rejectedRequestsTimeStamp = (TextView) itemView.findViewById(R.id.rejectedRequestsTimeStamp);
            rejectedRequestsTitle = (TextView) itemView.findViewById(R.id.rejectedRequestsTitle);
        }
    }

}
