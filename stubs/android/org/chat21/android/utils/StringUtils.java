// Stand-in for chat21's StringUtils.
package org.chat21.android.utils;

public class StringUtils {

    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
