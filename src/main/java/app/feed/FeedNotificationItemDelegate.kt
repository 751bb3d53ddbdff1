/*
 * Renders feed notifications as a MultiTypeAdapter row type, backed by a list that may be null
 * (giving zero rows). Each row loads the sender's avatar, shown as a circle, and the feed picture
 * through FrescoImageView. It also shows "nickname, city", the notification text and the time. A
 * tap on the whole row is passed to an optional listener with the row's current position.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.task.feed.entity.FeedNotificationItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * FeedNotificationItem Delegate
 *
 * @param listener FeedNotificationItemListener?
 * @param feedNotificationItemList List<FeedNotificationItemEntity>?
 * @constructor
 */
class FeedNotificationItemDelegate(
    private val listener: FeedNotificationItemListener?,
    private val feedNotificationItemList: List<FeedNotificationItemEntity>?
) : MultiTypeAdapter.ItemDelegate {

    override fun getItemCount(): Int = feedNotificationItemList?.size ?: 0

    override fun getLayoutId(): Int = R.layout.adapter_feed_notification_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = FeedNotificationViewHolder(itemView)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // When no entity is found for the position, the method returns early and the holder keeps
        // its previous content.
        val feedNotificationItem = ListUtils.getClamped(feedNotificationItemList, position) ?: return
        (viewHolder as FeedNotificationViewHolder).apply {
            // Both images are loaded again on every bind; unlike the message adapter, there is no
            // tag check.
            profileImageView.setSourceUrl(feedNotificationItem.profilePic).loadImage()
            feedImageView.setSourceUrl(feedNotificationItem.feedPic).loadImage()
            // The nickname and city are joined with a comma and a space, so "Amy" and "Oslo" give
            // "Amy, Oslo".
            nickNameTextView.text = "${feedNotificationItem.nickName}, ${feedNotificationItem.city}"
            descriptionTextView.text = feedNotificationItem.notifyText
            showTimeTextView.text = feedNotificationItem.showTime
        }
    }

    /**
     * Feed notification view holder
     *
     * @constructor
     *
     * @param itemView View
     */
    private inner class FeedNotificationViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val profileImageView = itemView.findViewById<FrescoImageView>(R.id.adapterFeedNotificationItem_profileImageView)
        val feedImageView = itemView.findViewById<FrescoImageView>(R.id.adapterFeedNotificationItem_feedImageView)
        val nickNameTextView = itemView.findViewById<TextView>(R.id.adapterFeedNotificationItem_nickNameTextView)
        val descriptionTextView = itemView.findViewById<TextView>(R.id.adapterFeedNotificationItem_descriptionTextView)
        val showTimeTextView = itemView.findViewById<TextView>(R.id.adapterFeedNotificationItem_showTimeTextView)

        init {
            profileImageView.setCircle(true)
            // The listener is attached to the whole item view, so a tap anywhere on the row,
            // including both images, counts as an item click.
            itemView.setOnClickListener { v -> onItemClicked(v) }
        }

        /**
         * 在item click
         *
         * @param view View
         */
        private fun onItemClicked(view: View) {
            // The listener is nullable, so a delegate built without one ignores taps. The position
            // is read from layoutPosition when the tap happens.
            listener?.onItemClick(layoutPosition)
        }
    }

    /**
     * The callback receives only the position; the receiver must look up the entity in its own
     * copy of the list.
     */
    interface FeedNotificationItemListener {

        fun onItemClick(position: Int)
    }
}
