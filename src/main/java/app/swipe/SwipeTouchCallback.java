/*
 * Drives card-style swiping of RecyclerView items through ItemTouchHelper: items tilt as they move
 * sideways, a swipe ratio from -1 to 1 is reported on every draw, and left or right swipe results
 * and clear events go to the listener. The constructor also registers the callback as an item
 * touch listener, only to record the Y of each finger-down, which decides the tilt direction.
 * Swipes are offered only under grid or staggered grid layout managers, and drag-to-move is never
 * enabled. The action state last passed to onSelectedChanged decides which swipe flags
 * getMovementFlags returns.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SwipeTouchCallback extends ItemTouchHelper.Callback implements RecyclerView.OnItemTouchListener {
    private SwipeListener listener;
    /**
     * The Y, in RecyclerView coordinates, of the latest ACTION_DOWN.
     */
    private float initialTouchY;
    /**
     * Starts at 0, which is ItemTouchHelper.ACTION_STATE_IDLE.
     */
    private int actionState;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;

    public SwipeTouchCallback(SwipeListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        recyclerView.addOnItemTouchListener(this);
    }

    // 把移動比例控制在1
    private float calculateSwipeRatio(float dX, float width) {
        // Reaches ±1 at half the width and stays there; for example, with width 400, dX -100 gives
        // -0.5 and dX 300 gives 1.
        float halfWidth = width / (float) 2;
        float currentPositionPercent;
        if (Math.abs(dX) >= halfWidth) {
            currentPositionPercent = dX < 0 ? -1 : 1;
        } else {
            currentPositionPercent = dX / halfWidth;
        }
        return currentPositionPercent;
    }

    public SwipeTouchCallback setLeftSwipeEnabled(boolean leftSwipeEnabled) {
        this.leftSwipeEnabled = leftSwipeEnabled;
        return this;
    }

    public SwipeTouchCallback setRightSwipeEnabled(boolean rightSwipeEnabled) {
        this.rightSwipeEnabled = rightSwipeEnabled;
        return this;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt set in onChildDraw so that a recycled view is not left rotated.
        viewHolder.itemView.setRotation(0);
        if (listener != null) {
            // The adapter position can be RecyclerView.NO_POSITION (-1) if the item has already
            // been removed.
            listener.onItemCleared(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return 200;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any other layout manager gets 0, meaning no drag and no swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            switch (actionState) {
                case ItemTouchHelper.ACTION_STATE_IDLE:
                    // While idle, all four directions are offered; once a swipe is under way, only
                    // the enabled horizontal directions remain.
                    return makeMovementFlags(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
                case ItemTouchHelper.ACTION_STATE_SWIPE:
                    int swipeFlags = 0;
                    if (leftSwipeEnabled) {
                        swipeFlags |= ItemTouchHelper.LEFT;
                    }
                    if (rightSwipeEnabled) {
                        swipeFlags |= ItemTouchHelper.RIGHT;
                    }

                    return makeMovementFlags(0, swipeFlags);
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A release past a quarter of the item's width counts as a swipe.
        return 0.25f;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialTouchY = e.getY();
        }
        // Returning false only observes the touch, so RecyclerView and ItemTouchHelper still
        // handle the gesture.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // Grows up to 12.5 degrees at a full-width offset; for example, width 400 and dX 200 give
        // 200/400/2*25 = 6.25 degrees.
        float rotation = (dX / itemView.getWidth()) / 2 * 25;
        // A touch in the item's upper half uses the rotation as computed, while a touch in the
        // lower half reverses its sign.
        itemView.setRotation(initialTouchY - itemView.getTop() < itemView.getHeight() / 2 ? rotation : -rotation);

        if (listener != null) {
            listener.onItemSwiping(viewHolder.getAdapterPosition(), itemView, calculateSwipeRatio(dX, itemView.getWidth()));
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns false, so items are never reordered.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (this.actionState != actionState) {
            // Saved for getMovementFlags, which chooses its flags from this value.
            this.actionState = actionState;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (direction) {
            case ItemTouchHelper.LEFT:
                if (listener != null) {
                    // Reports the layout position, whereas clearView and onChildDraw report the
                    // adapter position.
                    listener.onSwipedLeft(viewHolder.getLayoutPosition());
                }
                break;
            case ItemTouchHelper.RIGHT:
                if (listener != null) {
                    listener.onSwipedRight(viewHolder.getLayoutPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    public interface SwipeListener {
        /**
         * 被滑動的時候
         */
        void onItemSwiping(int position, View view, float ratio);

        /**
         * 放開可以滑開後雪靠左邊
         */
        void onSwipedLeft(int position);

        /**
         * 放開可以滑開後雪靠右邊
         */
        void onSwipedRight(int position);

        /**
         * cleared
         */
        void onItemCleared(int position);
    }
}
