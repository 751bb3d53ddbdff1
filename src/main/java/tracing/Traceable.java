package tracing;

/**
 * Marker interface; it declares nothing beyond what it extends.
 */
public interface Traceable extends org.aspectj.lang.b_2 {

}
