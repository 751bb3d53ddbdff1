/*
 * Immutable pair of values tied to a frame range. isStatic compares the two values, copyWith keeps
 * the frames and swaps the values, and toString lists all four fields.
 */
package value;

/**
 * A value going from startValue to endValue between two frames. A keyframe whose start and end
 * are equal holds its value (static).
 */
public class Keyframe<T> {

    public final T startValue;
    public final T endValue;
    public final float startFrame;
    public final float endFrame;

    public Keyframe(T startValue, T endValue, float startFrame, float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public boolean isStatic() {
        // Null-safe comparison using equals: two nulls count as static, a null start with a
        // non-null end does not, and two equal Float objects such as 1.0f and 1.0f do.
        return startValue == null ? endValue == null : startValue.equals(endValue);
    }

    /**
     * The same frames with other values.
     */
    public Keyframe<T> copyWith(T startValue, T endValue) {
        // The original keyframe is left unchanged; a new one is returned.
        return new Keyframe<>(startValue, endValue, startFrame, endFrame);
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue
                + ", startFrame=" + startFrame + ", endFrame=" + endFrame + '}';
    }
}
