/*
 * Supplies one MultiTypeAdapter item type: a member row with a circular avatar, a background
 * showing whether the member's story was read, and a nickname. Entities live in a replaceable
 * field set through setEntities, and bindViewHolder reads them by position. A tap anywhere on the
 * row reports its layout position to the listener.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class StoryMemberAdapter(private val listener: OnMemberClickListener) : MultiTypeAdapter.ItemDelegate {

    private var entities: List<StoryMemberItemEntity>? = null

    /**
     * Only swaps the reference; nothing here tells the list to redraw, and null leaves the section
     * empty.
     */
    fun setEntities(entities: List<StoryMemberItemEntity>?) {
        this.entities = entities
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_story_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return StoryMemberViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return entities?.size ?: 0
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val entity = ListUtils.getOrNull(entities, position) as StoryMemberItemEntity? ?: return
        var isRead = 0
        (viewHolder as StoryMemberViewHolder).apply {
            photoView.setSourceUrl(entity.getsPic()).loadImage()
            // Read state comes from the first story item only. A null or empty list, or a null
            // flag, falls back to 0, which shows the new-story background because only 1 counts as
            // read.
            isRead = entity.getStoryItemEntityList()?.firstOrNull()?.getStoryRead() ?: 0
            photoView.setBackgroundResource(if (isRead == 1) R.drawable.img_pass_feed else R.drawable.img_new_feed)
            nickNameView.text = entity.getNickName()
        }
    }

    private inner class StoryMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nickNameView: TextView = itemView.findViewById(R.id.adapterFeedStoryItem_nickNameTextView)
        /**
         * Avatar styling is chained once, when the holder is created, rather than on each bind.
         */
        val photoView: FrescoImageView = itemView.findViewById<FrescoImageView>(R.id.adapterFeedStoryItem_photoImageView)
            .setPressedOverlayResource(R.drawable.button_transparent_black_circle)
            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setCircle(true)
        init {
            itemView.setOnClickListener { listener.onMemberClick(layoutPosition) }
        }
    }

    interface OnMemberClickListener {
        fun onMemberClick(position: Int)
    }
}
