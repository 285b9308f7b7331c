// Stand-in for chat21's ChatUtils: device facts stored with the user's chat instance.
package org.chat21.android.utils;

import android.content.res.Resources;
import android.os.Build;

public class ChatUtils {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage(Resources resources) {
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }
}
