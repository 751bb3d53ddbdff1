/*
 * Wraps TypedValue.applyDimension and the display metrics of the context's resources; it is
 * abstract and has only static methods.
 */
package com.selledor.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversions and screen size from the context's display metrics.
 */
public abstract class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 2.625, 10 dp gives 26.25, which becomes 26.
        return Math.round(dpToPxFloat(context, dp));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int spToPx(Context context, float sp) {
        // Uses the scaled density, so the user's font size setting changes the result, unlike
        // dpToPx.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The profile header shows square photos across the screen, so its expanded height is the
     * screen width.
     */
    public static int getExpandedToolbarHeight(Activity activity) {
        // The activity is used only as a context.
        return getScreenWidth(activity);
    }

    /**
     * Read from the context's resources on every call; nothing is cached.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
