/*
 * A LinearLayoutManager whose smooth scroll stops with the target item centered in the
 * RecyclerView rather than just brought into view. The scroll speed is scaled by screen density.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollCenterLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollCenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 440 dpi this is 110 / 440 = 0.25 ms, so a 1000 px
                // scroll takes about 250 ms.
                return 110f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static abstract class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance from the view's center to the box's center. For example, a box
            // of 0..1000 (center 500) and a view of 100..300 (center 200) give 300. snapPreference
            // is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

    }
}
