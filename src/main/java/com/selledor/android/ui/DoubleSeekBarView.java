/*
 * Draws a horizontal range slider with two draggable thumbs whose track positions map linearly to
 * integer values between the min unit and the total unit, with text labels above the track and a
 * popup bubble over the thumb being dragged. onMeasure turns the stored values into thumb x
 * positions. onTouchEvent sends a press to a hit test that picks one thumb; each move updates that
 * thumb's x and its rounded value, and release ends the drag and reports the range. The touch
 * flags, the last-focus flag, the thumb scales and the value-text offset are shared by touch
 * handling, the animators and onDraw. The thumbs cannot cross: when they meet, the active drag
 * ends and a delayed runnable passes the gesture to the other thumb.
 */
package com.selledor.android.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import com.selledor.android.util.StringUtils;
import com.selledor.android.util.TextPaintHelper;
import com.sweetringplus.android.R;

/**
 * Many getters below treat a zero field as unset and return a default, so zero itself can't be
 * stored. For example, a min value of 0 reads back as the min unit, and the color 0 (fully
 * transparent) reads back as the fallback color.
 */
public class DoubleSeekBarView extends View {

    /**
     * The per-thumb callbacks fire during a drag, and only when the rounded value changes.
     * onRangeChanged fires once per drag end, either when the finger lifts or when the thumbs
     * meet.
     */
    public interface DoubleSeekBarListener {

        void onMinValueChanged(int minValue);

        void onMaxValueChanged(int maxValue);

        void onRangeChanged(int minValue, int maxValue);

    }

    /**
     * Records which thumb was grabbed most recently. It breaks ties when a press hits both thumbs,
     * and it picks which thumb's scale shrinks when a drag ends.
     */
    private boolean lastFocusMinPoint;

    /**
     * Marks the thumb being dragged. Only the flagged thumb moves, and only it shows its bubble
     * and value text.
     */
    private boolean touchMinPoint;
    private boolean touchMaxPoint;

    /**
     * Vertical offset of the value text from the track line, animated between -34dp while dragging
     * and 8dp at rest.
     */
    private float touchPointValueY;
    private float minThumbScaleX, minThumbScaleY;
    private float maxThumbScaleX, maxThumbScaleY;
    /**
     * Thumb positions in track coordinates, from 0 to the track width. Drawing and hit tests add
     * the 32dp side spacing to get view x.
     */
    private float minThumbX, maxThumbX;
    /**
     * View x of the press minus the grabbed thumb's track x. Moves subtract it so the thumb keeps
     * the same offset from the finger.
     */
    private float downX;

    private boolean heightUnit;

    /**
     * The values span minUnit to totalUnit across the track width; maxUnit is the fallback for
     * both totalUnit and an unset max value.
     */
    private int totalUnit;
    private int minUnit;
    private int maxUnit;
    private int minValue;
    private int maxValue;
    private String unitString;

    private int topSeekBarColor;
    private int bottomSeekBarColor;

    private int smallRadiusPointColor;
    private int bigRadiusPointColor;

    private float radiusSize;

    private int unitTextSize;
    private float valueTextSize;
    private int minMaxUnitColor;
    private int minMaxValueColor;
    private int unitColor;

    /**
     * Holds the popup image with its shadow baked in by the constructor, so it is a few dp larger
     * than the source drawable.
     */
    private Bitmap popupBitmap;
    private Bitmap seekBarBitmap;
    /**
     * One matrix is shared by every bitmap draw. Each draw resets it with setTranslate, so no
     * earlier transform carries over.
     */
    private Matrix matrix;

    private DoubleSeekBarListener listener;

    /**
     * Only one animation set runs at a time. Each new one cancels the previous one so two sets
     * don't write the same scale and offset fields.
     */
    private AnimatorSet animatorSet;

    // The hand-over posted when the thumbs meet, dropped if the finger lifts before it runs.
    private Runnable handover;

    public DoubleSeekBarView(Context context, AttributeSet attrs) {
        // Inflation from layout XML uses this two-argument form. The popup must be loaded before
        // it is wrapped in its shadow.
        super(context, attrs);
        // 設置滑軌和彈窗圖片的資源 ID
        setSeekBarBitmapResId(R.drawable.seek_bar);
        setPopupBitmapResId(R.drawable.popup_window);
        popupBitmap = createShadowBitmap(popupBitmap);
        matrix = new Matrix();
    }

    // 是否觸摸最大值滑塊
    private boolean isTouchMaxPoint() {
        return this.touchMaxPoint;
    }

    // 判斷是否觸摸最大值滑塊
    private boolean hitMaxThumb(float touchedX, float touchedY) {
        // The hit area is a square centered on the thumb, reaching radius plus 12dp on each side.
        // With the default 16dp radius at density 1, a thumb at track x 100 sits at view x 132 and
        // accepts x from 104 to 160.
        float targetRegionExpandSize = dpToPx(12);
        float rectLeft = getLeftRightSpacingWidth() + getSeekBarMaxX() - getRadiusSize() - targetRegionExpandSize;
        float rectTop = getHalfHeight() - getRadiusSize() - targetRegionExpandSize;
        float rectRight = getLeftRightSpacingWidth() + getSeekBarMaxX() + getRadiusSize() + targetRegionExpandSize;
        float rectBottom = getHalfHeight() + getRadiusSize() + targetRegionExpandSize;
        return touchedX >= rectLeft && touchedY >= rectTop && touchedX <= rectRight && touchedY <= rectBottom;
    }

    // 是否觸摸最小值滑塊
    private boolean isTouchMinPoint() {
        return this.touchMinPoint;
    }

    // 判斷是否觸摸最小值滑塊
    private boolean hitMinThumb(float touchedX, float touchedY) {
        float targetRegionExpandSize = dpToPx(12);
        float rectLeft = getLeftRightSpacingWidth() + getSeekBarMinX() - getRadiusSize() - targetRegionExpandSize;
        float rectTop = getHalfHeight() - getRadiusSize() - targetRegionExpandSize;
        float rectRight = getLeftRightSpacingWidth() + getSeekBarMinX() + getRadiusSize() + targetRegionExpandSize;
        float rectBottom = getHalfHeight() + getRadiusSize() + targetRegionExpandSize;
        return touchedX >= rectLeft && touchedY >= rectTop && touchedX <= rectRight && touchedY <= rectBottom;
    }

    // 更新滑塊的縮放比例
    private void updateThumbScaleOnLastFocus(ValueAnimator animator) {
        // Called on each frame of the shrink animation, which runs after the touch flags are
        // cleared, so the last-focus flag chooses the thumb.
        if (isLastFocusMinPoint()) {
            minThumbScaleX = (float) animator.getAnimatedValue();
            minThumbScaleY = (float) animator.getAnimatedValue();
        } else {
            maxThumbScaleX = (float) animator.getAnimatedValue();
            maxThumbScaleY = (float) animator.getAnimatedValue();
        }
    }

    // 重置觸摸點的 Y 值
    private void resetTouchPointY(ValueAnimator animator) {
        touchPointValueY = (float) animator.getAnimatedValue();
    }

    // 開始處理滑動事件，將最小值滑動點設置為初始位置
    private void beginMinDragAtStart() {
        // Passing the thumb's own view x makes downX equal to the side spacing. After a hand-over,
        // moves then put the thumb directly under the finger instead of keeping a grab offset. For
        // example, with 64px spacing, a finger at x 400 puts the min thumb at track x 336.
        beginMinDrag(getLeftRightSpacingWidth() + getSeekBarMinX());
    }

    // 開始處理滑動事件，將最大值滑動點設置為初始位置
    private void beginMaxDragAtEnd() {
        // The same no-offset start as the min hand-over, used when the min thumb runs into the max
        // thumb.
        beginMaxDrag(getLeftRightSpacingWidth() + getSeekBarMaxX());
    }

    // 更新觸摸最小值滑塊時的滑塊縮放比例
    private void updateThumbScaleOnTouchMin(ValueAnimator animator) {
        // Used by the grow animation, which starts right after the touch flag is set. The flag,
        // not last focus, therefore chooses the thumb.
        if (isTouchMinPoint()) {
            minThumbScaleX = (float) animator.getAnimatedValue();
            minThumbScaleY = (float) animator.getAnimatedValue();
        } else {
            maxThumbScaleX = (float) animator.getAnimatedValue();
            maxThumbScaleY = (float) animator.getAnimatedValue();
        }
    }

    // 更新觸摸點的 Y 值
    private void updateTouchPointY(ValueAnimator animator) {
        touchPointValueY = (float) animator.getAnimatedValue();
    }

    // 處理按下事件，判斷要拖曳哪個滑塊
    private void handleTouchDown(float x, float y) {
        // Both tests can pass when the thumbs overlap, since their hit squares are 56dp wide at
        // the default radius.
        boolean touchMinPoint = hitMinThumb(x, y);
        boolean touchMaxPoint = hitMaxThumb(x, y);

        if (!touchMinPoint && !touchMaxPoint) {
            return;
        }

        if (touchMinPoint && touchMaxPoint) {
            // When both thumbs sit together at the low end, only the max thumb can move, so it is
            // chosen; at the high end the min thumb is chosen. For example, with units 18 to 70
            // and both values at 18, a press starts a max drag. Otherwise the thumb grabbed last
            // wins.
            if (getMinValue() == getMinUnit() && getMinValue() == getMaxValue()) {
                beginMaxDrag(x);
            } else if (getMaxValue() == getMaxUnit() && getMaxValue() == getMinValue()) {
                beginMinDrag(x);
            } else if (isLastFocusMinPoint()) {
                beginMinDrag(x);
            } else {
                beginMaxDrag(x);
            }
        } else if (touchMinPoint) {
            beginMinDrag(x);
        } else if (touchMaxPoint) {
            beginMaxDrag(x);
        }
    }

    // 開始處理最大值滑動點的拖曳
    private void beginMaxDrag(float x) {
        // Stops a scrolling parent from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true); // 通知父視圖不要攔截觸摸事件
        // For example, with the max thumb at track x 300 and a press at view x 340, downX is 40. A
        // later move to 360 puts the thumb at 320.
        setDownX(x - getSeekBarMaxX()); // 設置觸摸點在滑動點的偏移量
        setLastFocusMinPoint(false); // 設置上一次焦點不是最小值滑動點
        setTouchMaxPoint(true); // 設置觸摸點是最大值滑動點
        animateThumbsUp(); // 開始滑動時的動畫效果
    }

    // 移動最大值拖曳點的位置
    private void moveMaxThumb(float downX, float x) {
        if (!isTouchMaxPoint()) {
            return; // 如果觸摸點不是最大值滑動點，則不進行操作
        }

        getParent().requestDisallowInterceptTouchEvent(true); // 通知父視圖不要攔截觸摸事件
        // Converts finger x back to track x using the offset saved at press time.
        float newMaxThumbX = x - downX; // 計算新的最大值滑動點的 X 坐標
        if (newMaxThumbX >= getTrackWidth()) {
            newMaxThumbX = getTrackWidth(); // 如果新的最大值滑動點的 X 坐標超過軌道寬度，則將其設置為軌道寬度
        }
        // The max thumb may never pass the min thumb. On contact, this drag ends, which fires
        // onRangeChanged. After 100 ms, if the finger is still down, the gesture is handed to the
        // min thumb, starting from that thumb's own position.
        if (newMaxThumbX <= getSeekBarMinX()) {
            // The lines after this branch run again with the same clamped x. updateMaxValue then
            // finds the value unchanged and fires no second callback.
            newMaxThumbX = getSeekBarMinX(); // 如果新的最大值滑動點的 X 坐標小於或等於最小值滑動點的 X 坐標，則將其設置為最小值滑動點的 X 坐標
            setSeekBarMaxX(newMaxThumbX);
            updateMaxValue();
            endDrag(); // 結束滑動事件
            // 短暫延遲後開始處理最小值滑動點的拖曳
            postDelayed(handover = this::beginMinDragAtStart, 100);
        }
        // Runs for every move that keeps the thumbs apart, as well as after the meeting branch
        // above.
        setSeekBarMaxX(newMaxThumbX); // 設置新的最大值滑動點的 X 坐標
        updateMaxValue(); // 更新最大值的值
        invalidate(); // 重新繪製視圖
    }

    // 開始處理最小值滑動點的拖曳
    private void beginMinDrag(float x) {
        getParent().requestDisallowInterceptTouchEvent(true); // 通知父視圖不要攔截觸摸事件
        setDownX(x - getSeekBarMinX()); // 設置觸摸點在滑動點的偏移量
        setLastFocusMinPoint(true); // 設置上一次焦點是最小值滑動點
        setTouchMinPoint(true); // 設置觸摸點是最小值滑動點
        animateThumbsUp(); // 開始滑動時的動畫效果
    }

    // 移動最小值拖曳點的位置
    private void moveMinThumb(float downX, float x) {
        if (!isTouchMinPoint()) {
            return; // 如果觸摸點不是最小值滑動點，則不進行操作
        }

        getParent().requestDisallowInterceptTouchEvent(true); // 通知父視圖不要攔截觸摸事件
        float newMinThumbX = x - downX; // 計算新的最小值滑動點的 X 坐標
        // Clamps at the left end of the track, the counterpart of the max thumb's clamp to the
        // track width.
        if (newMinThumbX <= 0) {
            newMinThumbX = 0; // 如果新的最小值滑動點的 X 坐標小於或等於 0，則將其設置為 0
        }
        // The min thumb may never pass the max thumb. On contact, this drag ends, which fires
        // onRangeChanged. After 100 ms, if the finger is still down, the gesture is handed to the
        // max thumb, starting from that thumb's own position.
        if (newMinThumbX >= getSeekBarMaxX()) {
            newMinThumbX = getSeekBarMaxX(); // 如果新的最小值滑動點的 X 坐標大於或等於最大值滑動點的 X 坐標，則將其設置為最大值滑動點的 X 坐標
            setSeekBarMinX(newMinThumbX);
            updateMinValue();
            endDrag(); // 結束滑動事件
            // 短暫延遲後開始處理最大值滑動點的拖曳
            postDelayed(handover = this::beginMaxDragAtEnd, 100);
        }
        setSeekBarMinX(newMinThumbX); // 設置新的最小值滑動點的 X 坐標
        updateMinValue(); // 更新最小值的值
        invalidate(); // 重新繪製視圖
    }

    // 結束滑動事件
    private void endDrag() {
        // Makes a second call a no-op. When the thumbs have met, the drag has already ended, so
        // the later finger-up fires no second onRangeChanged and no second shrink.
        if (!isTouchMinPoint() && !isTouchMaxPoint()) {
            return; // 如果觸摸點既不是最小值滑動點也不是最大值滑動點，則不進行操作
        }

        setTouchMinPoint(false); // 設置觸摸點不是最小值滑動點
        setTouchMaxPoint(false); // 設置觸摸點不是最大值滑動點
        animateThumbsDown(); // 開始滑動結束時的動畫效果
        if (listener != null) {
            listener.onRangeChanged(getMinValue(), getMaxValue()); // 通知監聽器滑動範圍已更改
        }
    }

    // 開始放大滑動點的動畫
    private void animateThumbsUp() {
        // The new animators start from the current scale and offset, so cancelling mid-animation
        // continues from where it stopped with no jump.
        if (animatorSet != null) {
            animatorSet.cancel(); // 取消之前的動畫
        }
        animatorSet = new AnimatorSet(); // 創建新的動畫集合
        animatorSet.setDuration(200); // 設置動畫持續時間
        // 創建 X 軸縮放比例的動畫
        ValueAnimator scaleXAnimator = ValueAnimator.ofFloat(isTouchMinPoint()? minThumbScaleX : maxThumbScaleX, 1f);
        // 創建 Y 軸縮放比例的動畫
        ValueAnimator scaleYAnimator = ValueAnimator.ofFloat(isTouchMinPoint()? minThumbScaleY : maxThumbScaleY, 1f);
        // Only the Y animator has a listener; its callback writes both scale fields of the touched
        // thumb.
        scaleYAnimator.addUpdateListener(this::updateThumbScaleOnTouchMin);
        // 創建 Y 位置的動畫
        ValueAnimator yAnimator = ValueAnimator.ofFloat(getTouchPointValueY(), -dpToPx(34));
        yAnimator.addUpdateListener(this::updateTouchPointY);

        // 將所有動畫同時開始
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, yAnimator);
        // 設置動畫插值器
        animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
        // The overshoot interpolator with tension 1.5 lets the scale pass 1 briefly before it
        // settles.
        animatorSet.start(); // 開始動畫
    }

    // 更新最大值的值
    private void updateMaxValue() {
        // For example, with minUnit 18, totalUnit 70 and a 520px track, each pixel is 0.1 units. A
        // max thumb at x 260 gives 18 + 26 = 44.
        float rangePerPixel = (getTotalUnit() - getMinUnit()) / getTrackWidth(); // 計算每個像素點對應的範圍
        float newMaxValue = getMinUnit() + rangePerPixel * getSeekBarMaxX(); // 計算新的最大值
        // Compares rounded values, so small moves inside one unit cause no callback.
        if (getMaxValue() == Math.round(newMaxValue)) {
            return; // 如果新的最大值與當前最大值相同，則不進行操作
        }
        setMaxValue(Math.round(newMaxValue)); // 設置新的最大值
        if (listener != null) {
            listener.onMaxValueChanged(Math.round(newMaxValue)); // 通知監聽器最大值已更改
        }
    }

    // 獲取按下的坐標 X
    private float getDownX() {
        return downX;
    }

    // 獲取滑動條的垂直位置（高度除以 1.5）
    private float getHalfHeight() {
        // The track sits two-thirds of the way down. For a 150px-tall view the track line is at y
        // 100, and the labels are drawn 38dp above it.
        return getHeight() / 1.5f;
    }

    // 獲取左右間距的寬度
    private float getLeftRightSpacingWidth() {
        float size = dpToPx(32);
        return size;
    }

    // 獲取圓點半徑的大小
    private float getRadiusSize() {
        // Used here only to size the thumb hit area; falls back to 16dp when unset.
        float size = this.radiusSize == 0f ? dpToPx(16) : this.radiusSize;
        return size;
    }

    // 獲取滑動條高度的大小
    private float getSeekBarHeightSize() {
        float size = dpToPx(2);
        return size;
    }

    // 獲取滑動條最大值的 X 坐標
    private float getSeekBarMaxX() {
        return maxThumbX;
    }

    // 獲取滑動條最小值的 X 坐標
    private float getSeekBarMinX() {
        return minThumbX;
    }

    // 獲取單位文本左右間距的寬度
    private float getUnitLeftRightWidthSpacing() {
        float size = dpToPx(16);
        return size;
    }

    // 獲取單位文本高度間距
    private float getUnitTextHeightSpacing() {
        float size = dpToPx(38);
        return size;
    }

    // 獲取單位文本的大小
    private int getUnitTextSize() {
        int size = this.unitTextSize == 0? (int) dpToPx(14) : this.unitTextSize;
        return size;
    }

    // 更新滑動條最小值
    private void updateMinValue() {
        // 計算每個像素點所代表的單位範圍
        float rangePerPixel = (getTotalUnit() - getMinUnit()) / getTrackWidth();
        // 計算最小值
        float newMinValue = getMinUnit() + rangePerPixel * getSeekBarMinX();
        // 如果最小值未改變，則不進行更新
        if (getMinValue() == Math.round(newMinValue)) {
            return;
        }
        // 設置最小值並通知監聽器
        setMinValue(Math.round(newMinValue));
        if (listener != null) {
            listener.onMinValueChanged(Math.round(newMinValue));
        }
    }

    // 獲取滑動條軌道的寬度
    private float getTrackWidth() {
        // The track is the measured width minus 32dp on each side. For example, 720px at density 2
        // gives 720 - 128 = 592px.
        float width = getMeasuredWidth() - getLeftRightSpacingWidth() * 2;
        return width;
    }

    // 繪製底部的滑動條軌道
    private void drawBottomTrack(Canvas canvas) {
        // 繪製底部滑動條的矩形區域
        canvas.drawRect(
                getLeftRightSpacingWidth(),
                getHalfHeight() - getSeekBarHeightSize(),
                getWidth() - getLeftRightSpacingWidth(),
                getHalfHeight() + getSeekBarHeightSize(),
                TextPaintHelper.getTextPaint(0, null, getBottomSeekBarColor()));
    }

    // 繪製最大值滑動點上方的泡泡
    private void drawMaxThumb(Canvas canvas) {
        if (!isTouchMaxPoint()) {
            return;
        }

        // 計算泡泡的位置
        float offset = popupBitmap.getHeight() + dpToPx(10);
        // Centers the bubble horizontally on the thumb. Its bottom edge is 10dp above the track
        // line.
        float x = getLeftRightSpacingWidth() + getSeekBarMaxX() - popupBitmap.getWidth() / 2f;
        float y = getHalfHeight() - offset;
        // The scale that follows pivots on the thumb's point on the track, so a bubble growing
        // from scale 0 appears to come out of the thumb.
        matrix.setTranslate(x, y);
        // 縮放泡泡
        matrix.postScale(maxThumbScaleX, maxThumbScaleX, getLeftRightSpacingWidth() + getSeekBarMaxX(), getHalfHeight());
        // 繪製泡泡
        canvas.drawBitmap(popupBitmap, matrix, null);
    }

    // 繪製最大值的文字
    private void drawMaxValueText(Canvas canvas) {
        if (!isTouchMaxPoint()) {
            return;
        }

        float x = getLeftRightSpacingWidth() + getSeekBarMaxX();
        float y = getHalfHeight() + getTouchPointValueY();
        String maxValueStr = "";

        // A "+" is added only when the max value is at maxUnit and equals one of these three
        // numbers.
        if (getMaxValue() == getMaxUnit() && ((getMaxValue() == 55) || (getMaxValue() == 188) || (getMaxValue() == 300))) {
            maxValueStr = "+";
        }

        // 繪製最大值的文字
        canvas.drawText(getMaxValue() + maxValueStr, x, y, TextPaintHelper.getTextPaint(
                (int) getValueTextSize(), Paint.Align.CENTER, getMinMaxValueColor()));
    }

    // 繪製目前的數值範圍文字
    private void drawUnitText(Canvas canvas) {
        float x, y;
        // 計算文字的位置
        x = getWidth() - getUnitLeftRightWidthSpacing();
        // The range label is right-aligned 16dp from the right edge, at the same height as the
        // unit string on the left.
        y = getHalfHeight() - getUnitTextHeightSpacing();

        String maxValueStr = "";

        if (isHeightUnit()) {
            // In height mode each end is formatted separately and joined with " - ".
            maxValueStr = StringUtils.formatHeight(getContext(), String.valueOf(getMinValue())) + " - " +
                    StringUtils.formatHeight(getContext(), String.valueOf(getMaxValue()));
        } else {
            // 如果最大值等於最大單位且為 70，則添加一個 '+' 符號
            if (getMaxValue() == getMaxUnit() && getMaxValue() == 70) {
                // For example, values 18 and 70 with maxUnit 70 show "18 - 70+".
                maxValueStr = "+";
            }
            // Builds a plain "min - max" label, with any "+" suffix from above.
            maxValueStr = getMinValue() + " - " + getMaxValue() + maxValueStr;
        }

        canvas.drawText(maxValueStr, x, y, TextPaintHelper.getTextPaint(
                getUnitTextSize(), Paint.Align.RIGHT, getMinMaxValueColor()));
    }

    // 繪製最小值滑動點上方的泡泡
    private void drawMinThumb(Canvas canvas) {
        if (!isTouchMinPoint()) {
            return;
        }

        // 計算泡泡的位置
        float offset = popupBitmap.getHeight() + dpToPx(10);
        float x = getLeftRightSpacingWidth() + getSeekBarMinX() - popupBitmap.getWidth() / 2f;
        float y = getHalfHeight() - offset;
        matrix.setTranslate(x, y);
        // 縮放泡泡
        matrix.postScale(minThumbScaleX, minThumbScaleY, getLeftRightSpacingWidth() + getSeekBarMinX(), getHalfHeight());
        // 繪製泡泡
        canvas.drawBitmap(popupBitmap, matrix, null);
    }

    // 繪製最小值的文字
    private void drawMinValueText(Canvas canvas) {
        if (!isTouchMinPoint()) {
            return;
        }

        float x = getLeftRightSpacingWidth() + getSeekBarMinX();
        float y = getHalfHeight() + getTouchPointValueY();
        String valueStr = "";
        // 繪製最小值的文字
        canvas.drawText(getMinValue() + valueStr, x, y, TextPaintHelper.getTextPaint(
                (int) getValueTextSize(), Paint.Align.CENTER, getMinMaxValueColor()));
    }

    // 繪製最大滑軌桿
    private void drawMaxSeekBar(Canvas canvas) {
        // Centers the thumb image on the thumb's point on the track line.
        float x = getLeftRightSpacingWidth() + getSeekBarMaxX() - seekBarBitmap.getWidth() / 2f;
        float y = getHalfHeight() - seekBarBitmap.getHeight() / 2f;
        matrix.setTranslate(x, y);
        canvas.drawBitmap(seekBarBitmap, matrix, null);
    }

    // 繪製最小滑軌桿
    private void drawMinSeekBar(Canvas canvas) {
        float x = getLeftRightSpacingWidth() + getSeekBarMinX() - seekBarBitmap.getWidth() / 2f;
        float y = getHalfHeight() - seekBarBitmap.getHeight() / 2f;
        matrix.setTranslate(x, y);
        canvas.drawBitmap(seekBarBitmap, matrix, null);
    }

    // 繪製頂部滑動條
    private void drawTopTrack(Canvas canvas) {
        // 繪製頂部滑動條
        canvas.drawRect(
                getLeftRightSpacingWidth() + getSeekBarMinX(),
                getHalfHeight() - getSeekBarHeightSize(),
                getLeftRightSpacingWidth() + getSeekBarMaxX(),
                getHalfHeight() + getSeekBarHeightSize(),
                TextPaintHelper.getTextPaint(0, null, getTopSeekBarColor()));
    }

    // 繪製單位文本字符串
    private void drawUnitString(Canvas canvas) {
        float x, y;
        x = getUnitLeftRightWidthSpacing();
        y = getHalfHeight() - getUnitTextHeightSpacing();
        // The unit string is left-aligned 16dp from the left edge.
        canvas.drawText(getUnitString(), x, y, TextPaintHelper.configureTextPaint(
                getUnitTextSize(), Paint.Align.LEFT, 1, getUnitColor()));
    }

    // 設置按下的坐標 X
    private void setDownX(float downX) {
        this.downX = downX;
    }

    // 設置最大值滑動條位置坐標
    private void setSeekBarMaxX(float maxThumbX) {
        this.maxThumbX = maxThumbX;
    }

    // 設置最小值滑動條位置坐標
    private void setSeekBarMinX(float minThumbX) {
        this.minThumbX = minThumbX;
    }

    // 設置是否觸摸最大值滑動點
    private void setTouchMaxPoint(boolean touchMaxPoint) {
        this.touchMaxPoint = touchMaxPoint;
    }

    // 設置是否觸摸最小值滑動點
    private void setTouchMinPoint(boolean touchMinPoint) {
        this.touchMinPoint = touchMinPoint;
    }

    // 從資源 ID 加載圖片
    private Bitmap loadBitmap(Context context, int resId) {
        // Bitmap drawables give their bitmap directly. Vector drawables are rasterized, and any
        // other drawable type returns null.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            return vectorToBitmap((VectorDrawable) drawable);
        } else {
            return null;
        }
    }

    // 將 VectorDrawable 轉換為 Bitmap
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        // Rasterizes the vector at its intrinsic size in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    // 將 dp 轉換為 px
    private float dpToPx(int dp) {
        // Scales by display density. For example, 12dp at density 2.0 is 24px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    // 開始縮小滑動點的動畫
    private void animateThumbsDown() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        // 創建 X 軸縮放比例的動畫
        ValueAnimator scaleXAnimator = ValueAnimator.ofFloat(isLastFocusMinPoint()? minThumbScaleX : maxThumbScaleX, 0f);
        // 創建 Y 軸縮放比例的動畫
        ValueAnimator scaleYAnimator = ValueAnimator.ofFloat(isLastFocusMinPoint()? minThumbScaleY : maxThumbScaleY, 0f);
        // Uses last focus because endDrag has already cleared both touch flags before this
        // animation starts.
        scaleYAnimator.addUpdateListener(this::updateThumbScaleOnLastFocus);
        // 創建 Y 位置的動畫
        ValueAnimator yAnimator = ValueAnimator.ofFloat(getTouchPointValueY(), dpToPx(8));
        // Returns the text offset to 8dp, the same value the getter gives when the field is zero.
        yAnimator.addUpdateListener(this::resetTouchPointY);

        // 將所有動畫同時開始
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, yAnimator);
        // 設置動畫插值器
        animatorSet.setInterpolator(new OvershootInterpolator(1.1f));
        animatorSet.start(); // 開始動畫
    }

    private boolean isEmptyString(String targetString) {
        // Null and zero-length strings count as empty.
        return targetString == null || targetString.length() == 0? true : false;
    }

    public boolean isLastFocusMinPoint() {
        return lastFocusMinPoint;
    }

    public int getBigRadiusPointColor() {
        int color = this.bigRadiusPointColor == 0 ? Color.argb(127, 222, 172, 197) : this.bigRadiusPointColor;
        return color;
    }

    public int getBottomSeekBarColor() {
        int color = this.bottomSeekBarColor == 0 ? Color.GRAY : this.bottomSeekBarColor;
        return color;
    }

    public int getMaxUnit() {
        return this.maxUnit;
    }

    public int getMaxValue() {
        // An unset max value falls back to the max unit, so a fresh view starts with the max thumb
        // at the maxUnit position.
        int value = this.maxValue == 0 ? getMaxUnit() : this.maxValue;
        return value;
    }

    public int getMinMaxUnitColor() {
        int color = this.minMaxUnitColor == 0 ? Color.BLACK : this.minMaxUnitColor;
        return color;
    }

    public int getMinMaxValueColor() {
        int color = this.minMaxValueColor == 0 ? Color.BLACK : this.minMaxValueColor;
        return color;
    }

    public int getMinUnit() {
        return this.minUnit;
    }

    public int getMinValue() {
        int value = this.minValue == 0 ? getMinUnit() : this.minValue;
        return value;
    }

    public int getSmallRadiusPointColor() {
        int color = this.smallRadiusPointColor == 0 ? Color.argb(255, 228, 127, 167) : this.smallRadiusPointColor;
        return color;
    }

    public int getTopSeekBarColor() {
        int color = this.topSeekBarColor == 0 ? Color.WHITE : this.topSeekBarColor;
        return color;
    }

    public int getTotalUnit() {
        // When no total unit is set, the track's right end maps to maxUnit.
        int unit = this.totalUnit == 0 ? getMaxUnit() : this.totalUnit;
        return unit;
    }

    public float getTouchPointValueY() {
        // A zero offset reads as 8dp, the resting position used by the shrink animation.
        float value = this.touchPointValueY == 0 ? dpToPx(8) : this.touchPointValueY;
        return value;
    }

    public int getUnitColor() {
        int color = this.unitColor == 0 ? Color.BLACK : this.unitColor;
        return color;
    }

    public String getUnitString() {
        // Falls back to the literal "Unit" when no unit string is set.
        return isEmptyString(this.unitString)? "Unit" : this.unitString;
    }

    public float getValueTextSize() {
        float size = this.valueTextSize == 0f ? dpToPx(16) : this.valueTextSize;
        return size;
    }

    public boolean isHeightUnit() {
        return heightUnit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Order sets the stacking: labels, then the gray full track, then the selected span over
        // it, then the thumbs, bubbles and value text last so they sit on top.
        drawUnitString(canvas);
        drawUnitText(canvas);
        drawBottomTrack(canvas);
        drawTopTrack(canvas);
        drawMinSeekBar(canvas);
        drawMaxSeekBar(canvas);
        drawMinThumb(canvas);
        drawMaxThumb(canvas);
        drawMinValueText(canvas);
        drawMaxValueText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the inverse of updateMinValue and updateMaxValue. For example, with units 18 to
        // 70 and a 520px track (0.1 units per px), a max value of 44 puts the max thumb at (44 -
        // 18) / 0.1 = 260. It runs on every measure, so values set in code move the thumbs here.
        float rangePerPixel = (float) (getTotalUnit() - getMinUnit()) / (float) (getTrackWidth());
        setSeekBarMinX((float) (getMinValue() - getMinUnit()) / rangePerPixel);
        setSeekBarMaxX((float) (getMaxValue() - getMinUnit()) / rangePerPixel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Both are called with the same offset; each returns at once unless its own touch
                // flag is set.
                moveMinThumb(getDownX(), event.getX());
                moveMaxThumb(getDownX(), event.getX());
                break;

            case MotionEvent.ACTION_UP:
                // Drops a pending hand-over, so lifting within 100ms of the thumbs meeting does
                // not start a new drag.
                removeCallbacks(handover);
                endDrag();
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view after
        // the press.
        return true;
    }

    public void setBigRadiusPointColor(int bigRadiusPointColor) {
        this.bigRadiusPointColor = bigRadiusPointColor;
    }

    public void setBottomSeekBarColor(int bottomSeekBarColor) {
        this.bottomSeekBarColor = bottomSeekBarColor;
    }

    public void setDoubleSeekBarViewListener(DoubleSeekBarListener listener) {
        this.listener = listener;
    }

    public void setHeightUnit(boolean heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setLastFocusMinPoint(boolean lastFocusMinPoint) {
        this.lastFocusMinPoint = lastFocusMinPoint;
    }

    public void setMaxUnit(int maxUnit) {
        this.maxUnit = maxUnit;
    }

    /**
     * Sets the value only; the thumb moves at the next onMeasure, and no listener callback fires.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinMaxUnitColor(int minMaxUnitColor) {
        this.minMaxUnitColor = minMaxUnitColor;
    }

    public void setMinMaxValueColor(int minMaxValueColor) {
        this.minMaxValueColor = minMaxValueColor;
    }

    public void setMinUnit(int minUnit) {
        this.minUnit = minUnit;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    // 設置泡泡圖片的資源 ID
    public void setPopupBitmapResId(int resId) {
        Bitmap bitmap = loadBitmap(getContext(), resId);
        // A resource that loads as neither a bitmap nor a vector leaves the current bitmap in
        // place.
        if (bitmap != null) {
            this.popupBitmap = bitmap;
        }
    }

    public void setRadiusSize(float radiusSize) {
        this.radiusSize = radiusSize;
    }

    // 設置滑軌圖片的資源 ID
    public void setSeekBarBitmapResId(int resId) {
        Bitmap bitmap = loadBitmap(getContext(), resId);
        if (bitmap != null) {
            this.seekBarBitmap = bitmap;
        }
    }

    public void setSmallRadiusPointColor(int smallRadiusPointColor) {
        this.smallRadiusPointColor = smallRadiusPointColor;
    }

    public void setTopSeekBarColor(int topSeekBarColor) {
        this.topSeekBarColor = topSeekBarColor;
    }

    public void setTotalUnit(int totalUnit) {
        this.totalUnit = totalUnit;
    }

    public void setTouchPointValueY(float touchPointValueY) {
        this.touchPointValueY = touchPointValueY;
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    public void setUnitTextSize(int unitTextSize) {
        this.unitTextSize = unitTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Tells the framework that alpha can be applied to each drawing directly, without an
        // offscreen layer.
        return false;
    }

    // 創建陰影效果，為泡泡添加陰影
    public Bitmap createShadowBitmap(Bitmap originalBitmap) {
        // The result is larger than the source by the shadow size in each dimension, and the
        // source is drawn offset by half of it. For example, at density 2 a 100x60 image becomes
        // 112x72, drawn at (6, 6).
        int shadowSize = (int) dpToPx(6);
        int halfShadowSize = shadowSize / 2;
        Bitmap alphaBitmap = originalBitmap.extractAlpha();
        Bitmap shadowBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth() + shadowSize,
                originalBitmap.getHeight() + shadowSize,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(shadowBitmap);
        canvas.drawColor(Color.TRANSPARENT); // Set the canvas background to transparent

        // Draw the shadow
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(getResources().getColor(R.color.colorTransparent12));
        // A SOLID blur keeps the mask's own pixels opaque and adds a 2dp soft edge around them in
        // the shadow color.
        shadowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(2), BlurMaskFilter.Blur.SOLID));
        canvas.drawBitmap(alphaBitmap, halfShadowSize, halfShadowSize, shadowPaint);

        // Draw the original bitmap
        canvas.drawBitmap(originalBitmap, halfShadowSize, halfShadowSize, null);

        // Returns a new bitmap; the image passed in is only drawn from.
        return shadowBitmap;
    }
}
