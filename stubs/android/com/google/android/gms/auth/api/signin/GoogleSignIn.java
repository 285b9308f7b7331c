// Stand-in for play-services-auth's GoogleSignIn: one local Google account (user@example.test, "Local User") is the only account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {

    static final String EXTRA_ID = "local_google_account_id";
    static final String EXTRA_EMAIL = "local_google_account_email";
    static final String EXTRA_DISPLAY_NAME = "local_google_account_display_name";

    static final String LOCAL_ID = "100000000000000000001";
    static final String LOCAL_EMAIL = "user@example.test";
    static final String LOCAL_DISPLAY_NAME = "Local User";

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /**
     * The sign-in screen's result carries the account; any other intent (e.g. a cancelled sign-in) fails with CANCELED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(3, data.getStringExtra(EXTRA_ID), null,
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME), null, null,
                Long.MAX_VALUE / 1000, data.getStringExtra(EXTRA_ID), new ArrayList<>(), null, null);
        lastSignedInAccount = account;
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /**
     * A signed-in local account holds every permission it asks for.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null;
    }

    /**
     * Without an account, the request is the sign-in screen; its result comes back under requestCode.
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        activity.startActivityForResult(new GoogleSignInClient(activity).getSignInIntent(), requestCode);
    }

    static void signOut() {
        lastSignedInAccount = null;
    }
}
