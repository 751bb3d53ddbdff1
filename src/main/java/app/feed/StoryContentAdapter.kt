/*
 * Displays a list of story pictures in a RecyclerView, one rounded, fit-centred image per row.
 * onCreateViewHolder inflates a row, and its holder looks up the image view once. onBindViewHolder
 * hands the position to bindItem, which fetches the entity and passes it to bindPhoto to load the
 * picture.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.sweetringplus.android.R

class StoryContentAdapter(private val items: List<StoryItemEntity>?) : RecyclerView.Adapter<StoryContentAdapter.StoryContentViewHolder>() {

    fun bindItem(viewHolder: StoryContentViewHolder, position: Int) {
        // If no entity comes back for this position, the method returns early, so the holder keeps
        // the image from its previous bind.
        val item = ListUtils.getOrNull(items, position) as StoryItemEntity? ?: return
        bindPhoto(viewHolder, item)
    }

    private fun bindPhoto(viewHolder: StoryContentViewHolder, item: StoryItemEntity) = with(viewHolder) {
        // The 10dp corner radius is converted to pixels from the row's own context on every bind.
        val cornerRadius = DisplayUtil.dpToPx(itemView.context, 10)
        photoView.setActualScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                 .setSourceUrl(item.pictureUrl)
                 .setCornerRadius(cornerRadius.toFloat())
                 .loadImage()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryContentViewHolder {
        val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_story_content_item, parent, false)
        return StoryContentViewHolder(rootView)
    }

    override fun onBindViewHolder(viewHolder: StoryContentViewHolder, position: Int) {
        bindItem(viewHolder, position)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return items?.size ?: 0
    }

    inner class StoryContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: FrescoImageView = itemView.findViewById(R.id.adapterStoryContentItem_storyImageView)
    }
}
