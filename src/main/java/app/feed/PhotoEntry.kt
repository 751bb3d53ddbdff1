/*
 * Works as one item type of a multi-type list: it gives the pager one page per url in photos and
 * binds each page's image with the scale type chosen at construction.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.selledor.android.ui.FrescoImageView
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * The pictures of one feed as pages of a ViewPager2, one page per picture url. A tap on a page
 * tells the listener which feed row (itemPosition) and which picture was tapped; the listener
 * decides whether two taps make a double tap. fitCenter shows whole pictures (the full-screen
 * viewer); otherwise they fill the page and are cropped.
 */
class PhotoEntry(
    private val listener: PhotoPageListener?,
    private val itemPosition: Int,
    private val photos: List<String>?,
    private val fitCenter: Boolean
) : MultiTypeAdapter.ItemDelegate {

    interface PhotoPageListener {
        fun onPhotoDoubleTap(itemPosition: Int, photoPosition: Int)
    }

    /**
     * A null list gives no pages.
     */
    override fun getItemCount(): Int = photos?.size ?: 0

    override fun getLayoutId(): Int = R.layout.adapter_photo_entry

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = PhotoViewHolder(itemView)

    /**
     * The scale type is set on every bind because holders are reused; an index with no url leaves
     * the page as it was.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val url = photos?.getOrNull(position) ?: return
        (holder as PhotoViewHolder).photoView
            .setActualScaleType(if (fitCenter) ScalingUtils.ScaleType.FIT_CENTER else ScalingUtils.ScaleType.CENTER_CROP)
            .setSourceUrl(url)
            .loadImage()
    }

    private inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: FrescoImageView = itemView.findViewById(R.id.adapterPhotoEntry_photoImageView)

        init {
            // itemPosition is fixed when the entry is built, so each feed row needs its own entry;
            // the picture index is read from the holder at tap time, and NO_POSITION taps are
            // dropped.
            photoView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onPhotoDoubleTap(itemPosition, position)
                }
            }
        }
    }
}
