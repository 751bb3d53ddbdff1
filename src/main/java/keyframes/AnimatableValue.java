package keyframes;

/**
 * A property of a transform (anchor, opacity, skew...) that is animated through keyframes.
 */
public interface AnimatableValue extends Keyframes {
}
