/*
 * Serves story thumbnails as one item type of a multi-type list: the host asks for the count, the
 * layout and the holders, and binds each position from the list given to setStories.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * One thumbnail per story in a horizontal strip on a card or profile. The list is held by
 * reference; a tap tells the listener the story's position.
 */
class CardChildHelper(private val listener: ChildPageListener?) : MultiTypeAdapter.ItemDelegate {

    interface ChildPageListener {
        fun onStorySelected(position: Int)
    }

    /**
     * Kept as given; after setStories, the host list must be refreshed to show the change, because
     * nothing here does it.
     */
    private var stories: List<*>? = null

    fun setStories(stories: List<*>?) {
        this.stories = stories
    }

    override fun getItemCount(): Int = stories?.size ?: 0

    override fun getLayoutId(): Int = R.layout.adapter_feed_story_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = StoryViewHolder(itemView)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the end and items that are not StoryItemEntity are skipped, which leaves
        // whatever the recycled holder showed. The corner radius of density times 8 is 8dp in
        // pixels, e.g. 24px at density 3.
        val story = stories?.getOrNull(position) as? StoryItemEntity ?: return
        (holder as StoryViewHolder).photoView
            .setCornerRadius(holder.itemView.resources.displayMetrics.density * 8)
            .setSourceUrl(story.pictureMinUrl)
            .loadImage()
    }

    private inner class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: FrescoImageView = itemView.findViewById(R.id.adapterFeedStoryItem_photoImageView)

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onStorySelected(position)
                }
            }
        }
    }
}
