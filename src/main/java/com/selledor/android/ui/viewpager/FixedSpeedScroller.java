/*
 * Replaces the duration in both startScroll overloads with one stored value, so short and long
 * scrolls take equally long.
 */
package com.selledor.android.ui.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll over the same duration, whatever distance or duration the
 * pager asks for.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds, the unit Scroller uses; setScrollDuration affects only scrolls started
     * afterwards.
     */
    private int scrollDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
