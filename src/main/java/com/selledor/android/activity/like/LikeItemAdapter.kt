/*
 * Shows a list of liked-profile cards in a RecyclerView, with an optional loading row after the
 * last card. updateItems diffs the new list against the current one, replaces the backing list,
 * then adds or removes the trailing loading row when its flag changes. getItemViewType marks the
 * position just past the last item as type 1, which onCreateViewHolder turns into a loading
 * holder, while other positions get card holders. Cards whose blur entity has a nonzero
 * photoHideType load a blurred photo and hide their text, buttons and badges. Taps on the card or
 * its like button go to the listener with the holder's layout position.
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
import com.selledor.android.webservice.task.like.entity.LikeItemEntity
import com.sweetringplus.android.R

/**
 * The listener may be null, in which case taps on cards and like buttons do nothing.
 */
class LikeItemAdapter(private val listener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both callbacks receive the holder's layout position at tap time, which matches an index into
     * the item list for card rows.
     */
    interface OnItemClickListener {
        fun onPhotoClick(view: View, position: Int)
        fun onLikeClick(position: Int)
    }

    /**
     * updateItems clears and refills this same list instead of assigning a new one, so the
     * reference never changes.
     */
    private var items: MutableList<LikeItemEntity> = mutableListOf()
    /**
     * Controls whether getItemCount counts one extra loading row at index items.size.
     */
    private var loadingVisible = false
    val isLoadingVisible: Boolean
        get() = loadingVisible

    // true when the item is missing or its photo is not hidden
    private fun isPhotoVisible(position: Int): Boolean {
        val likeItemEntity = ListUtils.getOrNull(items, position)
        // Any nonzero photoHideType, such as 1, makes the card blurred and hides its details.
        return likeItemEntity == null || likeItemEntity.blurActionEntity == null || likeItemEntity.blurActionEntity?.photoHideType == 0
    }

    fun updateItems(newLikeItemEntityList: List<LikeItemEntity>, showLoading: Boolean) {
        // The diff must be computed before clear(), because DiffCallback holds this same list
        // rather than a copy; clearing first would make the old list look empty and every row
        // would be reported as inserted.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newLikeItemEntityList))
        items.clear()
        items.addAll(newLikeItemEntityList)
        // Dispatching after the refill makes later size queries from RecyclerView see the new
        // list.
        diffResult.dispatchUpdatesTo(this)

        // Only a change in the flag notifies, and the loading row always sits at items.size: with
        // 5 items it is inserted or removed at 5, and with no items both branches use 0.
        if (loadingVisible != showLoading) {
            loadingVisible = showLoading
            if (loadingVisible) {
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

    /**
     * Rows match by counterPartNumber and their contents by ==, so a changed field on the same
     * counterpart gives a change event rather than a remove and insert.
     */
    private class DiffCallback(private val oldList: List<LikeItemEntity>, private val newList: List<LikeItemEntity>): DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.counterPartNumber == new.counterPartNumber
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old == new
        }
    }

    /**
     * For example, 5 items with loading shown gives 6 rows, and without it gives 5.
     */
    override fun getItemCount(): Int = items.size + (if (loadingVisible) 1 else 0)
    /**
     * Position items.size only exists when the loading row is counted, so type 1 appears only
     * while loading is visible.
     */
    override fun getItemViewType(position: Int): Int = if (position == items.size) 1 else 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LikeViewHolder) {
            // reset rotation
            holder.itemView.rotation = 0f

            // If no item comes back, binding stops after the rotation reset and the rest of the
            // view keeps its previous content.
            val item = ListUtils.getClamped(items, position) ?: return
            val isPhotoVisible = isPhotoVisible(position)
            val context = holder.itemView.context

            // The tag holds the last URL and blur state set on this recycled view, so an unchanged
            // photo (ignoring case) is not reloaded. A null tag counts as empty.
            val photoTag = "$isPhotoVisible|${item.photoUrl}"
            if (StringUtils.isSameIgnoreCase(holder.photoView.tag?.toString() ?: "", photoTag) == false) {
                holder.photoView.tag = photoTag
                holder.photoView.setSourceUrl(item.photoUrl)
                if (isPhotoVisible) {
                    holder.photoView.loadImage()
                } else {
                    holder.photoView.setBlurRadius(12f).loadProcessedImage()
                }
            }

            // Both color overlays are made fully transparent on every bind, whatever state the
            // recycled view had.
            holder.likeColorView.alpha = 0f
            holder.dislikeColorView.alpha = 0f

            if (isPhotoVisible) {
                holder.nameView.apply {
                    visibility = View.VISIBLE
                    text = "${item.nickName}, ${item.age}"
                    // The left drawable is the online icon, and the right one is the real icon
                    // when realAuthType is 1; a resource id of 0 draws nothing.
                    setCompoundDrawablesWithIntrinsicBounds(if (item.isOnline) R.drawable.icon_online else 0, 0, if (item.realAuthType == 1) R.drawable.icon_real else 0, 0)
                }
                holder.professionView.apply {
                    visibility = View.VISIBLE
                    text = item.profession
                }
                holder.noneView.visibility = View.GONE
                holder.likeView.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(if (item.isChecked) R.drawable.icon_btn_likelike_card else R.drawable.button_yes_card)
                }
                holder.flagView.apply {
                    // The flag shows for a superlike or a needLikeQuota of 2 or more; when both
                    // hold, for example quota 3 with superLikeType 1, the superlike styling wins
                    // over HOT.
                    visibility = if (item.needLikeQuota > 1 || item.superLikeType == 1) View.VISIBLE else View.GONE
                    if (item.superLikeType == 1) {
                        setBackgroundResource(R.drawable.icon_card_superlike)
                        // Padding and text are cleared because a recycled holder may still carry
                        // the HOT padding and label from an earlier bind.
                        setPadding(0, 0, 0, 0)
                        text = ""
                    } else {
                        val horizontalPadding = DisplayUtil.dpToPx(context, 12)
                        val verticalPadding = DisplayUtil.dpToPx(context, 4)
                        setBackgroundResource(R.drawable.bg_red1_round20)
                        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        text = "HOT"
                    }
                }
                holder.voiceView.visibility = if (StringUtils.isEmpty(item.audioUrl).not()) View.VISIBLE else View.GONE
            } else {
                // Blurred cards show only noneView over the photo, and the voice badge stays
                // hidden even when the item has audio.
                holder.nameView.visibility = View.GONE
                holder.professionView.visibility = View.GONE
                holder.noneView.visibility = View.VISIBLE
                holder.likeView.visibility = View.GONE
                holder.flagView.visibility = View.GONE
                holder.voiceView.visibility = View.GONE
            }
        } else if (holder is LoadingViewHolder) {
            // The loading row's visibility follows the flag as it stands at bind time.
            holder.itemView.visibility = if (loadingVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gives a card holder, and any other type gives a loading holder.
        return if (viewType == 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_like_you, viewGroup, false)
            LikeViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_vertical_loading, viewGroup, false)
            LoadingViewHolder(view)
        }
    }

    inner class LikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: FrescoImageView = itemView.findViewById(R.id.adapterLikeYou_photoFrescoImageView)
        val flagView: TextView = itemView.findViewById(R.id.adapterLikeYou_flagTextView)
        val nameView: TextView = itemView.findViewById(R.id.adapterLikeYou_nameTextView)
        val voiceView: TextView = itemView.findViewById(R.id.adapterLikeYou_voiceTextView)
        val professionView: TextView = itemView.findViewById(R.id.adapterLikeYou_professionTextView)
        val maskView: View = itemView.findViewById(R.id.adapterLikeYou_maskView)
        val noneView: View = itemView.findViewById(R.id.adapterLikeYou_noneView)
        val likeColorView: View = itemView.findViewById(R.id.adapterLikeYou_likeColorImageView)
        val dislikeColorView: View = itemView.findViewById(R.id.adapterLikeYou_dislikeColorImageView)
        val likeView: View = itemView.findViewById(R.id.adapterLikeYou_likeView)

        /**
         * Photo styling and click listeners are set once per holder, not on each bind.
         */
        init {
            val context = itemView.context
            photoView
                .setSquare(true)
                .setCornerRadius(DisplayUtil.dpToPxFloat(context, 12f))
                .setPressedOverlayResource(R.drawable.button_transparent_black_round12)

            photoView.setLegacyVisibilityHandlingEnabled(true)

            likeView.setOnClickListener { listener?.onLikeClick(layoutPosition) }
            itemView.setOnClickListener {
                listener?.onPhotoClick(photoView, layoutPosition)
            }

        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
