package lib.image.processing.paint;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * PaintManager
 * <ul>
 * <strong>繪畫管理員
 *   <li>繪畫大小</li>
 *   <li>繪畫樣式</li>
 *   <li>繪畫管理員</li>
 * </strong>
 * </ul>
 */
public class PaintManager {

  /**
   * The single instance is created lazily; clear() drops it so the next getPaintManager() builds a
   * new, empty cache.
   */
  private static PaintManager instance;
  /**
   * Paints are keyed by style name only. All sizes of a style share one Paint, whose stroke width
   * is rewritten on every getPaint() call.
   */
  private Map<String, Paint> paints;

  /**
   * PaintSize
   * <ul>
   * <strong>繪畫大小
   *   <li>微小</li>
   *   <li>小</li>
   *   <li>中等</li>
   *   <li>大</li>
   * </strong>
   * </ul>
   */
  public enum PaintSize {

    /**
     * Sizes are in dp and turned into pixels with the display density. For example, MEDIUM (32) at
     * density 2.0 gives a 64 px stroke.
     */
    TINY(16), SMALL(24), MEDIUM(32), LARGE(40);

    private int size;

    /**
     * PaintSize 建構子
     *
     * @param paintSize 繪畫的大小
     */
    PaintSize(int paintSize) {

      this.size = paintSize;
    }

    public int getSize() {

      return size;
    }
  }

  /**
   * PaintStyle
   * <ul>
   * <strong>繪畫樣式
   *   <li>橡皮擦</li>
   *   <li>模糊化</li>
   * </strong>
   * </ul>
   */
  public static enum PaintStyle {

    ERASER, BLUR
  }

  /**
   * PaintManager 建構子
   */
  private PaintManager() {

    init();
  }

  /**
   * 創建模糊化繪畫
   *
   * @param context 主程式內容脈絡
   * @param size 繪畫大小
   *
   * @return 模糊化繪畫
   */
  private Paint createBlurPaint(Context context, PaintSize size) {

    return createPaintWithPorterBuffMode(context, size, PorterDuff.Mode.DST_IN);
  }

  /**
   * 創建橡皮擦繪畫
   *
   * @param context 主程式內容脈絡
   * @param size 繪畫大小
   *
   * @return 橡皮擦繪畫
   */
  private Paint createEraserPaint(Context context, PaintSize size) {

    return createPaintWithPorterBuffMode(context, size, PorterDuff.Mode.DST_IN);
  }

  /**
   * 根據繪畫樣式創建繪畫
   *
   * @param context 主程式內容脈絡
   * @param style 繪畫樣式
   * @param size 繪畫大小
   *
   * @return 依據繪畫樣式創建出來的繪畫
   */
  private Paint createPaint(Context context, PaintStyle style, PaintSize size) {

    Paint paint = null;

    switch (style) {

      case ERASER:

        paint = createEraserPaint(context, size);
        break;

      case BLUR:

        paint = createBlurPaint(context, size);
        break;
    }

    // This replaces any existing entry for the style, null included.
    paints.put(style.name(), paint);

    return paint;
  }

  /**
   * 創建指定繪圖模式的繪畫
   *
   * @param context 主程式內容脈絡
   * @param paintSize 繪畫大小
   * @param mode 繪圖模式
   *
   * @return 設有該繪圖模式的繪畫
   */
  private Paint createPaintWithPorterBuffMode(Context context, PaintSize paintSize, PorterDuff.Mode mode) {

    Resources resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    float density = displayMetrics.density;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // With a transparent colour and DST_IN, the destination is scaled by the source alpha of 0, so
    // every pixel the paint covers is cleared.
    paint.setColor(Color.TRANSPARENT);
    paint.setStrokeWidth(paintSize.getSize() * density);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setXfermode(new PorterDuffXfermode(mode));

    return paint;
  }

  /**
   * 取得繪畫管理員
   *
   * @return 繪畫管理員
   */
  public static PaintManager getPaintManager() {

    if (instance == null) {

      instance = new PaintManager();
    }

    return instance;
  }

  /**
   * 初始化繪畫管理員
   */
  private void init() {

    paints = new HashMap<>();
  }

  /**
   * 清除繪畫管理員
   */
  public void clear() {

    // Anyone still holding this object after clear() keeps its now-empty map, while
    // getPaintManager() hands out a new instance.
    paints.clear();
    instance = null;
  }

  /**
   * 取出繪畫
   *
   * @param context 主程式內容脈絡
   * @param style 繪畫樣式
   * @param size 繪畫大小
   *
   * @return 畫筆
   */
  public Paint getPaint(Context context, PaintStyle style, PaintSize size) {

    Paint paint;

    // An entry that is present but null is rebuilt the same way as a missing one.
    if (paints.containsKey(style.name())) {

      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      float density = metrics.density;
      paint = paints.get(style.name());

      if (paint == null) {

        paint = createPaint(context, style, size);

      } else {

        // A cached paint is shared across sizes, so its width must be set again for the size being
        // requested.
        paint.setStrokeWidth(size.getSize() * density);
      }

    } else {

      paint = createPaint(context, style, size);
    }

    return paint;
  }
}
