package content;

/**
 * Drawable content that an animatable model creates for a layer.
 */
public interface Content {
}
