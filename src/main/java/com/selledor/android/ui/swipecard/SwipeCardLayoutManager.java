package com.selledor.android.ui.swipecard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays every card at the top-left corner so the cards overlap as a stack, and passes the touch
 * helper's callbacks on to the listener. Cards behind the top one shrink by 0.08 per step, so the
 * next two cards sit at 0.92 and 0.84.
 */
public class SwipeCardLayoutManager extends RecyclerView.LayoutManager implements
        SwipeCardItemTouchHelper.SwipeCardItemTouchCallback,
        RecyclerView.OnChildAttachStateChangeListener {

    public interface SwipeCardLayoutListener {
        void onSwipeStateChanged(int index);
        void onCardDragged(int index, View card, float dX, float dY);
        void onSwipeDirectionChanged(int index, boolean isRightDirection);
        void onSwipeEnd(int index);
        void onSwipeStart(int index);
        void onCardSwiped(int index);
        void onStackEmpty();

        void onStackRunningLow();
    }

    private final SwipeCardLayoutListener listener;
    private final SwipeCardItemTouchHelper touchHelper;
    private int maxCount;
    private int lastItemCount;
    private boolean stackEnabled = true;
    private boolean preloadRequested = false;

    public SwipeCardLayoutManager(Context context, SwipeCardLayoutListener listener) {
        this.listener = listener;
        touchHelper = new SwipeCardItemTouchHelper(context, this);
        setMaxCount(1);
    }

    private void scaleCards(float deltaX, float deltaY) {
        if(touchHelper == null)
            return;

        List<View> views = touchHelper.getCardViews();
        if(views == null || views.isEmpty())
            return;

        // Uses the larger of the two drag distances. For deltas 0.5 and 0.2, slop is 0.04, so the
        // card one behind the top scales to 1 - 0.08 + 0.04 = 0.96.
        float slop = Math.max(deltaX, deltaY);
        slop = slop * 0.08f;

        final int topIndex = touchHelper.getTopPosition();
        final int limit = views.size();
        for (int i = topIndex + 1; i < limit; i++) {
            View view = views.get(i);
            float scale = 1.0f - 0.08f * (i - topIndex) + slop;
            // A NaN delta makes Math.max and the scale NaN, so that card keeps its current scale.
            if (!Float.isNaN(scale)) {
                view.setScaleY(scale);
                view.setScaleX(scale);
            }
        }
    }

    /**
     * Every card is placed at (0, 0). The margins are added to the bounds so
     * layoutDecoratedWithMargins can subtract them again.
     */
    private void layoutCard(View child) {
        final int width = getDecoratedMeasuredWidth(child);
        final int height = getDecoratedMeasuredHeight(child);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int leftMargin = lp.leftMargin;
        final int topMargin = lp.topMargin;

        layoutDecoratedWithMargins(child,
                0,
                0,
                width + leftMargin + lp.rightMargin,
                height + topMargin + lp.bottomMargin);
    }

    private void fillCards(RecyclerView.Recycler recycler) {
        // The stack's card i is at the adapter position the top position plus i
        for (int index = touchHelper.getCurrentIndex(); index < 2; index++) {
            int position = index + touchHelper.getTopPosition();
            // Once the computed position reaches the item count, the helper is told the end was
            // reached and no further cards are added.
            if (position >= getItemCount()) {
                touchHelper.onEndReached();
                return;
            } else {
                addCard(recycler, position);
            }
        }
    }

    private void addCard(RecyclerView.Recycler recycler, int index) {
        View child = recycler.getViewForPosition(index);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        layoutCard(child);
    }

    /**
     * Runs on swipe start, state change, end and completion, so these listener calls can fire more
     * than once per swipe. The layout request refills and rescales the stack.
     */
    private void onPositionChanged(int index) {
        requestLayout();

        // With maxCount 1, index 0 is not reported and index 1 onward is.
        if(index + 1 > getMaxCount() && listener != null)
            listener.onCardSwiped(index);

        int remainingCards = getCurrentIndex();
        int totalCards = getItemCount() - 1;
        // onStackEmpty wins over the low-stack check. onStackRunningLow fires only once until
        // preloadRequested is cleared by reset() or by the item count growing in onLayoutChildren.
        if(remainingCards <= 0) {
            if(listener != null)
                listener.onStackEmpty();
        } else if(totalCards <= 10
                && !preloadRequested) {
            preloadRequested = true;
            if(listener != null)
                listener.onStackRunningLow();
        }
    }

    /**
     * The top card animates back to full size over 150 ms. The cards behind it jump straight to
     * their stacked scale.
     */
    private void scaleStack() {
        if (!isStackEnabled()) return;

        List<View> views = touchHelper.getCardViews();
        int topIndex = touchHelper.getTopPosition();
        for (int i = topIndex; i < views.size(); i++) {
            View view = views.get(i);
            float scale = 1.0f - 0.08f * (i - topIndex);

            if (i == topIndex) {
                view.animate().setDuration(150)
                        .scaleY(scale)
                        .scaleX(scale)
                        .start();
            } else {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    /**
     * Leaves the top card alone and animates only the cards behind it to their stacked scale.
     */
    private void scaleBehindTop() {
        if (!isStackEnabled()) return;

        List<View> views = touchHelper.getCardViews();
        int topIndex = touchHelper.getTopPosition();
        for (int i = topIndex + 1; i < views.size(); i++) {
            View view = views.get(i);
            float scale = 1.0f - 0.08f * (i - topIndex);
            view.animate().setDuration(150)
                    .scaleY(scale)
                    .scaleX(scale)
                    .start();
        }
    }

    /**
     * Returns the current swipe index
     *
     * @return The current position of the cards
     */
    public int getCurrentIndex() {
        if(touchHelper == null)
            return 0;
        return touchHelper.getCurrentIndex();
    }

    /**
     * Returns the {@link View} at the top of stack
     *
     * @return the top stack card as a {@link View} object
     */
    public View getTopView() {
        if(touchHelper == null)
            return null;
        return touchHelper.getTopView();
    }

    /**
     * Returns the adapter position of the top swipe card
     *
     * @return the adapter position of the top card
     */
    public int getTopPosition() {
        if(touchHelper == null)
            return 0;
        return touchHelper.getTopPosition();
    }

    /**
     * Returns the {@link android.view.View.OnTouchListener} of the touch helper.
     *
     * @return the touch helper's {@link android.view.View.OnTouchListener}, or null without a helper
     */
    public View.OnTouchListener getTouchListener() {
        if(touchHelper == null)
            return null;
        return touchHelper.getTouchListener();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Resets the cards
     */
    public void reset() {
        // Clearing lastItemCount makes the next layout treat the current items as newly added.
        removeAllViews();
        preloadRequested = false;
        lastItemCount = 0;
        if(touchHelper != null)
            touchHelper.reset();
    }

    /**
     * Returns the current state
     *
     * @return Whether the stack is enabled or disabled
     */
    public boolean isStackEnabled() {
        return stackEnabled;
    }

    /**
     * Returns whether the request {@link SwipeCardItemTouchHelper.SwipeType} of swiping is allowed
     *
     * @param swipeType The swipe type to be checked
     * @return Whether the supplied swipe type is currently enabled or not
     */
    public boolean isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType swipeType) {
        if(touchHelper == null)
            return false;
        return touchHelper.isSwipeAllowed(swipeType);
    }

    /**
     * Returns whether we have already requested for other cards
     * @return Whether we have already preloaded other cards
     */
    public boolean isPreloadRequested() {
        return preloadRequested;
    }

    /**
     * Passes the request to the touch helper and animates the cards behind the top one
     * when the helper accepts it.
     *
     * @param buttonClicked Flag forwarded to the touch helper
     */
    public void setSwipeEnabled(boolean buttonClicked) {
        if(touchHelper == null)
            return;

        // The helper reports whether it accepted the request; the stack is rescaled only then.
        boolean isSwipeEnabled = touchHelper.setSwipeEnabled(buttonClicked);
        if(isSwipeEnabled)
            scaleBehindTop();
    }



    /**
     * Asks the touch helper to undo
     */
    public void undo() {
        if(touchHelper == null)
            return;
        touchHelper.undo();
    }

    /**
     * Enables or disables dragging on the cards.
     *
     * @param isDraggable Whether you want the cards to be draggable or not
     */
    public void setDragEnabled(boolean isDraggable) {
        if(touchHelper == null)
            return;
        touchHelper.setDragEnabled(isDraggable);
    }

    /**
     * Enabled or disables looping
     *
     * @param isLoopEnabled Whether you want to loop the cards or not
     */
    public void setLoopEnabled(boolean isLoopEnabled) {
        if(touchHelper == null)
            return;
        touchHelper.setLoopEnabled(isLoopEnabled);
    }

    /**
     * Prevents or allows swiping in the inverse direction
     *
     * @param isReverseEnabled Whether swiping in the inverse direction is prevented or allowed
     */
    public void setReverseEnabled(boolean isReverseEnabled) {
        if(touchHelper == null)
            return;
        touchHelper.setReverseEnabled(isReverseEnabled);
    }

    //Marks whether more cards have already been requested
    public void setPreloadRequested(boolean preloadRequested) {
        this.preloadRequested = preloadRequested;
    }

    /**
     * Sets the maximum swipe count
     *
     * @param maxCount The value of maximum swipe count
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        // Registering here makes every child attach reorder the cards' z values.
        view.addOnChildAttachStateChangeListener(this);
        if(touchHelper != null)
            touchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // Earlier children get higher z, so the first added card draws on top. For example,
            // child 0 gets 10 and child 1 gets about 9.89.
            getChildAt(i).setTranslationZ(10 - (i / 9f));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onSwipeCompleted(int index) {
        onPositionChanged(index);
    }

    @Override
    public void onSwipeStateChanged(int index) {
        if(listener != null)
            listener.onSwipeStateChanged(index);
        onPositionChanged(index);
    }

    @Override
    public void onCardDragged(int index, View card, float dX, float dY) {
        if(listener != null)
            listener.onCardDragged(index, card, dX, dY);
        if (isStackEnabled()) {
            scaleCards(Math.abs(dX), Math.abs(dY));
        }
    }

    @Override
    public void onSwipeStart(int index) {
        if(listener != null)
            listener.onSwipeStart(index);
        onPositionChanged(index);
    }

    @Override
    public void onSwipeDirectionChanged(int index, boolean isRightDirection) {
        if(listener != null)
            listener.onSwipeDirectionChanged(index, isRightDirection);
    }

    @Override
    public void onSwipeEnd(int index) {
        if(listener != null)
            listener.onSwipeEnd(index);
        onPositionChanged(index);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        reset();
    }

    /**
     * positionStart is used as a child index. Only that one child is removed, whatever itemCount
     * is.
     */
    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if(touchHelper != null)
            touchHelper.onItemsRemoved(positionStart, itemCount);
        //Ignore positions without a laid-out child
        if(positionStart >= getChildCount())
            return;
        removeView(getChildAt(positionStart));
    }

    /**
     * Only the top card takes taps: the adapter makes every card disabled, and each layout enables
     * the one on top.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        View top = getTopView();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setEnabled(getChildAt(i) == top);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //Reset the preload flag once new items have been added
        if(getItemCount() > lastItemCount)
            preloadRequested = false;
        lastItemCount = getItemCount();

        // The pre-layout pass is skipped, so cards are only added in the real layout. An empty
        // adapter adds nothing.
        if (getItemCount() > 0 && !state.isPreLayout()) {
            fillCards(recycler);
            scaleStack();
        }
    }

}
