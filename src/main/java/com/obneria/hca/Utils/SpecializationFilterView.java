/*
 * Shows specialization beans as tags that toggle on tap, through ToggleTagsView, with each bean's
 * name as the tag text and its selected flag as the state a tap flips.
 */
package com.obneria.hca.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.obneria.hca.Coach.model.Specialization;

import java.util.ArrayList;

/**
 * The coach filter's specialization tags: a tap toggles selection.
 */
public class SpecializationFilterView extends ToggleTagsView<Specialization> {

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
     * Each call rebuilds every tag and installs a fresh click listener bound to the new list.
     */
    public void setSpecialization(Context context, ArrayList<Specialization> specializations) {
        setBeans(specializations);
    }

    @Override
    String titleOf(Specialization bean) {
        return bean.getName();
    }

    @Override
    boolean isChosen(Specialization bean) {
        return bean.isSelected();
    }

    @Override
    void setChosen(Specialization bean, boolean chosen) {
        bean.setSelected(chosen);
    }
}
