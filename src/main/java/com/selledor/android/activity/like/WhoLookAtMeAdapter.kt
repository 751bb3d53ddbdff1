/*
 * Shows a list of viewer entries, where each entry is either a banner or a profile card, with an
 * optional loading cell after the last entry. updateList applies a DiffUtil result keyed on
 * memberId, then adds or removes the loading cell at the position past the last entry. When a
 * profile card is bound, its blur state decides what appears. An unblurred card shows the name,
 * icons, date, flag and a like button whose look and enabled state follow respond. A blurred card
 * loads a blurred photo and shows a placeholder view instead. Taps on a card or its like button go
 * to the listener with the holder's layout position.
 */
package com.selledor.android.activity.like

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.other.entity.WhoLookAtMeEntity
import com.sweetringplus.android.R

/**
 * Adapter for Who Looks At Me page
 */
class WhoLookAtMeAdapter(private val listener: WhoLookAtMeListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these view types, and onCreateViewHolder receives them back to
     * choose a layout.
     */
    companion object {

        /**
         * view type
         */
        private const val TYPE_ITEM = 0

        /**
         * view type
         */
        private const val TYPE_LOADING = 1
    }

    /**
     * Entries in display order. When the loading cell is shown, it occupies index items.size.
     */
    private val items = mutableListOf<WhoLookAtMeEntity>()

    /**
     * Decides whether getItemCount counts the loading cell. It changes only in updateList, next to
     * its insert or remove notification.
     */
    private var showLoading = false

    /**
     * Interface of Who Looks At Me page
     */
    interface WhoLookAtMeListener {

        /**
         * Address like button in the card
         *
         * @param position position to be manipulated
         */
        fun onLikeClick(position: Int)

        /**
         * Address card on click
         *
         * @param view photo view of the card
         * @param position position of the card
         */
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Replace the items and refresh the adapter
     *
     * @param newList new list of items
     * @param isLoading should loading cell be shown after updating list
     */
    fun updateList(newList: List<WhoLookAtMeEntity>, isLoading: Boolean) {
        // The diff is calculated before the clear below, because the callback's old list is this
        // same items object.
        val diffResult = DiffUtil.calculateDiff(WhoLookAtMeWhoLookAtMeDiffCallback(items, newList))

        items.clear()
        items.addAll(newList)

        diffResult.dispatchUpdatesTo(this)

        // For example, going from shown to hidden with 8 new entries removes the loading cell at
        // position 8.
        if (showLoading != isLoading) {
            showLoading = isLoading
            if (isLoading) {
                if (items.isEmpty()) {
                    notifyItemInserted(0)
                } else {
                    notifyItemInserted(items.size)
                }
            } else {
                notifyItemRemoved(items.size)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size + (if (showLoading) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size exists only when showLoading adds the extra slot.
        return if (position == items.size) TYPE_LOADING else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is WhoLookAtMeViewHolder) {
            // If the lookup returns null, binding stops here.
            val item = ListUtils.getClamped(items, position) ?: return

            // A category 1 entry shows only its banner image. Every overlay view is hidden so that
            // a recycled profile card leaves nothing behind.
            if (item.category == 1) {
                holder.photoView.setSourceUrl(item.bannerImage).loadImage()

                holder.likeView.visibility = View.GONE
                holder.noneView.visibility = View.GONE
                holder.flagTextView.visibility = View.GONE
                holder.dateTextView.visibility = View.GONE
                holder.nameTextView.visibility = View.GONE
                holder.maskView.visibility = View.GONE
                holder.voiceTextView.visibility = View.GONE
            } else {
                val context = holder.itemView.context

                // The blur state, looked up by position, decides both the photo request and which
                // views appear.
                val unBlurred = isUnblurred(position)

                // Show photo
                // (Only load when the URL or blur state changes)
                val photoTag = "$unBlurred|${item.pictureUrl}"
                // The tag joins the blur state and the URL. For example, "false|u" becomes
                // "true|u" once the photo is no longer hidden, so the same URL reloads unblurred.
                // An unchanged tag skips the reload.
                if (!StringUtils.isSameIgnoreCase(holder.photoView.tag?.toString() ?: "", photoTag)) {
                    holder.photoView.tag = photoTag

                    holder.photoView.setSourceUrl(item.pictureUrl)

                    if (unBlurred) {
                        holder.photoView.loadImage()
                    } else {
                        // Hidden photos are requested with a 12f blur radius through the
                        // processed-image path.
                        holder.photoView.setBlurRadius(12f).loadProcessedImage()
                    }
                }

                // The text is built for every profile card, but only the unblurred branch shows
                // it.
                val nameWithAge = "${item.nickname}, ${item.age.toString()}"

                // On an unblurred card, the flag appears when needLikeQuota is above 1 or
                // superLikeType is 1.
                if (unBlurred) {

                    // Show flag (Super Like etc.)
                    holder.flagTextView.visibility =
                        if (item.needLikeQuota > 1 || item.superLikeType == 1) View.VISIBLE else View.GONE

                    // Show profile name
                    holder.nameTextView.visibility = View.VISIBLE
                    holder.nameTextView.text = nameWithAge

                    // Show appropriate icon
                    holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(
                        if (item.isOnline) R.drawable.icon_online else 0,
                        0,
                        if (item.realAuthType == 1) R.drawable.icon_real else 0,
                        0
                    )

                    //Show voice
                    holder.voiceTextView.visibility =
                        if (StringUtils.isNotEmpty(item.audioUrl)) View.VISIBLE else View.GONE

                    // Show date
                    holder.dateTextView.visibility = View.VISIBLE
                    // lookDayTime is shown exactly as given, and the noneView placeholder is
                    // hidden.
                    holder.dateTextView.text = item.lookDayTime
                    holder.noneView.visibility = View.GONE

                    // Show "Like" button
                    holder.likeView.visibility = if (item.respond >= 0) View.VISIBLE else View.INVISIBLE

                    // A negative respond makes the like view INVISIBLE rather than GONE, so it
                    // keeps its space in the layout. respond 1 and 2 each get their own
                    // background, and any other value gets the default yes button.
                    val likeBackgroundRes = when (item.respond) {
                        1 -> R.drawable.icon_btn_check_card_sm
                        2 -> R.drawable.icon_btn_likelike_card
                        else -> R.drawable.button_yes_card
                    }

                    holder.likeView.setBackgroundResource(likeBackgroundRes)

                    // Only a card without a response can be liked
                    holder.likeView.isEnabled = item.respond == 0

                } else {
                    // Hide the stuff
                    holder.flagTextView.visibility = View.GONE
                    holder.nameTextView.visibility = View.GONE
                    holder.dateTextView.visibility = View.GONE
                    // A blurred card shows noneView in place of the profile details. The like view
                    // keeps its space but cannot be pressed.
                    holder.noneView.visibility = View.VISIBLE
                    holder.likeView.visibility = View.INVISIBLE
                    holder.likeView.isEnabled = false
                }

                // Flag styling runs in both branches, so a flag that is currently hidden is still
                // restyled for this item.
                if (item.superLikeType == 1) {
                    // Super Like
                    holder.flagTextView.setBackgroundResource(R.drawable.icon_card_superlike)
                    // superLikeType 1 uses the image background alone, with its padding and text
                    // cleared.
                    holder.flagTextView.setPadding(0, 0, 0, 0)
                    holder.flagTextView.text = ""
                } else {
                    // Hot Card
                    val padding = DisplayUtil.dpToPx(context, 12)
                    // Other cards get a red rounded "HOT" label, padded 12dp horizontally and 4dp
                    // vertically and converted to pixels for the current display.
                    val paddingY = DisplayUtil.dpToPx(context, 4)
                    holder.flagTextView.setBackgroundResource(R.drawable.bg_red1_round20)
                    holder.flagTextView.setPadding(padding, paddingY, padding, paddingY)
                    holder.flagTextView.text = "HOT"
                }


            }

        } else if (holder is WhoLookAtMeLoadingViewHolder) {
            // Hides the loading view if it is bound while showLoading is false.
            holder.itemView.visibility = if (showLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Check if an item at a specific position is unblurred
     *
     * @param position position of the item
     */
    private fun isUnblurred(position: Int): Boolean {

        // An out-of-range position, or an item with no blurActionEntity, counts as unblurred.
        // Otherwise only photoHideType 0 means unblurred, so a value of 1, for example, blurs the
        // photo.
        val item = ListUtils.getOrNull(items, position) ?: return true

        if (item.blurActionEntity == null) return true

        return item.blurActionEntity.photoHideType == 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // The second parameter receives the view type. TYPE_ITEM inflates a card, and any other
        // value inflates the shared loading layout.
        return if (position == TYPE_ITEM) {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_who_look_at_me, viewGroup, false)
            WhoLookAtMeViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_vertical_loading, viewGroup, false)
            WhoLookAtMeLoadingViewHolder(itemView)
        }
    }

    /**
     * ViewHolder for loading cell in the list
     */
    private inner class WhoLookAtMeLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * ViewHolder for adapter_who_look_at_me in the list
     */
    private inner class WhoLookAtMeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder. The non-null assertions throw if the layout
         * lacks the id.
         */
        val photoView = itemView.findViewById<FrescoImageView>(R.id.adapterWhoLookAtMe_photoFrescoImageView)!!

        val flagTextView = itemView.findViewById<TextView>(R.id.adapterWhoLookAtMe_flagTextView)!!

        val nameTextView = itemView.findViewById<TextView>(R.id.adapterWhoLookAtMe_nameTextView)!!

        val voiceTextView = itemView.findViewById<TextView>(R.id.adapterWhoLookAtMe_voiceTextView)!!

        val dateTextView = itemView.findViewById<TextView>(R.id.adapterWhoLookAtMe_dateTextView)!!

        val maskView = itemView.findViewById<View>(R.id.adapterWhoLookAtMe_maskView)!!

        val noneView = itemView.findViewById<View>(R.id.adapterWhoLookAtMe_noneView)!!

        val likeView = itemView.findViewById<View>(R.id.adapterWhoLookAtMe_likeView)!!

        /**
         * Photo styling and both click listeners do not depend on the item, so they are set once
         * per holder.
         */
        init {
            val context = itemView.context

            // Set corner radius
            photoView.setSquare(true)
                .setCornerRadius(DisplayUtil.dpToPxFloat(context, 12f))
                .setPressedOverlayResource(R.drawable.button_transparent_black_round12)

            photoView.setLegacyVisibilityHandlingEnabled(true)

            // Set click listener
            likeView.setOnClickListener {
                // A disabled view does not fire clicks, so this runs only after binding has left
                // the like view enabled, which happens for an unblurred card with respond 0.
                listener?.onLikeClick(layoutPosition)
            }

            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the index matches the holder's current
                // place in the layout.
                listener?.onItemClick(photoView, layoutPosition)
            }
        }
    }

    /**
     * DiffUtil callback
     */
    private class WhoLookAtMeWhoLookAtMeDiffCallback(private val oldList: List<WhoLookAtMeEntity>,
                                                     private val newList: List<WhoLookAtMeEntity>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Two entries count as the same item when memberId matches, so DiffUtil can report moves
         * and in-place changes.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.memberId == newItem.memberId
        }

        /**
         * Uses the entity's equals. A false result makes DiffUtil dispatch a change so the card is
         * rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
