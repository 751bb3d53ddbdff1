/*
 * Supplies a single "load more" row under a comment's replies. The row exists only while the
 * comment passed to setItem reports a next page, and a tap hands that comment to the shared
 * MsgListener.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class FeedLoadMoreDelegate(private val listener: FeedMsgDelegate.MsgListener) : MultiTypeAdapter.ItemDelegate {
    /**
     * Starts null (see init), so the row count stays zero until setItem is called.
     */
    private var item: FeedMsgItemEntity?

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {}

    fun setItem(item: FeedMsgItemEntity) {
        this.item = item
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_msg_load_more_item
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return LoadMoreViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Yields zero or one row: an item whose isHasNextPage is false gives 0, which hides the
        // row.
        return if (item != null && item!!.isHasNextPage) 1 else 0
    }

    private inner class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            setupClickListener(itemView)
        }

        private fun setupClickListener(view: View) {
            view.setOnClickListener { v -> onLoadMoreClick(v) }
        }

        private fun onLoadMoreClick(view: View) {
            item?.let {
                // The tap is reported through onChildMsgReply, along with the parent comment and
                // this row's layout position.
                listener.onChildMsgReply(it, layoutPosition)
            }
        }
    }

    init {
        item = null
    }
}
