/*
 * Renders candy history entries as one row type inside a MultiTypeAdapter. The row count is the
 * list size, or zero when the list is null. Each row shows the entry's detail, a formatted
 * timestamp and the signed candy amount. The amount's icon and text colour depend on whether it is
 * negative.
 */
package adapter.candy

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterCandyHistoryItemBinding
import com.selledor.android.util.ListUtils
import com.selledor.android.util.TimeUtils
import com.selledor.android.webservice.task.candy.entity.CandyHistoryItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class CandyHistoryAdapter(
    private val candyHistoryList: List<CandyHistoryItemEntity>?
) : MultiTypeAdapter.ItemDelegate {

    override fun getItemCount(): Int = candyHistoryList?.size ?: 0

    override fun getLayoutId(): Int = R.layout.adapter_candy_history_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = CandyHistoryViewHolder(AdapterCandyHistoryItemBinding.bind(itemView))

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // When getClamped gives null, the method returns before the binding is touched, so the row
        // keeps whatever it showed before.
        val candyHistoryItemEntity = ListUtils.getClamped(candyHistoryList, position) ?: return
        viewHolder as CandyHistoryViewHolder
        val context = viewHolder.itemView.context
        viewHolder.binding.apply {
            detailView.text = candyHistoryItemEntity.detail
            // ts is multiplied by 1000 before formatting, so it is treated as seconds; for
            // example, ts 5 becomes 5000 ms. The Long literal keeps the product in Long
            // arithmetic.
            timeView.text = TimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", candyHistoryItemEntity.ts * 1000L)
            // Only amounts below zero take the grey style. Zero and positive amounts, such as 0 or
            // 12, take the yellow style.
            if (candyHistoryItemEntity.candy < 0) {
                candyCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_candy_s2, 0, 0, 0)
                candyCountView.setTextColor(ContextCompat.getColor(context, R.color.colorNewGrey2))
            } else {
                candyCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_candy_s1, 0, 0, 0)
                candyCountView.setTextColor(ContextCompat.getColor(context, R.color.colorNewYellow1))
            }
            // The amount is shown with its sign as produced by string conversion, so -3 shows as
            // "-3" and 3 as "3", with no plus sign.
            candyCountView.text = "${candyHistoryItemEntity.candy}"
        }
    }

    private inner class CandyHistoryViewHolder(
        val binding: AdapterCandyHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
