/*
 * Single-method callback that hands the implementer a date as a plain string.
 */
package com.obneria.hca.Dashboard.listeners;

public interface FoodLogDateItemClickListener {

    void onItemClicked(String date);
}
