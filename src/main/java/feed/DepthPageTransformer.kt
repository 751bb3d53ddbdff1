/*
 * ViewPager2 calls transformPage for each attached page with its offset from the current page: 0
 * is centred, -1 is one page to the left and 1 is one page to the right. Pages further out are
 * hidden. The left-hand page keeps the pager's normal slide, and the right-hand page is pinned,
 * faded and scaled.
 */
package feed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page change of the story pager: the page leaving to the left slides away as usual, the page
 * coming from the right fades in and grows from 75% while staying in place.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.apply {
            when {
                // Off screen on the left. It is only hidden, since it is not visible anyway.
                position < -1 -> alpha = 0f
                // Every property is reset here because pages are reused and may still carry the
                // fade, shift and scale from the other branch.
                position <= 0 -> {
                    alpha = 1f
                    translationX = 0f
                    translationZ = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
                position <= 1 -> {
                    // At position 0.5, alpha is 0.5 and the scale is 0.75 + 0.25 × 0.5 = 0.875. At
                    // position 0, the page is fully opaque and at full size.
                    alpha = 1 - position
                    // Counter the default slide so the page stays where it is.
                    translationX = width * -position
                    // A negative Z draws the incoming page beneath the one sliding out.
                    translationZ = -1f
                    val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                }
                else -> alpha = 0f
            }
        }
    }

    private companion object {
        /**
         * The smallest scale, reached at position 1, when the incoming page has not yet started to
         * enter.
         */
        const val MIN_SCALE = 0.75f
    }
}
