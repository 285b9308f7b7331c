package com.obneria.hca.Exercise.Adapters;

import android.content.Context;

import com.obneria.hca.Food.Beans.MealBean;

import java.util.List;

/**
 * The workout plan list of MyworkoutPlanFragment: WorkputPlanAdapter under the name its caller
 * uses.
 */
public class WorkoutAdapter extends WorkputPlanAdapter {

    public WorkoutAdapter(Context context, List<MealBean> feedBeanList) {
        super(context, feedBeanList);
    }
}
