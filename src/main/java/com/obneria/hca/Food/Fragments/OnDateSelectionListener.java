/*
 * Callback interface through which a chosen date is delivered as a long.
 */
package com.obneria.hca.Food.Fragments;

public interface OnDateSelectionListener {
    public void OnDateSelected(long selectedDate);
}
