/*
 * Draws a horizontal divider above every RecyclerView item except the item at adapter position 0.
 * getItemOffsets opens a gap of the divider height above those items, and onDraw fills that gap
 * for each visible child. The builder-style setters change colour, height and side margin and
 * return the same instance, so calls can be chained.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private float dividerHeight;
    private float margin;

    /**
     * By default the divider is 1 pixel high, gray, and has no margin.
     */
    public DividerDecoration() {
        this.dividerHeight = 1;
        this.margin = 0;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.GRAY);
    }

    public DividerDecoration setDividerColor(int color) {
        this.paint.setColor(color);
        return this;
    }

    public DividerDecoration setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public DividerDecoration setMargin(float margin) {
        this.margin = margin;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (pos != 0) {
            // The float height is truncated for the offset, so a height of 2.7 reserves 2 pixels.
            outRect.top = (int) dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            if (pos != 0) {
                // The rectangle runs from dividerHeight above the child's top to the top itself,
                // and is inset from the parent's padding by the margin on each side.
                canvas.drawRect(parent.getPaddingLeft() + margin, view.getTop() - dividerHeight,
                        parent.getWidth() - parent.getPaddingRight() - margin, view.getTop(), paint);
            }
        }
    }
}
