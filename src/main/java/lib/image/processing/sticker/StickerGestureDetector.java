/*
 * Wraps a GestureDetectorCompat and turns single-finger touch gestures into sticker callbacks for
 * down, scroll, single tap and release. Callers feed every MotionEvent through onTouchEvent, which
 * passes it to the detector, whose SimpleGestureListener forwards to the listener. onTouchEvent
 * then checks separately whether the first finger has lifted and reports that as
 * onStickerActionUp.
 */
package lib.image.processing.sticker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

public class StickerGestureDetector {
    public interface StickerGestureDetectorListener {
        void onStickerActionDown(MotionEvent e);
        void onStickerActionScroll(MotionEvent e1, MotionEvent e2, int distanceX, int distanceY);
        void onStickerActionUp();
        void onStickerSingleTapUp(int x, int y);
    }

    class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if(listener != null) {
                listener.onStickerActionDown(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 確認按下螢幕的手指數量 by MotionEventCompat.getPointerCount(e2)。
            // 確認按下螢幕的手指是哪隻 by MotionEventCompat.getPointerId(e2, index)。
            // 一般來說第一隻手指 index 為 0。
            if(MotionEventCompat.getPointerCount(e2) <= 1 && MotionEventCompat.getPointerId(e2, 0) == 0) {
                if(listener != null) {
                    // Scroll distances are truncated toward zero, so a move of 2.7 pixels arrives
                    // as 2; scrolls with a second finger down are refused and return false.
                    listener.onStickerActionScroll(e1, e2, (int) distanceX, (int) distanceY);
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates come from pointer index 0 and are truncated to whole pixels.
            int x = (int) MotionEventCompat.getX(e, 0);
            int y = (int) MotionEventCompat.getY(e, 0);
            if(listener != null) {
                listener.onStickerSingleTapUp(x, y);
                return true;
            }
            return false;
        }
    }

    private static final String TAG = "StickerGestureDetector";
    private GestureDetectorCompat gestureDetectorCompat;
    private StickerGestureDetectorListener listener;

    public StickerGestureDetector(Context context, StickerGestureDetectorListener listener) {
        gestureDetectorCompat = new GestureDetectorCompat(context, new SimpleGestureListener());
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent e) {
        // 會進入 SimpleGestureListener 裡的 override 函式
        boolean isEventConsumed = gestureDetectorCompat.onTouchEvent(e);

        // 只確認第一隻手指是否已放開螢幕
        if(MotionEventCompat.getPointerId(e, 0) == 0) {
            // 確認手指是否放開螢幕
            int action = MotionEventCompat.getActionMasked(e);
            // ACTION_UP returns true whatever the detector returned, so the release is reported as
            // consumed even when there is no listener.
            if(action == MotionEvent.ACTION_UP) {
                if(listener != null) {
                    // 第一隻手指放開螢幕時呼叫
                    listener.onStickerActionUp();
                }
                return true;
            }
            return isEventConsumed;
        }

        // Reached when pointer index 0 no longer has id 0, for example after the first finger
        // lifts while a second stays down; such events are still fed to the detector but reported
        // as unconsumed.
        return false;
    }
}
