// Stand-in for the Facebook SDK's LoginManager: logs the local Facebook account in through FacebookActivity.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    static final int LOGIN_REQUEST_CODE = 64206;
    static final String LOCAL_USER_ID = "100000000000001";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * RESULT_OK from the login screen logs the local account in; anything else is a cancelled login.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // The token is a fixed string with a fixed user id, not one issued by a
                    // Facebook server as in the real SDK.
                    AccessToken token = new AccessToken("local-facebook-token", LOCAL_USER_ID);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * The permissions argument is ignored here, unlike the real SDK, which asks the user to grant
     * them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
