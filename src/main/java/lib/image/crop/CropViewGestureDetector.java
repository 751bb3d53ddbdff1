/*
 * Turns raw touch events into CropViewGestureDetectorListener callbacks: single-finger drags
 * become onActionMove, pinches become onActionScale and then onActionScaleEnd. onTouchEvent offers
 * each event to the gesture detector first and passes it to the scale detector only when that
 * returns false; onScroll returns false for multi-finger moves, which lets pinch events through.
 */
package lib.image.crop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

public class CropViewGestureDetector {
    private Context context;
    private CropViewGestureDetectorListener listener;
    private GestureDetectorCompat gestureDetectorCompat;
    private ScaleGestureDetector scaleGestureDetector;

    public CropViewGestureDetector(Context context, CropViewGestureDetectorListener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    private void init() {
        SimpleGestureListener simpleGestureListener = new SimpleGestureListener();
        gestureDetectorCompat = new GestureDetectorCompat(context, simpleGestureListener);
        SimpleScaleGestureListener simpleScaleGestureListener = new SimpleScaleGestureListener();
        scaleGestureDetector = new ScaleGestureDetector(context, simpleScaleGestureListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetectorCompat.onTouchEvent(event) || scaleGestureDetector.onTouchEvent(event);
    }

    class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Accepts only moves whose gesture began with pointer id 0 and that have one finger
            // down now.
            if (e1.getPointerId(0) == 0 && e2.getPointerCount() <= 1) {
                if (listener != null) {
                    listener.onActionMove(distanceX, distanceY);
                }
                return true;
            }
            return false;
        }
    }

    class SimpleScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (listener != null) {
                // getScaleFactor is the span ratio since the previous scale event, so a listener
                // must multiply it into a running total, as CropView does with scaleFactor.
                listener.onActionScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to report onScale for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (listener != null) {
                listener.onActionScaleEnd();
            }
        }
    }

    /**
     * Implemented by CropView; every callback is skipped while listener is null.
     */
    public interface CropViewGestureDetectorListener {
        void onActionMove(float distanceX, float distanceY);

        void onActionScale(float scaleFactor, float scaleFocusX, float scaleFocusY);

        void onActionScaleEnd();
    }
}
