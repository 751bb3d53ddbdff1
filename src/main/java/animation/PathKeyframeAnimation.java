/*
 * Adds nothing to ShapeKeyframeAnimation and blends point by point exactly as the parent does.
 */
package animation;

import java.util.List;

/**
 * The morph of shapes that were split to the same points (SplitPathKeyframes).
 */
public class PathKeyframeAnimation extends ShapeKeyframeAnimation {

    public PathKeyframeAnimation(List keyframes) {
        super(keyframes);
    }
}
