// Stand-in for the Google sign-in screen: picks the one local account and returns it as RESULT_OK.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(GoogleSignIn.EXTRA_ID, GoogleSignIn.LOCAL_ID);
        result.putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.LOCAL_EMAIL);
        result.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, GoogleSignIn.LOCAL_DISPLAY_NAME);
        setResult(RESULT_OK, result);
        finish();
    }
}
