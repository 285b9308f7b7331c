// Stand-in for chat21's RemoteService: reads the contacts node once and logs how many chat contacts it holds.
package org.chat21.android.core;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Each node passed gets its own one-time read; a cancelled read is dropped without logging.
 */
public class RemoteService {

    public RemoteService(Context context) {
    }

    public void execute(DatabaseReference... contactsNodes) {
        for (DatabaseReference node : contactsNodes) {
            node.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    int count = 0;
                    for (DataSnapshot ignored : snapshot.getChildren()) {
                        count++;
                    }
                    Log.d("CHAT21_REMOTE", "contacts synchronised: " + count);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        }
    }
}
