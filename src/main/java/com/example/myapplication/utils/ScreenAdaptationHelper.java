package com.example.myapplication.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales an activity's display metrics so that the screen is a fixed number of dp wide, whatever
 * the device density.
 */
public final class ScreenAdaptationHelper {

    private ScreenAdaptationHelper() {
    }

    public static void applyCustomDensity(Activity activity, float designWidthDp) {
        // The system metrics are never changed here, so repeated calls don't compound.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = system.widthPixels / designWidthDp;
        float fontScale = activity.getResources().getConfiguration().fontScale;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
