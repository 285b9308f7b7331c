/*
 * Static helpers: decimal rounding for double and float, a check that opens and closes a named
 * asset to see whether it exists, and a test of whether a pointer moved little enough to count as
 * a click.
 */
package com.obneria.hca.Custom.circulerView.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class GeneralUtils {

    public static double round(double value, int decPlaces) {
        if (decPlaces < 0) return value;

        // Example: 1.236 with 2 places gives factor 100, then 123.6 rounds to 124, and 124 / 100
        // returns 1.24.
        long factor = (long) Math.pow(10, decPlaces);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public static boolean fileExistsInAssets(Context context, String filename) {
        if (context == null) {
            return false;
        }
        try {
            // Any IOException from open, including a missing asset, makes the method return false.
            InputStream ims = context.getResources().getAssets().open(filename);
            if (ims != null) {
                ims.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static float round(float value, int places) {
        int factor = 10;
        for (int n = 1; n < places; n++) factor *= 10;

        value *= factor;
        int tmp = (int) value;
        // Trace for 1.236 with 2 places: value is 123.6 and tmp is 123; the fraction 0.6 is at
        // least 0.5, so (int) 124.6 gives 124 and the result is 1.24.
        int delta = (int) (value - tmp >= 0.5 ? (value + 1) : value);

        return (float) delta / factor;
    }

    public static boolean isAClick(int maxClickDistance, float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        // Each axis is checked separately against the limit, so the tolerated area is a square
        // rather than a circle.
        if (differenceX > maxClickDistance || differenceY > maxClickDistance) {
            return false;
        }
        return true;
    }

}
