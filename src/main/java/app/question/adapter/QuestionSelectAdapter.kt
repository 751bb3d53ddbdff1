/*
 * Binds selectable pill rows that show either question types or questions, and reports taps on a
 * row or on its delete control to an optional SelectListener by position. The types list sets the
 * row count whenever it is non-null. A row is drawn as a type when types has an entry at that
 * position, and otherwise as the question at the same position. selectedIndex picks which row gets
 * the highlighted style. The questionType fixed at construction decides whether question rows can
 * show the delete and status views.
 */
package app.question.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.question.entity.QuestionEntity
import com.selledor.android.webservice.task.question.entity.QuestionTypeEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class QuestionSelectAdapter(

    private val listener: SelectListener?,
    private val types: List<QuestionTypeEntity>?,
    private val questions: List<QuestionEntity>?,
    questionType: String

) : MultiTypeAdapter.ItemDelegate {

    /**
     * Set from the constructor argument in init and never reassigned in this class, so it holds
     * the same value for every bind.
     */
    private var questionType: String = ""

    interface SelectListener {
        fun onItemSelected(position: Int)
        fun onItemDeleted(position: Int)
    }

    /**
     * -1 matches no position, so no row is highlighted until a caller sets it; setting it does not
     * redraw any rows.
     */
    var selectedIndex: Int = -1

    init {
        this.questionType = questionType
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SelectViewHolder
        val context = holder.itemView.context
        // Only a non-null entry takes the type branch; a null result sends the row to the question
        // branch, which looks up the same position in questions.
        val item: QuestionTypeEntity? = ListUtils.getOrNull(types, position)

        if (item == null) {
            // == case: question ==
            val selectItem: QuestionEntity? = ListUtils.getOrNull(questions, position)
            // A missing question, or one with no text, shows an empty title.
            holder.titleView.text = selectItem?.question ?: ""

            if (position == selectedIndex) {
                holder.groupView.setBackgroundResource(R.drawable.bg_transparent_new_green1_stroke_round25)
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorNewGreen1))
            } else {
                holder.groupView.setBackgroundResource(R.drawable.bg_transparent_new_grey3_stroke1_round25)
                holder.titleView.setTextColor(Color.parseColor("#080808"))
            }

            // Question rows use 12dp of horizontal padding and half of that vertically, with
            // integer division: if dpToPx returns 36 the vertical padding is 18, and if it returns
            // 25 the vertical padding is 12.
            val pxHorizontalPadding = DisplayUtil.dpToPx(context, 12)
            val pxVerticalPadding = pxHorizontalPadding / 2
            // Typeface and padding are set again on each bind because a holder reused from a type
            // row would otherwise keep bold text and the larger padding.
            holder.titleView.typeface = Typeface.DEFAULT
            holder.groupView.setPadding(pxHorizontalPadding, pxVerticalPadding, pxHorizontalPadding, pxVerticalPadding)

            // Only when questionType equals "2" (case ignored) does a question row show the delete
            // control. The status view then appears only when that question's questionStatus
            // equals "0". In every other case both views are hidden explicitly, so a reused holder
            // does not keep them.
            if (StringUtils.isSameIgnoreCase(questionType, "2")) {
                if (StringUtils.isSameIgnoreCase(selectItem!!.questionStatus, "0")) {
                    holder.statusView.visibility = View.VISIBLE
                } else {
                    holder.statusView.visibility = View.GONE
                }
                holder.deleteView.visibility = View.VISIBLE
            } else {
                holder.deleteView.visibility = View.GONE
                holder.statusView.visibility = View.GONE
            }

        } else {
            // == case: question type ==
            holder.titleView.text = item.typeName

            if (position == selectedIndex) {
                holder.groupView.setBackgroundResource(R.drawable.bg_green1_round25)
                holder.titleView.setTextColor(Color.WHITE)
            } else {
                holder.groupView.setBackgroundResource(R.drawable.button_grey10_grey11_round25)
                holder.titleView.setTextColor(Color.BLACK)
            }

            val pxHorizontalPadding = DisplayUtil.dpToPx(context, 16)
            val pxVerticalPadding = DisplayUtil.dpToPx(context, 10)
            holder.titleView.typeface = Typeface.DEFAULT_BOLD
            holder.groupView.setPadding(pxHorizontalPadding, pxVerticalPadding, pxHorizontalPadding, pxVerticalPadding)

            // Type rows hide both extra views for the same reason: a holder that last showed a
            // question must not keep them visible.
            holder.deleteView.visibility = View.GONE
            holder.statusView.visibility = View.GONE
        }

    }

    override fun getLayoutId(): Int =
            R.layout.adapter_question_select_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            SelectViewHolder(itemView)

    override fun getItemCount(): Int {
        // the type list takes precedence over the question list
        val list = types ?: questions ?: return 0
        return list.size
    }


    private inner class SelectViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val statusView: TextView
        val deleteView: View
        val groupView: View

        init {
            titleView = itemView.findViewById(R.id.adapterQuestionSelectItem_titleTextView)
            statusView = itemView.findViewById(R.id.adapterQuestionSelectItem_statusTextView)
            deleteView = itemView.findViewById(R.id.adapterQuestionSelectItem_deleteView)
            // Click handlers are wired once per holder and read the position only when a click
            // happens, so recycling the holder does not leave a stale position.
            deleteView.setOnClickListener { v -> onDeleteClick(v) }
            groupView = itemView.findViewById(R.id.adapterQuestionSelectItem_viewGroup)
            groupView.setOnClickListener { v -> onGroupClick(v) }
        }

        private fun onDeleteClick(v: View) {
            // layoutPosition is the position in the current layout, which can briefly differ from
            // the data position while updates are pending.
            listener?.onItemDeleted(layoutPosition)
        }

        private fun onGroupClick(v: View) {
            listener?.onItemSelected(layoutPosition)
        }
    }
}
