/*
 * Supplies one MultiTypeAdapter item type: a system message row whose text size and padding depend
 * on the entity's fontSize. bindViewHolder looks up the entity, then the bindData extension sets
 * padding, size and text on the holder's message view. Taps on the row report its layout position
 * to the listener.
 */
package app.feed

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.webservice.task.feed.entity.FeedSystemMsgItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class SystemFeedMsgAdapter(private val listener: OnSystemMsgClickListener, private val items: List<FeedSystemMsgItemEntity>?) : MultiTypeAdapter.ItemDelegate {

    override fun getLayoutId(): Int {
        return R.layout.adapter_system_feed_msg_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return SystemFeedMsgViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = ListUtils.getOrNull(items, position) as FeedSystemMsgItemEntity? ?: return
        (viewHolder as SystemFeedMsgViewHolder).bindData(item)
    }

    private fun SystemFeedMsgViewHolder.bindData(item: FeedSystemMsgItemEntity) {
        val context = itemView.context

        var fontSize: Int
        // Only a fontSize of exactly 22 gives the large style: 22sp text with 22dp horizontal and
        // 5dp vertical padding. Every other value, such as 18, falls back to 15sp with 15dp and
        // 8dp padding.
        if (item.fontSize == 22) {
            fontSize = 22
            val h = DisplayUtil.dpToPx(context, 22)
            val v = DisplayUtil.dpToPx(context, 5)
            messageView.setPadding(h, v, h, v)
        } else {
            fontSize = 15
            val h = DisplayUtil.dpToPx(context, 15)
            val v = DisplayUtil.dpToPx(context, 8)
            messageView.setPadding(h, v, h, v)
        }

        // Both branches set size and padding, so a recycled row never keeps the other style.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        messageView.text = item.message
    }

    private inner class SystemFeedMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView

        init {
            messageView = itemView.findViewById(R.id.adapterSystemFeedMsgItem_textView)
            itemView.setOnClickListener { listener.onSystemMsgClick(layoutPosition) }
        }
    }

    interface OnSystemMsgClickListener {
        fun onSystemMsgClick(position: Int)
    }
}
