package com.obneria.hca.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hca.Custom.androidtagview.TagContainerLayout;
import com.obneria.hca.Custom.androidtagview.TagView;
import com.obneria.hca.R;
import com.obneria.hca.Coach.model.Specialization;

import java.util.ArrayList;
import java.util.List;

/**
 * The coach filter's specialization tags: a tap toggles selection. A copy of CuisineFilterView
 * for the Specialization bean.
 */
public class SpecializationFilterView extends TagContainerLayout {
    List<Specialization> specializations;

    public SpecializationFilterView(Context context) {
        super(context);
    }

    public SpecializationFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecializationFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the caller's list itself, not a copy, so toggles change the caller's beans as well.
     */
    public void setSpecialization(Context context, ArrayList<Specialization> specializations) {
        this.specializations = specializations;
        init();
        setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The tag position equals the list index because init() adds tags in list order.
                if (specializations.get(position).isSelected())
                    specializations.get(position).setSelected(false);
                else
                    specializations.get(position).setSelected(true);

                // Rebuild every tag so the tapped one shows its new colors.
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
        // A null or empty list still reaches setTags, with empty lists.
        if (specializations != null && specializations.size() > 0) {
            for (int i = 0; i < specializations.size(); i++) {
                tagNames.add(specializations.get(i).getName());
                tagColors.add(getColorsFor(specializations.get(i).isSelected()));
            }
        }
        // Parallel lists: entry i of each describes the same cuisine.
        setTags(tagNames, 1, tagColors);
    }


    /**
     * Four colors per tag, one set for selected and one for unselected.
     */
    private int[] getColorsFor(Boolean action) {

        int[] colors = new int[4];
        if (action) {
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
