/*
 * Single-method callback that hands the tapped DayItem to its implementer.
 */
package com.obneria.hca.Coach.listeners;

import com.obneria.hca.Coach.model.BookAvailablity.DayItem;

public interface AvailabilityItemClickListener {
    void onItemClicked(DayItem dayItem);
}
