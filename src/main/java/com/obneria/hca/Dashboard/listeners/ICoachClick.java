/*
 * Single-method callback that passes the implementer a coach identifier as a string.
 */
package com.obneria.hca.Dashboard.listeners;

public interface ICoachClick {

    void onCoachClick(String coachId);
}
