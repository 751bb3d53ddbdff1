package tracing;

/**
 * Marker interface; it declares nothing.
 */
public interface Traceable {

}
