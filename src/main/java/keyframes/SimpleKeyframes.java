/*
 * Keyframe set whose animation is always a PointKeyframeAnimation over the raw list inherited from
 * BaseKeyframes.
 */
package keyframes;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;

public class SimpleKeyframes extends BaseKeyframes {

    public SimpleKeyframes(List list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }

}
