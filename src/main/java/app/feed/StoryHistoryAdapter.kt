/*
 * Supplies one item type to a MultiTypeAdapter: a history row showing a story picture and its post
 * date. The host builds rows with getLayoutId and createViewHolder, sizes the section with
 * getItemCount and calls bindViewHolder for each position. bindData then loads the picture and
 * builds a two-line date label. Taps on the picture go to the optional listener with the row's
 * layout position.
 */
package app.feed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.sweetringplus.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import listadapter.MultiTypeAdapter

class StoryHistoryAdapter(private val listener: OnHistoryClickListener?, private val items: List<StoryItemEntity>?) : MultiTypeAdapter.ItemDelegate {

    override fun getLayoutId(): Int {
        return R.layout.adapter_story_history_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return StoryHistoryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The holder is cast without a check, so this delegate must only receive holders made by its
     * own createViewHolder.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = ListUtils.getOrNull(items, position) as StoryItemEntity? ?: return
        bindData(viewHolder as StoryHistoryViewHolder, item)
    }

    private fun bindData(viewHolder: StoryHistoryViewHolder, item: StoryItemEntity) = with(viewHolder) {
        val context = itemView.context
        photoView.setSourceUrl(item.pictureUrl).loadImage()

        // postTime is taken as seconds and scaled by 1000 to the milliseconds that Date expects.
        val date = Date((item.postTime * 1000).toLong())
        val formatter = SimpleDateFormat("yyyy.M.d", Locale.US)
        // Year on the first line, month and day on the second
        val dateText = formatter.format(date).replaceFirst(".", "\n")

        // With a four-digit year the newline sits at index 4, so the spans run from the newline to
        // the end and cover only the month and day. The year keeps the TextView's own size and
        // style.
        val start = dateText.indexOf("\n")
        val end = dateText.length
        val textSize = 12
        val spannableStr = SpannableString(dateText)
        // AbsoluteSizeSpan with a single int takes pixels, which is why 12dp is converted first.
        spannableStr.setSpan(AbsoluteSizeSpan(DisplayUtil.dpToPx(context, textSize)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        calendarView.text = spannableStr
    }

    private inner class StoryHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: FrescoImageView = itemView.findViewById(R.id.adapterStoryHistoryItem_photoImageView)

        init {
            // The listener may be null. layoutPosition is read at tap time, so it reflects the
            // row's current place in the list.
            photoView.setPressedOverlayResource(R.drawable.button_transparent_black)
                    .setOnClickListener { listener?.onHistoryClick(layoutPosition) }
        }

        val calendarView: TextView = itemView.findViewById(R.id.adapterStoryHistoryItem_calendarTextView)
    }

    interface OnHistoryClickListener {
        fun onHistoryClick(position: Int)
    }
}
