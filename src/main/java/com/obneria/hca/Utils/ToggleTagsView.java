/*
 * Shows a list of beans as tags whose colours mark each bean as chosen or not. setBeans stores the
 * list, builds the tags and installs a click listener. A tap flips the tapped bean's chosen state
 * through the subclass's setChosen, then rebuilds every tag so the colours follow. The beans list
 * is the only state, and each tag's position is its index in that list, so setBeans must be called
 * before any tap can arrive.
 */
package com.obneria.hca.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hca.Custom.androidtagview.TagContainerLayout;
import com.obneria.hca.Custom.androidtagview.TagView;
import com.obneria.hca.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a list of beans, as CuisineFilterView shows cuisines: a tap toggles the bean's selection
 * and the tags are rebuilt in their new colours. Subclasses say how a bean is named and selected.
 */
abstract class ToggleTagsView<T> extends TagContainerLayout {
    private List<T> beans;

    ToggleTagsView(Context context) {
        super(context);
    }

    ToggleTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ToggleTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    abstract String titleOf(T bean);

    abstract boolean isChosen(T bean);

    abstract void setChosen(T bean, boolean chosen);

    void setBeans(List<T> beans) {
        this.beans = beans;
        init();
        setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The position can be used as a list index because init adds one tag per bean in
                // list order; a null list gives no tags and so no taps.
                T bean = ToggleTagsView.this.beans.get(position);
                setChosen(bean, !isChosen(bean));
                // Rebuilding all tags is what updates the tapped tag's colours, which would
                // otherwise keep showing the old state.
                init();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void init() {
        List<String> tagNames = new ArrayList<String>();
        List<int[]> tagColors = new ArrayList<int[]>();
        if (beans != null) {
            for (T bean : beans) {
                tagNames.add(titleOf(bean));
                tagColors.add(getColorsFor(isChosen(bean)));
            }
        }
        setTags(tagNames, 1, tagColors);
    }

    /**
     * Returns the four colours that setTags takes for each tag. A selected bean gets the food,
     * progress2, white and green colours; an unselected one gets the same four colours as
     * MealTagView's tags.
     */
    private int[] getColorsFor(boolean selected) {
        int[] colors = new int[4];
        if (selected) {
            colors[0] = getResources().getColor(R.color.food);
            colors[1] = getResources().getColor(R.color.progress2);
            colors[2] = getResources().getColor(R.color.white);
            colors[3] = getResources().getColor(R.color.green);
        } else {
            colors[0] = getResources().getColor(R.color.water);
            colors[1] = getResources().getColor(R.color.progress3);
            colors[2] = getResources().getColor(R.color.white);
            colors[3] = getResources().getColor(R.color.water);
        }
        return colors;
    }
}
