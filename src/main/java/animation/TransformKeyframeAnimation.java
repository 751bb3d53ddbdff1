/*
 * Collects one animation per non-empty part of a transform and drives them all with one frame; it
 * only sets progress and never reads values back.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import keyframes.AnimatableTransform;
import keyframes.Keyframes;

/**
 * The animations of each part a transform has (path, position, rotation, anchor, scale, opacity,
 * skew), moved to the same frame together.
 */
public class TransformKeyframeAnimation {

    /**
     * Only parts that exist and have keyframes are added, so indexes here do not line up with the
     * parts array.
     */
    private final List<BaseKeyframeAnimation> animations = new ArrayList<>();

    public TransformKeyframeAnimation(AnimatableTransform transform) {
        // The order of this array fixes the order of the animations list.
        Keyframes[] parts = {transform.getPathKeyframes(), transform.getPositionKeyframes(),
                transform.getRotationKeyframes(), transform.getAnchorKeyframes(), transform.getScaleKeyframes(),
                transform.getOpacityKeyframes(), transform.getStartOpacityKeyframes(),
                transform.getSkewKeyframes(), transform.getSkewAngleKeyframes()};
        for (Keyframes part : parts) {
            if (part != null && !part.getKeyframes().isEmpty()) {
                animations.add(part.createAnimation());
            }
        }
    }

    public void setProgress(float frame) {
        for (BaseKeyframeAnimation animation : animations) {
            animation.setProgress(frame);
        }
    }
}
