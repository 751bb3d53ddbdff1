/*
 * Callers get the keyframe list as a raw List, a static flag, and an animation built from the
 * keyframes.
 */
package keyframes;

import java.util.List;

import animation.BaseKeyframeAnimation;

/**
 * A list of keyframes that can build the animation running through them.
 */
public interface Keyframes {

    List getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation createAnimation();
}
