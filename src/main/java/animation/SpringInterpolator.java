/*
 * Maps animation time to a damped oscillation for Android animators.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * A damped spring around the start value: it swings out to the end value, overshoots back past
 * the start a little less each time, and settles at rest (0) when the animation ends.
 */
public class SpringInterpolator implements Interpolator {

    /**
     * Worked values: t=1/6 gives exactly 1, t=0.5 about -0.37, t=5/6 about 0.14, and both t=0 and
     * t=1 give 0.
     */
    @Override
    public float getInterpolation(float input) {
        // Three half-swings (sin 3*pi*t is 0 at both ends), damped so the first swing peaks at 1.
        return (float) (Math.exp(0.5 - 3 * input) * Math.sin(3 * Math.PI * input));
    }
}
