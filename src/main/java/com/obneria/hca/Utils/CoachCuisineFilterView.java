/*
 * Shows cuisine beans as tags that toggle on tap, by handing the list to ToggleTagsView and
 * mapping each bean's title and selected flag onto its three hooks.
 */
package com.obneria.hca.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hca.Models.AllergyBean;

import java.util.List;

/**
 * The coach filter's cuisine tags (AllergyBean items): a tap toggles selection.
 */
public class CoachCuisineFilterView extends ToggleTagsView<AllergyBean> {

    public CoachCuisineFilterView(Context context) {
        super(context);
    }

    public CoachCuisineFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoachCuisineFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCuisines(Context context, List<AllergyBean> cuisines) {
        setBeans(cuisines);
    }

    @Override
    String titleOf(AllergyBean bean) {
        return bean.getTitle();
    }

    @Override
    boolean isChosen(AllergyBean bean) {
        // Read for every tag on each rebuild to pick the selected or unselected colours, so the
        // bean's flag is the only selection state.
        return bean.getSelected();
    }

    @Override
    void setChosen(AllergyBean bean, boolean chosen) {
        bean.setSelected(chosen);
    }
}
