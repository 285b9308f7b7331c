// Stand-in for chat21's ChatLoginActivity: only its user look-up callback is used by the app.
package org.chat21.android.ui.login.activities;

import org.chat21.android.core.users.models.IChatUser;

public class ChatLoginActivity {

    public interface OnUserLookUpComplete {
        void onUserRetrievedSuccess(IChatUser loggedUser);

        void onUserRetrievedError(Exception e);
    }
}
