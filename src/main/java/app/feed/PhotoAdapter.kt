/*
 * Shows a grid of photos with a plain RecyclerView.Adapter. Every cell is a square a quarter of
 * the screen's shorter side wide. Glide decodes each photo as a bitmap at that size, and the
 * selection badge and mask are set only after the bitmap has loaded. A failed load shows an error
 * view and hides the selection controls and the touch area. Taps on the touch area report the
 * holder's current position to PhotoAdapterListener.
 */
package app.feed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.selledor.android.webservice.task.feed.entity.FeedPhotoMultipleItemEntity
import com.sweetringplus.android.R
import kotlin.math.min

/**
 * Photo adapter
 *
 * @constructor
 *
 * @param photoItemList List<FeedPhotoMultipleItemEntity>
 * @param listener PhotoAdapterListener
 */
class PhotoAdapter(
    private val photoItemList: List<FeedPhotoMultipleItemEntity>,
    private val listener: PhotoAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Photo adapter listener
     */
    interface PhotoAdapterListener {

        fun onPhotoSelected(position: Int)
    }

    /**
     * The cell edge in pixels, where 0 means not yet measured. It is set on the first
     * onCreateViewHolder and reused by every later holder and by Glide's decode size.
     */
    private var imageSize = 0

    /**
     * Photo view holder
     *
     * @constructor
     *
     * @param itemView View
     */
    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val imageView: ImageView = itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_imageView)
        val selectMaskView: ImageView = itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_selectMaskView)
        val selectTextView: TextView = itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_selectTextView)
        val errorImageView: View = itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_errorImageView)

        /** Touch view */
        val touchView: View = itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_touchView)

        init {
            touchView.setOnClickListener(this)
        }

        /**
         * The position is read from layoutPosition at tap time, so it follows the holder if rows
         * have moved since binding.
         */
        override fun onClick(v: View) {
            listener.onPhotoSelected(layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_feed_photo_multiple_item, parent, false)

        val imageView = itemView.findViewById<View>(R.id.adapterFeedPhotoMultipleItem_imageView)
        // For example, a display of 1080 by 2340 pixels gives min(1080, 2340) / 4 = 270 pixels per
        // side. Integer division drops any remainder.
        if (imageSize == 0) {
            val metrics = parent.resources.displayMetrics
            imageSize = min(metrics.widthPixels, metrics.heightPixels) / 4
        }
        // The image, mask, touch area and error view all get the same square, so the overlays line
        // up exactly with the picture they cover.
        var layoutParams = imageView.layoutParams
        layoutParams.height = imageSize
        layoutParams.width = imageSize
        imageView.layoutParams = layoutParams

        val selectMaskView = itemView.findViewById<ImageView>(R.id.adapterFeedPhotoMultipleItem_selectMaskView)
        layoutParams = selectMaskView.layoutParams
        layoutParams.height = imageSize
        layoutParams.width = imageSize
        selectMaskView.layoutParams = layoutParams

        val touchView = itemView.findViewById<View>(R.id.adapterFeedPhotoMultipleItem_touchView)
        layoutParams = touchView.layoutParams
        layoutParams.height = imageSize
        layoutParams.width = imageSize
        touchView.layoutParams = layoutParams

        val errorImageView = itemView.findViewById<View>(R.id.adapterFeedPhotoMultipleItem_errorImageView)
        layoutParams = errorImageView.layoutParams
        layoutParams.height = imageSize
        layoutParams.width = imageSize
        errorImageView.layoutParams = layoutParams

        return PhotoViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return photoItemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPhoto(holder as PhotoViewHolder, position)
    }

    private fun bindPhoto(holder: PhotoViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = photoItemList[position]
        // Recycled holders may still show the error view from an earlier failed load, so it is
        // hidden before each new load starts.
        holder.errorImageView.visibility = View.GONE

        // override decodes at the cell size instead of the full image. centerCrop fills the
        // square, and dontAnimate keeps recycled cells from fading in.
        Glide.with(context)
            .asBitmap()
            .load(item.photoPath)
            .centerCrop()
            .dontAnimate()
            .override(imageSize, imageSize)
            .into(object : BitmapImageViewTarget(holder.imageView) {
                // Hiding the touch view on failure also removes the only click target, so a photo
                // that fails to load cannot be selected.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The position is the one captured at bind time, and it is only checked
                    // against the list bounds before the holder is changed.
                    if (position >= 0 && position < photoItemList.size) {
                        holder.selectMaskView.visibility = View.GONE
                        holder.selectTextView.visibility = View.GONE
                        holder.errorImageView.visibility = View.VISIBLE
                        holder.touchView.visibility = View.GONE
                    }
                }

                // setResource is overridden so the bitmap and the whole selection state are
                // applied together; the badge and touch area appear only once the image is there.
                override fun setResource(resource: Bitmap?) {
                    if (position >= 0 && position < photoItemList.size) {
                        holder.imageView.setImageBitmap(resource)
                        holder.selectTextView.visibility = View.VISIBLE
                        // When checked, the badge shows item.position on a blue circle. When
                        // unchecked, it shows the empty unselect background with no text.
                        if (item.isChecked) {
                            holder.selectTextView.setBackgroundResource(R.drawable.bg_blue1_circle)
                            holder.selectTextView.text = "${item.position}"
                        } else {
                            holder.selectTextView.setBackgroundResource(R.drawable.an_btn_select_unselect)
                            holder.selectTextView.text = ""
                        }
                        holder.touchView.visibility = View.VISIBLE
                        // The mask follows isSelected, separately from the isChecked badge above.
                        holder.selectMaskView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                    }
                }
            })
    }
}
