/*
 * Stores the frame and computes the value only when asked: getValue finds the keyframe in effect,
 * turns the frame into a 0..1 fraction of it, and passes both to the subclass hook.
 */
package animation;

import java.util.List;

import value.Keyframe;

/**
 * Runs through a list of keyframes: {@link #setProgress(float)} takes a frame, {@link #getValue()}
 * gives the value at that frame.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    protected final List<? extends Keyframe<K>> keyframes;
    private float frame;

    protected BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float frame) {
        this.frame = frame;
    }

    public A getValue() {
        if (keyframes.isEmpty()) {
            return null;
        }
        Keyframe<K> current = keyframes.get(0);
        for (Keyframe<K> keyframe : keyframes) {
            // The last keyframe in list order whose start is at or before the frame wins; a frame
            // before every start uses the first keyframe.
            if (keyframe.startFrame <= frame) {
                current = keyframe;
            }
        }
        float span = current.endFrame - current.startFrame;
        // Example: a keyframe from 10 to 20 gives 0.5 at frame 15; frame 25 clamps to 1 and frame
        // 5 to 0; a zero-length keyframe counts as finished.
        float fraction = span <= 0 ? 1 : Math.min(1, Math.max(0, (frame - current.startFrame) / span));
        if (current.isStatic() || current.endValue == null) {
            fraction = 0;
        }
        return getValue(current, fraction);
    }

    /**
     * The value fraction (0..1) of the way through one keyframe.
     */
    protected abstract A getValue(Keyframe<K> keyframe, float fraction);
}
