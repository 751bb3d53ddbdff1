/*
 * Binds the profile's question-type cards and, while there are fewer than five, one trailing add
 * card. A position with an entry in items shows that entry's color, type name and question text.
 * The extra position past the end shows the add view instead. Click handlers are set on each bind:
 * the add card reports onAddClicked, and a question card's deleteView reports onQuestionSelected
 * with that entry.
 */
package app.question.setting

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class QuestionSettingAdapter(
        private val listener: QuestionSettingListener?,
        items: List<ProfileQuestionTypeEntity>
) : MultiTypeAdapter.ItemDelegate {

    interface QuestionSettingListener {
        fun onQuestionSelected(type: ProfileQuestionTypeEntity)
        fun onAddClicked()
    }

    /**
     * Not reassigned anywhere in this class, so the count and contents follow whatever list was
     * passed in.
     */
    private var items: List<ProfileQuestionTypeEntity> = items

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as QuestionSettingViewHolder
        // The extra slot from getItemCount sits at index items.size, and the null branch renders
        // it as the add card.
        val item = ListUtils.getOrNull(items, position)

        if (item == null) {
            // == case: add view ==
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.context, R.color.colorNewGrey3))
            // Both visibilities are set on each bind because a holder may be reused between the
            // add card and a question card.
            holder.contentView.visibility = View.GONE
            holder.addView.visibility = View.VISIBLE
            holder.addView.setOnClickListener { onDeleteClick(it) }
        } else {
            // == case: question item ==
            holder.cardView.setCardBackgroundColor(
                    Color.parseColor(if (StringUtils.isEmpty((item.typeColor))) "grey" else item.typeColor)
            )
            holder.questionTitleView.text = item.typeName
            holder.questionView.text = item.question.question
            // A new listener is set on each bind, so it captures this row's item rather than one
            // from an earlier bind of the same holder.
            holder.deleteView.setOnClickListener { onQuestionClick(item, it) }

            holder.addView.visibility = View.GONE
            holder.contentView.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int =
            R.layout.adapter_question_setting_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            QuestionSettingViewHolder(itemView)

    override fun getItemCount(): Int {
        val size = items.size
        // For example, 3 items give 4 rows (three cards plus the add card), while 5 or more items
        // give exactly the item count and no add card.
        return if (size < 5) size + 1 else size
    }

    private fun onDeleteClick(v: View) {
        listener?.onAddClicked()
    }

    private fun onQuestionClick(item: ProfileQuestionTypeEntity, v: View) {
        listener?.onQuestionSelected(item)
    }

    private class QuestionSettingViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.adapterQuestionSettingItem_cardView)
        val contentView: View = itemView.findViewById(R.id.adapterQuestionSettingItem_contentView)
        val questionTitleView: TextView = itemView.findViewById(R.id.adapterQuestionSettingItem_questionTitleTextView)
        val questionView: TextView = itemView.findViewById(R.id.adapterQuestionSettingItem_questionTextView)
        val deleteView: TextView = itemView.findViewById(R.id.adapterQuestionSettingItem_deleteView)
        val addView: TextView = itemView.findViewById(R.id.adapterQuestionSettingItem_addView)
    }
}
