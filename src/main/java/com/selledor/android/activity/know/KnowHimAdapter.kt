/*
 * Feeds a RecyclerView grid of search result entities plus an optional trailing loading row.
 * submitList diffs the new entities against the held copy by counterPartId, replaces that copy,
 * dispatches the changes, then inserts or removes the footer when its visibility flips. Item rows
 * show either a banner image (category 1) or a profile card. On a profile card a view tag decides
 * whether the photo reloads, blurred entries hide all overlays, and a fixed priority picks one
 * flag badge. Clicks on a row or its like view go to the optional listener with the holder's
 * layout position.
 */
package com.selledor.android.activity.know

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.search.entity.SearchResultItemEntity
import com.sweetringplus.android.R
import app.binding.AdapterKnowHimGridListBinding
import app.binding.AdapterVerticalLoadingBinding

class KnowHimAdapter(private val listener: OnItemActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Backing copy of the entities. Positions 0 until items.size map straight onto it, and the
     * footer, when shown, takes position items.size.
     */
    private val items = ArrayList<SearchResultItemEntity>()
    private var showFooter = false

    fun submitList(newList: List<SearchResultItemEntity>, visible: Boolean) {
        // The diff is computed synchronously here, before items is cleared. This matters because
        // DiffCallback holds this same ArrayList as its old list.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(DiffCallback(items, newList))
        items.clear()
        items.addAll(newList)

        diff.dispatchUpdatesTo(this)
        // The footer is notified separately because DiffUtil only sees entities. Its slot is
        // always items.size, so both insert branches give the same index: 0 for an empty list, 20
        // after 20 entities.
        if (showFooter != visible) {
            showFooter = visible
            if (showFooter) {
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
        return items.size + if (showFooter) 1 else 0
    }

    // The footer (loading) row sits right after the last item
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) 1 else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is ItemViewHolder) {
            // A null result ends the bind without touching the row's views.
            val item = ListUtils.getClamped(items, i) as SearchResultItemEntity? ?: return
            viewHolder.binding.apply {
                if (item.category == 1) {
                    // The tag is set to the bare banner url. A later profile bind of this recycled
                    // view never matches its "isBlur|url" form, so it always reloads.
                    photoFrescoImageView.tag = item.bannerImage
                    photoFrescoImageView.setImageUrl(item.bannerImage).load()
                    likeView.setVisibility(View.GONE)
                    flagTextView.setVisibility(View.GONE)
                    professionTextView.setVisibility(View.GONE)
                    nameTextView.setVisibility(View.GONE)
                    maskView.setVisibility(View.GONE)
                    voiceTextView.setVisibility(View.GONE)
                } else {
                    // Reload the picture only when its url or blur state differs from the one
                    // stored in the tag
                    val tag = photoFrescoImageView.tag
                    // A blurred entry with url u gives "true|u". The same url switching from
                    // blurred to clear therefore changes the tag and forces a reload without blur.
                    val photoTag = "${item.isBlur}|${item.pictureUrl}"
                    // A null tag compares as an empty string. Matching tags skip the reload, so
                    // rebinding the same item does not restart the image load.
                    if (!StringUtils.isSameIgnoreCase(photoTag, tag?.toString() ?: "")) {
                        photoFrescoImageView.tag = photoTag
                        photoFrescoImageView.setImageUrl(item.pictureUrl)
                        if (item.isBlur) {
                            photoFrescoImageView.setBlurRadius(12f).loadProcessedImage()
                        } else {
                            photoFrescoImageView.load()
                        }
                    }
                    // Blurred entries hide every overlay so only the blurred photo shows.
                    if (item.isBlur) {
                        likeView.setVisibility(View.GONE)
                        flagTextView.setVisibility(View.GONE)
                        professionTextView.setVisibility(View.GONE)
                        nameTextView.setVisibility(View.GONE)
                        maskView.setVisibility(View.GONE)
                        voiceTextView.setVisibility(View.GONE)
                    } else {
                        val textName = item.nickName + ", " + item.age
                        maskView.setVisibility(View.VISIBLE)
                        nameTextView.setVisibility(View.VISIBLE)
                        nameTextView.setText(textName)
                        // The left drawable is the online icon when online, and the right one is
                        // the real-auth icon when realAuthType is 1. A 0 clears that side.
                        nameTextView.setCompoundDrawablesWithIntrinsicBounds(if (item.isOnline) R.drawable.icon_online else 0, 0, if (item.realAuthType == 1) R.drawable.icon_real else 0, 0)
                        professionTextView.setVisibility(View.VISIBLE)
                        professionTextView.setText(item.profession)
                        // A negative respond hides the like view but keeps its space. Values 1 and
                        // 2 pick their own backgrounds, and any other non-negative value,
                        // including 0, gets the default yes button.
                        likeView.setVisibility(if (item.respond >= 0) View.VISIBLE else View.INVISIBLE)
                        when (item.respond) {
                            1 -> likeView.setBackgroundResource(R.drawable.icon_btn_check_card_sm)
                            2 -> likeView.setBackgroundResource(R.drawable.icon_btn_likelike_card)
                            else -> likeView.setBackgroundResource(R.drawable.button_yes_card)
                        }
                        voiceTextView.setVisibility(if (StringUtils.isEmpty(item.audioUrl)) View.GONE else View.VISIBLE)
                        bindFlag(root.context, flagTextView, item)
                    }
                }
            }
        } else if (viewHolder is FooterViewHolder) {
            viewHolder.itemView.setVisibility(if (showFooter) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Picks at most one badge, and the first match wins: passport, then boost, then needLikeQuota
     * above 1, then new registration. A boost user with needLikeQuota 3 shows "Boost!", not "HOT".
     * Each branch sets visibility, background, padding and text, because the view is recycled
     * between rows.
     */
    private fun bindFlag(context: Context, textView: TextView, item: SearchResultItemEntity) {
        when {
            item.isPassport -> {
                textView.setVisibility(View.VISIBLE)
                textView.setBackgroundResource(R.drawable.ic_passport_flag)
                // The passport badge is image only, so this clears padding and text that an
                // earlier text badge may have left.
                textView.setPadding(0, 0, 0, 0)
                textView.setText("")
            }
            item.isBoostUser -> {
                // 12dp horizontal and 4dp vertical padding, converted to pixels for this context.
                val paddingHorizontal = DisplayUtil.dpToPx(context, 12)
                val paddingVertical = DisplayUtil.dpToPx(context, 4)
                textView.setVisibility(View.VISIBLE)
                textView.setBackgroundResource(R.drawable.button_blue_gradient_round20)
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                textView.setText("Boost!")
            }
            item.needLikeQuota > 1 -> {
                val paddingHorizontal = DisplayUtil.dpToPx(context, 12)
                val paddingVertical = DisplayUtil.dpToPx(context, 4)
                textView.setVisibility(View.VISIBLE)
                textView.setBackgroundResource(R.drawable.bg_red1_round20)
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                textView.setText("HOT")
            }
            item.isNewRegisterUser -> {
                val paddingHorizontal = DisplayUtil.dpToPx(context, 12)
                val paddingVertical = DisplayUtil.dpToPx(context, 4)
                textView.setVisibility(View.VISIBLE)
                textView.setBackgroundResource(R.drawable.bg_pink4_size_round)
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                textView.setText("New!")
            }
            else -> textView.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // View type 0 is a profile row. Any other type, which is 1 from getItemViewType, gets the
        // loading footer.
        return if (i == 0) {
            val binding = AdapterKnowHimGridListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            ItemViewHolder(binding)
        } else {
            val binding = AdapterVerticalLoadingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            FooterViewHolder(binding)
        }
    }

    private class DiffCallback(val oldList: List<SearchResultItemEntity>, val newList: List<SearchResultItemEntity>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItemEntity = oldList[oldItemPosition]
            val newItemEntity = newList[newItemPosition]
            // Identity is the counterpart id. An entity whose fields changed but whose id stayed
            // the same is reported as a change, not as a remove plus an insert.
            return oldItemEntity.counterPartId == newItemEntity.counterPartId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Inner so the click handlers can reach the adapter's listener. Styling and click listeners
     * are set once per holder here rather than on each bind.
     */
    private inner class ItemViewHolder(val binding: AdapterKnowHimGridListBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            val context = binding.root.context
            binding.photoFrescoImageView.setRounded(true)
                    .setCornerRadius(DisplayUtil.dpToPx(context, 12).toFloat())
                    .setOverlayResource(R.drawable.button_transparent_black_round12)
            binding.root.setOnClickListener { onRootClick(this) }
            binding.likeView.setOnClickListener { onButtonClick(this) }
        }

        private fun onRootClick(holder: ItemViewHolder) {
            // layoutPosition indexes items directly, because the footer comes after all entities
            // and has no click listener.
            listener?.onItemClick(holder.binding.photoFrescoImageView, holder.layoutPosition)
        }

        private fun onButtonClick(holder: ItemViewHolder) {
            listener?.onLikeClick(holder.layoutPosition)
        }

    }

    private class FooterViewHolder(binding: AdapterVerticalLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemActionListener {

        fun onLikeClick(position: Int)

        fun onItemClick(imageView: View, position: Int)
    }
}
