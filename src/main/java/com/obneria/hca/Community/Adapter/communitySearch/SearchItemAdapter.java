/*
 * Binds one result group's RecordData list into rows that show a title, an optional description,
 * an image and an optional ribbon. Each row layout holds two variants, linear1 and linear2. Under
 * "All Results", the parity of the outer row position tpos picks the variant, so neighbouring
 * groups alternate layouts. Other categories use linear1 and add a chat button for users. The
 * group key mcategory chooses the image style and, when a row is tapped, which activity opens.
 * Taps on a ribbon are reported through ISearchPostListener.onRibbonClicked.
 */
package com.obneria.hca.Community.Adapter.communitySearch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Community.Activities.PostDetailActivity;
import com.obneria.hca.Community.Activities.UsersCommunity;
import com.obneria.hca.Community.Beans.communitySearch.RecordData;
import com.obneria.hca.Community.listeners.ISearchPostListener;
import com.obneria.hca.R;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.List;

import org.chat21.android.ui.ChatUI;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.ViewHolder> {

    Context mContext;
    List<RecordData> usersItemList;
    /**
     * The key of the group these records belong to, such as recipes or users. It decides image
     * styling, tap navigation and row limits.
     */
    String mcategory;
    List<RecordData> categoryItemList;
    ISearchPostListener listener;
    ItemClickListener foodItemClickListener;
    /**
     * The outer adapter's row position. Under "All Results" its parity picks the layout variant.
     */
    int tpos;
    /**
     * The category selected on the search screen, passed down from the outer adapter.
     */
    String tselectedCategory;

    public SearchItemAdapter(Context context, List<RecordData> usersItemList, String category, ISearchPostListener listener, int pos, String selectedCategory) {
        this.mContext = context;
        this.usersItemList = usersItemList;
        this.mcategory = category;
        this.listener = listener;
        this.tpos = pos;
        this.tselectedCategory = selectedCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_search, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Example: outer row 1 is odd, so every record in it uses linear2 with imageLeft2,
        // titleText2 and descText2. Outer row 2 uses linear1. The unused variant is hidden each
        // time because holders are recycled.
        if(tselectedCategory.equalsIgnoreCase("All Results")){
            if(tpos%2==0){
                holder.linear1.setVisibility(View.VISIBLE);
                holder.linear2.setVisibility(View.GONE);
                holder.titleText.setText(usersItemList.get(position).getTitle());
                if (mcategory.equalsIgnoreCase("recipes")) {
                    // Recipes load without a crop and use the recipe placeholder. Every other key
                    // is cropped to a circle and falls back to the profile icon.
                    // DiskCacheStrategy.ALL caches both the source image and the transformed
                    // image.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ic_recipeplaceholder)
                            .error(R.drawable.ic_recipeplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext)
                            .load(usersItemList.get(position).getImages())
                            .apply(options)
                            .into(holder.imageLeft);
                } else {
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.icn_userprofile)
                            .error(R.drawable.icn_userprofile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext)
                            .load(usersItemList.get(position).getImages())
                            .apply(options)
                            .into(holder.imageLeft);
                }

                // TextUtils.isEmpty covers both null and "", so a missing description hides the
                // view instead of leaving an empty gap.
                if (!TextUtils.isEmpty(usersItemList.get(position).getDescription())) {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(usersItemList.get(position).getDescription());
                } else {
                    holder.descText.setVisibility(View.GONE);
                }
            }
           else{
                holder.linear2.setVisibility(View.VISIBLE);
                holder.linear1.setVisibility(View.GONE);
                holder.titleText2.setText(usersItemList.get(position).getTitle());
                if (mcategory.equalsIgnoreCase("recipes")) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ic_recipeplaceholder)
                            .error(R.drawable.ic_recipeplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext)
                            .load(usersItemList.get(position).getImages())
                            .apply(options)
                            .into(holder.imageLeft2);
                } else {
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.icn_userprofile)
                            .error(R.drawable.icn_userprofile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext)
                            .load(usersItemList.get(position).getImages())
                            .apply(options)
                            .into(holder.imageLeft2);
                }
                if (!TextUtils.isEmpty(usersItemList.get(position).getDescription())) {
                    holder.descText2.setVisibility(View.VISIBLE);
                    holder.descText2.setText(usersItemList.get(position).getDescription());
                } else {
                    holder.descText2.setVisibility(View.GONE);
                }
            }
        }else{
            // Outside "All Results", rows always use the first variant, whatever tpos is.
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.GONE);
            holder.titleText.setText(usersItemList.get(position).getTitle());

            if (mcategory.equalsIgnoreCase("recipes")) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_recipeplaceholder)
                        .error(R.drawable.ic_recipeplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide.with(mContext)
                        .load(usersItemList.get(position).getImages())
                        .apply(options)
                        .into(holder.imageLeft);
            } else {
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.icn_userprofile)
                        .error(R.drawable.icn_userprofile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide.with(mContext)
                        .load(usersItemList.get(position).getImages())
                        .apply(options)
                        .into(holder.imageLeft);
            }
            if (!TextUtils.isEmpty(usersItemList.get(position).getDescription())) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(usersItemList.get(position).getDescription());
            } else {
                holder.descText.setVisibility(View.GONE);
            }

            // Only the users group turns the chat icon on.
            if (mcategory.equalsIgnoreCase("users")) {
                holder.iv_chat.setVisibility(View.VISIBLE);
            }

            holder.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a ChatUI conversation keyed by the record's Firebase auth id and
                    // titled with its title. A record without an id gets a short toast instead.
                    if (!TextUtils.isEmpty(usersItemList.get(position).getFirebase_auth_id())) {
                        ChatUI.getInstance().openConversationMessagesActivity(usersItemList.get(position).getFirebase_auth_id(), usersItemList.get(position).getTitle());
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.feature_not_available), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


        //View onclick
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recipes, and any key other than users, open PostDetailActivity with the record
                // id as "menu_id". Users open UsersCommunity with the whole RecordData as "data".
                // FLAG_ACTIVITY_NEW_TASK is needed because the outer adapter builds this one with
                // the application context, and Android only lets a non-activity context start an
                // activity with that flag.
                if (mcategory.equalsIgnoreCase("recipes")) {
                    Intent i = new Intent(mContext, PostDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    i.putExtra("menu_id", usersItemList.get(position).getId());
                    mContext.startActivity(i);
                } else if (mcategory.equalsIgnoreCase("users")) {
                    Intent i = new Intent(mContext, UsersCommunity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    i.putExtra("data", usersItemList.get(position));
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, PostDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    i.putExtra("menu_id", usersItemList.get(position).getId());
                    mContext.startActivity(i);
                }

            }
        });

        // Both ribbon views are loaded because either layout variant may be the visible one. With
        // no ribbon URL, both are hidden so a recycled row shows none.
        if (!TextUtils.isEmpty(usersItemList.get(position).getRibbon())) {
            holder.imageRibbon1.setVisibility(View.VISIBLE);
            holder.imageRibbon2.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(usersItemList.get(position).getRibbon())
                    .into(holder.imageRibbon1);

            Glide.with(mContext)
                    .load(usersItemList.get(position).getRibbon())
                    .into(holder.imageRibbon2);

        } else {
            holder.imageRibbon1.setVisibility(View.GONE);
            holder.imageRibbon2.setVisibility(View.GONE);
        }

        // Both ribbons report the record's id and title, so the listener sees no difference
        // between the two variants.
        holder.imageRibbon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRibbonClicked(usersItemList.get(position).getId(), usersItemList.get(position).getTitle());
            }
        });
        holder.imageRibbon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRibbonClicked(usersItemList.get(position).getId(), usersItemList.get(position).getTitle());
            }
        });

    }

    @Override
    public int getItemCount() {

        // Null or empty gives 0 rows. A group keyed "all" is capped at two rows, for example 5
        // records show 2. Other keys show every record.
        if (usersItemList != null && usersItemList.size() != 0) {
            if(mcategory.equalsIgnoreCase("all"))
                return Math.min(2, usersItemList.size());
            else
                return usersItemList.size();
        }
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView descText,titleText,descText2,titleText2;
        ImageView imageRibbon1, imageRibbon2,imageLeft,imageLeft2,iv_chat;
        LinearLayout root,linear1,linear2;

        /**
         * Looks up the views of both layout variants once. The ribbonLeft and ribbonLeft2 views
         * become imageRibbon1 and imageRibbon2.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            linear1 = itemView.findViewById(R.id.linear1);
            linear2 = itemView.findViewById(R.id.linear2);
            imageLeft = itemView.findViewById(R.id.imageLeft);
            titleText = itemView.findViewById(R.id.titleText);
            imageLeft2 = itemView.findViewById(R.id.imageLeft2);
            titleText2 = itemView.findViewById(R.id.titleText2);
            imageRibbon1 = itemView.findViewById(R.id.ribbonLeft);
            imageRibbon2 = itemView.findViewById(R.id.ribbonLeft2);
            descText = itemView.findViewById(R.id.descText);
            descText2 = itemView.findViewById(R.id.descText2);
            iv_chat = itemView.findViewById(R.id.iv_chat);
        }
    }
}
