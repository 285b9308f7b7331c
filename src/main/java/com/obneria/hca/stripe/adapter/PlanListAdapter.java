/*
 * Shows plans as rows that can be ticked and expanded, and keeps the chosen plan in static fields
 * of PlanListActivity. Binding ticks a row by matching PlanListActivity.tselectedPlanId when that
 * is non-empty, otherwise by the item's own selected flag, and a ticked row copies its id, name
 * and cost into those fields. Tapping the tick flips selected flags in planDataList and rebinds
 * the list with notifyDataSetChanged, so what is shown comes from the next bind. Tapping the arrow
 * copies the item's session details into a PlanSubListAdapter on the row's nested list, filtered
 * by the type given to the constructor.
 */
package com.obneria.hca.stripe.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.R;
import com.obneria.hca.stripe.activities.PlanListActivity;
import com.obneria.hca.stripe.bean.planListDetails.PlanListData;
import com.obneria.hca.stripe.bean.planListDetails.SessionDetailsItem;

import java.util.ArrayList;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {

    Context mContext;
    String type;
    /**
     * The constructor replaces this initial list with the caller's list, so setSelected calls in
     * the tick handler change the caller's items.
     */
    ArrayList<PlanListData> planDataList = new ArrayList<>();
    /**
     * These three fields are shared by all rows and are replaced on each expand, so they only ever
     * hold the most recently expanded row's sub list.
     */
    ArrayList<SessionDetailsItem> planSubList;
    PlanSubListAdapter subListAdapter;
    SessionDetailsItem sessionDetailsItem;
    /**
     * This flag is shared by all rows. Expanding any row sets it true and collapsing one sets
     * it false; binding draws each row from its own open flag instead.
     */
    Boolean isOpenState = false;
    /**
     * Set to the ticked row's position as it is bound, and to the clicked row after a tick. The tick
     * handler clears the selected flag at whatever position this holds.
     */
    int lastSelectedPos = 0;

    /**
     * type is compared case-insensitively with R.string.enroll_type_in_person; only that match
     * filters sessions in the arrow click.
     */
    public PlanListAdapter(Context mContext, ArrayList<PlanListData> planDataList, String type) {
        this.mContext = mContext;
        this.planDataList = planDataList;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A non-empty activity plan id takes precedence over the items' own selected flags.
        // Example: tselectedPlanId "p2" with items "p1" and "P2" ticks only the second row and
        // sets lastSelectedPos to 1.
        if (!TextUtils.isEmpty(PlanListActivity.tselectedPlanId)) {
            if (planDataList.get(position).getTrainerPlanId().equalsIgnoreCase(PlanListActivity.tselectedPlanId)) {
                lastSelectedPos = position;
                holder.tick.setChecked(true);
                PlanListActivity.tselectedPlanId = planDataList.get(position).getTrainerPlanId();
                // selectedTrainerId receives the trainer plan id, the same value as
                // tselectedPlanId.
                PlanListActivity.selectedTrainerId = planDataList.get(position).getTrainerPlanId();
                PlanListActivity.slectedPlanName = planDataList.get(position).getPlanName();
                PlanListActivity.selectedCostData = planDataList.get(position).getCost();
            } else {
                holder.tick.setChecked(false);
            }
        } else {
            // Once a selected row is bound here it fills tselectedPlanId, so rows bound after it
            // take the id-matching branch above instead of this one.
            if (planDataList.get(position).isSelected()) {
                lastSelectedPos = position;
                holder.tick.setChecked(true);
                PlanListActivity.tselectedPlanId = planDataList.get(position).getTrainerPlanId();
                PlanListActivity.selectedTrainerId = planDataList.get(position).getTrainerPlanId();
                PlanListActivity.slectedPlanName = planDataList.get(position).getPlanName();
                PlanListActivity.selectedCostData = planDataList.get(position).getCost();
            } else {
                holder.tick.setChecked(false);
                // An unticked row bound while no plan id is set clears both name fields.
                PlanListActivity.tselectedPlanName = "";
                PlanListActivity.slectedPlanName = "";
            }
        }

        holder.tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFreeSession and isBulk change only when is_free is non-empty; otherwise they
                // keep the values from an earlier tick.
                if (!TextUtils.isEmpty(planDataList.get(position).getIs_free())) {
                    PlanListActivity.isFreeSession = planDataList.get(position).getIs_free();
                    PlanListActivity.isBulk = planDataList.get(position).getIsBulk();
                }
                // Selecting clears the flag at lastSelectedPos before setting this row's.
                // Deselecting clears the plan id, trainer id and names.
                if (!planDataList.get(position).isSelected()) {
                    PlanListActivity.tselectedPlanId = planDataList.get(position).getTrainerPlanId();
                    PlanListActivity.tselectedPlanName = planDataList.get(position).getPlanName();
                    // Clearing before setting matters when lastSelectedPos equals position: the
                    // row still ends selected. Example: row 0 selected, tap row 2, row 0 is
                    // cleared, row 2 set, lastSelectedPos becomes 2.
                    planDataList.get(lastSelectedPos).setSelected(false);
                    planDataList.get(position).setSelected(true);
                } else {
                    planDataList.get(position).setSelected(false);
                    // selectedCostData, isFreeSession and isBulk keep their values when a row is
                    // deselected.
                    PlanListActivity.tselectedPlanId = "";
                    PlanListActivity.selectedTrainerId = "";
                    PlanListActivity.tselectedPlanName = "";
                    PlanListActivity.slectedPlanName = "";
                }

                // This also runs after a deselect, so the next selection clears the flag on this
                // already unselected row, which changes nothing.
                lastSelectedPos = position;
                // Rebinding reruns the tick logic above and resets each rebound row's open flag,
                // so ticking any row also collapses every expanded row.
                notifyDataSetChanged();
            }
        });

        // The per-item open flag is reset here, so it never survives a rebind.
        planDataList.get(position).setOpen(false);

        // Discount and description are cleared when empty; the other fields are set only when
        // non-empty. On a recycled holder, an empty icon, name or cost leaves the previous row's
        // image or text in place.
        if (!TextUtils.isEmpty(planDataList.get(position).getPlanIcon())) {
            // new RequestOptions() adds nothing beyond Glide's defaults; the request is tied to
            // mContext.
            Glide.with(mContext).load(planDataList.get(position).getPlanIcon())
                    .apply(new RequestOptions())
                    .into(holder.planImage);
        }
        if (!TextUtils.isEmpty(planDataList.get(position).getDiscount())) {
            holder.percentSaving.setText(planDataList.get(position).getDiscount());
        } else {
            holder.percentSaving.setText("");
        }
        if (!TextUtils.isEmpty(planDataList.get(position).getDescription())) {
            holder.sessionNum.setText(planDataList.get(position).getDescription());
        } else {
            holder.sessionNum.setText("");
        }
        if (!TextUtils.isEmpty(planDataList.get(position).getPlanName())) {
            holder.planenametv.setText(planDataList.get(position).getPlanName());
        }
        if (!TextUtils.isEmpty(planDataList.get(position).getCost())) {
            holder.costText.setText(planDataList.get(position).getCost());
        }
        holder.planSublistrv.setVisibility(View.GONE);

        // The expanded look comes from the item's open flag, so a rebound row is drawn collapsed.
        // planSublistrv keeps whatever adapter it last had, because the sub list is only built in
        // the arrow click.
        if (planDataList.get(position).getOpen()) {
            planDataList.get(position).setOpen(true);
            holder.rightArrow.setBackground(mContext.getResources().getDrawable(R.drawable.down_arrow_icon));
            holder.planSublistrv.setVisibility(View.VISIBLE);
        } else {
            planDataList.get(position).setOpen(false);
            holder.rightArrow.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_right));
            holder.planSublistrv.setVisibility(View.GONE);
            holder.nodatalayout.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
        }


        // The listener captures this bind's position and holder, so a click changes that holder's
        // views directly without asking the adapter to rebind.
        holder.rightArrowRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the item's open flag and also writes isOpenState.
                if (planDataList.get(position).getOpen()) {
                    planDataList.get(position).setOpen(false);
                    isOpenState = false;
                    holder.rightArrow.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_right));
                    holder.planSublistrv.setVisibility(View.GONE);
                    holder.nodatalayout.setVisibility(View.GONE);
                    holder.viewLine.setVisibility(View.GONE);
                } else {
                    planDataList.get(position).setOpen(true);
                    isOpenState = true;
                    holder.rightArrow.setBackground(mContext.getResources().getDrawable(R.drawable.down_arrow_icon));
                    holder.viewLine.setVisibility(View.VISIBLE);


                    // A null or empty session list shows the no-data layout with the sub list
                    // hidden and attaches no new adapter.
                    if (planDataList.get(position).getSessionDetails() != null &&
                            planDataList.get(position).getSessionDetails().size() > 0) {
                        // A fresh list is built on each expand, so items from an earlier expand
                        // never carry over.
                        planSubList = new ArrayList<>();
                        for (int i = 0; i < planDataList.get(position).getSessionDetails().size(); i++) {
                            // For the in-person type, sessions with isCheck "0" are left out and
                            // switch the no-data layout on only while nothing has been collected.
                            // Example: isCheck "1" then "0" gives a one-item sub list with the sub
                            // list shown.
                            if (type.equalsIgnoreCase(mContext.getResources().getString(R.string.enroll_type_in_person))) {
                                if (planDataList.get(position).getSessionDetails().get(i).
                                        getIsCheck().equalsIgnoreCase("0")) {
                                    // If every session has isCheck "0", planSubList stays empty,
                                    // the no-data layout stays visible and an adapter with no
                                    // items is still attached below.
                                    if (planSubList.isEmpty()) {
                                        holder.planSublistrv.setVisibility(View.GONE);
                                        holder.nodatalayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    holder.planSublistrv.setVisibility(View.VISIBLE);
                                    holder.nodatalayout.setVisibility(View.GONE);
                                    // Only id, description, canChanged and isCheck are copied into
                                    // the new item; PlanSubListAdapter shows just the description.
                                    sessionDetailsItem = new SessionDetailsItem();
                                    sessionDetailsItem.setId(planDataList.get(position).getSessionDetails().get(i).getId());
                                    sessionDetailsItem.setDescription(planDataList.get(position).getSessionDetails().get(i).getDescription());
                                    sessionDetailsItem.setCanChanged(planDataList.get(position).getSessionDetails().get(i).getCanChanged());
                                    sessionDetailsItem.setIsCheck(planDataList.get(position).getSessionDetails().get(i).getIsCheck());
                                    planSubList.add(sessionDetailsItem);
                                }
                            } else {
                                // Other types take every session without checking isCheck.
                                holder.planSublistrv.setVisibility(View.VISIBLE);
                                holder.nodatalayout.setVisibility(View.GONE);
                                sessionDetailsItem = new SessionDetailsItem();
                                sessionDetailsItem.setId(planDataList.get(position).getSessionDetails().get(i).getId());
                                sessionDetailsItem.setDescription(planDataList.get(position).getSessionDetails().get(i).getDescription());
                                sessionDetailsItem.setCanChanged(planDataList.get(position).getSessionDetails().get(i).getCanChanged());
                                sessionDetailsItem.setIsCheck(planDataList.get(position).getSessionDetails().get(i).getIsCheck());
                                planSubList.add(sessionDetailsItem);
                            }
                        }
                        // A new adapter and layout manager are attached on every expand; the
                        // divider only once.
                        subListAdapter = new PlanSubListAdapter(mContext, planSubList);
                        DividerItemDecorator itemDecoration = new DividerItemDecorator(
                                ContextCompat.getDrawable(mContext, R.drawable.divider));
                        // A recycled holder keeps its nested list's decorations, so checking the
                        // count keeps dividers from stacking on repeated expands.
                        if (holder.planSublistrv.getItemDecorationCount() == 0)
                            holder.planSublistrv.addItemDecoration(itemDecoration);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
                        holder.planSublistrv.setLayoutManager(linearLayoutManager1);
                        holder.planSublistrv.setAdapter(subListAdapter);
                    } else {
                        holder.planSublistrv.setVisibility(View.GONE);
                        holder.nodatalayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return planDataList.size();
    }

    /**
     * Looks up one item_plan_list row's views once, when it is created, so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rightArrowRelative;
        ImageView enabledTickArrow, disabledTickArrow, planImage, rightArrow;
        TextView planenametv, percentSaving, costText, sessionNum;
        RecyclerView planSublistrv;
        CheckBox tick;
        View viewLine;
        LinearLayout nodatalayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.viewLine);
            tick = itemView.findViewById(R.id.tick);
            planImage = itemView.findViewById(R.id.planImage);
            planenametv = itemView.findViewById(R.id.planenametv);
            percentSaving = itemView.findViewById(R.id.percentSaving);
            costText = itemView.findViewById(R.id.costText);
            sessionNum = itemView.findViewById(R.id.sessionNum);
            rightArrow = itemView.findViewById(R.id.rightArrow);
            planSublistrv = itemView.findViewById(R.id.planSublistrv);
            nodatalayout = itemView.findViewById(R.id.nodatalayout);
            rightArrowRelative = itemView.findViewById(R.id.rightArrowRelative);
        }
    }

    /**
     * Draws the divider drawable across the list's padded width under each visible child except
     * the last, painting over the children.
     */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public DividerItemDecorator(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Stops one short of the last child: with 3 children, dividers go under children 0 and
            // 1; with 0 or 1 child nothing is drawn.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider begins at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height; no item offsets are reserved for it, so it
                // overlaps what lies beneath.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }
        }
    }
}
