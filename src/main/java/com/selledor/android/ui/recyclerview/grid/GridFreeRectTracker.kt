/*
 * Tracks the free cells of a spanned grid in span units as a sorted list of free rectangles that
 * may overlap. getItemRect returns an item's stored rect, or else the first free spot that fits
 * its span size. occupy then stores that rect, files the item under its first and last row or
 * column, and carves the rect out of the free list. Until occupy runs, the same free spot keeps
 * being offered.
 */
package com.selledor.android.ui.recyclerview.grid

import android.graphics.Rect
import graphics.rect.IntPair
import graphics.rect.intersects
import graphics.rect.isAdjacent

open class GridFreeRectTracker(
        private val layoutManager: SpannedGridLayoutManager,
        private val orientation: SpannedGridLayoutManager.Orientation
) {

    /**
     * Sorts along the scrolling axis first, then across it, so a vertical grid fills its top row
     * first, left to right. It never returns 0.
     */
    private val rectComparator = Comparator<Rect> { rect1, rect2 ->
        when (orientation) {
            SpannedGridLayoutManager.Orientation.VERTICAL -> if (rect1.top != rect2.top) rect1.top < rect2.top else rect1.left < rect2.left
            SpannedGridLayoutManager.Orientation.HORIZONTAL -> if (rect1.left != rect2.left) rect1.left < rect2.left else rect1.top < rect2.top
        }.let { if (it) -1 else 1 }
    }

    val availableSize: Int
        get() = when (orientation) {
            SpannedGridLayoutManager.Orientation.VERTICAL -> layoutManager.width - layoutManager.paddingLeft - layoutManager.paddingRight
            SpannedGridLayoutManager.Orientation.HORIZONTAL -> layoutManager.height - layoutManager.paddingTop - layoutManager.paddingBottom
        }

    /**
     * Divides the available pixels by the span count, e.g. 1080 px over 4 spans gives 270.
     */
    val spanCount get() = availableSize / layoutManager.spans

    /**
     * Keys are the first and last row (vertical) or column (horizontal) an item covers, both
     * inclusive: a rect with top 2 and bottom 4 is filed under 2 and 3.
     */
    val itemIdsByEdge: MutableMap<Int, MutableSet<Int>> = mutableMapOf()
    private val itemRects: MutableMap<Int, Rect> = mutableMapOf()

    private val freeRects = mutableListOf<Rect>()

    init {
        // Start with a single free rect spanning the whole grid
        freeRects.add(
                if (orientation == SpannedGridLayoutManager.Orientation.VERTICAL)
                    Rect(0, 0, layoutManager.spans, Int.MAX_VALUE)
                else
                    Rect(0, 0, Int.MAX_VALUE, layoutManager.spans)
        )
    }

    fun getItemRect(itemId: Int, spanSize: IntPair): Rect {
        return itemRects[itemId] ?: findFreeRect(spanSize)
    }

    fun getItemIdsAt(edge: Int): Set<Int> = itemIdsByEdge[edge] ?: emptySet()

    /**
     * Anchors a spanSize.first by spanSize.second rect at each free rect's top-left corner and
     * takes the first free rect that contains it; a free rect (0,0,4,MAX) with size (2,1) yields
     * (0,0,2,1). first throws NoSuchElementException when no free rect is large enough.
     */
    protected open fun findFreeRect(spanSize: IntPair): Rect {
        return freeRects.first { freeRect ->
            freeRect
                    .contains(
                            Rect(
                                    freeRect.left,
                                    freeRect.top,
                                    freeRect.left + spanSize.first,
                                    freeRect.top + spanSize.second
                            )
                    )
        }.let { freeRect ->
            Rect(
                    freeRect.left,
                    freeRect.top,
                    freeRect.left + spanSize.first,
                    freeRect.top + spanSize.second
            )
        }
    }

    fun occupy(itemId: Int, rect: Rect) {
        val startEdge = if (orientation == SpannedGridLayoutManager.Orientation.VERTICAL) rect.top else rect.left
        val startItems: MutableSet<Int> = itemIdsByEdge[startEdge]?.toMutableSet() ?: mutableSetOf()
        startItems.add(itemId)
        itemIdsByEdge[startEdge] = startItems

        val endEdge = if (orientation == SpannedGridLayoutManager.Orientation.VERTICAL) rect.bottom else rect.right
        // bottom and right are exclusive, hence endEdge - 1. A one-row item gets the same key at
        // both ends, so it lands in a single set.
        val endItems: MutableSet<Int> = itemIdsByEdge[endEdge - 1]?.toMutableSet() ?: mutableSetOf()
        endItems.add(itemId)
        itemIdsByEdge[endEdge - 1] = endItems

        itemRects[itemId] = rect
        subtractRect(rect)
    }

    protected open fun subtractRect(subtractedRect: Rect) {
        // Drop the rect or split it into multiple rects
        val didntFit = freeRects.filter { it.isAdjacent(subtractedRect) || it.intersects(subtractedRect) }
        val newRects = mutableListOf<Rect>()
        val ignoredRects = mutableListOf<Rect>()
        didntFit.forEach { rect ->
            if (!rect.isAdjacent(subtractedRect) || subtractedRect.contains(rect)) {
                freeRects.remove(rect)
                if (rect.left < subtractedRect.left)
                    newRects.add(Rect(rect.left, rect.top, subtractedRect.left, rect.bottom))
                if (rect.right > subtractedRect.right)
                    newRects.add(Rect(subtractedRect.right, rect.top, rect.right, rect.bottom))
                if (rect.top < subtractedRect.top)
                    newRects.add(Rect(rect.left, rect.top, rect.right, subtractedRect.top))
                if (rect.bottom > subtractedRect.bottom)
                    newRects.add(Rect(rect.left, subtractedRect.bottom, rect.right, rect.bottom))
            } else
                ignoredRects.add(rect)
        }

        // Remove smaller overlapping rects
        newRects.forEach { rect ->
            if (!ignoredRects.any { it != rect && it.contains(rect) }
                    && !newRects.any { it != rect && it.contains(rect) })
                freeRects.add(rect)
        }

        freeRects.sortWith(rectComparator)
    }

}
