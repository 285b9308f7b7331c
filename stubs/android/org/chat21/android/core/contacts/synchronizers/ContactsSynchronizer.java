// Stand-in for chat21's ContactsSynchronizer: turns contact nodes into chat users.
package org.chat21.android.core.contacts.synchronizers;

import com.google.firebase.database.DataSnapshot;

import org.chat21.android.core.exception.ChatFieldNotFoundException;
import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.core.users.models.IChatUser;

public class ContactsSynchronizer {

    /**
     * A contact needs its "uid"; the full name is "firstname lastname", or the email when both are empty.
     */
    public static IChatUser decodeContactSnapShop(DataSnapshot snapshot) throws ChatFieldNotFoundException {
        Object uid = snapshot.child("uid").getValue();
        if (uid == null) {
            throw new ChatFieldNotFoundException("Required uid field is null for contact id : " + snapshot.getKey());
        }
        String fullName = (text(snapshot, "firstname") + " " + text(snapshot, "lastname")).trim();
        if (fullName.isEmpty()) {
            fullName = text(snapshot, "email");
        }
        ChatUser user = new ChatUser(uid.toString(), fullName);
        user.setEmail(text(snapshot, "email"));
        user.setProfilePictureUrl(text(snapshot, "imageurl"));
        return user;
    }

    private static String text(DataSnapshot snapshot, String field) {
        Object value = snapshot.child(field).getValue();
        return value == null ? "" : value.toString();
    }
}
