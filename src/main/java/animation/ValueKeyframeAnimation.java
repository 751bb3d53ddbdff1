/*
 * Works for any value type and chooses between numeric blending and a step by the runtime class of
 * both ends.
 */
package animation;

import java.util.List;

import value.Keyframe;

/**
 * Numbers are interpolated between keyframes; other values hold the start value until the
 * keyframe ends.
 */
public class ValueKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    public ValueKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T getValue(Keyframe<T> keyframe, float fraction) {
        // Both ends must be Float; e.g. 0 to 100 at 0.3 gives 30. A null end falls to the step
        // rule, and getValue() has already forced the fraction to 0, so the start is returned.
        if (keyframe.startValue instanceof Float && keyframe.endValue instanceof Float) {
            float start = (Float) keyframe.startValue;
            float end = (Float) keyframe.endValue;
            return (T) Float.valueOf(start + (end - start) * fraction);
        }
        return fraction < 1 ? keyframe.startValue : keyframe.endValue;
    }
}
