package com.obneria.hca.Community.listeners;

import com.obneria.hca.Community.Beans.communitySearch.RecordData;

import java.util.ArrayList;

/**
 * Receives the records of one search category.
 */
public interface ISelectedListCategory {
    void getListData(ArrayList<RecordData> categoryItemList);
}
