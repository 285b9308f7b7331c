/*
 * PlanTypeAdapter calls this on every tap, passing the tapped PlanType and its position.
 */
package com.obneria.hca.Coach.listeners;

import com.obneria.hca.Coach.model.PlanType;

public interface PlanTypeItemClickListener {
    void onItemClicked(PlanType planType,int position);
}
