/*
 * Callback with one argument-free method, so the caller passes no item or position.
 */
package com.obneria.hca.Dashboard.listeners;

public interface OnItemClick {

    void onClick();
}
