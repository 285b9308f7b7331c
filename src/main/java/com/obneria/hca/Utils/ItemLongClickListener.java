package com.obneria.hca.Utils;

/**
 * Long click on the item at a list position.
 */
public interface ItemLongClickListener {

    void OnItemLongClick(int position);

}
