/*
 * Applies blur or eraser strokes to a photo and keeps a stroke history for undo and redo. Touches
 * pass through a PaintGestureDetector, whose callbacks build the live path in currentPathEntity
 * and record each finished stroke as a PathEntity in pathEntities. Drawing composites into
 * mixingBitmap: each stroke repaints preBitmap with the blurred or the original photo, cuts it to
 * the stroke with a paint from PaintManager, and layers the result onto mixingBitmap.
 * currentPathIndex marks the last entry in effect, PathAction objects held by the ActionController
 * move it, and isRedraw makes the next draw replay entries 0 through that index over the bare
 * photo.
 */
package lib.image.processing.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import lib.image.action.Action;
import lib.image.action.ActionController;
import lib.image.action.ActionController.ActionChangeListener;
import lib.image.processing.paint.PaintGestureDetector.PaintGestureDetectorListener;
import lib.image.processing.paint.PaintManager.PaintSize;
import lib.image.processing.paint.PaintManager.PaintStyle;
import lib.image.processing.view.PhotoProcessingView;

/**
 * PaintView
 * <ul>
 * <strong>繪畫視圖
 *   <li>繪畫樣式</li>
 *   <li>繪畫大小</li>
 *   <li>繪畫動作處理</li>
 * </strong>
 * </ul>
 */
public class PaintView implements PaintGestureDetectorListener {

  private static final String TAG = "PaintView";

  /**
   * preBitmap holds one stroke's layer before merging, blurBitmap the blurred source, and
   * mixingBitmap the composite that draw shows. initBitmaps creates all three at the photo's width
   * and height.
   */
  private Bitmap mixingBitmap, preBitmap, blurBitmap, photoBitmap;
  private Canvas mixingCanvas, preCanvas;
  private Context context;
  private List<PathEntity> pathEntities = new ArrayList<>();
  /**
   * Template and live path for the stroke in progress; entries appended on touch down are copies
   * of it, so later size or style changes leave recorded strokes alone.
   */
  private PathEntity currentPathEntity;
  /**
   * Last entry in effect; entries after it form a redo tail, and -1 means a redraw replays none.
   */
  private int currentPathIndex;
  private PhotoProcessingView parentView;
  private PaintGestureDetector paintGestureDetector;
  private ActionController actionController;
  /**
   * When true, the next draw rebuilds mixingBitmap from the photo instead of layering only the
   * live stroke; drawMixingBitmap clears it afterwards.
   */
  private boolean isRedraw;
  /**
   * When true, blurBitmap is recomputed from the current composite before each stroke, so blur
   * acts on earlier edits; otherwise it stays the blur of the original photo made in initBitmaps.
   */
  private boolean isBlurMixing = false;
  private boolean gestureEnable;
  /**
   * Passed to ScriptIntrinsicBlur, which accepts radii above 0 up to 25.
   */
  private float blurRadius = 25f;

  /**
   * PaintView 建構子
   *
   * @param context 主程式內容脈絡
   * @param view 父視圖
   * @param bitmap 被繪畫的圖片
   */
  public PaintView(Context context, PhotoProcessingView view, Bitmap bitmap) {

    this.context = context;
    this.parentView = view;
    this.photoBitmap = bitmap;
    init();
  }

  /**
   * 模糊化
   *
   * @param source 模糊化的資料
   * @param destination 模糊化資料的儲存位置
   */
  private void blur(Bitmap source, Bitmap destination) {

    // RenderScript
    RenderScript renderScript = RenderScript.create(context);

    // The allocation serves as both input and output of forEach, and its final pixels are copied
    // into destination.
    Allocation input = Allocation.createFromBitmap(renderScript, source);

    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
    blur.setInput(input);
    blur.setRadius(blurRadius);
    blur.forEach(input);
    input.copyTo(destination);

    // 摧毀RenderScript
    renderScript.destroy();
  }

  /**
   * 繪製畫面
   */
  private void drawCurrentMixingBitmap() {

    if (isBlurMixing) {

      blur(mixingBitmap, blurBitmap);
    }

    Path path = currentPathEntity.getPath();

    // 樣式
    switch (currentPathEntity.getPaintStyle()) {

      // 橡皮擦
      case ERASER:

        // 繪製圖片
        preCanvas.drawBitmap(photoBitmap, 0.0F, 0.0F, null);
        break;

      // 模糊化
      case BLUR:

        // 繪製模糊化圖片
        preCanvas.drawBitmap(blurBitmap, 0.0F, 0.0F, null);
        break;
    }

    // With inverse fill the paint acts on the area outside the stroke, so the chosen image
    // survives only along the stroke.
    if (!path.isInverseFillType()) {

      path.toggleInverseFillType();
    }

    // 取得繪畫
    Paint paint = PaintManager.getPaintManager()
        .getPaint(context, currentPathEntity.getPaintStyle(), currentPathEntity.getPaintSize());

    // 繪製路徑
    preCanvas.drawPath(path, paint);
    // Restores the shared path's normal fill type once it has been drawn.
    path.setFillType(Path.FillType.WINDING);

    // 繪製混合畫面
    mixingCanvas.drawBitmap(preBitmap, 0.0F, 0.0F, null);
  }

  /**
   * 繪製混合畫面
   */
  private void drawMixingBitmap() {

    // A full rebuild is needed after undo, redo, new entries or a new photo, because mixingBitmap
    // may then hold strokes that no longer apply.
    if (isRedraw) {

      // 重繪混合畫面
      redrawMixingBitmap();

    } else {

      // 繪製現在的混合畫面
      drawCurrentMixingBitmap();
    }

    // 更改重繪狀態
    isRedraw = false;
  }

  /**
   * 初始化繪畫視圖
   */
  private void init() {

    if (photoBitmap != null) {

      // 初始化位圖
      initBitmaps();
    }

    paintGestureDetector = new PaintGestureDetector(context, this);
    // Starts with a medium blur brush; entry 0 is an empty copy of it, and PathAction(0) is
    // registered as the first action.
    currentPathEntity = new PathEntity(new Path(), PaintSize.MEDIUM, PaintStyle.BLUR);
    actionController = new ActionController(50);
    actionController.addAction(new PathAction(0));
    pathEntities.add(new PathEntity(currentPathEntity));
  }

  /**
   * 初始化位圖
   */
  private void initBitmaps() {

    // 創建位圖
    preBitmap = Bitmap.createBitmap(
        photoBitmap.getWidth(), photoBitmap.getHeight(), Bitmap.Config.ARGB_8888);

    // 複製位圖
    blurBitmap = preBitmap.copy(Bitmap.Config.ARGB_8888, true);
    mixingBitmap = preBitmap.copy(Bitmap.Config.ARGB_8888, true);

    // 設定模糊化
    blur(photoBitmap.copy(Bitmap.Config.ARGB_8888, true), blurBitmap);
    preCanvas = new Canvas(preBitmap);
    mixingCanvas = new Canvas(mixingBitmap);
    // mixingBitmap starts as the plain photo.
    mixingCanvas.drawBitmap(photoBitmap, 0.0F, 0.0F, null);
  }

  /**
   * 重繪混合位圖
   */
  private void redrawMixingBitmap() {

    mixingCanvas.drawBitmap(photoBitmap, 0.0F, 0.0F, null);

    // Replays entries in order: with index 2, entries 0, 1 and 2 are layered onto the photo; with
    // -1, nothing is.
    for (int i = 0; i <= currentPathIndex; i++) {

      PathEntity pathEntity = pathEntities.get(i);

      if (isBlurMixing) {

        blur(mixingBitmap, blurBitmap);
      }

      Path path = pathEntity.getPath();

      // 樣式
      switch (pathEntity.getPaintStyle()) {

        // 橡皮擦
        case ERASER:

          preCanvas.drawBitmap(photoBitmap, 0.0F, 0.0F, null);
          break;

        // 模糊化
        case BLUR:

          preCanvas.drawBitmap(blurBitmap, 0.0F, 0.0F, null);
          break;
      }

      if (!path.isInverseFillType()) {

        path.toggleInverseFillType();
      }

      Paint paint = PaintManager.getPaintManager()
          .getPaint(context, pathEntity.getPaintStyle(), pathEntity.getPaintSize());

      preCanvas.drawPath(path, paint);
      mixingCanvas.drawBitmap(preBitmap, 0.0F, 0.0F, null);
    }
  }

  /**
   * 取消繪製編輯器
   */
  public void cancelEditor() {

    // After openEditor, position 0 holds the PathAction for the index at opening, so running it
    // returns there, and strokes past that index are dropped before closing.
    actionController.executeAction(0);
    pathEntities.subList(currentPathIndex + 1, pathEntities.size()).clear();
    isRedraw = true;
    closeEditor();
  }

  /**
   * 關閉繪畫編輯器
   */
  public void closeEditor() {

    actionController.clearAllActions();
    // Gestures stop, and the index set here means any pending redraw replays no entries until
    // openEditor resets it.
    currentPathIndex = -1;
    gestureEnable = false;
  }

  /**
   * 畫出混合的畫面
   */
  public void draw(Canvas canvas) {

    if (photoBitmap == null) {

      return;
    }

    drawMixingBitmap();
    canvas.drawBitmap(mixingBitmap, 0.0F, 0.0F, null);
  }

  public List<PathEntity> getCurrentPathEntities() {

    return pathEntities;
  }

  public PaintSize getPaintSize() {

    return currentPathEntity.getPaintSize();
  }

  public PaintStyle getPaintStyle() {

    return currentPathEntity.getPaintStyle();
  }

  @Override
  public void onPaintActionDown(int pointX, int pointY) {

    // Clearing the live path first makes the appended copy start empty while keeping the current
    // size and style.
    currentPathEntity.getPath().reset();
    // Drops the redo tail before appending: with five entries and index 2, entries 3 and 4 go, the
    // new entry lands at 3, and the index becomes 3.
    pathEntities.subList(currentPathIndex + 1, pathEntities.size()).clear();
    pathEntities.add(new PathEntity(currentPathEntity));
    currentPathIndex = pathEntities.size() - 1;
    currentPathEntity.getPath().moveTo(pointX, pointY);

    if(parentView != null){

      parentView.invalidate();
    }
  }

  @Override
  public void onPaintActionUp() {

    Path path = currentPathEntity.getPath();

    // 設定路徑實體
    PathEntity pathEntity = pathEntities.get(currentPathIndex);
    // setPath copies the finished stroke into the entry's own Path, so resetting the live path
    // below leaves the record intact.
    pathEntity.setPath(path);

    // 增加繪畫動作
    actionController.addAction(new PathAction(currentPathIndex));

    if(parentView != null){

      parentView.invalidate();
    }

    path.reset();
  }

  @Override
  public void onPaintMove(int pointX, int pointY) {

    currentPathEntity.getPath().lineTo(pointX, pointY);

    if(parentView != null){

      parentView.invalidate();
    }
  }

  public boolean onTouchEvent(MotionEvent event) {

    // While disabled, the detector is not called, so its last recorded point stays unchanged.
    return gestureEnable && paintGestureDetector.onTouchEvent(event);
  }

  public void openEditor() {

    if (pathEntities.isEmpty()) {

      currentPathEntity.setPath(new Path());
      currentPathEntity.setPaintSize(PaintSize.MEDIUM);
      currentPathEntity.setPaintStyle(PaintStyle.BLUR);
      // With an empty list, the current entity itself, reset to a medium blur with a new path,
      // becomes entry 0.
      pathEntities.add(currentPathEntity);
    }

    currentPathIndex = pathEntities.size() - 1;
    // Clearing and then adding leaves the index at opening as the only action, the base for later
    // undo.
    actionController.clearAllActions();
    actionController.addAction(new PathAction(currentPathIndex));
    gestureEnable = true;
  }

  public void recycle() {

    if (preBitmap != null) {

      preBitmap.recycle();
    }

    if (blurBitmap != null) {

      blurBitmap.recycle();
    }

    if (mixingBitmap != null) {

      mixingBitmap.recycle();
    }
  }

  public void redo() {

    isRedraw = true;
    // The flag is set before the controller runs an action, so the next draw rebuilds up to
    // whatever index that action leaves.
    actionController.redo();
  }

  public void setGestureEnable(boolean gestureEnable) {

    this.gestureEnable = gestureEnable;
  }

  public void setPaintSize(PaintSize paintSize) {

    currentPathEntity.setPaintSize(paintSize);
  }

  public void setPaintStyle(PaintStyle paintStyle) {

    currentPathEntity.setPaintStyle(paintStyle);
  }

  public void setPaintViewActionChangeListener(ActionChangeListener paintViewActionChangeListener) {

    actionController.setActionChangeListener(paintViewActionChangeListener);
  }

  public void setPathEntities(List<PathEntity> pathEntities) {

    this.pathEntities.clear();
    // The list keeps the given entity objects, not copies, and the index moves to the last one.
    this.pathEntities.addAll(pathEntities);
    currentPathIndex = this.pathEntities.size() - 1;
    isRedraw = true;
  }

  public void setPhotoBitmap(Bitmap bitmap) {

    // Only the three derived bitmaps are recycled; the old photo is left as it is.
    recycle();
    photoBitmap = bitmap;

    if (photoBitmap != null) {

      initBitmaps();
    }

    isRedraw = true;

    if(parentView != null){

      parentView.invalidate();
    }
  }

  public void undo() {

    isRedraw = true;
    actionController.undo();
  }

  /**
   * PathAction
   * <ul>
   * <strong>路徑動作
   *   <li>動作索引</li>
   *   <li>執行動作</li>
   * </strong>
   * </ul>
   */
  class PathAction implements Action {

    private int index;

    public PathAction(int index) {

      this.index = index;
    }

    @Override
    public void execute() {

      // Only the index moves; entries stay in the list, so a redo can bring a stroke back until a
      // touch down drops the tail.
      currentPathIndex = index;

      if(parentView != null){

        parentView.invalidate();
      }
    }
  }

  /**
   * PathEntity
   * <ul>
   * <strong>路徑實體
   *   <li>大小</li>
   *   <li>樣式</li>
   *   <li>路徑</li>
   * </strong>
   * </ul>
   */
  class PathEntity {

    private PaintSize paintSize;
    private PaintStyle paintStyle;
    private Path path;

    /**
     * PathEntity 建構子
     *
     * @param pathEntity 路徑實體
     */
    public PathEntity(PathEntity pathEntity) {

      this.path = new Path(pathEntity.getPath());
      // values()[ordinal()] yields the same constant; the path is copied into a new Path, so the
      // two entities never share one.
      this.paintSize = PaintSize.values()[pathEntity.getPaintSize().ordinal()];
      this.paintStyle = PaintStyle.values()[pathEntity.getPaintStyle().ordinal()];
    }

    /**
     * PathEntity 建構子
     *
     * @param path 路徑
     * @param paintSize 繪畫大小
     * @param paintStyle 繪畫樣式
     */
    PathEntity(Path path, PaintSize paintSize, PaintStyle paintStyle) {

      this.path = new Path(path);
      this.paintSize = PaintSize.values()[paintSize.ordinal()];
      this.paintStyle = PaintStyle.values()[paintStyle.ordinal()];
    }

    public PaintSize getPaintSize() {

      return paintSize;
    }

    public PaintStyle getPaintStyle() {

      return paintStyle;
    }

    public Path getPath() {

      return path;
    }

    public void setPaintSize(PaintSize paintSize) {

      this.paintSize = PaintSize.values()[paintSize.ordinal()];
    }

    public void setPaintStyle(PaintStyle paintStyle) {

      this.paintStyle = PaintStyle.values()[paintStyle.ordinal()];
    }

    public void setPath(Path path) {

      // Copies the given path's contents into this entity's own Path rather than keeping the
      // caller's reference.
      this.path.reset();
      this.path.set(path);
    }
  }
}
