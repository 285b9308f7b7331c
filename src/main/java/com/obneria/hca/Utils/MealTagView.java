package com.obneria.hca.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hca.Custom.androidtagview.TagContainerLayout;
import com.obneria.hca.Custom.androidtagview.TagView;
import com.obneria.hca.Food.Beans.FoodLogBean;
import com.obneria.hca.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items logged for one meal, one tag each. A tap or long press on a tag reports the item's
 * index in the list.
 */
public class MealTagView extends TagContainerLayout {
    List<FoodLogBean> foodLogBeans;
    int mealPosition;

    public MealTagView(Context context) {
        super(context);
    }

    public MealTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MealTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMealTags(List<FoodLogBean> items, int position, final ItemClickListener itemClickListener,
                            final ItemLongClickListener itemLongClickListener) {
        this.foodLogBeans = items;
        this.mealPosition = position;
        List<String> names = new ArrayList<String>();
        List<int[]> colors = new ArrayList<int[]>();
        if (foodLogBeans != null) {
            for (int i = 0; i < foodLogBeans.size(); i++) {
                names.add(foodLogBeans.get(i).getItemName());
                colors.add(getTagColors());
            }
        }
        // The tag position equals the list index because the tags are added in list order.
        setTags(names, 1, colors);
        setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                itemClickListener.OnItemClick(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                itemLongClickListener.OnItemLongClick(position);
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Four colors per tag, the same for every item.
     */
    private int[] getTagColors() {
        int[] colors = new int[4];
        colors[0] = getResources().getColor(R.color.water);
        colors[1] = getResources().getColor(R.color.progress3);
        colors[2] = getResources().getColor(R.color.white);
        colors[3] = getResources().getColor(R.color.water);
        return colors;
    }
}
