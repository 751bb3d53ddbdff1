/*
 * Draws the crop overlay for a parent view. An off-screen ARGB bitmap is filled with translucent
 * black, and either the crop rectangle or a centered circle is cut out of it to full transparency;
 * a white outline and a rule-of-thirds grid go on top. The bitmap is built once in the constructor
 * and redrawn only by setShowDarkFilter, while draw just copies it onto the given canvas and adds
 * the lines. Setters that change what is shown invalidate the parent so it redraws.
 */
package lib.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class CropBoundsView {

    private Context context;
    private Bitmap mixedBitmap;
    private Canvas mixedCanvas;
    private Paint iconPaint;
    private Paint whiteRectPaint;
    private Line[] lines;
    /**
     * The same Rect is used for the cut-out, the outline and the grid positions.
     */
    private Rect cropRect;
    private int padding;
    private View parentView;
    private int viewWidth, viewHeight;
    //透明區域以中心圓形顯示，否則以裁切矩形顯示
    private boolean isShowShapeIconColorFilter = false;
    //裁切格線是否顯示
    private boolean isShowLines = true;
    //灰色陰影背景是否顯示
    private boolean isShowDarkFilter = true;

    public CropBoundsView(Context context, View parentView, int viewWidth, int viewHeight, Rect cropRect) {
        this.context = context;
        this.parentView = parentView;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.cropRect = cropRect;
        init();
    }

    public void draw(Canvas canvas) {
        // Draws the precomposed overlay at the origin, then, when enabled, the outline and the
        // four grid lines over it.
        canvas.drawBitmap(mixedBitmap, 0, 0, null);

        if (isShowLines) {
            canvas.drawRect(cropRect, whiteRectPaint);
            for (Line line : lines) {
                line.drawLine(canvas, whiteRectPaint);
            }
        }
    }

    public Rect getCropRect() {
        return cropRect;
    }

    private void init() {
        mixedBitmap = null;
        initWhiteRectPaint();
        prepareMixedBitmap();
    }

    private void initWhiteRectPaint() {
        whiteRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteRectPaint.setColor(Color.WHITE);
        // A stroke width of 0 draws hairlines, one pixel wide whatever the canvas scaling.
        whiteRectPaint.setStrokeWidth(0);
        whiteRectPaint.setStyle(Paint.Style.STROKE);
    }

    private void prepareMixedBitmap() {
        // Without a parent view the overlay covers the whole display; otherwise it uses the view
        // size given to the constructor.
        if (parentView == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            prepareMixedBitmap(metrics.widthPixels, metrics.heightPixels);
        } else {
            prepareMixedBitmap(viewWidth, viewHeight);
        }
    }

    public void setIsShowLines(boolean show) {
        // The early return skips a needless invalidate when the value does not change.
        if (isShowLines == show) {
            return;
        }

        isShowLines = show;
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public void setIsShowShapeIconColorFilter(boolean is) {
        isShowShapeIconColorFilter = is;
    }

    public void setPadding(int paddingPixel) {
        padding = paddingPixel;
        setShowDarkFilter(isShowDarkFilter);
    }

    public void setShowDarkFilter(boolean show) {
        if (isShowDarkFilter == show) {
            return;
        }

        isShowDarkFilter = show;
        if (isShowDarkFilter) {
            // Translucent mode clears the bitmap first so the 0x77-alpha black is not blended over
            // the old pixels; opaque mode paints solid black over everything.
            mixedCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            mixedCanvas.drawColor(0x77000000);
        } else {
            mixedCanvas.drawColor(0xFF000000);
        }

        if (isShowShapeIconColorFilter) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            padding = (int) (metrics.density * 8);
            // This circle is centered on the display, not on the overlay size, with a radius of
            // half the shorter display edge minus 8dp; 1080x1920 at density 2 gives padding 16 and
            // radius 524.
            mixedCanvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - padding, iconPaint);
        } else {
            mixedCanvas.drawRect(cropRect, iconPaint);
        }

        if (parentView != null) {
            parentView.invalidate();
        }
    }

    private void prepareMixedBitmap(int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        padding = (int) (metrics.density * 8);
        // ARGB_8888 is needed so the cut-out can hold alpha 0.
        mixedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mixedCanvas = new Canvas(mixedBitmap);
        mixedCanvas.drawColor(0x77000000);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode sets every pixel drawn with this paint to fully transparent, which punches
        // the hole through the dark layer.
        iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (isShowShapeIconColorFilter) {
            mixedCanvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - padding, iconPaint);
        } else {
            mixedCanvas.drawRect(cropRect, iconPaint);
        }

        if (isShowLines) {
            // Grid at thirds of the crop rectangle: a rect from x=0 to x=300 gets vertical lines
            // at 100 and 200, and the height is split the same way. The grid is built only here,
            // so it keeps the rectangle's size at construction.
            int cropRectWidth = cropRect.width();
            int cropRectHeight = cropRect.height();
            lines = new Line[4];
            lines[0] = new Line(cropRect.left + cropRectWidth * 1.0f / 3, cropRect.top, cropRect.left + cropRectWidth * 1.0f / 3, cropRect.bottom);
            lines[1] = new Line(cropRect.left + cropRectWidth * 2.0f / 3, cropRect.top, cropRect.left + cropRectWidth * 2.0f / 3, cropRect.bottom);
            lines[2] = new Line(cropRect.left, cropRect.top + cropRectHeight * 1.0f / 3, cropRect.right, cropRect.top + cropRectHeight * 1.0f / 3);
            lines[3] = new Line(cropRect.left, cropRect.top + cropRectHeight * 2.0f / 3, cropRect.right, cropRect.top + cropRectHeight * 2.0f / 3);
        }
    }

    /**
     * A straight segment stored by its two end points and drawn with whatever paint the caller
     * passes.
     */
    class Line {

        float startX;
        float startY;
        float endX;
        float endY;

        public Line(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        public void drawLine(Canvas canvas, Paint paint) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

    }
}
