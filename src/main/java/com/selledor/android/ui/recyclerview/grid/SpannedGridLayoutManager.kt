/*
 * Lays out items as equal squares, spans squares per line, and keeps one pixel offset,
 * scrollOffset, along the scrolling axis. Every layout pass and every scroll clamps that offset to
 * the content and then rebuilds the visible children from scratch in fill. fill works out each
 * child's line and place from its adapter position alone.
 */
package com.selledor.android.ui.recyclerview.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid of square cells, `spans` across the axis that does not scroll. Items take one cell each
 * in adapter order and the grid scrolls along `orientation`.
 */
class SpannedGridLayoutManager(
        val orientation: Orientation,
        val spans: Int
) : RecyclerView.LayoutManager() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    /**
     * Pixels scrolled from the start of the content, kept between 0 and contentSize - visibleSize.
     */
    private var scrollOffset = 0

    init {
        // Rejecting spans below 1 means the divisions by spans below never divide by zero.
        if (spans < 1) throw InvalidMaxSpansException()
    }

    /**
     * The cross-axis space is split evenly and any remainder is left unused; for example, 1080 px
     * with no padding and 3 spans gives 360.
     */
    private val cellSize: Int
        get() = (if (orientation == Orientation.VERTICAL) width - paddingLeft - paddingRight
                 else height - paddingTop - paddingBottom) / spans

    private val visibleSize: Int
        get() = if (orientation == Orientation.VERTICAL) height - paddingTop - paddingBottom
                else width - paddingLeft - paddingRight

    /**
     * Lines are rounded up, then multiplied by the cell size: 7 items in 3 spans make 3 lines,
     * which is 1080 px at 360.
     */
    private val contentSize: Int
        get() = (itemCount + spans - 1) / spans * cellSize

    /**
     * The adapter position of the first laid-out item, 0 when nothing is laid out.
     */
    fun getFirstVisiblePosition(): Int {
        val first = getChildAt(0) ?: return 0
        return getPosition(first)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollVertically() = orientation == Orientation.VERTICAL

    override fun canScrollHorizontally() = orientation == Orientation.HORIZONTAL

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Clamps again because the item count or the view size may have shrunk since the last
        // scroll; when the content is shorter than the view, the offset becomes 0.
        scrollOffset = scrollOffset.coerceIn(0, maxOf(0, contentSize - visibleSize))
        fill(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dy, recycler)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dx, recycler)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler): Int {
        val target = (scrollOffset + delta).coerceIn(0, maxOf(0, contentSize - visibleSize))
        // Returning only the part actually consumed tells RecyclerView when an edge has stopped
        // the scroll.
        val consumed = target - scrollOffset
        scrollOffset = target
        fill(recycler)
        return consumed
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        // Every child is scrapped and added back on each pass; views for positions still on screen
        // come back from the scrap.
        detachAndScrapAttachedViews(recycler)
        val cell = cellSize
        if (cell <= 0 || itemCount == 0) return
        val firstLine = scrollOffset / cell
        val lastLine = (scrollOffset + visibleSize) / cell
        for (position in firstLine * spans until minOf(itemCount, (lastLine + 1) * spans)) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            val spec = View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.EXACTLY)
            // Measured exactly to the cell on both axes, so the child's layout params never change
            // its size.
            view.measure(spec, spec)
            val line = position / spans
            val across = position % spans
            val along = line * cell - scrollOffset
            if (orientation == Orientation.VERTICAL) {
                layoutDecorated(view, paddingLeft + across * cell, paddingTop + along,
                        paddingLeft + (across + 1) * cell, paddingTop + along + cell)
            } else {
                layoutDecorated(view, paddingLeft + along, paddingTop + across * cell,
                        paddingLeft + along + cell, paddingTop + (across + 1) * cell)
            }
        }
    }
}
