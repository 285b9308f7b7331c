/*
 * Shows search results grouped by key. Each outer row is one entry of a map from a key such as
 * posts, recipes or users to a list of RecordData, and it hosts a nested RecyclerView driven by
 * SearchItemAdapter for that key's records. Position n maps to the nth key of the map's iteration
 * order, which getKeyList copies into KeyList on every bind. The selected category string changes
 * the layout. Under "All Results" each group gets a capitalized header and a See all link, and odd
 * rows get a gray background. Otherwise only row 0 shows a header, and it names the category. See
 * all opens SeeAllActivity with the key and a target derived from it.
 */
package com.obneria.hca.Community.Adapter.communitySearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.obneria.hca.Community.Activities.SeeAllActivity;
import com.obneria.hca.Community.Beans.communitySearch.RecordData;
import com.obneria.hca.Community.listeners.ICategorySelected;
import com.obneria.hca.Community.listeners.ISearchPostListener;
import com.obneria.hca.Community.listeners.ISelectedListCategory;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunitySearchAdapter extends RecyclerView.Adapter<CommunitySearchAdapter.ViewHolder> implements ISelectedListCategory{

    Context mContext;
    /**
     * Results keyed by group. Map iteration order decides the row order, and getItemCount reads it
     * directly, so it must not be null.
     */
    Map<String, List<RecordData>> usersItemList;
    ISearchPostListener iSearchNavigation;
    /**
     * Matched without regard to case against "All Results" and "all" when choosing the layout.
     * getKeyList matches it by case-sensitive substring.
     */
    String tselectedCategory;
    List<RecordData> communityList = new ArrayList<>();
    /**
     * Keys of usersItemList in iteration order, so that an adapter position can be turned into a
     * map key.
     */
    private ArrayList<String> KeyList = new ArrayList<String>();
    ICategorySelected iCategorySelected;


    List<RecordData> testList = new ArrayList<>();

    public CommunitySearchAdapter(Context context, Map<String, List<RecordData>> usersItemList, ISearchPostListener iSearchNavigation, String tselectedCategory, ICategorySelected iCategorySelected) {
        this.mContext = context;
        this.usersItemList = usersItemList;
        this.iSearchNavigation = iSearchNavigation;
        this.tselectedCategory = tselectedCategory;
        this.iCategorySelected = iCategorySelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_community_search, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Example: in "All Results", row 3 is gray and row 2 gets the background that was captured
        // from the layout when the holder was created. The else branch resets recycled holders
        // that were gray at a previous position.
        if(tselectedCategory.equalsIgnoreCase("All Results") && (position % 2 == 1)){
            holder.rootRelative.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_bg1));
        } else {
            holder.rootRelative.setBackground(holder.defaultBackground);
        }

        // Rebuilt before each lookup, so KeyList.get(position) follows the map's current entries.
        // This relies on the map iterating in the same order between calls.
        getKeyList();
        String key = KeyList.get(position);

        if (usersItemList != null && usersItemList.size() > 0) {
            if (tselectedCategory.equalsIgnoreCase("All Results")) {
                holder.headerRelative.setVisibility(View.VISIBLE);
                // Uppercases the first letter and lowercases the rest, for example "RECIPES"
                // becomes "Recipes". The key must not be empty.
                String header = key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase();
                holder.headerText.setText(header);
            } else {
                // Outside "All Results", only row 0 has a header, and its text is the selected
                // category. When the category is "all", the header text is set but its visibility
                // is left as it was.
                if (position != 0) {
                    holder.headerRelative.setVisibility(View.GONE);
                } else {
                    if(!tselectedCategory.equalsIgnoreCase("all"))
                        holder.headerRelative.setVisibility(View.VISIBLE);
                    holder.headerText.setText(tselectedCategory);
                }
            }
        }

        // Each bind builds a fresh LinearLayoutManager and SearchItemAdapter for the nested list,
        // using the application context. The outer position is passed on so the inner adapter can
        // choose a layout variant by its parity.
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(FacebookSdk.getApplicationContext());

        holder.dataRecycler.setLayoutManager(layoutManager1);
        holder.dataRecycler.setAdapter(new SearchItemAdapter(FacebookSdk.getApplicationContext(), usersItemList.get(KeyList.get(position)),
                key, iSearchNavigation, position, tselectedCategory));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                holder.dataRecycler.getContext(),
                layoutManager1.getOrientation());
        // A recycled holder's nested RecyclerView keeps its decorations. Adding the divider only
        // when there are none stops a second divider from stacking up on each rebind.
        if (holder.dataRecycler.getItemDecorationCount() == 0)
            holder.dataRecycler.addItemDecoration(dividerItemDecoration);
        if (tselectedCategory.equalsIgnoreCase("All Results"))
            holder.seeAllText.setVisibility(View.VISIBLE);
        else
            holder.seeAllText.setVisibility(View.GONE);

        holder.seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String key = KeyList.get(position);
                // Maps the key, ignoring case, to a navigation target: posts gives community,
                // recipes gives recipe, users gives user, Coach gives trainer_videos. Any other
                // key gives an empty string.
                String navigateTo = key.equalsIgnoreCase("posts") ? "community" : (key.equalsIgnoreCase("recipes") ? "recipe" : "");
                navigateTo = key.equalsIgnoreCase("users") ? "user" : navigateTo;
                navigateTo = key.equalsIgnoreCase("Coach") ? "trainer_videos" : navigateTo;


                Intent i = new Intent(mContext, SeeAllActivity.class);
                i.putExtra("data", key);
                i.putExtra(Constants.SEARCH_DATA, navigateTo);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One outer row per map entry.
        return usersItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView headerText, seeAllText;
        RelativeLayout headerRelative;
        RecyclerView dataRecycler;
        LinearLayout rootRelative;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dataRecycler = itemView.findViewById(R.id.dataRecycler);
            headerText = itemView.findViewById(R.id.headerText);
            seeAllText = itemView.findViewById(R.id.seeAllText);
            headerRelative = itemView.findViewById(R.id.headerRelative);
            rootRelative = itemView.findViewById(R.id.rootRelative);
            defaultBackground = rootRelative.getBackground();
        }
    }


    @Override
    public void getListData(ArrayList<RecordData> categoryItemList) {

    }

    /*setting the decoration that divide the item on the recyclerview */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {
        /**
         * Drawn between rows; its intrinsic height sets the divider's thickness.
         */
        private Drawable mDivider;

        public DividerItemDecorator(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the parent's width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // no divider is drawn below the last child
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // Example: a child whose bottom is 200 with a bottom margin of 8, and a 2-pixel
                // divider, gets a divider from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Refills KeyList from the map's keys, then copies the id, title, description and images of
     * each record into testList. This copy is made only for entries whose key contains
     * tselectedCategory as a case-sensitive substring.
     */
    public void getKeyList() {
        KeyList.clear();
        for (Map.Entry<String, ?> entry : usersItemList.entrySet())
            KeyList.add(entry.getKey());

        for (Map.Entry<String, List<RecordData>> entry : usersItemList.entrySet()) {
            if (entry.getKey().contains(tselectedCategory)) {

                for (int i = 0; i < entry.getValue().size(); i++) {
                    String id = entry.getValue().get(i).getId();
                    String title = entry.getValue().get(i).getTitle();
                    String desc = entry.getValue().get(i).getDescription();
                    String image = entry.getValue().get(i).getImages();
                    RecordData categoryItem = new RecordData(id,title, desc, image);
                    testList.add(categoryItem);

                }
            }

        }
    }
}
