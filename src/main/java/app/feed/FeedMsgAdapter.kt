/*
 * Renders the replies under one feed message as a MultiTypeAdapter row type. setFeedMsg supplies
 * the parent entity, whose child list drives the row count; until then the count is zero. Each row
 * shows an avatar, nickname, time and comment text with @-tokens turned into tappable spans. The
 * reply button is hidden on the current member's own comments. Taps on the avatar, the reply
 * button, a mention or a long press go to the MsgListener, together with the parent entity and a
 * row position.
 */
package app.feed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter
import java.util.regex.Pattern

/**
 * Feed msg Adapter
 *
 * @param listener MsgListener
 * @constructor
 */
class FeedMsgAdapter(
    private val listener: FeedMsgDelegate.MsgListener
) : MultiTypeAdapter.ItemDelegate {

    /**
     * This is the parent message whose child list supplies the rows. It is null until setFeedMsg
     * is called, and while it is null every click handler below does nothing.
     */
    private var feedMsg: FeedMsgItemEntity? = null

    override fun getItemCount(): Int = feedMsg?.feedMsgItemEntityList?.size ?: 0

    override fun getLayoutId(): Int = R.layout.adapter_child_feed_msg_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = FeedMsgViewHolder(itemView)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val childMsgItem = ListUtils.getClamped(feedMsg?.feedMsgItemEntityList, position) ?: return
        viewHolder as FeedMsgViewHolder
        // The avatar is reloaded only when its URL differs, ignoring case, from the one saved in
        // the view's tag at the last load, so rebinding a recycled holder with the same picture
        // skips the load. A null tag compares as an empty string.
        if (!StringUtils.isSameIgnoreCase((viewHolder.profileImageView.tag ?: "").toString(), childMsgItem.profilePic)) {
            viewHolder.profileImageView.tag = childMsgItem.profilePic
            viewHolder.profileImageView.setSourceUrl(childMsgItem.profilePic).loadImage()
        }
        viewHolder.nickNameTextView.text = childMsgItem.nickName
        // Only the first key of tagName is used. It is put in front of the comment with a space,
        // so the key "@amy" and the comment "hi" give "@amy hi".
        val at = childMsgItem.tagName?.keys?.firstOrNull() ?: ""
        val msg = if (at.isNotEmpty()) {
            "$at ${childMsgItem.comment}"
        } else {
            childMsgItem.comment
        }
        viewHolder.msgTextView.text = linkifyMentions(
            viewHolder.itemView.context,
            msg,
            position
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans built
        // by linkifyMentions.
        viewHolder.msgTextView.movementMethod = LinkMovementMethod.getInstance()
        viewHolder.timeTextView.text = childMsgItem.showTime
        // Comparing the member id with the logged-in member number, ignoring case, hides the reply
        // action on the user's own comments.
        if (StringUtils.isSameIgnoreCase(childMsgItem.memberId, AccountManager.getInstance().memberNumber)) {
            viewHolder.replyTextView.visibility = View.GONE
        } else {
            viewHolder.replyTextView.visibility = View.VISIBLE
        }
    }

    /**
     * 视图支架
     *
     * @param itemView View
     * @constructor
     */
    private inner class FeedMsgViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val profileImageView = itemView.findViewById<FrescoImageView>(R.id.adapterChildFeedMsgItem_profileImageView)
        val nickNameTextView = itemView.findViewById<TextView>(R.id.adapterChildFeedMsgItem_nickNameTextView)
        val timeTextView = itemView.findViewById<TextView>(R.id.adapterChildFeedMsgItem_timeTextView)
        val msgTextView = itemView.findViewById<TextView>(R.id.adapterChildFeedMsgItem_msgTextView)
        val replyTextView = itemView.findViewById<TextView>(R.id.adapterChildFeedMsgItem_replyTextView)

        init {
            profileImageView.setCircle(true)
                .setPressedOverlayResource(R.drawable.button_transparent_black_circle)
            // Each click handler reads layoutPosition when it fires, not the position it was bound
            // with, so it reports where the row is now.
            profileImageView.setOnClickListener { v -> onAvatarClicked() }
            replyTextView.setOnClickListener { v -> onReplyClicked() }
            itemView.setOnLongClickListener { v -> onLongClicked() }
        }

        private fun onAvatarClicked() {
            feedMsg?.let {
                listener.onMsgLike(it, layoutPosition)
            }
        }

        private fun onReplyClicked() {
            feedMsg?.let {
                listener.onChildMsgLike(it, layoutPosition)
            }
        }

        private fun onLongClicked(): Boolean {
            feedMsg?.let {
                listener.onChildMsgClick(it, layoutPosition)
            }
            // Returning false reports the long press as not consumed.
            return false
        }
    }

    /**
     * Linkify mentions
     *
     * @param context Context
     * @param text String
     * @param mentionsPosition Int
     * @return SpannableString
     */
    private fun linkifyMentions(context: Context, text: String, mentionsPosition: Int): SpannableString {

        val spannable = SpannableString(text)
        // The pattern matches "@" followed by a run of non-whitespace. For "@amy hi @bo!" it makes
        // two spans, "@amy" and "@bo!"; a bare "@" with no following characters gets no span.
        val pattern = Pattern.compile("@\\S+")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    feedMsg?.let {
                        // Unlike the holder's handlers, the span reports the position captured
                        // when the row was bound.
                        listener.onChildMsgMore(it, mentionsPosition)
                    }
                }

                // This overrides the default link look: the text turns blue and the underline is
                // removed.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.colorNewBlue1)
                    ds.isUnderlineText = false
                }
            }
            // With EXCLUSIVE_EXCLUSIVE, text inserted right at either edge of a mention is not
            // added to the span.
            spannable.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * The method only stores the entity and does not refresh anything itself, so the owning
     * adapter must be notified for new rows to appear.
     */
    fun setFeedMsg(feedMsg: FeedMsgItemEntity) {
        this.feedMsg = feedMsg
    }
}
