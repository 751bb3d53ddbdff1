/*
 * RecyclerView that drags companion views along with its scrolling. Registered top and bottom
 * views slide vertically, left and right bars slide horizontally, and a floating button scales,
 * each clamped within defaultTranslationRange. onScrolled moves them by the scroll delta and
 * reports the first visible position and the near-end state to listeners. When scrolling goes
 * idle, onScrollStateChanged animates each one fully in or out depending on whether it passed
 * halfway. onTouchEvent separately reports a tap, a release within a 6 dp slop, to a
 * TouchReleaseListener.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selledor.android.ui.recyclerview.grid.SpannedGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lib.image.R;

/**
 * 提供添加底部/頂部bar動畫的RecyclerView
 */
public class CustomRecyclerView extends RecyclerView {
    /**
     * downX/downY hold the touch-down point and moveX/moveY the latest move point.
     * defaultTranslationRange is the travel limit in pixels for every companion view.
     * translationRange is a scroll offset below which the fab is restored to full size.
     */
    private float moveX,
                  moveY,
                  downX,
                  downY,
                  defaultTranslationRange,
                  touchSlop,
                  translationRange;

    private PositionListener positionListener;
    private ScrollEndListener scrollEndListener;
    private ScrollStateListener scrollStateListener;
    private TouchReleaseListener touchReleaseListener;
    private View leftBar,
                 rightBar,
                 floatingActionButton;
    /**
     * The add methods keep these lists free of duplicates; null entries are skipped during moves
     * and snaps.
     */
    private final List<View> bottomViews = new ArrayList<>();
    private final List<View> topViews = new ArrayList<>();

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    /**
     * 回傳int陣列的最大值
     *
     * @param numbers 待比較的int陣列
     * @return 陣列最大值
     */
    private int findMax(int[] numbers) {
        // Returns the largest element, or 0 for an empty array. For [3, 7, 5] it returns 7.
        int max = 0;
        for (int i = 0; i < numbers.length; i++) {
            if (i == 0) {
                max = numbers[i];
            } else {
                if (numbers[i] > max) {
                    max = numbers[i];
                }
            }
        }
        return max;
    }

    /**
     * 將dp值轉換為pixel值
     *
     * @param context context
     * @param dips 據以計算的dp值
     * @return 轉換後的pixel值
     */
    public static int dpToPx(Context context, int dips) {
        // The cast truncates. 6 dp at density 2.625 is 15.75 px, which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }

    /**
     * 判斷是否達到容許滑動的距離
     *
     * @return true達到，false尚未
     */
    private boolean isBeyondSlop() {
        // A move of exactly touchSlop on both axes still counts as within the slop, so it is
        // treated as a tap.
        return Math.abs(downX - moveX) > touchSlop || Math.abs(downY - moveY) > touchSlop;
    }

    /**
     * 初始化預設的部分資料
     */
    private void initState() {
        setHasFixedSize(true);
        // Both ranges start at the action bar default height. setDefaultTranslationRange later
        // changes only the first one.
        defaultTranslationRange = translationRange = getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material);
        touchSlop = dpToPx(getContext(), 6);
    }

    /**
     * 在0到defaultTranslationRange之間移動topViews
     * @param dy RecyclerView滾動垂直距離
     */
    private void moveTopViews(int dy) {
        if (topViews.isEmpty()) {
            return;
        }
        for (View view : topViews) {
            if (view == null) {
                continue;
            }
            // The offset accumulates dy and is clamped to [0, range]. With range 56, a current
            // value of 50 and dy 10, the target is 60, which becomes 56.
            float targetTranslationY = view.getTranslationY() + dy;
            if (targetTranslationY <= 0) {
                view.setTranslationY(0);
            } else if (targetTranslationY >= defaultTranslationRange) {
                view.setTranslationY(defaultTranslationRange);
            } else {
                view.setTranslationY(targetTranslationY);
            }
        }
    }

    /**
     * 依滾動距離縮放fab
     *
     * @param dy 縮放依據的位移量
     */
    private void scaleFloatingButton(float dy) {
        if (floatingActionButton == null) {
            return;
        }
        // The scale changes by dy/range per call. With range 56 at scale 1, scrolling 28 px down
        // (dy passed as -28) gives 0.5. Only the X value decides clamping, and Y is forced to the
        // same bound.
        float targetTranslationX = floatingActionButton.getScaleX() + dy / defaultTranslationRange;
        float targetTranslationY = floatingActionButton.getScaleY() + dy / defaultTranslationRange;

        if (targetTranslationX <= 0) {
            targetTranslationX = 0;
            targetTranslationY = 0;
        } else if (targetTranslationX >= 1) {
            targetTranslationX = 1;
            targetTranslationY = 1;
        }

        floatingActionButton.setScaleX(targetTranslationX);
        floatingActionButton.setScaleY(targetTranslationY);
    }

    /**
     * 移動左側bar
     * @param dx 水平位移量
     */
    private void moveLeftBar(int dx) {
        if (leftBar == null) {
            return;
        }
        // Clamped to [-range, 0]. It is called with -dy, so scrolling down slides the bar left,
        // out of view.
        float targetTranslationX = leftBar.getTranslationX() + dx;
        if (targetTranslationX <= -defaultTranslationRange) {
            leftBar.setTranslationX(-defaultTranslationRange);
        } else if (targetTranslationX >= 0) {
            leftBar.setTranslationX(0);
        } else {
            leftBar.setTranslationX(targetTranslationX);
        }
    }

    /**
     * 通知位置及是否已滑到底部的listener
     */
    private void notifyScrollChanged() {
        if (positionListener != null) {
            int firstVisiblePosition = getFirstVisibleItemPosition();
            if (getLayoutManager() != null) {
                // GridLayoutManager extends LinearLayoutManager, so grids take this branch too. If
                // the first item's visible height is at most two thirds of its full height, the
                // next position is reported. For height 300 and y -120: 180 <= 200, so position+1.
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    View view = getLayoutManager().findViewByPosition(firstVisiblePosition);
                    if (view != null) {
                        int height = view.getHeight();
                        if (height + view.getY() <= (int) (height/1.5f)) {
                            ++firstVisiblePosition;
                        }
                    }
                } else if (getLayoutManager() instanceof SpannedGridLayoutManager) {
                    // Positions are remapped on an 18-item cycle. 0 becomes 1. A position with
                    // remainder 1 moves ahead by 8 (19 → 27), and one with remainder 9 moves ahead
                    // by 10 (27 → 37).
                    if (firstVisiblePosition == 0) {
                        ++firstVisiblePosition;
                    } else if (firstVisiblePosition%18 == 1) {
                        firstVisiblePosition += 8;
                    } else if (firstVisiblePosition%18 == 9) {
                        firstVisiblePosition += 10;
                    }
                }
            }
            positionListener.onPositionChanged(this, firstVisiblePosition);
        }

        // Called on every scroll callback with the current near-end flag, not just once when the
        // end is reached.
        if (scrollEndListener != null) {
            scrollEndListener.onScrollEnd(this, isAtEnd());
        }
    }

    /**
     * 移動右側bar
     * @param dx 水平位移量
     */
    private void moveRightBar(int dx) {
        if (rightBar == null) {
            return;
        }
        // Clamped to [0, range] and driven by +dy, so it mirrors the left bar.
        float targetTranslationX = rightBar.getTranslationX() + dx;
        if (targetTranslationX <= 0) {
            rightBar.setTranslationX(0);
        } else if (targetTranslationX >= defaultTranslationRange) {
            rightBar.setTranslationX(defaultTranslationRange);
        } else {
            rightBar.setTranslationX(targetTranslationX);
        }
    }

    /**
     * 按照已經移動的距離新增動畫，如果沒有達到一半以上就會直接回到原本的位置
     */
    private void snapTopViews() {
        if (topViews.isEmpty()) {
            return;
        }
        for (View view : topViews) {
            if (view == null) {
                continue;
            }
            float translationY = view.getTranslationY();
            // With range 56, an offset of 20 animates back to 0 and 40 animates to 56. Exactly
            // half goes back to 0. Views already at either limit get no animation.
            if (translationY != 0f && translationY <= defaultTranslationRange / 2f) {
                view.animate().translationY(0).start();
            } else if (translationY != defaultTranslationRange && translationY >= defaultTranslationRange / 2f){
                view.animate().translationY(defaultTranslationRange).start();
            }
        }
    }

    /**
     * 依目前縮放比例將fab放大或縮小
     */
    private void snapFloatingButton() {
        if (floatingActionButton == null) {
            return;
        }

        float scaleValue = floatingActionButton.getScaleX();
        // The fab grows back if it is at least half size, or if the list is scrolled no further
        // than translationRange; otherwise it shrinks to 0 when at most half size. Exactly 0.5
        // grows.
        if (scaleValue != 1f && (scaleValue >= 0.5f || computeVerticalScrollOffset() <= translationRange)) {
            floatingActionButton.animate().scaleX(1).start();
            floatingActionButton.animate().scaleY(1).start();
        } else if (scaleValue != 0f && scaleValue <= 0.5f){
            floatingActionButton.animate().scaleX(0).start();
            floatingActionButton.animate().scaleY(0).start();
        }
    }

    /**
     * 按照已經移動的距離新增動畫，如果沒有達到一半以上就會直接回到原本的位置
     */
    private void snapLeftBar() {
        if (leftBar == null) {
            return;
        }
        float translationX = leftBar.getTranslationX();
        // Same half-way rule on the negative range. With range 56, -20 snaps to 0 and -40 snaps to
        // -56.
        if (translationX != 0f && translationX >= -defaultTranslationRange / 2f) {
            leftBar.animate().translationX(0).start();
        } else if (translationX != -defaultTranslationRange && translationX <= -defaultTranslationRange / 2f) {
            leftBar.animate().translationX(-defaultTranslationRange).start();
        }
    }

    /**
     * 按照已經移動的距離新增動畫，如果沒有達到一半以上就會直接回到原本的位置
     */
    private void snapRightBar() {
        if (rightBar == null) {
            return;
        }
        float translationX = rightBar.getTranslationX();
        // With range 56, 20 snaps back to 0 and 40 snaps out to 56.
        if (translationX != 0f && translationX <= defaultTranslationRange / 2f) {
            rightBar.animate().translationX(0).start();
        } else if (translationX != defaultTranslationRange && translationX >= defaultTranslationRange / 2f) {
            rightBar.animate().translationX(defaultTranslationRange).start();
        }
    }

    /**
     * 按照已經移動的距離新增動畫，如果沒有達到一半以上就會直接回到原本的位置
     */
    private void snapBottomViews() {
        if (bottomViews.isEmpty()) {
            return;
        }
        for (View view : bottomViews) {
            if (view == null) {
                continue;
            }
            float translationY = view.getTranslationY();
            // With range 56, -20 returns to 0 and -40 goes to -56.
            if (translationY != 0f && translationY >= -defaultTranslationRange / 2f) {
                view.animate().translationY(0).start();
            } else if (translationY != -defaultTranslationRange && translationY <= -defaultTranslationRange / 2f) {
                view.animate().translationY(-defaultTranslationRange).start();
            }
        }
    }

    /**
     * 在-defaultTranslationRange到0之間移動bottomViews
     * @param dy RecyclerView滾動垂直距離
     */
    private void moveBottomViews(int dy) {
        if (bottomViews.isEmpty()) {
            return;
        }
        for (View view : bottomViews) {
            if (view == null) {
                continue;
            }
            // Clamped to [-range, 0]. It is called with -dy, so scrolling down moves bottom views
            // to negative offsets.
            float targetTranslationY = view.getTranslationY() + dy;
            if (targetTranslationY <= -defaultTranslationRange) {
                view.setTranslationY(-defaultTranslationRange);
            } else if (targetTranslationY >= 0) {
                view.setTranslationY(0);
            } else {
                view.setTranslationY(targetTranslationY);
            }
        }
    }

    /**
     * 提供外部(新增)與recyclerview一起移動約定距離的view
     *
     * @param view 要加在recyclerview view
     */
    public void addTopView(View view) {
        // The contains check stops one view from being moved twice per scroll. A null view can
        // still be added and is skipped later.
        if (!topViews.contains(view)) {
            topViews.add(view);
        }
    }

    /**
     * 提供外部(新增)與recyclerview一起移動約定距離的view
     *
     * @param view 要加在recyclerview view
     */
    public void addBottomView(View view) {
        if (!bottomViews.contains(view)) {
            bottomViews.add(view);
        }
    }

    /**
     * 目前捲軸的位置是否在最底端(會有差幾筆資料的offset)
     *
     * @return true最底端，false尚未
     */
    public boolean isAtEnd() {
        // With no layout manager the list counts as at its end. Example: itemCount 30, first 10,
        // visible 14 gives 29 < 30, so false. With 15 visible it gives 30, so true.
        if (getLayoutManager() == null) {
            return true;
        }
        int itemCount = getLayoutManager().getItemCount(); // 所有資料的個數
        int firstVisible = getFirstVisibleItemPosition(); // 可見的第一個item的position
        int visibleCount = getChildCount(); // 可見的item的數量

        // 剩餘未顯示的item不多於5個時判定成已在最底端 (return true)
        return !(visibleCount + firstVisible + 5 < itemCount);
    }

    /**
     * 回傳可見的第一個item的position(for GridLayoutManager/LinearLayoutManager/SpannedGridLayoutManager/StaggeredGridLayoutManager)
     *
     * @return 可見的第一個item的position
     */
    public int getFirstVisibleItemPosition() {
        if (getLayoutManager() instanceof LinearLayoutManager) { // 包含GridLayoutManager
            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }

        if (getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }

        if (getLayoutManager() instanceof SpannedGridLayoutManager) {
            return ((SpannedGridLayoutManager) getLayoutManager()).getFirstVisiblePosition();
        }

        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Each span reports its own first visible position, and the largest of them is
            // returned. For spans at [4, 6], the result is 6.
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) getLayoutManager()).findFirstVisibleItemPositions(null);
            return findMax(firstVisiblePosition);
        }

        // Reached for a null or unrecognised layout manager.
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (scrollStateListener != null) {
            scrollStateListener.onRecyclerScrollStateChanged(this, state);
        }

        // 0 is RecyclerView's idle state. The listener hears every state, but snapping happens
        // only when scrolling stops.
        if (state != 0) {
            return;
        }

        snapBottomViews();
        snapLeftBar();
        snapRightBar();
        snapTopViews();
        snapFloatingButton();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        notifyScrollChanged();
        // The signs set the directions. Bottom views, the left bar and the fab use -dy; the right
        // bar and top views use +dy.
        moveBottomViews(-dy);
        moveLeftBar(-dy);
        moveRightBar(dy);
        moveTopViews(dy);
        scaleFloatingButton(-dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                moveX = downX;
                moveY = downY;
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = e.getX();
                moveY = e.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A release inside the slop counts as a tap. The stored points are reset only when
                // a listener is set.
                if (!isBeyondSlop()) {
                    if (touchReleaseListener != null) {
                        touchReleaseListener.onTouchReleased(this);

                        downX = 0;
                        downY = 0;
                        moveX = 0;
                        moveY = 0;
                    }
                }
                break;
        }

        // Every event still reaches RecyclerView, so tap detection never blocks scrolling.
        return super.onTouchEvent(e);
    }

    public void setCustomRecyclerViewClickListener(TouchReleaseListener listener) {
        this.touchReleaseListener = listener;
    }

    public void setCustomRecyclerViewPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setCustomRecyclerViewScrollListener(ScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    public void setDefaultTranslationRange(int defaultTranslationRange) {
        // Affects the next move or snap clamp only; views already translated are not repositioned
        // here.
        this.defaultTranslationRange = defaultTranslationRange;
    }

    public void setFloatingActionButton(View floatingActionButton) {
        this.floatingActionButton = floatingActionButton;
    }

    public void setLeftBar(View leftBar) {
        this.leftBar = leftBar;
    }

    public void setRightBar(View rightBar) {
        this.rightBar = rightBar;
    }

    public void setScrollStateChangedListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    public void setTranslationRange(float range) {
        // 捲動距離在此範圍內時fab會恢復原本大小
        translationRange = range;
    }

    /**
     * A scroll-end listener under the name the list screens use: set through
     * setCustomRecyclerViewScrollListener, it hears onLoadMore on every scroll, with isLast true
     * near the end.
     */
    public interface OnLoadMoreListener extends ScrollEndListener {
        void onLoadMore(CustomRecyclerView view, boolean isLast);

        @Override
        default void onScrollEnd(CustomRecyclerView view, boolean isLast) {
            onLoadMore(view, isLast);
        }
    }

    public interface PositionListener {
        void onPositionChanged(CustomRecyclerView view, int position);
    }

    public interface ScrollEndListener {
        void onScrollEnd(CustomRecyclerView view, boolean isLast);
    }

    public interface ScrollStateListener {
        void onRecyclerScrollStateChanged(CustomRecyclerView view, int state);
    }

    public interface TouchReleaseListener {
        void onTouchReleased(CustomRecyclerView view);
    }
}
