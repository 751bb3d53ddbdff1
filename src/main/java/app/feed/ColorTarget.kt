/*
 * Glide bitmap target that builds a Palette from the loaded image and paints the holder's urlView
 * background and text with the dominant swatch's colors.
 */
package app.feed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ColorTarget(private val holder: FeedAdapter.FeedViewHolder) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {

        val palette = Palette.from(resource)
            .generate()

        val swatch = palette.dominantSwatch

        // When the palette has no dominant swatch, urlView keeps whatever colors it already had,
        // including colors from an item bound earlier.
        swatch?.let { swatchNotNull ->
            holder.urlView.setBackgroundColor(swatchNotNull.rgb)
            holder.urlView.setTextColor(swatchNotNull.bodyTextColor)
        }
    }
}
