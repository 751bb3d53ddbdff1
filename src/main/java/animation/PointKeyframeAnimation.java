/*
 * Blends a PointF linearly within one keyframe and returns a new point on each call.
 */
package animation;

import android.graphics.PointF;

import java.util.List;

import value.Keyframe;

/**
 * Moves a point in a straight line between keyframes.
 */
public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    protected PointF getValue(Keyframe<PointF> keyframe, float fraction) {
        PointF start = keyframe.startValue;
        // At fraction 0 the end is never read, so a static keyframe with no end value still works;
        // e.g. (0,0) to (10,20) at 0.25 gives (2.5,5).
        PointF end = fraction == 0 ? start : keyframe.endValue;
        return new PointF(start.x + (end.x - start.x) * fraction, start.y + (end.y - start.y) * fraction);
    }
}
