// Stand-in for play-services-auth's GoogleSignInClient: its sign-in screen is LocalSignInActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /**
     * The request already names the local account, so its own extras are also a valid sign-in result.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(context, LocalSignInActivity.class);
        intent.putExtra(GoogleSignIn.EXTRA_ID, GoogleSignIn.LOCAL_ID);
        intent.putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.LOCAL_EMAIL);
        intent.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, GoogleSignIn.LOCAL_DISPLAY_NAME);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }
}
