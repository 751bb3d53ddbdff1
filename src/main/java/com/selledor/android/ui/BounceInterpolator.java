package com.selledor.android.ui;

import android.view.animation.Interpolator;

/**
 * Goes out to the end value and comes back: 0 at the start, 1 halfway, 0 again at the end, so a
 * tilted card or photo bounces back to rest.
 */
public class BounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input);
    }
}
