package com.selledor.android.util;

import android.view.MotionEvent;
import android.view.View;

public abstract class TouchUtils {

    /**
     * Returns true if the touch event rawX and rawY is inside the view's on-screen bounds
     *
     */
    public static boolean isTouchInside(MotionEvent event, View view) {
        // Compares raw screen coordinates with the view's on-screen position, so nesting depth
        // does not matter. All four edges count as inside.
        int[] bounds = new int[2];
        view.getLocationOnScreen(bounds);

        int left = bounds[0];
        int top = bounds[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        float eventX = event.getRawX();
        float eventY = event.getRawY();
        return eventX >= left && eventX <= right
                && eventY >= top && eventY <= bottom;
    }
}
