/*
 * Keeps one index, topPosition, into the adapter positions and moves it as cards leave or come
 * back; every change asks the RecyclerView for a new layout. Touches reach onTouch through the
 * listener put on every attached card, build a drag on the top card only, and end in swipeAway or
 * settle. Swiped cards are not removed from the list here: removeTop only hides them, and
 * onItemsRemoved keeps the index in step when the list later drops items.
 */
package com.selledor.android.ui.swipecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags the top card of a SwipeCardLayoutManager stack and swipes it away to the left or right.
 * The top card is the one at topPosition; a swipe moves topPosition on by one and removes that
 * card's view. A card let go before a quarter of the width springs back. The callback hears a
 * right swipe as onSwipeStateChanged and a left swipe as onSwipeEnd; a card brought back by
 * setSwipeEnabled(true) is reported as onSwipeDirectionChanged(index, true).
 */
public class SwipeCardItemTouchHelper {

    public enum SwipeType {
        SELECT_LEFT,
        SELECT_RIGHT
    }

    public interface SwipeCardItemTouchCallback {
        void onSwipeStart(int index);

        void onCardDragged(int index, View card, float dX, float dY);

        void onSwipeStateChanged(int index);

        void onSwipeEnd(int index);

        void onSwipeDirectionChanged(int index, boolean isRightDirection);

        void onSwipeCompleted(int index);
    }

    /**
     * Milliseconds, used for both the fly-out and the spring-back animations.
     */
    private static final long ANIMATION_DURATION = 200L;

    private final SwipeCardItemTouchCallback callback;
    /**
     * Pixels a finger must move before a touch becomes a drag, taken from the platform's scaled
     * touch slop for this context.
     */
    private final int touchSlop;
    private RecyclerView recyclerView;

    /**
     * Moves by one for each swipe or rewind; otherwise it changes only through reset, the wrap to
     * 0 in removeTop and the shift in onItemsRemoved.
     */
    private int topPosition;
    /**
     * Set by onEndReached and cleared by reset or a rewind; with loopEnabled, it lets removeTop
     * wrap topPosition back to 0 once it passes the last item.
     */
    private boolean endReached;
    private boolean dragEnabled = true;
    private boolean reverseEnabled = true;
    private boolean loopEnabled;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, so the offset stays right even though the
     * card under the finger is itself being moved.
     */
    private float downX, downY;
    /**
     * Stays true from the first move past the slop until the finger lifts, so a drag continues
     * even if the finger returns inside the slop.
     */
    private boolean dragging;

    public SwipeCardItemTouchHelper(Context context, SwipeCardItemTouchCallback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A card drags by itself too: a card with one photo hides the tap zones that carry this listener.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View card) {
                // onTouch always moves the top card, whichever card view received the touch.
                card.setOnTouchListener(getTouchListener());
            }

            @Override
            public void onChildViewDetachedFromWindow(View card) {
            }
        });
    }

    /**
     * The laid-out cards indexed by adapter position: positions already swiped hold null, and
     * the stack runs from topPosition to the end of the list.
     */
    public List<View> getCardViews() {
        // Children come in any order, so the list is padded with nulls up to each position.
        // Example: children at 2, 3 and 4 with topPosition 3 give [null, null, null, card3,
        // card4].
        List<View> views = new ArrayList<>();
        if (recyclerView == null) {
            return views;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildLayoutPosition(child);
            if (position < topPosition) {
                continue;
            }
            while (views.size() <= position) {
                views.add(null);
            }
            views.set(position, child);
        }
        return views;
    }

    /**
     * The number of cards still in the stack.
     */
    public int getCurrentIndex() {
        // With that example the result is 5 - 3 = 2; when no views are laid out, the max keeps the
        // result at 0 instead of a negative number.
        return Math.max(0, getCardViews().size() - topPosition);
    }

    public int getTopPosition() {
        return topPosition;
    }

    public View getTopView() {
        List<View> views = getCardViews();
        // Null once the position past the last laid-out card is reached, for example after the
        // final swipe.
        return topPosition < views.size() ? views.get(topPosition) : null;
    }

    public void onEndReached() {
        endReached = true;
    }

    public void reset() {
        topPosition = 0;
        endReached = false;
        // Leaves the drag, reverse and loop flags as they were, and does not request a layout
        // itself.
        dragging = false;
    }

    /**
     * Sends the top card away as a finger would when that swipe is allowed (the deck's like and
     * pass buttons ask it). Returns whether it went.
     */
    public boolean isSwipeAllowed(SwipeType swipeType) {
        View top = getTopView();
        // Uses the same canSwipe check as a finger release, so turning drag off also stops these
        // calls.
        if (top == null || !canSwipe(swipeType)) {
            return false;
        }
        swipeAway(top, swipeType);
        return true;
    }

    private boolean canSwipe(SwipeType swipeType) {
        if (!dragEnabled) {
            return false;
        }
        // Left swipes need only dragEnabled; right swipes also need reverseEnabled.
        return swipeType != SwipeType.SELECT_RIGHT || reverseEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setReverseEnabled(boolean reverseEnabled) {
        this.reverseEnabled = reverseEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /**
     * With true, brings the last swiped card back on top of the stack; with false, returns a
     * dragged top card to the middle. Returns whether a card moved.
     */
    public boolean setSwipeEnabled(boolean rewind) {
        if (rewind) {
            if (topPosition <= 0) {
                return false;
            }
            topPosition--;
            endReached = false;
            // Made visible again because removeTop left it INVISIBLE; when no view is laid out at
            // that position, only the layout request follows.
            View back = getCardViews().size() > topPosition ? getCardViews().get(topPosition) : null;
            if (back != null) {
                back.setVisibility(View.VISIBLE);
            }
            requestLayout();
            // Reports the restored position, for example 3 when topPosition goes from 4 back to 3.
            callback.onSwipeDirectionChanged(topPosition, true);
            return true;
        }
        View top = getTopView();
        if (top == null) {
            return false;
        }
        dragging = false;
        // settle also reports a progress of 0 to onCardDragged.
        settle(top);
        return true;
    }

    /**
     * Sends the top card away again after a rewind that did not go through.
     */
    public void undo() {
        View top = getTopView();
        if (top == null) {
            return;
        }
        // Read before removeTop advances topPosition, so onSwipeCompleted hears the card that
        // left. There is no animation and no canSwipe check on this path.
        int index = topPosition;
        removeTop(top);
        callback.onSwipeCompleted(index);
    }

    /**
     * Set on the views of a card. A tap stays a tap (the view's own click runs); a move past the
     * touch slop drags the top card instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener getTouchListener() {
        return this::onTouch;
    }

    private boolean onTouch(View view, MotionEvent event) {
        View card = getTopView();
        if (card == null || !dragEnabled) {
            return false;
        }
        // Computed before the switch; on ACTION_DOWN these values are stale and unused.
        float dX = event.getRawX() - downX;
        float dY = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning false lets the view's own press, click and long press begin; the drag
                // takes over only on a later move.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px, a move of 10 px across and 5 px down is still
                // treated as a tap.
                if (!dragging && Math.abs(dX) < touchSlop && Math.abs(dY) < touchSlop) {
                    return false;
                }
                if (!dragging) {
                    dragging = true;
                    // Clears the view's pressed state and pending long press, and stops parent
                    // views from intercepting the rest of the gesture.
                    view.setPressed(false);
                    view.cancelLongPress();
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    callback.onSwipeStart(topPosition);
                }
                card.setTranslationX(dX);
                card.setTranslationY(dY);
                // The tilt is 15 degrees per full card width: dX 270 on a 1080 px card gives 3.75
                // degrees; the max avoids dividing by a width of 0.
                card.setRotation(dX / Math.max(1, card.getWidth()) * 15f);
                // The third argument is a progress from 0 to 1, the horizontal distance over half
                // the width, capped at 1 (270 on 1080 gives 0.5); the fourth is the signed dX.
                callback.onCardDragged(topPosition, card,
                        Math.min(1f, Math.abs(dX) / Math.max(1f, card.getWidth() / 2f)), dX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // A dX of exactly 0 counts as a left swipe.
                SwipeType type = dX > 0 ? SwipeType.SELECT_RIGHT : SwipeType.SELECT_LEFT;
                // On a 1080 px card, a release beyond 270 px swipes; a right swipe with
                // reverseEnabled false springs back instead.
                if (Math.abs(dX) > card.getWidth() / 4f && canSwipe(type)) {
                    swipeAway(card, type);
                } else {
                    settle(card);
                }
                return true;
            default:
                return false;
        }
    }

    private void swipeAway(final View card, final SwipeType type) {
        final int index = topPosition;
        // The card slides to 1.5 widths to the side, for example 1620 px on a 1080 px card.
        float distance = (type == SwipeType.SELECT_RIGHT ? 1 : -1) * card.getWidth() * 1.5f;
        // index was captured before the animation, so the callbacks hear the swiped card's
        // position even though removeTop has already advanced topPosition.
        card.animate().translationX(distance).setDuration(ANIMATION_DURATION).withEndAction(() -> {
            removeTop(card);
            if (type == SwipeType.SELECT_RIGHT) {
                callback.onSwipeStateChanged(index);
            } else {
                callback.onSwipeEnd(index);
            }
        }).start();
    }

    private void removeTop(View card) {
        // Clears the drag transform so the hidden view looks normal if a rewind shows it again.
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
        // The swiped card stays a hidden child until the list drops it (onItemsRemoved).
        card.setVisibility(View.INVISIBLE);
        topPosition++;
        // Example: with 5 items and both flags set, swiping position 4 makes topPosition 5, which
        // is at least 5, so it returns to 0 and endReached clears.
        if (loopEnabled && endReached && recyclerView != null && recyclerView.getAdapter() != null
                && topPosition >= recyclerView.getAdapter().getItemCount()) {
            topPosition = 0;
            endReached = false;
        }
        requestLayout();
    }

    /**
     * Cards removed from the list before the top card move the top position down with them, so it
     * keeps pointing at the same card.
     */
    public void onItemsRemoved(int positionStart, int itemCount) {
        if (positionStart < topPosition) {
            // Example: with topPosition 5 and 3 items removed from position 2, it becomes 2. If
            // the removal covers the top card (5 items from position 3), it stops at 3, the first
            // survivor.
            topPosition -= Math.min(itemCount, topPosition - positionStart);
        }
    }

    private void settle(View card) {
        // The animation runs back to rest while the callback hears 0 at once, not when the
        // animation ends.
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_DURATION).start();
        callback.onCardDragged(topPosition, card, 0f, 0f);
    }

    private void requestLayout() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
