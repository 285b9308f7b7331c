/*
 * Callback that the plan adapter calls after a tap, passing the plan that has just been selected.
 */
package com.obneria.hca.subscription.listeners;

import com.obneria.hca.subscription.models.Plan;

public interface SubscriptionItemClickListener {
    void onSubsciptionItemClicked(Plan plan);
}
