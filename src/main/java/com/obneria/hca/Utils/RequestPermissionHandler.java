/*
 * Checks each asked permission and answers at once when all are held; otherwise it registers a
 * one-time launcher and prompts only for the missing ones, and its callback unregisters itself and
 * reports success only when every prompted permission came back granted.
 */
package com.obneria.hca.Utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and tells the listener whether all of them were granted. The
 * answer comes through the activity's result registry, so the activity needs no
 * onRequestPermissionsResult of its own.
 */
public class RequestPermissionHandler {
    private ActivityResultLauncher<String[]> launcher;

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }

    public void requestPermission(ComponentActivity activity, String[] permissions, int requestCode,
                                  final RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
            return;
        }
        // Registering on the registry directly works at any lifecycle point but must be paired
        // with unregister; different request codes, e.g. 7 and 8, get separate keys.
        launcher = activity.getActivityResultRegistry().register("permissions_" + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Frees the key so the same request code can be registered again.
                        launcher.unregister();
                        // An empty map, as when the prompt is cancelled, counts as failure.
                        if (!result.isEmpty() && !result.containsValue(false))
                            listener.onSuccess();
                        else
                            listener.onFailed();
                    }
                });
        launcher.launch(missing.toArray(new String[0]));
    }
}
