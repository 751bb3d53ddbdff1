/*
 * Shows a list of liked profile cards, optionally followed by one loading cell after the last
 * card. updateList swaps in the new cards and lets DiffUtil announce the changes, then inserts or
 * removes the loading cell on its own. getItemCount and getItemViewType both treat the position
 * equal to the card count as that cell. Binding fills a card from its entity, and a tap on a card
 * goes to the listener with the card's photo view and layout position.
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
import com.selledor.android.webservice.task.like.entity.ILikeItemEntity
import com.sweetringplus.android.R

/**
 * Adapter for I Like page
 */
class ILikeAdapter(private val listener: ILikeListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these view types, and onCreateViewHolder reads them back to choose a
     * layout.
     */
    companion object {

        /**
         * View type for item cells
         */
        private const val TYPE_ITEM = 0

        /**
         * View type for the loading cell
         */
        private const val TYPE_LOADING = 1
    }

    /**
     * Cards currently shown. When the loading cell is present, it sits at index items.size, one
     * past the last card.
     */
    private val items = mutableListOf<ILikeItemEntity>()

    /**
     * Decides whether getItemCount counts the loading cell. Only updateList changes it, and always
     * together with a matching insert or remove notification.
     */
    private var showLoading = false

    /**
     * Interface of I Like page
     */
    interface ILikeListener {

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
    fun updateList(newList: List<ILikeItemEntity>, isLoading: Boolean) {
        // The diff must be calculated before items is cleared, because the callback holds this
        // same mutable list as its old list.
        val diffResult = DiffUtil.calculateDiff(ILikeDiffCallback(items, newList))

        items.clear()
        items.addAll(newList)

        // Dispatch runs after the list is replaced, so RecyclerView sees the new contents when it
        // rebinds changed positions.
        diffResult.dispatchUpdatesTo(this)

        // The loading cell is notified separately, at the position just past the new cards. For
        // example, with 5 new cards it is inserted or removed at position 5.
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
        // For example, 10 cards with the loading cell shown give 11 positions.
        return items.size + (if (showLoading) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size exists only when showLoading adds the extra slot, so it marks the
        // loading cell.
        return if (position == items.size) TYPE_LOADING else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ILikeViewHolder) {
            // When the lookup yields null, binding stops and the holder keeps its old contents.
            val item = ListUtils.getOrNull(items, position) ?: return

            // Show photo
            // (Only load when there's a new URL)
            if (!StringUtils.isSameIgnoreCase(item.pictureUrl, holder.photoView.tag?.toString() ?: "")) {
                // The tag stores the last URL loaded into this recycled view, so binding the same
                // URL again skips the reload. A null tag is compared as an empty string.
                holder.photoView.tag = item.pictureUrl

                holder.photoView.setSourceUrl(item.pictureUrl).loadImage()
            }

            // Show age together if have
            if (item.age > 0) {
                // For example, nickname "abc" with age 25 shows as "abc, 25", and an age of 0 or
                // less shows the nickname alone. After this, the trailing icon is set to the real
                // icon for realAuthType 1 and cleared otherwise.
                holder.nameTextView.text = item.nickName + ", " + item.age
            } else {
                holder.nameTextView.text = item.nickName
            }

            // Real icon
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.realAuthType == 1) R.drawable.icon_real else 0,
                0
            )

            // City
            holder.cityTextView.text = item.city

        } else if (holder is ILikeLoadingViewHolder) {
            // Hides the loading view if it is bound while showLoading is false.
            holder.itemView.visibility = if (showLoading) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // The second parameter receives the view type, so TYPE_ITEM inflates a card and any other
        // value inflates the loading layout.
        return if (position == TYPE_ITEM) {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_i_like, viewGroup, false)
            ILikeViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_vertical_loading, viewGroup, false)
            ILikeLoadingViewHolder(itemView)
        }
    }

    /**
     * ViewHolder for adapter_i_like in the list
     */
    private inner class ILikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder. The non-null assertions throw if the layout
         * lacks the id.
         */
        val photoView = itemView.findViewById<FrescoImageView>(R.id.adapterILike_photoImageView)!!

        val nameTextView = itemView.findViewById<TextView>(R.id.adapterILike_nameTextView)!!

        val cityTextView = itemView.findViewById<TextView>(R.id.adapterILike_cityAndProfessionTextView)!!

        /**
         * Styling and the click listener do not depend on the item, so they are set once here
         * instead of on every bind.
         */
        init {
            val context = itemView.context

            // Set corner radius
            photoView.setSquare(true)
                .setCornerRadius(DisplayUtil.dpToPxFloat(context, 12f))
                .setPressedOverlayResource(R.drawable.button_transparent_black_round12)

            photoView.setLegacyVisibilityHandlingEnabled(true)

            // Set click listener
            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the index matches the holder's current
                // place in the layout.
                listener?.onItemClick(photoView, layoutPosition)
            }
        }
    }

    /**
     * ViewHolder for loading cell in the list
     */
    inner class ILikeLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * DiffUtil callback
     */
    private class ILikeDiffCallback(private val oldList: List<ILikeItemEntity>,
                                                private val newList: List<ILikeItemEntity>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Two cards count as the same item when counterPartNumber matches, which lets DiffUtil
         * report moves and changes instead of a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.counterPartNumber == newItem.counterPartNumber
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses the entity's equals. A false result makes DiffUtil dispatch a change so the
            // card is rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
