/*
 * Single-method callback taking no arguments; implementers supply the behaviour.
 */
package com.obneria.hca.Dashboard.listeners;

public interface DashboardListener {
    void openFindCoachFragment();
}
