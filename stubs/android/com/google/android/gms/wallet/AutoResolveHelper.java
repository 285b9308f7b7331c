// Stand-in for play-services-wallet's AutoResolveHelper: a failed Google Pay task has no resolution here, so it is only logged.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    /**
     * Unlike the real helper, this never starts an activity or returns a result under requestCode;
     * a failure is only logged.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.w("AutoResolveHelper", "Google Pay unavailable: " + e.getMessage());
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return null;
    }
}
