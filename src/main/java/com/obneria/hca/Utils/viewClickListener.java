package com.obneria.hca.Utils;

import android.view.View;

/**
 * This class is an interface for view click listener.
 *
 */
public interface viewClickListener {

    /**
     * This is the plain-click counterpart of OnItemLongClick, with the same position and view.
     */
    void OnItemClick(int position, View v);

    /**
     * This method is the long click listener for recyclerview item .
     *
     */
    void OnItemLongClick(int position, View v);

}
