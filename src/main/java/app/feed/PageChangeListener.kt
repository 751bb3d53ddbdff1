/*
 * ViewPager2 callback that keeps a feed item's page counter in step with the selected photo and,
 * for items with a url, recolors the url label from that photo.
 */
package app.feed

import androidx.viewpager2.widget.ViewPager2
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity

class PageChangeListener
(
    private val count: Int,
    private val holder: FeedAdapter.FeedViewHolder,
    private val entity: FeedItemEntity,
    private val adapter: FeedAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Pages are numbered from zero, so position 0 of 3 shows "1/3".
        val text = "${position + 1}/$count"

        holder.pageText.text = text

        if (StringUtils.isNotEmpty(entity.url)) {
            val url = ListUtils.getOrNull(entity.feedPics, position) as String? ?: return

            adapter.loadPageImageColor(
                holder,
                url
            )
        }
    }
}
