package graphics.rect

import android.graphics.Rect

/**
 * Returns whether or not the two given rectangles overlap
 */
fun Rect.intersects(rect: Rect): Boolean {
    return this.intersects(rect.left, rect.top, rect.right, rect.bottom)
}

/**
 * True when any edge meets the opposite edge; the other axis is not compared.
 */
fun Rect.isAdjacent(rect: Rect): Boolean {
    return this.right == rect.left || this.top == rect.bottom ||
            this.left == rect.right || this.bottom == rect.top
}
