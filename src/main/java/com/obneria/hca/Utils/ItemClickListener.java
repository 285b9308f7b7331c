package com.obneria.hca.Utils;

/**
 * Click on the item at a list position.
 */
public interface ItemClickListener {

    void OnItemClick(int position);

}
