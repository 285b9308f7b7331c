/*
 * Single-method callback receiving a tapped coach's id and name as strings.
 */
package com.obneria.hca.Coach.listeners;

public interface CoachItemClickListener {
    void onItemClicked(String coachId, String coachName);
}
