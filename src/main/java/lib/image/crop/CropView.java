/*
 * Shows a photo behind a fixed square crop frame, lets the user pan, pinch-zoom and rotate it, and
 * renders the framed area into a bitmap. Touches go through CropViewGestureDetector, whose move
 * and scale callbacks land in setImageTranslate and setImageScale. Both edit the drawable's bounds
 * in unrotated view coordinates and then correct them so the photo still covers cropRect.
 * onSizeChanged must run before drawing, cropping or the overlay setters, since it creates
 * cropRect and cropBoundsView and fits the photo. The crop methods redraw the photo at the target
 * angle into one reused bitmap.
 */
package lib.image.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View implements CropViewGestureDetector.CropViewGestureDetectorListener {
    private static final String TAG = "CropView";
    /**
     * Upper limit for scaleFactor, the zoom measured from the fit that setImageBitmap resets to 1.
     */
    private static final int MAX_SCALE_FACTOR = 3;
    private float density;
    private Canvas saveCanvas;//切圖專用Canvas
    private BitmapDrawable originalPhotoDrawable;
    private BitmapDrawable photoDrawable;
    private Bitmap originalBitmap;
    /**
     * Created lazily at cropRect's size and reused by every crop call; an unscaled result is this
     * same instance, so the next crop overwrites its pixels.
     */
    private Bitmap cropBitmap;
    private CropBoundsView cropBoundsView;
    /**
     * Target rotation, set at once by setImageRotate and used when cropping; animatedDegrees
     * trails it during the animation and drives drawing and pan correction.
     */
    private float degrees;
    private float animatedDegrees;
    /**
     * Product of accepted pinch steps since the last fit; dividing the bitmap's shorter side by it
     * gives the crops' output side.
     */
    private float scaleFactor = 1f;
    private boolean gestureEnable;
    private CropViewGestureDetector cropViewGestureDetector;
    private Rect cropRect;

    public CropView(Context context) {
        super(context);
        init();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //判斷矩形會在哪些邊碰到容器邊界
    private int getReachBounds(Rect rect, Rect container) {
        // Counts the edges of rect lying on or inside the matching container edge, from 0 to 4;
        // rect (50,400,1100,1500) in (48,468,1032,1452) counts only its left edge, giving 1.
        int count = 0;
        if ((rect.left - container.left) >= 0)
            ++count;
        if ((rect.top - container.top) >= 0)
            ++count;
        if ((rect.right - container.right) <= 0)
            ++count;
        if ((rect.bottom - container.bottom) <= 0)
            ++count;
        return count;
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        cropViewGestureDetector = new CropViewGestureDetector(getContext(), this);
    }

    //判斷左右邊界是否碰到容器
    private boolean isLeftRightReachBounds(Rect rect, Rect container) {
        return rect.left - container.left >= 0 && rect.right - container.right <= 0;
    }

    //判斷是否碰邊界
    private boolean isReachBounds(Rect rect, Rect container) {
        // True when the photo meets the frame on at least three sides or on both sides of one
        // axis; setImageScale uses it to refuse further shrinking.
        return getReachBounds(rect, container) >= 3 || isLeftRightReachBounds(rect, container) || isTopBottomReachBounds(rect, container);
    }

    //判斷上下邊界是否碰到容器
    private boolean isTopBottomReachBounds(Rect rect, Rect container) {
        return rect.top - container.top >= 0 && rect.bottom - container.bottom <= 0;
    }

    //移動矩形位置來填充指定大小容器的最大空間
    private Rect offsetPhotoBoundsToContainRectBounds(Rect rect, Rect container) {
        // Shifts without resizing: left and top snap to the container's, then right and bottom are
        // pushed out, so the right and bottom shifts come last when both edges of an axis qualify.
        // Example: (60,400,1120,1500) in (48,468,1032,1452) has left 60 >= 48, so it becomes
        // (48,400,1108,1500).
        if ((rect.left - container.left) >= 0)
            rect.offsetTo(container.left, rect.top);
        if ((rect.top - container.top) >= 0)
            rect.offsetTo(rect.left, container.top);
        if ((rect.right - container.right) <= 0)
            rect.offset(container.right - rect.right, 0);
        if ((rect.bottom - container.bottom) <= 0)
            rect.offset(0, container.bottom - rect.bottom);
        return rect;
    }

    //將矩形縮放至剛好碰到邊框的最大空間
    private Rect scaleUpToContainRectBounds(Rect rect, Rect container) {
        // Scales about the rect's centre by whichever factor brings its left edge to
        // container.left or its top edge to container.top, so it covers the container only when
        // the centres match. Example: a 4000x3000 photo centred at (540,960) is
        // (-1460,-540,2540,2460); leftScale 492/2000 = 0.246, topScale 492/1500 = 0.328, giving
        // (-116,468,1196,1452).
        float leftScale = (rect.centerX() - (container.left * 1.0f)) / (rect.centerX() - rect.left);
        float topScale = (rect.centerY() - (container.top * 1.0f)) / (rect.centerY() - rect.top);
        float scale = Math.max(leftScale, topScale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, rect.centerX(), rect.centerY());
        RectF rectF = new RectF(rect);
        matrix.mapRect(rectF);
        rectF.round(rect);
        return rect;
    }

    public Bitmap cropFixedSizeSquareImage(int fixedSize) {
        // The output side is the smaller of realSize and fixedSize; a 4000x3000 bitmap at
        // scaleFactor 2 gives realSize 1500, so fixedSize 1080 yields 1080x1080.
        int realSize = (int) (Math.min(photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight()) / scaleFactor); //預設裁切尺寸是由原始圖片大小和縮放倍率一同決定
        if (cropBitmap == null || cropBitmap.isRecycled()) {
            cropBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
            saveCanvas = new Canvas(cropBitmap);
        }
        // Clears what an earlier crop left in the reused bitmap.
        saveCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        saveCanvas.save();
        // Shifting by the frame's top-left maps cropRect onto the bitmap's origin; the rotation
        // reuses onDraw's pivot but with the target angle, so a running animation does not affect
        // the result.
        saveCanvas.translate(-cropRect.left, -cropRect.top);
        saveCanvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
        photoDrawable.draw(saveCanvas);
        saveCanvas.restore();

        //根據縮放大小建立真實加工圖
        return Bitmap.createScaledBitmap(cropBitmap, Math.min(realSize, fixedSize), Math.min(realSize, fixedSize), false);
    }

    /**
     * Renders like cropFixedSizeSquareImage; with isScaled false it returns the shared cropBitmap
     * at the frame's on-screen size.
     */
    public Bitmap cropImage(boolean isScaled) {
        int realSize = (int) (Math.min(photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight()) / scaleFactor); //預設裁切尺寸是由原始圖片大小和縮放倍率一同決定
        if (cropBitmap == null || cropBitmap.isRecycled()) {
            cropBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
            saveCanvas = new Canvas(cropBitmap);
        }
        saveCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        saveCanvas.save();
        saveCanvas.translate(-cropRect.left, -cropRect.top);
        saveCanvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
        photoDrawable.draw(saveCanvas);
        saveCanvas.restore();

        //根據縮放大小建立真實加工圖
        return isScaled ? Bitmap.createScaledBitmap(cropBitmap, realSize, realSize, false) : cropBitmap;
    }

    public Bitmap cropOriginalImage(boolean isScaled) {
        int realSize = (int) (Math.min(photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight()) / scaleFactor); //預設裁切尺寸是由原始圖片大小和縮放倍率一同決定
        if (cropBitmap == null || cropBitmap.isRecycled()) {
            cropBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
            saveCanvas = new Canvas(cropBitmap);
        }
        saveCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        saveCanvas.save();
        saveCanvas.translate(-cropRect.left, -cropRect.top);
        saveCanvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
        // Borrows the shown drawable's bounds so the unfiltered image lands where the possibly
        // filtered one is displayed; realSize still comes from photoDrawable's bitmap.
        originalPhotoDrawable.setBounds(photoDrawable.getBounds());
        originalPhotoDrawable.draw(saveCanvas);
        saveCanvas.restore();

        //根據縮放大小建立真實加工圖
        return isScaled ? Bitmap.createScaledBitmap(cropBitmap, realSize, realSize, false) : cropBitmap;
    }

    /**
     * Both dimensions equal the square side the crop methods use as realSize.
     */
    public int getCropPhotoRealHeight() {
        return (int) (Math.min(photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight()) / scaleFactor);
    }

    public int getCropPhotoRealWidth() {
        return (int) (Math.min(photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight()) / scaleFactor);
    }

    @Override
    public void onActionMove(float moveX, float moveY) {
        // GestureDetector reports scroll distance as previous minus current position, so negating
        // gives the finger's movement.
        setImageTranslate((int) (-moveX), (int) (-moveY));
    }

    @Override
    public void onActionScale(float scale, float focusX, float focusY) {
        setImageScale(scale, focusX, focusY);
    }

    @Override
    public void onActionScaleEnd() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(animatedDegrees, getWidth() / 2, getHeight() / 2);
        if (photoDrawable != null) {
            photoDrawable.draw(canvas);
        }
        canvas.restore();
        // Drawn after restore, outside the rotation, so only the photo turns.
        cropBoundsView.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        // A 16dp margin, with a square side equal to the shorter side minus both margins, centred
        // in the view. For example, 1080x1920 at density 3 gives padding 48, side 984
        // and rect (48, 468, 1032, 1452).
        int padding = (int) (16 * density);
        int cropRectSquareSize = Math.min(width, height) - padding * 2;
        cropRect = new Rect((width - cropRectSquareSize) / 2, (height - cropRectSquareSize) / 2, (width + cropRectSquareSize) / 2, (height + cropRectSquareSize) / 2);
        // Each resize refits the photo from its bitmap size, dropping the current pan and zoom.
        if (photoDrawable != null) {
            photoDrawable.setBounds(0, 0, photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight());
            Rect boundsRect = photoDrawable.copyBounds();
            boundsRect.offset(width / 2 - photoDrawable.getBounds().centerX(), height / 2 - photoDrawable.getBounds().centerY());
            Rect scaledRect = scaleUpToContainRectBounds(boundsRect, cropRect);
            photoDrawable.setBounds(scaledRect);
        }
        // Recreated on every size change; setDarkFilterEnable and setLineVisible dereference it.
        cropBoundsView = new CropBoundsView(getContext(), this, width, height, cropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled declines the touch, so the rest of that gesture is not
        // delivered here.
        if (gestureEnable) {
            return cropViewGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    public void setDarkFilterEnable(boolean enable) {
        cropBoundsView.setShowDarkFilter(enable);
    }

    public void setFilterImageBitmap(Bitmap bitmap) {
        // Swaps the shown bitmap but keeps its current bounds, so pan and zoom survive a filter
        // change; originalBitmap stays untouched for cropOriginalImage. On a first call there are
        // no bounds to keep and the drawable has empty default bounds until onSizeChanged fits it.
        boolean isFirst = photoDrawable == null;
        Rect rect = isFirst ? null : photoDrawable.copyBounds();
        photoDrawable = new BitmapDrawable(getResources(), bitmap);
        photoDrawable.setAntiAlias(true);
        if (!isFirst) {
            photoDrawable.setBounds(rect);
        }
        invalidate();
    }

    public void setFilterOriginalImageBitmap() {
        boolean isFirst = photoDrawable == null;
        Rect rect = isFirst ? null : photoDrawable.copyBounds();
        // Restores the bitmap last passed to setImageBitmap, keeping bounds as
        // setFilterImageBitmap does.
        photoDrawable = new BitmapDrawable(getResources(), originalBitmap);
        photoDrawable.setAntiAlias(true);
        if (!isFirst) {
            photoDrawable.setBounds(rect);
        }
        invalidate();
    }

    public void setGestureEnable(boolean enable) {
        gestureEnable = enable;
    }

    public void setImageBitmap(Bitmap bitmap) {
        boolean isFirst = photoDrawable == null;
        Rect rect = isFirst ? null : photoDrawable.copyBounds();
        originalBitmap = bitmap;
        originalPhotoDrawable = new BitmapDrawable(getResources(), originalBitmap);
        photoDrawable = new BitmapDrawable(getResources(), bitmap);
        photoDrawable.setAntiAlias(true);
        if (!isFirst) {
            photoDrawable.setBounds(rect);
        }
        // Refits only when the view already has a size; otherwise onSizeChanged does the fit later
        // and the bounds kept above last only until then.
        if (getWidth() > 0 && getHeight() > 0) {
            photoDrawable.setBounds(0, 0, photoDrawable.getBitmap().getWidth(), photoDrawable.getBitmap().getHeight());
            Rect boundsRect = photoDrawable.copyBounds();
            boundsRect.offset(getWidth() / 2 - photoDrawable.getBounds().centerX(), getHeight() / 2 - photoDrawable.getBounds().centerY());
            Rect scaledRect = scaleUpToContainRectBounds(boundsRect, cropRect);
            photoDrawable.setBounds(scaledRect);
            // A fresh fit is zoom level 1, the base for MAX_SCALE_FACTOR.
            scaleFactor = 1f;
        }
        invalidate();
    }

    //圖片角度旋轉
    public void setImageRotate(float degrees) {
        // Each animation starts from the previous target angle while degrees jumps to the new one
        // at once; onDraw follows animatedDegrees through the default-duration animation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.degrees, degrees);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedDegrees = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
        this.degrees = degrees;
    }

    public void setImageScale(float scale, float scaleFocusX, float scaleFocusY) {
        // Clamps the step so the total zoom lands on the cap: at scaleFactor 2.5 a step of 1.4
        // would reach 3.5, so it becomes 3 / 2.5 = 1.2.
        float dis = scaleFactor * scale;
        if(dis > MAX_SCALE_FACTOR){
            scale = MAX_SCALE_FACTOR / scaleFactor;
        }
        RectF rectF = new RectF(photoDrawable.copyBounds());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, scaleFocusX, scaleFocusY);
        matrix.mapRect(rectF);
        Rect rect = new Rect();
        rectF.round(rect);
        Rect recheckRect = new Rect(rect);
        // A shrinking step is dropped whole once the scaled rect meets the frame, leaving bounds
        // and scaleFactor as they were; growing steps always go on.
        if (isReachBounds(rect, cropRect) && scale < 1) {
            return;
        } else {
            // A step that uncovers part of the frame is fixed first by shifting, and only if the
            // photo still falls short, by enlarging it about its centre.
            if (!rect.contains(cropRect)) {
                offsetPhotoBoundsToContainRectBounds(rect, cropRect);
                recheckRect.set(rect);
            }
            if (!rect.contains(cropRect)) {
                scaleUpToContainRectBounds(rect, cropRect);
                recheckRect.set(rect);
            }
            photoDrawable.setBounds(recheckRect);
        }
        scaleFactor *= scale;
        invalidate();
    }

    public void setImageTranslate(int moveX, int moveY) {
        Rect rect = photoDrawable.copyBounds();
        //依據當前角度校正平移向量
        double rad = Math.toRadians(-animatedDegrees);
        // Bounds are unrotated while onDraw rotates by animatedDegrees, so the finger vector is
        // turned back by that angle: at 90 degrees, moveX 10 and moveY 0 give vector_x 0 and
        // vector_y -10, which the canvas rotation shows as a move right by 10.
        int vector_x = (int) (moveX * Math.cos(rad) - moveY * Math.sin(rad));
        int vector_y = (int) (moveX * Math.sin(rad) + moveY * Math.cos(rad));
        rect.offset(vector_x, vector_y);
        // Panning only shifts, so only the shifting correction is applied, pushing any edge that
        // moved inside the frame back to it.
        if (!rect.contains(cropRect)) {
            offsetPhotoBoundsToContainRectBounds(rect, cropRect);
        }
        photoDrawable.setBounds(rect);
        invalidate();
    }

    public void setLineVisible(boolean visible) {
        cropBoundsView.setIsShowLines(visible);
    }
}
