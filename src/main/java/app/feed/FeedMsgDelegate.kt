/*
 * Binds comment rows in a feed's message list. Each row shows the commenter's avatar, nickname,
 * time and text, with tappable @mentions. The comment's reply state decides whether the row shows
 * an "open replies" control or an embedded list of child replies. Taps, long presses and mention
 * clicks all go to one MsgListener with the row's position. Each view holder builds its own nested
 * MultiTypeAdapter from a FeedMsgAdapter and a FeedLoadMoreDelegate that share this listener.
 * Binding pushes the current comment into both before refreshing the nested list.
 */
package app.feed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter
import java.util.regex.Pattern

class FeedMsgDelegate(
    private val listener: MsgListener,
    private val msgItems: List<*>?
) : MultiTypeAdapter.ItemDelegate {
    /**
     * Position-only callbacks are fired from this file with the outer row's position. The
     * item-plus-position callbacks are handed on to the nested delegates; FeedLoadMoreDelegate,
     * for one, fires onChildMsgReply with the parent comment.
     */
    interface MsgListener {
        fun onAvatarClick(position: Int)
        fun onOpenChildMsg(position: Int)
        fun onReplyClick(position: Int)
        fun onUserClick(position: Int)
        fun onMsgLong_Click(position: Int)
        fun onChildMsgClick(item: FeedMsgItemEntity, childPosition: Int)
        fun onChildMsgLike(item: FeedMsgItemEntity, childPosition: Int)
        fun onChildMsgMore(item: FeedMsgItemEntity, childPosition: Int)
        fun onChildMsgReply(item: FeedMsgItemEntity, childPosition: Int)
        fun onMsgLike(item: FeedMsgItemEntity, childPosition: Int)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = ListUtils.getClamped(msgItems, position) as FeedMsgItemEntity? ?: return
        val msgViewHolder = viewHolder as MsgViewHolder
        // The avatar's tag remembers the last loaded picture URL, so a recycled row showing the
        // same picture, compared ignoring case, skips reloading; a missing tag is compared as an
        // empty string.
        val avatarTag = msgViewHolder.avatarImageView.tag
        if (!StringUtils.isSameIgnoreCase(
                (if (avatarTag == null) "" else avatarTag).toString(),
                item.profilePic
            )
        ) {
            msgViewHolder.avatarImageView.tag = item.profilePic
            msgViewHolder.avatarImageView.setSourceUrl(item.profilePic).loadImage()
        }
        msgViewHolder.nickNameTextView.text = item.nickName
        // The spans capture this bind's position, whereas the holder's other click handlers read
        // layoutPosition at tap time.
        msgViewHolder.msgTextView.text =
            buildClickableComment(msgViewHolder.itemView.context, item.comment, position)
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        msgViewHolder.msgTextView.movementMethod = LinkMovementMethod.getInstance()
        msgViewHolder.timeTextView.text = item.showTime
        // A reply value of 1 shows the open-replies control and hides the child list, 2 shows the
        // child list, and any other value hides both.
        if (item.reply == 1) {
            msgViewHolder.openChildMsgView.visibility = View.VISIBLE
            msgViewHolder.childMsgRecyclerView.visibility = View.GONE
        } else {
            msgViewHolder.openChildMsgView.visibility = View.GONE
            if (item.reply == 2) {
                msgViewHolder.childMsgRecyclerView.visibility = View.VISIBLE
                // Both nested delegates get this comment before the refresh, so a recycled holder
                // stops showing the previous comment's replies and load-more row.
                if (msgViewHolder.childMsgDelegate != null) {
                    msgViewHolder.childMsgDelegate!!.setFeedMsg(item)
                }
                if (msgViewHolder.loadMoreDelegate != null) {
                    msgViewHolder.loadMoreDelegate!!.setItem(item)
                }
                if (msgViewHolder.childMsgRecyclerView.adapter != null) msgViewHolder.childMsgRecyclerView.adapter!!.notifyDataSetChanged()
            } else {
                msgViewHolder.childMsgRecyclerView.visibility = View.GONE
            }
        }
        // The reply button is hidden on the signed-in member's own comments, matched ignoring case
        // against AccountManager's member number.
        if (StringUtils.isSameIgnoreCase(
                item.memberId,
                AccountManager.getInstance().memberNumber
            )
        ) msgViewHolder.replyTextView.visibility = View.GONE else msgViewHolder.replyTextView.visibility =
            View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_msg_item
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return MsgViewHolder(view)
    }

    override fun getItemCount(): Int {
        return msgItems?.size ?: 0
    }

    // Makes every "@name" mention in the comment clickable
    private fun buildClickableComment(
        context: Context,
        comment: String,
        position: Int
    ): SpannableString {
        val spannableString = SpannableString(comment)
        // \S+ runs up to the next whitespace, so in "@abc, hi" the clickable part is "@abc,"
        // including the comma.
        val matcher = Pattern.compile("@\\S+").matcher(comment)
        while (matcher.find()) {
            // Each match gets its own span, but all of them report the same row position, not
            // which mention was tapped.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onUserClick(position)
                    }

                    // Sets the mention colour from resources and removes the default link
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context, R.color.colorNewBlue1)
                        ds.isUnderlineText = false
                    }
                },
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    private inner class MsgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImageView: FrescoImageView = itemView.findViewById(R.id.adapterFeedMsgItem_profileImageView)
        val nickNameTextView: TextView = itemView.findViewById(R.id.adapterFeedMsgItem_nickNameTextView)
        val timeTextView: TextView = itemView.findViewById(R.id.adapterFeedMsgItem_timeTextView)
        val msgTextView: TextView = itemView.findViewById(R.id.adapterFeedMsgItem_msgTextView)
        val replyTextView: TextView = itemView.findViewById(R.id.adapterFeedMsgItem_replyTextView)
        val openChildMsgView: View = itemView.findViewById(R.id.adapterFeedMsgItem_openChildMsgView)
        val childMsgRecyclerView: CustomRecyclerView = itemView.findViewById(R.id.adapterFeedMsgItem_childMsgRecyclerView)
        /**
         * Kept as fields so bindViewHolder can feed the current comment into the nested list.
         */
        var childMsgDelegate: FeedMsgAdapter? = null
        var loadMoreDelegate: FeedLoadMoreDelegate? = null
        private var childAdapter: MultiTypeAdapter? = null

        init {
            avatarImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle)
            avatarImageView.setOnClickListener { v -> onAvatarClick(v) }
            replyTextView.setOnClickListener { v -> onReplyClick(v) }
            openChildMsgView.setOnClickListener { v -> onOpenChildMsgClick(v) }
            // Runs once per holder: each holder gets its own nested adapter, with the reply
            // delegate added before the load-more delegate, and a vertical layout.
            if (childAdapter == null) {
                val context = itemView.context
                val itemDelegates: MutableList<MultiTypeAdapter.ItemDelegate> = ArrayList()
                childMsgDelegate = FeedMsgAdapter(listener)
                itemDelegates.add(childMsgDelegate!!)
                loadMoreDelegate = FeedLoadMoreDelegate(listener)
                itemDelegates.add(loadMoreDelegate!!)
                childAdapter = MultiTypeAdapter(context, itemDelegates)
                childMsgRecyclerView.layoutManager = LinearLayoutManager(context)
                childMsgRecyclerView.adapter = childAdapter
            }
            itemView.setOnLongClickListener { v -> onMsg_LongClick(v) }
        }

        private fun onAvatarClick(view: View) {
            listener.onAvatarClick(layoutPosition)
        }

        private fun onReplyClick(view: View) {
            listener.onReplyClick(layoutPosition)
        }

        private fun onOpenChildMsgClick(view: View) {
            listener.onOpenChildMsg(layoutPosition)
        }

        private fun onMsg_LongClick(view: View): Boolean {
            listener.onMsgLong_Click(layoutPosition)
            // Returning false leaves the long press unconsumed.
            return false
        }
    }
}
