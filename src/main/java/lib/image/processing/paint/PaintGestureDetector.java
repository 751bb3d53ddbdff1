package lib.image.processing.paint;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

/**
 * PaintGestureDetector
 * <ul>
 * <strong>建立繪畫
 *   <li>PaintGestureDetector</li>
 * </strong>
 * </ul>
 *
 * <ul>
 * <strong>指標觸控
 *   <li>Action Down</li>
 *   <li>Action Move</li>
 *   <li>Action Up</li>
 * </strong>
 * </ul>
 */
public class PaintGestureDetector {

  private static final String TAG = "PaintGestureDetector";
  private int frictionSquare;
  /**
   * This is the last reported position, not the last position seen, so small moves add up until
   * they pass the slop.
   */
  private int oldMoveX;
  private int oldMoveY;
  private PaintGestureDetectorListener listener;

  /**
   * PaintGestureDetector 建構子
   */
  public PaintGestureDetector(Context context, PaintGestureDetectorListener listener) {

    final ViewConfiguration configuration = ViewConfiguration.get(context);
    final int touchSlop = configuration.getScaledTouchSlop();
    // The slop is kept squared so moves can be compared with squared distances and no square root
    // is needed. For example, a slop of 8 px gives 64: a move of (5,6) gives 61 and is ignored,
    // while (6,6) gives 72 and is reported.
    frictionSquare = touchSlop * touchSlop;
    this.listener = listener;
  }

  /**
   * 觸控事件處理
   */
  public boolean onTouchEvent(MotionEvent event) {

    // 單一觸控點
    if (MotionEventCompat.getPointerCount(event) <= 1 &&
        MotionEventCompat.getPointerId(event, 0) == 0) {

      // 觸控座標
      int pointX = (int) MotionEventCompat.getX(event, 0);
      int pointY = (int) MotionEventCompat.getY(event, 0);

      switch (MotionEventCompat.getActionMasked(event)) {

        case MotionEvent.ACTION_DOWN:

          // 紀錄觸控座標
          oldMoveX = pointX;
          oldMoveY = pointY;

          if (listener != null) {

            listener.onPaintActionDown(pointX, pointY);
          }

          return true;

        case MotionEvent.ACTION_MOVE:

          // 移動座標
          int differenceX = pointX - oldMoveX;
          int differenceY = pointY - oldMoveY;

          // 摩擦阻力
          int differenceSquare = differenceX * differenceX + differenceY * differenceY;

          // The test is strictly greater, so a move exactly at the slop distance is still ignored
          // and the old position stays unchanged.
          if (differenceSquare > frictionSquare) {

            // 紀錄觸控座標
            oldMoveX = pointX;
            oldMoveY = pointY;

            if (listener != null) {

              listener.onPaintMove(pointX, pointY);
            }

            return true;
          }

          // Sub-slop moves return false, which lets the caller treat the event as not consumed.
          break;

        case MotionEvent.ACTION_UP:

          // 紀錄觸控座標
          oldMoveX = 0;
          oldMoveY = 0;

          if (listener != null) {

            listener.onPaintActionUp();
          }

          return true;
      }
    }

    // Multi-touch events, events whose first pointer id is not 0, and other actions such as cancel
    // all end here.
    return false;
  }

  /**
   * PaintGestureDetectorListener
   * <ul>
   * <strong>回呼函式
   *   <li>Action Down</li>
   *   <li>Action Move</li>
   *   <li>Action Up</li>
   * </strong>
   * </ul>
   */
  public interface PaintGestureDetectorListener {

    /**
     * Action Down
     *
     * @param pointX Action Down 時觸控點的 X 座標
     * @param pointY Action Down 時觸控點的 Y 座標
     */
    void onPaintActionDown(int pointX, int pointY);

    /**
     * Action Move
     *
     * @param pointX Action Move 時觸控點的 X 座標
     * @param pointY Action Move 時觸控點的 Y 座標
     */
    void onPaintMove(int pointX, int pointY);

    /**
     * Action Up
     */
    void onPaintActionUp();
  }
}
