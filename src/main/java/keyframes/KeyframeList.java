/*
 * Wraps a typed keyframe list and picks the animation class from the static flag of the first
 * keyframe.
 */
package keyframes;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.ShapeKeyframeAnimation;
import animation.ValueKeyframeAnimation;
import value.Keyframe;

/**
 *
 * Holds a list of keyframes and creates the animation for them in {@link #createAnimation()}.
 *
 */
public class KeyframeList implements Keyframes {

    private final List<Keyframe> keyframes;

    public KeyframeList(List<Keyframe> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        // The list must hold at least one keyframe, since index 0 is read directly; a static first
        // keyframe selects ShapeKeyframeAnimation and any other selects ValueKeyframeAnimation.
        if (this.keyframes.get(0).isStatic()) {
            return new ShapeKeyframeAnimation(this.keyframes);
        } else {
            return new ValueKeyframeAnimation(this.keyframes);
        }
    }

    @Override
    public List<Keyframe> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Unlike BaseKeyframes, an empty list is not static here.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }

}
