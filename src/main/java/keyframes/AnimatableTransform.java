/*
 * Bundles the keyframe sources of one transform: path, position, rotation, anchor, scale, opacity,
 * start opacity, skew and skew angle. The values are fixed once the constructor runs and are only
 * read back through the getters. createAnimator passes this object to a
 * TransformKeyframeAnimation, which builds the running transform from it, while createContent
 * yields no drawable content.
 */
package keyframes;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.TransformKeyframeAnimation;
import content.Content;
import model.AnimatableContent;

/**
 *
 * Holds the animated values of a transform and creates a {@link TransformKeyframeAnimation} for them.
 *
 */
public class AnimatableTransform implements AnimatableContent {

    /**
     * Any of these fields may be null, since the no-argument constructor leaves every one unset,
     * so callers of a getter must handle that.
     */
    private final KeyframeList pathKeyframes;
    private final Keyframes positionKeyframes;
    private final SimpleKeyframes rotationKeyframes;
    private final AnimatableValue anchorKeyframes;
    private final AnimatableScaleValue scaleKeyframes;
    private final AnimatableValue opacityKeyframes;
    private final AnimatableValue startOpacityKeyframes;
    private final AnimatableValue skewKeyframes;
    private final AnimatableValue skewAngleKeyframes;


    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override
    public Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // Returns null, so the transform adds no content of its own to the layer; its values reach
        // drawing only through createAnimator.
        return null;
    }

    public TransformKeyframeAnimation createAnimator() {
        // Builds a new animation on every call, each one reading the same final keyframe fields of
        // this transform.
        return new TransformKeyframeAnimation(this);
    }

    public KeyframeList getPathKeyframes() {
        return this.pathKeyframes;
    }

    public AnimatableValue getStartOpacityKeyframes() {
        return this.startOpacityKeyframes;
    }

    public AnimatableScaleValue getScaleKeyframes() {
        return this.scaleKeyframes;
    }

    public Keyframes getPositionKeyframes() {
        return this.positionKeyframes;
    }

    public AnimatableValue getAnchorKeyframes() {
        return this.anchorKeyframes;
    }

    public SimpleKeyframes getRotationKeyframes() {
        return this.rotationKeyframes;
    }

    public AnimatableValue getSkewKeyframes() {
        return this.skewKeyframes;
    }

    public AnimatableValue getSkewAngleKeyframes() {
        return this.skewAngleKeyframes;
    }

    public AnimatableValue getOpacityKeyframes() {
        return this.opacityKeyframes;
    }

    public AnimatableTransform(KeyframeList pathKeyframes, Keyframes positionKeyframes,
                               SimpleKeyframes rotationKeyframes, AnimatableValue anchorKeyframes,
                               AnimatableScaleValue scaleKeyframes, AnimatableValue opacityKeyframes,
                               AnimatableValue startOpacityKeyframes, AnimatableValue animatableValue,
                               AnimatableValue animatableValue2) {
        this.pathKeyframes = pathKeyframes;
        this.positionKeyframes = positionKeyframes;
        this.rotationKeyframes = rotationKeyframes;
        this.anchorKeyframes = anchorKeyframes;
        this.scaleKeyframes = scaleKeyframes;
        this.opacityKeyframes = opacityKeyframes;
        this.startOpacityKeyframes = startOpacityKeyframes;
        // The last two parameters are stored as skew and skew angle, in that order, so swapping
        // them at a call site swaps the two effects.
        this.skewKeyframes = animatableValue;
        this.skewAngleKeyframes = animatableValue2;
    }

}
