/*
 * Supplies exactly one row that holds a horizontal story strip. The strip uses a nested
 * MultiTypeAdapter, built on first bind from a header, the story members, a retry row and a
 * loading row. updateData only stores new members and the retry and has-more flags; the next bind
 * pushes them into the nested delegates and refreshes. Header, member and retry taps, plus
 * scrolling to the end, are relayed to StoryListener.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.adapters.HorizontalLoadingAdapter
import chat.adapter.TopMatchRetryAdapter
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class FeedStoryDelegate(listener: StoryListener, storyItemDataEntityList: List<*>) : MultiTypeAdapter.ItemDelegate, TopMatchRetryAdapter.RetryClickListener, CustomRecyclerView.ScrollEndListener, StoryMemberAdapter.OnMemberClickListener, HeaderAdapter.HeaderListener {
    private val listener: StoryListener
    /**
     * Kept untyped and cast to List<StoryMemberItemEntity> unchecked in bindStories, so elements
     * are not type-checked at that point.
     */
    private var storyItems: List<*>
    private var showRetry: Boolean = false
    private var hasMore: Boolean = false
    /**
     * Created on first bind and reused afterwards; the lateinit view types below are assigned in
     * that same step, before bindStories reads them.
     */
    private var adapter: MultiTypeAdapter? = null
    private lateinit var retryViewType: TopMatchRetryAdapter
    private lateinit var horizontalLoadingViewType: HorizontalLoadingAdapter
    private lateinit var storyItemViewType: StoryMemberAdapter
    override fun onRetryClick() {
        listener.onRetryClick()
    }

    override fun onAddStoryClick() {
        listener.onAddStoryClick()
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StoryViewHolder
        bindStories(holder)
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_story_recycler_item
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return StoryViewHolder(view)
    }

    fun updateData(storyItemDataEntityList: List<*>, showRetry: Boolean, hasMore: Boolean) {
        this.storyItems = storyItemDataEntityList
        this.showRetry = showRetry
        this.hasMore = hasMore
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onMemberClick(position: Int) {
        listener.onStoryItemClick(position)
    }

    override fun onScrollEnd(recyclerView: CustomRecyclerView?, scrolledToEnd: Boolean) {
        // Clearing hasMore and detaching the listener mean at most one load per has-more state.
        // Another load needs updateData to set hasMore again and the row to be re-bound.
        if (hasMore && !showRetry && scrolledToEnd) {
            listener.onLoadMore()
            hasMore = false//prevent duplicate load more
            recyclerView?.setCustomRecyclerViewScrollListener(null)
        }
    }

    private fun bindStories(holder: StoryViewHolder) {
        if (adapter == null) {
            val itemLayouts: MutableList<MultiTypeAdapter.ItemDelegate> = ArrayList()
            itemLayouts.add(HeaderAdapter(this))

            storyItemViewType = StoryMemberAdapter(this)
            itemLayouts.add(storyItemViewType)

            retryViewType = TopMatchRetryAdapter(this)
            itemLayouts.add(retryViewType)
            horizontalLoadingViewType = HorizontalLoadingAdapter()
            itemLayouts.add(horizontalLoadingViewType)
            adapter = MultiTypeAdapter(holder.itemView.context, itemLayouts)
        }
        // The adapter is assigned only when the holder does not already use this one, which avoids
        // a swap on every bind.
        if (holder.recyclerView.adapter !== adapter) {
            holder.recyclerView.adapter = adapter
        }
        @Suppress("UNCHECKED_CAST")
        storyItemViewType.setEntities(storyItems as List<StoryMemberItemEntity>)
        // Retry and loading rows never show together: with showRetry and hasMore both true, only
        // retry is visible and no scroll listener is attached, so no load more fires.
        retryViewType.setVisible(showRetry)
        horizontalLoadingViewType.setVisible(hasMore && !showRetry)
        holder.recyclerView.setCustomRecyclerViewScrollListener(if (hasMore && !showRetry) this else null)
        adapter?.notifyDataSetChanged()
    }

    private inner class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: CustomRecyclerView

        init {
            recyclerView = view.findViewById(R.id.adapterFeedStoryRecyclerItem_customRecyclerView)
            // Set once per holder, giving the strip a left-to-right horizontal layout.
            recyclerView.layoutManager = CustomLinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    interface StoryListener {
        fun onAddStoryClick()
        fun onStoryItemClick(position: Int)
        fun onRetryClick()
        fun onLoadMore()
    }

    init {
        this.listener = listener
        storyItems = storyItemDataEntityList
    }
}
