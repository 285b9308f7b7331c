// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could not start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {

    SERVICE_MISSING;

    /**
     * Nothing the user can install here makes the YouTube service appear.
     */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("The YouTube service is missing.").create();
    }
}
