/*
 * Supplies one fixed add tile to a multi-type list, drawn with the story thumbnail layout so it
 * lines up with the stories.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * The one "add a story" tile in front of the story members; a tap tells the listener.
 */
class HeaderAdapter(private val listener: HeaderListener) : MultiTypeAdapter.ItemDelegate {

    interface HeaderListener {
        fun onAddStoryClick()
    }

    override fun getItemCount(): Int = 1

    override fun getLayoutId(): Int = R.layout.adapter_feed_story_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        // The click is wired once, when the holder is made, since the tile has no
        // position-dependent data; binding only reloads the round add icon.
        itemView.setOnClickListener { listener.onAddStoryClick() }
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<FrescoImageView>(R.id.adapterFeedStoryItem_photoImageView)
            .setCircle(true)
            .setSourceResource(R.drawable.icon_btn_add_photo)
            .loadImage()
    }
}
