package com.obneria.hca.Community.listeners;

/**
 * Tap on a ribbon of a community search row: the record's id and title.
 */
public interface ISearchPostListener {
    void onRibbonClicked(String id, String title);
}
