/*
 * Supplies one row type for a multi-type list, where each row shows a liker's round avatar, a
 * "nickname, city" line and a like count taken from the shared item list at that position. Tapping
 * a row reports its layout position to the optional listener, which the inner view holder can
 * reach.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class FeedLikeItemDelegate(private val listener: LikeItemListener?, private val items: List<*>?) : MultiTypeAdapter.ItemDelegate {
    interface LikeItemListener {
        fun onLikeItemClick(position: Int)
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_like_item
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return LikeViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A null result ends binding early without touching the views, so a recycled row keeps
        // whatever it showed before; entries are expected to be FeedItemEntity.
        val item = ListUtils.getClamped(items, position) as FeedItemEntity? ?: return
        val likeViewHolder = viewHolder as LikeViewHolder
        likeViewHolder.avatarImageView.setSourceUrl(item.profilePic).loadImage()
        // For example, nickname X and city Y give "X, Y".
        val nickNameStringBuilder = item.nickName + ", " + item.city
        likeViewHolder.nickNameTextView.text = nickNameStringBuilder
        likeViewHolder.likeTextView.text = item.likeCnt.toString()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size ?: 0
    }

    private fun onItemClick(holder: LikeViewHolder, view: View) {
        if (listener != null) {
            // layoutPosition is read when the tap happens, so the reported index follows the row's
            // current place rather than the position it was bound at.
            listener.onLikeItemClick(holder.layoutPosition)
        }
    }

    private inner class LikeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImageView: FrescoImageView = itemView.findViewById(R.id.adapterFeedLikeItem_profileImageView)
        val nickNameTextView: TextView = itemView.findViewById(R.id.adapterFeedLikeItem_nickNameTextView)
        val likeTextView: TextView = itemView.findViewById(R.id.adapterFeedLikeItem_likeTextView)

        init {
            // Runs once per created holder, so the circle shape and click listener are not
            // reapplied on each bind.
            avatarImageView.setCircle(true)
            itemView.setOnClickListener { v -> onItemClick(this, v) }
        }
    }
}
