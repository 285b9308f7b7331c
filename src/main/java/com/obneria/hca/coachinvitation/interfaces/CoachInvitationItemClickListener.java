/*
 * Callback for a selected coach-invitation item, given its id, an int status and its Record.
 */
package com.obneria.hca.coachinvitation.interfaces;

import com.obneria.hca.coachinvitation.modelClasses.Record;

public interface CoachInvitationItemClickListener {
    public void onItemSelected(String id, int status, Record record);

}
