package com.obneria.hca.Exercise.Adapters;

import android.content.Context;

import com.obneria.hca.Food.Beans.MealBean;

import java.util.List;

/**
 * The user's workout list of MyWorkoutPlanActivity: WorkputPlanAdapter under the name its caller
 * uses.
 */
public class MyWorkoutAdapter extends WorkputPlanAdapter {

    public MyWorkoutAdapter(Context context, List<MealBean> feedBeanList) {
        super(context, feedBeanList);
    }
}
