/*
 * Shows PlanType models as rows with a name, a Glide-loaded icon and a check mark, and lets a tap
 * make one row the selected one. Selection lives in each model's selected flag. The adapter also
 * keeps the position and check ImageView of the last selected row, so a tap can clear the earlier
 * model and grey its mark without rebinding. After each tap the PlanTypeItemClickListener receives
 * the tapped model and its position.
 */
package com.obneria.hca.Coach.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hca.Coach.listeners.PlanTypeItemClickListener;
import com.obneria.hca.Coach.model.PlanType;
import com.obneria.hca.R;

import java.util.List;

public class PlanTypeAdapter extends RecyclerView.Adapter<PlanTypeAdapter.ViewHolder> {

    Context mContext;
    PlanTypeItemClickListener itemClickListener;
    /**
     * Read and changed in place: taps set and clear the selected flags of its items, so the
     * caller's list reflects the current choice.
     */
    List<PlanType> planTypeList;
    /**
     * -1 means no row has been clicked or bound as selected yet. The click handler then skips clearing an earlier
     * model.
     */
    private int lastSelectedPos = -1;
    /**
     * Check mark of the last selected row, greyed directly when another row is tapped; null until
     * a selected row is bound or a row is tapped.
     */
    private ImageView lastSelectedImage;

    public PlanTypeAdapter(Context mContext, List<PlanType> planTypeList, PlanTypeItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.planTypeList = planTypeList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_plan_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PlanType planType = planTypeList.get(position);


        holder.planName.setText(planType.getName());

        Glide.with(mContext)
                .load(planType.getIcon())
                .into(holder.planTypeImage);


        // Binding a selected model also records it as the last selection, so the first tap after
        // that can clear it.
        if (planType.getSelected()) {
            holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_check));
            lastSelectedImage = holder.checkImageview;
            lastSelectedPos = position;

        } else {
            holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_check));
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row turns green at once, without notifying the adapter, and then the
                // earlier selection is cleared, by model position and by view.
                planType.setSelected(true);
                holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_check));


                // Skipped on a repeat tap of the same row, or while nothing has been selected yet.
                // Example: row 0 bound as selected gives lastSelectedPos 0; tapping row 1 clears
                // row 0's flag, greys its check, then records 1.
                if (lastSelectedPos != position && lastSelectedPos != -1) {
                    planTypeList.get(lastSelectedPos).setSelected(false);
                }
                // Compares views, not positions, so a second tap on the same row keeps its green
                // check.
                if (lastSelectedImage != null && lastSelectedImage != holder.checkImageview) {
                    lastSelectedImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_check));
                }

                lastSelectedImage = holder.checkImageview;
                lastSelectedPos = position;
                // Runs on every tap, including a repeat tap on the row that is already selected.
                itemClickListener.onItemClicked(planType,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return planTypeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView planTypeImage, checkImageview;
        TextView planName;

        public ViewHolder(View itemView) {
            super(itemView);
            checkImageview = itemView.findViewById(R.id.check_online_iv);
            planTypeImage = itemView.findViewById(R.id.onlineplaniv);
            planName = itemView.findViewById(R.id.planenametv);
        }
    }
}
