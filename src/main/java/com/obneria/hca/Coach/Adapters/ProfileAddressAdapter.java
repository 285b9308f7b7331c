/*
 * Lists a trainer's addresses as checkbox rows and lets a tap choose or clear one. The choice
 * lives in each TrainerAddressItem's selected flag. A tap updates the flags, stores the address
 * text and id through AppPref (empty strings when cleared), and rebinds every row. The list is
 * static, so getSelectedAddressId reads the list of the newest adapter without needing an
 * instance.
 */
package com.obneria.hca.Coach.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.model.profileResponse.TrainerAddressItem;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.List;

public class ProfileAddressAdapter extends RecyclerView.Adapter<ProfileAddressAdapter.ViewHolder> {
    Context mContext;

    static List<TrainerAddressItem> trainerAddressItemList;
    /**
     * Overwritten on every bind, so it holds the row bound most recently, not the selection.
     */
    static int pos;
    /**
     * Starts at the first row that arrives selected, or 0 when none is selected.
     */
    int lastSelectedPos = 0;

    public ProfileAddressAdapter(Context mContext, List<TrainerAddressItem> trainerAddressItemList) {
        this.mContext = mContext;
        // Replaces the shared static list for all instances and for getSelectedAddressId.
        this.trainerAddressItemList = trainerAddressItemList;
        for (int i = 0; i < trainerAddressItemList.size(); i++) {
            if (trainerAddressItemList.get(i).isSelected()) {
                lastSelectedPos = i;
                break;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trainer_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        pos = position;

        // TextUtils.isEmpty is true for null too, so such rows are hidden but still counted. Their
        // recycled CheckBox keeps its old text, since text is set only for a non-empty address.
        if (!TextUtils.isEmpty(trainerAddressItemList.get(position).getAddress())) {
            holder.root.setVisibility(View.VISIBLE);
        } else {
            holder.root.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trainerAddressItemList.get(position).getAddress())) {
            holder.checkboxAddressText.setText(trainerAddressItemList.get(position).getAddress());
        }

        if (trainerAddressItemList.get(position).isSelected()) {
            holder.checkboxAddressText.setChecked(true);
        } else {
            holder.checkboxAddressText.setChecked(false);
        }


        // A CheckBox toggles itself before this listener runs; notifyDataSetChanged at the end
        // rebinds every row, so the boxes match the model flags again.
        holder.checkboxAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!trainerAddressItemList.get(position).isSelected()) {
                    // Clears the previous tap, or the first item found selected at construction (0
                    // if none). Example: item 1 starts selected; tapping item 2 clears 1 and
                    // selects 2.
                    trainerAddressItemList.get(lastSelectedPos).setSelected(false);
                    trainerAddressItemList.get(position).setSelected(true);

                    AppPref.saveSelectedAddress(mContext, trainerAddressItemList.get(position).getAddress());
                    AppPref.saveSelectedAddressID(mContext, trainerAddressItemList.get(position).getId());
                    // Set on every selection; clearing leaves it unchanged.
                    CoachProfileDetailActivity.selectedPlanId = "1";
                } else {
                    trainerAddressItemList.get(position).setSelected(false);
                    AppPref.saveSelectedAddress(mContext, "");
                    AppPref.saveSelectedAddressID(mContext, "");
                }

                lastSelectedPos = position;

                notifyDataSetChanged();
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkboxAddressText;
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            checkboxAddressText = itemView.findViewById(R.id.checkboxAddressText);
            root = itemView.findViewById(R.id.root);
        }
    }

    @Override
    public int getItemCount() {
        return trainerAddressItemList.size();
    }


    /**
     * Returns the id of the first selected item, or an empty string when none is selected or the
     * list is empty.
     */
    public static String getSelectedAddressId() {
        for (int i = 0; i < trainerAddressItemList.size(); i++) {
            if (trainerAddressItemList.get(i).isSelected()) {
                return trainerAddressItemList.get(i).getId();

            }
        }


        return "";
    }


}
