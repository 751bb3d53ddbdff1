/*
 * Lets the user draw black round-capped strokes with one finger. Touch events feed a single Path:
 * a down starts a new subpath with moveTo and each move extends it with lineTo. Every stroke since
 * the last clearDraw therefore stays in the path, and onDraw redraws all of it. After each point
 * only a small square around the finger is invalidated, while clearDraw empties the path and
 * invalidates the whole view.
 */
package lib.image.draw;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class DrawView extends View {

    private Paint paint;
    //这条路径用于标示涂画的路径
    private Path path;

    //用于更新涂画区域的
    private Rect drawRect;

    public DrawView(Context context) {
        super(context);
        init(context);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //画笔宽度
        float density = displayMetrics.density;
        // The stroke is 10dp wide, which is 20 pixels at density 2.
        paint.setStrokeWidth(10 * density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
        //这个是刷新的rect
        int edge = (int) (density * 20);
        drawRect = new Rect(0, 0, edge, edge);
        int rx = -edge / 2;
        int ry = -edge / 2;
        drawRect.offset(rx, ry);
    }

    private void onPaintActionDown(int x, int y) {
        path.moveTo(x, y);
        // Moves the square so its centre sits on the touch point. From (-20,-20,20,20), a touch at
        // (100,50) gives (80,30,120,70), the only area redrawn.
        drawRect.offset(x - drawRect.centerX(), y - drawRect.centerY());
        invalidate(drawRect);
    }

    private void onPaintActionUp() {

    }

    private void onPaintMove(int x, int y) {
        path.lineTo(x, y);
        drawRect.offset(x - drawRect.centerX(), y - drawRect.centerY());
        invalidate(drawRect);
    }

    public void clearDraw() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只允许单点触控
        int actionMasked = event.getActionMasked();
        // Only a lone pointer with id 0 draws; multi-touch events go to the default handling.
        if (event.getPointerCount() == 1 && event.getPointerId(0) == 0) {
            //(x,y)
            int x = (int) event.getX(0);
            int y = (int) event.getY(0);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN: {
                    onPaintActionDown(x, y);
                    // Returning true for ACTION_DOWN makes the view receive the MOVE and UP events
                    // of the same gesture.
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    onPaintMove(x, y);
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    onPaintActionUp();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
