/*
 * Holds one sticker as a bitmap drawable whose bounds give its unrotated, unscaled place, plus a
 * rotation and a scale factor that are applied about the center of those bounds when drawing and
 * hit testing. init loads the bitmap through StickerManager, sizes it to 128dp wide at the
 * bitmap's aspect ratio, and builds the white outline paint and two 24dp oval icons: delete on the
 * top-left corner and drag on the bottom-right corner. The getRotateScale methods push the bounds,
 * or a corner of them, through the same rotate-then-scale transform that drawStickerView uses, so
 * outlines, icons and touch rectangles line up with what is drawn. StickerViewData snapshots type,
 * index, bounds, rotation and scale so that an equal sticker can be rebuilt later.
 */
package lib.image.processing.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.DisplayMetrics;

import java.math.BigDecimal;

import lib.image.processing.sticker.StickerManager.StickerType;

/**
 * 貼圖類，管理貼圖的尺寸，歸位(旋轉)等操作
 */
public class StickerView {
	private static final String TAG = "StickerView";

	/**
	 * Rotation in degrees about the bounds center; setRotation keeps it within (-360, 360).
	 */
	private float rotation;
	/**
	 * setScaleFactor clamps this to [SCALE_FACTOR_MIN, SCALE_FACTOR_MAX], while setStickerViewData
	 * assigns the stored value as it is.
	 */
	private float scaleFactor = 1.0f;

	/**
	 * 貼圖
	 */
	private BitmapDrawable stickerBitmapDrawable;

	/**
	 * 貼圖框線
	 */
	private Paint stickerRectBoundPaint;

	/**
	 * 貼圖刪除圖示
	 */
	private ShapeDrawable deleteDrawable;

	/**
	 * 貼圖拖曳圖示
	 */
	private ShapeDrawable dragDrawable;

	/**
	 * A 24dp square at the origin; only its width and height are used, to size icon squares
	 * centered on a point.
	 */
	private Rect actionRect;

	/**
	 * Pixels per dp from the display metrics, used to convert the 128dp width, 24dp icons, 8dp
	 * touch margin and 1dp stroke.
	 */
	private float density;

	private final static float SCALE_FACTOR_MAX = 2.5f;
	private final static float SCALE_FACTOR_MIN = 0.5f;

	/**
	 * 貼圖類型
	 */
	private StickerType stickerType = StickerType.ACCESSORY;

	/**
	 * 貼圖索引
	 */
	private int contentIndex;

	private Context context;

	/**
	 * 刪除區域
	 *
	 * @param canvas
	 */
	private void drawDeleteView(Canvas canvas) {
		// Bounds are recomputed on every draw, so the icon follows the current position, rotation
		// and scale.
		Rect r = getRotateScaleDeleteAreaRect();
		deleteDrawable.setBounds(r);
		deleteDrawable.draw(canvas);
	}

	/**
	 * 拖曳區域
	 *
	 * @param canvas
	 */
	private void drawDragView(Canvas canvas) {
		Rect r = getRotateScaleDragAreaRect();
		dragDrawable.setBounds(r);
		dragDrawable.draw(canvas);
	}

	/**
	 * 框出貼圖可拖曳的區域
	 *
	 * @param canvas
	 */
	private void drawStickerAreaBounds(Canvas canvas) {
		// A Path rather than a Rect is drawn so that a rotated sticker gets a rotated four-sided
		// outline.
		Path p = getRotateScaleStickerAreaPath();
		canvas.drawPath(p, stickerRectBoundPaint);
	}

	/**
	 * 畫出貼圖，因為寫法是直接畫上原本圖片的 bitmap, 所以縮放後會變大
	 */
	private void drawStickerView(Canvas canvas) {
		// The pivot is the center of the unscaled bounds, matching the matrices in the hit-test
		// methods; save and restore keep this rotation and scale from affecting later drawing on
		// the same canvas, such as the next sticker.
		Rect r = stickerBitmapDrawable.copyBounds();
		float px = r.exactCenterX();
		float py = r.exactCenterY();
		canvas.save();
		canvas.rotate(rotation, px, py);
		canvas.scale(scaleFactor, scaleFactor, px, py);
		stickerBitmapDrawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Centers an actionRect-sized square on (x, y) and ignores rotation and scale; with density 2
	 * the square is 48px, so the point (100, 100) gives (76, 76, 124, 124).
	 */
	private Rect getOriginalAreaRect(int x, int y) {
		Rect r = new Rect(actionRect);
		r.offsetTo(x, y);
		r.offset(-actionRect.width() / 2, -actionRect.height() / 2);
		return r;
	}

	/**
	 * 回傳可以旋轉和縮放的區域矩型
	 *
	 * @param x
	 * @param y
	 *
	 * @return
	 */
	private Rect getRotateScaleAreaRect(int x, int y) {
		// Only the point (x, y), which is the center of the square built below, is transformed: it
		// is rotated and then scaled about the sticker center, and a fixed-size square is rebuilt
		// around the mapped point, so the icon moves with the corner but never turns or grows.
		// Example: bounds (0, 0, 200, 100), rotation 0, scale 2, point (200, 100): the pivot is
		// (100, 50), the point maps to (300, 150), and a 48px square gives (276, 126, 324, 174).
		Rect os = stickerBitmapDrawable.copyBounds();
		Rect tar = new Rect(actionRect);
		tar.offsetTo(x, y);
		tar.offset(-actionRect.width() / 2, -actionRect.height() / 2);

		RectF targetF = new RectF(tar);

		Matrix matrix = new Matrix();

		final float px = os.exactCenterX();
		final float py = os.exactCenterY();

		matrix.setRotate(rotation, px, py);
		matrix.postScale(scaleFactor, scaleFactor, px, py);

		float[] f = new float[2];
		f[0] = targetF.centerX();
		f[1] = targetF.centerY();
		matrix.mapPoints(f);

		// Casting truncates toward zero, so the mapped center can shift by up to one pixel.
		int cx = (int) f[0];
		int cy = (int) f[1];

		int left = cx - actionRect.width() / 2;
		int top = cy - actionRect.height() / 2;
		int right = cx + actionRect.width() / 2;
		int bottom = cy + actionRect.height() / 2;

		Rect result = new Rect(left, top, right, bottom);

		return result;
	}

	/**
	 * Needs context, stickerType and contentIndex set before it runs, because the bitmap is looked
	 * up from them.
	 */
	private void init() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		density = dm.density;

		Bitmap bitmap = StickerManager.getStickerManager().getNormalSizeContentSticker(context, stickerType, contentIndex);

		// 貼圖寬度固定為 128dp，高度依原圖比例計算
		float bitmapWidth = 128 * density;

		float bitmapHeight = bitmap.getHeight();
		float imageWidth = bitmap.getWidth();
		// Example: at density 2 the width is 256px; a 400x300 bitmap then gets a height of 256 *
		// 300 / 400 = 192.
		bitmapHeight = bitmapWidth * bitmapHeight / imageWidth;

		int bh = (int) bitmapHeight;
		int bw = (int) bitmapWidth;
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
		// Bounds start at the origin; callers place the sticker afterwards through offset or
		// setBounds.
		bd.setBounds(new Rect(0, 0, bw, bh));

		stickerBitmapDrawable = bd;
		stickerRectBoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		stickerRectBoundPaint.setColor(Color.WHITE);
		stickerRectBoundPaint.setStyle(Paint.Style.STROKE);
		stickerRectBoundPaint.setStrokeWidth(1.0f * density);

		deleteDrawable = new ShapeDrawable(new OvalShape());
		Paint p = deleteDrawable.getPaint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);

		dragDrawable = new ShapeDrawable(new OvalShape());
		p = dragDrawable.getPaint();
		p.setAntiAlias(true);
		p.setColor(Color.GRAY);

		// Icons are 24dp squares; the touch rectangles later grow these by 8dp on each side.
		int w = (int) (24 * density);
		int h = (int) (24 * density);

		actionRect = new Rect(0, 0, w, h);
	}

	/**
	 * Returns a new Rect, so a StickerViewData built from it does not change when this sticker
	 * moves later.
	 */
	public Rect copyOriginalStickerRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		return r;
	}

	public StickerViewData copyStickerViewData() {
		return new StickerViewData(stickerType, contentIndex, copyOriginalStickerRect(), rotation, scaleFactor);
	}

	public StickerView(Context context, StickerType stickerType, int contentIndex) {
		this.context = context;
		this.stickerType = stickerType;
		this.contentIndex = contentIndex;
		init();
	}

	/**
	 * 畫出貼圖
	 *
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		drawStickerView(canvas);
	}

	/**
	 * Draws the outline first and then both icons on top of it; StickerViewGroup calls this only
	 * for the selected sticker and only after all stickers are drawn.
	 */
	public void drawDecorations(Canvas canvas) {
		drawStickerAreaBounds(canvas);
		drawDeleteView(canvas);
		drawDragView(canvas);
	}

	@Override
	public boolean equals(Object o) {
		if ((o instanceof StickerView) == false) {
			return false;
		}
		StickerView s = (StickerView) o;
		if (stickerBitmapDrawable.equals(s.getStickerBitmapDrawable()) == false) {
			return false;
		}
		if (stickerType.equals(s.stickerType) == false) {
			return false;
		}
		if (contentIndex != s.contentIndex) {
			return false;
		}
		// A BigDecimal made from a float holds its exact binary value, so rotation and scale must
		// match bit for bit.
		if (new BigDecimal(rotation).equals(new BigDecimal(s.rotation)) == false) {
			return false;
		}
		if (new BigDecimal(scaleFactor).equals(new BigDecimal(s.scaleFactor)) == false) {
			return false;
		}
		if (getOriginalStickerRect().equals(s.getOriginalStickerRect()) == false) {
			return false;
		}
		return true;
	}

	public int getContentIndex() {
		return contentIndex;
	}

	/**
	 * The delete icon sits on the top-left corner of the unrotated bounds and the drag icon on the
	 * bottom-right corner; no transform is applied here.
	 */
	public Rect getOriginalDeleteAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		return getOriginalAreaRect(r.left, r.top);
	}

	public Rect getOriginalDragAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		return getOriginalAreaRect(r.right, r.bottom);
	}

	/**
	 * Unlike copyOriginalStickerRect, this returns the drawable's own bounds object from getBounds
	 * instead of a copy.
	 */
	public Rect getOriginalStickerRect() {
		Rect r = stickerBitmapDrawable.getBounds();
		return r;
	}

	public Rect getRotateScaleDeleteAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		// (x, y) 為刪除圖示的中心
		return getRotateScaleAreaRect(r.left, r.top);
	}

	/**
	 * 回傳刪除圖示按鈕可以觸控的長方形
	 *
	 * @return
	 */
	public Rect getRotateScaleDeleteTouchAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		Rect tr = getRotateScaleAreaRect(r.left, r.top);
		// 偏移，將觸控區域原本長方形向外擴展，增加觸控範圍
		// (x, y) 為刪除圖示的中心
		int offset = (int) (-8 * density);
		tr.inset(offset, offset);
		return tr;
	}

	public Rect getRotateScaleDragAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		// (x, y) 為拖曳圖示的中心
		return getRotateScaleAreaRect(r.right, r.bottom);
	}

	/**
	 * 回傳拖曳圖示按鈕可以觸控的長方形
	 *
	 * @return
	 */
	public Rect getRotateScaleDragTouchAreaRect() {
		Rect r = stickerBitmapDrawable.copyBounds();
		Rect tr = getRotateScaleAreaRect(r.right, r.bottom);
		// 偏移，將觸控區域原本長方形向外擴展，增加觸控範圍
		// (x, y) 為拖曳圖示的中心
		int offset = (int) (-8 * density);
		tr.inset(offset, offset);
		return tr;
	}

	/**
	 * 取得可以拖曳的貼圖區域
	 */
	public Path getRotateScaleStickerAreaPath() {
		// The rectangle is added and then transformed as a path, so the result keeps the exact
		// rotated corners rather than a bounding box.
		RectF r = new RectF(stickerBitmapDrawable.getBounds());

		float px = r.centerX();
		float py = r.centerY();

		Matrix matrix = new Matrix();

		matrix.setRotate(rotation, px, py);
		matrix.postScale(scaleFactor, scaleFactor, px, py);
		Path path = new Path();
		path.addRect(r, Path.Direction.CW);
		path.transform(matrix);
		return path;
	}

	/**
	 * 取得可以拖曳的貼圖區域
	 */
	public Rect getRotateScaleStickerAreaRect() {
		// mapRect returns the axis-aligned box around the transformed rectangle. Example: bounds
		// (0, 0, 200, 100) rotated 90 degrees at scale 1 about (100, 50) give (50, -50, 150, 150).
		// StickerViewGroup uses this box as the clip region for the path hit test.
		RectF r = new RectF(stickerBitmapDrawable.copyBounds());
		Matrix matrix = new Matrix();
		final float px = r.centerX();
		final float py = r.centerY();
		matrix.setRotate(rotation, px, py);
		matrix.postScale(scaleFactor, scaleFactor, px, py);
		matrix.mapRect(r);
		Rect result = new Rect();
		r.round(result);
		return result;
	}

	public float getRotation() {
		return rotation;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public BitmapDrawable getStickerBitmapDrawable() {
		return stickerBitmapDrawable;
	}

	public StickerType getStickerType() {
		return stickerType;
	}

	/**
	 * 平移貼圖
	 *
	 * @param distanceX
	 * @param distanceY
	 */
	public void offset(int distanceX, int distanceY) {
		// Only the bounds move; rotation and scale are applied about the bounds center, so the
		// whole sticker shifts rigidly.
		Rect r = stickerBitmapDrawable.copyBounds();
		r.offset(distanceX, distanceY);
		stickerBitmapDrawable.setBounds(r);
	}

	public void setContentIndex(int contentIndex) {
		this.contentIndex = contentIndex;
	}

	public void setRotation(float rotation) {
		// Java's % keeps the sign of the dividend: 370 becomes 10 and -370 becomes -10.
		this.rotation = rotation % 360;
	}

	/**
	 * Example: 3.0 is stored as 2.5, 0.2 as 0.5, and 1.3 unchanged.
	 */
	public void setScaleFactor(float scaleFactor) {
		if (scaleFactor > SCALE_FACTOR_MAX) {
			this.scaleFactor = SCALE_FACTOR_MAX;
		} else if (scaleFactor < SCALE_FACTOR_MIN) {
			this.scaleFactor = SCALE_FACTOR_MIN;
		} else {
			this.scaleFactor = scaleFactor;
		}
	}

	public void setStickerType(StickerType stickerType) {
		this.stickerType = stickerType;
	}

	/**
	 * The null check is needed because the data constructor calls this before init has created the
	 * drawable; changing the type or index here does not reload the bitmap.
	 */
	public void setStickerViewData(StickerViewData data) {
		stickerType = data.stickerType;
		contentIndex = data.contentIndex;
		if (stickerBitmapDrawable != null) {
			stickerBitmapDrawable.setBounds(data.stickerViewRect);
		}
		rotation = data.rotation;
		scaleFactor = data.scaleFactor;
	}

	/**
	 * The order matters: the data is applied first so init loads the bitmap for the stored type
	 * and index, then init creates a fresh drawable at the origin, so the stored bounds have to be
	 * applied again afterwards.
	 */
	public StickerView(Context context, StickerViewData data) {
		this.context = context;
		setStickerViewData(data);
		init();
		stickerBitmapDrawable.setBounds(data.stickerViewRect);
	}

	/**
	 * Stores the Rect it is given rather than a copy; copyStickerViewData passes in a fresh copy
	 * of the bounds.
	 */
	public static class StickerViewData {
		private Rect stickerViewRect;

		private float rotation;

		private float scaleFactor;

		private StickerType stickerType;

		private int contentIndex;

		public StickerViewData(StickerType stickerType, int contentIndex, Rect stickerViewRect, float rotation, float scaleFactor) {
			this.stickerType = stickerType;
			this.contentIndex = contentIndex;
			this.stickerViewRect = stickerViewRect;
			this.rotation = rotation;
			this.scaleFactor = scaleFactor;
		}

		@Override
		public boolean equals(Object o) {
			if ((o instanceof StickerViewData) == false) {
				return false;
			}
			StickerViewData s = (StickerViewData) o;
			if (stickerType.equals(s.stickerType) == false) {
				return false;
			}
			if (contentIndex != s.contentIndex) {
				return false;
			}
			// Uses the same exact BigDecimal float comparison as StickerView.equals.
			if (new BigDecimal(rotation).equals(new BigDecimal(s.rotation)) == false) {
				return false;
			}
			if (new BigDecimal(scaleFactor).equals(new BigDecimal(s.scaleFactor)) == false) {
				return false;
			}
			if (stickerViewRect.equals(s.stickerViewRect) == false) {
				return false;
			}
			return true;
		}
	}

}
