// Stand-in for the Facebook SDK's FacebookSdk: gives the application context, as the real SDK does once it has started with the app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The real SDK starts with the application process; here the running application is looked up the same way
     * Android's own framework code does.
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
