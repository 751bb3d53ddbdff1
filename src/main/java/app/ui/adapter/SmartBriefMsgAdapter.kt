/*
 * Renders a list of selectable text options as one item type of a MultiTypeAdapter, marking
 * checked entries with a trailing check icon and green text. A tap on a row only reports the row's
 * layout position to the ItemClickListener. The delegate never changes checked state itself, so
 * the caller must update the entities and have the rows rebound for the mark to move.
 */
package app.ui.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterSmartBriefBinding
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.task.profile.entity.SmartBriefMsgEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * Smart Brief AI 自動生成自我介紹可以選擇的文字選項 Adapter
 */
class SmartBriefMsgAdapter(private val listener: ItemClickListener, private val entities: List<SmartBriefMsgEntity>?)
    : MultiTypeAdapter.ItemDelegate {
    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.adapter_smart_brief_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        val binding = AdapterSmartBriefBinding.bind(itemView)
        return SmartBriefViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If no entity comes back for this position, binding stops here and the view keeps
        // whatever it showed before.
        val entity = ListUtils.getOrNull(entities, position) ?: return

        val viewHolder = holder as SmartBriefViewHolder
        val context = viewHolder.itemView.context

        viewHolder.binding.msgView.text = entity.msg
        // Both branches set the drawable and the text color because rows are recycled; without the
        // reset, a row reused for an unchecked entity would keep the check icon and green text.
        if(entity.isChecked()) {
            viewHolder.binding.msgView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_right_check, 0)
            viewHolder.binding.msgView.setTextColor(ContextCompat.getColor(context, R.color.colorNewGreen1))
        } else {
            viewHolder.binding.msgView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            viewHolder.binding.msgView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack1))
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return entities?.size ?: 0
    }

    private fun onItemClicked(adapter: SmartBriefMsgAdapter,
                                holder: SmartBriefViewHolder,
                                v: View) {
        // layoutPosition is the row's position in the current layout, which can differ from the
        // adapter position while updates are still pending.
        adapter.listener.onItemSelected(holder.layoutPosition)
    }

    private inner class SmartBriefViewHolder(val binding: AdapterSmartBriefBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Setup the event listener
            binding.root.setOnClickListener { v ->
                onItemClicked(this@SmartBriefMsgAdapter, this@SmartBriefViewHolder, v)
            }
        }
    }

    interface ItemClickListener {
        fun onItemSelected(position: Int)
    }
}
