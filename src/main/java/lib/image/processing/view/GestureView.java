/*
 * As with Android's View, a true result means the layer handled the event.
 */
package lib.image.processing.view;

import android.view.MotionEvent;

/**
 * An editor layer that takes the touch events {@link PhotoProcessingView} passes on.
 */
public interface GestureView {

    boolean onTouchEvent(MotionEvent event);
}
