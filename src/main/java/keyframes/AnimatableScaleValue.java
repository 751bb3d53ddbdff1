package keyframes;

/**
 * The scale of a transform, animated through keyframes.
 */
public interface AnimatableScaleValue extends AnimatableValue {
}
